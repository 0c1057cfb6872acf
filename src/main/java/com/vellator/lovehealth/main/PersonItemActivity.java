/*
 * Hosts PersonItemFragment for a given hmoId under a title bar. The static launcher stores the id
 * in the intent under PARAM, and onCreate reads it, colors the status bar on SDK levels above 19,
 * sets the title and places the fragment into R.id.content. The title bar's left button and the
 * system back both close the page.
 */
package com.vellator.lovehealth.main;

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
import com.githang.statusbar.StatusBarCompat;

public class PersonItemActivity extends BaseForegroundAdActivity implements View.OnClickListener{
    /**
     * The intent extra key shared by the launcher and onCreate.
     */
    private static final String PARAM="hmoId";

    @BindView(R.id.btn_title_left)
    TextView tvLeft;
    @BindView(R.id.text_title_center)
    TextView tvTitle;

    private String hmoId;

    public static void action2AskDoctorActivity(Context context, String hmoId) {
        Intent intent = new Intent(context, PersonItemActivity.class);
        intent.putExtra(PARAM,hmoId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent mIntent = getIntent();
        // hmoId stays null when the intent lacks the extra, and the fragment then receives null.
        if (mIntent!=null){
            hmoId = mIntent.getStringExtra(PARAM);
        }
        setContentView(R.layout.activity_person_item);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, 0xFFF6F6F7, true);
        }
        tvLeft.setOnClickListener(this);
        tvTitle.setText("我的医生");
        // This runs after setContentView, so the R.id.content container is already in the layout.
        replaceFragment(PersonItemFragment.newInstance(hmoId),R.id.content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "按次服务";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
