package com.bytedance.ttgame.tob.common.host.delegate.api.delegate;

/**
 * The network library.
 */
public interface TTNetDelegate {
}
