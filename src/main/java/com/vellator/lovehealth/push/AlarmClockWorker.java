/*
 * Background work that picks the next reminder from the cached alarm items and sets one exact
 * wake-up broadcast for it. If reminders are switched off or no user is logged in, it instead
 * cancels the pending broadcast of each cached item. Otherwise every item is expanded into
 * concrete times by its repeat mode, the list is sorted, and the first time not earlier than now
 * is scheduled. The broadcast carries the item as JSON under "item", the key AlarmActivity reads.
 * Scheduling and cancelling both use the item's taskId as request code, so they address the same
 * PendingIntent.
 */
package com.vellator.lovehealth.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class AlarmClockWorker extends Worker {

    private Context context;
    /**
     * Obtained once in the constructor; both deleteAlarm and updateAlarms use it.
     */
    private AlarmManager am;

    public AlarmClockWorker(@NonNull Context context,
                            @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);


    }

    @Override
    @NonNull
    public Result doWork() {
        init();
        CLog.d("AlarmReceiver", "执行了");
        return Result.success();
    }

    private void init() {
        List<AlarmEntity> list = new ArrayList<>();
        AlarmClockEntity alarms = HealthApplication.mUserCache.getAlarms();
        // With no cached alarms, nothing is scheduled or cancelled.
        if (alarms != null && alarms.data != null) {
            if (!HealthApplication.mAPPCache.getIsAlertHealthTask()) {
                for (AlarmClockEntity.Data data : alarms.data) {
                    deleteAlarm(Integer.valueOf(data.taskId));
                }
                return;
            }
            if (!HealthApplication.mUserCache.isLogined()) {
                for (AlarmClockEntity.Data data : alarms.data) {
                    deleteAlarm(Integer.valueOf(data.taskId));
                }
                return;
            }
            // Each time keeps its item's index i, so updateAlarms can look up the item to send.
            int size = alarms.data.size();
            for (int i = 0; i < size; i++) {

                list.addAll(getCorrectAlarmTime(alarms.data.get(i), i));
            }
            // Sorted by AlarmEntity's natural ordering. The loop then schedules only the first
            // entry not earlier than now, so each run sets at most one alarm.
            Collections.sort(list);
            for (AlarmEntity alarmTime : list) {
                // 当前时间
                Calendar currentTime = Calendar.getInstance();
                currentTime.setTime(new Date());
                if (alarmTime.c.compareTo(currentTime) >= 0) {
                    updateAlarms(alarms, alarmTime);
                    break;
                }
            }
        }
    }

    // 删除一个已经存在的闹钟
    public void deleteAlarm(int requestCode) {
        // PendingIntent matching ignores extras, so this bare intent with the same action and
        // request code finds the one set by updateAlarms.
        Intent intent = new Intent("vellatorAlarmReceiver");
        PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(sender);
    }

    // 创建一个闹钟
    public void updateAlarms(AlarmClockEntity alarms, AlarmEntity alarmtime) {
        Intent intent = new Intent("vellatorAlarmReceiver");
        Bundle bundle = new Bundle();
        bundle.putString("item", new Gson().toJson(alarms.data.get(alarmtime.position)));
        intent.putExtras(bundle);

        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // taskId, and setting it again replaces that alarm rather than adding another.
        PendingIntent sender = PendingIntent.getBroadcast(context,
                Integer.valueOf(alarms.data.get(alarmtime.position).taskId), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // KITKAT itself also takes the set() branch, because the test is strictly greater.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, alarmtime.c.getTimeInMillis(), sender);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, alarmtime.c.getTimeInMillis(), sender);
        }
    }

    /**
     * Expands one item into candidate alarm times. alarmClockTime is read as hour from characters
     * 0–1 and minute from 3–4: "07:30" gives 7 and 30. If parsing fails, 00:00 is used.
     */
    public ArrayList<AlarmEntity> getCorrectAlarmTime(AlarmClockEntity.Data alarm, int position) {
        ArrayList<AlarmEntity> list = new ArrayList<>();
        // 闹钟时间集合

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar alarmTime = Calendar.getInstance();
        // Clears every field, so dates set later start at midnight.
        alarmTime.clear();
        int hour = 0, minute = 0;
        try {
            // 获取闹钟的小时数
            hour = Integer.parseInt(alarm.alarmClockTime.substring(0, 2));
            // 获取闹钟的分钟数
            minute = Integer.parseInt(alarm.alarmClockTime.substring(3, 5));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any other repeatMode leaves the list empty, so that item is never scheduled.
        switch (alarm.repeatMode) {
            // 每天
            case "1": {
                try {
                    AlarmEntity alarmTimetemp = new AlarmEntity();
                    // 闹钟日期
                    alarmTime.setTime(format.parse(alarm.startTime));
                    // 这里需要计算--闹钟日期,这个日期为开始日期加上已做天数
                    alarmTime.add(Calendar.DATE, (Integer.valueOf(alarm.doTime) - 1));
                    // Yields a single time: startTime plus doTime − 1 days. For example, doTime 3
                    // gives two days after start. If that time is past, the item adds nothing.
                    alarmTime.set(alarmTime.get(Calendar.YEAR), alarmTime.get(Calendar.MONTH),
                            alarmTime.get(Calendar.DATE), hour, minute, 0);
                    // 设置闹钟时间----用年月日时分秒设置闹钟比较精确,不用时间戳
                    alarmTimetemp.c = alarmTime;
                    alarmTimetemp.position = position;
                    list.add(alarmTimetemp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            // 每周
            case "2": {
                // 条件周几

                int[] wd1 = getWeekDay(alarm.doTime);
                // 已做周几
                int[] wd2 = getWeekDay(alarm.doTime, 1);
                // 开始日期和结束日期
                String[] time = new String[] {alarm.startTime, alarm.endTime}, splitTime = null;
                // 开始日期和结束日期
                Date[] Datetime = new Date[2];
                for (int i = 0; i < 2; i++) {
                    // Dates are split on runs of non-digits, so any separator works. The month is
                    // reduced by one because Calendar months start at 0.
                    splitTime = time[i].split("[^\\d]+");
                    alarmTime.set(Integer.parseInt(splitTime[0]),
                            Integer.parseInt(splitTime[1]) - 1, Integer.parseInt(splitTime[2]));
                    Datetime[i] = alarmTime.getTime();
                }
                // 计算出闹钟时间集合
                Date temp = Datetime[0];
                while (temp.compareTo(Datetime[1]) <= 0) {
                    alarmTime.setTime(temp);
                    // taskLife "0" uses every weekday listed in doTime. Otherwise it uses each day
                    // from the first listed weekday through Sunday.
                    if (alarm.taskLife.equals("0")) {
                        for (int p : wd1) {
                            if (alarmTime.get(Calendar.DAY_OF_WEEK) == p) {
                                AlarmEntity alarmTimetemp = new AlarmEntity();
                                Calendar c = Calendar.getInstance();
                                c.set(alarmTime.get(Calendar.YEAR), alarmTime.get(Calendar.MONTH),
                                        alarmTime.get(Calendar.DATE), hour, minute, 0);
                                alarmTimetemp.c = c;
                                alarmTimetemp.position = position;
                                list.add(alarmTimetemp);
                            }
                        }
                    } else {
                        for (int p : wd2) {
                            if (alarmTime.get(Calendar.DAY_OF_WEEK) == p) {
                                AlarmEntity alarmTimetemp = new AlarmEntity();
                                Calendar c = Calendar.getInstance();
                                c.set(alarmTime.get(Calendar.YEAR), alarmTime.get(Calendar.MONTH),
                                        alarmTime.get(Calendar.DATE), hour, minute, 0);
                                alarmTimetemp.c = c;
                                alarmTimetemp.position = position;
                                list.add(alarmTimetemp);
                                break;
                            }
                        }
                    }
                    alarmTime.add(Calendar.DATE, 1);
                    temp = alarmTime.getTime();
                }
                break;
            }
            // 每月
            case "4": {
                String[] time = new String[] {alarm.startTime, alarm.endTime}, splitTime = null;
                Date[] Datetime = new Date[2];
                for (int i = 0; i < 2; i++) {
                    splitTime = time[i].split("[^\\d]+");
                    alarmTime.set(Integer.parseInt(splitTime[0]),
                            Integer.parseInt(splitTime[1]) - 1, Integer.parseInt(splitTime[2]));
                    Datetime[i] = alarmTime.getTime();
                }
                Date temp = Datetime[0];
                while (temp.compareTo(Datetime[1]) <= 0) {
                    alarmTime.setTime(temp);
                    // Matches only days whose day of month equals doTime, so months shorter than
                    // doTime add nothing; doTime 31, for example, skips 30-day months.
                    if (alarmTime.get(Calendar.DATE) == Integer.valueOf(alarm.doTime)) {
                        AlarmEntity alarmTimetemp = new AlarmEntity();
                        Calendar c = Calendar.getInstance();
                        c.set(alarmTime.get(Calendar.YEAR), alarmTime.get(Calendar.MONTH),
                                Integer.valueOf(alarm.doTime), hour, minute, 0);
                        alarmTimetemp.c = c;
                        alarmTimetemp.position = position;
                        list.add(alarmTimetemp);
                    }
                    alarmTime.add(Calendar.DATE, 1);
                    temp = alarmTime.getTime();
                }
                break;
            }
            // 每隔几天
            case "5": {
                try {
                    Date temp = format.parse(alarm.startTime);
                    // 这里需要计算--总共有几次,并根据时间生成集合
                    int size = (DateUtils.daysBetween(alarm.startTime, alarm.endTime) + 1)
                            / (Integer.valueOf(alarm.doTime) + 1);
                    for (int j = 0; j <= size; j++) {
                        AlarmEntity alarmTimetemp = new AlarmEntity();
                        // 闹钟时间
                        Calendar c = Calendar.getInstance();
                        c.setTime(temp);
                        c.add(Calendar.DATE, (Integer.valueOf(alarm.doTime) + 1) * j);
                        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE),
                                hour, minute, 0);
                        // endTime is parsed to midnight, so a time on the end date itself passes
                        // only at 00:00.
                        if (c.getTime().compareTo(format.parse(alarm.endTime)) <= 0) {
                            alarmTimetemp.c = c;
                            alarmTimetemp.position = position;
                            list.add(alarmTimetemp);
                        }
                    }
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
        return list;
    }

    /**
     * Maps "1".."7" to Monday..Sunday: "1|3|5" gives MONDAY, WEDNESDAY, FRIDAY. The starting 0
     * equals no DAY_OF_WEEK value, so an unrecognised first field matches no day.
     */
    private int[] getWeekDay(String week) {
        String[] arr = week.split("\\|");
        int[] temp = new int[arr.length];
        // 无法识别的值沿用上一个结果
        int day = 0;
        for (int i = 0; i < arr.length; i++) {
            switch (arr[i]) {
                case "1":
                    day = Calendar.MONDAY;
                    break;
                case "2":
                    day = Calendar.TUESDAY;
                    break;
                case "3":
                    day = Calendar.WEDNESDAY;
                    break;
                case "4":
                    day = Calendar.THURSDAY;
                    break;
                case "5":
                    day = Calendar.FRIDAY;
                    break;
                case "6":
                    day = Calendar.SATURDAY;
                    break;
                case "7":
                    day = Calendar.SUNDAY;
                    break;
            }
            temp[i] = day;
        }
        return temp;
    }

    /**
     * Uses only the first field and returns every weekday from it through Sunday. For example,
     * "3|…" gives five entries, Wednesday to Sunday. A first field of 8 gives an empty array.
     */
    private int[] getWeekDay(String week, int time) {
        String[] arr = week.split("\\|");
        int[] temp = new int[8 - Integer.valueOf(arr[0])];
        for (int i = Integer.valueOf(arr[0]); i < 8; i++) {
            switch (i) {
                case 1:
                    temp[i - Integer.valueOf(arr[0])] = Calendar.MONDAY;
                    break;
                case 2:
                    temp[i - Integer.valueOf(arr[0])] = Calendar.TUESDAY;
                    break;
                case 3:
                    temp[i - Integer.valueOf(arr[0])] = Calendar.WEDNESDAY;
                    break;
                case 4:
                    temp[i - Integer.valueOf(arr[0])] = Calendar.THURSDAY;
                    break;
                case 5:
                    temp[i - Integer.valueOf(arr[0])] = Calendar.FRIDAY;
                    break;
                case 6:
                    temp[i - Integer.valueOf(arr[0])] = Calendar.SATURDAY;
                    break;
                case 7:
                    temp[i - Integer.valueOf(arr[0])] = Calendar.SUNDAY;
                    break;
            }
        }
        return temp;
    }
}
