/*
 * Implements IUnion with behaviour that needs no outside service: login, payment, real-name,
 * user-centre, binding and every lifecycle hook do nothing, and each isSupport query answers
 * false. Only logout and exit do anything: they report success through UnionHelper inside the call
 * itself. Callers waiting on login, pay or real-name results get no notification from this class.
 */
package com.zenvovel.asdk.core.plugins.union.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.zenvovel.asdk.core.plugins.UnionHelper;
import com.zenvovel.asdk.core.plugins.analytics.entity.EventData;
import com.zenvovel.asdk.core.plugins.analytics.entity.RoleInfo;
import com.zenvovel.asdk.core.plugins.union.callback.QueryRealNameInfoCallback;
import com.zenvovel.asdk.core.plugins.union.entity.BindUserInfo;
import com.zenvovel.asdk.core.plugins.union.entity.OrderInfo;
import com.zenvovel.asdk.core.plugins.union.entity.PreOrderResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class DefaultUnion implements IUnion {

    /**
     * Both setParam overloads ignore their input, so no configuration changes how this class
     * behaves.
     */
    @Override
    public void setParam(JSONObject jsonObject) {

    }

    @Override
    public void setParam(JSONArray jsonArray) {

    }

    @Override
    public void login(Activity activity) {

    }

    /**
     * Reports logout success at once through UnionHelper without contacting any account service.
     * The activity is not used.
     */
    @Override
    public void logout(Activity activity) {
        UnionHelper.notifyLogoutSuc();
    }

    @Override
    public void freeLogin(Activity activity) {

    }

    /**
     * Returns false, so callers that check before calling freeLogin are told the feature is
     * absent. freeLogin itself does nothing either way.
     */
    @Override
    public boolean isSupportFreeLogin() {
        return false;
    }

    /**
     * Both this and isSupportQueryRealNameInfo return false. enterRealName and queryRealNameInfo
     * do nothing, so the callback passed in is never invoked.
     */
    @Override
    public boolean isSupportRealName() {
        return false;
    }

    @Override
    public void enterRealName(Activity activity) {

    }

    @Override
    public boolean isSupportQueryRealNameInfo() {
        return false;
    }

    @Override
    public void queryRealNameInfo(QueryRealNameInfoCallback callback) {

    }

    /**
     * Ignores the order, role and pre-order result. No payment flow starts and no result is
     * reported from here.
     */
    @Override
    public void pay(Activity activity, OrderInfo orderInfo, RoleInfo roleInfo, PreOrderResult preOrderResult) {

    }

    @Override
    public void submitRoleInfoByEvent(EventData eventData) {

    }

    /**
     * Exit is treated as immediately successful and reported through UnionHelper, the same way
     * logout is.
     */
    @Override
    public void exit(Activity activity) {
        UnionHelper.notifyExitSuc();
    }

    /**
     * False means this class offers no exit dialog of its own.
     */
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
     * Returns a fresh zero-length array rather than null, so callers can loop over the result
     * without a null check.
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

    /**
     * The version name is an empty string, not null.
     */
    @Override
    public String versionName() {
        return "";
    }


    /**
     * This and every hook below, including the activity-result and permission callbacks, has an
     * empty body; they exist only to satisfy IUnion.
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
