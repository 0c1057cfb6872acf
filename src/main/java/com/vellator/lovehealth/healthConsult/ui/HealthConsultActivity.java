/*
 * Hosts three consultation tabs (service introduction, personal conversation and service records)
 * in a paging view kept in step with a radio group. Launch extras choose the starting tab and show
 * dots for unread consults or services. Swiping checks the matching radio button, and checking a
 * button moves the pager, so either control drives the other. Lifecycle callbacks pause, resume
 * and release the shared media player.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.util.MediaManager;
import com.vellator.lovehealth.main.servicehall.controller.ServiceHallLogic;
import com.vellator.lovehealth.view.LazyViewPager;

import java.util.ArrayList;
import java.util.List;

public class HealthConsultActivity extends FragmentActivity {

	private RadioGroup mRadioGroup;
	/**
	 * Holds a radio-button id until the radio listener first fires; after that it holds a page
	 * index from 0 to 2.
	 */
	private int mCurrentItem = R.id.service_introduction;
	private MyAdapter myAdapter;
	private List<Fragment> list;
	private LazyViewPager viewpager;
	private ImageView point;
	private ImageView personalPoint;
	private int index = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_health_consult_new);
		
		Intent intent = getIntent();
		
		point = (ImageView) findViewById(R.id.point);
		personalPoint = (ImageView) findViewById(R.id.personal_point);
		
		if (intent != null) {
			int unConsult = intent.getIntExtra("unConsult", 0);
			int unService = intent.getIntExtra("unService", 0);
			index = intent.getIntExtra("index", 0);
			if (unConsult > 0) {
				personalPoint.setVisibility(View.VISIBLE);
			}
			if (unService > 0) {
				point.setVisibility(View.VISIBLE);
			}
			
			// Index 1 picks the conversation tab and 2 the records tab; 0 or any other value falls
			// back to introduction.
			if (index == 1) {
				mCurrentItem = R.id.personal_conversation;
			} else if (index == 2) {
				mCurrentItem = R.id.service_documentary;
			} else {
				mCurrentItem = R.id.service_introduction;
			}
		}
		
		initView();
	}

	private void initView() {
        mRadioGroup = (RadioGroup) findViewById(R.id.main_radio);
        
		findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		ServiceIntroductionFragment serviceIntroductionFragment = new ServiceIntroductionFragment();
		PersonalConversationFragment personalConversationFragment = new PersonalConversationFragment();
		ServiceDocumentaryFragment serviceDocumentaryFragment = new ServiceDocumentaryFragment();
		
		myAdapter = new MyAdapter(getSupportFragmentManager());
		viewpager = (LazyViewPager) findViewById(R.id.viewpager);
		
		list = new ArrayList<Fragment>();
		list.add(serviceIntroductionFragment);
		list.add(personalConversationFragment);
		list.add(serviceDocumentaryFragment);
		
		viewpager.setAdapter(myAdapter);
		viewpager.setCurrentItem(index);
		
		// This check runs before the checked-change listener is attached, so it only updates the
		// radio group and does not move the pager a second time.
		mRadioGroup.check(mCurrentItem);
		
		// Positions follow the order of the fragment list: 0 is introduction, 1 is conversation,
		// and any other position is records.
		viewpager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				if (position == 0) {
					mRadioGroup.check(R.id.service_introduction);
				} else if (position == 1){
					mRadioGroup.check(R.id.personal_conversation);
				} else {
					mRadioGroup.check(R.id.service_documentary);
				}
				
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
        
        // Checking a button calls setCurrentItem, which fires onPageSelected and checks the same
        // button again; RadioGroup ignores a check of the already-checked id, so the loop stops
        // there.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.service_introduction:
					mCurrentItem = 0;
					viewpager.setCurrentItem(mCurrentItem);
					break;
				case R.id.personal_conversation:
					mCurrentItem = 1;
					viewpager.setCurrentItem(mCurrentItem);
					break;
				case R.id.service_documentary:
					mCurrentItem = 2;
					viewpager.setCurrentItem(mCurrentItem);
					break;
				default:
					break;
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		MediaManager.resume();
		// Each return to the foreground reports messages as read to the service-hall logic.
		ServiceHallLogic.getInstance().fireMsgReaded();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MediaManager.pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MediaManager.release();
	}
	
	/**
	 * Serves fragments from the list built in initView; the count is fixed at 3 and must match
	 * that list's size.
	 */
	class MyAdapter extends FragmentStatePagerAdapter{

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return 3;
		}
		
	}
}
