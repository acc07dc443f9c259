/*
 * Parsed server reply; when a field is missing from the JSON, the parser leaves an empty string or
 * 0.
 */
package com.dj.tools.utils;

/** 服务器返回结果 */
public class DJ_ResponseResultVO {
    public String transType;
    public int code;
    public String msg;
    public String userId;
    public String token;
    public String ext;
    public String notice;
    public String orderId;
}
