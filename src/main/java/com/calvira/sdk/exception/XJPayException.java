/*
 * Passes both the numeric code and the message to XJBaseException, unlike the message-only
 * BaseXJException.
 */
package com.calvira.sdk.exception;

import com.calvira.sdk.base.exception.XJBaseException;

/**
 * A failed payment: the cashier's error code and message.
 */
public class XJPayException extends XJBaseException {

    public XJPayException(int code, String message) {
        super(code, message);
    }
}
