/*
 * Lets a newly signed-in user enter a friend's referral code or skip; both paths end on the
 * LiteCoin screen in a fresh task. Submitting posts the code and the stored uid to
 * ReferalCode.php. The exact reply "invalid" keeps the user here. Any other reply is double Base64
 * encoded and stored through SessionManager.InsertLiteCoin. A blocking progress dialog covers the
 * wait.
 */
package com.garmedex.dogecoin.LogIn;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garmedex.dogecoin.Config.Basee64;
import com.garmedex.dogecoin.Config.Config;
import com.garmedex.dogecoin.MainPart.LiteCoin;
import com.garmedex.dogecoin.R;
import com.garmedex.dogecoin.helper.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class Referal extends AppCompatActivity {
    EditText referal;
    Button submit, skip;
    ProgressDialog progressDialog;
    /**
     * Created on the first submit and reused for later ones.
     */
    RequestQueue requestQueue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referal);
        referal = findViewById(R.id.referal);
        submit = findViewById(R.id.submit);
        skip = findViewById(R.id.skip);

        progressDialog = new ProgressDialog(this);

        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Please Wait ... ");
        // Not cancelable, so the screen stays blocked until the response or error listener
        // dismisses it.
        progressDialog.setCancelable(false);

        TextView demo = findViewById(R.id.demo);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty and is rejected before any request is
                // made.
                if (TextUtils.isEmpty(referal.getText().toString().trim())) {
                    referal.setError("Enter Your Friend Referal Code");
                } else {
                    String code = referal.getText().toString().trim();
                    // Volley delivers replies on the main thread, so the dialog is always shown
                    // before either listener can dismiss it.
                    Request(code);
                    progressDialog.show();
                }
            }
        });


        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Referal.this, LiteCoin.class);
                // NEW_TASK with CLEAR_TASK drops this screen from the task, so Back cannot return
                // to it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        });

    }

    /**
     * Posts the code with the user's uid and routes on the raw reply text.
     */
    public void Request(final String code) {

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                Config.url + "ReferalCode.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        System.out.println("---------------------REferal----------"+response);


                        // Only the exact body "invalid" counts as a rejection; any other text,
                        // including an empty body, is taken as success.
                        if (response.equals("invalid")) {
                            referal.setError("Invalid Referal Code");
                            progressDialog.dismiss();
                        } else {

                            progressDialog.dismiss();

                            Intent it = new Intent(Referal.this, LiteCoin.class);
                            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            it.addCategory(Intent.CATEGORY_HOME);
                            startActivity(it);
                            // The stored value is the reply encoded twice, so a reply "hi" is
                            // saved as "YUdrPQ==".
                            SessionManager.InsertLiteCoin(Referal.this, Basee64.Encode2(response));
                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or server error the dialog closes and the user stays here
                        // to retry or skip.
                        System.out.println("---------------------REferal----------"+error.getMessage());
                        progressDialog.dismiss();

                    }
                }) {
            // Sent as form fields: "code" is the trimmed input and "uid" comes from the stored
            // session.
            @Override
            protected Map<String, String> getParams() {
                //Creating Map String Params.
                Map<String, String> params = new HashMap<String, String>();

                //Adding All values to Params.
                params.put("code", code);
                params.put("uid", SessionManager.getUid(Referal.this));


                return params;
            }
        };

        //Creating RequestQueue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }

        //Adding the StringRequest object into requestQueue.
        requestQueue.add(stringRequest);

    }
}
