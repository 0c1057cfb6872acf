/*
 * Collects the basic details needed to open an e-card and passes them to the next step: name,
 * address, postal code and occupation, plus ID card number and validity date when the e-card type
 * is 2. onCreate injects mParameter through ARouter, binds the views, shows an info dialog, then
 * registers as an ECardOpenResourceObserver and requests the occupation list; the first success or
 * failure callback unregisters it. The picker dialogs set the occupation label, recording
 * currIndex, and the validity date text. onBtnNext runs the field checks in a fixed order and
 * stops at the first one that shows a toast. It then writes the values into the shared
 * OpenEcardLogic request data and opens either the ID-card upload screen or the bind-card screen.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravodor.android.util.RegexUtil;
import com.sydevex.baseframework.entity.ECardOpenResourceEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.pufa.controller.ECardOpenResourceLogic;
import com.sydevex.pufa.observer.ECardOpenResourceObserver;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.controller.OpenEcardLogic;

/*
 * 要求上传基本信息
 */
public class OpenECardAccountInfoActivity extends OpenECardBaseActivity implements ECardOpenResourceObserver, View.OnClickListener {

    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.tv_lable_job_selected)
    TextView tv_lable_job_selected;
    @BindView(R.id.view_common_line)
    View view_common_line;
    @BindView(R.id.view_common_line2)
    View view_common_line2;
    @BindView(R.id.ll_idcard_code)
    LinearLayout ll_idcard_code;
    @BindView(R.id.rl_idcard_validate)
    RelativeLayout rl_idcard_validate;
    @BindView(R.id.view_common_line3)
    View view_common_line3;
    @BindView(R.id.rl_job)
    RelativeLayout rl_job;
    @BindView(R.id.tv_idcard_validate_selected)
    TextView tv_idcard_validate_selected;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_zip_code)
    EditText et_zip_code;
    @BindView(R.id.et_idcard_code)
    EditText et_idcard_code;
    @BindView(R.id.cb_hide_name)
    CheckBox cb_hide_name;

    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.rl_extra)
    View rl_extra;
    @BindView(R.id.cb_extra)
    CheckBox cb_extra;
    @BindView(R.id.tv_link_1)
    TextView tv_link_1;
    @BindView(R.id.tv_link_2)
    TextView tv_link_2;
    @BindView(R.id.tv_link_3)
    TextView tv_link_3;

    private Context mContext;

    /**
     * Public so that the ARouter injector can assign it directly from the "mParameter" intent
     * extra; it stays null unless injection filled it. Its type sets mType, and its key decides
     * whether the extra agreement must be ticked.
     */
    public  ECardOpenResourceEntity.ECardOpenResourceData mParameter;

    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;

    private int yearIndex;
    private int monthIndex;
    private int dayIndex;

    private ECardOpenResourceEntity eCardOpenResourceEntity;
    /**
     * Index into eCardOpenResourceEntity.data of the chosen occupation; -1 means none chosen yet.
     * Only the occupation picker sets it, and the picker opens only after the entity has loaded.
     */
    private int currIndex = -1;

    /**
     * Starts this screen with the type as the int extra "eCardType"; it sets no "mParameter"
     * extra.
     */
    public static void action2OpenECardAccountInfoActivity(Context context, int type) {
        Intent intent = new Intent(context, OpenECardAccountInfoActivity.class);
        intent.putExtra("eCardType", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection and the mType assignment come before super.onCreate, so mType already holds
        // the routed type when the base onCreate runs.
        ARouter.getInstance().inject(this);
        if (mParameter != null) {
            mType = mParameter.type;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_ecard_account_info);
        ButterKnife.bind(this);
        mContext = this;
        initView();

        initStepUI(iv_status);
        // The observer is added before the request is sent, so the result callback has a listener
        // when it arrives; the result is kept in eCardOpenResourceEntity.
        ECardOpenResourceLogic.getInstance().addObserver(this);
        ECardOpenResourceLogic.getInstance().getECardOpenResource("Pufa", 3);
    }

    private void initView() {
        btn_title_left.setOnClickListener(this);
        text_title_center.setText(getTitleOfOpenECardTypeIIorIII());
        btn_next.setOnClickListener(this);
        rl_job.setOnClickListener(this);
        rl_idcard_validate.setOnClickListener(this);

        // Only type 2 asks for the ID card number and validity date on this screen; for other
        // types these rows keep their layout visibility.
        if(getECardType() == 2){
            view_common_line.setVisibility(View.VISIBLE);
            ll_idcard_code.setVisibility(View.VISIBLE);
            view_common_line2.setVisibility(View.VISIBLE);
            rl_idcard_validate.setVisibility(View.VISIBLE);
        }

        //对文字设置点击事件
        String tipsStr = tv_tips.getText().toString();
        SpannableString spannableString = new SpannableString(tipsStr);
        UnderLineClickSpan underLineClickSpan = new UnderLineClickSpan(tipsStr);
        String tempStr = getString(R.string.pufa_account_open_tip_link_text);
        // The tip text must contain the link string. If it doesn't, indexOf gives -1 and setSpan
        // rejects the negative start.
        int start = tipsStr.indexOf(tempStr);
        int end = start + tempStr.length();
        spannableString.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The underline, the click handler and a fixed foreground colour all cover the same start
        // to end range, so only the link words look and act like a link.
        spannableString.setSpan(underLineClickSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(0x6f, 0xba, 0x2c)), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_tips.setText(spannableString);
        // LinkMovementMethod passes taps inside tv_tips to the ClickableSpan; without it,
        // UnderLineClickSpan.onClick never runs.
        tv_tips.setMovementMethod(LinkMovementMethod.getInstance());
        //弹框
        {
            initDialog();
        }
        //显示附加协议及其链接
        rl_extra.setVisibility(View.VISIBLE);
        tv_link_1.setOnClickListener(this);
        tv_link_2.setOnClickListener(this);
        tv_link_3.setOnClickListener(this);

    }

    /**
     * Shows the init tip in a count-down info dialog each time the screen is created; both the
     * confirm and the cancel callbacks just dismiss it.
     */
    private void initDialog() {
        HaloToast.showCountDownInfoDialog(mContext, getResources().getString(R.string.str_hint),
                getResources().getString(R.string.pufa_account_init_tip),
                getString(R.string.i_know),
                new DialogOKInterface() {
                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }
                }, false);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.rl_idcard_validate:
                changeDate();
                break;
            case R.id.btn_next:
                onBtnNext();
                break;
            case R.id.rl_job:
                toSelectJob();
                break;
            case R.id.tv_link_1:
                // The three links open the same route and differ only in the number passed, 1, 2
                // or 3.
                RTCModuleTool.launchNormal(this, "/pufa/pufa_extra_link", 1L);
                break;
            case R.id.tv_link_2:
                RTCModuleTool.launchNormal(this, "/pufa/pufa_extra_link", 2L);
                break;
            case R.id.tv_link_3:
                RTCModuleTool.launchNormal(this, "/pufa/pufa_extra_link", 3L);
                break;
        }

    }

    //检查输入，通过后填写请求数据并跳转下一步
    private void onBtnNext() {

        // Each check returns true after it has shown its own toast, so the return leaves on the
        // first failure and the user sees one message per tap. The order runs name, the type-2 ID
        // fields, address, postal code, occupation, then the agreement boxes.
        if (checkIsEmpty("姓名", et_name.getText().toString())) {
            return;
        }
        // The name must pass RegexUtil.isHanzi once all spaces are removed. The stored realName
        // below is only trimmed, so inner spaces stay in it.
        if (checkFormatWrongName("姓名", et_name.getText().toString())) {
            return;
        }

        if(getECardType() == 2){
            if (checkIsEmpty("身份证号", et_idcard_code.getText().toString())) {
                return;
            }
            if (checkFormatWrongIDCard("身份证号", et_idcard_code.getText().toString())) {
                return;
            }
            if (checkFormatWrongValidate("证件有效期", tv_idcard_validate_selected.getText().toString())) {
                return;
            }
        }

        if (checkIsEmpty("通讯地址", et_address.getText().toString())) {
            return;
        }
        if (checkIsEmpty("邮政编码", et_zip_code.getText().toString())) {
            return;
        }
        if (checkFormatWrongZip("邮政编码", et_zip_code.getText().toString())) {
            return;
        }

        // The content argument is not read; the check passes only once currIndex has been set by
        // the occupation picker.
        if (checkFormatWrongJob("职业信息", "")) {
            return;
        }

        if (checkFormatWrongOnlyForChina()) {
            return;
        }

        // The extra agreement box is required only when mParameter is present and its key equals
        // this fixed value; in every other case cb_extra is ignored.
        if(mParameter != null && "310290000013".equals(mParameter.key)){
            if (checkFormatWrongOnlyForBank()) {
                return;
            }
        }

        // The values go into the request data singleton shared with the later screens, so they
        // must be written before either next activity starts.
        OpenEcardLogic.getInstance().getRequestData().thirdParty = "Pufa";
        //填写数据
        OpenEcardLogic.getInstance().getRequestData().realName = et_name.getText().toString().trim();
        OpenEcardLogic.getInstance().getRequestData().address = et_address.getText().toString().trim();
        OpenEcardLogic.getInstance().getRequestData().zipCode = et_zip_code.getText().toString().trim();
        // Here currIndex is never -1, because checkFormatWrongJob already passed, and
        // eCardOpenResourceEntity is non-null, because the picker that set currIndex only opens
        // once it has loaded.
        OpenEcardLogic.getInstance().getRequestData().occupationCode = eCardOpenResourceEntity.data.get(currIndex).key;

        //下一步
        if (getECardType() == 1) {
            //填写上传的ecard类型
            OpenEcardLogic.getInstance().getRequestData().eCardType = 1;
            // Type 1 leaves the ID details to the upload screen and passes the trimmed name along.
            OpenECardUploadIDCardActivity.action2OpenECardUploadIDCardActivity(mContext, getECardType(), et_name.getText().toString().trim());
        } else {
            //填写上传的ecard类型
            OpenEcardLogic.getInstance().getRequestData().eCardType = 2;
            // Any type other than 1 reaches this branch and is recorded as type 2, together with
            // the ID number and the slash-free date.
            OpenEcardLogic.getInstance().getRequestData().identityCardNum = et_idcard_code.getText().toString().trim();
            //日期 yyyy/MM/dd 去掉斜杠后为 yyyyMMdd
            OpenEcardLogic.getInstance().getRequestData().validDate = tv_idcard_validate_selected.getText().toString().replace("/", "");
            OpenECardBindCardActivity.action2OpenECardBindCardActivity(mContext, getECardType());
        }
    }

    //如果未勾选同意条款提示
    private boolean checkFormatWrongOnlyForChina() {
        // cb_hide_name must be ticked for every type; an unticked box shows the only-China toast
        // and blocks the next step.
        boolean wrong = false;
        if(!cb_hide_name.isChecked()){
            Toast.makeText(this, getString(R.string.pufa_service_only_china), Toast.LENGTH_SHORT).show();
            wrong = true;
        }
        return wrong;
    }

    //如果未勾选附加协议提示
    private boolean checkFormatWrongOnlyForBank() {
        boolean wrong = false;
        if(!cb_extra.isChecked()){
            Toast.makeText(this, getString(R.string.pufa_service_agreement), Toast.LENGTH_SHORT).show();
            wrong = true;
        }
        return wrong;
    }

    private boolean checkFormatWrongName(String name, String content) {
        boolean wrong = false;
        if (!RegexUtil.isHanzi(content.trim().replaceAll(" ", ""))) {
            Toast.makeText(this, getString(R.string.pufa_input_ok_content, name), Toast.LENGTH_SHORT).show();
            wrong = true;
        }
        return wrong;
    }

    private boolean checkFormatWrongZip(String name, String content) {
        boolean wrong = false;
        // The postal code is trimmed and then tested with RegexUtil.isZipCode; emptiness was
        // already rejected by checkIsEmpty just before.
        if (!RegexUtil.isZipCode(content.trim())) {
            Toast.makeText(this, getString(R.string.pufa_input_ok_content, name), Toast.LENGTH_SHORT).show();
            wrong = true;
        }
        return wrong;
    }
    private boolean checkFormatWrongJob(String name, String content) {
        boolean wrong = false;
        if(currIndex == -1){
            Toast.makeText(this, getString(R.string.pufa_input_ok_content, name), Toast.LENGTH_SHORT).show();
            wrong = true;
        }
        return wrong;
    }

    private boolean checkFormatWrongPhone(String name, String content) {
        boolean wrong = false;
        if (!RegexUtil.isCellphone(content.trim())) {
            Toast.makeText(this, getString(R.string.pufa_input_ok_content, name), Toast.LENGTH_SHORT).show();
            wrong = true;
        }
        return wrong;
    }
    private boolean checkFormatWrongValidate(String name, String content) {
        boolean wrong = false;
        // The dash pattern is the date label's unchosen text, so a validity date that was never
        // picked fails just like an empty one.
        if (TextUtils.isEmpty(content) ||
                "- -/- -/- -".equals(content)
        ) {
            Toast.makeText(this, getString(R.string.pufa_input_ok_content, name), Toast.LENGTH_SHORT).show();
            wrong = true;
        }
        return wrong;
    }

    private boolean checkFormatWrongIDCard(String name, String content) {
        boolean wrong = false;
        if (!RegexUtil.isIDCard(content.trim())) {
            Toast.makeText(this, getString(R.string.pufa_input_ok_content, name), Toast.LENGTH_SHORT).show();
            wrong = true;
        }
        return wrong;
    }



    private void toSelectJob() {
        // While the occupation list hasn't arrived, failed to load, or came back empty, tapping
        // the row does nothing, so currIndex stays -1 and the job check keeps failing.
        if(eCardOpenResourceEntity == null){
            return;
        }
        if(eCardOpenResourceEntity.data.isEmpty()){
            return;
        }
        // items is filled in the same order as data, so the picker index maps straight back to
        // data.get(index).
        int length = eCardOpenResourceEntity.data.size();
        String[] items = new String[length];
        for(int i = 0; i < length; i++){
            items[i] = eCardOpenResourceEntity.data.get(i).name;
        }
        NumberPicker numberPicker = new NumberPicker(this, items, new NumberPicker.OnPickListener() {
            @Override
            public void onDone(int index) {
                // The colour change switches the label from its hint look to the normal text
                // colour once an occupation is chosen.
                currIndex = index;
                tv_lable_job_selected.setTextColor(getResources().getColor(R.color.frame_msg));
                tv_lable_job_selected.setText(eCardOpenResourceEntity.data.get(currIndex).name);
            }

            @Override
            public void onCancle() {

            }
        });
        WheelView wv = numberPicker.getWheelView();
        wv.setVisibleItems(5);
        wv.setCyclic(false);
        // The wheel always starts on the first occupation, even when one was chosen before.
        wv.setCurrentItem(0);

        numberPicker.show();
    }

    private void changeDate() {

        // The year list and its start position come from DatePicker's own helpers. onDone writes
        // year/month/day with slashes, and onBtnNext later strips them.
        DatePicker datePicker = new DatePicker(OpenECardAccountInfoActivity.this,
                DatePicker.getYearAfter(),
                DatePicker.getIndexOfCurrentYearAfter(),
                monthIndex - 1,
                dayIndex - 1,
                new DatePicker.OnDatePickListener() {
                    @Override
                    public void onDone(String year, String month, String day) {
                        tv_idcard_validate_selected.setTextColor(getResources().getColor(R.color.frame_msg));
                        tv_idcard_validate_selected.setText(year + "/" + month + "/" + day);
                    }

                    @Override
                    public void onCancle() {
                    }
                });
        datePicker.setTitle(getString(R.string.select_time));
        wvYear = datePicker.getWvYear();
        wvMonth = datePicker.getWvMonth();
        wvDay = datePicker.getWvDay();

        wvYear.setLabel(getString(R.string.label_year));
        wvMonth.setLabel(getString(R.string.label_month));
        wvDay.setLabel(getString(R.string.label_day));

        wvYear.setVisibleItems(5);
        // The month and day wheels wrap around; the year wheel keeps its default cyclic setting.
        wvMonth.setCyclic(true);
        wvMonth.setVisibleItems(5);
        wvDay.setCyclic(true);
        wvDay.setVisibleItems(5);

        datePicker.show();
    }


    @Override
    public void onGetECardOpenResourceSucc(ECardOpenResourceEntity eCardOpenResourceEntity) {
        // Removing the observer on the first result makes the request one-shot for this screen.
        ECardOpenResourceLogic.getInstance().removeObserver(this);
        this.eCardOpenResourceEntity = eCardOpenResourceEntity;
    }

    @Override
    public void onGetECardOpenResourceFail(int errCode, String message) {
        // On failure the entity stays null, so the occupation picker can't open on this screen.
        ECardOpenResourceLogic.getInstance().removeObserver(this);
    }

    /**
     * Click handler for the link words in tv_tips; a tap opens an untitled info dialog with the
     * account-open tip. The stored text is not read by onClick.
     */
    private class UnderLineClickSpan extends ClickableSpan {

        String text;

        public UnderLineClickSpan(String text) {
            this.text = text;
        }

        @Override
        public void onClick(View widget) {
            HaloToast.showInfoDialog(mContext, "", getResources().getString(R.string.pufa_account_open_tip), getString(R.string.str_ok),
                    new DialogOKInterface() {
                        @Override
                        public void onDialogListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onDialogCancelListener(AlertDialog dialog) {
                            dialog.dismiss();
                        }
                    }, false);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getECardStep() {
        return 0;
    }

    @Override
    public void formCheck() {
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        // Fixed page name reported for page statistics.
        return "浦发银行开户基本信息";
    }
}
