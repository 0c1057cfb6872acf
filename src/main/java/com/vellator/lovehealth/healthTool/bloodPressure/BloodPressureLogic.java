/*
 * Stores blood-pressure readings as "BP" rows through DbOperator, each holding high, low, heart
 * rate, memo and grade in one pipe-separated value, and copies the latest three numbers into
 * HealthApplication.mAPPCache. setListData and setRecentData read rows back and split them into
 * parallel float arrays held in shared fields, which the getters expose, so a loader must run
 * before the getters are read. getRecentBP loads recent data and then turns each array into a
 * StaticEntity through TrendAndStaticLogic. deleteSignRecordFromServer runs a server delete in a
 * BackForeTask and reports the outcome to every registered SignLogicObserver.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DeleteDataEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BloodPressureLogic extends BaseLogic<SignLogicObserver> {

    /**
     * Filled only by setListData, which replaces a null result with an empty list, so it is
     * non-null after that call.
     */
    private List<DownItem> mItems = null;

    /**
     * The three value arrays are parallel: element i of each comes from the same row; all are set
     * to null when the last load found no rows.
     */
    private float[] heighValue = null;
    private float[] lowVaule = null;
    private float[] heartValue = null;
    /**
     * Set only by setRecentData; setListData leaves it as the previous load left it.
     */
    private String[] timeArray = null;

    public List<DownItem> getmItems() {
        return mItems;
    }

    public String[] getTimeArray() {
        return timeArray;
    }

    public float[] getHeighValue() {
        return heighValue;
    }

    public float[] getLowVaule() {
        return lowVaule;
    }

    public float[] getHeartValue() {
        return heartValue;
    }

    public static BloodPressureLogic getInstance() {
        return Singlton.getInstance(BloodPressureLogic.class);
    }

    /**
     * 保存血压测量记录
     */
    public void savaUpData(String testDate, String testTime, int lowValue,
                           int highValue, int heartValue, DecimalFormat df, Context context, int grade, String memo) {
        // Date and time are joined by a single space to form the stored time.
        String time = testDate + " " + testTime;

        // Field order is high|low|heart|memo|grade, and an empty or null memo becomes "" so there
        // are still five fields; for example high 120, low 80, heart 72, no memo, grade 1, with a
        // df that prints no decimals, gives "120|80|72||1".
        String value = df.format(highValue) + "|" + df.format(lowValue) + "|" + heartValue + "|" + (TextUtils.isEmpty(memo) ? "" : memo) + "|" + grade;

        DownItem item = new DownItem();
        item.setType("BP");
        item.setSource("3");
        item.setTime(time);
        item.setValue(value);
        item.setIsUpload(1);
        item.setDeviceName(context.getString(R.string.data_source_app, AppUtil.getAppInfo(context, "appFullName")));
        // The cache is updated before the insert, so it holds these numbers even though the row is
        // written afterwards.
        HealthApplication.mAPPCache.setMemoryBPHighValue(highValue);
        HealthApplication.mAPPCache.setMemoryBPLowValue(lowValue);
        HealthApplication.mAPPCache.setMemoryBPHeartValue(heartValue);

        DbOperator.getInstance().insertUpData(item);
    }

    public void saveDeviceData(String testTime, int lowValue, int highValue, int heartValue,
                               DecimalFormat df, Context context, String source,
                               String deviceName, String companyName) {

        // Device readings always store an empty memo and grade 0 in the fourth and fifth fields,
        // and take source and time from the caller.
        String value = df.format(highValue) + "|" + df.format(lowValue) + "|" + heartValue + "|" + "" + "|" + 0;

        DownItem item = new DownItem();
        item.setType("BP");
        item.setSource(source);
        item.setTime(testTime);
        item.setValue(value);
        item.setCompanyName(companyName);
        item.setIsUpload(1);
        item.setDeviceName(deviceName);
        HealthApplication.mAPPCache.setMemoryBPHighValue(highValue);
        HealthApplication.mAPPCache.setMemoryBPLowValue(lowValue);
        HealthApplication.mAPPCache.setMemoryBPHeartValue(heartValue);

        DbOperator.getInstance().insertUpData(item);
    }

    /*推送*/
    public void savaUpPushData(String testTime, int lowValue,
                               int highValue, int heartValue, int grade, String memo, String deviceName, String id) {

        // The numbers are concatenated without a DecimalFormat, e.g. "130|85|70|note|2"; the
        // server id is stored so deleteByServerId can remove the row later.
        String value = highValue + "|" + lowValue + "|" + heartValue + "|" + (TextUtils.isEmpty(memo) ? "" : memo) + "|" + grade;

        DownItem item = new DownItem();
        item.setType("BP");
        item.setServerId(id);
        item.setSource("3");
        item.setTime(testTime);
        item.setValue(value);
        item.setIsUpload(1);
        item.setDeviceName(deviceName);
        HealthApplication.mAPPCache.setMemoryBPHighValue(highValue);
        HealthApplication.mAPPCache.setMemoryBPLowValue(lowValue);
        HealthApplication.mAPPCache.setMemoryBPHeartValue(heartValue);

        DbOperator.getInstance().insertUpData(item);
    }


    public void deleteByServerId(String serverId) {
        DbOperator.getInstance().deleteByServerId(serverId);
    }

    //获取备注参数
    public String getMemo(DownItem item) {
        String str = item.getValue();
        CLog.e("str===", str);
        // The value is split on "|". Fewer than four fields means there is no memo,
        // and "" is returned.
        String[] strs = str.split("\\|");

        if (strs.length > 3) {
            return strs[3];
        } else {
            return "";
        }
    }

    /**
     * 获取所有数据放入数组
     */
    public void setListData() {
        // Loads every BP row; timeArray is not rebuilt here.
        mItems = DbOperator.getInstance().getAllByType("BP");
        if (null == mItems) {
            mItems = new ArrayList<DownItem>();
        }
        if (mItems.size() > 0) {
            heighValue = new float[mItems.size()];
            lowVaule = new float[mItems.size()];
            heartValue = new float[mItems.size()];

            for (int i = 0; i < mItems.size(); i++) {
                String str = mItems.get(i).getValue();
                // Each "|" is turned into "&" before splitting, and only the first three fields
                // are parsed; a non-numeric field makes Float.valueOf throw, and a value with
                // fewer than three fields fails on indexing.
                String[] strs = str.replace("|", "&").split("&");
                heighValue[i] = Float.valueOf(strs[0]);
                lowVaule[i] = Float.valueOf(strs[1]);
                heartValue[i] = Float.valueOf(strs[2]);

            }
        } else {
            heighValue = null;
            lowVaule = null;
            heartValue = null;
        }
    }

    /**
     * 获取最近的数据放入数组
     */
    public void setRecentData(int count) {
        ArrayList<DownItem> temps = null;
        // When no user is logged in the list stays empty, so all four arrays end up null.
        if (!HealthApplication.mUserCache.isLogined()) {
            temps = new ArrayList<>();
        } else {
            temps = DbOperator.getInstance().getAllByType("BP", count);
            if (temps == null) {
                temps = new ArrayList<>();
            }
        }

        if (temps.size() > 0) {
            heighValue = new float[temps.size()];
            lowVaule = new float[temps.size()];
            heartValue = new float[temps.size()];
            timeArray = new String[temps.size()];
            for (int i = 0; i < temps.size(); i++) {
                // Rows are read from the end of the list, so for rows r0, r1, r2 the arrays hold
                // r2, r1, r0, and timeArray keeps the same order as the values.
                String str = temps.get(temps.size() - 1 - i).getValue();
                String[] strs = str.replace("|", "&").split("&");
                heighValue[i] = Float.valueOf(strs[0]);
                lowVaule[i] = Float.valueOf(strs[1]);
                heartValue[i] = Float.valueOf(strs[2]);
                timeArray[i] = temps.get(temps.size() - 1 - i).getTime();
            }
        } else {
            heighValue = null;
            lowVaule = null;
            heartValue = null;
            timeArray = null;
        }
    }

    /**
     * 根据id，删除一条记录
     */
    public void deleteByIdFromLocal(long id) {
        DbOperator.getInstance().deleteById(id);
    }

    public void deleteSignRecordFromServer(final String type, final long localId, final String serverId) {
        new BackForeTask(true) {

            // Written by onBack and read by onFore; it stays null if the protocol call returned
            // nothing.
            DeleteDataEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().deleteSignRecord(type, localId, serverId);
            }

            @Override
            public void onFore() {
                // A null result is reported as code -1 with a null message; a nonzero retcode goes
                // to onFailed with the server message, and 0 goes to onSuccess with the token.
                if (null == result) {
                    fireDeleteSignRecordFail(-1, null);
                } else {
                    if (result.getRetcode() != 0) {
                        fireDeleteSignRecordFail(result.getRetcode(), result.getMessage());
                    } else {
                        fireDeleteSignRecordSucc(result.getToken(), result.getMessage());
                    }
                }
            }
        };
    }

    private void fireDeleteSignRecordFail(int code, final String msg) {
        SignLogicObserver ob;
        // The observer list is fetched again on each pass, and each observer is called in list
        // order.
        for (int x = 0; x < getObservers().size(); x++) {
            ob = getObservers().get(x);
            ob.onFailed(code, msg);
        }
    }

    private void fireDeleteSignRecordSucc(String token, String msg) {
        SignLogicObserver ob;
        for (int x = 0; x < getObservers().size(); x++) {
            ob = getObservers().get(x);
            ob.onSuccess(token, msg);
        }
    }

    public ArrayList<StaticEntity> getRecentBP(int count) {
        // Recomputes the arrays first; with no data the getters return null, and that null is what
        // getRecentBPStatics receives. Types "1", "2" and "3" mark high, low and heart rate.
        setRecentData(count);
        StaticEntity temp;
        ArrayList<StaticEntity> staticEntities = new ArrayList<>();
        temp = getRecentBPStatics(getHeighValue());
        temp.setName("高压");
        temp.setType("1");
        staticEntities.add(temp);

        temp = getRecentBPStatics(getLowVaule());
        temp.setName("低压");
        temp.setType("2");
        staticEntities.add(temp);

        temp = getRecentBPStatics(getHeartValue());
        temp.setName("心率");
        temp.setType("3");
        staticEntities.add(temp);

        return staticEntities;
    }

    private StaticEntity getRecentBPStatics(float[] data) {
        return TrendAndStaticLogic.getInstance().getStaticInfoByData(data);
    }
}
