/*
 * Activity that shows a full-screen WebView loading the URL passed in the intent.
 */
package com.dj.tools.manager;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/** 公告页面 */
public class DJ_Notice extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The starting intent must carry the url extra.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
