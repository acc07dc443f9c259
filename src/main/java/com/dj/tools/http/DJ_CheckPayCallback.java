/*
 * Receives a payment-check outcome: the server message on success, or a code and a message on
 * failure.
 */
package com.dj.tools.http;

public interface DJ_CheckPayCallback {
    void onSuccess(String msg);

    void onFail(int code, String msg);
}
