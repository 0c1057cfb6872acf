/*
 * Collects a relative's relation, nickname, password, sex, birthday and height, and hands them to
 * the shared HelpFamiliesRegistLogic singleton to register an account for that relative. onCreate
 * registers this activity as an observer before reading the intent token and wiring the views, and
 * onDestroy removes it again. Clicks on the title bar and fields go through onClick to validation,
 * the date and height pickers, or the password toggle. The logic's success callback closes the
 * screen, while a failure only shows a toast.
 */
package com.vellator.lovehealth.family;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.DateUtil;

import com.dravodor.android.activity.BaseActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.view.DatePicker;
import com.vellator.lovehealth.view.NumberPicker;
import com.vellator.lovehealth.view.WheelView;

import java.util.Date;

/**
 * 
 * ClassName: HelpFamiliesRegistActivity
 * @Description: 帮助家人注册账号
 */
public class HelpFamiliesRegistActivity extends BaseActivity implements
		View.OnClickListener, HelpfamiliesRegistObserver{
	
	/**
	 * Taken from the "token" intent extra; stays null if the intent has no such extra, and is
	 * passed on as the code argument of setFriendRegister.
	 */
	private String token;//登陆状态
	
	private EditText relation;//亲友关系
	private EditText name;//亲友昵称
	private EditText pwd;//登陆密码
	private ImageView isHidden;//是否隐藏
	private RadioGroup mRadioGroup1 = null;//性别
	private RadioButton mRadioGril = null;// 选中的性别：女
	private RadioButton mRadioBoy = null;// 选中的性别：男
	private TextView brithDay = null;//亲友生日
	
	private TextView height = null;//亲友身高
	
	/**
	 * Current date as yyyy-MM-dd; it seeds both the birthday text and the picker indexes.
	 */
	private String defaultBirth;//默认的生日
	private final int height_default = 175;//默认身高为175cm
	/**
	 * heightStrArr holds one entry per centimetre from height_start to height_end, so a height h
	 * sits at index h - height_start.
	 */
	private final int height_start = 50;//起始身高为50cm
	private final int height_end = 250;//最大身高为250cm
	private String[] heightStrArr;
	/**
	 * True while the password is masked; onClick flips it together with the eye icon and the
	 * transformation method.
	 */
	private boolean pwdHidden = true;//是否隐藏密码
	
	
	/** 1:男、2：女*/
	private int mSex = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_family_regist);
		// The singleton delivers results only to registered observers, so registration must happen
		// before any submit can run.
		HelpFamiliesRegistLogic.getInstance().addObserver(this);
		Intent intent = getIntent();
		if (null != intent) {
			token = intent.getStringExtra("token");
		}
		initialization();
	}
	
	
	 @Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addObserver in onCreate so the singleton's observer list no longer holds this
		// finished activity.
		HelpFamiliesRegistLogic.getInstance().removeObserver(this);
	}


	public void initialization(){
		((TextView)findViewById(R.id.text_title_center)).setText("为亲友注册账号");
		TextView rightTitle = (TextView) findViewById(R.id.btn_title_right);
		rightTitle.setVisibility(View.VISIBLE);
		rightTitle.setText("提交");
		rightTitle.setTextColor(getResources().getColor(R.color.frame_word_color));
		rightTitle.setOnClickListener(this);
		
		TextView back = (TextView)findViewById(R.id.btn_title_left);
		back.setOnClickListener(this); 
		
		relation = (EditText) findViewById(R.id.relation);
		name = (EditText) findViewById(R.id.name);
		pwd = (EditText) findViewById(R.id.pwd);
		
		mRadioGroup1 = (RadioGroup) findViewById(R.id.sex_select);
		mRadioGroup1.setOnCheckedChangeListener(mChangeRadio);
		mRadioGril = (RadioButton) findViewById(R.id.girl);
		mRadioBoy = (RadioButton) findViewById(R.id.man);
		
		
		brithDay = (TextView) findViewById(R.id.brithday);
		height = (TextView) findViewById(R.id.height);
		isHidden = (ImageView) findViewById(R.id.ishidden);
		
		
		height.setOnClickListener(this);
		// 250 - 50 + 1 = 201 entries, "50cm" at index 0 through "250cm" at index 200.
		heightStrArr = new String[height_end-height_start+1];
		for (int i = height_start; i <= height_end; i++) {
			heightStrArr[i - height_start] = i + "cm";
		}
		//密码眼睛
		isHidden.setOnClickListener(this);
		
		//设置显示的生日
		brithDay.setOnClickListener(this);
		// The height field is not prefilled, so regist rejects a submit until the height picker
		// has been used.
		defaultBirth = DateUtil.getCurrDate("yyyy-MM-dd");
		brithDay.setText(defaultBirth);
		setYearMonthDayIndex();
	}
	
	/** 初始化年月日下标*/
	private int yearIndex,monthIndex,dayIndex;
	private void setYearMonthDayIndex(){
		//对默认的生日进行拆分
		String year = defaultBirth.split("-")[0];
		yearIndex = DatePicker.getIndexOfTheYear(year);
		// monthIndex and dayIndex are stored 1-based (month "03" becomes 3); changeDate subtracts
		// one before giving them to the picker.
		monthIndex = Integer.valueOf(defaultBirth.split("-")[1]);
		dayIndex = Integer.valueOf(defaultBirth.split("-")[2]);
	}

	 /**
	  * Any checked id other than the two buttons leaves mSex unchanged; it starts as 1 until the
	  * group reports a change.
	  */
	 private RadioGroup.OnCheckedChangeListener mChangeRadio = new RadioGroup.OnCheckedChangeListener() {
	        public void onCheckedChanged(RadioGroup group, int checkedId) {
	            if (checkedId == mRadioGril.getId()) {
	                mSex = 2;
	            } else if (checkedId == mRadioBoy.getId()) {
	                mSex = 1;
	            }
	        }
	    };
	    
	public void onClick(View v) {
		switch(v.getId()){//点击的是左上角  即返回
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:
			regist();
			break;
		case R.id.brithday:
			changeDate();
			break;
		case R.id.height:
			selectUserHeight();
			break;
		case R.id.ishidden:
			// Toggles between plain and masked text, swapping the eye icon in the same step so
			// icon and state stay matched.
			if(pwdHidden){
				pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				pwdHidden = false;
				isHidden.setImageResource(R.drawable.eyes_hide);
			}else{
				isHidden.setImageResource(R.drawable.eyes_display);
				pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
				pwdHidden = true;
			}
			break;
		}
		
	}
	
	WheelView wvYear;
	WheelView wvMonth;
	WheelView wvDay;
	/**选择生日*/
	private void changeDate() {
		// Opens on the last confirmed date, or the current date at first use, because the indexes
		// are only replaced in onDone.
		DatePicker picker = new DatePicker(this, DatePicker.getYearArr(), yearIndex, monthIndex-1,dayIndex-1,
				new DatePicker.OnDatePickListener() {
					@Override
					public void onDone(String year, String month, String day) {
						Date setDate = DateUtil.stringtoDate(year +"-"+month+"-"+day, "yyyy-MM-dd");
						Date now = new Date();
						// A date later than now is rejected with a toast, and the indexes and text
						// keep their previous values.
						if(setDate.getTime() > now.getTime()){
							Toast.makeText(HelpFamiliesRegistActivity.this, R.string.not_record_future, Toast.LENGTH_SHORT).show();
							return;
						}else{
							//设置新的年月日下标
							yearIndex = DatePicker.getIndexOfTheYear(year);
							monthIndex = Integer.valueOf(month);
							dayIndex = Integer.valueOf(day);
							brithDay.setText(year +"-"+month+"-"+day);
						}
					}
					@Override
					public void onCancle() {
					}
				});
			picker.setTitle(getString(R.string.select_time));
			wvYear = picker.getWvYear();
			wvMonth = picker.getWvMonth();
			wvDay = picker.getWvDay();
			wvYear.setLabel(getString(R.string.label_year));
			wvMonth.setLabel(getString(R.string.label_month));
			wvDay.setLabel(getString(R.string.label_day));
			wvYear.setVisibleItems(5);
			wvMonth.setCyclic(true);
			wvMonth.setVisibleItems(5);
			wvDay.setCyclic(true);
			wvDay.setVisibleItems(5);
			picker.show();
}
	
	/**滚动选择用户身高*/
	private void selectUserHeight() {
		// onDone writes the chosen entry without its "cm" suffix, so the field holds a bare number
		// that Integer.parseInt and Integer.valueOf can read.
		NumberPicker picker = new NumberPicker(this, heightStrArr,new NumberPicker.OnPickListener() {
			@Override
			public void onDone(int index) {
				//显示选中的身高
				height.setText(heightStrArr[index].replace("cm", ""));
			}
			@Override
			public void onCancle() {
			}
		});
		WheelView wheelView = picker.getWheelView();
		wheelView.setVisibleItems(5);
		wheelView.setCyclic(false);
		// With an empty field the wheel starts at 175, index 175 - 50 = 125; otherwise it starts
		// at the height already shown.
		int currentHeight = height_default;
		if(!height.getText().toString().equals("")){
			currentHeight = Integer.parseInt(height.getText().toString());
		}
		wheelView.setCurrentItem(currentHeight-height_start);
		picker.show();
	}
	
	/**注册*/
	private void regist(){
		// Checks run in order and only the first failing one shows its toast; for example, an
		// 11-character relation is rejected before the nickname is checked.
		if(TextUtils.isEmpty(relation.getText().toString())){
			Toast.makeText(this, "请输入亲友关系", Toast.LENGTH_SHORT).show();
		}else if(relation.getText().toString().length() > 10){
			Toast.makeText(this, "亲友关系长度对多可以输入10位", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(name.getText().toString())){
			Toast.makeText(this, "请输入亲友昵称", Toast.LENGTH_SHORT).show();
		}else if(name.getText().toString().length() > 10){
			Toast.makeText(this, "亲友昵称长度对多可以输入10位", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(pwd.getText().toString())){
			Toast.makeText(this, "请输入亲友登录密码", Toast.LENGTH_SHORT).show();
		}
		else if(TextUtils.isEmpty(brithDay.getText().toString())){
			Toast.makeText(this, "请输入亲友生日", Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(height.getText().toString())){
			Toast.makeText(this, "请输入亲友身高", Toast.LENGTH_SHORT).show();
		}else{
			// Arguments follow setFriendRegister's order: nickname, password, birthday, token as
			// code, relation as realtName, sex (1 or 2) and height in cm.
			HelpFamiliesRegistLogic.getInstance().setFriendRegister(name.getText().toString(),
					pwd.getText().toString(),
					brithDay.getText().toString(), 
					token,
					relation.getText().toString(),
					mSex, 
					Integer.valueOf(height.getText().toString()));
		}
	}
	
	/** 注册成功 */
	@Override
	public void onHelpfamiliesRegistSuccess(String token, String msg) {
		// A null or empty message shows no toast, but the screen still closes.
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(HelpFamiliesRegistActivity.this, msg,
					Toast.LENGTH_SHORT).show();
		}
		this.finish();
	}
	
	/** 注册失败 */
	@Override
	public void onHelpfamiliesRegistFailed(int errorCode, String msg) {
		// The screen stays open so the user can correct the input and submit again; no toast
		// appears when the message is empty.
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(HelpFamiliesRegistActivity.this, msg,
					Toast.LENGTH_SHORT).show();
		}
	}
}
