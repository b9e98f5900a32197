/*
 * Runs one poll step for a PollOwner: it clears the owner's polling flag, passes the owner's
 * pollConfig to an external call, and reports that call's int result with
 * PollOwner.updateProgress(owner, 0, result). It then cancels the timer when one was given.
 */
package com.calvira.sdk;

import java.util.Timer;
import java.util.TimerTask;

public class PollTimerTask extends TimerTask {
    public final PollOwner owner;
    public final Timer timer;
    public PollTimerTask(PollOwner owner, Timer timer) {
        this.owner = owner;
        this.timer = timer;
    }
    /**
    * 定时器任务
    */
    @Override
    public void run() {
        try {
            PollOwner.setPolling(this.owner, false);

            int result = com.baidu.xenv.k.c.f(this.owner.pollConfig);
            PollOwner.updateProgress(this.owner, 0, result);

            // Cancelling the timer after the first run makes the task fire only once.
            Timer t = this.timer;
            if (t != null) {
                t.cancel();
            }
        } catch (Throwable ignored) {

        }
    }
}
