/*
 * Stand-in for the AnyThink (TopOn) ad SDK, which no public registry serves.
 */
package com.anythink.rewardvideo.api;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

public abstract class ATRewardVideoAutoEventListener {
    public void onAgainReward(ATAdInfo entity) {
    }

    public void onRewardedVideoAdAgainPlayStart(ATAdInfo entity) {
    }

    public void onRewardedVideoAdAgainPlayEnd(ATAdInfo entity) {
    }

    public void onRewardedVideoAdAgainPlayFailed(AdError errorInfo, ATAdInfo entity) {
    }

    public void onRewardedVideoAdAgainPlayClicked(ATAdInfo entity) {
    }

    public abstract void onRewardedVideoAdPlayStart(ATAdInfo entity);

    public abstract void onRewardedVideoAdPlayEnd(ATAdInfo entity);

    public abstract void onRewardedVideoAdPlayFailed(AdError errorInfo, ATAdInfo entity);

    public abstract void onRewardedVideoAdClosed(ATAdInfo entity);

    public abstract void onRewardedVideoAdPlayClicked(ATAdInfo entity);

    public abstract void onReward(ATAdInfo entity);

    public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {
    }

    public void onDownloadConfirm(Context context, ATAdInfo entity, ATNetworkConfirmInfo networkConfirmInfo) {
    }
}
