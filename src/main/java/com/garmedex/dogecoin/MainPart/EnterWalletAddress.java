/*
 * Lets the user save or change a payout wallet address that is stored both on the server and in
 * the local session. onCreate reads the cached address and picks one of two view states: display
 * mode shows tvWallet and the edit button, and edit mode shows the walletAddress field and the
 * submit button. Submit checks connectivity and non-blank input, then runs updateWalletAddress,
 * which posts the uid and address with Volley. A server reply of "add" caches the address and
 * switches back to display mode.
 */
package com.garmedex.dogecoin.MainPart;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garmedex.dogecoin.Config.Config;
import com.garmedex.dogecoin.Config.SD;
import com.garmedex.dogecoin.R;
import com.garmedex.dogecoin.helper.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class EnterWalletAddress extends AppCompatActivity {

    TextView textView,tvWallet;
    Button edit,submit;
    EditText walletAddress;
    /**
     * "Not Update" is the sentinel for "no address saved". walletAds holds the text captured on
     * submit; the request params and the success handler read it later.
     */
    String YourWalletAddress="Not Update", walletAds = "";
    RequestQueue requestQueue;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent it = new Intent(EnterWalletAddress.this,LiteCoin.class);
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
        it.addCategory(Intent.CATEGORY_HOME);
        startActivity(it);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_wallet_address);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        textView = findViewById(R.id.textView2);
        tvWallet = findViewById(R.id.tvWallet);
        edit = findViewById(R.id.edit);
        submit = findViewById(R.id.submit);
        walletAddress = findViewById(R.id.walletAddress);

        // A null or sentinel session value means edit mode. Any other value means display mode.
        // Exactly one control of each pair stays visible.
        if(SessionManager.getWalletAddress(this)!=null && !SessionManager.getWalletAddress(this).equals("Not Update")){
            YourWalletAddress = SessionManager.getWalletAddress(this);
            submit.setVisibility(View.GONE);
            walletAddress.setVisibility(View.GONE);
            tvWallet.setText(YourWalletAddress);
        }else{
            edit.setVisibility(View.GONE);
            tvWallet.setVisibility(View.GONE);
        }

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvWallet.setVisibility(View.GONE);
                walletAddress.setVisibility(View.VISIBLE);
                edit.setVisibility(View.GONE);
                submit.setVisibility(View.VISIBLE);
            }

        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Connectivity is checked before the input. Whitespace-only input is rejected, but
                // a non-blank value is sent untrimmed, so "  abc " goes out with its spaces.
                if(SD.CheckInternetConnections(EnterWalletAddress.this)){
                   walletAds = walletAddress.getText().toString();

                   if(!walletAds.trim().equals("")){
                       new updateWalletAddress().execute();
                   }else{
                       Toast.makeText(getApplicationContext(),"Plz Enter Your Wallet Address",Toast.LENGTH_SHORT).show();
                   }
                }else{
                    Toast.makeText(getApplicationContext(),"No Internet Connection",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow opens LiteCoin the same way back does, without finishing first, then
            // falls through to the default handling.
            case android.R.id.home:
                Intent it = new Intent(EnterWalletAddress.this,LiteCoin.class);
                it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                it.addCategory(Intent.CATEGORY_HOME);
                startActivity(it);
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * doInBackground only builds and enqueues the request and returns null at once. Volley runs
     * the network call on its own threads and delivers both listeners on the main thread, so they
     * can touch views directly.
     */
    private class updateWalletAddress extends AsyncTask<String,String,String> {
        @Override
        protected String doInBackground(String... params) {

            String url =Config.url+"update_wallet_address.php";

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    System.out.println("-----------------wallet address---------------"+response);

                    // Only "add" changes state. "all" just shows a toast, and any other reply or a
                    // network error (only printed) leaves the screen in edit mode.
                    if(response.equals("add")){
                        SessionManager.InsetWalletAddress(EnterWalletAddress.this,walletAds);
                        tvWallet.setVisibility(View.VISIBLE);
                        walletAddress.setVisibility(View.GONE);
                        edit.setVisibility(View.VISIBLE);
                        submit.setVisibility(View.GONE);
                        tvWallet.setText(walletAds);
                    }
                    if(response.equals("all")){
                        Toast.makeText(getApplicationContext(),"Wallet Address Already Exists",Toast.LENGTH_SHORT).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    System.out.println("-----------------wallet address---------------"+"error="+error.getMessage());
                }
            }
            )
            {
                @Override
                protected Map<String, String> getParams() {

                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put("uid",SessionManager.getUid(EnterWalletAddress.this));
                    params.put("walletaddress",walletAds);


                    return params;
                }
            };

            // The queue is created lazily on the first submit and reused after that.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(EnterWalletAddress.this);
            }
            requestQueue.add(stringRequest);

            return null;
        }
    }
}
