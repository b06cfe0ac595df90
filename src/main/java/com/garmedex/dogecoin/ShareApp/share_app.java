/*
 * Builds Android ACTION_SEND intents and opens a share chooser from inside each constructor, so
 * creating an instance is what starts the share, and no state is kept afterwards. The four
 * overloads share a status with a text, share a status with an image saved to the device gallery,
 * send a plain invitation, or send an invitation that carries a referral code.
 */
package com.garmedex.dogecoin.ShareApp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

public class share_app {




    public share_app(Activity activity, String share_string, String status,int wid){

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // The message is the status, then a new line with a tab, the shared string, and then a
        // fixed link line.
        sharingIntent.putExtra(Intent.EXTRA_TEXT,status+"\n\t "+share_string+"\n http://news.example/share \nFor More Click Here");
        activity.startActivity(Intent.createChooser(sharingIntent, "Share Us On"));

    }

    public share_app(Activity activity, Bitmap bm,String status){

        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // Saves the bitmap into the device media store and gets back a content URI string, or null
        // if the insert fails.
        String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bm, "title", null);
        // Uri.parse is not given a null path; if the insert failed, the share goes out with a null
        // stream extra and only the text.
        Uri screenshotUri = path == null ? null : Uri.parse(path);
        // The JPEG type must match the saved image so that only apps that accept images are
        // offered in the chooser.
        sharingIntent.setType("image/jpeg");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        sharingIntent.putExtra(Intent.EXTRA_TEXT,status+"\n http://news.example/share \nFor More Click Here");
        activity.startActivity(Intent.createChooser(sharingIntent, "Share Us On"));
    }

    public share_app(Activity activity) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        Uri storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.garmedex.voojo");

        try {
            activity.getContentResolver().openInputStream(storeUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Earn DogeCoins After Every 30 minutes,I am earning Too,Tap on the link to know more http://app.example/download");
        activity.startActivity(Intent.createChooser(sharingIntent, "Share Us On"));

    }

    public share_app(Activity activity, String referalCode) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        Uri storeUri = Uri.parse("https://play.google.com/store/apps/details?id=com.garmedex.voojo");

        try {
            activity.getContentResolver().openInputStream(storeUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        sharingIntent.setType("text/plain");
        // Same invitation as the overload without a code, but the given referral code is placed in
        // single quotes inside the text.
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "Earn DogeCoins After Every 30 minutes, Use My Code '"+referalCode+"' And Get 300000 mXDG Instantly. Tap On The Link To Download http://app.example/download");
        activity.startActivity(Intent.createChooser(sharingIntent, "Share Us On"));

    }
}
