/*
 * getReportExtra returns the one shared map itself, not a copy, so writes by any caller reach
 * every reader. Being a ConcurrentHashMap, it takes writes from several threads but rejects null
 * keys and values.
 */
package com.bytedance.ttgame.tob.common.host.api.internal;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Extra values the game hands in for the AppLog header; only "extra_*" keys are reported.
 */
public final class ExtraCapability {
    private static final Map<String, Object> REPORT_EXTRA = new ConcurrentHashMap<>();

    private ExtraCapability() {
    }

    public static Map<String, Object> getReportExtra() {
        return REPORT_EXTRA;
    }
}
