/*
 * Stand-in for the TapTap login SDK, which no public registry serves.
 */
package com.taptap.sdk;

public class AccessToken {
    public final String accessToken;

    public AccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
