/*
 * String prefixes for network log lines, each a bracketed word followed by a space so the text can
 * follow directly.
 */
package com.calvira.sdk;

/**
 * Prefixes of the network layer's log lines.
 */
public class LogTags {
    public static final String AUTH = "[auth] ";
    public static final String BACKGROUND = "[background] ";
    public static final String ACCOUNT = "[account] ";
    public static final String GAME_ROLE = "[gameRole] ";
    public static final String BIND_PHONE = "[bindPhone] ";
}
