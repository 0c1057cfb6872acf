/*
 * Stores waist-to-hip ratio records in the local database as pipe-delimited strings of ratio,
 * waist, hip, level and notes, and reads them back as parallel per-record arrays for charts and
 * statistics. savaUpData writes one record and also caches the waist and hip in memory.
 * setListData and setRecentData both overwrite the same shared waist, hip, ratio and level fields
 * that the getters expose, so a caller must run one of them before reading the arrays.
 * getRecentWHR chains setRecentData into three summary entities. Server deletion runs on a
 * background task and reports the outcome to the registered SignLogicObserver instances.
 */
package com.vellator.lovehealth.healthTool.whr;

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
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Reached through getInstance, so the array fields below are one set of state shared by every
 * caller.
 */
public class WhrLogic extends BaseLogic<SignLogicObserver> {
    /**
     * Filled only by setListData, in database order; it stays null until that runs.
     */
    private List<DownItem> mItems = null;
    /**
     * Formats to at most two decimals with US symbols, so the '.' separator always parses back
     * with Float.valueOf whatever the device locale is.
     */
    private DecimalFormat df1 = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
    /**
     * Parallel arrays: index i of each holds one record's waist, hip, ratio and level; they are
     * null when the last load found no records.
     */
    private float[] waistValue = null;
    private float[] hiplineValue = null;
    private float[] whrValue = null;
    private int[] levelValue = null;
    /**
     * Set only by setRecentData, in the same reversed order as the arrays; setListData leaves it
     * unchanged.
     */
    private String[] timeArray = null;

    public List<DownItem> getmItems() {
        return mItems;
    }

    public String[] getTimeArray() {
        return timeArray;
    }

    public int[] getLevelValue() {
        return levelValue;
    }

    public void setLevelValue(int[] levelValue) {
        this.levelValue = levelValue;
    }

    public float[] getWhrValue() {
        return whrValue;
    }

    public void setWhrValue(float[] whrValue) {
        this.whrValue = whrValue;
    }

    public float[] getWaistValue() {
        return waistValue;
    }

    public void setWaistValue(float[] waistValue) {
        this.waistValue = waistValue;
    }

    public float[] getHiplineValue() {
        return hiplineValue;
    }

    public void setHiplineValue(float[] hiplineValue) {
        this.hiplineValue = hiplineValue;
    }

    public static WhrLogic getInstance() {
        return Singlton.getInstance(WhrLogic.class);
    }

    /**
     * Serialises the measurement as whr|waist|hip|level|notes: ratio 85.37, waist 70, hip 82,
     * level 1 and no notes give "85.37|70|82|1|". The ratio is stored unscaled and the loaders
     * divide it by 100. Waist and hip also go to the in-memory app cache before the row is
     * inserted with upload flag 1.
     */
    public void savaUpData(String date, String time, int waistValue, int hiplineValue, double whrValue, Context context, int level, String mNotes) {
        DownItem item = new DownItem();
        String signTime = date + " " + time;
        StringBuilder sb = new StringBuilder();
        sb.append(whrValue)
                .append("|").append(waistValue)
                .append("|").append(hiplineValue)
                .append("|").append(level)
                .append("|")
                .append(TextUtils.isEmpty(mNotes) ? "" : mNotes);
        String sValue = sb.toString();
        item.setType("WHR");
        item.setSource("3");
        item.setTime(signTime);
        item.setValue(sValue);
        item.setIsUpload(1);
        item.setDeviceName(context.getString(R.string.data_source_app, AppUtil.getAppInfo(context, "appFullName")));
        HealthApplication.mAPPCache.setMemoryWaistValue(waistValue);
        HealthApplication.mAPPCache.setMemoryHiplineValue(hiplineValue);
        DbOperator.getInstance().insertUpData(item);
    }

    public String getMemo(DownItem item) {
        String str = item.getValue();
        CLog.e("str===", str);
        // split() takes a regex, so the "|" separator is escaped.
        String[] strArr = str.split("\\|");
        String memo = "";
        // split() drops trailing empty strings, so "85.0|70|90|1|" yields four parts and the memo
        // is "". Notes are cut at their first "|".
        if (strArr.length > 4) {
            memo = strArr[4];
        }
        return memo;
    }

    /**
     * Loads every WHR record and parses each one into the shared arrays at the same index. A
     * missing or empty field becomes 0 instead of throwing. Unlike setRecentData, it keeps
     * database order, stores mItems and does not touch timeArray.
     */
    public void setListData() {
        mItems = DbOperator.getInstance().getAllByType("WHR");
        if (mItems == null) {
            mItems = new ArrayList<DownItem>();
        }
        if (mItems.size() > 0) {
            waistValue = new float[mItems.size()];
            hiplineValue = new float[mItems.size()];
            levelValue = new int[mItems.size()];
            whrValue = new float[mItems.size()];
            for (int i = 0; i < mItems.size(); i++) {
                DownItem item = mItems.get(i);
                String value = item.getValue();
                // Swapping "|" for "&" lets split take a plain literal instead of an escaped
                // regex; only the first four fields are read, so notes play no part here.
                value = value.replace("|", "&");
                String[] strArr = value.split("&");
                if (strArr.length >= 1 && !TextUtils.isEmpty(strArr[0])) {
                    double whr = Double.parseDouble(strArr[0]);
                    // The stored ratio is scaled by 100: 85.37 / 100 = 0.8537, formatted as "0.85"
                    // and parsed to 0.85f.
                    whrValue[i] = Float.valueOf(df1.format(whr/100.0));
                } else {
                    whrValue[i] = 0f;
                }
                if (strArr.length >= 2 && !TextUtils.isEmpty(strArr[1])) {
                    waistValue[i] = Float.valueOf(strArr[1]);
                } else {
                    waistValue[i] = 0f;
                }
                if (strArr.length >= 3 && !TextUtils.isEmpty(strArr[2])) {
                    hiplineValue[i] = Float.valueOf(strArr[2]);
                } else {
                    hiplineValue[i] = 0f;
                }
                if (strArr.length >= 4 && !TextUtils.isEmpty(strArr[3])) {
                    levelValue[i] = Integer.valueOf(strArr[3]);
                } else {
                    levelValue[i] = 0;
                }
            }
        } else {
            // With no records the arrays become null, not empty, so readers must check for null.
            waistValue = null;
            whrValue = null;
            hiplineValue = null;
            levelValue = null;
        }
    }

    /**
     * Parses the same way as setListData, but over the days-limited WHR query and back to front:
     * list element size-1-i lands at index i, so the arrays and timeArray reverse the query order.
     * A logged-out user gets an empty list, which leaves every array null.
     */
    public void setRecentData(int days) {
        ArrayList<DownItem> swRecentList;
        if (!HealthApplication.mUserCache.isLogined()) {
            swRecentList = new ArrayList<DownItem>();
        } else {
            swRecentList = DbOperator.getInstance().getAllByType("WHR", days);
            if (swRecentList == null) {
                swRecentList = new ArrayList<DownItem>();
            }
        }
        if (swRecentList.size() > 0) {
            waistValue = new float[swRecentList.size()];
            hiplineValue = new float[swRecentList.size()];
            levelValue = new int[swRecentList.size()];
            whrValue = new float[swRecentList.size()];
            timeArray = new String[swRecentList.size()];
            for (int i = 0; i < swRecentList.size(); i++) {
                DownItem item = swRecentList.get(swRecentList.size() - 1 - i);
                String value = item.getValue();
                value = value.replace("|", "&");
                String[] strArr = value.split("&");
                // Strips any "%" from the ratio before parsing, so "85%" still parses as 85 and
                // ends up as 0.85.
                strArr[0] = strArr[0].replace("%","");
                if (strArr.length >= 1 && !TextUtils.isEmpty(strArr[0])) {
                    double whr = Double.parseDouble(strArr[0]);
                    whrValue[i] = Float.valueOf(df1.format(whr/100.0));
                } else {
                    whrValue[i] = 0f;
                }
                if (strArr.length >= 2 && !TextUtils.isEmpty(strArr[1])) {
                    waistValue[i] = Float.valueOf(strArr[1]);
                } else {
                    waistValue[i] = 0f;
                }
                if (strArr.length >= 3 && !TextUtils.isEmpty(strArr[2])) {
                    hiplineValue[i] = Float.valueOf(strArr[2]);
                } else {
                    hiplineValue[i] = 0f;
                }
                if (strArr.length >= 4 && !TextUtils.isEmpty(strArr[3])) {
                    levelValue[i] = Integer.valueOf(strArr[3]);
                } else {
                    levelValue[i] = 0;
                }
                // The time is read from the same reversed element, so each entry in timeArray
                // lines up with its values.
                timeArray[i] = swRecentList.get(swRecentList.size() - 1 - i).getTime();
            }
        } else {
            waistValue = null;
            whrValue = null;
            hiplineValue = null;
            levelValue = null;
            timeArray = null;
        }
    }

    public void deleteByIdFromLocal(long id) {
        DbOperator.getInstance().deleteById(id);
    }

    /**
     * The request runs in onBack and its response is held in result for onFore, which tells the
     * observers. No response gives onFailed(-1, null), a nonzero retcode gives onFailed with that
     * code and message, and retcode 0 gives onSuccess with the token. The local row is left alone;
     * deleteByIdFromLocal removes it.
     */
    public void deleteSignRecordFromServer(final String noteType, final long timeStamp, final String noteId) {
        new BackForeTask(true) {

            DeleteDataEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().deleteSignRecord(noteType, timeStamp, noteId);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireDeleteSignRecordFail(-1, null);
                } else if (result.getRetcode() != 0) {
                    fireDeleteSignRecordFail(result.getRetcode(), result.getMessage());
                } else {
                    fireDeleteSignRecordSucc(result.getToken(), result.getMessage());
                }
            }
        };
    }

    /**
     * Notifies each observer returned by getObservers.
     */
    private void fireDeleteSignRecordFail(int code, String message) {
        for (SignLogicObserver observer: getObservers()) {
            observer.onFailed(code, message);
        }
    }

    private void fireDeleteSignRecordSucc(String token, String message) {
        for (SignLogicObserver observer: getObservers()) {
            observer.onSuccess(token, message);
        }
    }

    /**
     * Reloads the recent arrays, then summarises waist, hip and ratio through TrendAndStaticLogic.
     * It returns them in that order with types "1", "2" and "3" and Chinese display names for
     * waist, hip and waist-to-hip ratio. Because it runs setRecentData, it also replaces the
     * shared arrays.
     */
    public ArrayList<StaticEntity> getRecentWHR(int days) {
        setRecentData(days);
        StaticEntity WaistStatics = getRecentWhrStatics(getWaistValue());
        WaistStatics.setName("腰围");
        WaistStatics.setType("1");
        StaticEntity HipStatics = getRecentWhrStatics(getHiplineValue());
        HipStatics.setName("臀围");
        HipStatics.setType("2");
        StaticEntity WhrStatics = getRecentWhrStatics(getWhrValue());
        WhrStatics.setName("腰臀比");
        WhrStatics.setType("3");

        ArrayList<StaticEntity> list = new ArrayList<>();

        list.add(WaistStatics);
        list.add(HipStatics);
        list.add(WhrStatics);

        return list;
    }

    private StaticEntity getRecentIntValue(int[] value){
        TrendAndStaticLogic mTrendAndStaticLogic = TrendAndStaticLogic.getInstance();
        return mTrendAndStaticLogic.getStaticIntData(value);
    }

    /**
     * With no recent data, the array passed on here is null.
     */
    private StaticEntity getRecentWhrStatics(float[] value){
        return TrendAndStaticLogic.getInstance().getStaticInfoByData(value);
    }
}
