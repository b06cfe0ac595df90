/*
 * Runs as an AsyncTask, but doInBackground only queues a Volley POST and returns at once; the
 * version code arrives later through Volley's listener, never through the task's result. Each run
 * builds its own request queue from the activity it holds.
 */
package com.garmedex.dogecoin.AutoUpdateApp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garmedex.dogecoin.Config.Config;

/**
 * Asks the server for the newest version code and stores it as "UpdateCode", where
 * LiteCoin.Update_App reads it on the next opening.
 */
public class UpdateApp extends AsyncTask<String,String,String> {
    Activity activity;

    public UpdateApp(Activity activity){
        this.activity = activity;
    }

    @Override
    protected String doInBackground(String... params) {

        // No getParams override, so the POST carries no form fields.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.url + "version.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    SharedPreferences.Editor editor = activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit();
                    // trim drops surrounding whitespace, so a reply of "12\n" stores 12; a reply
                    // that is not a number throws here and leaves the stored code as it was.
                    editor.putInt("UpdateCode", Integer.parseInt(response.trim()));
                    editor.commit();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("-----------------update app---------------"+"error="+error.getMessage());
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(activity);
        requestQueue.add(stringRequest);

        // The task's result is never used, so null is returned whatever the request's outcome.
        return null;
    }
}
