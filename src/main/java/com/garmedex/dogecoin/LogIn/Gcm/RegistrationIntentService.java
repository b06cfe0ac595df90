/*
 * Takes the name and email from the starting intent, posts them with the SIM country to
 * register.php and, on a usable reply, stores the session through SessionManager.LogIn. Every
 * outcome ends in RegistrationComplete, which records success in the default preferences under
 * SENT_TOKEN_TO_SERVER and then sends the local REGISTRATION_COMPLETE broadcast. onHandleIntent
 * returns as soon as the request is queued; the listeners run later, on the main thread where
 * Volley delivers its results.
 */
package com.garmedex.dogecoin.LogIn.Gcm;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garmedex.dogecoin.Config.Basee64;
import com.garmedex.dogecoin.Config.Config;
import com.garmedex.dogecoin.Config.ImeiAndCountryCode;
import com.garmedex.dogecoin.helper.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the user with the server and stores the session; SignInMain hears the result through
 * REGISTRATION_COMPLETE.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        final String name = intent.getStringExtra(SessionManager.NAME);
        final String email = intent.getStringExtra(SessionManager.EMAIL);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.url + "register.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply must be a JSON array whose first object holds uid, satoshi,
                    // walletAddress and referalCode; a reply that is not an array, or a missing
                    // key, throws and counts as a failed registration.
                    JSONObject j = new JSONArray(response).getJSONObject(0);
                    // The balance is stored encoded by Basee64.Encode2, the same form that logIn
                    // in the tests writes.
                    SessionManager.LogIn(RegistrationIntentService.this, j.getString("uid"), email, name,
                            Basee64.Encode2(j.getString("satoshi")), j.getString("walletAddress"), j.getString("referalCode"));
                    RegistrationComplete(true);
                } catch (JSONException e) {
                    e.printStackTrace();
                    RegistrationComplete(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("-----------------register---------------"+"error="+error.getMessage());
                RegistrationComplete(false);
            }
        }
        )
        {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body, so the fields are read only
                // when the request is sent.
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("name", name);
                params.put("email", email);
                params.put("simCountry", ImeiAndCountryCode.SimCountry(RegistrationIntentService.this));
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    private void RegistrationComplete(boolean sentToServer) {
        // The flag is committed before the broadcast goes out, so a receiver that reads it sees
        // this outcome.
        PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, sentToServer).commit();
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(QuickstartPreferences.REGISTRATION_COMPLETE));
    }
}
