/*
 * Reports whether the device has an active, connected network through ConnectivityManager, and
 * holds a shared static checkActivity string. Having no active network at all counts as offline.
 */
package com.garmedex.dogecoin.Config;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SD {

    public static String checkActivity;


    public static boolean CheckInternetConnections(Activity activity) {

        ConnectivityManager cn = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nf = cn.getActiveNetworkInfo();
        if (nf != null && nf.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
}
