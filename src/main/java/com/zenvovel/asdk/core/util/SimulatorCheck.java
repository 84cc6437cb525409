/*
 * Guesses whether the app runs on an emulator from four probes: a dial intent that no activity
 * resolves, an Intel or AMD CPU in /proc/cpuinfo, disk stats without an mmcblk0 device, and fewer
 * than 20 third-party packages. The probes are private and keep no state, and isSimulator returns
 * true when any of them does. They start shell processes and read the output synchronously, so a
 * call blocks until those commands finish.
 */
package com.zenvovel.asdk.core.util;

import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class SimulatorCheck {
    /**
    *检测cpu信息
    */
    private static boolean checkCpuInfo() {
        // Output lines are joined with "&&" and lowercased, so the match ignores case: a
        // "GenuineIntel" vendor line matches "intel". Any exception while starting or reading the
        // process is printed and yields false.
        try {
            String[] args = {"/system/bin/cat", "/proc/cpuinfo"};
            ProcessBuilder cmd = new ProcessBuilder(args);
            Process process = cmd.start();
            StringBuffer sb = new StringBuffer();
            BufferedReader bf = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                sb.append("&&" + line);
            }
            bf.close();
            String cpuType = sb.toString().toLowerCase();
            System.out.println(cpuType);
            if (cpuType.contains("intel")) {
                return true;
            } else if (cpuType.contains("amd")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
    *检测包名列表
    */
    private static boolean checkPackageList() {
        BufferedReader bf = null;
        try {
            Process proc = Runtime.getRuntime().exec("pm list packages -3");
            bf = new BufferedReader(new InputStreamReader(proc.getInputStream()));
            String line;
            int count = 0;
            while ((line = bf.readLine()) != null) {
                count++;
            }
            bf.close();
            // "pm list packages -3" prints one line per third-party package, so count is the
            // number of user-installed apps. 19 or fewer counts as an emulator sign, and a read
            // error counts as not.
            if (count < 20) {
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
    *检测通话功能
    */
    private static boolean checkCallPhone() {
        Intent intent = new Intent();
        intent.setData(Uri.parse("tel:" + "123456789"));
        intent.setAction(Intent.ACTION_DIAL);
        //判断通话功能是否可用
        return (intent.resolveActivity(AppMsgHelper
                        .getInstance()
                        .getContext()
                        .getPackageManager()) == null);
    }

    /**
    *检测缓存
    */
    private static boolean checkCache() {
        BufferedReader bf = null;
        try {
            Process process = Runtime.getRuntime().exec("cat /proc/diskstats");
            bf = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            int count = 0;
            // A phone's eMMC flash (mmcblk0) marks a real device.
            while ((line = bf.readLine()) != null) {
                count++;
                if (line.contains("mmcblk0")) {
                    // Returning here still runs the finally block, which closes the reader.
                    return false;
                }
            }
            // Two or more lines of diskstats without mmcblk0 return true.
            if (count >= 2) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    //如果是模拟器，返回true
    public static boolean isSimulator() {
        // The non-short-circuit | runs all four probes even after one returns true, so every shell
        // command starts on each call.
        return checkCallPhone() | checkCpuInfo() | checkCache() | checkPackageList();
    }
}
