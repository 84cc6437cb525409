/*
 * Privacy checks: each call builds a fresh PrivacyHelper around the given Activity, so no helper
 * or state carries over between check and showAgreement calls.
 */
package com.zenvovel.asdk;

import android.app.Activity;

import com.zenvovel.asdk.privacy.PrivacyCallback;
import com.zenvovel.asdk.privacy.PrivacyHelper;

/**
 * 隐私政策检测类
 */
public class ZenvovelPrivacy {
    public static void check(Activity activity, PrivacyCallback callback) {
        new PrivacyHelper(activity).check(callback);
    }

    public static void showAgreement(Activity activity, String type) {
        new PrivacyHelper(activity).showAgreement(type);
    }
}
