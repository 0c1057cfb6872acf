package com.vellator.lovehealth.task;

import android.content.Context;
import android.view.View;

import com.sydevex.baseframework.entity.TodayFoodEntity;

/**
 * One page of the today's-food pager: keeps the Context in ct, builds its view once through
 * initView() and hands it out as the page root. initData fills the page with a loaded day.
 */
public abstract class BasePager {

    protected Context ct;
    private View rootView;

    public BasePager(Context context) {
        this.ct = context;
        rootView = initView();
    }

    public abstract View initView();

    public View getRootView() {
        return rootView;
    }

    /**
     * Shows the day's food data; pages without data ignore it.
     */
    public void initData(TodayFoodEntity entity, String time) {
    }
}
