/*
 * Screen where the user types a health card code and activates it through
 * HealthCardActivationLogic. The activity registers itself as an observer in onCreate and removes
 * itself in onDestroy. The activate button sends the code, and the logic answers through the
 * success or failure callback. A flag lets only one request be sent at a time, and a custom toast
 * reports the outcome. On success the toast step also opens HealthCardActivity and closes this
 * screen.
 */
package com.vellator.lovehealth.healthCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthCard.controller.HealthCardActivationLogic;
import com.vellator.lovehealth.healthCard.observer.HealthCardActivationObserver;

public class HealthCardActivationActivity extends BaseForegroundAdActivity implements
        View.OnClickListener, HealthCardActivationObserver {

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.history_card)
    TextView mHistoryCard;
    @BindView(R.id.input_code)
    EditText mInputCode;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.btn_card_activation)
    Button mActivation;

    /**
     * True means a tap on the activate button may send a request. It becomes false once a request
     * is sent and true again only on failure, so repeated taps while a request is pending are
     * ignored.
     */
    private boolean isFastClick = true;
    public static void action2HealthCardActivationActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HealthCardActivationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_card_activation);
        ButterKnife.bind(this);
        isFastClick = true;
        // Registering here and removing in onDestroy keeps the logic's callbacks limited to the
        // lifetime of this screen.
        HealthCardActivationLogic.getInstance().addObserver(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HealthCardActivationLogic.getInstance().removeObserver(this);
    }

    private void init() {
        btnTitleRight.setText(getString(R.string.buy_online));
        btnTitleRight.setTextSize(DensityUtil.sp2px(14,1.0f));
        btnTitleLeft.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        mHistoryCard.setOnClickListener(this);
        mActivation.setOnClickListener(this);
        textTitleCenter.setText(getString(R.string.activate_card));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right://在线购买
                MoreHealthCardActivity
                        .action2MoreHealthCardActivity(HealthCardActivationActivity.this);
                break;
            case R.id.history_card://历史卡包
                HistoryHealthCardActivity.action2HistoryHealthCardActivity(HealthCardActivationActivity.this);
                break;
            case R.id.btn_card_activation: //激活
                if (isFastClick) {
                    // TextUtils.isEmpty only rejects a zero-length string, so a code of spaces is
                    // still sent. An empty code shows a hint and leaves the flag true so the user
                    // can try again.
                    if (TextUtils.isEmpty(mInputCode.getText().toString())) {
                        Toast.makeText(this, getString(R.string.input_correct_number), Toast.LENGTH_SHORT).show();
                    } else {
                        isFastClick = false;
                        HealthCardActivationLogic.getInstance().getHealthCardActivation(mInputCode.getText().toString());
                    }
                }
                break;
        }
    }


    @Override
    public void onGetHealthCardActivationSucc(BaseEntity resp) {
        getToast(false, resp.getMessage());
        finish();
    }


    @Override
    public void onGetHealthCardActivationFail(int code, String message) {
        // Re-enable the button so the user can correct the code and resubmit.
        isFastClick = true;
        // A null or empty server message is replaced by the generic activation-failed text.
        if(!TextUtils.isEmpty(message)) {
            getToast(true, message);
        }else{
            getToast(true, getString(R.string.activate_failed_msg));
        }
    }

    /**
     * Inflates the custom toast layout and fills it from isError. Failure gets the failed icon,
     * the failed title and the ARGB color 0xFFFF4000. Success gets the successful icon, the
     * successful title and the color 0xFF75AC47. In both cases the message is shown below the
     * title.
     */
    private void getToast(boolean isError, String message){
        Toast toast = new Toast(this);
        View view = LayoutInflater.from(this).inflate(R.layout.custom_toast, null);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        TextView stateName = (TextView) view.findViewById(R.id.state_name);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        if(isError){
            img.setBackgroundResource(R.drawable.drawable_activation_failed);
            stateName.setText(getString(R.string.activate_failed));
            stateName.setTextColor(0xFFFF4000);
        }else{
            img.setBackgroundResource(R.drawable.drawable_activation_successful);
            stateName.setText(getString(R.string.activate_successful));
            stateName.setTextColor(0xFF75AC47);
        }

        desc.setText(message);
        toast.setView(view);
        toast.show();
        if(!isError){
            // SystemClock.sleep blocks the calling thread for 500 ms before HealthCardActivity is
            // opened with an empty string argument and this screen finishes.
            SystemClock.sleep(500);
            HealthCardActivity.action2HealthCardActivity(this,"");
            finish();
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康卡绑定页面";
    }
}
