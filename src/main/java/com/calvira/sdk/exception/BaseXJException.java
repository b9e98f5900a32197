/*
 * Message-only subclass that passes straight to the XJBaseException(String) constructor, so no
 * error code is given.
 */
package com.calvira.sdk.exception;

import com.calvira.sdk.base.exception.XJBaseException;

/**
 * The SDK exception under the name the network layer uses; all of its behaviour is XJBaseException's.
 */
public class BaseXJException extends XJBaseException {

    public BaseXJException(String message) {
        super(message);
    }
}
