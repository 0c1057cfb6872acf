package com.sydevex.baseframework.entity;

import android.content.Context;

import com.sydevex.baseframework.R;
import com.sydevex.baseframework.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Step data sources reply: the devices that can count steps. getDataAdapter puts the phone's own
 * step counter in front of them, as the first row of the data source list.
 */
public class StepDataSourceEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;

    private ArrayList<StepDataSourceItem> data;

    /**
     * The rows of the data source list: the phone's step counter first, then the devices. The
     * phone row is the source while no device is.
     */
    public ArrayList<StepDataSourceItem> getDataAdapter(Context context) {
        ArrayList<StepDataSourceItem> items = new ArrayList<StepDataSourceItem>();
        StepDataSourceItem phone = new StepDataSourceItem();
        phone.deviceName = context.getString(R.string.data_source_app, AppUtil.getAppInfo(context, "appFullName"));
        phone.companyCode = "";
        phone.sn = "";
        phone.bind = true;
        phone.isDataSource = 1;
        items.add(phone);
        if (data != null) {
            for (StepDataSourceItem item : data) {
                if (item.isDataSource == 1) {
                    phone.isDataSource = 9;
                }
                items.add(item);
            }
        }
        return items;
    }

    public static class StepDataSourceItem implements Serializable {
        private static final long serialVersionUID = 1L;

        private String deviceName;
        private String companyCode;
        private String sn;
        private int isDataSource;
        private boolean bind;

        public String getDeviceName() {
            return deviceName;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public String getSn() {
            return sn;
        }

        public int getIsDataSource() {
            return isDataSource;
        }

        public void setIsDataSource(int isDataSource) {
            this.isDataSource = isDataSource;
        }

        public boolean isBind() {
            return bind;
        }
    }
}
