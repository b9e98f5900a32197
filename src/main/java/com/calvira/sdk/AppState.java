/*
 * One public static string shared by all code in the process.
 */
package com.calvira.sdk;

/**
 * What the user left the game for from the user centre ("custom", "FindPassword"), or null.
 */
public class AppState {
    public static String state;
}
