/*
 * Hosts three MyTopicFragment pages in a ViewPager, one per topic list type (1, 2 and 3, passed as
 * the "type" argument), with text tabs above and a sliding underline image. Tab clicks and swipes
 * both end in onPageSelected, which recolors the tabs, slides the underline between thirds of the
 * screen width and may ask the selected fragment to reload. Reloading on page switch stays on
 * until both the second and third pages have been seen. A successful result for request 18 reloads
 * the current page and turns reloading on switch back on.
 */
package com.vellator.lovehealth.subject;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravodor.android.fragments.BaseFragmentActivity;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.adapter.FragmentPageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的话题
 */
public class MyTopicActivity extends BaseFragmentActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	/**
	 * The index in this list equals the page index, and the fragment at index i is built with type
	 * i + 1, which every refresh(index + 1) call relies on.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentPageAdapter adapter;
	private ImageView mTabImg; // 动画图片
	private int one;
	private int two;
	private ViewPager viewPager;
	private MyTopicFragment myPublishTopicFragment = null;
	private MyTopicFragment myReplyTopicFragment = null;
	private MyTopicFragment myCollectTopicFragment = null;
	
	/**
	 * Set once the second page (and, below, the third page) has been visited; when both are true,
	 * reloading on page switch is turned off.
	 */
	private Boolean isClickReplyTopic = false;
	private Boolean isClickCollectTopic = false;
	
	private TextView titleLeft = null; // 主界面左边按钮 
	private TextView titleCenter = null; // 主界面中间按钮 
	private TextView myPublish = null;
	private TextView myReply = null;
	private TextView myCollect = null;
	private int currIndex = 0; // 当前页卡编号

	private  int zero = 0;
	private int displayHeight = 0;
	private int displayWidth = 0;
	private boolean isShouldRefreshNextFragment; //是否要在切换fragment时刷新
	
	public int getCurrIndex() {
		return currIndex;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mytopic);
		// The width must be read before initView, which sizes the underline from it.
		Display currDisplay = getWindowManager().getDefaultDisplay();
		displayWidth = currDisplay.getWidth();
		displayHeight = currDisplay.getHeight();
		// Left edges of the second and third tabs in pixels: on a 1080-pixel-wide display one is
		// 360 and two is 720.
		one = displayWidth / 3;
		two = one * 2;
		initView();
		myPublishTopicFragment = new MyTopicFragment();
		Bundle bundle1 = new Bundle();
		bundle1.putInt("type", 1);
		myPublishTopicFragment.setArguments(bundle1);
		myReplyTopicFragment = new MyTopicFragment();
		Bundle bundle2 = new Bundle();
		bundle2.putInt("type", 2);
		myReplyTopicFragment.setArguments(bundle2);
		myCollectTopicFragment = new MyTopicFragment();
		Bundle bundle3 = new Bundle();
		bundle3.putInt("type", 3);
		myCollectTopicFragment.setArguments(bundle3);
		fragments.add(myPublishTopicFragment);
		fragments.add(myReplyTopicFragment);
		fragments.add(myCollectTopicFragment);
		viewPager = (ViewPager) findViewById(R.id.vp_splash);
		viewPager.setOnPageChangeListener(this);
		adapter = new FragmentPageAdapter(fragments,
				getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		
		
		isShouldRefreshNextFragment = true;
	}

	/** 初始化组件 */
	public void initView() {
		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		titleCenter = (TextView) findViewById(R.id.text_title_center);
		myPublish = (TextView) findViewById(R.id.tab_topic_my_publish);
		myReply = (TextView) findViewById(R.id.tab_topic_my_reply);
		myCollect = (TextView) findViewById(R.id.tab_topic_my_collect);
		titleCenter.setText(getResources().getString(R.string.my_topic));
		titleLeft.setOnClickListener(this);
		myPublish.setOnClickListener(new MyOnClickListener(0));
		myReply.setOnClickListener(new MyOnClickListener(1));
		myCollect.setOnClickListener(new MyOnClickListener(2));
		mTabImg = (ImageView) findViewById(R.id.iv_bottom_line);
		// A right margin of two thirds of the width leaves the underline over the first tab,
		// matching currIndex 0.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabImg.getLayoutParams();
		int[] location = new int[2];
		myPublish.getLocationInWindow(location); 
		int imgwidth = displayWidth / 3;
		lp.setMargins(0, 0, imgwidth*2, 0);
		mTabImg.setLayoutParams(lp);
		mTabImg.setVisibility(View.VISIBLE);
		myPublish.setTextColor(getResources().getColor(R.color.frame_color));
	}

	/** 头标点击监听 */
	private class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		/**
		 * Selecting the page also triggers onPageSelected; the fragment is asked to reload with
		 * type index + 1 while reloading on switch is on.
		 */
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
			
			if (isShouldRefreshNextFragment) {
				((MyTopicFragment)fragments.get(index)).refresh(index + 1);
			}
			
			// 逻辑设计上要刷新后页，但又不想重复刷新，因此当查看后页时，设置前页变量已经刷新，相反已查看前页必须刷新后页
			if (index == 1) {
				isClickReplyTopic = true;
			} else if (index == 2) {
				isClickCollectTopic = true;
			}
			
			if (isClickCollectTopic && isClickReplyTopic) {
				isShouldRefreshNextFragment = false;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		}
	}

	/**
	 * ViewPager切换监听方法
	 */
	public void onPageScrollStateChanged(int arg0) {
	}

	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	/**
	 * Runs for swipes and for setCurrentItem calls from tab clicks. The switch uses the old
	 * currIndex as the animation's start x: moving from page 2 to page 0 slides from two to zero
	 * and turns the third tab black again.
	 */
	public void onPageSelected(int index) {
		Animation animation = null;
		
		if (isShouldRefreshNextFragment) {
			if (fragments != null) {
				((MyTopicFragment)fragments.get(index)).refresh(index + 1);
			}
		}
		
		
		switch (index) {
		case 0:
			myPublish.setTextColor(getResources().getColor(R.color.frame_color));
			
			if (currIndex == 1) {
				animation = new TranslateAnimation(one, zero, 0, 0);
				myReply.setTextColor(getResources().getColor(R.color.black));
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, zero, 0, 0);
				myCollect.setTextColor(getResources().getColor(R.color.black));
			}
			break;
		case 1:
			myReply.setTextColor(getResources().getColor(R.color.frame_color));
			
			if (currIndex == 0) {
				animation = new TranslateAnimation(zero, one, 0, 0);
				myPublish.setTextColor(getResources().getColor(R.color.black));
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, one, 0, 0);
				myCollect.setTextColor(getResources().getColor(R.color.black));
			}
			
			isClickReplyTopic = true;
			break;
		case 2:
			myCollect.setTextColor(getResources().getColor(R.color.frame_color));
			
			if (currIndex == 0) {
				animation = new TranslateAnimation(zero, two, 0, 0);
				myPublish.setTextColor(getResources().getColor(R.color.black));
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(one, two, 0, 0);
				myReply.setTextColor(getResources().getColor(R.color.black));
			}
			isClickCollectTopic = true;
			break;
		}
		// This must come after the switch, which needs the previous page to pick the animation
		// start.
		currIndex = index;
		
		// 逻辑设计上要刷新后页，但又不想重复刷新，因此当查看后页时，设置前页变量已经刷新，相反已查看前页必须刷新后页
		if (isClickCollectTopic && isClickReplyTopic) {
			isShouldRefreshNextFragment = false;
		}

		// Fill-after keeps the underline at its end position once the 150 ms slide finishes.
		animation.setFillAfter(true);
		animation.setDuration(150);
		mTabImg.startAnimation(animation);
	}
	
	
	 @Override
     protected void onActivityResult(int requestCode, int resultCode, Intent data) {
             super.onActivityResult(requestCode, resultCode, data);
             
             // Request 18 is the topic-detail screen. On OK the visible page reloads, and the
             // flags are reset so only the current page counts as seen, which makes the other
             // pages reload again when selected.
             if (requestCode == 18) {
                     if (resultCode == Activity.RESULT_OK) {
                             ((MyTopicFragment)fragments.get(viewPager.getCurrentItem())).refresh(viewPager.getCurrentItem() + 1);
                             isShouldRefreshNextFragment = true;
                             isClickReplyTopic = viewPager.getCurrentItem() == 1;
                             isClickCollectTopic = viewPager.getCurrentItem() == 2;
                     }
             }
     }     

}
