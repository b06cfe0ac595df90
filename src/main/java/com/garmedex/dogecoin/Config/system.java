/*
 * Prints a debug line to standard output behind a fixed app prefix.
 */
package com.garmedex.dogecoin.Config;

public class system {
    public static void out(String a) {
        System.out.println("doge coin-----------" + a);
    }
}
