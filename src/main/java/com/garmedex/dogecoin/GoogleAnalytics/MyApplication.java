/*
 * Keeps the running Application in a static field from onCreate on, so getInstance returns null
 * only before the process has created the application.
 */
package com.garmedex.dogecoin.GoogleAnalytics;

import android.app.Application;

import com.garmedex.dogecoin.Config.system;

/**
 * The app's Application class. No analytics package is served here, so trackScreenView writes the
 * screen view through Config.system.out as a plain stand-in for the analytics tracker.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public void trackScreenView(String screenName) {
        system.out("screen view: " + screenName);
    }
}
