/*
 * Handles an alarm broadcast whose "item" extra is an alarm entry in JSON. It first restarts the
 * pedometer service. For a logged-in user it then checks the item against each cached alarm. When
 * the task id matches and both the date range and the clock time fit the present moment, it opens
 * AlarmActivity with the same JSON.
 */
package com.vellator.lovehealth.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.pedometer.PedometerLogic;

import java.util.List;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String item = intent.getStringExtra("item");

        // 启动计步服务
        PedometerLogic.getInstance().startPedometerService(context, true);

        // The cached alarm list is read only when the user is logged in, its retcode is not 0x11
        // and its data is non-null; otherwise no alarm screen opens.
        if (HealthApplication.mUserCache.isLogined() && HealthApplication.mUserCache.getAlarms().getRetcode() != 0x11 && HealthApplication.mUserCache.getAlarms().data != null) {
            final List<AlarmClockEntity.Data> list = HealthApplication.mUserCache.getAlarms().data;
            for (AlarmClockEntity.Data data : list) {
                //起止时间在今天之内&&当前时间为定义时间时才弹出闹钟
                AlarmClockEntity.Data testItem = JsonUtil.parse(item, AlarmClockEntity.Data.class);
                if (data.taskId.equals(testItem.taskId)
                        && DateUtils.compareDateWithCurrentDate(testItem.startTime, testItem.endTime)
                        && DateUtils.compareTimeWithCurrentTime(testItem.alarmClockTime)) {
                    Intent mintent = new Intent(context, AlarmActivity.class);
                    // A receiver's context is not an Activity, so NEW_TASK is required for
                    // startActivity here.
                    mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The raw JSON string is handed on unchanged, not the parsed object.
                    mintent.putExtra("item", item);
                    context.startActivity(mintent);
                }
            }
        }
    }

}
