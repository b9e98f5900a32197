/*
 * A single callback for failed real-name certification.
 */
package com.calvira.sdk.callback;

/**
 * Tells the game that real-name certification failed.
 */
public interface CertificationCallBack {
    void onCertificationFailed();
}
