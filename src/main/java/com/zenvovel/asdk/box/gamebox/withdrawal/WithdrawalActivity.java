/*
 * Hosts the withdrawal web page and connects it to the account-binding flow. onCreate registers a
 * bind listener under the key "h5_withdrawal", and the page starts binding through the
 * withdrawalJsInterface bridge with that same key. The listener turns success or failure into a
 * JSON object and pushes it back into the page by calling WithdrawDeposit.onBindFinished. Each
 * resume also asks the page to refresh, and onDestroy removes the listener that onCreate
 * registered.
 */
package com.zenvovel.asdk.box.gamebox.withdrawal;

import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.zenvovel.asdk.box.base.WebViewBaseActivity;
import com.zenvovel.asdk.box.common.BoxCacheHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.function.FunctionListenerHelper;
import com.zenvovel.asdk.function.FunctionManager;
import com.zenvovel.asdk.function.auth.entity.AccountInfo;
import com.zenvovel.asdk.function.auth.listener.BindAccountListener;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalActivity extends WebViewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key must match the tag passed to bindAccount in the bridge below, so that the bind
        // result reaches this screen; onDestroy removes the listener by the same key.
        FunctionListenerHelper.getInstance().putBindAccountListener("h5_withdrawal", new BindAccountListener() {

            @Override
            public void onSuccess(AccountInfo accountInfo) {
                onBindAccountSuc(accountInfo);
            }

            @Override
            public void onFail(int scene, int error_code, String msg) {
                onBindAccountFail(scene, error_code, msg);
            }
        });
    }

    @Override
    public void setJsInterface() {
        // Each method annotated with @JavascriptInterface can be called from page scripts through
        // the object name given to addJavascriptInterface, and WebView runs those calls on a
        // background thread, not the main thread.
        WithdrawalJsInterface jsInterface = new WithdrawalJsInterface() {
            @JavascriptInterface
            @Override
            public void onBack() {
                finish();
            }

            @JavascriptInterface
            @Override
            public void showBox(int scene) {
                FunctionManager.getInstance().showGameBox(WithdrawalActivity.this);
            }

            @JavascriptInterface
            @Override
            public void bindAccount(int scene) {
                LogUtils.d("scene:" + scene);
                // The tag "h5_withdrawal" ties this request to the listener registered in
                // onCreate.
                FunctionManager.getInstance().bindAccount(WithdrawalActivity.this, scene, "h5_withdrawal");
            }

            @JavascriptInterface
            @Override
            public String getToken() {
                LogUtils.d("getToken");
                return BoxCacheHelper.getInstance().getToken();
            }
        };
        mWebView.addJavascriptInterface(jsInterface, "withdrawalJsInterface");
    }

    @Override
    public String url() {
        return BoxCacheHelper.getInstance().getWithdrawUrl();
    }

    /**
     * Builds the success payload {"code":200,"msg":"Bind Account
     * Success","data":{"bind_result":true,"user_id":...,"first_bind":...,"scene":...}}, where the
     * last three data values come from accountInfo.
     */
    private void onBindAccountSuc(AccountInfo accountInfo) {
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            result.put("code", 200);
            result.put("msg", "Bind Account Success");

            data.put("bind_result", true);
            data.put("user_id", accountInfo.getUserId());
            data.put("first_bind", accountInfo.isFirstBind());
            data.put("scene", accountInfo.getScene());
            result.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onBindFinished(result);
    }

    /**
     * Unlike success, code carries errorCode instead of 200 and bind_result is false. For example,
     * errorCode 1001 gives {"code":1001,"msg":...,"data":{"bind_result":false,"scene":...}}.
     */
    private void onBindAccountFail(int scene, int errorCode, String errorMsg) {
        JSONObject result = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            result.put("code", errorCode);
            result.put("msg", errorMsg);

            data.put("bind_result", false);
            data.put("scene", scene);
            result.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        onBindFinished(result);
    }

    /**
     * JSONObject.toString yields an object literal, so the script becomes
     * WithdrawDeposit.onBindFinished({...}) and the page gets an object, not a string. The work is
     * moved to the main thread and then queued on the view, so loadUrl runs on the main thread
     * whichever thread the listener is called on.
     */
    private void onBindFinished(JSONObject result) {
        LogUtils.d(result.toString());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:WithdrawDeposit.onBindFinished(" + result + ")");
                    }
                });
            }
        });
    }

    /**
     * Uses the same two-step posting as onBindFinished, but calls a page function that takes no
     * arguments.
     */
    private void onRefreshPage() {
        LogUtils.d("");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl("javascript:WithdrawDeposit.onRefreshPage()");
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        // This runs before super.onResume, but because the script is queued with post, it executes
        // only after this method returns.
        onRefreshPage();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Drops the listener registered in onCreate by the same key, so it no longer refers to
        // this finished activity.
        FunctionListenerHelper.getInstance().removeBindAccountListener( "h5_withdrawal");
        super.onDestroy();
    }
}
