/*
 * Supplies the no-plan page, inflated hidden, whose two buttons open the health plan list with
 * type 1 or type 3 and then press back on the hosting TodayFoodActivity. The host toggles its
 * visibility through haidView and display.
 */
package com.vellator.lovehealth.task;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.HealthPlanListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

public class TodayTaskEmptyPager extends BasePager implements View.OnClickListener {
    private View view;
    private ImageView img;
    private String url;

    public TodayTaskEmptyPager(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        view = View.inflate(ct, R.layout.fragment_today_task_empty, null);
        view.findViewById(R.id.create_plan).setOnClickListener(this);
        view.findViewById(R.id.recommend_plan).setOnClickListener(this);
        img = (ImageView) view.findViewById(R.id.bg);

        // Starts invisible; display makes it visible once a result arrives.
        view.setVisibility(View.INVISIBLE);

        return view;
    }

    /**
     * ct must be a TodayFoodActivity, since both branches cast it to press back after starting the
     * plan list.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        int id = v.getId();
        if (id == R.id.create_plan) {
            intent.setClass(ct, HealthPlanListActivity.class);
            intent.putExtra("type", 1);
            ct.startActivity(intent);
            ((TodayFoodActivity) ct).onBackPressed();
        } else if (id == R.id.recommend_plan) {
            intent.setClass(ct, HealthPlanListActivity.class);
            intent.putExtra("type", 3);
            ct.startActivity(intent);
            ((TodayFoodActivity) ct).onBackPressed();
        }


    }

    public void haidView() {
        view.setVisibility(View.INVISIBLE);
    }

    public void display() {
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the image into the background view found in initView, so it works only after initView
     * has run.
     */
    public void setImg(String url) {
        ImageLoader.getInstance().displayImage(url, img);
    }
}
