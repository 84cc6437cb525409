/*
 * Makes one WebView the whole content of the activity, with JavaScript and DOM storage on and
 * UTF-8 as the default text encoding. setJsInterface runs before loadUrl(url()), so the page's
 * scripts can reach the registered objects from the first load. The WebView is resumed with the
 * activity and destroyed with it.
 */
package com.zenvovel.asdk.box.base;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Full-screen WebView page built in code: subclasses give the url and register their JS
 * interfaces on mWebView.
 */
public abstract class WebViewBaseActivity extends Activity {

    protected WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebView = new WebView(this);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        // A plain WebViewClient makes links load inside this WebView instead of being handed to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        setContentView(mWebView);
        setJsInterface();
        mWebView.loadUrl(url());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The view is destroyed before super.onDestroy, and mWebView must not be used after this
        // point.
        mWebView.destroy();
        super.onDestroy();
    }

    public Activity getActivity() {
        return this;
    }

    /**
     * 页面地址
     */
    public abstract String url();

    /**
     * 注册JS接口
     */
    public abstract void setJsInterface();
}
