package com.bytedance.ttgame.tob.common.host.delegate.api.delegate;

/**
 * The remote-config library.
 */
public interface LuffyDelegate {
}
