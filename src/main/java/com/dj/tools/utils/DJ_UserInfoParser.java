/*
 * Turns one JSON reply into a DJ_ResponseResultVO.
 */
package com.dj.tools.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class DJ_UserInfoParser {

    public DJ_ResponseResultVO parse(String json) throws JSONException {
        // Only malformed JSON throws; missing fields fall back to the opt defaults, an empty
        // string for text and 0 for code.
        JSONObject obj = new JSONObject(json);
        DJ_ResponseResultVO vo = new DJ_ResponseResultVO();
        vo.transType = obj.optString("transType");
        vo.code = obj.optInt("code");
        vo.msg = obj.optString("msg");
        vo.userId = obj.optString("userId");
        vo.token = obj.optString("token");
        vo.ext = obj.optString("ext");
        vo.notice = obj.optString("notice");
        vo.orderId = obj.optString("orderId");
        return vo;
    }
}
