/*
 * Stand-in for the TapTap login SDK, which no public registry serves.
 */
package com.taptap.sdk;

public class Profile {
    public final String openid;
    public final String name;

    public Profile(String openid, String name) {
        this.openid = openid;
        this.name = name;
    }
}
