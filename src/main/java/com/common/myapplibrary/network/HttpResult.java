/*
 * Gson fills the private fields by name from the JSON, and there are no setters. A missing code
 * stays 0, so isSuccess is false.
 */
package com.common.myapplibrary.network;

/**
 * Every endpoint's answer: {"code":200,"msg":"...","data":...}; code 200 is success.
 */
public class HttpResult<T> {
    public static final int SUCCESS = 200;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == SUCCESS;
    }
}
