/*
 * Collects a name and email, hands them to RegistrationIntentService and waits behind a progress
 * dialog for its REGISTRATION_COMPLETE local broadcast. The receiver then reads the
 * SENT_TOKEN_TO_SERVER preference. True moves on to the referral screen in a fresh task. False
 * shows a failure toast and leaves the form open for another try.
 */
package com.garmedex.dogecoin.LogIn;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garmedex.dogecoin.LogIn.Gcm.QuickstartPreferences;
import com.garmedex.dogecoin.LogIn.Gcm.RegistrationIntentService;
import com.garmedex.dogecoin.R;
import com.garmedex.dogecoin.helper.SessionManager;

public class SignInMain extends AppCompatActivity{

    EditText name, email;
    Button signIn;
    ProgressDialog progressDialog;

    /**
     * Runs on the main thread for each completion broadcast and always dismisses the dialog first,
     * whichever way registration ended.
     */
    private final BroadcastReceiver mRegistrationBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progressDialog.dismiss();
            // A missing preference reads as false, so a service that never wrote it counts as a
            // failed sign-in.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(QuickstartPreferences.SENT_TOKEN_TO_SERVER, false)) {
                Intent it = new Intent(SignInMain.this, Referal.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                it.addCategory(Intent.CATEGORY_HOME);
                startActivity(it);
            } else {
                Toast.makeText(getApplicationContext(), "Sign In Failed, Please Try Again", Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_main);

        name = findViewById(R.id.name);
        email = findViewById(R.id.email);
        signIn = findViewById(R.id.signIn);

        progressDialog = new ProgressDialog(this);

        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Please Wait ... ");
        progressDialog.setCancelable(false);

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name is checked before email, so only the first empty field gets an error on
                // each tap.
                if (TextUtils.isEmpty(name.getText().toString().trim())) {
                    name.setError("Enter Your Name");
                } else if (TextUtils.isEmpty(email.getText().toString().trim())) {
                    email.setError("Enter Your Email");
                } else {
                    // Values are trimmed and passed as extras under SessionManager's NAME and
                    // EMAIL keys for the service to read.
                    Intent intent = new Intent(SignInMain.this, RegistrationIntentService.class);
                    intent.putExtra(SessionManager.NAME, name.getText().toString().trim());
                    intent.putExtra(SessionManager.EMAIL, email.getText().toString().trim());
                    startService(intent);
                    progressDialog.show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed; LocalBroadcastManager does not queue a broadcast sent
        // while paused, so that broadcast never reaches the receiver or dismisses the dialog.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter(QuickstartPreferences.REGISTRATION_COMPLETE));
    }

    @Override
    protected void onPause() {
        // Unregistering here pairs with the registration in onResume, so the receiver is never
        // registered twice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }
}
