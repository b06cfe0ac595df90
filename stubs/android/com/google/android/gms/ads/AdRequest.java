// Stand-in for Google Mobile Ads' AdRequest (not served here). It also holds the ad network's
// answer time that the other stand-ins wait before they report a loaded ad.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    /** How long an ad takes to load, as an ad network answers. */
    public static final long LOAD_MILLIS = 1000;

    private AdRequest() {
    }

    /** Reports onAdLoaded after LOAD_MILLIS on the main thread, to the listener set by then. */
    static void loadLater(final AdListener[] listener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener[0] != null) {
                    listener[0].onAdLoaded();
                }
            }
        }, LOAD_MILLIS);
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
