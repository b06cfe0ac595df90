package com.garmedex.dogecoin.Config;

public class Config {
    public static String url = "http://www.app.example/android/";

}
