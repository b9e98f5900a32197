package com.bytedance.frankie.emulator;

/**
 * An emulator check that the host hands to Frankie.
 */
public interface EmulatorChecker {
}
