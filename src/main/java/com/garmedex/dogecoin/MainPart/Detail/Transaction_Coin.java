/*
 * Lists the signed-in user's transactions. onCreate sets the layout and finds the list before
 * Transactions posts the uid to transactions.php, and the reply fills the list with one text row
 * per transaction. Back and up return to LiteCoin through BackToLiteCoinActivity.
 */
package com.garmedex.dogecoin.MainPart.Detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.garmedex.dogecoin.Config.Config;
import com.garmedex.dogecoin.CustomActivity.BackToLiteCoinActivity;
import com.garmedex.dogecoin.R;
import com.garmedex.dogecoin.helper.SessionManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Transaction_Coin extends BackToLiteCoinActivity {

    ListView list;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_coin);
        // The list must be found before the request is queued, because the response listener
        // writes to it.
        list = findViewById(R.id.list);
        Transactions();
    }

    private void Transactions() {

        StringRequest stringRequest = new StringRequest(Request.Method.POST, Config.url + "transactions.php", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ArrayList<String> rows = new ArrayList<String>();
                try {
                    // The reply is expected to be a JSON array of objects, each holding type,
                    // satoshi and date.
                    JSONArray jArray = new JSONArray(response);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject j = jArray.getJSONObject(i);
                        // Example: an object with type "claim", satoshi "500" and date "d" becomes
                        // the row "claim\t\t mXDG 500\nd", a second line holding the date.
                        rows.add(j.getString("type") + "\t\t mXDG " + j.getString("satoshi") + "\n" + j.getString("date"));
                    }
                } catch (JSONException e) {
                    // A bad object ends the loop, but the rows read before it are kept and shown;
                    // a reply that is not an array shows an empty list.
                    e.printStackTrace();
                }
                // Runs after the try as well as after the catch, so the list always gets an
                // adapter once any reply arrives.
                list.setAdapter(new ArrayAdapter<String>(Transaction_Coin.this, android.R.layout.simple_list_item_1, rows));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network error no adapter is set, and the list stays empty.
                System.out.println("-----------------transactions---------------"+"error="+error.getMessage());
            }
        }
        )
        {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("uid", SessionManager.getUid(Transaction_Coin.this));
                return params;
            }
        };

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }
}
