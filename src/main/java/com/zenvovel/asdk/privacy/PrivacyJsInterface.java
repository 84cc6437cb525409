/*
 * Bridge method page script calls with JSON to open agreements.
 */
package com.zenvovel.asdk.privacy;

import android.webkit.JavascriptInterface;

public interface PrivacyJsInterface {
    @JavascriptInterface
    void showAgreement(String json);// 前端触发调用的方法
}
