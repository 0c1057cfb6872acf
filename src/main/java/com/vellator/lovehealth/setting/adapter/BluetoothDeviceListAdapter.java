/*
 * Displays discovered Bluetooth devices in a list, one row per MAC address. Scanning code feeds
 * devices through addDevice, which skips repeats, and clearData empties the list. convert then
 * fills each row with a display name, the address and an alternating background.
 */
package com.vellator.lovehealth.setting.adapter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.sydevex.baseframework.entity.ESanNuoDevice;
import com.vellator.lovehealth.R;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class BluetoothDeviceListAdapter extends CommonAdapter<BluetoothDevice> {

    public BluetoothDeviceListAdapter(Context context, int layoutId, List<BluetoothDevice> datas) {
        super(context, layoutId, datas);
    }

    /**
     * A linear scan compares MAC addresses, so a device reported again by a later scan is ignored
     * and the list keeps first-seen order.
     */
    public void addDevice(BluetoothDevice device) {
        for (BluetoothDevice beforeBluetooth : mDatas) {
            if (beforeBluetooth.getAddress().equals(device.getAddress())) {
                return;
            }
        }
        mDatas.add(device);
        notifyDataSetChanged();
    }

    public void clearData() {
        mDatas.clear();
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder viewHolder, BluetoothDevice bluetoothDevice, int position) {
        String deviceName = bluetoothDevice.getName();
        // Devices with no name get a fixed placeholder label. Named ones that match a known SanNuo
        // model get that model's product name put in front, and the first matching check wins.
        if (deviceName == null || deviceName.isEmpty()) {
            deviceName = "未知设备";
        } else {
            if (ESanNuoDevice.ClinkBlood.isSameBluetooth(deviceName)) {
                deviceName = ESanNuoDevice.ClinkBlood.getDeviceName() + deviceName;
            } else if (ESanNuoDevice.SLX120.isSameBluetooth(deviceName)) {
                deviceName = ESanNuoDevice.SLX120.getDeviceName() + deviceName;
            } else if (ESanNuoDevice.EA18.isSameBluetooth(deviceName)) {
                deviceName = ESanNuoDevice.EA18.getDeviceName() + deviceName;
            } else if (ESanNuoDevice.EA18_SNPB.isSameBluetooth(deviceName)) {
                deviceName = ESanNuoDevice.EA18_SNPB.getDeviceName() + deviceName;
            }
        }
        viewHolder.setText(R.id.device_name, deviceName);
        viewHolder.setText(R.id.device_mac, bluetoothDevice.getAddress());
        View itemView = viewHolder.getView(R.id.device_manage_ll);
        // Even positions (0, 2, ...) are shaded and odd ones are white. Both branches set a colour
        // because recycled rows keep the previous one.
        if (position % 2 == 0) {
            itemView.setBackgroundColor(Color.parseColor("#FAFAFA"));
        } else {
            itemView.setBackgroundColor(Color.WHITE);
        }
    }
}
