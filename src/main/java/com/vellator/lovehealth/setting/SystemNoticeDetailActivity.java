/*
 * Shows one system notice. onCreate reads the title, content and creation time passed in the
 * launching Intent, then initialization binds them to three text views and sets the header text.
 * The left header button closes the screen; the center header view also receives clicks, but they
 * are ignored.
 */
package com.vellator.lovehealth.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravodor.android.activity.BaseActivity;
import com.vellator.lovehealth.R;

public class SystemNoticeDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView titleLeft = null;
	private TextView titleCenter = null;

	private TextView noticeName=null;
	private TextView noticeTime=null;
	private TextView noticeContent=null;
	/**
	 * Hold the Intent extras; onCreate replaces these empty defaults with the result of
	 * getStringExtra, which yields null for a missing key.
	 */
	private String mTitle="";
	private String mContent="";
	private String mCreateTime="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_systemnotice_detail);
		 Intent intent= getIntent();
		mTitle= intent.getStringExtra("title");
		mContent=intent.getStringExtra("content");
		mCreateTime= intent.getStringExtra("createtime");
		// Must follow setContentView, since initialization looks up its views in that layout.
		initialization();
	}

	public void initialization() {
		titleLeft = (TextView) this.findViewById(R.id.btn_title_left);
		titleCenter = (TextView) this.findViewById(R.id.text_title_center);
		noticeName=(TextView)findViewById(R.id.notice_name);
		noticeTime=(TextView)findViewById(R.id.notice_time);
		noticeContent=(TextView)findViewById(R.id.notice_content);
		titleCenter.setText(getResources().getString(R.string.sys_notice));
		titleCenter.setOnClickListener(this);
		titleLeft.setOnClickListener(this);
		noticeName.setText(mTitle);
		noticeTime.setText(mCreateTime);
		noticeContent.setText(mContent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	

}
