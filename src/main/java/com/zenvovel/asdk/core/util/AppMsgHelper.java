/*
 * Gathers app and device information for the SDK through one process-wide instance, created on
 * first use by a holder class. init must supply a Context before any getter that relies on it;
 * getPackageName, for one, would throw on a null context. Most getters fetch once and cache in a
 * field, using null or -1 to mean "not read yet"; a few double-check under the instance lock,
 * others do not. getDeviceInfo builds a large map of hardware, build, network and SIM fields
 * unless hardwareIdSwitch is off. Ids from other services are kept in a CustomerIds object created
 * on first use.
 */
package com.zenvovel.asdk.core.util;

import android.content.Context;
import android.os.Build;

import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.msa.MiitHelper;
import com.zenvovel.asdk.core.net.NetHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class AppMsgHelper {

    /**
     * Set by init; every DeviceInfoUtil call made by this class uses it.
     */
    private Context context;
    private String installId;
    private String packageName;
    private String osVersion;
    private String mac;
    private String deviceId, imei;
    private String androidId;
    private String imsi;
    /**
     * tablet, networkType and versionCode use -1 as "not read yet", because 0 can be a real value.
     */
    private int tablet = -1;
    private String networkOperator;
    private int networkType = -1;
    private String timezone;
    private String imei1;
    private String imei2;
    private String versionName;
    private int versionCode = -1;

    //是否启用硬件数据采样开关
    public boolean hardwareIdSwitch = true;

    private List<InstallPackageInfo> pList;
    private CustomerIds  customerIds;


    private AppMsgHelper() {
    }

    public static AppMsgHelper getInstance() {
        return AppMsgHelperHolder.instance;
    }

    /**
     * Calling init again replaces the context but keeps every value already cached from the old
     * one.
     */
    public void init(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getInstallId() {
        if (installId == null) {
            // If InstallationUtils returns null, the field stays null and the lookup runs again on
            // the next call.
            installId = InstallationUtils.getInstallId(context);
        }
        return installId;
    }

    public String getPackageName() {
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        return packageName;
    }

    public String getOsVersion() {
        if (osVersion == null) {
            osVersion = Build.VERSION.RELEASE;
        }
        return osVersion;
    }

    public String getMac() {
        if (mac == null) {
            // Double-checked: the outer test skips the lock once mac is set, and the inner test
            // stops two threads from both calling DeviceInfoUtil. A null result leaves the field
            // unset, so the lookup repeats.
            synchronized (this) {
                if (mac == null) {
                    mac = DeviceInfoUtil.getMac(context);
                }
            }
        }
        return mac;
    }

    public String getDeviceId() {
        if (deviceId == null) {
            synchronized (this) {
                if (deviceId == null) {
                    deviceId = DeviceInfoUtil.getDeviceId(context);
                }
            }
        }
        return deviceId;
    }


    /**
     * Runs after phone-state permission is granted. getDeviceId and getImei fetch only while their
     * field is still null, whereas initImei1And2 always reads both IMEI slots again. The log shows
     * deviceId before any refresh.
     */
    public void onPermissionReadPhoneStateGranted() {
        LogUtils.e( "deviceId:" + deviceId);
        getDeviceId();
        getImei();
        initImei1And2();
    }


    /**
     * 获取当前设备的 Android ID
     *
     * @return Android ID
     */
    public String getAndroidId() {
        if (androidId == null) {
            synchronized (this) {
                if (androidId == null) {
                    androidId = DeviceInfoUtil.getAndroidId(context);
                }
            }
        }
        return androidId;
    }

    /**
     * 获取设备厂商，如 Xiaomi
     *
     * @return 设备厂商
     */
    public String getDeviceBrand() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取设备型号，如 MI2SC
     *
     * @return 设备型号
     */
    public String getDeviceMode() {
        return android.os.Build.MODEL;
    }


    public String getImei() {
        // Unlike getMac there is no lock here, so two threads may both fetch and the last write
        // wins.
        if  (imei == null) {
                imei = DeviceInfoUtil.getImei(context);
        }

        return imei;
    }


    public String getImsi() {
        if (imsi == null) {
            imsi = DeviceInfoUtil.getImsi(context);
        }
        return imsi;
    }

    public int getTablet() {
        if (tablet== -1) {
            // Caches 1 for a tablet and 0 otherwise, so -1 is never returned.
            tablet = DeviceInfoUtil.isTablet(context) ? 1 : 0;
        }
        return tablet;
    }

    //网络类型：WIFI 为 4，其他为 3
    public int getNetworkType() {
        // Not cached: every call re-reads the type. "WIFI" gives 4; any other string, even an
        // empty one, gives 3.
        switch (DeviceInfoUtil.getNetworkType(context)) {
            case "WIFI":
                networkType = 4;
                break;
            default:
                networkType = 3;
                break;
        }
        return networkType;
    }



    public String getNetworkOperator() {
        if (networkOperator == null) {
            networkOperator = DeviceInfoUtil.getOperatorName(context);
        }
        return networkOperator;
    }

    /**
     * 获取时区
     *
     * @return 时区
     */
    public String getTimezone() {
        if (timezone == null) {
            TimeZone timeZone = TimeZone.getDefault();
            // Uses the default zone's long display name in the default locale. It is cached once,
            // so a later change of zone is not picked up.
            timezone = timeZone.getDisplayName();
        }
        return timezone;
    }

    /**
     * 获取IMEI1
     *
     * @return IMEI1
     */
    public String getImei1() {
        if (imei1 == null) {
            // After initImei1And2 both fields are non-null, because it turns missing values into
            // "", so the lookup is not repeated.
            initImei1And2();
        }
        return imei1;
    }

    /**
     * 获取IMEI2
     *
     * @return IMEI2
     */
    public String getImei2() {
        if (imei2 == null) {
            initImei1And2();
        }
        return imei2;
    }

    /**
     * Synchronized on the instance, the same lock used by getMac, getDeviceId and getAndroidId. A
     * null map or a missing "IMEI1" or "IMEI2" entry leaves "" in that field.
     */
    private synchronized void initImei1And2() {
        Map<String, String> imeis = MultiImeiUtil.getMultImei(context);
        if (imeis != null) {
            imei1 = imeis.get("IMEI1");
            imei2 = imeis.get("IMEI2");
        }
        if (imei1 == null) {
            imei1 = "";
        }

        if (imei2 == null) {
            imei2 = "";
        }
    }


    public String getOaid() {
        // Not cached; every call asks MiitHelper again.
        return  MiitHelper.getInstance().getOaid();
    }

    public String getvName() {
        if (versionName == null) {
            versionName = DeviceInfoUtil.getVersionName(context);
        }
        return versionName;
    }

    public int getVersionCode() {
        // If DeviceInfoUtil returns -1, the sentinel stays in place and the lookup is retried on
        // each call.
        if (versionCode == -1) {
            versionCode = DeviceInfoUtil.getVersionCode(context);
        }
        return versionCode;
    }

    public String getAppVersion() {
        // For example, versionName "1.2.0" and code 12 give "1.2.0_12".
        return getvName() + "_" + getVersionCode();
    }

    public int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public boolean isHardwareIdSwitch() {
        return hardwareIdSwitch;
    }

    public void setHardwareIdSwitch(boolean hardwareIdSwitch) {
        this.hardwareIdSwitch = hardwareIdSwitch;
    }

    public List<InstallPackageInfo> getPlist() {
        // A null result is not cached, so the list is fetched again on the next call.
        if (pList == null) {
             pList = DeviceInfoUtil.getPlist(context);
        }
        return pList;
    }

    public Map<String, Object> getDeviceInfo() {
        // With the switch off, this returns a new empty map. Otherwise a new map is filled on each
        // call. Only android_id, imei and mac go through the cached getters; imsi is read straight
        // from DeviceInfoUtil, bypassing getImsi's cache, and the rest are read fresh.
        if (!hardwareIdSwitch) {
            return new HashMap<>();
        }
        Map<String, Object> params = new HashMap<>();
        params.put("android_id", getAndroidId());
        params.put("imei", getImei());
        params.put("screen_width", DeviceInfoUtil.getScreenWidth(context));
        params.put("screen_height", DeviceInfoUtil.getScreenHeight(context));
        params.put("screen_density", DeviceInfoUtil.getScreenDensity(context));
        params.put("screen_density_dpi", DeviceInfoUtil.getScreenDensityDpi(context));
        params.put("screen_scaled_density", DeviceInfoUtil.getScreenScaledDensity(context));
        params.put("screen_xdpi", DeviceInfoUtil.getScreenXdpi(context));
        params.put("screen_ydpi", DeviceInfoUtil.getScreenYdpi(context));
        params.put("arch", DeviceInfoUtil.getArch());
        params.put("mac", getMac());
        params.put("cpu_count", DeviceInfoUtil.getCpuCount());
        params.put("battery_percent", DeviceInfoUtil.getBatteryPercent(context));
        params.put("total_memory_size", DeviceInfoUtil.getTotalMemorySize());
        params.put("available_memory_size", DeviceInfoUtil.getAvailableMemorySize(context));
        params.put("total_disk_size", DeviceInfoUtil.getTotalInternalMemorySize());
        params.put("available_disk_size", DeviceInfoUtil.getAvailableInternalMemorySize());
        params.put("power_on_time", DeviceInfoUtil.getPowerOnTime());
        params.put("rom_name", RomUtil.getName());
        params.put("rom_version", RomUtil.getVersion());
        params.put("user_agent", NetHelper.getInstance().getUserAgent());
        params.put("board", DeviceInfoUtil.getBoard());
        params.put("bootloader", DeviceInfoUtil.getBootloader());
        params.put("cpu_abi", DeviceInfoUtil.getCpuAbi());
        params.put("cpu_abi2", DeviceInfoUtil.getCpuAbi2());
        params.put("display", DeviceInfoUtil.getDisplay());
        params.put("device", DeviceInfoUtil.getDevice());
        params.put("fingerprint", DeviceInfoUtil.getFingerprint());
        params.put("hardware", DeviceInfoUtil.getHardware());
        params.put("host", DeviceInfoUtil.getHost());
        params.put("build_id", DeviceInfoUtil.getBuildId());
        params.put("radio", DeviceInfoUtil.getRadio());
        params.put("serial", DeviceInfoUtil.getSerial());
        params.put("build_tags", DeviceInfoUtil.getBuildTags());
        params.put("build_type", DeviceInfoUtil.getBuildType());
        params.put("build_user", DeviceInfoUtil.getBuildUser());
        params.put("time", DeviceInfoUtil.getBuildTime());
        params.put("incremental", DeviceInfoUtil.getIncremental());
        params.put("product", DeviceInfoUtil.getProduct());
        params.put("manufacturer", DeviceInfoUtil.getManufacturer());
        params.put("brand", DeviceInfoUtil.getBrand());
        params.put("model", DeviceInfoUtil.getModel());
        params.put("supported_abis", DeviceInfoUtil.getSupportedAbis());
        params.put("supported_32_bit_abis", DeviceInfoUtil.getSupported32bitAbis());
        params.put("supported_64_bit_abis", DeviceInfoUtil.getSupported64bitAbis());
        params.put("release", DeviceInfoUtil.getRelease());
        params.put("base_os", DeviceInfoUtil.getBaseOs());
        params.put("security_patch", DeviceInfoUtil.getSecurityPatch());
        params.put("sdk", DeviceInfoUtil.getSdk());
        params.put("sdk_int", DeviceInfoUtil.getSdkInt());
        params.put("preview_sdk_int", DeviceInfoUtil.getPreviewSdkInt());
        params.put("codename", DeviceInfoUtil.getCodename());
        params.put("cur_development", DeviceInfoUtil.getCurDevelopment());
        params.put("unknown", DeviceInfoUtil.getUnknown());
        params.put("wifi_list", DeviceInfoUtil.getWifiList(context));
        params.put("connected_base_station", DeviceInfoUtil.getConnectedBaseStationInfo(context));
        params.put("nearby_base_station", DeviceInfoUtil.getNearbyBaseStationInfo(context));
        params.put("imsi", DeviceInfoUtil.getImsi(context));
        params.put("iccid", DeviceInfoUtil.getIccid(context));
        return params;
    }

    public void setGoogleAdvertisingId(String advertisingId) {
        setCustomerId("advertising_id", advertisingId);
    }

    public void setAppsFlyerUID(String afUid) {
        setCustomerId("appsflyer_id", afUid);
    }


    public void setFirebaseAppInstanceId(String fid) {
        setCustomerId("firebase_instance_id", fid);
    }

    public void setAdjustAdId(String adId) {
        setCustomerId("adjust_id", adId);
    }

    /**
     * The advertising, tracker and customer-user setters all come here with a fixed type key.
     * CustomerIds is built lazily with the context current at that moment, and how put stores the
     * value is decided by CustomerIds.
     */
    public void setCustomerId(String type, String value) {
        if (customerIds == null) {
            customerIds = new CustomerIds(context);
        }
        customerIds.put(type, value);
    }

    public void setCustomerUserId(String customerUserId) {
        setCustomerId("customer_user_id", customerUserId);
    }

    /**
     * Creates CustomerIds if needed, so this works before any id has been set.
     */
    public Map<String, String> getAllCustomerId() {
        if (customerIds == null) {
            customerIds = new CustomerIds(context);
        }
        return customerIds.getAll();
    }




    /**
     * The JVM initialises this nested class on the first getInstance call; class initialisation
     * rules give a single instance without explicit locking.
     */
    private static final class AppMsgHelperHolder {
        private static final AppMsgHelper instance = new AppMsgHelper();
    }

    public String getIp() {
        // Not cached; the address is read again on every call.
        return  DeviceInfoUtil.getIp(context);
    }



    public String getAsdkVersion() {
        // The SDK version is a fixed literal here and does not come from build data.
        return "2.16.3";
    }

    public int getOsPlatform() {
        return 1;
    }
}
