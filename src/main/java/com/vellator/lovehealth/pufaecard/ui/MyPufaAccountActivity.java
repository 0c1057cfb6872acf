/*
 * Shows the user's Pufa e-card account screen: it asks PufaMyEcardInfoLogic for card info while
 * registered as its observer, then fills the balance, card title, account number and card image
 * from the first card in the reply. The loaded entity is kept in a field and reused by the
 * recharge, withdraw and update clicks, which do nothing until a card has arrived. An eye icon
 * toggles the balance and account between shown and masked forms. An OperateFinishEvent on the
 * EventBus reloads the data, and onDestroy drops both the observer and the EventBus registration.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravodor.android.util.RegexUtil;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.pufa.controller.PufaMyEcardInfoLogic;
import com.sydevex.pufa.observer.MyEcardInfoObserver;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.setting.eventbusevent.OperateFinishEvent;
import com.githang.statusbar.StatusBarCompat;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的浦发电子账户首页 pufa_my_account
 */
public class MyPufaAccountActivity extends BaseForegroundAdActivity implements View.OnClickListener, MyEcardInfoObserver {

    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.btn_title_right)
    TextView btn_title_right;
    @BindView(R.id.rl_withdraw)
    RelativeLayout rl_withdraw;
    @BindView(R.id.rl_recharge)
    RelativeLayout rl_recharge;
    @BindView(R.id.rl_sign)
    RelativeLayout rl_sign;
    @BindView(R.id.rl_update)
    RelativeLayout rl_update;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.vellator_actionbar)
    RelativeLayout rl_vellator_actionbar;
    @BindView(R.id.bg_balance)
    ImageView bg_balance;
    @BindView(R.id.iv_closed_eye)
    ImageView iv_closed_eye;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_card_name)
    TextView tv_card_name;
    @BindView(R.id.tv_account)
    TextView tv_account;

    /**
     * True while the balance and account are masked. It starts masked, only the eye icon flips it,
     * and onGetMyEcardInfoSucc reads it to decide whether to write the real balance.
     */
    private boolean pwdHidden = true;

    private Context mContext;
    /**
     * Last successful reply, null until one arrives. Only replies holding at least one card are
     * stored, and every action reads card index 0.
     */
    private MyECardInfoEntity myECardInfoEntity;

    public static void action2MyPufaAccountActivity(Context context)
    {
        Intent intent = new Intent(context, MyPufaAccountActivity.class);
        // With CLEAR_TOP, an existing instance of this screen in the task is brought forward with
        // the activities above it removed, instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pufa_my_account);
        ButterKnife.bind(this);

        mContext = this;

        // The request starts before listeners and title are set up. The views it fills were
        // already bound by ButterKnife.bind above.
        refresh();

        initView();

        // The isRegistered check prevents a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Shows a wait dialog, then registers this screen as observer before requesting, so the reply
     * reaches onGetMyEcardInfoSucc or onGetMyEcardInfoFail. Both close the dialog and remove the
     * observer. This also runs again on each OperateFinishEvent.
     */
    private void refresh() {
        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.wait_a_min));
        PufaMyEcardInfoLogic.getInstance().addObserver(this);
        PufaMyEcardInfoLogic.getInstance().getMyEcardInfo("Pufa", "");
    }

    private void initView() {
        // android L以上版本设置状态栏颜色
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.pufa_my_account), true);
        }

        // 标题栏背景色改为和状态栏一致
        rl_vellator_actionbar.setBackgroundResource(R.color.pufa_my_account);

        btn_title_left.setOnClickListener(this);
        btn_title_right.setOnClickListener(this);
        rl_recharge.setOnClickListener(this);
        rl_withdraw.setOnClickListener(this);
        rl_sign.setOnClickListener(this);
        rl_update.setOnClickListener(this);
        iv_closed_eye.setOnClickListener(this);

        btn_title_left.setBackgroundResource(R.drawable.back_btn_white);

        text_title_center.setText(getString(R.string.pufa_account_create_entrance));
        text_title_center.setTextColor(getResources().getColor(R.color.white));
        btn_title_right.setTextColor(getResources().getColor(R.color.commen_gray_color));
        btn_title_right.setText(getString(R.string.pufa_account_transaction_record));
    }

    // 电子卡信息是否已加载
    private boolean hasECard() {
        // Guards the click cases that read myECard.get(0). With no card loaded, those clicks are
        // ignored without any feedback.
        return myECardInfoEntity != null && myECardInfoEntity.data != null && myECardInfoEntity.data.myECard != null
                && !myECardInfoEntity.data.myECard.isEmpty();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. The title buttons and rl_sign work at any time, whereas recharge,
        // withdraw and update need a loaded card and pass fields of card index 0 to the next
        // screen.
        switch (v.getId()) {
            case R.id.btn_title_left:// 点击返回事件
                onBack();
                break;
            case R.id.btn_title_right:// 交易记录
                TransactionRecordActivity.action2MyPufaAccountActivity(this);
                break;
            case R.id.rl_recharge:
                if (!hasECard()) {
                    break;
                }
                PufaRechargeActivity.action2PufaRechargeActivity(MyPufaAccountActivity.this, myECardInfoEntity.data.myECard.get(0).cardNum,
                        myECardInfoEntity.data.myECard.get(0).cardBankName, myECardInfoEntity.data.myECard.get(0).bankIcon);
                break;
            case R.id.rl_withdraw:
                if (!hasECard()) {
                    break;
                }
                PufaWithdrawActivity.action2PufaWithdrawActivity(MyPufaAccountActivity.this, myECardInfoEntity.data.myECard.get(0).cardNum,
                        myECardInfoEntity.data.myECard.get(0).cardBankName, myECardInfoEntity.data.myECard.get(0).bankIcon);
                break;
            case R.id.rl_sign:
                PufaSignActivity.action2PufaSignActivity(mContext);
                break;
            case R.id.rl_update:
                if (!hasECard()) {
                    break;
                }
                ECardUpdateEntranceActivity.action2ECardUpdateEntranceActivity(mContext, myECardInfoEntity.data.myECard.get(0).realName);
                break;
            case R.id.iv_closed_eye:
                // 切换余额和卡号的显示
                if (pwdHidden) {
                    // Unmasking shows the raw balance and the card number run through
                    // get4bySpaceForString. If no data has loaded, only the icon changes.
                    pwdHidden = false;
                    iv_closed_eye.setImageResource(R.drawable.eye_open);
                    if (myECardInfoEntity != null && myECardInfoEntity.data != null && !myECardInfoEntity.data.myECard.isEmpty()) {
                        tv_balance.setText(myECardInfoEntity.data.myECard.get(0).balance);
                        String account = RegexUtil.get4bySpaceForString(myECardInfoEntity.data.myECard.get(0).eCardNum);
                        tv_account.setText(account);
                    }
                } else {
                    iv_closed_eye.setImageResource(R.drawable.eye);
                    pwdHidden = true;
                    // Masking replaces the balance with asterisks whether or not data exists,
                    // while the account text is only rewritten when data exists.
                    tv_balance.setText("******");
                    String account = "";
                    if (myECardInfoEntity != null && myECardInfoEntity.data != null && !myECardInfoEntity.data.myECard.isEmpty()) {
                        account = RegexUtil.getL4ForString(myECardInfoEntity.data.myECard.get(0).eCardNum);
                        tv_account.setText(account);
                    }
                }
                break;
        }
    }

    @Override
    public void onGetMyEcardInfoSucc(MyECardInfoEntity myECardInfoEntity) {
        HaloToast.dismissWaitDialog();
        // The observer is removed after one reply, and refresh() adds it again for the next
        // request.
        PufaMyEcardInfoLogic.getInstance().removeObserver(this);
        // Reads data and myECard.get(0), so a response without any card is ignored here.
        if (myECardInfoEntity == null || myECardInfoEntity.data == null || myECardInfoEntity.data.myECard == null
                || myECardInfoEntity.data.myECard.isEmpty()) {
            return;
        }
        // Card type, status and number are cached in UserCache before the entity is stored. The
        // status checked at the end of this method is read back from this cache.
        UserCache.getInstance().setMyECardType(myECardInfoEntity.data.myECard.get(0).eCardType);
        UserCache.getInstance().setMyECardStatus(myECardInfoEntity.data.myECardStatus);
        UserCache.getInstance().setMyECardNum(myECardInfoEntity.data.myECard.get(0).eCardNum);

        this.myECardInfoEntity = myECardInfoEntity;

        // Image width is the screen width less a 30dp margin, and height keeps a 345:157 ratio.
        // For example, a 1080px screen where 30dp is 90px gives 990 wide and 990*157/345 = 450
        // high after integer division.
        int width = DensityUtil.getScreenWidth((Activity) mContext) - DensityUtil.dip2px(mContext, 30);
        int height = width * 157 / 345;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
        bg_balance.setLayoutParams(layoutParams);

        // While masked, tv_balance is left as it is, so the real balance only appears once the eye
        // icon is opened.
        if (!pwdHidden) {
            tv_balance.setText(this.myECardInfoEntity.data.myECard.get(0).balance);
        }

        tv_card_name.setText(myECardInfoEntity.data.myECard.get(0).eCardTitle);
        ImageLoader.getInstance().displayImage(myECardInfoEntity.data.myECard.get(0).eCardImage, bg_balance);
        // The account is written in the getL4ForString form here, whatever pwdHidden holds.
        String account = RegexUtil.getL4ForString(myECardInfoEntity.data.myECard.get(0).eCardNum);
        tv_account.setText(account);

        // The sign row is visible only when the cached status equals 4, and hidden for every other
        // value.
        if (UserCache.getInstance().getMyECardStatus() == 4) {
            rl_sign.setVisibility(View.VISIBLE);
        } else {
            rl_sign.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetMyEcardInfoFail(int errorCode, String msg) {
        // Failure closes the wait dialog and shows the message only when it is non-empty. Data and
        // views from an earlier load stay as they were.
        HaloToast.dismissWaitDialog();
        PufaMyEcardInfoLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first, and then onBack() starts the report or main screen.
        super.onBackPressed();
        onBack();
    }

    private void onBack() {
        // Loads the report screen class by name and asks HealthApplication whether an instance of
        // it is alive. If so, it routes to "/report/home"; otherwise it opens MainActivity. If the
        // class cannot be loaded, the exception is printed and no screen is started.
        Class c = null;// 获取该类的Class实例
        try {
            c = Class.forName("com.sydevex.report.ui.HealthReportActivity");
            HealthApplication app = (HealthApplication) getApplication();
            Activity activity = app.findActivity(c);
            if (activity != null) {
                RTCModuleTool.launchNormal(mContext, "/report/home");
            } else {
                MainActivity.action2MainActivity(this);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread, so refresh() can show the dialog and touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUI(OperateFinishEvent operateFinishEvent) {
        refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The observer is removed here too, in case the screen closes while a request is still
        // pending.
        PufaMyEcardInfoLogic.getInstance().removeObserver(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "我的浦发电子账户";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
