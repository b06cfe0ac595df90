/*
 * Picks a random coin amount from 500 to 999 inclusive, with a new Random on each call.
 */
package com.garmedex.dogecoin.MainPart.basic;

import java.util.Random;

public class random {
    public static int getRandom(){
        Random r = new Random();
        int Low = 500;
        int High = 1000;
        int Coin = r.nextInt(High-Low) + Low;
        return Coin;
    }

}
