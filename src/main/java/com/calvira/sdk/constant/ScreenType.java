/*
 * Holds the landscape value, which is the default of SdkConstants.screenType.
 */
package com.calvira.sdk.constant;

/**
 * Screen orientation the game asks for at authorization.
 */
public class ScreenType {
    public static final int SCREEN_LAND = 2;
}
