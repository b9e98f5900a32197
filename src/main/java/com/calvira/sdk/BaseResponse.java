/*
 * Holds the code, msg and exts strings that every response carries, and offers plain accessors, a
 * shallow clone and a toString that prints all three fields.
 */
package com.calvira.sdk;

import java.io.Serializable;

/*
 * 返回对象基类
 */
public class BaseResponse implements Cloneable, Serializable {


    private static final long serialVersionUID = 8332759807975698187L;

    /*
     * 返回code结果
     */
    private String code;

    /*
     * 信息文本，成功或错误信息
     */
    private String msg;

    /*
     * 拓展字段
     */
    private String exts;


    /**
     * Relies on Object.clone, so the copy is field-for-field and shares the same String
     * references. That is enough here because strings are immutable. It works only because the
     * class implements Cloneable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getCode() {
        return code;
    }

    public String getExts() {
        return exts;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setExts(String exts) {
        this.exts = exts;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Null fields print as the text null inside the quotes, for example code='null'.
     */
    @Override
    public String toString() {
        return "BaseResponse{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", exts='" + exts + '\'' +
                '}';
    }
}
