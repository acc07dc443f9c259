/*
 * Asks the server for an order's payment result by posting the configured app id and the order id.
 * The parsed reply is then mapped onto the caller's DJ_CheckPayCallback. Because
 * DJ_HttpUtils.doPost delivers results on the main thread, both callbacks run there.
 */
package com.dj.tools.http;

import android.app.Activity;

import com.dj.tools.manager.DJ_GameInit;
import com.dj.tools.utils.DJ_CallBackResult;
import com.dj.tools.utils.DJ_Constants;
import com.dj.tools.utils.DJ_HttpUtils;
import com.dj.tools.utils.DJ_Log;
import com.dj.tools.utils.DJ_ResponseResultVO;
import com.dj.tools.utils.DJ_UserInfoParser;
import com.dj.tools.utils.UrlRequestCallBack;

import java.util.HashMap;
import java.util.Map;

/** 向服务器查询订单支付结果 */
public class DJ_CheckPay {
    private Activity mActivity;

    public DJ_CheckPay(Activity activity) {
        mActivity = activity;
    }

    public void checkPayInfo(String orderId, final DJ_CheckPayCallback callback) {
        Map<String, String> data = new HashMap<String, String>();
        // DJ_GameInit.initGameInfo must have run first; otherwise the app id is null and is sent
        // as an empty value.
        data.put("AppId", DJ_GameInit.appId);
        data.put("OrderId", orderId);
        new DJ_HttpUtils().doPost(mActivity, DJ_Constants.URL_CHECK_PAY, data, new UrlRequestCallBack() {
            @Override
            public void urlRequestStart(DJ_CallBackResult result) {
            }

            @Override
            public void urlRequestEnd(DJ_CallBackResult result) {
                DJ_ResponseResultVO rt = (DJ_ResponseResultVO) result.obj;
                // A reply code of 0 means success. A reply with no code field is parsed as 0, so
                // it also counts as success.
                if (rt.code == 0) {
                    callback.onSuccess(rt.msg);
                } else {
                    callback.onFail(rt.code, rt.msg);
                }
            }

            @Override
            public void urlRequestException(DJ_CallBackResult result) {
                DJ_Log.e("checkPay exception: " + result.param);
                // Network, HTTP-status and JSON-parse failures all end here, reported as code -1
                // with one fixed message.
                callback.onFail(-1, "网络异常，请稍后再试");
            }
        }, new DJ_UserInfoParser());
    }
}
