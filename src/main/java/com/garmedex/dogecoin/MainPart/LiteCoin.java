/*
 * Main claim screen: it shows the cached balance, runs a per-tap claim flow gated by the server,
 * and shows a countdown until the next claim. A tap picks a random claimAmount and calls
 * CheckTime. After an interstitial ad closes or fails, a "yes" answer opens ClaimedDialog.
 * Confirming that dialog plays a second ad, then UpdateSatoshiOnline reports the amount and gets
 * back the new balance and requestCount. updateComplete ties these together: it refreshes the
 * label, may arm the session timer, and restarts a one-second Timer that toggles the button. Other
 * click handlers replace the task with sibling screens.
 */
package com.garmedex.dogecoin.MainPart;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.garmedex.dogecoin.Applications.PlayStoree;
import com.garmedex.dogecoin.AutoRating.AppRater;
import com.garmedex.dogecoin.AutoUpdateApp.UpdateApp;
import com.garmedex.dogecoin.Config.Basee64;
import com.garmedex.dogecoin.Config.Config;
import com.garmedex.dogecoin.Config.ImeiAndCountryCode;
import com.garmedex.dogecoin.Config.SD;
import com.garmedex.dogecoin.CustomActivity.CustomAppCompactActivity;
import com.garmedex.dogecoin.GoogleAds.InterstitialAds;
import com.garmedex.dogecoin.MainPart.Detail.Transaction_Coin;
import com.garmedex.dogecoin.MainPart.Invite.InviteAndGenerateReferalCode;
import com.garmedex.dogecoin.MainPart.basic.random;
import com.garmedex.dogecoin.R;
import com.garmedex.dogecoin.TermAndCon.TermAndCon;
import com.garmedex.dogecoin.helper.SessionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiteCoin extends CustomAppCompactActivity {

    TextView TvLiteCoin;
    Button ads;

    /**
     * claimAmount is picked on each tap, shown in the dialog title and sent by
     * UpdateSatoshiOnline. requestCount comes from the latest update response and stays "0" until
     * one arrives.
     */
    int  claimAmount;
    ProgressDialog progressDialog ;
    InterstitialAd  mInterstitialAd_button,mInterstitialAd_dialog;
    String walletBalance,requestCount="0";
    /**
     * At most one countdown timer exists. updateComplete replaces it, and onDestroy cancels it.
     */
    Timer t;
    RequestQueue requestQueue;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super, the InterstitialAds task runs with this activity.
        new InterstitialAds(LiteCoin.this).execute();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lite_coin);

        TextView term =  findViewById(R.id.term);
        term.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        TvLiteCoin =  findViewById(R.id.TvLiteCoin);
        ads =  findViewById(R.id.ads);

        // The update check and rating prompt need a connection. Update_App runs regardless because
        // it only reads local preferences.
        if(SD.CheckInternetConnections(LiteCoin.this)){
            new UpdateApp(LiteCoin.this).execute();
            AppRater appRater = new AppRater(this);
            appRater.show();
        }

        Update_App();

        // The balance starts from the session cache so the label is filled before any server call.
        // updateComplete also restores a pending countdown after a restart.
        walletBalance = SessionManager.getLiteCoin(this);

        updateComplete();

        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Please Wait ... ");
        progressDialog.setCancelable(false);



        mInterstitialAd_button = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd_button.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        mInterstitialAd_dialog = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd_dialog.setAdUnitId(getString(R.string.interstitial_ad_unit_id2));

        ads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // CheckTime only enqueues a request, so claimAmount is set here before any
                // response. The progress dialog stays up until the ad loads or fails, or the
                // request errors.
                if(SD.CheckInternetConnections(LiteCoin.this)){
                    CheckTime();
                    claimAmount= random.getRandom();

                    progressDialog.show();

                }else{
                    Toast.makeText(getApplicationContext(),"No Internet Connection",Toast.LENGTH_SHORT).show();
                }

            }

        });


    }

    private void ClaimedDialog(){

        AlertDialog.Builder builder = new AlertDialog.Builder(LiteCoin.this);

        // Set a title for alert dialog
        builder.setTitle(claimAmount+"\t\t mXDG Claimed!");

        builder.setMessage("Tap Below To Proceed");

        builder.setCancelable(false);
        // Set the positive button with its OnClickListener
        builder.setPositiveButton("YES",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                // Load ads into Interstitial Ads
                mInterstitialAd_dialog.loadAd(new AdRequest.Builder().build());
                progressDialog.show();

                mInterstitialAd_dialog.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        UpdateSatoshiOnline();
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        mInterstitialAd_dialog.show();
                        progressDialog.cancel();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        progressDialog.cancel();
                        // A load failure goes through onAdClosed so that it follows the same path
                        // as a closed ad.
                        onAdClosed();
                    }
                });


            }
        });

        AlertDialog alert = builder.create();
        alert.show();

    }

    private void CheckTime(){

        String url = Config.url+"CheckTime2.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(final String response) {

                // The listener is attached before loadAd so that the load callbacks reach it. The
                // server's answer is acted on only once the ad closes or fails: "yes" opens the
                // claim dialog, and anything else shows the wait toast.
                mInterstitialAd_button.setAdListener(new AdListener(){
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        if (response.equals("yes")){

                            ClaimedDialog();

                        }else{
                            Toast.makeText(getApplicationContext(), "No Claim Before 30 Minutes", Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        mInterstitialAd_button.show();
                        progressDialog.cancel();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        progressDialog.cancel();
                        onAdClosed();
                    }
                });

                // Load ads into Interstitial Ads
                mInterstitialAd_button.loadAd(new AdRequest.Builder().build());




            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error only the progress dialog is dismissed. No ad is shown and
                // nothing is claimed.
                progressDialog.cancel();
            }
        }
        )
        {
            @Override
            protected Map<String, String> getParams() {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("uid",SessionManager.getUid(LiteCoin.this));
                params.put("simCountry",ImeiAndCountryCode.SimCountry(LiteCoin.this));
                // version is the literal 11, the same number Update_App uses as currentCode.
                params.put("version",String.valueOf(11));

                return params;
            }
        };

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);

    }

    private void UpdateSatoshiOnline(){

        String url = Config.url+"update_satoshi2.php";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // The expected reply is a JSON array of objects carrying requestCount and
                    // satoshi. Each element overwrites both fields, so the last one wins. The
                    // balance is cached encoded by Basee64.Encode2 but shown as received. An empty
                    // array changes nothing, malformed JSON is only printed, and network errors
                    // are ignored.
                    JSONArray jArray = new JSONArray(response);

                    for (int i=0;i<jArray.length();i++){

                        JSONObject j = jArray.getJSONObject(i);
                        requestCount =  j.getString("requestCount");
                        walletBalance = j.getString("satoshi");

                        SessionManager.InsertLiteCoin(LiteCoin.this, Basee64.Encode2(walletBalance));
                        updateComplete();

                    }


                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }
        )
        {
            @Override
            protected Map<String, String> getParams() {

                HashMap<String, String> params = new HashMap<String, String>();
                params.put("uid",SessionManager.getUid(LiteCoin.this));
                params.put("satoshi",String.valueOf(claimAmount));


                return params;
            }
        };

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        requestQueue.add(stringRequest);

    }

    private void updateComplete(){

        // A null balance displays as "mXDG 0".
        if(walletBalance!=null){
            TvLiteCoin.setText("mXDG "+walletBalance);
        }else{
            TvLiteCoin.setText("mXDG 0");
        }

        // When requestCount is exactly "2", SetTimer runs before GetTime is read below, so the
        // countdown uses whatever SetTimer stores.
        if (requestCount.equals("2")){
            SessionManager.SetTimer(this);
        }

        // A zero from GetTime means no countdown, and the button keeps its current state.
        if(SessionManager.GetTime(LiteCoin.this)!=0) {
            final long nextClaimTime = SessionManager.GetTime(LiteCoin.this);

            // Cancelling the old timer keeps repeated calls from stacking several timers on the
            // button.
            if (t != null) {
                t.cancel();
            }
            t = new Timer();
            // The task fires immediately and then every second. It hops to the UI thread because
            // TimerTask runs on the Timer's own thread.
            t.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            long currentTime = System.currentTimeMillis();
                            // While the deadline is ahead, the button is disabled and shows the
                            // remaining time as a relative span rounded to seconds.
                            if (nextClaimTime > currentTime) {

                                CharSequence timeLeft = DateUtils.getRelativeTimeSpanString(
                                        nextClaimTime, currentTime, DateUtils.SECOND_IN_MILLIS);
                                ads.setText("Come Back " + timeLeft);
                                ads.setEnabled(false);
                            }
                            // The button is re-enabled only inside the final one-second window.
                            // For example, with nextClaimTime at now+400ms, both checks match on
                            // the same tick and "Claim Now" overrides the countdown text. If the
                            // deadline had already passed when the timer started, neither branch
                            // fires.
                            if (nextClaimTime >= currentTime && nextClaimTime <= currentTime + DateUtils.SECOND_IN_MILLIS) {

                                ads.setEnabled(true);
                                ads.setText("Claim Now");

                            }

                        }
                    });
                }
            }, 0, DateUtils.SECOND_IN_MILLIS);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it stops posting UI updates after the activity is gone.
        if (t != null) {
            t.cancel();
        }
    }

    public void WalletAddress(View view){

        // Sets the shared static SD.checkActivity flag before leaving. This and the other
        // View-taking methods are layout click targets, and each replaces the whole task with the
        // new screen.
        SD.checkActivity = "NoLiteCoin";

        Intent intent = new Intent(this,EnterWalletAddress.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);

    }

    public void share(View view){

        Intent intent = new Intent(this,InviteAndGenerateReferalCode.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);


    }

    public void detail(View view){

        Intent intent = new Intent(this,Transaction_Coin.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);

    }

    public void apps(View v){
        // Constructing PlayStoree with this activity is the entire action.
        new PlayStoree(this);
    }

    public void term(View v){
        Intent intent = new Intent(this,TermAndCon.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    private void Update_App() {

        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // UpdateCode defaults to 0, so no prompt appears until a higher value is stored. The
        // dialog shows only when the stored value exceeds 11 (for example 12). It cannot be
        // cancelled, and Update opens the store page for this package.
        int UpdateCode = sharedPreferences.getInt("UpdateCode", 0);
        int currentCode = 11;

        if (currentCode != 0) {
            if (currentCode < UpdateCode) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                // Setting Dialog Title
                alertDialog.setTitle("An Update is Available");
                alertDialog.setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

                alertDialog.setCancelable(false);

                alertDialog.show();

            }
        }

    }


}
