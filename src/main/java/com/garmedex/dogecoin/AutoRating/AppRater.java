/*
 * Decides on each call to show whether to put up the rating dialog, keeping a launch counter and a
 * stop flag in the private "apprater" preferences so that the decision survives restarts. Only the
 * activity passed in is held, and every call reads and writes the preferences afresh.
 */
package com.garmedex.dogecoin.AutoRating;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

/**
 * Counts the openings of the main screen and, from the third on, asks the user to rate the app
 * until the user rates it or says no.
 */
public class AppRater {

    private static final int LAUNCHES_UNTIL_PROMPT = 3;
    private static final String DONT_SHOW_AGAIN = "dontshowagain";

    Activity activity;

    public AppRater(Activity activity){
        this.activity = activity;
    }

    public void show(){
        final SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false)) {
            return;
        }
        // The count is raised before the check, so calls one and two only count; on the third, 2 +
        // 1 = 3 is not below 3 and the dialog shows. Once the flag is set, the count is never
        // raised again.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        // commit writes synchronously, so the next call reads the new count even if the process
        // ends right after.
        prefs.edit().putLong("launch_count", launchCount).commit();
        if (launchCount < LAUNCHES_UNTIL_PROMPT) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Rate This App");
        builder.setMessage("If you enjoy it, please take a moment to rate it.");
        builder.setPositiveButton("Rate Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The flag is set before leaving for the store, so every later call stops at the
                // first check.
                prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
            }
        });
        builder.setNegativeButton("No Thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
            }
        });
        // Later has no listener, so the flag stays unset and, since the count only grows, the
        // dialog comes back on the next call.
        builder.setNeutralButton("Later", null);
        builder.show();
    }
}
