package com.bytedance.ttgame.tob.common.host.base.api.core;

/**
 * An interceptor the game registers on the channel's init.
 */
public interface InitInterceptor {
}
