/*
 * Stand-in for the AnyThink (TopOn) ad SDK, which no public registry serves.
 */
package com.anythink.core.api;

public class ATNetworkConfirmInfo {
}
