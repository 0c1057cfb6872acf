/*
 * Stores and reads blood-sugar ("GLU") records through DbOperator, and turns them into per-type
 * value arrays and summary statistics for display. Each record's value is one pipe-separated
 * string whose first field is the reading and whose second field is a type code. The save methods
 * build that string and also update the cached latest reading in HealthApplication.mAPPCache.
 * getTrendData, setListData and getRecentGLU read the records back. Results land partly in return
 * values and partly in the instance fields read by the getters, so those getters return null until
 * the matching loader has run. Server deletions run in a BackForeTask and report to the registered
 * SignLogicObservers.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.DateUtil;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DeleteDataEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BloodSugarLogic extends BaseLogic<SignLogicObserver> {

    /**
     * mItems, sugerValue and txts are filled together by setListData, so that sugerValue[i] and
     * txts[i] are the reading and type code of mItems.get(i).
     */
    private List<DownItem> mItems = null;
    private float[] sugerValue = null;
    /**
     * Written by every getTrendData call, including the four calls made by getRecentGLU, so after
     * getRecentGLU it holds only the times of the last group.
     */
    private String[] timeArray = null;
    private String[] txts = null;

    public List<DownItem> getmItems() {
        return mItems;
    }

    public String[] getTimeArray() {
        return timeArray;
    }

    public float[] getSugerValue() {
        return sugerValue;
    }

    public String[] getTxts() {
        return txts;
    }

    public static BloodSugarLogic getInstance() {
        return Singlton.getInstance(BloodSugarLogic.class);
    }

    /**
     * 保存血糖数据
     *
     * @param typeStr 记录type
     */
    public void savaUpData(String date, String time, String typeStr, double value, DecimalFormat format,
                           Context context, int vendor, String description, String memo) {
        // The date and the time are joined with one space, so "2020-01-02" and "08:30" give
        // "2020-01-02 08:30".
        String timeStr = date + " " + time;

        // The layout is reading|type|0|memo|vendor. For example, value 6.2 with format "0.0",
        // typeStr "1", a null memo and vendor 2 gives "6.2|1|0||2". The empty memo field keeps the
        // vendor at index 4, so getMemo still finds index 3.
        String valueStr = format.format(value) + "|" + typeStr + "|" + 0 + "|" + (TextUtils.isEmpty(memo) ? "" : memo) + "|" + vendor;
        DownItem item = new DownItem();
        item.setType("GLU");
        item.setSource("3");
        item.setTime(timeStr);
        item.setValue(valueStr);
        item.setIsUpload(1);
        // The device name defaults to the app-name string and is replaced only when description is
        // non-empty.
        item.setDeviceName(context.getString(R.string.data_source_app, AppUtil.getAppInfo(context, "appFullName")));
        if (!TextUtils.isEmpty(description)) {
            item.setDeviceName(description);
        }
        // The cache gets the unformatted double, while the stored string holds the formatted text.
        HealthApplication.mAPPCache.setMemoryGLUValue(value);
        DbOperator.getInstance().insertUpData(item);
    }

    /**
     * Unlike the overload above, value is stored exactly as the caller built it. The cached
     * reading comes from memoryGLUValue and is not parsed out of value.
     */
    public void savaUpData(String time, String source, String value, double memoryGLUValue, String deviceName) {
        DownItem item = new DownItem();
        item.setType("GLU");
        item.setSource(source);
        item.setTime(time);
        item.setValue(value);
        item.setIsUpload(1);
        item.setDeviceName(deviceName);
        if (!TextUtils.isEmpty(deviceName)) {
            item.setDeviceName(deviceName);
        }
        HealthApplication.mAPPCache.setMemoryGLUValue(memoryGLUValue);
        DbOperator.getInstance().insertUpData(item);
    }

    /**
     * 推送的血糖数据保存本地
     */
    public void savaUpPushData(String time, String valueStr, String glu, int status, String deviceName, String memo, String serverId) {
        // Here glu fills the first (reading) field and valueStr the second (type) field, so glu
        // must be numeric for getTrendData and setListData to parse it.
        String value = glu + "|" + valueStr + "|" + 0 + "|" + (TextUtils.isEmpty(memo) ? "" : memo) + "|" + status;
        DownItem item = new DownItem();
        item.setType("GLU");
        item.setSource("3");
        item.setTime(time);
        item.setServerId(serverId);
        item.setValue(value);
        item.setIsUpload(1);
        item.setDeviceName(deviceName);
        // A non-numeric glu throws here, before insertUpData, so no row is stored.
        HealthApplication.mAPPCache.setMemoryGLUValue(Double.parseDouble(glu));
        DbOperator.getInstance().insertUpData(item);
    }

    /**
     * 删除血糖数据根据ServerID
     */
    public void deleteByServerId(String serverId) {
        DbOperator.getInstance().deleteByServerId(serverId);
    }

    /**
     * Returns the fourth pipe field, which the save methods fill with the memo. For "6.2|1|0||2"
     * it returns "", and for a value with three or fewer fields it also returns "".
     */
    public String getMemo(DownItem downItem) {
        String str = downItem.getValue();
        CLog.e("str===", str);
        // String.split takes a regex, so the "|" separator is escaped.
        String[] strArr = str.split("\\|");

        if (strArr != null && strArr.length > 3) {
            return strArr[3];
        }
        return "";
    }

    /**
     * tombReq is passed straight to getAllByType as its second argument. The method returns null
     * when there is no record or no record matches. Otherwise it returns the matching readings in
     * the reverse of the stored order, while timeArray keeps the stored order.
     */
    public float[] getTrendData(int tombReq, String type) {
        // When no user is logged in, no query is made and the empty list leads to a null result.
        List<DownItem> downItems = HealthApplication.mUserCache.isLogined() ? DbOperator.getInstance().getAllByType("GLU", tombReq) : new ArrayList<>();
        if (downItems == null) {
            downItems = new ArrayList<>();
        }
        float[] values = null;

        if (downItems.size() > 0) {
            values = new float[downItems.size()];
            String[] typeArr = new String[downItems.size()];
            String[] times = new String[downItems.size()];
            for (int i = 0; i < downItems.size(); i++) {
                String strs = downItems.get(i).getValue();
                strs = strs.replace("|", "&");
                String[] split = strs.split("&");
                // A first field that is not a float throws NumberFormatException, and the whole
                // call fails.
                values[i] = Float.valueOf(split[0]);
                typeArr[i] = split[1];
                times[i] = downItems.get(i).getTime();
            }

            /** 按类型筛选对应的数值和时间 */
            if (typeArr.length > 0) {
                List<DownItem> randomList = new ArrayList<>();
                // type may list several codes separated by commas. A record is kept once for each
                // code it equals, so a repeated code in type duplicates that record.
                String[] types = type.split(",");
                for (int i = 0; i < typeArr.length; i++) {
                    for (int j = 0; j < types.length; j++) {
                        if (typeArr[i].equals(types[j])) {
                            randomList.add(downItems.get(i));
                        }
                    }
                }

                float[] randomValues = new float[randomList.size()];
                String[] randomTimeArray = new String[randomList.size()];
                int k = 0;
                // The second pass repeats the matching of the first pass, so that k ends exactly
                // at randomList.size() and both arrays are filled completely.
                for (int i = 0; i < typeArr.length; i++) {
                    for (int j = 0; j < types.length; j++) {
                        if (typeArr[i].equals(types[j])) {
                            randomValues[k] = values[i];
                            randomTimeArray[k] = times[i];
                            k++;
                        }
                    }
                }
                values = randomValues;
                timeArray = randomTimeArray;
            }
        } else {
            values = null;
            timeArray = null;
        }
        // Worked trace: stored readings [5.6 type "1", 7.2 type "3", 6.1 type "1"] with type "1"
        // give values [5.6, 6.1], timeArray [t0, t2] and a return value of [6.1, 5.6].
        float[] flot = null;
        if(values != null && values.length > 0){
            flot = new float[values.length];
            int j = 0;
            for(int i = values.length-1; i >= 0; i--){
                flot[j] = values[i];
                j ++;
            }
        }

        return flot;
    }

    /**
     * Loads every GLU record with no login check and no type filter. The getters return stale
     * arrays until this has run again.
     */
    public void setListData() {
        mItems = DbOperator.getInstance().getAllByType("GLU");
        if (mItems == null) {
            mItems = new ArrayList<DownItem>();
        }
        if (mItems.size() > 0) {
            sugerValue = new float[mItems.size()];
            txts = new String[mItems.size()];
            for (int i = 0; i < mItems.size(); i++) {
                String str = mItems.get(i).getValue();
                str = str.replace("|", "&");
                String[] strArr = str.split("&");
                // Only the first two fields are used, so a memo containing "&" does not disturb
                // the reading or the type taken from the split.
                sugerValue[i] = Float.valueOf(strArr[0]);
                txts[i] = strArr[1];
            }
        } else {
            sugerValue = null;
            txts = null;
        }
    }

    public void deleteByIdFromLocal(long id) {
        DbOperator.getInstance().deleteById(id);
    }

    /**
     * 删除服务端的数据
     *
     * @param serverId 删除服务端数据时使用的id
     */
    public void deleteSignRecordFromServer(final String type, final long id, final String serverId) {
        // The result field carries the response from onBack to onFore. A null response is reported
        // as onFailed(-1, null), a nonzero retcode as onFailed with that code and message, and
        // retcode 0 as onSuccess(token, message).
        new BackForeTask(true) {

            DeleteDataEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().deleteSignRecord(type, id, serverId);
            }

            @Override
            public void onFore() {
                if (result == null) {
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

    private void fireDeleteSignRecordFail(final int errCode, final String description) {
        for (SignLogicObserver observer : getObservers()) {
            observer.onFailed(errCode, description);
        }
    }

    private void fireDeleteSignRecordSucc(final String parameter, final String result) {
        for (SignLogicObserver observer : getObservers()) {
            observer.onSuccess(parameter, result);
        }
    }

    /**
     * 根据当前时间返回血糖分型的类型
     */
    public String getGluTypeByCurrentTime() {
        // Both strings are formatted to the minute, and each bound below is inclusive, so 04:45
        // and 04:46 fall into neighbouring windows with no gap.
        Date date = new Date();
        // yyyy-MM-dd HH:mm
        String nowTime = DateUtil.dateToString(date, "yyyy-MM-dd HH:mm");
        // yyyy-MM-dd
        String time = DateUtil.dateToString(date, "yyyy-MM-dd");
        // 04:46-07:45 1
        String fastingStartTime = time + " 04:46";
        String fastingEndTime = time + " 07:45";
        // 08:00-09:15 000061616500
        String beforeStartTime = time + " 08:00";
        String beforeEndTime = time + " 09:15";
        // 09:16-10:15 3
        String random1StartTime = time + " 09:16";
        String random1EndTime = time + " 10:15";
        // 11:16-12:15 000061616500
        String after1StartTime = time + " 11:16";
        String after1EndTime = time + " 12:15";
        // 12:30-13:45 000061617200
        String random2StartTime = time + " 12:30";
        String random2EndTime = time + " 13:45";
        // 13:46-14:45 000061616700
        String after2StartTime = time + " 13:46";
        String after2EndTime = time + " 14:45";
        // 17:16-18:45 000061616800
        String after3StartTime = time + " 17:16";
        String after3EndTime = time + " 18:45";
        // 19:00-20:15 000061617200
        String random3StartTime = time + " 19:00";
        String random3EndTime = time + " 20:15";
        // 20:16-21:15 000061617000
        String beforeSleepStartTime = time + " 20:16";
        String beforeSleepEndTime = time + " 21:15";
        // 22:30-23:59 及 00:00-04:45 000061617100
        String wakeStartTime = time + " 22:30";
        String wakeEndTime = time + " 23:59";
        String wakeEndTime1 = time + " 04:45";
        String wakeStartTime0 = time + " 00:00";
        // The windows are tested in order and the first match wins. Minutes in no window, such as
        // 07:46-07:59, 10:16-11:15, 12:16-12:29, 14:46-17:15, 18:46-18:59 and 21:16-22:29, fall
        // through to the final default.
        if (DateUtils.compareStringDate(nowTime, fastingStartTime, "yyyy-MM-dd HH:mm") >= 0 &&
                DateUtils.compareStringDate(nowTime, fastingEndTime, "yyyy-MM-dd HH:mm") <= 0) {
            return "1";
        } else if (DateUtils.compareStringDate(nowTime, beforeStartTime, "yyyy-MM-dd HH:mm") >= 0 &&
                DateUtils.compareStringDate(nowTime, beforeEndTime, "yyyy-MM-dd HH:mm") <= 0) {
            return "000061616500";
        } else if (DateUtils.compareStringDate(nowTime, random1StartTime, "yyyy-MM-dd HH:mm") >= 0 &&
                DateUtils.compareStringDate(nowTime, random1EndTime, "yyyy-MM-dd HH:mm") <= 0) {
            return "3";
        } else if (DateUtils.compareStringDate(nowTime, after1StartTime, "yyyy-MM-dd HH:mm") >= 0 &&
                DateUtils.compareStringDate(nowTime, after1EndTime, "yyyy-MM-dd HH:mm") <= 0) {
            return "000061616500";
        } else if (DateUtils.compareStringDate(nowTime, random2StartTime, "yyyy-MM-dd HH:mm") >= 0 &&
                DateUtils.compareStringDate(nowTime, random2EndTime, "yyyy-MM-dd HH:mm") <= 0) {
            return "000061617200";
        } else if (DateUtils.compareStringDate(nowTime, after2StartTime, "yyyy-MM-dd HH:mm") >= 0 &&
                DateUtils.compareStringDate(nowTime, after2EndTime, "yyyy-MM-dd HH:mm") <= 0) {
            return "000061616700";
        } else if (DateUtils.compareStringDate(nowTime, after3StartTime, "yyyy-MM-dd HH:mm") >= 0 &&
                DateUtils.compareStringDate(nowTime, after3EndTime, "yyyy-MM-dd HH:mm") <= 0) {
            return "000061616800";
        } else if (DateUtils.compareStringDate(nowTime, random3StartTime, "yyyy-MM-dd HH:mm") >= 0 &&
                DateUtils.compareStringDate(nowTime, random3EndTime, "yyyy-MM-dd HH:mm") <= 0) {
            return "000061617200";
        } else if (DateUtils.compareStringDate(nowTime, beforeSleepStartTime, "yyyy-MM-dd HH:mm") >= 0 &&
                DateUtils.compareStringDate(nowTime, beforeSleepEndTime, "yyyy-MM-dd HH:mm") <= 0) {
            return "000061617000";
        } else if ((DateUtils.compareStringDate(nowTime, wakeStartTime0, "yyyy-MM-dd HH:mm") >= 0 &&
                DateUtils.compareStringDate(nowTime, wakeEndTime1, "yyyy-MM-dd HH:mm") <= 0) ||
                (DateUtils.compareStringDate(nowTime, wakeStartTime, "yyyy-MM-dd HH:mm") >= 0 &&
                        DateUtils.compareStringDate(nowTime, wakeEndTime, "yyyy-MM-dd HH:mm") <= 0)) {
            return "000061617100";
        } else {
            // For example, at 12:20 no window matches, so "000061617200" is returned.
            return "000061617200";
        }
    }

    /**
     * 获取最近血糖指数
     *
     * @return 血糖指数（空腹、餐前、餐后、随机）
     */
    public ArrayList<StaticEntity> getRecentGLU(int size) {
        // Builds four entities in a fixed order. Each one comes from a comma list of type codes,
        // and its own type is set to the first code in that list. Each call also overwrites
        // timeArray.
        StaticEntity resultEntity1 = getRecentGLUByType("1", size);
        resultEntity1.setName("空腹血糖");
        resultEntity1.setType("1");

        StaticEntity resultEntity2 = getRecentGLUByType("000061616500,000061616800", size);
        resultEntity2.setName("餐前血糖");
        resultEntity2.setType("000061616500");

        StaticEntity resultEntity3 = getRecentGLUByType("3,000061616700,000061617000", size);
        resultEntity3.setName("餐后2小时血糖");
        resultEntity3.setType("3");

        StaticEntity resultEntity4 = getRecentGLUByType("000061617200,000061617100", size);
        resultEntity4.setName("随机血糖");
        resultEntity4.setType("000061617200");
        ArrayList<StaticEntity> list = new ArrayList<>();
        list.add(resultEntity1);
        list.add(resultEntity2);
        list.add(resultEntity3);
        list.add(resultEntity4);
        return list;
    }

    /**
     * 根据类型获取最近血糖指数
     *
     * @param type 逗号分隔的血糖类型
     */
    private StaticEntity getRecentGLUByType(String type, int size) {
        // size becomes getTrendData's tombReq. The array may be null when nothing matches, and it
        // is passed on as it is.
        float[] trendData = getTrendData(size, type);
        return TrendAndStaticLogic.getInstance().getStaticInfoByData(trendData);
    }
}
