package com.vellator.lovehealth.healthTask;

/**
 * Editor of a plan's 提醒 task (its reminder clock and time), opened from the plan detail for
 * tasks with isupdate 1. It works like the measure task editor it extends; only the page name
 * differs.
 */
public class ModifyMemoActivity extends ModifyMeasureActivity {

    @Override
    protected String getBaiduCountPageName() {
        return "修改提醒任务页面";
    }
}
