/*
 * One callback gives the load's outcome as a flag plus error text.
 */
package com.bytedance.frankie;

/**
 * Result of a forced remote patch load.
 */
public interface FrankieLoadListener {
  void onLoadResult(boolean success, String errorMsg);
}
