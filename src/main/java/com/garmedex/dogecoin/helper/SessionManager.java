package com.garmedex.dogecoin.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.garmedex.dogecoin.Config.Basee64;
import com.garmedex.dogecoin.LogIn.Gcm.MyGcmListenerService;
import com.garmedex.dogecoin.LogIn.Gcm.RegistrationIntentService;

/**
 * Static helpers over one private preferences file. Every call fetches the file again and writes
 * with commit(), which blocks until the data is saved.
 */
public class SessionManager {

    public static  SharedPreferences sharedPreferences;
    public static String PrefranceName = "userinfo";
    public static String NAME = "name";
    public static String EMAIL = "email";
    public static String Session = "session";
    public static String UID = "uid";
    public static String Coin = "bGl0ZUNvaW4=";
    public static String WalletAds = "walletAds";
    public static String Timer="timer";
    public static String ReferalCodee="ReferalCode";
    /**
     * ReferalCode must not be null, since equals is called on it.
     */
    public static void LogIn(RegistrationIntentService activity, String uid, String email, String displayName, String lights, String walletAdd,String ReferalCode) {
        sharedPreferences = activity.getSharedPreferences(PrefranceName,Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(NAME,displayName);
        editor.putString(EMAIL,email);
        editor.putString(UID,uid);
        editor.putString(Coin,lights);
        editor.putString(WalletAds,walletAdd);
        // CheckSession reads this flag. It stays false until this login runs.
        editor.putBoolean(Session,true);
        // The literal text "null" means no referral code, and any code stored earlier stays in
        // place.
        if (!ReferalCode.equals("null")) {
            editor.putString(ReferalCodee,ReferalCode);
        }
        editor.commit();
    }
    public static boolean CheckSession(Activity activity)
    {
        boolean session;
        sharedPreferences = activity.getSharedPreferences(PrefranceName,Context.MODE_PRIVATE);
        session = sharedPreferences.getBoolean(Session,false);
        return session;
    }
    /**
     * Stores the value as given, but getLiteCoin decodes on read. The value must already be in the
     * form Basee64.Decode2 expects.
     */
    public static void InsertLiteCoin(Activity activity,String LiteCoinArray)
    {
        sharedPreferences = activity.getSharedPreferences(PrefranceName,Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor1 = sharedPreferences.edit();
        editor1.putString(Coin,LiteCoinArray);
        editor1.commit();
    }
    /**
     * This overload encodes before storing, which matches the decode in getLiteCoin.
     */
    public static void InsertLiteCoin(MyGcmListenerService activity,String LiteCoinArray)
    {
        sharedPreferences = activity.getSharedPreferences(PrefranceName,Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor1 = sharedPreferences.edit();
        editor1.putString(Coin,Basee64.Encode2(LiteCoinArray));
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

        // Stores an absolute deadline 30 minutes ahead: 30*60*1000 = 1,800,000 ms added to now.
        long timmme = System.currentTimeMillis()+(30*60*1000);
        editor1.putLong(Timer,timmme);
        editor1.commit();
    }
    public static String getUid(Activity activity)
    {
        String Uid;
        sharedPreferences = activity.getSharedPreferences(PrefranceName,Context.MODE_PRIVATE);
        // Null until LogIn has stored a uid.
        Uid = sharedPreferences.getString(UID, null);
        return Uid;
    }
    public static String getLiteCoin(Activity activity)
    {
        String lightCoin;
        sharedPreferences = activity.getSharedPreferences(PrefranceName,Context.MODE_PRIVATE);
        lightCoin = sharedPreferences.getString(Coin,null);
        // The stored form is encoded, so every read decodes it.
        return Basee64.Decode2(lightCoin);
    }
    public static String getWalletAddress(Activity activity)
    {
        String walletAddress;
        sharedPreferences = activity.getSharedPreferences(PrefranceName,Context.MODE_PRIVATE);
        walletAddress = sharedPreferences.getString(WalletAds,null);
        return walletAddress;
    }
    public static long GetTime(Activity activity)
    {
        long time;
        sharedPreferences = activity.getSharedPreferences(PrefranceName,Context.MODE_PRIVATE);
        // 0 when SetTimer has never run, a time already in the past compared with
        // currentTimeMillis.
        time= sharedPreferences.getLong(Timer,0);
        return time;
    }
}
