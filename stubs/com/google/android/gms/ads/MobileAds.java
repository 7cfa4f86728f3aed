/* Stand-in for the ad SDK, which no registry here serves: a plain ad that lets the app run. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    static boolean noFill;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus());
    }

    /** Only a test calls this: while true, every load answers that no ad is available. */
    public static void setNoFill(boolean noFill) {
        MobileAds.noFill = noFill;
    }
}
