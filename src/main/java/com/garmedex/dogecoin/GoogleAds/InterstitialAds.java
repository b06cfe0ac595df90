/*
 * Loads a full-screen interstitial ad and shows it as soon as it finishes loading, started through
 * AsyncTask.execute. The background step only builds the ad object. Loading and showing are handed
 * to the UI thread of the given Activity.
 */
package com.garmedex.dogecoin.GoogleAds;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garmedex.dogecoin.R;

public class InterstitialAds  extends  AsyncTask<String,String,String> {
 Activity activity;
    private InterstitialAd mInterstitialAd;


    public InterstitialAds(Activity activity){
        this.activity = activity;
    }
    @Override
    protected String doInBackground(String... params) {


        mInterstitialAd = new InterstitialAd(activity);

        mInterstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));

            // The ad's load and show calls have to run on the main thread, hence runOnUiThread
            // instead of calling them from the background step.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mInterstitialAd.setAdListener(new AdListener(){
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            mInterstitialAd.show();
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();

                        }
                    });
                }
            });

        // No result is passed on to onPostExecute.
        return null;
    }
}
