/*
 * Called just before the game exits.
 */
package com.calvira.sdk.callback;

/**
 * Tells the game that it is about to exit.
 */
public interface ExitCallBack {
    void onExit();
}
