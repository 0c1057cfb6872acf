package com.vellator.lovehealth.healthTask;

/**
 * Editor of a plan's 运动 task (its reminder clock and time), opened from the plan detail for
 * tasks with isupdate 1. It works like the measure task editor it extends; only the page name
 * differs.
 */
public class ModifySportActivity extends ModifyMeasureActivity {

    @Override
    protected String getBaiduCountPageName() {
        return "修改运动任务页面";
    }
}
