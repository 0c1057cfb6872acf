/*
 * Singleton access point for heart-rate records. It reads and deletes local "HR" rows through
 * DbOperator, and it asks the server to delete a record on a background task, reporting the
 * outcome to registered SignLogicObservers. It also turns a record's sign items into display data.
 * The two getHrContinuous variants read HR_CONTINUOUS either as comma-separated counts, timed in
 * 5-minute slots by getDate, or as a JSON array whose date fields are seconds. getHrData collects
 * min, max, resting and the JSON continuous list into an HrData.
 */
package com.vellator.lovehealth.healthTool.heartjump;

import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DeleteDataEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class HeartJumpLogic extends BaseLogic<SignLogicObserver> {

    /**
     * Overwritten by getItems. Every call queries the database again rather than reusing this
     * value.
     */
    private List<DownItem> mItems = null;

    public List<DownItem> getItems() {
        mItems = DbOperator.getInstance().getAllByType("HR");
        return mItems;
    }

    public static HeartJumpLogic getInstance() {
        return Singlton.getInstance(HeartJumpLogic.class);
    }

    public void deleteByServerId(String id) {
        DbOperator.getInstance().deleteByServerId(id);
    }

    public void deleteByIdFromLocal(long id) {
        DbOperator.getInstance().deleteById(id);
    }

    /**
     * Calls deleteSignRecord off the main thread, then notifies observers in onFore. A null result
     * gives onFailed(-1, null). A non-zero retcode gives onFailed with that code and the server
     * message. Otherwise onSuccess receives the result's token and message.
     */
    public void deleteSignRecordFromServer(final String signType, final long signId, final String serverId) {
        new BackForeTask(true) {
            DeleteDataEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().deleteSignRecord(signType, signId, serverId);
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

    private void fireDeleteSignRecordFail(int code, String msg) {
        for (SignLogicObserver listener : getObservers()) {
            listener.onFailed(code, msg);
        }
    }

    private void fireDeleteSignRecordSucc(String signType, String signId) {
        for (SignLogicObserver listener : getObservers()) {
            listener.onSuccess(signType, signId);
        }
    }

    public DownItem getLatestRecord() {
        return TrendAndStaticLogic.getInstance().getLastByType("HR");
    }

    public CopyOnWriteArrayList<HeartJumpEntity> getHrContinuous(SignItemEntity hrContinuous, SignItemEntity hrResting) {
        CopyOnWriteArrayList<HeartJumpEntity> continuousList = new CopyOnWriteArrayList<>();
        // Returns an empty list when there is no item, or when both itemValue and values are null.
        if (hrContinuous == null || (hrContinuous.getItemValue() == null && hrContinuous.getValues() == null)) {
            return continuousList;
        }
        String value = hrContinuous.getValues();
        // A value with commas and no "count" is read as plain counts. "60,62,65" gives three
        // entries timed 00:00, 00:10 and 00:15 by getDate.
        if (value != null && value.contains(",") && !value.contains("count")) {
            String[] array = value.split(",");
            HeartJumpEntity entity;
            for (int i = 0; i < array.length; i++) {
                entity = new HeartJumpEntity();
                entity.count = array[i];
                String time = getDate(i);
                entity.date = time;
                continuousList.add(entity);
            }
        } else {
            // Otherwise the JSON comes from itemValue, or from values when itemValue is null and
            // values contains "count".
            value = hrContinuous.getItemValue();
            if (value == null && hrContinuous.getValues().contains("count")) {
                value = hrContinuous.getValues();
            }
            if (TextUtils.isEmpty(value)) {
                return continuousList;
            }

            // Each JSON date is in seconds and is converted to an hour:minute string. Any parse
            // failure is caught, and the still-empty continuousList is returned.
            try {
                Gson gson = new Gson();
                ArrayList<HeartJumpEntity> entities = gson.fromJson(value, new TypeToken<List<HeartJumpEntity>>() {
                }.getType());

                CopyOnWriteArrayList<HeartJumpEntity> parsedList = new CopyOnWriteArrayList<>();
                if (value == null) {
                    return continuousList;
                }

                for (int i = 0; i < entities.size(); i++) {
                    HeartJumpEntity entity = entities.get(i);
                    entity.date = DateUtils.getHour2MinBySeconds(Long.parseLong(entity.date));
                    parsedList.add(entity);
                }
                continuousList = parsedList;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return continuousList;
    }

    /**
     * Turns a slot index into an HH:mm label in 5-minute steps, with every index above 0 shifted
     * one slot later. 0 gives 00:00, 1 gives 00:10, and 287 gives 288 × 5 = 1440 minutes, which is
     * hour 24.
     */
    private String getDate(int i) {
        if (i > 0) {
            i = i + 1;
        }
        int allMinute = i * 5;
        int hour = allMinute / 60;
        int minute = allMinute % 60;
        String hourStr;
        // Hour 24 is shown as "00", while hours above 24 are printed unchanged: index 300 gives
        // 1505 minutes, "25:05".
        if (hour < 10) {
            hourStr = "0" + hour;
        } else if (hour == 24) {
            hourStr = "00";
        } else {
            hourStr = hour + "";
        }
        String minuteStr;
        if (minute < 10) {
            minuteStr = "0" + minute;
        } else {
            minuteStr = minute + "";
        }
        return hourStr + ":" + minuteStr;
    }

    /**
     * Parses like getHrContinuous, with two differences in the comma form. A count of "0" becomes
     * "-1". Any later slot labelled 00:00 becomes 23:59, so index 287 closes the day instead of
     * restarting it.
     */
    public CopyOnWriteArrayList<HeartJumpEntity> getHrContinuous1(SignItemEntity hrContinuous, SignItemEntity hrResting) {
        CopyOnWriteArrayList<HeartJumpEntity> continuousList = new CopyOnWriteArrayList<>();
        if (hrContinuous == null || (hrContinuous.getItemValue() == null && hrContinuous.getValues() == null)) {
            return continuousList;
        }
        String value = hrContinuous.getValues();
        if (value != null && value.contains(",") && !value.contains("count")) {
            String[] array = value.split(",");
            HeartJumpEntity entity;
            for (int i = 0; i < array.length; i++) {
                entity = new HeartJumpEntity();
                if ("0".equals(array[i])) {
                    entity.count = "-1";
                } else {
                    entity.count = array[i];
                }
                String time = getDate(i);
                entity.date = time;
                if ((i != 0) && time.equals("00:00")) {
                    entity.date = "23:59";
                }

                continuousList.add(entity);
            }
        } else {
            value = hrContinuous.getItemValue();
            if (value == null && hrContinuous.getValues().contains("count")) {
                value = hrContinuous.getValues();
            }
            if (TextUtils.isEmpty(value)) {
                return continuousList;
            }

            try {
                Gson gson = new Gson();
                ArrayList<HeartJumpEntity> entities = gson.fromJson(value, new TypeToken<List<HeartJumpEntity>>() {
                }.getType());

                CopyOnWriteArrayList<HeartJumpEntity> parsedList = new CopyOnWriteArrayList<>();
                if (value == null) {
                    return continuousList;
                }

                for (int i = 0; i < entities.size(); i++) {
                    HeartJumpEntity entity = entities.get(i);
                    entity.date = DateUtils.getHour2MinBySeconds(Long.parseLong(entity.date));
                    parsedList.add(entity);
                }
                continuousList = parsedList;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return continuousList;
    }

    /**
     * Converts the stored record to a SignEntity and delegates to the overload below.
     */
    public HrData getHrData(DownItem downItem) {
        SignEntity entity = HealthToolUtil.getValueEntity(downItem);
        return getHrData(entity);
    }

    /**
     * Returns null when the entity has no sign items. A missing HR_MIN or HR_MAX becomes "", and a
     * missing HR_RESTING becomes "--".
     */
    public HrData getHrData(SignEntity entity) {
        TreeMap<String, SignItemEntity> signItemMap = HealthToolUtil.getMap(entity);
        if (signItemMap.size() == 0) {
            return null;
        }

        HrData data = new HrData();
        SignItemEntity hrMinItem = signItemMap.get("HR_MIN");
        data.hrMin = hrMinItem != null ? hrMinItem.getItemValue() : "";

        SignItemEntity hrMaxItem = signItemMap.get("HR_MAX");
        data.hrMax = hrMaxItem != null ? hrMaxItem.getItemValue() : "";

        SignItemEntity hrRestingItem = signItemMap.get("HR_RESTING");
        data.hrResting = hrRestingItem != null ? hrRestingItem.getItemValue() : "--";

        SignItemEntity hrContinuousItem = signItemMap.get("HR_CONTINUOUS");
        // continuousList is set only when HR_CONTINUOUS holds JSON that parses. An empty value or
        // a parse failure returns data without it.
        if (hrContinuousItem != null) {
            String value = hrContinuousItem.getItemValue();
            if (TextUtils.isEmpty(value)) {
                return data;
            }

            try {
                Gson gson = new Gson();
                ArrayList<HeartJumpEntity> entities = gson.fromJson(value, new TypeToken<List<HeartJumpEntity>>() {
                }.getType());

                if (value == null) {
                    return data;
                }

                // Dates are converted in place on the parsed entities, and that same list becomes
                // the HrData's continuousList.
                for (int i = 0; i < entities.size(); i++) {
                    HeartJumpEntity entity1 = entities.get(i);
                    entity1.date = DateUtils.getHour2MinBySeconds(Long.parseLong(entity1.date));
                }
                data.continuousList = entities;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }


}
