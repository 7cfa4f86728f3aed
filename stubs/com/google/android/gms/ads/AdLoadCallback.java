/* Stand-in for the ad SDK, which no registry here serves: a plain ad that lets the app run. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/** What a load answers: on the main thread, after the load call returns. */
public abstract class AdLoadCallback<AdT> {
    public abstract void onAdLoaded(AdT ad);

    public abstract void onAdFailedToLoad(LoadAdError loadAdError);

    /** Answers with ad, or with a failure while MobileAds.setNoFill(true) is in force. */
    public void answer(final AdT ad) {
        final boolean fail = MobileAds.noFill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    onAdFailedToLoad(new LoadAdError("No ad to show."));
                } else {
                    onAdLoaded(ad);
                }
            }
        });
    }
}
