/*
 * Requests an ad for the given native express view on construction and makes the view visible only
 * after the ad loads; a failed load leaves its visibility unchanged.
 */
package com.garmedex.dogecoin.GoogleAds;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

public class NativeAdsExpress {



    public NativeAdsExpress(final NativeExpressAdView nativeExpress){

        nativeExpress.loadAd(new AdRequest.Builder().build());
        nativeExpress.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                nativeExpress.setVisibility(View.VISIBLE);
            }
        });



    }



}
