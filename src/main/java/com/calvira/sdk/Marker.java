/*
 * Holds a single integer constant, zero, as the default marker value.
 */
package com.calvira.sdk;

/**
 * Marker values for swallowed errors.
 */
public class Marker {
    public static final int DEFAULT = 0;
}
