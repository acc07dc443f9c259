/*
 * Builds form requests for login and payment and posts them to the configured server. doPost
 * encodes the parameters and calls urlRequestStart on the caller's thread. The network call and
 * JSON parsing then run on a new thread, and the result comes back on the main thread through
 * urlRequestEnd or urlRequestException. One result object is shared across these steps.
 */
package com.dj.tools.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dj.tools.manager.DJ_GameInit;
import com.dj.tools.manager.DJ_PayParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class DJ_HttpUtils {
    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 10000;

    public static Map<String, String> getLoginInfoRequest(DJ_UserInfoVo userInfo) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("AppId", DJ_GameInit.appId);
        map.put("ChannelToken", userInfo.getChannelToken());
        return map;
    }

    /**
     * Amount goes out as the decimal text of the int, e.g. 600 becomes "600".
     */
    public static Map<String, String> getPayInfoRequest(DJ_PayParams payParams, DJ_UserInfoVo userInfo) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("AppId", DJ_GameInit.appId);
        map.put("UserId", userInfo.getUserId());
        map.put("Token", userInfo.getToken());
        map.put("OrderId", payParams.getOrderId());
        map.put("Amount", String.valueOf(payParams.getAmount()));
        map.put("ProductName", payParams.getProductName());
        return map;
    }

    public void doPost(Context context, final String url, Map<String, String> params,
                       final UrlRequestCallBack callBack, final DJ_UserInfoParser parser) {
        final DJ_CallBackResult result = new DJ_CallBackResult();
        result.url = url;
        // Encoding happens before the thread starts, so changing the map after doPost returns does
        // not affect the request.
        result.param = encode(params);
        // Runs synchronously on the calling thread, before any network work.
        callBack.urlRequestStart(result);

        // Handler on the main looper, so the end or exception callback runs on the main thread
        // whatever thread called doPost.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                try {
                    // The full URL is serverUrl followed by the relative path, with nothing
                    // between them.
                    result.backString = post(DJ_GameInit.serverUrl + url, result.param);
                    // A parse failure is handled like a network failure, so a reply that is not
                    // JSON also ends in urlRequestException.
                    result.obj = parser.parse(result.backString);
                    ok = true;
                } catch (Exception e) {
                    DJ_Log.e("doPost " + url + " failed: " + e);
                }
                // Copied into a final local because the inner Runnable can only capture
                // effectively final variables.
                final boolean success = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callBack.urlRequestEnd(result);
                        } else {
                            callBack.urlRequestException(result);
                        }
                    }
                });
            }
        }).start();
    }

    private static String encode(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Null values are sent as empty strings, e.g. {AppId=null} becomes AppId=.
                String value = entry.getValue() == null ? "" : entry.getValue();
                // Key and value are both URL-encoded as UTF-8, so a space becomes + and an &
                // inside a value becomes %26; pairs follow HashMap iteration order.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    private static String post(String address, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Any status other than 200 becomes an exception, so an error body is never parsed.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) != -1) {
                buf.write(b, 0, n);
            }
            in.close();
            // The body is decoded only after it is fully read, so multibyte characters split
            // across 4096-byte chunks stay intact.
            return buf.toString("UTF-8");
        } finally {
            // Runs on both the success path and the failure path.
            conn.disconnect();
        }
    }
}
