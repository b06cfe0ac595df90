/*
 * Launch screen that starts the notification service and then forwards straight to the LiteCoin
 * screen when a session exists, or to sign-in otherwise.
 */
package com.garmedex.dogecoin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.garmedex.dogecoin.LogIn.SignInMain;
import com.garmedex.dogecoin.MainPart.LiteCoin;
import com.garmedex.dogecoin.MainPart.NotificationsServices;
import com.garmedex.dogecoin.helper.SessionManager;

public class Loading extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);

        // Started before the session check, so it runs whether or not the user is signed in.
        startService(new Intent(this, NotificationsServices.class));

        if (SessionManager.CheckSession(Loading.this)) {
            Intent intent = new Intent(this, LiteCoin.class);
            // NEW_TASK with CLEAR_TASK removes this screen from the task, so Back does not return
            // to it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, SignInMain.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }
}
