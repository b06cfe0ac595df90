/*
 * Shows the user's referral code, lets the user ask the server for one, and shares the app with or
 * without it. The code lives in the field code, loaded from SessionManager's preferences in
 * onCreate and replaced by the server's reply; ShowCode renders whatever the field holds. The
 * invite button reads the field when it is tapped, so a code generated after the screen opened is
 * shared too.
 */
package com.garmedex.dogecoin.MainPart.Invite;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garmedex.dogecoin.Config.Config;
import com.garmedex.dogecoin.CustomActivity.BackToLiteCoinActivity;
import com.garmedex.dogecoin.R;
import com.garmedex.dogecoin.ShareApp.share_app;
import com.garmedex.dogecoin.helper.SessionManager;

import java.util.HashMap;
import java.util.Map;

public class InviteAndGenerateReferalCode extends BackToLiteCoinActivity {

    TextView referalCode;
    Button generate, invite;
    String code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_and_generate_referal_code);

        referalCode = findViewById(R.id.referalCode);
        generate = findViewById(R.id.generate);
        invite = findViewById(R.id.invite);

        // null when no code has been stored, the one state in which the generate button stays
        // visible.
        code = getSharedPreferences(SessionManager.PrefranceName, Context.MODE_PRIVATE).getString(SessionManager.ReferalCode, null);
        ShowCode();

        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GenerateCode();
            }
        });

        invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks the share_app constructor by whether a code exists, so the share includes
                // the code only when there is one.
                if (code != null) {
                    new share_app(InviteAndGenerateReferalCode.this, code);
                } else {
                    new share_app(InviteAndGenerateReferalCode.this);
                }
            }
        });
    }

    private void ShowCode() {
        if (code != null) {
            referalCode.setText(code);
            // Once a code is shown, the generate button is hidden for the rest of this screen's
            // life.
            generate.setVisibility(View.GONE);
        } else {
            referalCode.setText("No Referal Code Yet");
        }
    }

    private void GenerateCode() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.url + "GenerateReferalCode.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The trimmed reply is taken as the code as it stands, with no check on its form.
                code = response.trim();
                // The code is stored under the same key that onCreate reads, so the next opening
                // shows it without asking the server.
                getSharedPreferences(SessionManager.PrefranceName, Context.MODE_PRIVATE).edit().putString(SessionManager.ReferalCode, code).commit();
                ShowCode();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On an error, code and the screen stay as they were, and generate can be tapped
                // again.
                System.out.println("-----------------referal code---------------"+"error="+error.getMessage());
            }
        }
        )
        {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("uid", SessionManager.getUid(InviteAndGenerateReferalCode.this));
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
