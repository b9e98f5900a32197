package com.bytedance.frankie;

/**
 * A listener registered with Frankie's patch manager.
 */
public interface FrankieListener {
}
