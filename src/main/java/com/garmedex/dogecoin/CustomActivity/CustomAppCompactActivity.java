/*
 * Adds nothing to AppCompatActivity, so a subclass behaves as a plain AppCompatActivity.
 */
package com.garmedex.dogecoin.CustomActivity;

import android.support.v7.app.AppCompatActivity;

public class CustomAppCompactActivity extends AppCompatActivity {
}
