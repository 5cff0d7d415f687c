/*
 * Holds the code and message shared by every server reply, exposed read-only through getters.
 */
package com.milalio.android.Beans;

/**
 * 服务器返回数据的公共部分
 */
public class BaseBean {

    private int code;

    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
