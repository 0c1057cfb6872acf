/*
 * Static helpers for task lists and list views. One sets a ListView's height to the total of its
 * measured rows plus dividers. The two sort helpers empty the list they are given, refill it in a
 * new order and return that same list.
 */
package com.vellator.lovehealth.healthTask;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sydevex.baseframework.entity.UserTaskEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Utility {
    /**
     * With no adapter the view is left unchanged. Each row is created fresh from the adapter and
     * measured with zero specs, which means no size limit in both directions. Dividers are counted
     * only between rows: 3 rows of 40 px with a 2 px divider give 120 + 4 = 124 px, and an empty
     * adapter gives 0.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        } else {
            int totalHeight = 0;

            for (int i = 0; i < adapter.getCount(); ++i) {
                View item = adapter.getView(i, null, listView);
                item.measure(0, 0);
                totalHeight += item.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
            listView.setLayoutParams(params);
        }
    }

    /**
     * Regroups tasks by type in the order 4, 2, 1, 3. Each group keeps the relative order it had
     * in the input list.
     */
    public static ArrayList<UserTaskEntity> sortTasks(ArrayList<UserTaskEntity> tasks) {
        ArrayList type4Tasks = new ArrayList();
        ArrayList type2Tasks = new ArrayList();
        ArrayList type1Tasks = new ArrayList();
        ArrayList type3Tasks = new ArrayList();

        for (int i = 0; i < tasks.size(); ++i) {
            if (tasks.get(i).getTasktype() == 4) {
                type4Tasks.add(tasks.get(i));
            } else if (tasks.get(i).getTasktype() == 1) {
                type1Tasks.add(tasks.get(i));
            } else if (tasks.get(i).getTasktype() == 2) {
                type2Tasks.add(tasks.get(i));
            } else if (tasks.get(i).getTasktype() == 3) {
                type3Tasks.add(tasks.get(i));
            }
        }

        tasks.clear();
        if (type4Tasks.size() > 0) {
            tasks.addAll(type4Tasks);
        }

        if (type2Tasks.size() > 0) {
            tasks.addAll(type2Tasks);
        }

        if (type1Tasks.size() > 0) {
            tasks.addAll(type1Tasks);
        }

        if (type3Tasks.size() > 0) {
            tasks.addAll(type3Tasks);
        }

        return tasks;
    }

    public static ArrayList<UserTaskEntity> sortTasksByTime(ArrayList<UserTaskEntity> tasks) {
        ArrayList noTimeTasks = new ArrayList();
        ArrayList timedTasks = new ArrayList();
        ArrayList type4Tasks = new ArrayList();

        // Tasks with a remind time are sorted by it and placed before tasks without one; the
        // untimed tasks keep their input order.
        for (int i = 0; i < tasks.size(); ++i) {
            if (tasks.get(i).getTasktype() == 4) {
                type4Tasks.add(tasks.get(i));
            } else if (TextUtils.isEmpty(tasks.get(i).getRemindtime())) {
                noTimeTasks.add(tasks.get(i));
            } else {
                timedTasks.add(tasks.get(i));
            }
        }

        // 有提醒时间的任务按时间排序，排在无提醒时间的任务之前
        Collections.sort(timedTasks, new Utility.TimeComparator());
        tasks.clear();
        tasks.addAll(timedTasks);
        tasks.addAll(noTimeTasks);
        return tasks;
    }

    /**
     * Compares remind-time strings lexicographically. It is only given tasks whose remind time was
     * checked to be non-empty, so neither value is null here.
     */
    static class TimeComparator implements Comparator {
        @Override
        public int compare(Object first, Object second) {
            UserTaskEntity firstTask = (UserTaskEntity) first;
            UserTaskEntity secondTask = (UserTaskEntity) second;
            return firstTask.getRemindtime().compareTo(secondTask.getRemindtime());
        }
    }
}
