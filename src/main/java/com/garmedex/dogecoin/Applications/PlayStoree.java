/*
 * Opens the developer page at PLAY_STORE_URL as soon as it is constructed, by starting an
 * ACTION_VIEW intent from the given activity; the object keeps no state.
 */
package com.garmedex.dogecoin.Applications;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class PlayStoree {

    public static String PLAY_STORE_URL = "https://play.google.com/store/apps/developer?id=SampleDeveloper";

    public PlayStoree(Activity activity){
        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
        playStoreIntent.setData(Uri.parse(PLAY_STORE_URL));
        activity.startActivity(playStoreIntent);
    }
}
