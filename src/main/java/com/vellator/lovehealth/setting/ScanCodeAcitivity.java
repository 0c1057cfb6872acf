package com.vellator.lovehealth.setting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravodor.android.activity.BaseActivity;
import com.vellator.lovehealth.R;

/**
 * The target of ScanCodeAcitivity_ViewBinding: the layout activity_scan_code with its title-bar
 * button (shareBtn) bound by ButterKnife. Nothing in the app opens it.
 */
public class ScanCodeAcitivity extends BaseActivity {

    @BindView(R.id.btn_title_right)
    TextView shareBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        ButterKnife.bind(this);
    }
}
