/*
 * Implements IUnionManager with every method inert: commands and lifecycle hooks do nothing, each
 * capability check returns false, getBindInfo returns an empty array and versionName an empty
 * string. Unlike DefaultUnion, logout and exit here send no notification, and notifyLogoutSuc and
 * notifyExitSuc are themselves empty, so nothing reports completion. getUnionParam returns null,
 * which callers must allow for.
 */
package com.zenvovel.asdk.core.plugins.union.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.union.callback.QueryRealNameInfoCallback;
import com.zenvovel.asdk.core.plugins.union.entity.BindUserInfo;
import com.zenvovel.asdk.core.plugins.union.entity.OrderInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultUnionManager implements IUnionManager {
    /**
     * Both setParam overloads discard their input; nothing set here is returned by getUnionParam.
     */
    @Override
    public void setParam(JSONObject params) {

    }

    @Override
    public void setParam(JSONArray jsonArray) {

    }

    /**
     * Returns null rather than an empty JSONObject, so a caller reading fields from the result
     * must check for null first.
     */
    @Override
    public JSONObject getUnionParam() {
        return null;
    }

    @Override
    public void login(Activity activity) {

    }

    /**
     * Does nothing, and unlike DefaultUnion.logout it reports no success, so a caller waiting for
     * a logout result receives none.
     */
    @Override
    public void logout(Activity activity) {

    }

    @Override
    public void freeLogin(Activity activity) {

    }

    @Override
    public boolean isSupportFreeLogin() {
        return false;
    }

    @Override
    public void enterRealName(Activity activity) {

    }

    /**
     * This check is named isSupportEnterRealName, whereas DefaultUnion's is isSupportRealName;
     * both return false.
     */
    @Override
    public boolean isSupportEnterRealName() {
        return false;
    }

    @Override
    public boolean isSupportQueryRealNameInfo() {
        return false;
    }

    /**
     * The callback is never called, so code waiting on it is not resumed by this class.
     */
    @Override
    public void queryRealNameInfo(QueryRealNameInfoCallback callback) {

    }

    /**
     * This takes no PreOrderResult, unlike DefaultUnion.pay. The call is ignored.
     */
    @Override
    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo) {

    }

    @Override
    public void submitRoleInfoByEvent(EventData eventData) {

    }

    /**
     * These two notification hooks are empty, so calling them has no effect here.
     */
    @Override
    public void notifyLogoutSuc() {

    }

    @Override
    public void notifyExitSuc() {

    }

    /**
     * Exit sends no notification either, in contrast to DefaultUnion.exit.
     */
    @Override
    public void exit(Activity activity) {

    }

    @Override
    public boolean isSupportExitDialog() {
        return false;
    }

    @Override
    public boolean isSupportUserCenter() {
        return false;
    }

    @Override
    public void enterUserCenter(Activity activity) {

    }

    /**
     * A zero-length array, so the result can be iterated without a null check.
     */
    @Override
    public BindUserInfo[] getBindInfo() {
        return new BindUserInfo[0];
    }

    @Override
    public boolean isSupportBind() {
        return false;
    }

    @Override
    public void bind(int type) {

    }

    @Override
    public String versionName() {
        return "";
    }

    /**
     * All lifecycle, result, permission and configuration hooks from here on have empty bodies.
     */
    @Override
    public void onApplicationOnCreate(Application application) {

    }

    @Override
    public void onInitApiSuc() {

    }

    @Override
    public void onTerminate(Application application) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onStart(Activity activity) {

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
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onAttachBaseContext(Context base) {

    }
}
