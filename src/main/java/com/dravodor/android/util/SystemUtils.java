/*
 * Finds the Wi-Fi MAC address by trying the wlan0 network interface first and then WifiManager. It
 * falls back to the placeholder "02:00:00:00:00:00" when neither gives an address. An exception in
 * either step is printed, and the next step is tried.
 */
package com.dravodor.android.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Device facts.
 */
public class SystemUtils {

    /**
     * Returned when neither source yields an address.
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    private SystemUtils() {
    }

    /**
     * The Wi-Fi MAC address, read from the wlan0 interface and else from WifiManager; from
     * Android 6 on the system may only give the placeholder "02:00:00:00:00:00", which is then
     * returned.
     */
    public static String getMacAddress(Context context) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                // Only the interface named wlan0, matched in any case, is read.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    // A wlan0 interface with no hardware address ends the interface search, and
                    // WifiManager is tried next.
                    break;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte becomes two upper-case hex digits, joined by colons; e.g. bytes
                    // 0x0A and 0xFF give "0A:FF".
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                WifiInfo info = wifi.getConnectionInfo();
                if (info != null && info.getMacAddress() != null) {
                    // The WifiManager value is returned as the system gives it and is not
                    // reformatted like the wlan0 result.
                    return info.getMacAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return DEFAULT_MAC;
    }
}
