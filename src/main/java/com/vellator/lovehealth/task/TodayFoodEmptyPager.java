/*
 * Supplies the pager page shown when there is no food data; the host hides it while a request runs
 * and shows it again when a result arrives.
 */
package com.vellator.lovehealth.task;

import android.content.Context;
import android.view.View;

import com.vellator.lovehealth.R;

public class TodayFoodEmptyPager extends BasePager{


    private View view;

    public TodayFoodEmptyPager(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        view= View.inflate(ct, R.layout.fragment_today_food_empty,null);
        return view;
    }
    public void haidView(){
        view.setVisibility(View.INVISIBLE);
    }
    public void display(){
        view.setVisibility(View.VISIBLE);
    }
}
