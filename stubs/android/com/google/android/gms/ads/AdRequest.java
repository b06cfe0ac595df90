// Stand-in for Google Mobile Ads' AdRequest (not served here). It also holds the ad network's
// answer time that the other stand-ins wait before they report a loaded ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    /** How long an ad takes to load, as an ad network answers. */
    public static final long LOAD_MILLIS = 1000;
    /** The error code of an ad that could not reach the ad network. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    /**
     * Reports onAdLoaded after LOAD_MILLIS on the main thread, to the listener set by then, or
     * onAdFailedToLoad when the device is offline by then.
     */
    static void loadLater(final Context context, final AdListener[] listener) {
        // A real load takes as long as the ad network answers and can fail for other reasons. This
        // always waits LOAD_MILLIS and fails only when offline.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (listener[0] != null && network != null && network.isConnected()) {
                    listener[0].onAdLoaded();
                } else if (listener[0] != null) {
                    listener[0].onAdFailedToLoad(ERROR_CODE_NETWORK_ERROR);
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
