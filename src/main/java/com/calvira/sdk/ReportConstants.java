/*
 * The only report code defined here is the default, zero.
 */
package com.calvira.sdk;

/**
 * Report codes of EventReporter.
 */
public class ReportConstants {
    public static final int DEFAULT_CODE = 0;
}
