/*
 * Read-only code and display name; with no setters, the fields hold only what the parser that
 * builds the object writes in.
 */
package com.calvira.sdk.entity;

import java.io.Serializable;

/**
 * One phone area code, e.g. "86" for 中国大陆.
 */
public class DictArea implements Serializable {

    private static final long serialVersionUID = 1L;

    private String areaCode;
    private String areaName;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }
}
