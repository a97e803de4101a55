package com.common.myapplibrary.gson;

/**
 * The server's reply envelope {"state":"1","msg":"…","data":…}; state "1" is success.
 */
public class HttpResult<T> {
    private String state;
    private String msg;
    private T data;

    public String getState() {
        return state;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
