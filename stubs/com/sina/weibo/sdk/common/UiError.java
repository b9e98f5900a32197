/*
 * Stand-in for the Sina Weibo SDK, which no public registry serves.
 */
package com.sina.weibo.sdk.common;

public class UiError {
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
