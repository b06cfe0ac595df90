/*
 * Opens a Facebook page from an Activity, using a deep link into the installed Facebook app when
 * present and the plain web address otherwise. The constructor does all the work at once: it asks
 * getFacebookPageURL for the address and starts an ACTION_VIEW intent with it.
 */
package com.garmedex.dogecoin.Applications;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class FaceBookOpen {

    public static String FACEBOOK_URL = "https://www.facebook.com/SamplePage";
    public static String FACEBOOK_PAGE_ID = "SamplePage";


    public FaceBookOpen(Activity activity){
            Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
            String facebookUrl = getFacebookPageURL(activity);
            facebookIntent.setData(Uri.parse(facebookUrl));
            activity.startActivity(facebookIntent);

    }


            public String getFacebookPageURL(Context context) {
                PackageManager packageManager = context.getPackageManager();
                try {
                    int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
                    if (versionCode >= 3002850) { //newer versions of fb app
                        return "fb://facewebmodal/f?href=" + FACEBOOK_URL;
                    } else { //older versions of fb app
                        return "fb://page/" + FACEBOOK_PAGE_ID;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    return FACEBOOK_URL; //normal web url
                }
            }







}
