/*
 * Gathers device details: a device id, the Wi-Fi MAC address, a local IP address, the external
 * storage state and the foreground Activity. The id comes from TelephonyManager, then ANDROID_ID,
 * then the virtual id in HealthApplication.mAPPCache, each tried only when the previous one is
 * empty; unlike PermissionUtil.getImei, nothing is stored. getCurrentActivity reads framework
 * fields by reflection and returns null when that lookup fails.
 */
package com.sydevex.baseframework.util;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.sydevex.baseframework.HealthApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Map;

public class PhoneUtil {

    public static String getIMEI() {
        TelephonyManager tm = (TelephonyManager) HealthApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String id = tm.getDeviceId();
        if(TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(HealthApplication.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // 为空或为已知的无效id时使用虚拟id
        if(TextUtils.isEmpty(id) || "9774d56d682e549c".equals(id)) {
            id = HealthApplication.mAPPCache.getVirtualIMEI();
        }
        return id;
    }

    // 获取本机mac地址
    public static String getLocalMacAddress() {
        WifiManager wifi = (WifiManager) HealthApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // Returns whatever WifiInfo reports; no fallback is applied here.
        return info.getMacAddress();
    }

    // 获取本机IP地址
    public static String getLocalIpAddress() {
        try {
            // Interfaces and their addresses are walked in enumeration order and the first
            // non-loopback address wins, which can be IPv4 or IPv6 depending on that order.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {

        }
        // Reached when no non-loopback address exists or listing interfaces threw SocketException,
        // which is swallowed.
        return null;
    }

    public static boolean isExternalStorageRemovable() {
        // True exactly when the external storage state equals MEDIA_MOUNTED; every other state
        // gives false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }
    /**
     * 通过反射获取当前未暂停的Activity
     */
    public static Activity getCurrentActivity(){
        Activity currentActivity = null;
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            // getDeclaredField plus setAccessible allows the field to be read whatever its access
            // modifier.
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                // The first record whose paused flag is false wins; with several unpaused records,
                // the map's iteration order decides which Activity is returned.
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    currentActivity = (Activity) activityField.get(activityRecord);
                    break;
                }
            }
        } catch (ClassNotFoundException ce){
            ce.printStackTrace();
        } catch (InvocationTargetException ex){
            ex.printStackTrace();
        } catch (NoSuchMethodException nme){
            nme.printStackTrace();
        } catch (NoSuchFieldException nfe){
            nfe.printStackTrace();
        } catch (IllegalAccessException iae){
            iae.printStackTrace();
        }
        return currentActivity;
    }
}
