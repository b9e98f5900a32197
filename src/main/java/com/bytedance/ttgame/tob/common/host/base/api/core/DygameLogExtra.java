/*
 * Wraps one string fixed at construction; getLogExtra returns it as given, null included.
 */
package com.bytedance.ttgame.tob.common.host.base.api.core;

/**
 * The log extra carried by the URL the game was opened with.
 */
public class DygameLogExtra {
    private final String logExtra;

    public DygameLogExtra(String logExtra) {
        this.logExtra = logExtra;
    }

    public String getLogExtra() {
        return logExtra;
    }
}
