/*
 * Lists known Bluetooth devices, each pairing an advertised name with a display name, and offers
 * helpers that match scanned names against them.
 */
package com.sydevex.baseframework.entity;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.LinkedHashMap;
import java.util.Map;

public enum ESanNuoDevice {
    ClinkBlood("ClinkBlood", "三诺血压计"),
    SLX120("SLX120", "三诺血脂血糖仪"),
    EA18("BDE_WEIXIN_TTM", "三诺血糖尿酸仪"),
    EA18_SNPB("SNPB", "三诺血糖尿酸仪"),
    ;

    /**
     * Filled once from values() in declaration order and keyed by bleName, for exact lookups in
     * getDeviceNameByBle.
     */
    private static Map<String, ESanNuoDevice> bleMap = new LinkedHashMap<>();

    static {
        for (ESanNuoDevice value : ESanNuoDevice.values()) {
            bleMap.put(value.bleName, value);
        }
    }

    private ESanNuoDevice(String bleName, String deviceName) {
        this.bleName = bleName;
        this.deviceName = deviceName;
    }

    private String bleName;
    private String deviceName;

    public String getBleName() {
        return bleName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Matches by substring after trimming the scanned name. A trimmed scan that contains this
     * constant's bleName anywhere gives true; empty or null input gives false.
     */
    public boolean isSameBluetooth(String bleName) {
        if (TextUtils.isEmpty(bleName)) return false;
        String bluetooth1 = getBleName();
        bleName = bleName.trim();
        boolean bool = false;
        try {
            String bluetooth2 = new String(bleName.getBytes("UTF-8"), "UTF-8");
            bluetooth1 = new String(bluetooth1.getBytes("UTF-8"), "UTF-8");
            bool = bluetooth2.contains(bluetooth1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return bool;
    }

    public boolean isSameDeviceName(String deviceName) {
        if (TextUtils.isEmpty(deviceName)) return false;
        return deviceName.equals(getDeviceName());
    }

    /**
     * Calls trim() directly, so null input throws NullPointerException, unlike isSameBluetooth.
     */
    public static String getDeviceNameByBle(String bleName) {
        bleName = bleName.trim();
        try {
            bleName = new String(bleName.getBytes("UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ESanNuoDevice device = bleMap.get(bleName);
        if(device != null && bleMap.containsKey(bleName)) {
            return device.getDeviceName();
        }
        // With no exact key match, the trimmed input is returned. For example, a name with a
        // suffix after EA18_SNPB's bleName comes back unchanged, even though isSameBluetooth would
        // accept it.
        return bleName;
    }
}
