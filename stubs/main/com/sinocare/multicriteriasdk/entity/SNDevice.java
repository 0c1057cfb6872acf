// Stand-in for the Sinocare multicriteria SDK (not served by any registry): only the members this app calls.
package com.sinocare.multicriteriasdk.entity;

/** A meter of a given SDK type code, optionally with its Bluetooth address. */
public class SNDevice {
    private final int type;
    private final String mac;

    public SNDevice(int type) {
        this(type, null);
    }

    public SNDevice(int type, String mac) {
        this.type = type;
        this.mac = mac;
    }

    public String getDesc() {
        return "SNDevice " + type;
    }

    /** All meters of this stand-in are Bluetooth low energy ("低功耗蓝牙"). */
    public SnBoothType getSnBoothType() {
        return new SnBoothType("低功耗蓝牙");
    }

    @Override
    public String toString() {
        return "SNDevice{type=" + type + ", mac=" + mac + "}";
    }
}
