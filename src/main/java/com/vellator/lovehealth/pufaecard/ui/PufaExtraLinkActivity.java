/*
 * Shows one agreement, chosen by index from two parallel string-resource arrays. The index comes
 * from mLongValue, which ARouter injects from the intent before anything reads it.
 */
package com.vellator.lovehealth.pufaecard.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

/**
 * One of the three agreements linked from the account-info step (route /pufa/pufa_extra_link,
 * mLongValue 1, 2 or 3): its title and text.
 */
public class PufaExtraLinkActivity extends BaseForegroundAdActivity {
    /** Public because the ARouter injector assigns it directly. */
    public long mLongValue;

    /**
     * TITLES and TEXTS are parallel: entry i of each belongs to agreement i+1, so both need the
     * same length and order.
     */
    private static final int[] TITLES = {R.string.pufa_agreement_1_title, R.string.pufa_agreement_2_title, R.string.pufa_agreement_3_title};
    private static final int[] TEXTS = {R.string.pufa_agreement_1_text, R.string.pufa_agreement_2_text, R.string.pufa_agreement_3_text};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // inject runs before the index is computed; without it mLongValue stays 0, which falls
        // outside 1-3 and shows the first agreement.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pufa_extra_link);
        // Values outside 1-3 show the first agreement.
        int index = mLongValue >= 1 && mLongValue <= 3 ? (int) mLongValue - 1 : 0;
        ((TextView) findViewById(R.id.text_title_center)).setText(TITLES[index]);
        ((TextView) findViewById(R.id.tv_agreement)).setText(TEXTS[index]);
        findViewById(R.id.btn_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back only closes the screen.
                finish();
            }
        });
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name for the base class's statistics hook.
        return "电子账户协议";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
