/*
 * Reads the SIM card's country ISO code from TelephonyManager, for either a
 * RegistrationIntentService or an Activity.
 */
package com.garmedex.dogecoin.Config;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.garmedex.dogecoin.LogIn.Gcm.RegistrationIntentService;

public class ImeiAndCountryCode {

    /**
     * Returns the same value as SimCountry for the same service.
     */
    public static String code(RegistrationIntentService activity){

        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimCountryIso();
    }
    public static String SimCountry(RegistrationIntentService activity){
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimCountryIso();
    }
    /**
     * Overload for any Activity, so callers outside the registration service get the same lookup.
     */
    public static String SimCountry(Activity activity){
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getSimCountryIso();
    }

}
