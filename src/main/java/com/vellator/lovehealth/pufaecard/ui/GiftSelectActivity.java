/*
 * Lets the user pick one optional gift (promotion) for a Pufa card payment and then completes the
 * payment with a verification code. actionToGiftSelectActivity stores the promotion list and price
 * in static fields before starting the screen, and onCreate fills an expandable list whose
 * callback records the chosen promotion id and position. The next button asks
 * ThirdPartyVerificationCodeLogic for a code. The reply either opens the result screen directly or
 * shows a code-input dialog, whose OK sends the code and transId to ECardOperateLogic. A
 * self-reposting runnable on MyHandler drives a 50-second resend countdown, and each observer is
 * added just before its request and removed on the reply.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.controller.ECardOperateLogic;
import com.sydevex.baseframework.entity.ECardOperateEntity;
import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeEntity;
import com.sydevex.baseframework.entity.ThirdPartyVerificationCodeRequestData;
import com.sydevex.baseframework.observer.ECardOperateObserver;
import com.sydevex.baseframework.util.BarUtils;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.DialogInputVerifyInterface;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.pufaecard.adapter.GiftSelectAdapter;
import com.vellator.lovehealth.pufaecard.controller.ThirdPartyVerificationCodeLogic;
import com.vellator.lovehealth.pufaecard.observer.ThirdPartyVerificationCodeObserver;
import com.vellator.lovehealth.view.ListenableScrollView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * *@desc : 福利选择
 */
public class GiftSelectActivity extends BaseForegroundAdActivity implements View.OnClickListener, ExpandableListView.OnGroupClickListener, ListenableScrollView.OnScrollListener, ECardOperateObserver, ThirdPartyVerificationCodeObserver {
    private Context mContext;
    @BindView(R.id.lv_gift)
    ExpandableListView lv_gift;
    @BindView(R.id.title_bar)
    RelativeLayout title_bar;
    @BindView(R.id.title_bar1)
    RelativeLayout title_bar1;
    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_title_center1)
    TextView tv_title_center1;
    @BindView(R.id.listenableScrollView)
    ListenableScrollView listenableScrollView;
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.btn_back1)
    ImageView btn_back1;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.tv_price)
    TextView tv_price;
    /**
     * Set only by actionToGiftSelectActivity, before the screen starts. Because they are static,
     * every instance shares them and a later launch replaces the values an open screen reads.
     * setData hands the list to the adapter, and mPosition indexes it for the result screen.
     */
    private static List<MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion> mPromotions;
    // 福利ID
    private int promotionId = -1;
    // 选择福利ID的位置
    private int mPosition = -1;
    /**
     * Sent as param.amount in every code request and passed to eCardOperate.
     */
    private static String mPrice;
    /**
     * False until the dialog's get-code action is tapped, and reset by the dialog's close
     * callback. While true, a successful code response only restarts the countdown instead of
     * opening another dialog or the result screen.
     */
    private boolean ifRetry = false;
    /**
     * The dialog's get-code label, captured in onHaveSentCodeListener. It stays null until that
     * callback runs, which is why the fail handler checks it before use.
     */
    private TextView tv_get_code;
    /**
     * Seconds left on the resend countdown. controlCodeGetBtn resets it to 50 and doHandleMessage
     * lowers it by one per tick.
     */
    private int timeCounter = 50;
    /**
     * Transaction id from the most recent successful code response. The dialog's OK passes it to
     * eCardOperate, so a resend replaces the id the payment uses.
     */
    private String transId;
    private MyHandler codeGetHandler;
    /**
     * Holds the activity only through a WeakReference, so queued ticks do not keep a closed screen
     * alive. Runnables posted with post or postDelayed are delivered through dispatchMessage. Each
     * run of codeGetRunnable therefore first reposts itself and then calls doHandleMessage, which
     * is skipped once the activity is gone or finishing.
     */
    private static class MyHandler extends Handler {
        private WeakReference<GiftSelectActivity> mInstance;

        public MyHandler(GiftSelectActivity instanceBusiness) {
            mInstance = new WeakReference<>(instanceBusiness);
        }

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            GiftSelectActivity instanceBusiness = mInstance == null ? null : mInstance.get();
            if (instanceBusiness != null && !instanceBusiness.isFinishing()) {
                instanceBusiness.doHandleMessage();
            }
        }
    }
    /**
     * Only reschedules itself every 1000 ms; the per-second counting happens in
     * MyHandler.dispatchMessage after each run. The loop is stopped by removeCallbacks in
     * doHandleMessage at zero and in onDestroy.
     */
    private Runnable codeGetRunnable = new Runnable() {
        @Override
        public void run() {
            codeGetHandler.postDelayed(this, 1000);
        }
    };


    /**
     * Passes promotions and price through the static fields rather than the Intent, so they are in
     * place before onCreate reads them.
     */
    public static void actionToGiftSelectActivity(Context context, List<MyECardInfoEntity.MyECardInfoData.ECardHave.Promotion> promotions, String price) {
        Intent intent = new Intent(context, GiftSelectActivity.class);
        mPromotions = promotions;
        mPrice = price;
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_select);
        // Must come before initView and setData, which use the bound views.
        ButterKnife.bind(this);
        initView();
        setData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting countdown. codeGetHandler is created in initView, which
        // onCreate always runs first.
        codeGetHandler.removeCallbacks(codeGetRunnable);
    }

    private void initView() {
        // The status bar is made transparent only above API 19.
        if (Build.VERSION.SDK_INT > 19) {
            BarUtils.setStatusBarAlpha(this, 0);
        }
        mContext = this;
        codeGetHandler = new GiftSelectActivity.MyHandler(GiftSelectActivity.this);
        lv_gift.setOnGroupClickListener(this);
        btn_back.setOnClickListener(this);
        btn_back1.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        tv_title_center.setText(getString(R.string.pufa_account_gift_select));
        tv_title_center1.setText(getString(R.string.pufa_account_gift_select));
        listenableScrollView.scrollTo(0, 0);
        listenableScrollView.setOnscrollListener(this);
        // The height-to-width ratio detects tall screens. For example, 2160 / 1080 = 2.0 exceeds
        // 1.9, so both titles get 10 dp of top padding, while 1920 / 1080 ≈ 1.78 gets none.
        float sw = DensityUtil.getScreenWidth(this);
        float sh = DensityUtil.getScreenHeight(this);
        double rate = sh / sw;
        if (rate > 1.9) {
            tv_title_center.setPadding(0, DensityUtil.dip2px(this, 10), 0, 0);
            tv_title_center1.setPadding(0, DensityUtil.dip2px(this, 10), 0, 0);
        }
        tv_price.setText(getString(R.string.pufa_account_gift_select_tip));
    }

    private void setData() {
        // This callback is the only place promotionId and mPosition change; both stay -1 until a
        // gift is picked.
        GiftSelectAdapter adapter = new GiftSelectAdapter(this, mPromotions, new GiftSelectAdapter.OnGiftSelectClickListener() {
            @Override
            public void onGiftSelect(int position, int id) {
                promotionId = id;
                mPosition = position;
            }
        });

        lv_gift.setAdapter(adapter);
        // Expands every group so all gifts are visible at once.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            lv_gift.expandGroup(i); // 展开指定位置
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
            case R.id.btn_back1:
                this.finish();
                break;
            case R.id.btn_next:
                onNext();
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(ScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Up to y = 40 the first title bar shows; past that, the second bar replaces it. y is then
        // clamped to 0..210 and becomes the second bar's alpha: y = 105 gives 105 / 210 = 0.5, and
        // anything from 210 up is fully opaque.
        if (y <= 40) {
            title_bar1.setVisibility(View.GONE);
            title_bar.setVisibility(View.VISIBLE);
        } else {
            title_bar1.setVisibility(View.VISIBLE);
            title_bar.setVisibility(View.GONE);
        }
        if (y < 0) {
            y = 0;
        }
        if (y > 210) {
            y = 210;
        }
        title_bar1.setBackgroundResource(R.drawable.group_bottom_line_bg);
        title_bar1.setAlpha(y / Float.parseFloat("210"));
    }

    private void onNext(){
        // A promotionId below zero means no gift was picked. The warning dialog's OK callback only
        // dismisses it, so the user can still choose. Its cancel callback sends the same code
        // request as the other branch, but without a promotionId.
        if(promotionId <0){
            HaloToast.showNewDialog(mContext, mContext.getResources().getString(R.string.pufa_account_gift_select), mContext.getResources().getString(R.string.pufa_account_gift_not_select_tip), mContext.getResources().getString(R.string.str_cancel), mContext.getResources().getString(R.string.str_ok), new DialogOKInterface() {
                @Override
                public void onDialogListener(AlertDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onDialogCancelListener(AlertDialog dialog) {
                    dialog.dismiss();
                    ThirdPartyVerificationCodeRequestData req = new ThirdPartyVerificationCodeRequestData();
                    req.thirdParty = "Pufa";
                    req.type = 3;
                    ThirdPartyVerificationCodeRequestData.Para param= new ThirdPartyVerificationCodeRequestData.Para();
                    param.payType = 4;
                    param.amount = mPrice;
                    req.param = param;
                    HaloToast.showNewWaitDialog(mContext, false, getString(R.string.wait_a_min));
                    // The observer is registered before the request so the reply reaches
                    // onThirdPartyVerificationCodeSucc or Fail, which remove it again.
                    ThirdPartyVerificationCodeLogic.getInstance().addObserver(GiftSelectActivity.this);
                    ThirdPartyVerificationCodeLogic.getInstance().getThirdPartyVerificationCode(req);
                }
            });
        }else{
            // A gift is chosen, so type 3, payType 4, the price and the selected promotionId all
            // go into the request.
            ThirdPartyVerificationCodeRequestData req = new ThirdPartyVerificationCodeRequestData();
            req.thirdParty = "Pufa";
            req.type = 3;
            ThirdPartyVerificationCodeRequestData.Para param= new ThirdPartyVerificationCodeRequestData.Para();
            param.payType = 4;
            param.amount = mPrice;
            param.promotionId = promotionId;
            req.param = param;
            HaloToast.showNewWaitDialog(mContext, false, getString(R.string.wait_a_min));
            ThirdPartyVerificationCodeLogic.getInstance().addObserver(this);
            ThirdPartyVerificationCodeLogic.getInstance().getThirdPartyVerificationCode(req);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false does not consume the click, so the list keeps its own expand and
        // collapse handling.
        return false;
    }

    @Override
    public void onECardOperateSucc(ECardOperateEntity mEntity) {
        HaloToast.dismissWaitDialog();
        ECardOperateLogic.getInstance().removeObserver(this);
        // Status 1 and status 2 both open the pay result screen, differing only in the tip string.
        // That screen gets the amount prefixed with a minus sign and the chosen promotion, or null
        // when mPosition is -1, and then this screen finishes. Any other status only shows a
        // toast.
        if (mEntity.data.status == 1){
            PufaOperateResultActivity.action2PufaRechargeResultActivity(this,
                    PufaOperateResultActivity.TYPE_PAY, "-" + mEntity.data.amount, getString(R.string.pufa_account_pay_result_tip),
                    mPosition==-1 ? null : mPromotions.get(mPosition));
            finish();
        } else if (mEntity.data.status == 2){
            PufaOperateResultActivity.action2PufaRechargeResultActivity(this, PufaOperateResultActivity.TYPE_PAY,
                    "-" + mEntity.data.amount, getString(R.string.pufa_account_pay_result_tip2),
                    mPosition==-1 ? null : mPromotions.get(mPosition));
            finish();
        }else {
            Toast.makeText(mContext, "业务处理失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onECardOperateFail(int errorCode, String msg) {
        // Clears the wait dialog and observer, and shows the server message only when it is
        // non-empty.
        HaloToast.dismissWaitDialog();
        ECardOperateLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    public void onThirdPartyVerificationCodeSucc(ThirdPartyVerificationCodeEntity mEntity) {
        CLog.e("transId111==",mEntity.data.transId );
        // transId is stored on every success, whether from the first request or a resend.
        transId = mEntity.data.transId;

        HaloToast.dismissWaitDialog();
        ThirdPartyVerificationCodeLogic.getInstance().removeObserver(this);
        // On the first response, an empty amount means a code is required, so the input dialog
        // opens. A non-empty amount means the payment completed without a code, so the result
        // screen opens. On a resend response only the countdown restarts.
        if (!ifRetry) {
            if (TextUtils.isEmpty(mEntity.data.amount)) {
                HaloToast.showInputVerificationCode(mContext, true, new DialogInputVerifyInterface() {
                    @Override
                    public void onHaveSentCodeListener(AlertDialog dialog, TextView mHasSentCode) {
                        // Keeps the dialog's label for the countdown and for onGetcode, then
                        // starts the 50-second countdown.
                        tv_get_code = mHasSentCode;
                        controlCodeGetBtn();
                    }

                    @Override
                    public void onGetCodeListener(AlertDialog dialog, TextView mGetCode) {
                        // Marks the next code response as a resend. The resend request carries the
                        // chosen gift's promotionId, as the first request did (none without a gift).
                        ifRetry = true;
                        ThirdPartyVerificationCodeRequestData req = new ThirdPartyVerificationCodeRequestData();
                        req.thirdParty = "Pufa";
                        req.type = 3;
                        ThirdPartyVerificationCodeRequestData.Para param= new ThirdPartyVerificationCodeRequestData.Para();
                        param.payType = 4;
                        param.amount = mPrice;
                        if (promotionId >= 0) {
                            param.promotionId = promotionId;
                        }
                        req.param = param;
                        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.wait_a_min));
                        ThirdPartyVerificationCodeLogic.getInstance().addObserver(GiftSelectActivity.this);
                        ThirdPartyVerificationCodeLogic.getInstance().getThirdPartyVerificationCode(req);

                        // Shows the requesting state right away. The countdown restarts only when
                        // the resend succeeds; a failure switches the label back to re-get.
                        onGetcode(1);
                    }

                    @Override
                    public void onOkListener(AlertDialog dialog, String input) {
                        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.wait_a_min));
                        ECardOperateLogic.getInstance().addObserver(GiftSelectActivity.this);
                        CLog.e("transId222==", transId);
                        // Sends the typed code, the price and the latest transId with type 3. The
                        // answer arrives in onECardOperateSucc or onECardOperateFail.
                        ECardOperateLogic.getInstance().eCardOperate("Pufa", 3, "", input, mPrice, transId);
                    }

                    @Override
                    public void onCloseListener() {
                        // Resetting ifRetry makes the next successful code response count as a
                        // first request again.
                        ifRetry = false;
                    }
                });
            } else {
                //无需输入验证码
                PufaOperateResultActivity.action2PufaRechargeResultActivity(mContext,
                        PufaOperateResultActivity.TYPE_PAY, "-" + mEntity.data.amount, getString(R.string.pufa_account_pay_result_tip),
                        mPosition==-1 ? null : mPromotions.get(mPosition));
                finish();
            }

        } else {
            controlCodeGetBtn();
        }
    }

    @Override
    public void onThirdPartyVerificationCodeFail(int errorCode, String msg) {
        HaloToast.dismissWaitDialog();
        ThirdPartyVerificationCodeLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
        // tv_get_code is null until a code dialog has been shown, so the label is reset to its
        // re-get state only after that.
        if (tv_get_code != null) {
            onGetcode(3);
        }
    }

    /**
     * Requires tv_get_code to be set. The runnable is posted at once, so the label reads 49
     * immediately and reaches 0 about 49 s later. On the 51st run, about 50 s after the start, it
     * switches back to re-get.
     */
    private void controlCodeGetBtn() {
        timeCounter = 50;
        tv_get_code.setEnabled(false);
        codeGetHandler.post(codeGetRunnable);
    }

    private void doHandleMessage() {
        // At zero the pending repost is removed, ending the loop, and the label becomes tappable
        // again. Otherwise the counter drops by one and the new value is shown.
        if (timeCounter == 0) {
            codeGetHandler.removeCallbacks(codeGetRunnable);
            onGetcode(3);
        } else {
            timeCounter--;
            onGetcode(2);
        }
    }

    /**
     * Status 1 is the requesting state, 2 is the disabled countdown showing timeCounter plus a
     * suffix, and 3 is the enabled re-get state; any other value does nothing. Cases 1 and 2
     * recolour the stroke of the label's current background, which must be a GradientDrawable for
     * the cast to succeed. Case 3 resets the background resource first and then casts it.
     */
    private void onGetcode(int status) {
        switch (status) {
            case 1://获取验证码
                tv_get_code.setEnabled(false);
                ((GradientDrawable) tv_get_code.getBackground()).setStroke(1, mContext.getResources().getColor(R.color.tool_item_date_color));
                tv_get_code.setTextColor(getResources().getColor(R.color.tool_item_date_color));
                tv_get_code.setText(R.string.get_code_ing);
                break;
            case 2://发送倒数
                tv_get_code.setEnabled(false);
                ((GradientDrawable) tv_get_code.getBackground()).setStroke(1, mContext.getResources().getColor(R.color.tool_item_date_color));
                tv_get_code.setTextColor(getResources().getColor(R.color.tool_item_date_color));
                tv_get_code.setText(timeCounter + getResources().getString(R.string.s_re_get_new));
                break;
            case 3:  // 重新获取验证码
                tv_get_code.setEnabled(true);
                tv_get_code.setBackgroundResource(R.drawable.background_pufa_sign);
                tv_get_code.setTextColor(getResources().getColor(R.color.common_green));
                ((GradientDrawable) tv_get_code.getBackground()).setStroke(1, mContext.getResources().getColor(R.color.common_green));
                tv_get_code.setText(getResources().getString(R.string.get_code_again2));
                break;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        // 百度统计
        return "福利选择界面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }



}
