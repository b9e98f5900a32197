/*
 * Poll state shared across threads, changed through the static setters by whichever thread runs
 * the poll.
 */
package com.calvira.sdk;

import org.json.JSONObject;

/**
 * Owner of a PollTimerTask: its config, whether a poll is running and the last progress and result.
 */
public class PollOwner {
    public JSONObject pollConfig;
    public volatile boolean polling;
    public volatile int progress;
    public volatile int result;

    public static void setPolling(PollOwner owner, boolean polling) {
        owner.polling = polling;
    }

    /**
     * These are two separate volatile writes, so a reader may briefly see the new progress with
     * the old result.
     */
    public static void updateProgress(PollOwner owner, int progress, int result) {
        owner.progress = progress;
        owner.result = result;
    }
}
