/*
 * Declares what the host hands to its plugins, which is at present only a holder for network
 * helpers.
 */
package com.bytedance.ttgame.tob.common.host.base.api.core;

/**
 * What the host gives its plugins.
 */
public interface IPluginContext {

    NetUtils getNetUtils();

    /**
     * Network helpers a channel plugin offers.
     */
    interface NetUtils {
    }
}
