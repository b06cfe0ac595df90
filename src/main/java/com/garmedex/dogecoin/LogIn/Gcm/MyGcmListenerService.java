/*
 * Receives push messages, picks an action from the "type" key and posts a notification that opens
 * Loading. "ms" only notifies. "sendSatoshi" first stores "0" through
 * SessionManager.InsertLiteCoin. "satoshi" stores the value from the "satoshii" key before
 * notifying. The two notification helpers build identical notifications, so the type only changes
 * what is stored.
 */
package com.garmedex.dogecoin.LogIn.Gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.google.android.gms.gcm.GcmListenerService;
import com.garmedex.dogecoin.Loading;
import com.garmedex.dogecoin.R;
import com.garmedex.dogecoin.helper.SessionManager;

public class MyGcmListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";

    @Override
    public void onMessageReceived(String from, Bundle data) {



        // Every message must carry "type"; without it type is null and equals throws. Unknown
        // types are ignored.
        String type = data.getString("type");

        if (type.equals("ms")){
            String title= data.getString("title");
            String des =  data.getString("des");
            SelfNotifications(title,des);
        }else if (type.equals("sendSatoshi")){
            String title= data.getString("title");
            String des =  data.getString("des");
            // Overwrites the stored value with "0" before notifying.
            SessionManager.InsertLiteCoin(this,"0");
            SelfNotifications(title,des);
        }else if (type.equals("satoshi")){
            String title= data.getString("title");
            String des =  data.getString("des");
            // The key is spelled "satoshii" with two i's; a sender using any other spelling makes
            // satoshi null.
            String satoshi =  data.getString("satoshii");

            SessionManager.InsertLiteCoin(this,satoshi);

            Satoshi(title,des);
        }




    }


    /**
     * Shows a big-text notification with the given title and body; tapping it reopens the app at
     * Loading.
     */
    private void Satoshi(String title,String des){
        NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
        notiStyle.setBigContentTitle(title);
        notiStyle.bigText(des);


        Intent resultIntent = new Intent(this, Loading.class);
        // CLEAR_TOP drops activities above an existing Loading instead of stacking a new copy on
        // top.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The stack builder gives the tapped notification a back stack built from Loading's
        // declared parent.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

// Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(Loading.class);
// Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification
        // and refreshes its contents.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );




        // Uses the device's default notification sound.
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        new NotificationCompat.Builder(MyGcmListenerService.this)
                .setSmallIcon(R.drawable.doge)


                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setColor(getResources().getColor(R.color.notifications))
                .setContentIntent(resultPendingIntent)
                .setContentTitle(title)
                .setContentText(des)
                .setStyle(notiStyle)
                .build();



        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Fixed id 101 means each new notification replaces the previous one instead of adding
        // another.
        notificationManager.notify(101, notiStyle.build());
    }
    /**
     * Same steps as Satoshi with the same id 101, so an "ms" notification and a "satoshi"
     * notification replace each other.
     */
    private void SelfNotifications(String title,String des){
        NotificationCompat.BigTextStyle notiStyle = new NotificationCompat.BigTextStyle();
        notiStyle.setBigContentTitle(title);
        notiStyle.bigText(des);


        Intent resultIntent = new Intent(this, Loading.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);

// Adds the back stack for the Intent (but not the Intent itself)
        stackBuilder.addParentStack(Loading.class);
// Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );




        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        new NotificationCompat.Builder(MyGcmListenerService.this)
                .setSmallIcon(R.drawable.doge)


                .setSound(defaultSoundUri)
                .setAutoCancel(true)
                .setColor(getResources().getColor(R.color.notifications))
                .setContentIntent(resultPendingIntent)
                .setContentTitle(title)
                .setContentText(des)
                .setStyle(notiStyle)
                .build();



        NotificationManager notificationManager =
                (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        notificationManager.notify(101, notiStyle.build());
    }
}
