package com.calvira.sdk;

/**
 * Report codes of EventReporter2.
 */
public class ReportConstants {
    public static final int DEFAULT_CODE = 0;
}
