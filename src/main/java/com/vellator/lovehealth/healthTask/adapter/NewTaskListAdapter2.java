/*
 * Supplies cards to a swipe-card view. Each card shows a plan's name, description, duration, type
 * name, participant count and banner, plus a button that reports the card's position to a
 * GoListener. Card width and height are computed once in the constructor from the screen metrics,
 * and onBindData sizes the card and its banner from that width. refresh, add and clear only change
 * the list or type and do not trigger a redraw themselves. listType is stored and exposed but
 * plays no part in binding.
 */
package com.vellator.lovehealth.healthTask.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.PlanDataItem;
import com.vellator.lovehealth.R;
import com.huxq17.swipecardsview.BaseCardAdapter;
import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NewTaskListAdapter2 extends BaseCardAdapter {

    LayoutInflater inflater;
    /**
     * May be null; the card button then ignores clicks.
     */
    GoListener goListener;
    /**
     * The caller's list, kept by reference, so add and clear change the caller's list too.
     */
    private ArrayList<PlanDataItem> items;
    private int listType;
    private Context context;
    private int cardWidth;
    private int cardHeight;

    public void setGoListener(GoListener goListener) {
        this.goListener = goListener;
    }

    public NewTaskListAdapter2(Context context, ArrayList<PlanDataItem> list, int type) {
        this.items = list;
        this.listType = type;
        this.context = context;
        inflater = LayoutInflater.from(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        // The width is the screen width minus 36dp and the height is the screen height minus
        // 300dp. Example: a 1080x1920 screen at density 3 gives a width of 1080 - 108 = 972 and a
        // height of 1920 - 900 = 1020.
        cardWidth = (int) (dm.widthPixels - 24 * 1.5f * density);
        cardHeight = (int) (dm.heightPixels - 300 * density);
    }

    /**
     * 刷新数据
     */
    public void refresh(ArrayList<PlanDataItem> list, int type) {
        this.listType = type;
        // Replaces the reference without clearing the old list, unlike the list adapters.
        items = list;
    }

    /**
     * 添加数据
     */
    public void add(ArrayList<PlanDataItem> list) {
        this.items.addAll(list);
    }

    /**
     * 清除所有数据
     */
    public void clear() {
        this.items.clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void onBindData(final int position, View cardview) {

        // Returns early for a null or empty list, so no views are looked up or bound.
        if (items == null || items.size() == 0) {
            return;
        }
        TextView tvName = (TextView) cardview.findViewById(R.id.tv_name);
        TextView tvDescription = (TextView) cardview.findViewById(R.id.tv_description);
        TextView tvDuration = (TextView) cardview.findViewById(R.id.tv_duration);
        TextView tvCount = (TextView) cardview.findViewById(R.id.tv_count);
        TextView tvTypeName = (TextView) cardview.findViewById(R.id.tv_plan_template_typename);
        SelectableRoundedImageView ivBanner = (SelectableRoundedImageView) cardview.findViewById(R.id.iv_banner);
        Button go = (Button) cardview.findViewById(R.id.record_btn);
        // A new listener is attached on every bind, and it captures that card's position.
        go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goListener != null) {
                    goListener.onGoClick(position);
                }
            }
        });

        // Changes the card's existing layout params in place, so the card view must already have
        // them.
        cardview.getLayoutParams().width = cardWidth;
        tvName.setText(items.get(position).getPlanname());
        tvDescription.setText(items.get(position).getPlandesc());

        tvCount.setVisibility(View.VISIBLE);
        tvTypeName.setVisibility(View.VISIBLE);
        tvTypeName.setText("/" + items.get(position).getTypename());

        // The duration label is followed by plan_length_day formatted with the plan length. The
        // length is parsed as an int, so a non-numeric value throws NumberFormatException.
        tvDuration.setText(context.getString(R.string.plan_list_duration) + String.format(HealthApplication.getContext().getString(R.string.plan_length_day), Integer.parseInt(items.get(position).getPlanlength())));
        // Builds the participant line from HTML font tags, with the selection count in a different
        // color from the text around it.
        tvCount.setText(Html.fromHtml("<font color='#7e8c8d'>已有</font><font color='#3f7e01'>" + items.get(position).getSelectcnt() + "</font><font color='#7e8c8d'>人参加</font>"));

        // banner keeps a 750:320 aspect ratio
        int bannerWidth = cardWidth;
        // Integer math truncates the result. Example: 972 * 320 / 750 = 311040 / 750 = 414.
        int bannerHeight = bannerWidth * 320 / 750;
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(bannerWidth, bannerHeight);
        ivBanner.setLayoutParams(bannerParams);
        if (!TextUtils.isEmpty(items.get(position).getPlanlogo())) {
            ImageLoader.getInstance().displayImage(items.get(position).getPlanlogo(), ivBanner);
        } else {
            // A plan without a logo gets the bundled banner image instead.
            ivBanner.setImageResource(R.drawable.task_banner);
        }
    }

    @Override
    public int getCardLayoutId() {
        return R.layout.item_card;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    /**
     * Callback for the card button; it receives the position of the card that was bound.
     */
    public interface GoListener {
        void onGoClick(int position);
    }
}
