/*
 * Collects string constants used as preference keys. They cover the install id, privacy consent, a
 * saved login account and password, tracker activation flags and a customer-id JSON entry.
 */
package com.zenvovel.asdk.core.sp;

public class SpKey {

    public static final String APP_INSTALL_ID = "install_id";
    public static final String AF_EVENT_PLIST_REPORTED = "af_event_plist_reported";

    //zenvovel_asdk隐私协议
    public static final String ZENVOVEL_ASDK_PRIVACY_AGREE = "zenvovel_asdk_privacy_agree";

    //zenvovel_asdk账号保存登入和密码
    public static final String zenvovel_asdk_LOGIN_ACCOUNT = "zenvovel_asdk_login_account";
    public static final String zenvovel_asdk_LOGIN_PWD = "zenvovel_asdk_login_pwd";

    public static final String ZENVOVEL_TRACKER_ACTIVATED = "zenvovel_tracker_activated";
    /**
     * Its value is a bare numeric string, unlike the descriptive names of the other keys.
     */
    public static final String ZENVOVEL_TRACKER_ACTIVATE_EVENT_CREATED = "1001";

    public static final String ASDK_CUSTOMER_ID_JSON = "asdk_customer_id_json";


    public static final String PHONE_SYSTEM ="phone_system_type";
}
