/*
 * One method returns the whole map, keys and values as strings.
 */
package com.bytedance.frankie;

import java.util.Map;

/**
 * Supplies SDK name to version entries for Frankie.
 */
public interface SdkVersionMapProvider {
  Map<String, String> getSdkVersionMap();
}
