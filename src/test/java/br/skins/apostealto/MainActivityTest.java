/*
 * Robolectric tests start MainActivity from the manifest's launch intent and check its betting
 * game: the welcome dialog and starting cash of 100, the one-to-ten draw, all-in and half bets,
 * the result dialog's buttons, and cash credited by ads. Each test calls launch first, which sets
 * the controller and activity fields that every helper reads. The play and click helpers then run
 * the main looper so that ad-load answers posted there arrive before the next assertion.
 * MobileAds.setNoFill makes later ad loads answer with a failure, and adsServeAgain turns it off
 * after each test.
 */
package br.skins.apostealto;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

/** Each test launches MainActivity from the manifest's launcher and clicks its views. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Compared verbatim against toast text, so it must match the activity's message character for
     * character.
     */
    private static final String NO_VIDEO = "Desculpe sem vídeo disponivel no momento";

    /**
     * Set by launch; a second launch in one test replaces both, leaving earlier references on the
     * old activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @After
    public void adsServeAgain() {
        // The no-fill flag is static, so without this reset a failing-ad test would leak failed
        // loads into the next test.
        MobileAds.setNoFill(false);
    }

    private void launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails if the manifest's launcher entry resolves to any other activity.
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        activity = controller.get();
        // Runs work queued on the main looper during setup, such as ad-load answers, so assertions
        // see the loaded state.
        idle();
    }

    private void idle() {
        shadowOf(getMainLooper()).idle();
    }

    private TextView view(int id) {
        return activity.findViewById(id);
    }

    private String cash() {
        return view(R.id.tcash).getText().toString();
    }

    /**
     * State after a finished round: pad hidden, both bet labels restored and clickable again.
     */
    private void assertNewRound() {
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.respostas).getVisibility());
        assertEquals(activity.getString(R.string.apostartudo), view(R.id.tapostat).getText().toString());
        assertEquals(activity.getString(R.string.apostarmetade), view(R.id.tapostam).getText().toString());
        assertTrue(view(R.id.tapostat).isClickable());
        assertTrue(view(R.id.tapostam).isClickable());
    }

    /** Bets (all-in or half), clicks the right or a wrong number and returns the dialog it opens. */
    private Dialog play(boolean allIn, boolean right) {
        view(allIn ? R.id.tapostat : R.id.tapostam).performClick();
        int drawn = activity.ResultadoSorteio;
        // A wrong guess is drawn % 10 + 1, which differs from drawn anywhere in one to ten: 7
        // gives 8, 10 gives 1.
        int number = right ? drawn : drawn % 10 + 1;
        LinearLayout pad = activity.findViewById(R.id.respostas);
        // The pad's children are in order, so child number - 1 is the button for number.
        pad.getChildAt(number - 1).performClick();
        assertTrue(ShadowToast.showedToast("O correto era: " + drawn + "."));
        assertNewRound();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A win dialog holds btnovamente and a loss dialog holds btnovamente2, so exactly one
        // lookup succeeds.
        assertEquals(right, dialog.findViewById(R.id.btnovamente) != null);
        assertEquals(!right, dialog.findViewById(R.id.btnovamente2) != null);
        // Lets ad reloads started by the round answer before the caller asserts.
        idle();
        return dialog;
    }

    private void click(Dialog dialog, int button) {
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        assertNewRound();
        idle();
    }

    @Test
    public void startShowsTheGameAndLoadsBothBanners() {
        launch();
        assertNotNull(activity.findViewById(R.id.respostas));
        assertTrue(activity.findViewById(R.id.adView).getBackground() instanceof ColorDrawable);
        assertTrue(activity.findViewById(R.id.adView2).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void firstLaunchWelcomesWith100Once() {
        launch();
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome.isShowing());
        assertNull(welcome.findViewById(R.id.btnovamente));
        assertEquals("100", cash());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("firstRun", true));
    }

    @Test
    public void laterLaunchShowsStoredCashWithoutBonus() {
        launch();
        click(play(true, true), R.id.btnovamente);
        assertEquals("200", cash());
        controller.pause().stop().restart().start().resume();
        assertEquals("200", cash());
        controller.pause().stop().destroy();
        Dialog before = ShadowDialog.getLatestDialog();

        launch();
        // The same latest dialog means this launch opened no welcome dialog, because firstRun is
        // already false.
        assertSame(before, ShadowDialog.getLatestDialog());
        assertEquals("200", cash());
        play(false, true);
        // A half bet won from 200 adds 100.
        assertEquals("300", cash());
    }

    @Test
    public void roundDrawsOneToTenAndBetChoiceShowsThePad() {
        launch();
        assertNewRound();
        Set<Integer> drawn = new HashSet<>();
        // Expects exactly the set one to ten, so a value outside that range, or one never drawn in
        // 300 tries, fails.
        for (int i = 0; i < 300; i++) {
            activity.sortear();
            drawn.add(activity.ResultadoSorteio);
        }
        assertEquals(Set.of(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), drawn);

        for (int bet : new int[] {R.id.tapostat, R.id.tapostam}) {
            activity.sortear();
            view(bet).performClick();
            // After either bet, the all-in label shows R.string.sorte, the half label is empty,
            // and neither takes clicks.
            assertEquals(activity.getString(R.string.sorte), view(R.id.tapostat).getText().toString());
            assertEquals("", view(R.id.tapostam).getText().toString());
            assertFalse(view(R.id.tapostat).isClickable());
            assertFalse(view(R.id.tapostam).isClickable());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.respostas).getVisibility());
        }
    }

    @Test
    public void guessWithoutBetIsRefused() {
        launch();
        Dialog welcome = ShadowDialog.getLatestDialog();
        int drawn = activity.ResultadoSorteio;
        LinearLayout pad = activity.findViewById(R.id.respostas);
        // Guessing before betting must only toast: cash, the drawn number and the latest dialog
        // all stay as they were.
        pad.getChildAt(drawn - 1).performClick();
        assertEquals("Por favor escolha um valor de aposta!", ShadowToast.getTextOfLatestToast());
        assertEquals("100", cash());
        assertEquals(drawn, activity.ResultadoSorteio);
        assertSame(welcome, ShadowDialog.getLatestDialog());
    }

    @Test
    public void allInDoublesOrEmptiesAndPlayAgainClosesTheDialog() {
        launch();
        click(play(true, true), R.id.btnovamente);
        assertEquals("200", cash());
        // Losing all-in from 200 leaves 0.
        click(play(true, false), R.id.btnovamente2);
        assertEquals("0", cash());
    }

    @Test
    public void halfBetAddsOrKeepsHalfRoundedForThePlayer() {
        launch();
        play(false, true);
        assertEquals("150", cash());
        play(false, false);
        assertEquals("75", cash());
        play(false, false);
        // Losing half of 75 leaves 38, so 37.5 rounds in the player's favour; winning half of 38
        // then adds 19, giving 57.
        assertEquals("38", cash());
        play(false, true);
        assertEquals("57", cash());
    }

    @Test
    public void videoCredits100OnlyWhenAnAdIsLoaded() {
        launch();
        // 100 doubles to 200, and the loaded rewarded video adds 100.
        click(play(true, true), R.id.btvideo);
        assertEquals("300", cash());

        MobileAds.setNoFill(true);
        // With no fill, the reload after the round fails, so the video button only toasts and the
        // lost all-in leaves 0.
        click(play(true, false), R.id.btvideo2);
        assertTrue(ShadowToast.showedToast(NO_VIDEO));
        assertEquals("0", cash());
    }

    @Test
    public void granaFollowsTheLatestInterstitialLoad() {
        launch();
        assertTrue(ShadowToast.showedToast("Aperte em +Grana para ganhar"));
        TextView grana = view(R.id.grana);
        assertEquals(View.VISIBLE, grana.getVisibility());
        grana.performClick();
        // With an interstitial loaded at start, one click raises 100 to 600.
        assertEquals("600", cash());
        grana.performClick();
        // The first click spent the loaded ad and nothing reloaded it, so a second click only
        // toasts.
        assertEquals(NO_VIDEO, ShadowToast.getTextOfLatestToast());
        assertEquals("600", cash());

        MobileAds.setNoFill(true);
        click(play(false, true), R.id.btnovamente);
        // The round's reload fails under no fill and hides grana; the half bet won from 600 adds
        // 300.
        assertEquals("900", cash());
        assertEquals(View.INVISIBLE, grana.getVisibility());
        grana.performClick();
        assertEquals(NO_VIDEO, ShadowToast.getTextOfLatestToast());
        assertEquals("900", cash());
    }
}
