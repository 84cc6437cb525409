/*
 * Gives IFunction a do-nothing base: every lifecycle, parameter and request method has an empty
 * body, and versionName returns an empty string. The only logic is wiring. onCreate calls the four
 * add-item hooks in a fixed order. The two callback getters build callbacks that forward into
 * onClientAuthorize and reqAuthorizeInfo, so a subclass that overrides those methods receives
 * whatever the callbacks are given.
 */
package com.zenvovel.asdk.core.plugins.function.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zenvovel.asdk.core.plugins.function.entity.AuthorizeItem;
import com.zenvovel.asdk.core.plugins.function.entity.GridCallback;
import com.zenvovel.asdk.core.plugins.function.entity.GridItem;
import com.zenvovel.asdk.core.plugins.function.listener.AuthorizeCallback;
import com.zenvovel.asdk.core.plugins.function.listener.TokenCallback;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultFunction implements IFunction {

    @Override
    public void showGameBox(Activity activity) {

    }

    @Override
    public void getToken(TokenCallback callback) {

    }

    @Override
    public void withdrawal(Activity activity) {

    }

    @Override
    public void setPlayerId(String playerId) {

    }

    @Override
    public void reqAuthorizeInfo(Map<String, Object> param, String authTag) {

    }

    @Override
    public void bindAccountReq(Activity activity, Map<String, Object> param, String authTag) {

    }

    @Override
    public void onClientAuthorize(String authTag) {

    }

    /**
     * Builds a new anonymous callback on each call instead of caching one. It forwards the item's
     * auth tag to onClientAuthorize, which is empty here unless a subclass overrides it.
     */
    @Override
    public GridCallback getBindAccountCallback() {
        return new GridCallback() {
            @Override
            public void onCallback(GridItem item) {
                // item is dereferenced directly, so a null item throws NullPointerException.
                onClientAuthorize(item.getAuthTag());
            }
        };
    }

    @Override
    public AuthorizeCallback getAuthorizeCallback() {
        return new AuthorizeCallback() {
            @Override
            public void onAuthorize(AuthorizeItem item) {
                onClientAuthorize(item.getAuthTag());
            }

            @Override
            public void onAuthorizeReq(Map<String, Object> param, String authTag) {
                // Passes param and authTag through unchanged, so dynamic dispatch reaches a
                // subclass's reqAuthorizeInfo.
                reqAuthorizeInfo(param, authTag);
            }
        };
    }

    /**
     * Runs the authorize, bind account, share and anti watcher registration hooks in that order. A
     * subclass that overrides onCreate without calling super skips all four.
     */
    @Override
    public void onCreate(Activity activity) {
        addAuthorizeItem();
        addBindAccountItem();
        addShareItem();
        addAntiWatcherItem();
    }

    @Override
    public void addAuthorizeItem() {

    }

    @Override
    public void addBindAccountItem() {

    }

    @Override
    public void addShareItem() {

    }

    @Override
    public void addAntiWatcherItem() {

    }

    @Override
    public void onInitApiSuc() {

    }

    /**
     * The lifecycle hooks inherited from IPlugin are all empty, so a subclass that overrides one
     * of them needs no call to super for it.
     */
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
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onApplicationOnCreate(Application application) {

    }

    @Override
    public void onAttachBaseContext(Context base) {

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
     * Returns an empty string rather than null.
     */
    @Override
    public String versionName() {
        return "";
    }

    /**
     * Both setParam overloads ignore their argument.
     */
    @Override
    public void setParam(JSONArray params) {

    }

    @Override
    public void setParam(JSONObject params) {

    }
}
