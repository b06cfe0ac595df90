/*
 * Holds the base server address that request paths such as ReferalCode.php are appended to.
 */
package com.garmedex.dogecoin.Config;

public class Config {
    public static String url = "https://www.app.example/android/";

}
