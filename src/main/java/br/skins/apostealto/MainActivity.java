/*
 * Runs a number-guessing betting game: the player stakes all or half of their cash, then taps one
 * of ten numbers against a hidden draw of 1 to 10. onCreate binds the views and calls sortear,
 * which draws the number, resets the stake buttons and starts loading an interstitial and a
 * rewarded ad. apostar or apostar50 set the stake mode, and a number handler routes to win or
 * lose, which adjust cash, draw again and show a result dialog. Cash lives in a field shared by
 * all handlers; it is read from preferences at the first resume of later runs and written back in
 * onDestroy. Ads add cash: the interstitial behind +Grana pays 500, and a rewarded video from a
 * result dialog pays 100.
 */
package br.skins.apostealto;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Random;

public class MainActivity extends AppCompatActivity {
    /**
     * apostouTudo is the stake mode: 3 means none chosen (set by sortear), 1 means all cash
     * (apostar), 2 means half (apostar50). ResultadoSorteio holds the current draw, 1 to 10.
     * entrada is read from preferences and only logged.
     */
    int ResultadoSorteio,cash,apostouTudo, entrada;
    /** Set at the first resume: from then on cash in memory is current until onDestroy writes it. */
    boolean cashCarregado;
    TextView tcash, tapostam, tapostat, grana;
    /**
     * Result dialog last shown by win or lose. Its button listeners dismiss it through this field,
     * which the show call sets before any button can be tapped.
     */
    Dialog dialog;
    LinearLayout respostas;
    private AdView mAdView, mAdView2;

    /**
     * Null until onAdLoaded fires, after a failed load, and after inter shows it; non-null means
     * an unshown ad is ready.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Null until a video loads and after a failed load; the result dialogs check it before showing
     * a video.
     */
    private RewardedAd mRewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MultiDex.install(this);
        tcash = findViewById(R.id.tcash);
        tapostam = findViewById(R.id.tapostam);
        tapostat = findViewById(R.id.tapostat);
        respostas = findViewById(R.id.respostas);
        grana = findViewById(R.id.grana);
        // sortear touches respostas and the stake labels, so it must run after the findViewById
        // calls above.
        sortear();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = findViewById(R.id.adView);
        mAdView2 = findViewById(R.id.adView2);
        AdRequest adRequest = new AdRequest.Builder().build();
        // One request is reused for both banners.
        mAdView.loadAd(adRequest);mAdView2.loadAd(adRequest);
    }

    /**
     * Starts a new round: sets the stake mode back to none, requests fresh ads, hides the number
     * buttons, restores and re-enables the stake labels, then draws the number.
     */
    public void sortear(){
        apostouTudo=3;
        loadInter();loadVideo();
        respostas.setVisibility(View.INVISIBLE);
        tapostat.setText(R.string.apostartudo);
        tapostam.setText(R.string.apostarmetade);
        tapostam.setClickable(true);tapostat.setClickable(true);
        // With a single slot the inner check j!=i never holds, so each round is one draw of
        // random.nextInt(10)+1, giving 1 to 10; for example nextInt returning 0 gives 1, and
        // returning 9 gives 10.
        int sortear [] = {0};
        Random random = new Random();
        int sorteio=0;
        int max = 10,min=1;
        for (int i=0; i<sortear.length; i++) {
            sorteio = random.nextInt(max)+min;
            for (int j =0; j<sortear.length; j++) {
                if(sorteio==sortear[j] && j!=i){
                    sorteio = random.nextInt(max)+min;
                }
                else{
                    sortear[i]=sorteio;
                }
            }
        }
        // The loop leaves the value of the only slot in ResultadoSorteio.
        for (int i =0; i<sortear.length; i++ ) {
            ResultadoSorteio = sortear[i];
            Log.d("TAG", "sorteado: "+ResultadoSorteio);
        }

    }

    /**
     * Shows the welcome layout and adds 100 to cash. It is called only from onResume on the first
     * run, when cash has not been loaded and still holds the field default of 0, so the balance
     * becomes 100.
     */
    public void bemvindo(){
        AlertDialog.Builder mbuilder = new AlertDialog.Builder(this);
        View bemvindo = getLayoutInflater().inflate(R.layout.bem_vindo, null);

        mbuilder.setView(bemvindo);
        mbuilder.show();

        // Welcome bonus on first run.
        cash=cash+100;
        tcash.setText(Integer.toString(cash));
    }

    @Override
    protected void onResume() {
        SharedPreferences prefs = PreferenceManager
                .getDefaultSharedPreferences(this /* Activity context */);
        // The flag defaults to true when the key is absent, and it is cleared before bemvindo, so
        // the bonus is granted once while the stored flag survives.
        boolean firstRun = prefs.getBoolean("firstRun", true);
        if (firstRun) {
            prefs.edit().putBoolean("firstRun", false).apply();
            bemvindo();
        }else if (!cashCarregado){

        // Only later runs load cash from storage, and only at this activity's first resume. On the
        // first run the value set by bemvindo stays in memory until onDestroy writes it.
        SharedPreferences prefs0 = getSharedPreferences("your_prefs", MODE_PRIVATE);
        // entrada defaults to 1 and cash to 0 when nothing has been saved; both come from the same
        // file that onDestroy writes to.
        entrada = prefs0.getInt("your_int_key", 1);
        cash = prefs0.getInt("cash", 0);
        tcash.setText(Integer.toString(cash));
        Log.e("ENTRADA", "entrada: "+entrada);
        }
        // This is set in both branches, so later resumes, such as returning from an ad, keep the
        // in-memory cash, including ad rewards, instead of rereading the stored value.
        cashCarregado = true;

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        //Program will do "save" data when this activity will die.
        SharedPreferences preferences = getSharedPreferences("your_prefs",MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Only cash is written. apply saves asynchronously, and the next load in onResume reads
        // this key.
        editor.putInt("cash",cash);
        editor.apply();

        super.onDestroy();
    }

    /**
     * Stake-all mode: the labels become the prompt and an empty text, both stake labels stop
     * taking clicks until sortear re-enables them, and the number buttons appear.
     */
    public void apostar(View v) {
        apostouTudo=1;
        tapostat.setText(R.string.sorte);
        tapostam.setText(R.string.vazio);
        tapostam.setClickable(false);tapostat.setClickable(false);
        respostas.setVisibility(View.VISIBLE);
    }
    /**
     * Same as apostar but sets the half-stake mode, 2, which win and lose read.
     */
    public void apostar50(View v) {
        apostouTudo=2;
        tapostat.setText(R.string.sorte);
        tapostam.setText(R.string.vazio);
        tapostam.setClickable(false);tapostat.setClickable(false);
        respostas.setVisibility(View.VISIBLE);
    }
    /**
     * Each of the ten number handlers, um to dez, compares its own number with ResultadoSorteio.
     * Mode 3 means no stake was chosen, so a toast asks for one and cash is untouched.
     */
    public void um(View v){
        if (apostouTudo==3) {
            Toast.makeText(this, "Por favor escolha um valor de aposta!", Toast.LENGTH_LONG).show();
        }else
        if (ResultadoSorteio==1) {
            win();
        }
        else{
            lose();
        }
    }
    public void dois(View v){
        if (apostouTudo==3) {
            Toast.makeText(this, "Por favor escolha um valor de aposta!", Toast.LENGTH_LONG).show();
        }else
        if (ResultadoSorteio==2) {
            win();
        }
        else{
            lose();
        }
    }
    public void tres(View v){
        if (apostouTudo==3) {
            Toast.makeText(this, "Por favor escolha um valor de aposta!", Toast.LENGTH_LONG).show();
        }else
        if (ResultadoSorteio==3) {
            win();
        }
        else{
            lose();
        }
    }
    public void quatro(View v){
        if (apostouTudo==3) {
            Toast.makeText(this, "Por favor escolha um valor de aposta!", Toast.LENGTH_LONG).show();
        }else
        if (ResultadoSorteio==4) {
            win();
        }
        else{
            lose();
        }
    }
    public void cinco(View v){
        if (apostouTudo==3) {
            Toast.makeText(this, "Por favor escolha um valor de aposta!", Toast.LENGTH_LONG).show();
        }else
        if (ResultadoSorteio==5) {
            win();
        }
        else{
            lose();
        }
    }
    public void seis(View v){
        if (apostouTudo==3) {
            Toast.makeText(this, "Por favor escolha um valor de aposta!", Toast.LENGTH_LONG).show();
        }else
        if (ResultadoSorteio==6) {
            win();
        }
        else{
            lose();
        }
    }
    public void sete(View v){
        if (apostouTudo==3) {
            Toast.makeText(this, "Por favor escolha um valor de aposta!", Toast.LENGTH_LONG).show();
        }else
        if (ResultadoSorteio==7) {
            win();
        }
        else{
            lose();
        }
    }
    public void oito(View v){
        if (apostouTudo==3) {
            Toast.makeText(this, "Por favor escolha um valor de aposta!", Toast.LENGTH_LONG).show();
        }else
        if (ResultadoSorteio==8) {
            win();
        }
        else{
            lose();
        }
    }
    public void nove(View v){
        if (apostouTudo==3) {
            Toast.makeText(this, "Por favor escolha um valor de aposta!", Toast.LENGTH_LONG).show();
        }else
        if (ResultadoSorteio==9) {
            win();
        }
        else{
            lose();
        }
    }
    public void dez(View v){
        if (apostouTudo==3) {
            Toast.makeText(this, "Por favor escolha um valor de aposta!", Toast.LENGTH_LONG).show();
        }else
        if (ResultadoSorteio==10) {
            win();
        }
        else{
            lose();
        }
    }

    /**
     * Pays out by stake mode: all-in (1) doubles cash, and half (2) adds half using integer
     * division. For example 100 becomes 200 or 150, and 101 in half mode becomes 101 + 50 = 151. A
     * cash of 0 stays 0 in both modes.
     */
    public void win(){
        Toast.makeText(this, "O correto era: "+ResultadoSorteio+".", Toast.LENGTH_LONG).show();
        if (apostouTudo<2) {
            cash = cash + cash;
            tcash.setText(Integer.toString(cash));
        }else {
            cash = cash + cash/2;
            tcash.setText(Integer.toString(cash));
        }
        // Draw the next number only after the current bet has been settled.
        sortear();

        AlertDialog.Builder mbuilder = new AlertDialog.Builder(this);
        View cwin = getLayoutInflater().inflate(R.layout.activity_win, null);
        // The dialog is not cancelable, so only the two buttons below close it, and each starts
        // another round through sortear.
        mbuilder.setCancelable(false);
        mbuilder.setView(cwin);

        Button btvideo = cwin.findViewById(R.id.btvideo);
        btvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This draws a new number and requests ads again before the video is shown; the
                // video shown is the one already held in mRewardedAd.
                sortear();
                if (mRewardedAd != null) {
                    mRewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            Log.d("TAG", "The user earned the reward.");

                            // The reward is added in this callback, which runs only when the ad
                            // SDK reports that the user earned it.
                            cash=cash+100;
                            tcash.setText(Integer.toString(cash));
                        }
                    });
                } else {
                    Log.d("TAG", "The rewarded ad wasn't ready yet.");
                    Toast.makeText(MainActivity.this,"Desculpe sem vídeo disponivel no momento", Toast.LENGTH_LONG).show();
                }
                // dialog refers to the dialog returned by show at the end of this method.
                if(dialog.isShowing())
                    dialog.dismiss();
            }
        });

        Button bt = cwin.findViewById(R.id.btnovamente);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortear();
                if(dialog.isShowing())
                    dialog.dismiss();
            }
        });
        dialog = mbuilder.show();
    }

    /**
     * Loses by stake mode: all-in (1) sets cash to 0, and half (2) subtracts cash/2 rounded down.
     * So 101 becomes 101 - 50 = 51, and 1 stays 1.
     */
    public void lose(){
        Toast.makeText(this, "O correto era: "+ResultadoSorteio+".", Toast.LENGTH_LONG).show();
        if (apostouTudo<2) {
            cash = 0;
            tcash.setText(Integer.toString(0));
        }else {
            cash = cash -cash/2;
            tcash.setText(Integer.toString(cash));
        }
        // Draw the next number only after the current bet has been settled.
        sortear();

        AlertDialog.Builder mbuilder = new AlertDialog.Builder(this);
        View cwin = getLayoutInflater().inflate(R.layout.activity_lose, null);
        // Same flow as the win dialog, with the lose layout and its own button ids.
        mbuilder.setCancelable(false);
        mbuilder.setView(cwin);

        Button btvideo = cwin.findViewById(R.id.btvideo2);
        btvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortear();
                if (mRewardedAd != null) {
                    mRewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            Log.d("TAG", "The user earned the reward.");

                            // Same 100 reward as from the win dialog.
                            cash=cash+100;
                            tcash.setText(Integer.toString(cash));
                        }
                    });
                } else {
                    Log.d("TAG", "The rewarded ad wasn't ready yet.");
                    Toast.makeText(MainActivity.this,"Desculpe sem vídeo disponivel no momento", Toast.LENGTH_LONG).show();
                }
                if(dialog.isShowing())
                    dialog.dismiss();
            }
        });

        Button bt = cwin.findViewById(R.id.btnovamente2);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortear();
                if(dialog.isShowing())
                dialog.dismiss();
            }
        });

        dialog = mbuilder.show();
    }

    /**
     * The 500 is credited as soon as the interstitial is shown, without waiting for it to close.
     * If no ad has loaded, or the loaded one was already shown, cash is left unchanged.
     */
    public void inter(View v){
        if (mInterstitialAd != null) {
            mInterstitialAd.show(MainActivity.this);
            // An interstitial is shown once, so it pays once: the next load brings a new one.
            mInterstitialAd = null;
            // The +Grana button stays visible after this, since only a failed load hides it.
            cash=cash+500;tcash.setText(Integer.toString(cash));
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            Toast.makeText(this,"Desculpe sem vídeo disponivel no momento", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called by every sortear, so each round starts a new interstitial request; a load that
     * finishes replaces any unshown ad held in mInterstitialAd.
     */
    public void loadInter(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                        Toast.makeText(MainActivity.this,"Aperte em +Grana para ganhar", Toast.LENGTH_LONG).show();
                        // +Grana appears only once an ad is ready, which points the player at
                        // inter.
                        grana.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("TAG", loadAdError.getMessage());
                        mInterstitialAd = null;
                        Toast.makeText(MainActivity.this,"null", Toast.LENGTH_LONG).show();
                        // Hiding +Grana on failure keeps it out of reach until a later load
                        // succeeds.
                        grana.setVisibility(View.INVISIBLE);

                    }
                });
    }

    /**
     * Same per-round loading for the rewarded video; the result dialogs read mRewardedAd when
     * their video button is tapped.
     */
    public void loadVideo(){
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(this, "ca-app-pub-0000000000000000/1111111111",
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d("TAG", loadAdError.getMessage());
                        // This also clears any previously loaded video, so a failed reload leaves
                        // no ad to show.
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        Log.d("TAG", "Ad was loaded.");
                    }
                });
    }
}
