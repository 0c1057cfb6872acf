/*
 * Screen that hosts MessageCenterFragment, passing it true and an hmoId that callers supply as an
 * intent extra through action2AskDoctorActivity. onCreate reads the extra, inflates the layout,
 * binds views, then fills R.id.content with the fragment. The left title button and back both
 * close the screen.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MessageCenterFragment;
import com.githang.statusbar.StatusBarCompat;

public class AskDoctorActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    @BindView(R.id.btn_title_left)
    TextView tvLeft;
    @BindView(R.id.text_title_center)
    TextView tvTitle;

    private String hmoId;

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance, closing activities above it, rather
     * than stacking a second copy on them.
     */
    public static void action2AskDoctorActivity(Context context, String hmoId){
        Intent intent = new Intent(context, AskDoctorActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("hmoID", hmoId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if(intent != null){
            // Without the extra, hmoId stays null and that null goes to the fragment.
            hmoId = intent.getStringExtra("hmoID");
        }
        setContentView(R.layout.activity_ask_doctor);
        // Binding must follow setContentView, because the views it looks up exist only after
        // inflation.
        ButterKnife.bind(this);
        //状态栏颜色
        if (Build.VERSION.SDK_INT > 19){
            StatusBarCompat.setStatusBarColor(this, 0xfff6f6f7, true);
        }
        tvLeft.setOnClickListener(this);
        tvTitle.setText(getString(R.string.my_doctor));
        replaceFragment(MessageCenterFragment.newInstance(true,hmoId), R.id.content);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_title_left){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "H5问医生消息列表";
    }
}
