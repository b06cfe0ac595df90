// Stand-in for Google Mobile Ads' NativeExpressAdView (not served here; ad services are not
// rebuilt): a plain View whose loadAd reports onAdLoaded (or, offline, onAdFailedToLoad) a moment
// later on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {
    private final AdListener[] listener = new AdListener[1];

    public NativeExpressAdView(Context context) {
        super(context);
    }

    /**
     * Ignores the adSize and adUnitId layout attributes that the real view reads.
     */
    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener adListener) {
        listener[0] = adListener;
    }

    public void loadAd(AdRequest request) {
        AdRequest.loadLater(getContext(), listener);
    }
}
