/*
 * Runs an incremental sync of health sign records with the server and reports the outcome to
 * registered RecordSyncObserver instances. startRecordSync builds a request from the pending local
 * records, the stored lasttime and the latest record time per type (getJsonData). Its task's
 * onBack step sends the request, applies the server's added, deleted and saved lists to the local
 * databases, and stores the new lasttime. The onFore step then may launch a re-authorization route
 * and notifies observers of success or failure. syncLock makes the request-and-apply steps of
 * overlapping runs take turns, so they never interleave their database writes or lasttime updates.
 */
package com.vellator.lovehealth.healthTool;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.dravodor.android.util.PrettyDateFormat;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.RecordEntity;
import com.sydevex.baseframework.entity.SynchronousDataEntity;
import com.sydevex.baseframework.entity.SynchronousItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.VellatorApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.BodyCompositionDbHelper;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.main.MyRecordLogic;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordSyncLogic extends BaseLogic<RecordSyncObserver> {
    /**
     * Used only to read the string resources for the logged sync summary.
     */
    private Context mContext = HealthApplication.getContext();
    /**
     * One lock per shared instance, held by every task this instance starts, so a second sync
     * waits until the first has applied its changes.
     */
    private Object syncLock = new Object();

    /**
     * Returns the single instance kept by Singlton; the context argument is not used.
     */
    public static RecordSyncLogic getInstance(Context context) {
        return Singlton.getInstance(RecordSyncLogic.class);
    }

    /**
     * Sends every record DbOperator reports as pending upload.
     */
    public void startRecordSync() {
        startRecordSync(DbOperator.getInstance().getUploadData());
    }

    /**
     * A null list makes getJsonData load the pending records itself. onBack fills result, and
     * onFore reads it to decide which observer callback fires.
     */
    public void startRecordSync(ArrayList<DownItem> arrayList){
        new BackForeTask(true) {
            // Stays null when recodSync returns nothing, which onFore reports as status -1.
            SynchronousDataEntity result = null;

            @Override
            public void onBack() {

                synchronized (syncLock) {

                    CLog.e("开始同步体征数据========startRecordSync", "startRecordSync");

                    // 增量同步
                    result = ProtocolImpl.getInstance().recodSync(getJsonData(arrayList));

                    // Only retcode 0 applies changes. Any other code leaves local data and
                    // lasttime untouched, so the next request repeats the same lasttime.
                    if (result != null
                            && result.getRetcode() == 0) {

                        // 记录增量完成时间
                        long startTime = System.currentTimeMillis();

                        SynchronousItem synItem = result.getData();
                        long lasttime = synItem.getLasttime();

                        ArrayList<SynchronousItem.UpdataItem> addLists = synItem
                                .getDatas();
                        // The order is insert, then delete, then update. An item that appears both
                        // in datas and deletes of one response ends up removed.
                        int addItemCount = add(addLists);

                        ArrayList<SynchronousItem.DeleteItem> deleteLists = synItem
                                .getDeletes();
                        int deleteItemCount = delete(deleteLists);

                        ArrayList<SynchronousItem.DeleteItem> updateLists = synItem
                                .getSave();
                        // The save list pairs a local id with a server id, and update links them
                        // through DbOperator.updateById.
                        int updateItemCount = update(updateLists);
                        // The server's lasttime is stored only once the changes above are applied.
                        // getJsonData sends it back on the next request.
                        setLastTime(lasttime);

                        String uploadCountExp = "";
                        String deleteCountExp = "";
                        String downloadCountExp = "";

                        // Each part is added only when its count is non-zero. For example, 3
                        // saved, 0 deleted and 2 downloaded gives the success text, the upload
                        // text with 3, and the download text with 2. The summary is only logged.
                        if (updateItemCount != 0) {
                            uploadCountExp = mContext.getResources()
                                    .getString(R.string.str_upload)
                                    + updateItemCount
                                    + mContext.getResources().getString(
                                    R.string.str_item);
                        }

                        if (deleteItemCount != 0) {
                            deleteCountExp = mContext.getResources().getString(
                                    R.string.str_delete_item)
                                    + deleteItemCount
                                    + mContext.getResources().getString(
                                    R.string.str_item);
                        }

                        if (addItemCount != 0) {
                            downloadCountExp = mContext.getResources()
                                    .getString(R.string.str_download_item)
                                    + addItemCount
                                    + mContext.getResources().getString(
                                    R.string.str_item);
                        }

                        String syncResult = mContext.getResources().getString(
                                R.string.cloud_synchroniz_success)
                                + uploadCountExp + deleteCountExp + downloadCountExp;

                        // After the database changes, the type of the record that
                        // DbOperator.getByTime returns is passed to setType to refresh the cached
                        // latest category.
                        HealthToolUtil.setType(DbOperator.getInstance().getByTime().getType());

                        long endTime = System.currentTimeMillis();

                        CLog.e("增量数据同步成功，处理数据耗时==",""+(endTime-startTime)/1000+"秒"+"==="+syncResult);
                    }
                }
            }

            @Override
            public void onFore(){
                // Each non-empty URL field launches the re-auth route, so reAuth runs twice when
                // both are set. Both calls share the same message, sn and error code.
                if (result != null && result.getData() != null) {
                    if (!TextUtils.isEmpty(result.getData().huaweiError)) {
                        reAuth(result.getData().huaweiError,
                                result.getData().huaweiErrMsg,
                        result.getData().huaweiSn,
                                result.getData().huaweiErrCode);
                    }
                    if (!TextUtils.isEmpty(result.getData().privacyBackUrl)) {
                        reAuth(result.getData().privacyBackUrl,
                                result.getData().huaweiErrMsg,
                        result.getData().huaweiSn,
                                result.getData().huaweiErrCode);
                    }
                }
                // A null result gives -1 with no message. A non-zero retcode passes the server's
                // code and message. Success passes token and message, then stores today's date as
                // the current user's last pedometer sync date.
                if (result == null) {
                    fireSignRecordSyncFail(-1, null);
                } else if (result.getRetcode() != 0) {
                    fireSignRecordSyncFail(result.getRetcode(),
                            result.getMessage());

                    CLog.e("startRecordSync", "fireSignRecordSyncFail");
                } else {
                    fireSignRecordSyncSucc(result.getToken(),
                            result.getMessage());
                    CLog.e("startRecordSync", "fireSignRecordSyncSucc");
                    HealthApplication.mUserCache.setLastPedometerSyncDate(
                            HealthApplication.mUserCache.getUserId(),
                            DateUtils.getCurrentDate());
                }
            }
        };
    }

    /**
     * Does nothing unless HealthApplication.hwCloud is set. Otherwise the four values go into an
     * HwCloudErrorModel that is handed to the launched route.
     */
    private void reAuth(String url, String msg, String sn, int huaweiErrCode){
        if (HealthApplication.hwCloud) {
            RTCModuleConfig.HwCloudErrorModel hwCloudErrorModel = new RTCModuleConfig.HwCloudErrorModel();
            hwCloudErrorModel.url = url;
            hwCloudErrorModel.msg = msg;
            hwCloudErrorModel.sn = sn;
            hwCloudErrorModel.huaweiErrCode = huaweiErrCode;
            RTCModuleTool.launchNormal(HealthApplication.getContext(),
                    "/healthdevices/device_hw_cloud_launch", hwCloudErrorModel);
        }
    }

    /**
     * Inserts every downloaded item and counts each one, including those with an empty value. For
     * BLOODFAT and BW items, the value is also parsed as an array of SpecificValueItem. Each
     * element is stamped with the parent's server id, time, source and device name, then stored
     * through BodyCompositionDbHelper. An empty value skips only that second store.
     */
    private int add(ArrayList<SynchronousItem.UpdataItem> lists) {
        int count = 0;
        if (lists != null) {
            int size = lists.size();
            for (int i = 0; i < size; i++) {
                DbOperator.getInstance().insertSyncData(lists.get(i));
                count++;
                if ("BLOODFAT".equals(lists.get(i).getType()) || "BW".equals(lists.get(i).getType())) {
                    String value = lists.get(i).getValue();
                    if (TextUtils.isEmpty(value)) {
                        continue;
                    }
                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                    Type type = new TypeToken<List<SpecificValueItem>>() {
                    }.getType();
                    List<SpecificValueItem> specificValue = gson.fromJson(value, type);
                    if (specificValue != null) {
                        for (int k = 0; k < specificValue.size(); k++) {
                            specificValue.get(k).setServerId(lists.get(i).getServerId());
                            specificValue.get(k).setTime(lists.get(i).getTime());
                            specificValue.get(k).setSource(lists.get(i).getSource());
                            specificValue.get(k).setDeviceName(lists.get(i).getDeviceName());
                        }
                        BodyCompositionDbHelper.getInstance().insert(specificValue);
                    }
                }
            }
        }
        return count;
    }

    /**
     * Each entry is removed by server id from both DbOperator and BodyCompositionDbHelper. The
     * count grows once per entry whatever the deletes return.
     */
    private int delete(ArrayList<SynchronousItem.DeleteItem> lists) {
        int count = 0;
        if (lists != null) {
            int size = lists.size();
            for (int i = 0; i < size; i++) {
                DbOperator.getInstance().deleteByServerId(
                        lists.get(i).getServerId());
                count++;
                BodyCompositionDbHelper.getInstance().deleteByServerId(lists.get(i).getServerId());
            }
        }
        return count;
    }

    /**
     * The local id is turned into a string for updateById, which links that row to the server id.
     */
    private int update(ArrayList<SynchronousItem.DeleteItem> lists) {
        int count = 0;
        if (lists != null) {
            int size = lists.size();
            for (int i = 0; i < size; i++) {
                DbOperator.getInstance().updateById(lists.get(i).getId() + "",
                        lists.get(i).getServerId());
                count++;
            }
        }
        return count;
    }

    /**
     * Builds the request. It holds lasttime as a string, device_flag "1|1", and datas with seven
     * fields per record. It also holds the latest record time per type under a server key, renamed
     * for four types: GLU becomes BG, AU UA, BMI BC and SPO2 BO. BLOODFAT is sent as BF, and the
     * other handled types keep their own code. Types without a case, such as BW or STRESS, are
     * left out, and a later record of the same type overwrites the earlier key.
     */
    private JSONObject getJsonData(ArrayList<DownItem> arrayList) {
        JSONObject object = new JSONObject();

        ArrayList<DownItem> lists = null;
        if (arrayList == null) {
            lists = DbOperator.getInstance().getUploadData();
        } else {
            lists = arrayList;
        }
        JSONArray arryJson = new JSONArray();

        try {

            for (int i = 0; i < lists.size(); i++) {
                JSONObject jsonItem = new JSONObject();
                jsonItem.put("type", lists.get(i).getType());
                jsonItem.put("id", lists.get(i).getID());
                jsonItem.put("time", lists.get(i).getTime());
                jsonItem.put("value", lists.get(i).getValue());
                jsonItem.put("source", lists.get(i).getSource());
                jsonItem.put("sn", lists.get(i).getSn());
                jsonItem.put("deviceName", lists.get(i).getDeviceName());
                arryJson.put(jsonItem);
            }

            // The same value setLastTime stored after the last successful sync, sent as text.
            object.put("lasttime", getLastTime() + "");
            object.put("device_flag", "1|1");
            object.put("datas", arryJson);

            ArrayList<RecordEntity> entities = MyRecordLogic.getInstance().getLatestRecord(VellatorApplication.getContext());

            if (entities != null && !entities.isEmpty()) {
                for (int i = 0; i < entities.size(); i++) {

                    RecordEntity entity = entities.get(i);
                    String tagType = entity.getType();
                    String dateString = entity.getDate();
                    // The record's date string is parsed with PrettyDateFormat.sf into the long
                    // sent for its type.
                    long timestamp = PrettyDateFormat.stringToLong(dateString, PrettyDateFormat.sf);
                    CLog.e("RecordSync", tagType + ":" + dateString);
                    switch (tagType) {
                        case HealthToolUtil.SIGN_TYPE_GLU:
                            object.put("BG", timestamp);
                            break;
                        case HealthToolUtil.SIGN_TYPE_AU:
                            object.put("UA", timestamp);
                            break;
                        case HealthToolUtil.SIGN_TYPE_BMI:
                            object.put("BC", timestamp);
                            break;
                        case HealthToolUtil.SIGN_TYPE_BP:
                            object.put("BP", timestamp);
                            break;
                        case HealthToolUtil.SIGN_TYPE_SP:
                            object.put("SP", timestamp);
                            break;
                        case HealthToolUtil.SIGN_TYPE_BF:
                            object.put("BF", timestamp);
                            break;
                        case HealthToolUtil.SIGN_TYPE_SPO2:
                            object.put("BO", timestamp);
                            break;
                        case HealthToolUtil.SIGN_TYPE_WHR:
                            object.put("WHR", timestamp);
                            break;
                        case HealthToolUtil.SIGN_TYPE_BT:
                            object.put("BT", timestamp);
                            break;
                        case HealthToolUtil.SIGN_TYPE_ECG:
                            object.put("ECG", timestamp);
                            break;
                        case HealthToolUtil.SIGN_TYPE_URINE:
                            object.put("URINE", timestamp);
                            break;
                        case HealthToolUtil.SIGN_TYPE_SLEEP:
                            object.put("SLEEP", timestamp);
                            break;
                        case HealthToolUtil.SIGN_TYPE_HEARTJUMP:
                            object.put("HR", timestamp);
                            break;
                    }


                }
            }
        } catch (JSONException e) {
            // JSONException is rethrown unchecked, so it escapes the BackForeTask's onBack rather
            // than returning a partial request.
            throw new RuntimeException(e);
        }
        return object;
    }

    private long getLastTime() {
        return HealthApplication.mAPPCache.getLastTime();
    }

    private void setLastTime(long lastTime) {
        HealthApplication.mAPPCache.setLastTime(lastTime);
    }

    /**
     * Calls every registered observer in turn with the same status and message.
     */
    private void fireSignRecordSyncFail(int status, String errMsg) {

        for (RecordSyncObserver observer : getObservers()) {
            observer.onSyncFailed(status, errMsg);
        }
    }

    private void fireSignRecordSyncSucc(String token, String msg) {
        for (RecordSyncObserver observer : getObservers()) {
            observer.onSyncSuccess(token, msg);
        }
    }
}
