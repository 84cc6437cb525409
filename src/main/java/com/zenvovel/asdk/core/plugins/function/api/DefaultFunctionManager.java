/*
 * Implements IFunctionManager with no behavior at all: every method body is empty, and versionName
 * returns an empty string. Nothing is stored, so setCurBoxFunction, addBindAccountItem and
 * addShareItem leave no trace. No callback handed in is ever invoked.
 */
package com.zenvovel.asdk.core.plugins.function.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zenvovel.asdk.core.plugins.function.entity.CheckStatusInfo;
import com.zenvovel.asdk.core.plugins.function.entity.GridItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareItem;
import com.zenvovel.asdk.core.plugins.function.entity.ShareParams;
import com.zenvovel.asdk.core.plugins.function.listener.CheckAntiStatusCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenGetCallback;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultFunctionManager implements IFunctionManager {

    @Override
    public void showGameBox(Activity activity) {

    }

    /**
     * The callback is never called, so a caller waiting on it for a token gets neither a result
     * nor an error.
     */
    @Override
    public void getToken(TokenGetCallback callback) {

    }

    @Override
    public void withdrawal(Activity activity) {

    }

    @Override
    public void setPlayerId(String playerId) {

    }

    @Override
    public void share(Activity activity, ShareParams shareParams) {

    }

    /**
     * bindAccount and authorize start no activity here, so these calls produce nothing tied to
     * requestCode.
     */
    @Override
    public void bindAccount(Activity activity, int requestCode, String authTag) {

    }

    @Override
    public void authorize(Activity activity, int requestCode, String authTag) {

    }

    @Override
    public void authorizeReq(Map<String, Object> param, String authTag) {

    }

    @Override
    public void bindAccountReq(Map<String, Object> param, String authTag) {

    }

    @Override
    public void addBindAccountItem(GridItem item) {

    }

    /**
     * Items passed here are not kept in any collection.
     */
    @Override
    public void addShareItem(ShareItem item) {

    }

    /**
     * The callback never receives a status, so code that waits on it is not released by this
     * class.
     */
    @Override
    public void checkAntiStatus(CheckStatusInfo info, CheckAntiStatusCallback callback) {

    }

    /**
     * The function is discarded, so later calls such as showGameBox do not reach it.
     */
    @Override
    public void setCurBoxFunction(IFunction function) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * The lifecycle hooks inherited through IPluginManager are each empty.
     */
    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onApplicationOnCreate(Application application) {

    }

    @Override
    public void onAttachBaseContext(Context base) {

    }

    @Override
    public void onInitApiSuc() {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onTerminate(Application app) {

    }

    /**
     * Returns an empty string, not null.
     */
    @Override
    public String versionName() {
        return "";
    }

    /**
     * Both overloads drop their parameters without reading them.
     */
    @Override
    public void setParam(JSONArray params) {

    }

    @Override
    public void setParam(JSONObject params) {

    }
}
