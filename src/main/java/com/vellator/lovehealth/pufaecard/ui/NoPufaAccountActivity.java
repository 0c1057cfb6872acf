/*
 * Entrance screen for a user without an e-account. The title bar and next button are bound with
 * ButterKnife. Next opens the supported-bank list and closes this screen, and back only closes it.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.pufa.ui.OpenECardSupportedBankListActivity;
import com.vellator.lovehealth.R;

/**
 * The user has no bank e-account yet: explains it and leads to the list of banks to open one with.
 */
public class NoPufaAccountActivity extends BaseForegroundAdActivity implements View.OnClickListener {
    @BindView(R.id.btn_title_left)
    TextView btn_title_left;
    @BindView(R.id.text_title_center)
    TextView text_title_center;
    @BindView(R.id.btn_next)
    Button btn_next;

    /**
     * Starts the screen with no extras; from a context that is not an Activity, the platform
     * requires a new-task flag for startActivity.
     */
    public static void action2NoPufaAccountActivity(Context context) {
        Intent intent = new Intent(context, NoPufaAccountActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_pufa_account);
        // Binding has to follow setContentView, because the @BindView fields are looked up in the
        // inflated layout and stay null before that.
        ButterKnife.bind(this);
        text_title_center.setText(getString(R.string.pufa_account_create_entrance));
        btn_title_left.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_title_left) {
            finish();
        } else if (v.getId() == R.id.btn_next) {
            OpenECardSupportedBankListActivity.action2OpenECardSupportedBankListActivity(this);
            // Finishing after starting the bank list takes this entrance off the back stack, so
            // back from the list does not come here.
            finish();
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name this screen reports through the base class's statistics hook.
        return "未开通电子账户";
    }

    @Override
    protected boolean showForegroundAd() {
        // Foreground ads stay off on this screen.
        return false;
    }
}
