// Stand-in for Google Mobile Ads' InterstitialAd (not served here; ad services are not rebuilt).
// loadAd reports onAdLoaded (or, offline, onAdFailedToLoad) a moment later on the main thread; show
// reports onAdClosed, as if the user closed the ad at once; the console says which ad was shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private final AdListener[] listener = new AdListener[1];
    private final Context context;
    private String adUnitId;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        listener[0] = adListener;
    }

    public void loadAd(AdRequest request) {
        // The request is ignored, and there is no check that setAdUnitId came first; the real
        // loadAd throws IllegalStateException when no ad unit id is set.
        AdRequest.loadLater(context, listener);
    }

    /** Where a real ad would cover the screen, the stand-in says so on the console. */
    public void show() {
        System.out.println("Interstitial ad " + adUnitId + " shown");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener[0] != null) {
                    listener[0].onAdClosed();
                }
            }
        });
    }
}
