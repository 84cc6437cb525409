/*
 * Full-screen page that shows an agreement URL in a WebView, taking its title and URL from intent
 * extras. Script in the page can call showAgreement through the bridge named privacyJsInterface
 * with JSON holding a title and URL; each call opens another instance of this same activity on
 * top, and the back icon finishes only the current one.
 */
package com.zenvovel.asdk.privacy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.util.GsonHelper;
import com.zenvovel.asdk.core.util.ResUtils;

public class AgreementActivity extends Activity {

    /**
     * Extra keys that PrivacyDialog and PrivacyHelper also use when they start this activity.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
        setContentView(ResUtils.getIdentifier("zenvovel_asdk_zenvovel_privacy_agreement_activity", "layout"));
        ImageView topBack = findViewById(ResUtils.getIdentifier("zenvovel_asdk_zenvovel_privacy_agreement_activity_top_back_iv", "id"));
        TextView topTitle = findViewById(ResUtils.getIdentifier("zenvovel_asdk_zenvovel_privacy_agreement_activity_top_title_tv", "id"));
        WebView wv = findViewById(ResUtils.getIdentifier("zenvovel_asdk_zenvovel_privacy_agreement_activity_wv", "id"));
        Bundle bundle = getIntent().getExtras();
        // With no extras both stay null, so the title keeps its layout default and loadUrl
        // receives null.
        String title = null;
        String url = null;
        if (bundle != null) {
            title = bundle.getString(EXTRA_TITLE);
            url = bundle.getString(EXTRA_URL);
        }

        // An empty or missing title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(title)) {
            topTitle.setText(title);
        }
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // JavaScript, DOM storage and an app cache of 1024 * 1024 * 8 = 8,388,608 bytes are
        // enabled; PrivacyDialog uses the same settings.
        WebSettings settings = wv.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setPluginState(WebSettings.PluginState.ON);


        // Each setter exists only from the API level checked, so older devices skip it.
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
                // Gson maps the page's JSON onto ShowAgreementParam, whose title and URL become
                // the extras of the new instance.
                ShowAgreementParam param = GsonHelper.getGson().fromJson(json, ShowAgreementParam.class);
                Intent intent = new Intent(AgreementActivity.this, AgreementActivity.class);
                intent.putExtra(EXTRA_TITLE, param.getTitle());
                intent.putExtra(EXTRA_URL, param.getUrl());
                startActivity(intent);
            }
        }, "privacyJsInterface");
    }

    /**
     * Lays content out behind the status bar with the stable and full-screen layout flags, makes
     * the bar transparent on API 21 and up, and hides the action bar when the theme has one.
     */
    private void initWindow(){
        Window window = getWindow();
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(option);
        window.addFlags(
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (getActionBar() != null) {
            getActionBar().hide();
        }


    }

}
