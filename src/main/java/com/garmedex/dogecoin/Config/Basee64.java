/*
 * Converts strings to and from Base64 over UTF-8 bytes, either once (Encode/Decode) or twice
 * (Encode2/Decode2). Null input returns null, and an encoding failure is printed and also returns
 * null.
 */
package com.garmedex.dogecoin.Config;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Basee64 {


    public static String Decode(String code){

        String s=null;
        if (code!=null){
            try {
                 s = new String(Base64.decode(code, Base64.DEFAULT), "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }


    return s;
    }
    public static String Encode(String code){

        String s=null;
        if (code!=null){
            try {
                // Base64.DEFAULT appends a newline, which trim removes; for example "hi" gives
                // "aGk=".
                s= Base64.encodeToString(code.getBytes("UTF-8"),Base64.DEFAULT).trim();

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }


    return s;
        }


    public static String Decode2(String code){

        String s=null;
        if (code!=null){
            try {
                // Decodes twice, reversing Encode2; malformed input makes Base64.decode throw
                // IllegalArgumentException, which is not caught here.
                s = new String(Base64.decode(new String(Base64.decode(code, Base64.DEFAULT), "UTF-8"), Base64.DEFAULT), "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }


    return s;
    }

    public static String Encode2(String code){

        String s=null;
        if (code!=null){
            try {
                // Encodes the trimmed single encoding again, so "hi" becomes "aGk=" and then
                // "YUdrPQ==".
                s= Base64.encodeToString(Base64.encodeToString(code.getBytes("UTF-8"),Base64.DEFAULT).trim().getBytes("UTF-8"),Base64.DEFAULT).trim();

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }


    return s;
    }




}
