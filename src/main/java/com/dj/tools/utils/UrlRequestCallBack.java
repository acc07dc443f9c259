/*
 * Request hooks; doPost calls start first, then one of end or exception.
 */
package com.dj.tools.utils;

public interface UrlRequestCallBack {
    void urlRequestStart(DJ_CallBackResult result);

    void urlRequestEnd(DJ_CallBackResult result);

    void urlRequestException(DJ_CallBackResult result);
}
