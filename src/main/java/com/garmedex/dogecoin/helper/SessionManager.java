/*
 * Keeps the signed-in user's name, email, uid, coin balance, wallet address, referral code and a
 * cooldown deadline in the private SharedPreferences file "userinfo". Each method first reassigns
 * the static sharedPreferences field from the Activity or service it is given, so that field only
 * holds what the most recent call loaded. LogIn writes the whole profile and sets the session flag
 * that CheckSession reads, and each other setter overwrites one key. The balance is read back
 * through Basee64.Decode2. Only the service overload of InsertLiteCoin encodes with Encode2 before
 * writing, while LogIn and the Activity overload store the value exactly as passed.
 */
package com.garmedex.dogecoin.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.garmedex.dogecoin.Config.Basee64;
import com.garmedex.dogecoin.LogIn.Gcm.MyGcmListenerService;
import com.garmedex.dogecoin.LogIn.Gcm.RegistrationIntentService;

public class SessionManager {

    public static  SharedPreferences sharedPreferences;
    public static String PrefranceName = "userinfo";
    public static String NAME = "name";
    public static String EMAIL = "email";
    public static String Session = "session";
    public static String UID = "uid";
    /**
     * Preference key under which the coin balance string is stored.
     */
    public static String Coin = "bGl0ZUNvaW4=";
    public static String WalletAds = "walletAds";
    public static String Timer="timer";
    public static String ReferalCode="ReferalCode";
    /**
     * referalCode must not be null, since equals is called on it.
     */
    public static void LogIn(RegistrationIntentService activity, String uid, String email, String displayName, String coin, String walletAdd,String referalCode) {
        sharedPreferences = activity.getSharedPreferences(PrefranceName,Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(NAME,displayName);
        editor.putString(EMAIL,email);
        editor.putString(UID,uid);
        editor.putString(Coin,coin);
        editor.putString(WalletAds,walletAdd);
        editor.putBoolean(Session,true);
        // The literal text "null" means there is no referral code, so any code already stored is
        // kept and not overwritten.
        if (!referalCode.equals("null")) {
            editor.putString(ReferalCode,referalCode);
        }
        // commit applies all the puts above together and writes them synchronously before
        // returning.
        editor.commit();
    }
    public static boolean CheckSession(Activity activity)
    {
        sharedPreferences = activity.getSharedPreferences(PrefranceName,Context.MODE_PRIVATE);
        // Returns false when LogIn has never run, because the flag is then absent.
        return sharedPreferences.getBoolean(Session,false);
    }
    public static void InsertLiteCoin(Activity activity,String coin)
    {
        sharedPreferences = activity.getSharedPreferences(PrefranceName,Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor1 = sharedPreferences.edit();
        editor1.putString(Coin,coin);
        editor1.commit();
    }
    public static void InsertLiteCoin(MyGcmListenerService activity,String coin)
    {
        sharedPreferences = activity.getSharedPreferences(PrefranceName,Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor1 = sharedPreferences.edit();
        // Encodes before storing so the value matches the Decode2 call in getLiteCoin.
        editor1.putString(Coin,Basee64.Encode2(coin));
        editor1.commit();
    }
    public static void InsetWalletAddress(Activity activity,String address)
    {
        sharedPreferences = activity.getSharedPreferences(PrefranceName,Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor1 = sharedPreferences.edit();
        editor1.putString(WalletAds,address);
        editor1.commit();
    }
    public static void SetTimer(Activity activity)
    {
        sharedPreferences = activity.getSharedPreferences(PrefranceName,Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor1 = sharedPreferences.edit();

        // Stores a deadline rather than a start time: 30*60*1000 = 1,800,000 ms, so a call at time
        // t stores t + 1,800,000, thirty minutes ahead; the int product fits without overflow
        // before it is added to the long.
        editor1.putLong(Timer,System.currentTimeMillis()+(30*60*1000));
        editor1.commit();
    }
    public static String getUid(Activity activity)
    {
        sharedPreferences = activity.getSharedPreferences(PrefranceName,Context.MODE_PRIVATE);
        // Returns null until LogIn has stored a uid.
        return sharedPreferences.getString(UID, null);
    }
    public static String getLiteCoin(Activity activity)
    {
        sharedPreferences = activity.getSharedPreferences(PrefranceName,Context.MODE_PRIVATE);
        // When no balance has been stored, Decode2 receives null.
        return Basee64.Decode2(sharedPreferences.getString(Coin,null));
    }
    public static String getWalletAddress(Activity activity)
    {
        sharedPreferences = activity.getSharedPreferences(PrefranceName,Context.MODE_PRIVATE);
        return sharedPreferences.getString(WalletAds,null);
    }
    public static long GetTime(Activity activity)
    {
        sharedPreferences = activity.getSharedPreferences(PrefranceName,Context.MODE_PRIVATE);
        // Returns 0 if SetTimer has never run, which is earlier than any current time in
        // milliseconds.
        return sharedPreferences.getLong(Timer,0);
    }
}
