/*
 * Single access point for ECG records and the ECG measurement reminder. Record reads go to the
 * local database or the trend logic by the type key "ECG", and two parsers turn a DownItem into
 * display objects: getECGValue splits a pipe-delimited value string, while getEcgData reads a
 * keyed map of sign items and Gson-decodes the waveform list. The reminder query and update each
 * run a BackForeTask and report the outcome to every observer registered when the result is
 * handled. getWeek turns a pipe-separated weekday code string into display text.
 */
package com.vellator.lovehealth.healthTool.ecg;

import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.EcgData;
import com.sydevex.baseframework.entity.EcgEntity;
import com.sydevex.baseframework.entity.EcgUserTaskEntity;
import com.sydevex.baseframework.entity.RecordEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.EcgNotifyLogicObserver;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class ECGLogic extends BaseLogic<EcgNotifyLogicObserver> {
    public static ECGLogic getInstance() {
        return Singlton.getInstance(ECGLogic.class);
    }

    public List<DownItem> getECGList() {
        return DbOperator.getInstance().getAllByType("ECG");
    }

    public DownItem getLatestECG() {
        return TrendAndStaticLogic.getInstance().getLastByType("ECG");
    }

    public RecordEntity getECGValue(DownItem ecgItem) {
        RecordEntity recordEntity = new RecordEntity();
        // A null item yields an empty RecordEntity instead of throwing.
        if (ecgItem == null) {
            return recordEntity;
        }
        String value = ecgItem.getValue();
        String typeValue = null;
        String result = null;
        if (!TextUtils.isEmpty(value)) {
            // The value is split on '|': index 1 becomes the result and index 2 the description,
            // and index 0 is ignored. For "a|b|c" the result is "b" and desc "c"; for "a|b" desc
            // is ""; for "a" both stay null.
            String[] big = value.split("\\|");
            if (big != null && big.length > 1) {
                typeValue = big[1];
                result = big.length >= 3 ? big[2] : "";
            }
        }
        recordEntity.setDate(ecgItem.getTime());
        recordEntity.setName(HealthApplication.getContext().getString(R.string.ecg));
        recordEntity.setDesc(result);
        recordEntity.setDeviceName(ecgItem.getDeviceName());
        recordEntity.setCompanyCode(ecgItem.getCompanyName());
        recordEntity.setResult(typeValue);
        return recordEntity;
    }

    public EcgData getEcgData(DownItem ecgItem) {
        EcgData ecgData = new EcgData();
        // Any exception during parsing is printed and the fields already filled are returned.
        try {
            SignEntity valueEntity = HealthToolUtil.getValueEntity(ecgItem);
            TreeMap<String, SignItemEntity> map = HealthToolUtil.getMap(valueEntity);
            // An item with no sign entries returns a bare EcgData with no id, time or device set.
            if (map.size() == 0) {
                return ecgData;
            }
            ecgData.id = ecgItem.getID();
            ecgData.time = ecgItem.getTime();
            ecgData.deviceName = ecgItem.getDeviceName();

            SignItemEntity warnEntity = map.get("ECG_HR");
            // A missing ECG_HR entry falls back to "--".
            ecgData.ecgHr = warnEntity != null ? warnEntity.getItemValue()
                    : "--";

            SignItemEntity diagnoseEntity = map.get("ECG_RESULT");
            // The diagnosis prefix is always present; a null at any step of the conclusion chain
            // gives the "--" placeholder instead.
            ecgData.msg = diagnoseEntity != null && diagnoseEntity.getConclusion() != null
                    && diagnoseEntity.getConclusion().getResult() != null
                    ? "心电图诊断：" + diagnoseEntity.getConclusion().getResult() : "心电图诊断：--";

            SignItemEntity signItemEntity = map.get("ECG_DATA");
            if (signItemEntity != null) {
                String json = signItemEntity.getItemValue();
                if (!TextUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    List<EcgEntity> mList;
                    try {
                        // The anonymous TypeToken subclass captures the generic List<EcgEntity>
                        // type, which Gson needs to build EcgEntity elements.
                        mList = gson.fromJson(json, new TypeToken<List<EcgEntity>>() {
                        }.getType());
                        if (json == null) {
                            return ecgData;
                        }
                        ecgData.continuousList = (ArrayList<EcgEntity>) mList;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ecgData;
    }

    public DownItem getModelById(long id) {
        return DbOperator.getInstance().getById(id);
    }

    public void queryEcgNotify() {
        new BackForeTask(true) {
            // onBack stores the network response in this field and onFore reads it; the two steps
            // share state only through it.
            EcgUserTaskEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().queryEcgUserTask();
            }

            @Override
            public void onFore() {
                // A null response maps to code -1 with the network error text, and a nonzero
                // retcode passes the server's own code and message through.
                if (result == null) {
                    fireRequestFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                    return;
                }
                if (result.getRetcode() != 0) {
                    fireRequestFail(result.getRetcode(), result.getMessage());
                    return;
                }
                // The cached token is refreshed from the response only on success, before
                // observers hear of it.
                HealthApplication.mUserCache.setToken(result.getToken());
                querySuccess(result);
            }
        };
    }

    public void setEcgNotify(EcgUserTaskEntity.EcgUserTask data) {
        new BackForeTask(true) {
            BaseEntity result = null;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().setEcgUserTask(data);
            }

            @Override
            public void onFore() {
                if (result == null) {
                    fireRequestFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                    return;
                }
                if (result.getRetcode() != 0) {
                    fireRequestFail(result.getRetcode(), result.getMessage());
                    return;
                }
                // Same outcome handling as the query: token refresh on success only, then
                // observers are notified.
                HealthApplication.mUserCache.setToken(result.getToken());
                addSuccess(result);
            }
        };
    }

    /**
     * Each of these helpers fans a result out to every registered observer; with none registered
     * the result is dropped.
     */
    private void fireRequestFail(int code, String message) {
        for (EcgNotifyLogicObserver observer : getObservers()) {
            observer.onFailed(code, message);
        }
    }

    private void querySuccess(EcgUserTaskEntity result) {
        for (EcgNotifyLogicObserver observer : getObservers()) {
            observer.onQuerySuccess(result);
        }
    }

    private void addSuccess(BaseEntity result) {
        for (EcgNotifyLogicObserver observer : getObservers()) {
            observer.onAddSuccess(result);
        }
    }

    /**
     * Tokens "1" to "7" map to weekday labels joined by commas and any other token is skipped.
     * Empty input, or input with no known token, gives the no-repeat label; seven matched tokens
     * give the every-day label; "1|3" gives two labels separated by one comma.
     */
    public String getWeek(String week) {
        if (TextUtils.isEmpty(week)) {
            return "不重复";
        }

        int mEveryDayNum = 0;
        StringBuilder builder = new StringBuilder();
        String[] weeks = week.split("\\|");
        for (String s : weeks) {
            switch (s) {
                case "1":
                    builder.append("周一");
                    builder.append(",");
                    ++mEveryDayNum;
                    break;
                case "2":
                    builder.append("周二");
                    builder.append(",");
                    ++mEveryDayNum;
                    break;
                case "3":
                    builder.append("周三");
                    builder.append(",");
                    ++mEveryDayNum;
                    break;
                case "4":
                    builder.append("周四");
                    builder.append(",");
                    ++mEveryDayNum;
                    break;
                case "5":
                    builder.append("周五");
                    builder.append(",");
                    ++mEveryDayNum;
                    break;
                case "6":
                    builder.append("周六");
                    builder.append(",");
                    ++mEveryDayNum;
                    break;
                case "7":
                    builder.append("周天");
                    builder.append(",");
                    ++mEveryDayNum;
                    break;
            }
        }

        String weekStr;
        // builder is non-empty exactly when at least one token matched, since each match appends a
        // label and a comma.
        if (0 != builder.length()) {
            if (mEveryDayNum == 7) {
                weekStr = "每天";
            } else {
                // Drops the comma that follows the last label.
                weekStr = builder.substring(0, builder.length() - 1);
            }
        } else {
            weekStr = "不重复";
        }
        return weekStr;
    }
}
