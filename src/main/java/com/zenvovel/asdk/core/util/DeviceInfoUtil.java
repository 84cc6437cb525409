/*
 * Gathers device, network, hardware and app facts through static getters. Each getter reads one
 * source at call time: the telephony service, network interfaces, connectivity and Wi-Fi managers,
 * display metrics, the battery broadcast, /proc/meminfo, StatFs, PackageManager or the Build
 * constants. The class holds no state and caches nothing, so the getters may be called in any
 * order. The telephony, interface, connectivity, package, Wi-Fi, cell, serial and meminfo reads
 * catch exceptions and return null, "", -1, "NONE", "unknown" or an empty list. The android-id,
 * tablet, display, battery, memory and storage reads let exceptions through. Many getters return
 * Object, so ints, longs and floats arrive boxed.
 */
package com.zenvovel.asdk.core.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device and app facts for the SDK's device report. Each value is a String, a number, a list or a
 * map (they are written out with Gson); a value the system refuses (no permission, no service) is
 * null or empty.
 */
@SuppressLint({"HardwareIds", "MissingPermission"})
public class DeviceInfoUtil {

    // Casts the service lookup without a null check. If the lookup yields null, the call made on
    // it throws, and each caller's catch turns that into null or an empty list.
    private static TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getMac(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                // Only the interface named wlan0 with a non-empty hardware address counts. The
                // loop returns on the first match, so no other interface is ever used.
                if (mac == null || mac.length == 0 || !"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    // Masking turns the signed byte into 0..255 before hex formatting, and a colon
                    // goes before every byte but the first: bytes {0x02, -1} give "02:ff".
                    builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
                }
                return builder.toString();
            }
        } catch (Exception ignored) {
            // no interface readable
        }
        // Reached when no wlan0 address was found or the interface list could not be read.
        return "";
    }

    public static String getDeviceId(Context context) {
        try {
            // Null on any exception, such as a missing phone-state permission.
            return telephony(context).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getImei(Context context) {
        try {
            // From API 26 (O) this reads getImei; below that it falls back to getDeviceId. A
            // failure on either path gives null.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephony(context).getImei() : telephony(context).getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getImsi(Context context) {
        try {
            return telephony(context).getSubscriberId();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getIccid(Context context) {
        try {
            return telephony(context).getSimSerialNumber();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getOperatorName(Context context) {
        try {
            return telephony(context).getNetworkOperatorName();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getAndroidId(Context context) {
        // Read straight from secure settings without a try block; the value is null if the setting
        // is absent.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The first non-loopback IPv4 address, or "".
     */
    public static String getIp(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A four-byte address is IPv4 (IPv6 has sixteen), so the first IPv4 address in
                    // the system's interface order wins, whichever interface it is on.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // no interface readable
        }
        return "";
    }

    /**
     * "WIFI", "MOBILE", or "NONE" without a connection; never null.
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            // No active network, or one that is not connected, both report NONE.
            if (info == null || !info.isConnected()) {
                return "NONE";
            }
            // Every connected type other than Wi-Fi, such as Ethernet, is reported as MOBILE.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
        } catch (Exception e) {
            return "NONE";
        }
    }

    public static boolean isTablet(Context context) {
        // Masks the size bits of screenLayout and counts both large and extra-large screens as
        // tablets; normal and small screens give false.
        return (context.getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK)
                >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks for the base package info only. A lookup failure yields null, which the
            // two version getters map to "" and 0.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static List<InstallPackageInfo> getPlist(Context context) {
        return InstallPackageUtil.getPlist(context);
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    // Returning Object boxes the pixel count to an Integer; the metric getters below box ints to
    // Integer and floats to Float the same way.
    public static Object getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static Object getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static Object getScreenDensity(Context context) {
        return metrics(context).density;
    }

    public static Object getScreenDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    public static Object getScreenScaledDensity(Context context) {
        return metrics(context).scaledDensity;
    }

    public static Object getScreenXdpi(Context context) {
        return metrics(context).xdpi;
    }

    public static Object getScreenYdpi(Context context) {
        return metrics(context).ydpi;
    }

    /**
     * Battery level in percent, or -1 when unknown.
     */
    public static Object getBatteryPercent(Context context) {
        // With a null receiver nothing is registered; the call only returns the sticky battery
        // broadcast, or null if there is none.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Scales the level to a percent with integer division: level 45 of scale 50 gives 90, and
        // level 2 of scale 3 gives 66. A missing extra or a zero scale gives -1.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    public static Object getAvailableMemorySize(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(info);
        }
        // If the service is missing, availMem keeps the fresh MemoryInfo's default of 0 rather
        // than failing.
        return info.availMem;
    }

    /**
     * SSID, BSSID and level of the connected network and of each network of the last scan.
     */
    public static Object getWifiList(Context context) {
        List<Map<String, Object>> list = new ArrayList<>();
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo connected = wm.getConnectionInfo();
            // The connected network comes first, and only when it has a BSSID; its SSID is as
            // WifiInfo gives it, which can include surrounding quotes.
            if (connected != null && connected.getBSSID() != null) {
                list.add(wifi(connected.getSSID(), connected.getBSSID(), connected.getRssi(), true));
            }
            // If the scan read throws, the catch keeps whatever entries are already in the list,
            // so the result can hold just the connected network.
            for (ScanResult result : wm.getScanResults()) {
                list.add(wifi(result.SSID, result.BSSID, result.level, false));
            }
        } catch (Exception ignored) {
            // no permission or no wifi
        }
        return list;
    }

    // Builds one entry; level holds the RSSI in dBm for both connected and scanned networks.
    private static Map<String, Object> wifi(String ssid, String bssid, int level, boolean connected) {
        Map<String, Object> map = new HashMap<>();
        map.put("ssid", ssid);
        map.put("bssid", bssid);
        map.put("level", level);
        map.put("connected", connected);
        return map;
    }

    public static Object getConnectedBaseStationInfo(Context context) {
        return cells(context, true);
    }

    public static Object getNearbyBaseStationInfo(Context context) {
        return cells(context, false);
    }

    // Keeps the cells whose registered flag equals the argument: true gives the serving cells,
    // false the neighbours. Each cell is recorded as its identity's toString text, and a null cell
    // list or an exception gives an empty list.
    private static List<String> cells(Context context, boolean registered) {
        List<String> list = new ArrayList<>();
        try {
            List<CellInfo> cells = telephony(context).getAllCellInfo();
            if (cells != null) {
                for (CellInfo cell : cells) {
                    if (cell.isRegistered() == registered) {
                        list.add(cell.getCellIdentity().toString());
                    }
                }
            }
        } catch (Exception ignored) {
            // no permission or no radio
        }
        return list;
    }

    public static Object getArch() {
        // The architecture as the Java runtime reports it, or null if the property is unset.
        return System.getProperty("os.arch");
    }

    public static Object getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * MemTotal of /proc/meminfo in bytes, or -1.
     */
    public static Object getTotalMemorySize() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // Only the first line is read, which in /proc/meminfo is MemTotal in kB. Stripping
            // every non-digit and multiplying by 1024 turns "MemTotal: 3882400 kB" into 3975577600
            // bytes.
            String line = reader.readLine();
            if (line != null) {
                return Long.parseLong(line.replaceAll("\\D+", "")) * 1024;
            }
        } catch (Exception ignored) {
            // not readable
        }
        // Returned as a Long, matching the type of the success path.
        return -1L;
    }

    public static Object getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // The total size of the data partition in bytes, as block count times block size; the
        // getter below counts only the blocks available to apps.
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static Object getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static Object getPowerOnTime() {
        // Milliseconds since boot, including time spent in deep sleep.
        return SystemClock.elapsedRealtime();
    }

    public static Object getBoard() {
        return Build.BOARD;
    }

    public static Object getBootloader() {
        return Build.BOOTLOADER;
    }

    public static Object getCpuAbi() {
        return Build.CPU_ABI;
    }

    public static Object getCpuAbi2() {
        return Build.CPU_ABI2;
    }

    public static Object getDisplay() {
        return Build.DISPLAY;
    }

    public static Object getDevice() {
        return Build.DEVICE;
    }

    public static Object getFingerprint() {
        return Build.FINGERPRINT;
    }

    public static Object getHardware() {
        return Build.HARDWARE;
    }

    public static Object getHost() {
        return Build.HOST;
    }

    public static Object getBuildId() {
        return Build.ID;
    }

    public static Object getRadio() {
        // The radio firmware version, or null when it is not known.
        return Build.getRadioVersion();
    }

    public static Object getSerial() {
        try {
            // From API 26 the serial comes from getSerial, which needs the phone-state permission.
            // A SecurityException, or any other exception, yields Build.UNKNOWN.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Build.getSerial() : Build.SERIAL;
        } catch (Exception e) {
            return Build.UNKNOWN;
        }
    }

    public static Object getBuildTags() {
        return Build.TAGS;
    }

    public static Object getBuildType() {
        return Build.TYPE;
    }

    public static Object getBuildUser() {
        return Build.USER;
    }

    public static Object getBuildTime() {
        // The build time in milliseconds since the epoch.
        return Build.TIME;
    }

    public static Object getIncremental() {
        return Build.VERSION.INCREMENTAL;
    }

    public static Object getProduct() {
        return Build.PRODUCT;
    }

    public static Object getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static Object getBrand() {
        return Build.BRAND;
    }

    public static Object getModel() {
        return Build.MODEL;
    }

    public static Object getSupportedAbis() {
        // Each ABI array is wrapped as a fixed-size list backed by that array, so it is written
        // out as a list.
        return Arrays.asList(Build.SUPPORTED_ABIS);
    }

    public static Object getSupported32bitAbis() {
        return Arrays.asList(Build.SUPPORTED_32_BIT_ABIS);
    }

    public static Object getSupported64bitAbis() {
        return Arrays.asList(Build.SUPPORTED_64_BIT_ABIS);
    }

    public static Object getRelease() {
        return Build.VERSION.RELEASE;
    }

    public static Object getBaseOs() {
        return Build.VERSION.BASE_OS;
    }

    public static Object getSecurityPatch() {
        return Build.VERSION.SECURITY_PATCH;
    }

    public static Object getSdk() {
        // The API level as the legacy String field; getSdkInt gives the same level as a boxed int.
        return Build.VERSION.SDK;
    }

    public static Object getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static Object getPreviewSdkInt() {
        // Non-zero only on preview builds.
        return Build.VERSION.PREVIEW_SDK_INT;
    }

    public static Object getCodename() {
        return Build.VERSION.CODENAME;
    }

    public static Object getCurDevelopment() {
        // A compile-time constant of the build API, not the device's level, so it reads the same
        // on every device.
        return Build.VERSION_CODES.CUR_DEVELOPMENT;
    }

    public static Object getUnknown() {
        // The placeholder string Build uses for unknown values, the same one getSerial returns on
        // failure.
        return Build.UNKNOWN;
    }
}
