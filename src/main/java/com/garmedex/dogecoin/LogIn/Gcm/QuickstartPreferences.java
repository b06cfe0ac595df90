/*
 * Shared keys: a stored flag for the token upload and the registration-complete broadcast action.
 */
package com.garmedex.dogecoin.LogIn.Gcm;

public class QuickstartPreferences {

    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
}
