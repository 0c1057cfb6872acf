/*
 * Works out which step-data source is active and tells the server about source changes. The first
 * row that DeviceDataSourceDbHelper returns for type (1, 5) decides the source.
 * getDefaultDataSource maps that row's company code to a source code, falling back to the phone
 * step sensor or none. setUpDataSource sends a choice in a BackForeTask and reports the outcome to
 * registered observers. deleteCurrentSportData uses the default source to decide whether today's
 * stored record is removed.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.content.Context;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.PedometerUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.sport.SportLogic;
import com.vellator.lovehealth.pedometer.PedometerLogic;

import java.util.List;

public class SetDataSourceLogic extends BaseLogic<SetDataSourceObserver> {
    private static final String TAG = "DefaultRecommendDeviceLogic";
    //其他
    public static final String DATA_SOURECE_TYPE_NONE = "0";
    //系统计步器
    public static final String DATA_SOURECE_TYPE_PEDOMETER = "4";
    //ios 系统计步器
    public static final String DATA_SOURECE_TYPE_PEDOMETER_IOS = "5";
    //小米
    public static final String DATA_SOURECE_TYPE_MI = "6";
    //华为运动
    public static final String DATA_SOURECE_TYPE_HUAWEI = "23";
    //华为云
    public static final String DATA_SOURECE_TYPE_HUAWEICLOUD = "31";
    //bong
    public static final String DATA_SOURECE_TYPE_BONG = "12";
    //微信运动
    public static final String DATA_SOURECE_TYPE_WEIXIN = "16";
    //乐心
    public static final String DATA_SOURECE_TYPE_LEXIN = "14";


    /**
     * Returns the instance held by Singlton, so observers added to it receive the fire calls
     * below.
     */
    public static SetDataSourceLogic getInstance() {
        return Singlton.getInstance(SetDataSourceLogic.class);

    }

    /**
     * retCode -1 is used when no response object came back at all.
     */
    private void fireSetDataSourceFail(int retCode, String msg) {
        for (SetDataSourceObserver observer : getObservers()) {
            observer.onSetDataSourceFail(retCode, msg);
        }
    }

    private void fireSetDataSourceSuccess(BaseEntity entity) {
        for (SetDataSourceObserver observer : getObservers()) {
            observer.onSetDataSourceSuccess(entity);
        }
    }

    /**
     * Today's record is kept when it is a huawei record and the default source is huawei.
     * Otherwise it is deleted when its source differs. For example, a default of "4" and a record
     * with source "12" causes deletion.
     */
    public void deleteCurrentSportData(Context context) {
        DownItem downItem = SportLogic.getInstance().getPedometerIdByDate(DateUtils.getCurrentDate());
        String dataSource = getDefaultDataSource(context);
        if (downItem != null) {
            SignEntity entity = HealthToolUtil.getValueEntity(downItem);
            // dataSource cannot be null, because getDefaultDataSource returns one of the constants
            // on every branch.
            if (entity.companyCode != null && entity.companyCode.equals("huawei")
                    && dataSource.equals(DATA_SOURECE_TYPE_HUAWEI)) {//华为数据源，不需要删除当天运动数据
            } else if (!dataSource.equals(downItem.getSource())) {//不是默认运动就要删除当天数据
                DbOperator.getInstance().deleteById(downItem.getID());
            }
        }
    }


    /**
     * onBack stores the response in the task's result field, and onFore reads it. A null result
     * becomes -1 with the timeout text. Retcode 0 saves the returned token, resets the user's last
     * pedometer sync date and reports success. Any other code is forwarded with the server
     * message.
     */
    public void setUpDataSource(final String qrCode, final String companyCode, final int deviceType, final String itemId, final String isDataSource) {
        new BackForeTask(true) {
            BaseEntity result = null;

            public void onBack() {
                result = ProtocolImpl.getInstance().setUpDataSource(qrCode, companyCode, deviceType, itemId, isDataSource);
            }

            public void onFore() {
                if (result == null) {
                    fireSetDataSourceFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_timeout_msg));
                } else if (result.getRetcode() == 0) {
                    HealthApplication.mUserCache.setToken(result.getToken());
                    HealthApplication.mUserCache.setLastPedometerSyncDate(
                            HealthApplication.mUserCache.getUserId(), "");
                    fireSetDataSourceSuccess(result);
                } else {
                    fireSetDataSourceFail(result.getRetcode(), result.getMessage());
                }
            }
        };
    }

    /**
     * The "before" branch only logs. In the "after" branch, a device branch matches only when
     * isSetDataSource is 1; anything else, "weixin" included, falls to the step-sensor check. Only
     * that check starts the pedometer service and syncs.
     */
    public void changeDataSource(Context context, BongEntity bongEntity) {
        List<BongEntity> bind = DeviceDataSourceDbHelper.getInstance().getAllByType(1, 5);
        //切换前
        if (bind == null || bind.isEmpty()) {
            CLog.e("changeDataSource====", "切换前为手机计步器");
        } else {
            // Only the first bound row is considered; further rows are ignored.
            String companyCode = bind.get(0).getCompanyCode();
            if ("huami".equals(companyCode)) {
                CLog.e("changeDataSource====", "切换前为小米手环");
            } else if ("huawei".equals(companyCode)) {
                CLog.e("changeDataSource====", "切换前为华为运动");
            } else if ("huaweiCloud".equals(companyCode)) {
                CLog.e("changeDataSource====", "切换前为华为云");
            } else {
                CLog.e("changeDataSource====", "切换前为bong手环");
            }
        }
        //切换后
        if ("bong".equals(bongEntity.getCompanyCode()) && bongEntity.getIsSetDataSource() == 1) {//绑定成功bong，设置为数据源
            CLog.e("changeDataSource====", "切换后为bong");
        } else if ("huawei".equals(bongEntity.getCompanyCode()) && bongEntity.getIsSetDataSource() == 1) {//绑定成功华为，设置为数据源
            CLog.e("changeDataSource====", "切换后为华为运动");
        } else if ("huaweiCloud".equals(bongEntity.getCompanyCode()) && bongEntity.getIsSetDataSource() == 1) {//绑定成功华为，设置为数据源
            CLog.e("changeDataSource====", "切换后为华为云");
        } else if ("huami".equals(bongEntity.getCompanyCode()) && bongEntity.getIsSetDataSource() == 1) {//绑定成功小米，设置为数据源
            CLog.e("changeDataSource====", "切换后为小米");
        } else if ("LEXIN".equalsIgnoreCase(bongEntity.getCompanyCode()) && bongEntity.getIsSetDataSource() == 1) {//绑定成功乐心，设置为数据源
            CLog.e("changeDataSource====", "切换后为乐心");
        } else if (PedometerUtil.isKitkatWithStepSensor(context)) {//系统计步器
            CLog.e("changeDataSource====", "切换后为计步器");
            PedometerLogic.getInstance().startPedometerService(context, false);
            PedometerLogic.getInstance().syncPedometerData(context);
        }
    }

    public String getDefaultDataSource(Context context) {
        List<BongEntity> bind = DeviceDataSourceDbHelper.getInstance().getAllByType(1, 5);
        // With no bound device, the phone step sensor decides between "4" and "0".
        if (bind == null || bind.isEmpty()) {
            if (PedometerUtil.isKitkatWithStepSensor(context)) {
                return DATA_SOURECE_TYPE_PEDOMETER;//手机计步器
            } else {
                return DATA_SOURECE_TYPE_NONE;//其他情况
            }
        } else {
            String companyCode = bind.get(0).getCompanyCode();
            // Matching is exact for huami, bong and weixin but case-insensitive for huawei,
            // huaweiCloud and LEXIN. So "HUAWEI" gives "23", while "Bong" falls through to "4" or
            // "0" depending on the step sensor.
            if ("huami".equals(companyCode)) {//绑定成功小米，设置为数据源
                return DATA_SOURECE_TYPE_MI;
            } else if ("huawei".equalsIgnoreCase(companyCode)) {//绑定成功华为，设置为数据源
                return DATA_SOURECE_TYPE_HUAWEI;
            } else if("huaweiCloud".equalsIgnoreCase(companyCode)){
                return DATA_SOURECE_TYPE_HUAWEICLOUD;
            } else if ("LEXIN".equalsIgnoreCase(companyCode)) {//绑定成功乐心，设置为数据源
                return DATA_SOURECE_TYPE_LEXIN;
            } else if ("bong".equals(companyCode)) {//绑定成功bong，设置为数据源
                return DATA_SOURECE_TYPE_BONG;
            } else if ("weixin".equals(companyCode)) {//绑定成功微信，设置为数据源
                return DATA_SOURECE_TYPE_WEIXIN;
            } else if (PedometerUtil.isKitkatWithStepSensor(context)) {//系统计步器
                return DATA_SOURECE_TYPE_PEDOMETER;
            } else {
                return DATA_SOURECE_TYPE_NONE;//其他情况
            }
        }
    }


    /**
     * Reads the first bound row without checking; callers must ensure one exists, since a null or
     * empty list would throw.
     */
    public String getBongQrCode() {
        List<BongEntity> bind = DeviceDataSourceDbHelper.getInstance().getAllByType(1, 5);
        return bind.get(0).getQrCode();
    }
}
