package com.calvira.sdk;

import com.calvira.sdk.base.XJBaseFunction;

/**
 * Base of ShareManager: builds the share adapters by class name (newInstanceOf).
 */
public class ShareBase extends XJBaseFunction {
}
