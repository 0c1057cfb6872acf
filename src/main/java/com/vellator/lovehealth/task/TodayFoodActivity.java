/*
 * Shows the food plan for a chosen day: a horizontal strip of dates from the user's plan cycle
 * above a ViewPager that switches between five fixed pages. Each date request goes through
 * FoodFragmentLogic. Success stores the entity and lets initDate pick the page. Failure shows the
 * error page, and a retry tap on it comes back through callback. Both registrations made in
 * onCreate are undone in onDestroy.
 */
package com.vellator.lovehealth.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.DateEntity;
import com.sydevex.baseframework.entity.TodayFoodEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TodayFoodActivity extends BaseForegroundAdActivity implements FoodFragmentObserver, NotNetworkCallbackInterface, View.OnClickListener {

    private Context context = this;
    private ViewPager viewPager;
    /**
     * Fixed order used by index elsewhere: 0 loading, 1 no plan, 2 empty food, 3 food content, 4
     * request error; the casts in netWorkData, initDate and onDestroy depend on it.
     */
    private List<BasePager> lists;
    private View view;
    private MyAdapter myAdapter;
    private RecyclerView listView;
    private DateAdapter adapter;
    private List<DateEntity> cycleTime;
    private boolean isDateClicked = false;
    private LinearLayoutManager adapterManager;

    private TodayFoodEntity todayFoodEntity;
    private View v;
    private String selectTime;
    private TextView titleRight;

    Date date = new Date(System.currentTimeMillis());
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Starts as today's date formatted as yyyy-MM-dd, but onCreate overwrites it from the intent
     * extra whenever an intent is present.
     */
    private String time = format.format(date);
    private String planId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_today_food_new);
        FoodFragmentLogic.getInstance().addObserver((FoodFragmentObserver) TodayFoodActivity.this);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null for an absent extra, so time and planId become null in
            // that case.
            time = intent.getStringExtra("time");
            planId = intent.getStringExtra("planId");
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        v = TodayFoodActivity.this.findViewById(R.id.view);
        listView = (RecyclerView) findViewById(R.id.listview);

        v.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);
        lists = new ArrayList<BasePager>();
        lists.add(new EmptyPager(context));//0
        lists.add(new TodayTaskEmptyPager(context));//1
        lists.add(new TodayFoodEmptyPager(context));//2
        lists.add(new TodayFoodPager(context, this, planId));//3
        lists.add(new RequestDataErrorPager(context));//4


        ((RequestDataErrorPager) lists.get(4)).register(this);

        // Dates of the plan cycle between the cached start and end times; the strip, the click
        // handler and getLocation all index into this list.
        cycleTime = DateUtils.getCycleTime(UserCache.getInstance().getPlanStartTime(), UserCache.getInstance().getPPlanEndTime(), 6);
        adapter = new DateAdapter(context, cycleTime, time);
        adapterManager = new LinearLayoutManager(this);
        adapterManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        listView.setLayoutManager(adapterManager);
        listView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap reloads that date, records it in selectTime for retries and getTime, and
                // moves the highlight to the tapped position.
                isDateClicked = true;
                DateEntity dateEntity = cycleTime.get(position);
                selectTime = dateEntity.date;
                netWorkData(selectTime);
                adapter.setSelevtItem(position);
                adapter.setFlag(false);
                adapter.notifyDataSetChanged();
            }
        });
        myAdapter = new MyAdapter();
        viewPager.setAdapter(myAdapter);
        netWorkData(time);
        getLocation(time);
        TextView titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleRight = (TextView) findViewById(R.id.btn_title_right);
        titleCenter.setText(getString(R.string.today_food));
        findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TodayFoodActivity.this.finish();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters from both places registered in onCreate, so the shared logic and the error
        // page stop calling into this destroyed activity.
        FoodFragmentLogic.getInstance().removeObserver((FoodFragmentObserver) TodayFoodActivity.this);
        ((RequestDataErrorPager) lists.get(4)).unregister(this);
        super.onDestroy();
    }

    public TodayFoodEntity getTodayFoodEntity() {
        return todayFoodEntity;
    }

    public DateAdapter getDateAdapter() {
        return adapter;
    }

    public List<DateEntity> getDateEntity() {
        return cycleTime;
    }

    /**
     * Scrolls the date strip 100 ms after the call. For a match at index i greater than 2 it
     * scrolls to i - 2, and for a match past size - 5 it scrolls to size - 5. With 30 dates and i
     * = 28, both tests hold: the scroll to 26 runs first, then the one to 25 runs last. With i =
     * 10, only the scroll to 8 is posted.
     */
    public void getLocation(final String time) {
        for (int i = 0; i < cycleTime.size(); i++) {
            DateEntity dateEntity = cycleTime.get(i);
            if (dateEntity.date.equals(time) && i > 2) {
                final int location = i - 2;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapterManager.scrollToPositionWithOffset(location, 0);
                        adapterManager.setStackFromEnd(true);
                    }
                }, 100);
            }
            if (dateEntity.date.equals(time) && i > cycleTime.size() - 5) {
                final int location = cycleTime.size() - 5;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapterManager.scrollToPositionWithOffset(location, 0);
                        adapterManager.setStackFromEnd(true);
                    }
                }, 100);
            }
        }
    }

    /**
     * Offline, this only shows a toast. Otherwise it hides pages 1 and 2, shows the loading page
     * and starts the request, whose result arrives in onSuccess or onFailed.
     */
    private void netWorkData(String time) {
        if (NetUtil.isNetworkAvailable(context)) {
            ((TodayTaskEmptyPager) lists.get(1)).haidView();

            ((TodayFoodEmptyPager) lists.get(2)).haidView();

            viewPager.setCurrentItem(0);
            FoodFragmentLogic.getInstance().getData(time);
        } else {
            Toast.makeText(context, getString(R.string.check_network), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Serves the five pager views from lists by position; each page's root view is both the item
     * object and the view, so isViewFromObject compares by identity.
     */
    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            viewPager.removeView(lists.get(position).getRootView());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            viewPager.addView(lists.get(position).getRootView());
            return lists.get(position).getRootView();
        }
    }

    /**
     * Shows pages 1 and 2 again after netWorkData hid them, then chooses the page. Retcode 17
     * shows the no-plan page with the date strip hidden. Any other code shows the food page with
     * the strip and, when the entity carries charge text, a red title button.
     */
    private void initDate() {
        ((TodayTaskEmptyPager) lists.get(1)).display();
        ((TodayFoodEmptyPager) lists.get(2)).display();
        if (todayFoodEntity.getRetcode() == 17) {
            v.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.INVISIBLE);
            viewPager.setCurrentItem(1, false);
        } else if (todayFoodEntity.getRetcode() == 17) {
            viewPager.setCurrentItem(2, false);
            v.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        } else {
            viewPager.setCurrentItem(3, false);
            v.setVisibility(View.VISIBLE);
            // Empty or null charge hides the title button; otherwise the button opens the enjoin
            // dialog handled in onClick.
            if (TextUtils.isEmpty(todayFoodEntity.data.charge)) {
                titleRight.setVisibility(View.INVISIBLE);
            } else {
                titleRight.setVisibility(View.VISIBLE);
                titleRight.setText(getString(R.string.special_enjoin_short));
                titleRight.setTextColor(0xffE52E2E);
                titleRight.setOnClickListener(this);
                titleRight.setPadding(10, 1, 10, 1);
                titleRight.setBackgroundResource(R.drawable.today_food_remind);
            }
            listView.setVisibility(View.VISIBLE);
            // selectTime is null until a date is tapped, so the first load passes null here.
            lists.get(3).initData(todayFoodEntity, selectTime);
        }
    }

    public String getTime() {
        return selectTime;
    }

    @Override
    public void onSuccess(String token, BaseEntity entity) {
        todayFoodEntity = (TodayFoodEntity) entity;
        initDate();
    }

    @Override
    public void onFailed(int errCode, String info) {
        // A null or empty message, as sent for a null result, skips the toast but still shows the
        // error page.
        if (!TextUtils.isEmpty(info)) {
            Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
        }
        viewPager.setCurrentItem(4);
    }

    @Override
    public void callback() {
        // A retry from the error page reloads the last tapped date, or the initial date if none was tapped.
        netWorkData(selectTime != null ? selectTime : time);
    }

    @Override
    public void onClick(View view) {
        // Only the title-right button is wired to this listener, and only after a load has set
        // todayFoodEntity with non-empty charge text.
        HaloToast.showEnjoinDialog(this, getString(R.string.special_enjoin), todayFoodEntity.data.charge);
    }

    @Override
    protected String getBaiduCountPageName() {
        // The same fixed label as the description screen; this screen turns the foreground ad off.
        return "今日饮食页面";
    }
    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
