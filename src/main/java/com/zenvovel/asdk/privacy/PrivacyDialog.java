/*
 * Consent dialog built through its Builder from an activity, an optional callback and a page URL,
 * which it loads into a WebView. Agreeing stores true under zenvovel_asdk_privacy_agree through
 * SpUtils, dismisses the dialog and calls onAgree; rejecting dismisses it, finishes the activity
 * and ends the process. Links in the page reach the showAgreement bridge, which opens
 * AgreementActivity from the owning activity. show() sizes the window as a share of the display
 * once the dialog is up.
 */
package com.zenvovel.asdk.privacy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.sp.SpUtils;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.core.util.ResUtils;
import com.zenvovel.asdk.core.util.ScreenUtils;

public class PrivacyDialog extends AlertDialog {

    /**
     * Copied from the Builder; activity also starts agreement pages and is finished on reject.
     */
    private final Activity activity;
    private final PrivacyCallback callback;
    private final String url;


    /**
     * 从Builder拿到我想要的东西
     * @param builder
     */
    private PrivacyDialog(Builder builder){
        // builder.activity becomes the dialog's context, so it must be set before build; the style
        // is looked up by resource name.
        super(builder.activity, ResUtils.getIdentifier("zenvovel_asdk_dialog_style", "style"));
        this.activity = builder.activity;
        this.callback = builder.callback;
        this.url = builder.url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getIdentifier("zenvovel_asdk_zenvovel_privacy_dialog", "layout"));
        // Back key and outside taps cannot close it, so one of the two buttons is the only way
        // out.
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Button rejectBtn = findViewById(ResUtils.getIdentifier("zenvovel_asdk_zenvovel_privacy_dialog_reject_btn", "id"));
        Button agreeBtn = findViewById(ResUtils.getIdentifier("zenvovel_asdk_zenvovel_privacy_dialog_agree_btn", "id"));
        WebView wv = findViewById(ResUtils.getIdentifier("zenvovel_asdk_zenvovel_privacy_dialog_wv", "id"));
        // WebView settings match those in AgreementActivity, including the 8 MB app cache.
        WebSettings settings = wv.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setPluginState(WebSettings.PluginState.ON);


        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }


        settings.getAllowFileAccess();
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setAppCacheEnabled(true);
        settings.setBuiltInZoomControls(false);

        wv.loadUrl(url);
        wv.addJavascriptInterface(new PrivacyJsInterface() {
            @JavascriptInterface
            @Override
            public void showAgreement(String json) {
                LogUtils.d("js:" + json);
                ShowAgreementParam param = GsonHelper.getGson().fromJson(json, ShowAgreementParam.class);
                // Started from the owning activity, with the title and URL read from the page's
                // JSON.
                Intent intent = new Intent(activity, AgreementActivity.class);
                intent.putExtra(AgreementActivity.EXTRA_TITLE, param.getTitle());
                intent.putExtra(AgreementActivity.EXTRA_URL, param.getUrl());
                activity.startActivity(intent);
            }
        }, "privacyJsInterface");


        rejectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejection ends the app: the dialog is dismissed, the activity finished, then the
                // process is killed and the VM exits.
                PrivacyDialog.this.dismiss();
                activity.finish();
                Process.killProcess(Process.myPid());
                System.exit(0);

            }
        });
        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //存储同意的情况
                SpUtils.put(activity, "zenvovel_asdk_privacy_agree", true);
                PrivacyDialog.this.dismiss();
                // Callback is optional; without one, agreeing only stores the flag and dismisses.
                if (callback != null) {
                    callback.onAgree();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        Display display = this.activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Portrait takes 80% of the display width and 60% of its height, e.g. 1080x2340 gives
        // 864x1404; landscape bases both sides on the display height, 80% wide and 90% tall, e.g.
        // height 1080 gives 864x972.
        if (ScreenUtils.isPortrait(activity)) { // 竖屏时
            // 按屏幕比例适配手机,特别是在平板上
            lp.width = (int) (display.getWidth() * 0.8);
            lp.height = (int) (display.getHeight() * 0.6);
        } else { // 横屏时
            // 按屏幕比例适配手机
            lp.width = (int) (display.getHeight() * 0.8);
            lp.height = (int) (display.getHeight() * 0.9);
        }
        //为了防止對话框内容中包含输入框，被软键盘顶起
        window.setAttributes(lp);
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Setters return the builder for chaining; build hands it to the private constructor, so
     * activity must be set first.
     */
    public static final class Builder{

        private Activity activity;
        private PrivacyCallback callback;
        private String url;

        public Builder activity(Activity activity){
            this.activity = activity;
            return this;
        }

        public Builder callback(PrivacyCallback callback){
            this.callback = callback;
            return this;
        }

        public Builder url(String url){
            this.url = url;
            return this;
        }

        public PrivacyDialog build(){
            return new PrivacyDialog(this);
        }

    }

}
