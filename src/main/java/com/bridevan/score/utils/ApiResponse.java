/*
 * A generic server response envelope of code, message and data.
 */
package com.bridevan.score.utils;

/** The server's envelope {code, message, data}; code 0 is success. */
public class ApiResponse<T> {
    /**
     * Defaults to -1 so that an envelope never filled in reads as a failure.
     */
    public int code = -1;
    public String message = "";
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
