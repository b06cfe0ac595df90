/*
 * Reports the given screen name to the app's screen tracking when constructed.
 */
package com.garmedex.dogecoin.GoogleAnalytics;

public class analytics {
    public analytics(String name) {
//        send to analytics for app
        MyApplication.getInstance().trackScreenView(name);
    }
}
