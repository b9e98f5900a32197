/*
 * Adds no fields and reuses the activation report's phone, version, IP and build-time timestamp.
 */
package com.calvira.sdk.http.request;

/**
 * Device-active heartbeat report, with the fields of the activation report.
 */
public class DeviceActiveRequest extends ActivationNumRequest {

    private static final long serialVersionUID = 1L;
}
