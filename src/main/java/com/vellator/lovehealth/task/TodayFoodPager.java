/*
 * Renders one day of TodayFoodEntity into a page: a heat label and a vertical list of inflated
 * rows, one per diet entry, each listing its recommended and eaten amounts. BasePager's
 * constructor calls initView before this class assigns activity and planId, so only the view
 * references are set there. initData clears the old rows first, so it can be called again for each
 * day that is loaded.
 */
package com.vellator.lovehealth.task;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.TodayFoodEntity;
import com.sydevex.baseframework.entity.TodayFoodItem;
import com.vellator.lovehealth.R;

/**
 * The day's food page of TodayFoodActivity: the energy of the day and one row per food type
 * (name, recommended and eaten amount). A row with a web link opens the food type description.
 */
public class TodayFoodPager extends BasePager {

    private TodayFoodActivity activity;
    private String planId;
    private TextView tvHeat;
    private LinearLayout llDiet;

    public TodayFoodPager(Context context, TodayFoodActivity activity, String planId) {
        super(context);
        this.activity = activity;
        this.planId = planId;
    }

    @Override
    public View initView() {
        View view = View.inflate(ct, R.layout.pager_today_food, null);
        tvHeat = (TextView) view.findViewById(R.id.tv_today_food_heat);
        llDiet = (LinearLayout) view.findViewById(R.id.ll_today_food_diet);
        return view;
    }

    @Override
    public void initData(TodayFoodEntity entity, String time) {
        // Rows are removed before the null check, so a null entity or null data empties the list,
        // while the heat label keeps its previous text.
        llDiet.removeAllViews();
        if (entity == null || entity.data == null) {
            return;
        }
        // An empty heatcnt clears the label instead of showing the formatted string without a
        // number.
        tvHeat.setText(TextUtils.isEmpty(entity.data.heatcnt) ? ""
                : ct.getString(R.string.item_detail_ka, entity.data.heatcnt));
        if (entity.data.diet == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(ct);
        for (final TodayFoodItem.Diet diet : entity.data.diet) {
            // The row is inflated against llDiet without being attached; addView below attaches it
            // with full-width, wrap-height parameters.
            View row = inflater.inflate(R.layout.item_today_food, llDiet, false);
            ((TextView) row.findViewById(R.id.tv_item_food_name)).setText(diet.name);
            StringBuilder amounts = new StringBuilder();
            // With two entries the amount text has two lines, each built from today_food_amount
            // with the recommended and the eaten amount; a null eaten amount is shown as 0.
            if (diet.data != null) {
                for (TodayFoodItem.TodayFoodData data : diet.data) {
                    if (amounts.length() > 0) {
                        amounts.append('\n');
                    }
                    amounts.append(ct.getString(R.string.today_food_amount, data.recoamo,
                            data.actualamo == null ? "0" : data.actualamo));
                }
            }
            ((TextView) row.findViewById(R.id.tv_item_food_amount)).setText(amounts.toString());
            // Only rows with a web link get a click listener; it uses the diet captured in this
            // loop iteration.
            if (!TextUtils.isEmpty(diet.weburl)) {
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FoodTypeDescriptionActivity.actionToFoodTypeDescriptionActivity(ct, diet.weburl);
                    }
                });
            }
            llDiet.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
