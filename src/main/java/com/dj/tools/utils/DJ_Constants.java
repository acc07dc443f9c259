/*
 * Relative endpoint paths; DJ_HttpUtils appends them directly to DJ_GameInit.serverUrl, adding no
 * separator.
 */
package com.dj.tools.utils;

/** 服务器接口路径，拼接在配置的 serverUrl 之后 */
public class DJ_Constants {
    public static final String URL_LOGIN = "dj/login";
    public static final String URL_PAY = "dj/order";
    public static final String URL_CHECK_PAY = "dj/checkPay";
}
