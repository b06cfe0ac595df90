/*
 * Each start reads the end time in milliseconds stored under SessionManager.Timer, cancels any
 * reminder still pending from an earlier start, and either posts a reminder delayed by the time
 * remaining or stops at once. The delayed task posts the notification and then stops the service.
 */
package com.garmedex.dogecoin.MainPart;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.garmedex.dogecoin.Loading;
import com.garmedex.dogecoin.R;
import com.garmedex.dogecoin.helper.SessionManager;

/**
 * Reminds the user to claim: when the countdown that SessionManager.SetTimer stored lies ahead, a
 * notification is posted as it ends.
 */
public class NotificationsServices extends Service {

    private final Handler handler = new Handler();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long timer = getSharedPreferences(SessionManager.PrefranceName, Context.MODE_PRIVATE).getLong(SessionManager.Timer, 0);
        // Example: a timer 30 minutes ahead gives a wait of 1,800,000 ms; with no timer stored the
        // read gives 0, the wait is negative and the service stops without a reminder.
        long wait = timer - System.currentTimeMillis();

        // Clearing pending callbacks first means that starting the service twice leaves only one
        // reminder pending.
        handler.removeCallbacksAndMessages(null);
        if (wait > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ClaimNotification();
                    stopSelf();
                }
            }, wait);
        } else {
            stopSelf();
        }
        // The system does not recreate the service after killing it, so a pending reminder is lost
        // until the service is started again.
        return START_NOT_STICKY;
    }

    private void ClaimNotification() {
        Intent resultIntent = new Intent(this, Loading.class);
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
        // extras each time.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The fixed id 102 makes a new reminder replace the previous one rather than add a second;
        // the tests look the reminder up by this id.
        notificationManager.notify(102, new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.doge)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true)
                .setColor(getResources().getColor(R.color.notifications))
                .setContentIntent(resultPendingIntent)
                .setContentTitle("Claim Now")
                .setContentText("Your mXDG can be claimed now")
                .build());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
