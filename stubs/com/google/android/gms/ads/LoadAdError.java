/* Stand-in for the ad SDK, which no registry here serves: a plain ad that lets the app run. */
package com.google.android.gms.ads;

public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
