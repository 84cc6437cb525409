/*
 * Builds the activation event and any subclass of it that needs a device and app snapshot.
 * Construction runs in a fixed order. BaseEvent's constructor fills the shared context first: ids,
 * network and time. Then initDeviceInfo copies the device fields from the AppMsgHelper singleton
 * and the default Locale. Every value is read once at construction, so later changes to the device
 * or locale do not reach an event already built. The public setters are the only way to change
 * them afterwards.
 */
package com.zenvovel.asdk.track.entity.inner;

import com.zenvovel.asdk.core.util.AppMsgHelper;

import java.util.Locale;

public class ActiveEvent extends BaseEvent {
    private String package_name; //包名
    private String sdk_version; //SDK版本
    private String app_version; //包版本号
    private Integer os_platform; //系统平台
    private String os_version; //系统平台版本号
    private String mac; //MAC
    private String device_id; //设备ID
    private String device_oaid; //设备OAID
    private String device_brand; //设备品牌
    private String device_mode; //设备型号
    private String imei1; //IMEI1
    private String imei2; //IMEI2
    private Integer tablet; //是否平板
    private String android_id; //Android_id
    private String country_code; //国家代码
    private String language; //设备语言

    /**
     * Default form used for activation: the type and name are both "sdk_activate", and the source
     * is marked as SDK before the device fields are collected.
     */
    public ActiveEvent() {
        super("sdk_activate", "sdk_activate");
        setEvent_source(BaseEvent.EVENT_SOURCE_SDK);
        initDeviceInfo();
    }

    /**
     * Reuses the device snapshot under another type and name. Unlike the no-arg form it does not
     * call setEvent_source, so the source stays as BaseEvent left it until a caller sets it.
     */
    public ActiveEvent(String eventType, String eventName) {
        super(eventType, eventName);
        initDeviceInfo();
    }

    /**
     * Called only from the two constructors, after super(...) has run. Each field is a straight
     * copy of what AppMsgHelper returns, with no check or default applied here, so a null from the
     * helper is stored as null.
     */
    private void initDeviceInfo() {
        this.package_name = AppMsgHelper.getInstance().getPackageName();
        this.sdk_version = AppMsgHelper.getInstance().getAsdkVersion();
        this.app_version = AppMsgHelper.getInstance().getAppVersion();
        this.os_platform = AppMsgHelper.getInstance().getOsPlatform();
        this.os_version = AppMsgHelper.getInstance().getOsVersion();
        this.imei1 = AppMsgHelper.getInstance().getImei1();
        this.imei2 = AppMsgHelper.getInstance().getImei2();
        this.device_id = AppMsgHelper.getInstance().getDeviceId();
        this.android_id = AppMsgHelper.getInstance().getAndroidId();
        this.device_oaid = AppMsgHelper.getInstance().getOaid();
        this.mac = AppMsgHelper.getInstance().getMac();
        this.device_brand = AppMsgHelper.getInstance().getDeviceBrand();
        this.device_mode = AppMsgHelper.getInstance().getDeviceMode();
        this.tablet = AppMsgHelper.getInstance().getTablet();
        // Country and language come from the JVM default Locale at the moment of construction. For
        // example, a default of en_US gives country_code "US" and language "en".
        this.country_code = Locale.getDefault().getCountry();
        this.language = Locale.getDefault().getLanguage();
    }

    /**
     * The getters and setters below are plain field access. A setter replaces the value collected
     * in initDeviceInfo, which is how a caller can override a detected value on one event.
     */
    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public Integer getOs_platform() {
        return os_platform;
    }

    public void setOs_platform(Integer os_platform) {
        this.os_platform = os_platform;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getDevice_oaid() {
        return device_oaid;
    }

    public void setDevice_oaid(String device_oaid) {
        this.device_oaid = device_oaid;
    }

    public String getDevice_brand() {
        return device_brand;
    }

    public void setDevice_brand(String device_brand) {
        this.device_brand = device_brand;
    }

    public String getDevice_mode() {
        return device_mode;
    }

    public void setDevice_mode(String device_mode) {
        this.device_mode = device_mode;
    }

    public String getImei1() {
        return imei1;
    }

    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    public String getImei2() {
        return imei2;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    public Integer getTablet() {
        return tablet;
    }

    public void setTablet(Integer tablet) {
        this.tablet = tablet;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
