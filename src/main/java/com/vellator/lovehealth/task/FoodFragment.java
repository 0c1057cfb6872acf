/*
 * Shows the diet analysis for one day of the user's plan as a horizontal date strip above a
 * ViewPager of five fixed status pages. When the fragment becomes visible, it builds the strip
 * from the cached plan dates, requests the day through the shared FoodFragmentLogic instance it
 * observes, and scrolls the strip to that day. onSuccess and onFailed then pick the page to show:
 * the food-empty page, the filled TodayFoodPager or the error page. Clicking a date repeats the
 * request for that date. Pages are addressed by list index, so the list order must match every
 * cast and setCurrentItem call.
 */
package com.vellator.lovehealth.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dravodor.android.fragments.BaseNetFragment;
import com.sydevex.baseframework.util.DateUtils;
import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.DateEntity;
import com.sydevex.baseframework.entity.TodayFoodEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.vellator.lovehealth.setting.LoginActivity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 今日饮食
 */
@SuppressLint("ValidFragment")
public class FoodFragment extends BaseNetFragment implements BaseRecyclerViewAdapter.OnItemClickListener,FoodFragmentObserver,NotNetworkCallbackInterface{
	/**
	 * Fixed order: 0 EmptyPager, 1 TodayTaskEmptyPager, 2 TodayFoodEmptyPager, 3 TodayFoodPager, 4
	 * RequestDataErrorPager. The list stays null until onActivityCreated fills it.
	 */
	private List<BasePager> lists;
	private ViewPager viewPager;
	private MyAdapter myAdapter;

	private RecyclerView listView;
	private DateAdapter adapter;
	private String time;
	private Context context;
	/**
	 * Day picked in the strip; it stays null until the first click, and getTime, initDate and
	 * callback all read it.
	 */
	private String selectTime;
	private View view;
	private View v;
	private List<DateEntity> cycleTime;
	private TodayFoodEntity todayFoodEntity;
	private boolean isDateClicked = false;//点击listview的
	private boolean loadOnCreated = false;// made visible before its view existed
	Date date = new Date(System.currentTimeMillis());
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	{
		// Starts as today in yyyy-MM-dd form; the two-argument constructor then replaces it,
		// because constructor bodies run after instance initializers.
		time = format.format(date);
	}

	public FoodFragment(){

	}
	/**
	 * Registers with the shared FoodFragmentLogic, and onDestroy removes it again. The no-argument
	 * constructor registers nothing and leaves context null.
	 */
	@SuppressWarnings("static-access")
	public FoodFragment(Context context,String time){
		this.time = time;
		this.context = context;
		FoodFragmentLogic.getInstance().addObserver(this);
	}

	@Override
	public void onDestroy() {
		FoodFragmentLogic.getInstance().removeObserver(this);
		((RequestDataErrorPager)lists.get(4)).unregister(this);
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		lists = new ArrayList<BasePager>();
		lists.add(new EmptyPager(context));
		lists.add(new TodayTaskEmptyPager(context));
		lists.add(new TodayFoodEmptyPager(context));
		lists.add(new TodayFoodPager(context, null, null));
		lists.add(new RequestDataErrorPager(context));
		
		((RequestDataErrorPager)lists.get(4)).register(this);
		// Replays a visibility change that came before the view existed; getView is now non-null,
		// so setUserVisibleHint goes on to load.
		if(loadOnCreated){
			setUserVisibleHint(true);
		}

		
		
	}	
	
	/**
	 * Each time the fragment becomes visible, this rebuilds the date strip and pager, requests
	 * data for time and scrolls to it. Made visible before its view exists (a pager does this for
	 * its first page), it waits for onActivityCreated, which runs it again once the views and
	 * pages are there.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		loadOnCreated = getUserVisibleHint() && getView() == null;
	
		if(getUserVisibleHint() && !loadOnCreated){
			// Both adapters are rebuilt on every visible call, with the strip range taken from the
			// plan start and end times in UserCache.
			cycleTime = DateUtils.getCycleTime(UserCache.getInstance().getPlanStartTime(),UserCache.getInstance().getPPlanEndTime(),6);
			adapter = new DateAdapter(getActivity(), cycleTime,time);
			listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
			listView.setAdapter(adapter);
			adapter.setOnItemClickListener(this);
			
			myAdapter = new MyAdapter();
			viewPager.setAdapter(myAdapter);
			
			// Uses time, not selectTime, so each return to visibility goes back to the initial
			// day.
			netWorkData(time);
			getLocation(time);
			

		}
	}
	public TodayFoodEntity getTodayFoodEntity() {
		return todayFoodEntity;
	}
	public DateAdapter getDateAdapter(){
		return adapter;
	}
	public List<DateEntity> getDateEntity() {
		return cycleTime;
	}

	/**
	 * 根据日期定位列表位置
	 *
	 */
	public void getLocation(String time){
		// Scrolls the strip to the position two before the matching day, capped at size-5. Example
		// with 20 days and a match at index 18: posts 16, then 15, and equal 100 ms delays run in
		// posting order, so 15 wins. A match at index 2 or lower posts no scroll.
		for(int i = 0 ; i< cycleTime.size(); i++){
			DateEntity en =  cycleTime.get(i);
			if(en.date.equals(time)&&i>2){
                final int location = i-2;
				new Handler().postDelayed(new Runnable() {
                   
					@Override
					public void run() {
						listView.scrollToPosition(location);
						
					}
				}, 100);
			}
			
			if(en.date.equals(time) &&i>cycleTime.size()-5){
                final int location= cycleTime.size()-5;
				new Handler().postDelayed(new Runnable() {
                   
					@Override
					public void run() {
						listView.scrollToPosition(location);
						
					}
				}, 100);
				
			}
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		
		// Inflated without a parent; the strip and divider stay invisible until initDate reveals
		// them after a successful response.
		view = inflater.inflate(R.layout.fragment_today_food_new, null);


		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		v = view.findViewById(R.id.view);
		listView = (RecyclerView) view.findViewById(R.id.listview);
		v.setVisibility(View.INVISIBLE);
		listView.setVisibility(View.INVISIBLE);


		return view;

	}


	@Override
	public void onItemClick(View view, int position) {
		
		// Requests the clicked day and moves the highlight; page 0 shows until the answer arrives.
		isDateClicked = true;
		DateEntity entity = cycleTime.get(position);
		selectTime = entity.date ; // 获取点击时间
		netWorkData(selectTime);
		adapter.setSelevtItem(position);
		adapter.setFlag(false);
		adapter.notifyDataSetChanged();

	}
	
	/**
	 * getCount must equal lists.size(). The page's root view is itself the key, so
	 * isViewFromObject compares by identity.
	 */
	private class MyAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return 5;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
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
	 * With a network, hides both empty pages, shows page 0 and asks FoodFragmentLogic for that
	 * day. Without one, it only toasts and leaves the current page as it is.
	 */
	private void netWorkData(String time){
		boolean available =  NetUtil.isNetworkAvailable(context);
		if(available){
			((TodayTaskEmptyPager)lists.get(1)).haidView();
			((TodayFoodEmptyPager)lists.get(2)).haidView();
			viewPager.setCurrentItem(0);
			FoodFragmentLogic.getInstance().getData(time);
		}else{
			Toast.makeText(context, "请检查网络", 0).show();
		}
	}
	/**
	 * Calls display on both empty pages, then chooses by retcode. Code 17 shows page 2; any other
	 * code fills TodayFoodPager with selectTime, null before any click, and shows page 3. Both
	 * branches reveal the strip.
	 */
	@SuppressLint("ResourceAsColor")
	private void initDate(){
		((TodayTaskEmptyPager)lists.get(1)).display();
		((TodayFoodEmptyPager)lists.get(2)).display();
		if(todayFoodEntity.getRetcode() == 17){
			viewPager.setCurrentItem(2,false);
			v.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			
		}else {
		    viewPager.setCurrentItem(3,false);
		    v.setVisibility(View.VISIBLE);
			listView.setVisibility(View.VISIBLE);
			lists.get(3).initData(todayFoodEntity,selectTime);
		}


	}
	public String getTime(){
		return selectTime;
	}
	@Override
	public void onSuccess(String token, BaseEntity msg) {
		todayFoodEntity = (TodayFoodEntity) msg;

		initDate();

	}
	@Override
	public void onFailed(int errorCode, String msg) {
		// Code 200 marks the user logged out and opens LoginActivity. Any non-empty message is
		// toasted, and page 4 is shown in every case.
		if(errorCode == 200){
			HealthApplication.mUserCache.setLogined(false);
			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}
		if(!TextUtils.isEmpty(msg)){
			Toast.makeText(context, msg, 0).show();

		}
		viewPager.setCurrentItem(4);
	}
	/**
	 * A retry reloads selectTime, or the initial time if no date was clicked.
	 */
	@Override
	public void callback() {
		netWorkData(selectTime != null ? selectTime : time);
	}	
	
}
