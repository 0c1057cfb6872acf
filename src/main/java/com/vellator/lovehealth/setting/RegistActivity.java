/*
 * Runs a two-step phone sign-up screen. The first step checks an 11-character phone number, a
 * typed SMS code and the ticked terms box, then asks GetAuthCodeLogic to verify the code. Its
 * success callback swaps in a second step where nickname, ID number, age, sex and height are sent
 * through RegistLogic together with the token returned in step one. The activity observes several
 * singleton logic classes and only moves forward from their callbacks, so the order of work
 * follows which callback fires. Once a session is stored, a full-data download, unzip and restore
 * or a plain record sync runs, and failures in file lookup, download and unzip all fall back to
 * startRecordSync, whose success and failure callbacks both leave through toMain.
 */
package com.vellator.lovehealth.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.util.RegexUtil;
import com.dravodor.android.util.ZipUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.DownloadLogic;
import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.entity.RegistEntity;
import com.sydevex.baseframework.entity.UserAuthEntity;
import com.sydevex.baseframework.entity.UserInfoServiceEntity;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.FileUtils;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.ToastUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.util.http.DownloadListener;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.healthTool.bong.BongLogic;
import com.vellator.lovehealth.healthTool.bong.SetDataSourceLogic;
import com.vellator.lovehealth.healthTool.bong.UserInfoServiceObserver;
import com.vellator.lovehealth.healthTool.bong.UserServiceInfoLogic;
import com.vellator.lovehealth.healthTool.scanner.ScannerVellator;
import com.vellator.lovehealth.healthdict.callback.UnzipListener;
import com.vellator.lovehealth.integralstore.LoginBroadCastLogic;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.vellator.lovehealth.main.controller.FullHealthDataLogic;
import com.vellator.lovehealth.main.controller.HomePageLogic;
import com.vellator.lovehealth.main.observer.FullHealthDataObserver;
import com.vellator.lovehealth.pedometer.PedometerLogic;
import com.vellator.lovehealth.setting.controller.GetAuthCodeLogic;
import com.vellator.lovehealth.setting.controller.PersonCenterLogic;
import com.vellator.lovehealth.setting.controller.RegistLogic;
import com.vellator.lovehealth.setting.observer.GetAuthCodeObserver;
import com.vellator.lovehealth.setting.observer.PersonCenterObserver;
import com.vellator.lovehealth.setting.observer.RegistLogicObserver;
import com.vellator.lovehealth.util.AppTipsUtil;
import com.githang.statusbar.StatusBarCompat;

import java.io.File;
import java.lang.ref.WeakReference;

public class RegistActivity extends BaseForegroundAdActivity implements View.OnClickListener, GetAuthCodeObserver, RegistLogicObserver, UserInfoServiceObserver, FullHealthDataObserver, DownloadListener, UnzipListener, PersonCenterObserver, RecordSyncObserver {

    @Override
    protected String getBaiduCountPageName() {
        return "注册页面";
    }
    
    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    /**
     * Callback for whoever opened this screen with a listener; only onLoginSuccess is called from
     * this class, inside toMain after the activity finishes.
     */
    public interface OnLoginListener {
        void onLoginSuccess();
        void onLoginCancel();
        void onLoginFailed(int statusCode, String description);
    }

    /**
     * Its selected state doubles as the "terms accepted" flag; onClick toggles it and the register
     * button refuses to continue while it is unselected.
     */
    private ImageView login_checkbox;
    /**
     * Sex code sent to RegistLogic: 1 for the male radio, 2 for the female one. It starts at 1 to
     * match the male radio checked in initialization, and the radio listener, the ID watcher and
     * imported user data can all overwrite it.
     */
    private int mSex = 1;
    private Button registBtn;  //注册按钮
    private LinearLayout firstRstInfo;  //第一部分注册信息
    private LinearLayout secondRstSuccess ;  //第二部分注册信息

    private RadioButton mRadioGril;  //女
    private RadioButton mRadioBoy;   //男

    private RadioGroup mRadioGroup1;

    private TextView leftTitle;
    private TextView rightTitle;
    private RelativeLayout actionbar;
    private TextView centerTitle;
    private EditText eCardid;
    private EditText mUserVipId;

    private EditText phoneNum;
    private EditText mCode;  //验证码
    private EditText userName;
    private TextView age;
    private TextView height;
    private TextView getCode;
    /**
     * Static, so it outlives the instance that set it; only the two-argument launcher replaces it,
     * and the one-argument launcher leaves whatever listener was stored before. The weak reference
     * lets the caller be collected without this class holding it.
     */
    private static WeakReference<OnLoginListener> mOnLoginListener;
    private boolean pwdHidden = true;
    /**
     * Filled in initialization with one label per centimetre from height_start to height_end, so
     * index i is (i + 50) cm: 201 entries, "50cm" to "250cm".
     */
    private String[] heightStrArr;
    private final int height_start = 50;
    private final int height_end = 250;
    private final int height_default = 175;

    /**
     * Filled with one label per year from age_start to age_end, so index i is i years: 121
     * entries, "0岁" to "120岁".
     */
    private String[] ageStrArr;
    private final int age_start = 0;
    private final int age_end = 120;
    private final int age_default = 35;
    private View view_gap;

    /**
     * Stores the listener before starting the activity, so it is already set when toMain runs.
     * CLEAR_TOP makes an existing instance on the task stack come forward with the activities
     * above it closed.
     */
    public static void actionToRegistActivity(Context context, OnLoginListener listener){
        Intent intent = new Intent(context, RegistActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mOnLoginListener = new WeakReference<>(listener);
        context.startActivity(intent);
    }

    public static void actionToRegistActivity(Context context){
        Intent intent = new Intent(context, RegistActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the phone number, code and ID number out of screenshots, screen
        // recordings and non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_regist);
        // The status bar colour is only set on API 20 and above; the same value is set again in
        // back() whenever the screen returns to step one.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, 0xFFFAFEF3,true);
        }
        // Must be created before any auth-code callback can start the countdown, since
        // controlCodeGetBtn posts to this handler.
        codeGetHandler = new MyHandler(this);
        initialization();

        // These four subscriptions match the four removals in onDestroy. FullHealthDataLogic and
        // PersonCenterLogic are subscribed only when the sync chain reaches them and are
        // unsubscribed in their own callbacks.
        GetAuthCodeLogic.getInstance().addObserver(this);
        RegistLogic.getInstance().addObserver(this);
        UserServiceInfoLogic.getInstance().addObserver(this);
        RecordSyncLogic.getInstance(this).addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();        
        
        UserServiceInfoLogic.getInstance().removeObserver(this);
        RegistLogic.getInstance().removeObserver(this);
        GetAuthCodeLogic.getInstance().removeObserver(this);
        RecordSyncLogic.getInstance(this).removeObserver(this);

        // Drops any pending countdown tick so the self-reposting runnable stops once the activity
        // is gone.
        codeGetHandler.removeCallbacks(codeGetRunnable);
    }
    
    public void initialization()
    {
        view_gap = findViewById(R.id.view_gap);
        //登录注册按钮
        registBtn = (Button) findViewById(R.id.login_btn);
        registBtn.setOnClickListener(this);

        //登录注册顶部标题
        centerTitle = (TextView) findViewById(R.id.text_title_center);

        actionbar = (RelativeLayout) findViewById(R.id.vellator_actionbar);

        firstRstInfo = (LinearLayout) findViewById(R.id.first_regist_info);

        secondRstSuccess = (LinearLayout) findViewById(R.id.second_regist_info);

        rightTitle = (TextView) findViewById(R.id.btn_title_right);
        leftTitle = (TextView) findViewById(R.id.btn_title_left);
        mUserVipId = (EditText) findViewById(R.id.user_vip_no);
        eCardid = (EditText) findViewById(R.id.e_cardid);

        login_checkbox = (ImageView) findViewById(R.id.login_checkbox);
        login_checkbox.setOnClickListener(this);

        // The action bar with the submit button belongs to step two; onGetAuthCodeIsSameSucc shows
        // it and back() hides it again.
        actionbar.setVisibility(View.GONE);

        phoneNum = (EditText) findViewById(R.id.user_phone);
        phoneNum.setFocusable(true);
        phoneNum.setFocusableInTouchMode(true);
        phoneNum.requestFocus();

        // Typing a valid ID number fills in age and sex from the number itself. Invalid or empty
        // text leaves the fields as they are.
        eCardid.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    return;
                }
                if (AppUtil.checkIDCard(s.toString())) { //如果是合法的id
                    String birthdate = AppUtil.getBirthday(s.toString());
                    if (!TextUtils.isEmpty(birthdate)) {
                        age.setText(AppUtil.getAgeByDate(birthdate) + "");
                    }
                    String sex = AppUtil.getSex(s.toString());
                    // Any value other than "M", null included, is treated as female. Checking a
                    // radio also fires mChangeRadio, which writes the same mSex value.
                    if (sex != null && sex.equals("M")) {
                        mSex = 1;
                        mRadioBoy.setChecked(true);
                    } else {
                        mSex = 2;
                        mRadioGril.setChecked(true);
                    }
                }
            }
        });

        // Pre-fills the phone field with the name saved by the last successful login or
        // registration.
        String lastLoginName = HealthApplication.mAPPCache.getLastLoginName();
        phoneNum.setText(lastLoginName);

        mCode = (EditText) findViewById(R.id.first_code);
        getCode = (TextView) findViewById(R.id.first_get_code);
        userName = (EditText) findViewById(R.id.user_nick_name);
        age = (TextView) findViewById(R.id.user_age);
        age.setOnClickListener(this);
        height = (TextView) findViewById(R.id.user_hight);
        height.setOnClickListener(this);

        mRadioGroup1 = (RadioGroup) findViewById(R.id.sex_select);
        // The listener is attached before the buttons are looked up, so the setChecked(true) on
        // the male button below already goes through mChangeRadio and sets mSex to 1.
        mRadioGroup1.setOnCheckedChangeListener(mChangeRadio);

        mRadioGril = (RadioButton)findViewById(R.id.girl);
        mRadioBoy = (RadioButton)findViewById(R.id.man);
        mRadioBoy.setChecked(true);
        heightStrArr = new String[height_end-height_start+1];
        for(int i=height_start;i<=height_end;i++)
        {
            // Worked example: i = 175 stores "175cm" at index 175 - 50 = 125.
            heightStrArr[i-height_start] = i+"cm";
        }

        ageStrArr = new String[age_end-age_start+1];
        for(int i=age_start;i<=age_end;i++)
        {
            ageStrArr[i-age_start] = i+"岁";
        }

        centerTitle.setText(getResources().getString(R.string.btn_regist));

        secondRstSuccess.setVisibility(View.GONE);

        getCode.setOnClickListener(this);

        rightTitle.setOnClickListener(this);
        leftTitle.setOnClickListener(this);

        TextView loginTips = (TextView) findViewById(R.id.login_tips);

        loginTips.setText(AppTipsUtil.getTipsString(this));
        // LinkMovementMethod is needed for clickable spans in the tips text to receive taps, and
        // the transparent highlight hides the press colour.
        loginTips.setMovementMethod(LinkMovementMethod.getInstance());
        loginTips.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }
    
    private void selectUserHeight()
    {
        NumberPicker np = new NumberPicker(this, heightStrArr,
                new NumberPicker.OnPickListener() {
                    @Override
                    public void onDone(int position) {
                        // Only the number is kept in the field, for example "175", so the next
                        // picker open can parse it back to an index and RegistLogic receives it
                        // without the unit.
                        height.setText( heightStrArr[position].replace("cm",""));
                    }

                    @Override
                    public void onCancle() {

                    }
                }
        );

        WheelView wheel = np.getWheelView();
        wheel.setVisibleItems(5);
        wheel.setCyclic(false);
        // With the field empty the wheel starts at index 175 - 50 = 125, which is "175cm".
        // Otherwise the shown number is mapped back the same way, so "160" gives index 110.
        int height_index = height_default-height_start;
        if(!height.getText().toString().equals("")){
            height_index = Integer.parseInt(height.getText().toString())-height_start;
        }
        wheel.setCurrentItem(height_index);
        np.show();
    }
    
    private void selectUserAge()
    {
        NumberPicker np = new NumberPicker(this, ageStrArr,
                new NumberPicker.OnPickListener() {
                    @Override
                    public void onDone(int position) {
                        // Stores only the number, such as "35", so selectUserAge and the
                        // registration call can parse or send it as is.
                        age.setText( ageStrArr[position].replace("岁",""));
                    }

                    @Override
                    public void onCancle() {

                    }
                }
        );

        WheelView wheel = np.getWheelView();
        wheel.setVisibleItems(5);
        wheel.setCyclic(false);
        // Because age_start is 0, index and age are equal: an empty field opens on index 35
        // ("35岁"), and a field showing "40" opens on index 40.
        int defaultAge = age_default;
        if(!age.getText().toString().equals(""))
            defaultAge = Integer.parseInt(age.getText().toString())-age_start;
        wheel.setCurrentItem(defaultAge);
        np.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Step one: empty phone, a phone that isn't 11 characters, an empty code or an
            // unticked terms box each stop here with a toast. Only after all four checks pass is
            // the wait dialog shown and verification started.
            case R.id.login_btn: {
                if(TextUtils.isEmpty(phoneNum.getText().toString().trim()))
                {
                    ToastUtil.showToast(getString(R.string.input_phone));
                    return;
                }
                else if(!isCellphone(phoneNum.getText().toString().trim())){
                    ToastUtil.showToast(getString(R.string.input_pwd_error));
                    return;
                }
                else if(TextUtils.isEmpty(mCode.getText().toString().trim())){
                    ToastUtil.showToast(getString(R.string.please_input_code));
                    return;
                }
                if (!login_checkbox.isSelected()) {
                    ToastUtil.showToast(R.string.check_service);
                    return;
                }

                HaloToast.showNewWaitDialog(RegistActivity.this, false, getResources().getString(R.string.wait_a_min));
                // The argument 1 matches the value used when requesting the code. The result
                // arrives in onGetAuthCodeIsSameSucc, onGetAuthCodeIsSameAndLoginSucc or
                // onGetAuthCodeIsSameFail, and all three dismiss or replace the wait dialog.
                GetAuthCodeLogic.getInstance().getAuthCodeIsSame(phoneNum.getText().toString().trim(), 1,mCode.getText().toString().trim(), "");

                break;
            }
            case R.id.first_get_code: {
                CLog.e("BaseFragmentActivity", "onClick:first_get_code ");
                // The button is greyed and disabled before the request, so repeat taps can't send
                // a second request. onGetAuthCodeSucc then starts the countdown, and
                // onGetAuthCodeFail enables the button again.
                if(isCellphone(phoneNum.getText().toString().trim()))
                {
                    getCode.setTextColor(getResources().getColor(R.color.tool_item_date_color));
                    getCode.setEnabled(false);
                    CLog.e("phone", "phone1");
                    GetAuthCodeLogic.getInstance().getAuthCode(phoneNum.getText().toString().trim(), 1);
                    CLog.e("phone", "phone2");
                }
                else{
                    CLog.e("phone", "phone3");
                    if(TextUtils.isEmpty(phoneNum.getText().toString().trim()))
                        Toast.makeText(this, getResources().getString(R.string.input_phone), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(this, getResources().getString(R.string.input_pwd_error), Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case R.id.user_age:
                hideSoft();
                selectUserAge();
                break;
            case R.id.user_hight:
                hideSoft();
                selectUserHeight();
                break;
            case R.id.login_checkbox: {
                // Flips the selection and swaps the image to match, so the picture always shows
                // the state the register button checks.
                login_checkbox.setSelected(!login_checkbox.isSelected());
                login_checkbox.setImageResource(login_checkbox.isSelected() ? R.drawable.login_checkbox : R.drawable.login_uncheckbox);
                break;
            }
            // Step two submit. All spaces are stripped from the nickname before the 2 to 20 length
            // check, so " a b " becomes "ab" and passes with length 2. An empty ID number is
            // allowed; a non-empty one must pass AppUtil.checkIDCard.
            case R.id.btn_title_right: {
                String nickName = userName.getText().toString();
                String cardId = eCardid.getText().toString();
                nickName = nickName.trim().replaceAll(" ", "");
                if (nickName.length() < 2 || nickName.length() > 20) {
                    Toast.makeText(RegistActivity.this, getResources().getString(R.string.nick_length_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (RegexUtil.hasSpecialWord(nickName)) {
                    Toast.makeText(RegistActivity.this, getResources().getString(R.string.name_format_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cardId != null && cardId.length() > 0 && !AppUtil.checkIDCard(cardId)) {
                    Toast.makeText(RegistActivity.this, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                HaloToast.showNewWaitDialog(RegistActivity.this, false, getResources().getString(R.string.registing));
                // mToken comes from step one's verification. The cleaned nickname is passed in two
                // argument positions, and age and height are sent as the bare numbers held in
                // their fields.
                RegistLogic.getInstance().regist(nickName, mToken, mUserVipId.getText().toString().trim(), age.getText().toString().trim(), mSex, height.getText().toString().trim(), nickName, cardId);
                break;
            }
            case R.id.btn_title_left: {
                back();
                break;
            }

        }
    }  //end onclick

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Cancels any registration in progress. From step two it returns to step one and restores that
     * step's views and status bar colour; from step one it asks the application to finish all
     * activities, not just this one.
     */
    private void back() {
        RegistLogic.getInstance().fireRegistCancel();
        if (secondRstSuccess.getVisibility() == View.VISIBLE ) {
            secondRstSuccess.setVisibility(View.GONE);
            actionbar.setVisibility(View.GONE);
            firstRstInfo.setVisibility(View.VISIBLE);
            view_gap.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT > 19) {
                StatusBarCompat.setStatusBarColor(RegistActivity.this, 0xFFFAFEF3,true);
            }
        } else {
            ((HealthApplication) this.getApplication()).finishAll();
        }
    }

    /**
     * OnCheckedChangeListener,实现RadioGroup和RadioButton之间的关联
     **/
    private RadioGroup.OnCheckedChangeListener mChangeRadio = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == mRadioGril.getId()) {
                mSex = 2;
            } else if (checkedId == mRadioBoy.getId()) {
                mSex = 1;
            }
        }
    };

    /**
     * 判断是否为手机号码（仅校验长度为11位）
     */
    public boolean isCellphone(String inputText) {
        // Only the length is checked, so any 11-character string counts as a phone number here.
        if (inputText.length() == 11) {
            return true;
        } else {
            return false;
        }

    }

    private Handler codeGetHandler;
    /**
     * Seconds left before the code can be requested again. It is reset to 60 on every successful
     * code request and decremented once per tick in doHandleMessage.
     */
    private int timeCounter = 60;
    // 每秒重新投递自身，由MyHandler.dispatchMessage驱动倒计时
    private Runnable codeGetRunnable = new Runnable() {
        @Override
        public void run() {
            // The runnable only reposts itself each second. The countdown work happens in
            // MyHandler.dispatchMessage, which calls doHandleMessage after each run of this
            // runnable, and that runnable has already queued the next tick by then.
            RegistActivity.this.codeGetHandler.postDelayed(this, 1000l);
        }
    };

    /**
     * Starts the ticks straight away with post rather than postDelayed, so the first label update
     * appears without waiting a second.
     */
    private void controlCodeGetBtn() {
        timeCounter = 60;
        getCode.setEnabled(false);
        codeGetHandler.post(codeGetRunnable);
    }

    private void doHandleMessage(Message msg) {

        // Trace from 60: tick 1 shows "60" and leaves 59, ..., tick 60 shows "1" and leaves 0.
        // Tick 61 removes the tick already queued by the runnable and restores the button's label,
        // colour and enabled state.
        if (timeCounter == 0) {
            codeGetHandler.removeCallbacks(codeGetRunnable);
            getCode.setEnabled(true);
            getCode.setText(getResources().getString(R.string.get_code));
            getCode.setTextColor(getResources().getColor(R.color.health_sport_level_text_color));
        } else {
            getCode.setText(timeCounter + getResources().getString(R.string.s_re_get_new));
            timeCounter--;
        }
    }

    /**
     * Static with a weak reference, so pending ticks don't keep a destroyed activity alive.
     */
    private static class MyHandler extends Handler {
        private WeakReference<RegistActivity> mInstance;

        public MyHandler(RegistActivity instance) {
            mInstance = new WeakReference<RegistActivity>(instance);
        }

        @Override
        public void dispatchMessage(Message msg) {
            // super runs the posted runnable first, which queues the next tick. This is why
            // doHandleMessage can cancel that queued tick when the count reaches zero.
            super.dispatchMessage(msg);

            RegistActivity instance = mInstance == null ? null : mInstance.get();

            // Ticks that arrive after the activity is gone or finishing are ignored, so views are
            // never touched on a dead screen.
            if (instance == null || instance.isFinishing() == true) {
                return;
            }
            instance.doHandleMessage(msg);
        }
    }

    /**
     * Empty until onGetAuthCodeIsSameSucc stores the verification token; step two sends it with
     * the registration.
     */
    private String mToken = "";

    @Override
    public void onGetAuthCodeSucc(String msg) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(RegistActivity.this, msg, Toast.LENGTH_SHORT).show();
        // The button was already disabled when tapped; this only starts the 60-second label
        // countdown that enables it again.
        controlCodeGetBtn();
    }

    @Override
    public void onGetAuthCodeFail(int code, String msg) {
        CLog.e("BaseFragmentActivity", "onGetAuthCodeFail: ");
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(RegistActivity.this, msg, Toast.LENGTH_SHORT).show();
        // Restores the tappable state and colour right away, since no countdown was started for a
        // failed request.
        getCode.setEnabled(true);
        getCode.setTextColor(getResources().getColor(R.color.health_sport_level_text_color));
    }

    @Override
    public void onRegistSuccess(RegistEntity regEntity) {
        // A server message is shown for longer; without one, the default success text is shown
        // briefly.
        String tips = regEntity.getMessage();
        if(!TextUtils.isEmpty(tips))
            Toast.makeText(this, tips, Toast.LENGTH_LONG).show();
        else
            Toast.makeText(RegistActivity.this, getResources().getString(R.string.regist_success), Toast.LENGTH_SHORT).show();
        // Stores the new session in the shared caches before anything that reads them, such as the
        // sync and toMain's hospital check, runs.
        HealthApplication.mAPPCache.setLastLoginName(phoneNum.getText().toString());
        HealthApplication.mUserCache.setToken(regEntity.getToken());
        HealthApplication.mUserCache.setLogined(true);
        HealthApplication.mUserCache.setAttentionHmoId(regEntity.getData().getUser().getAttentionHmoId());
        HealthApplication.mUserCache.setServiceId(regEntity.getData().getUser().getUser().getServiceId());
        HealthApplication.mUserCache.update(regEntity.getData().getUser());
        UserCache.getInstance().setMyECardStatus(regEntity.getData().getUser().getMyECardStatus());
        HealthApplication.mUserCache.setIsVip(regEntity.getData().getUser().getUser().getVipFlag());
        // 初始化BONG用户信息
        BongLogic.getInstance().initBongUser(regEntity.getData().getUser().getUser().getHeight(), regEntity.getData().getUser().getUser().getWeight() > 0 ? regEntity.getData().getUser().getUser().getWeight():70.0F, regEntity.getData().getUser().getUser().getSex());
        ParameterLogic30.getInstance().getParameterEntity30();
        LoginBroadCastLogic.getInstance().onLoginSuccess(LoginBroadCastLogic.getInstance().getMethodIdentify(), JsonUtil.toJson(regEntity.getData().getUser().getUser()));

        PedometerLogic.getInstance().updatePedometerNotification(this);
        //注册时由于新换帐号，直接清零
        HealthApplication.mUserCache.setLastPedometerSyncDate(HealthApplication.mUserCache.getUserId(), "");
        SetDataSourceLogic.getInstance().deleteCurrentSportData(this);

        syncDataFromServer();
    }

    private void syncDataFromServer()
    {
        // A stored time of 0 means no full download has been recorded, so the whole data file is
        // fetched first. Any other value goes straight to incremental sync. The full path ends
        // with a non-zero time either way: the server stamp on success, or the current time on
        // failure.
        if(HealthApplication.mAPPCache.getLastTime() == 0)
        {
            CLog.e("开始全量数据同步", "开始全量数据同步 ");
            FullHealthDataLogic.getInstance().addObserver(this);
            FullHealthDataLogic.getInstance().getFullHealthDataFile();
        }else {
            CLog.e("开始增量数据同步", "开始增量数据同步");
            RecordSyncLogic.getInstance(this).startRecordSync();
        }
    }

    @Override
    public void onRegistFailed(int error, final String msg) {
        HaloToast.dismissWaitDialog();
        // When a VIP number was entered, the server message is shown in a dialog whose OK button
        // clears that field, so the next submit goes without it.
        if (mUserVipId.getText().toString().trim().length() > 0) {
            HaloToast.showInfoDialog(RegistActivity.this, getResources().getString(R.string.str_hint), msg, getString(R.string.str_ok), new DialogOKInterface() {
                @Override
                public void onDialogListener(AlertDialog dialog) {
                    mUserVipId.setText("");
                    dialog.dismiss();
                }

                @Override
                public void onDialogCancelListener(AlertDialog dialog) {
                    dialog.dismiss();
                }
            }, false);
        } else {
            if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(RegistActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onRegistCancel() {
    }

    @Override
    public void onGetAuthCodeIsSameSucc(UserAuthEntity entity) {
        HaloToast.dismissWaitDialog();
        String tips = entity.getMessage();
        if (!TextUtils.isEmpty(tips))
            Toast.makeText(RegistActivity.this, tips, Toast.LENGTH_SHORT).show();

        // Cookies from any earlier session are cleared before the new token is kept.
        CookieManager.getInstance().removeAllCookie();

        mToken = entity.getData().getToken();


        // Switches to step two: hides the first form and gap, shows the action bar with a Submit
        // button, changes the status bar colour and moves focus to the nickname field.
        firstRstInfo.setVisibility(View.GONE);
        view_gap.setVisibility(View.GONE);
        actionbar.setVisibility(View.VISIBLE);

        secondRstSuccess.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(RegistActivity.this, 0xFFF6F6F7,true);
        }
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText(getResources().getString(R.string.str_submit));
        centerTitle.setText(getResources().getString(R.string.btn_info_update));
        HealthApplication.mAPPCache.setSotaState(false);
        userName.setFocusable(true);
        userName.setFocusableInTouchMode(true);
        userName.requestFocus();

        // Pre-fills sex, age and height when the server returns an imported user. A sex of 1
        // checks the male radio and any other value checks the female one, while mSex keeps the
        // raw value until the radio listener rewrites it.
        if (entity.getData() != null && entity.getData().getImportuser() != null) {
            int sex = entity.getData().getImportuser().getSex();
            //设置用户性别
            mSex = sex;
            if (mSex == 1) {
                mRadioBoy.setChecked(true);
            } else {
                mRadioGril.setChecked(true);
            }


            //设置用户年龄
            int birthDay = entity.getData().getImportuser().getAge();
            String ageLable = birthDay + "";
            age.setText(ageLable);
            //设置身高
            int h = entity.getData().getImportuser().getHeight();
            String heightValue = h + "";

            height.setText(heightValue);
        }
        PedometerLogic.getInstance().updatePedometerNotification(this);
        HealthApplication.mUserCache.setLastPedometerSyncDate(HealthApplication.mUserCache.getUserId(), "");

    }

    @Override
    public void onGetAuthCodeIsSameFail(int code, String msg) {
        CLog.e("BaseFragmentActivity", "onGetAuthCodeIsSameFail: ");
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(msg))
            Toast.makeText(RegistActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserInfoServiceSuccess(UserInfoServiceEntity userInfoServiceEntity) {

    }

    @Override
    public void onUserInfoServiceFail(int code, String msg) {

    }

    @Override
    public void onGetAuthCodeIsSameAndLoginSucc(UserAuthEntity entity) {
        // Fields the user verified by code: the session is stored straight away and sync starts,
        // skipping the step-two form.
        HealthApplication.mUserCache.setPersonId(entity.getData().getUser().getUser().getPersonId());

        HealthApplication.mUserCache.setToken(entity.getToken());
        HealthApplication.mUserCache.setLogined(true);
        HealthApplication.mUserCache.setAttentionHmoId(entity.getData().getUser().getAttentionHmoId());
        HealthApplication.mUserCache.setServiceId(entity.getData().getUser().getUser().getServiceId());
        HealthApplication.mAPPCache.setLastLoginName(phoneNum.getText().toString());
        HealthApplication.mUserCache.update(entity.getData().getUser());
        UserCache.getInstance().setMyECardStatus(entity.getData().getUser().getMyECardStatus());
        HealthApplication.mAPPCache.setSotaState(false);

        CookieManager.getInstance().removeAllCookie();
        // Unread counts above zero raise the matching home-page new-message state, and zero clears
        // it; one call covers each count.
        if (entity.getData().getUser().getUnconsucount() > 0) {
            HomePageLogic.getInstance().onMsgReceive();//医家有新消息
        } else {
            HomePageLogic.getInstance().onMsgRead();
        }

        if (entity.getData().getUser().getUnphycount() > 0) {
            HomePageLogic.getInstance().onMyInfoMsgReceive();//我的信息有新消息
        } else {
            HomePageLogic.getInstance().onMyInfoMsgRead();
        }
        ParameterLogic30.getInstance().getParameterEntity30();

        UserServiceInfoLogic.getInstance().getUserServiceInfo1(this);
        LoginBroadCastLogic.getInstance().onLoginSuccess(LoginBroadCastLogic.getInstance().getMethodIdentify(), JsonUtil.toJson(entity.getData().getUser().getUser()));
        //登录后设置闹钟提醒
        AlarmClockLogic.getInstance().onAlarmClockDetail(this);
        // 初始化BONG用户信息
        BongLogic.getInstance().initBongUser(entity.getData().getUser().getUser().getHeight(),70.0F, entity.getData().getUser().getUser().getSex());

        // Today's date is saved as the last pedometer sync, unlike registration, which clears it.
        HealthApplication.mUserCache.setLastPedometerSyncDate(HealthApplication.mUserCache.getUserId(), DateUtils.getCurrentDate());
        PedometerLogic.getInstance().updatePedometerNotification(this);

        SetDataSourceLogic.getInstance().deleteCurrentSportData(this);

        syncDataFromServer();
    }

    @Override
    public void onGetFullHealthDataFileSuccess(long serverStampTime, String remoteUrl) {
        // A non-empty URL saves the server time stamp and downloads the file, continuing in
        // onDownloadComplete. An empty URL skips straight to incremental sync. Both branches drop
        // this observer so later full-data events don't reach this activity.
        if(!TextUtils.isEmpty(remoteUrl))
        {
            HealthApplication.mAPPCache.setLastTime(serverStampTime);
            FullHealthDataLogic.getInstance().removeObserver(this);

            // Local destination for the download; DownloadLogic reports progress and the result
            // back to this activity.
            File localPath = FileUtils.createFile("fulldata", "ciyunfulldata", remoteUrl);

            DownloadLogic.getInstance().onDownloadFile(remoteUrl, localPath, this);
        } else {
            FullHealthDataLogic.getInstance().removeObserver(this);
            RecordSyncLogic.getInstance(this).startRecordSync();
        }
    }

    @Override
    public void onGetFullHealthDataFileFailure(int errCode, String errMsg) {
        //开始增量同步数据
        long currTimeStamp = System.currentTimeMillis();
        // Recording the current time makes syncDataFromServer choose incremental sync next time,
        // even though no full file was loaded.
        HealthApplication.mAPPCache.setLastTime(currTimeStamp);
        FullHealthDataLogic.getInstance().removeObserver(this);

        RecordSyncLogic.getInstance(this).startRecordSync();
    }

    @Override
    public void onDownloadBegin() {

    }

    @Override
    public void progress(int progress) {


    }

    @Override
    public void onDownloadComplete(File file) {
        // Extracts one entry, named by FileUtils.getFileName() plus ".txt", next to the archive.
        // The result comes back through unZipFinish or unZipError.
        ZipUtil.unzipSingleFileHereWithFileName(file.getAbsolutePath(), FileUtils.getFileName()+".txt", this);
    }

    @Override
    public void onDownloadError(String error) {
        // A failed download still moves on to incremental sync, so the chain reaches toMain.
        RecordSyncLogic.getInstance(this).startRecordSync();
    }

    @Override
    public void startUnZip() {

    }

    @Override
    public void unZipError(String error) {
        // Like a failed download, a failed unzip falls back to incremental sync.
        RecordSyncLogic.getInstance(this).startRecordSync();
        CLog.e("unZipError==","unZipError");
    }

    @Override
    public void unZipFinish(String localPath) {
        CLog.e("unZipFinish==","unZipFinish");
        // The observer is added just before the restore, and onRecoverySucc removes it.
        PersonCenterLogic.getInstance().addObserver(this);
        PersonCenterLogic.getInstance().recoveryDataFromFile(localPath);
    }

    @Override
    public void unZipH5Finish(String s) {

    }

    @Override
    public void onGetDeviceInfoSuccess() {

    }

    @Override
    public void onGetDeviceInfoFail(int code, String msg) {

    }

    @Override
    public void onGetPersonCenterSucc(String exportUrl) {

    }

    @Override
    public void onGetPersonCenterFail(int code, String msg) {

    }

    @Override
    public void onRecoverySucc() {
        // Once the restored data is in place, incremental sync fetches what came after it.
        PersonCenterLogic.getInstance().removeObserver(this);
        RecordSyncLogic.getInstance(this).startRecordSync();
    }

    @Override
    public void onSyncSuccess(String response, String data) {
        // Success and failure both leave the screen; a failed sync does not block entry to the
        // app.
        toMain();
    }

    @Override
    public void onSyncFailed(int code, String error) {
        toMain();
    }

    /**
     * Closes the wait dialog and this screen, then notifies the stored listener if it still
     * exists. The braced block below runs whether or not a listener was present: a saved hospital
     * id opens the main screen, and an empty or null id opens the hospital QR scanner instead.
     */
    private void toMain() {
        HaloToast.dismissWaitDialog();
        finish();
        if(null != mOnLoginListener && null != mOnLoginListener.get())
        {
            mOnLoginListener.get().onLoginSuccess();
        }
        {
            String hospitalId = HealthApplication.mUserCache.getAttentionHmoId();
            if (hospitalId != null && hospitalId.length() != 0) {
                HomePageLogic.getInstance().gotoHomePage("");
                MainActivity.action2MainActivity(RegistActivity.this);
            } else {
                new ScannerVellator.Builder()
                        .setContext(RegistActivity.this)
                        .setAbility(ScannerVellator.Ability.HOSPITAL)
                        .setTitle("扫描")
                        .setType(1)
                        .build()
                        .scanner();
            }
        }
    }

    /**
     * Link span that keeps the link colour but draws no underline; a tap opens the
     * terms-of-service web page.
     */
    private class NoUnderLineClickSpan extends ClickableSpan {

        String text;

        public NoUnderLineClickSpan(String text) {
            super();
            this.text = text;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);    //去掉下划线
        }

        @Override
        public void onClick(View widget) {
            TermsOfVellatorWebviewActivity.actionToTermsOfVellatorActivity(RegistActivity.this);
        }

    }

}
