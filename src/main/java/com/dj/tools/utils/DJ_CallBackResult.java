/*
 * Mutable holder for one request: URL, encoded body, raw reply and parsed object, all filled in by
 * DJ_HttpUtils.doPost.
 */
package com.dj.tools.utils;

public class DJ_CallBackResult {
    public Object obj;
    public String url;
    public String param;
    public String backString;
}
