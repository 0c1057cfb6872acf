package com.vellator.lovehealth.common.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.dravodor.android.activity.BaseWebActivity;
import com.vellator.lovehealth.R;

/**
 * Web page with the bottom buttons of the consult and report pages: "consult" (ask a doctor, or
 * the subclass's own action), "analysis" (personal analysis) and "read report". Subclasses say
 * which are shown; the page loads once the views are set up.
 */
public abstract class ConsultWebActivity extends BaseWebActivity {

    /** The page (or the caller) allows the read-report button. */
    protected boolean enableBottomBtnByH5 = false;
    /** What the consult button does in ConsultServiceItemsWebActivity: 1 items, 2 upload, 3 ask. */
    protected int mConsultType = 0;
    /** Text of the consult button given by the page; null uses the default. */
    protected String mShowBottomButtonText;

    protected Button btnConsult;
    protected Button btnAnalysis;
    protected Button btnRptRead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBtns();
        loadUrl();
    }

    @Override
    protected void getExtras() {
        super.getExtras();
        enableBottomBtnByH5 = intent.getBooleanExtra("enableBottomBtnByH5", enableBottomBtnByH5);
    }

    protected void initBtns() {
        btnConsult = (Button) findViewById(R.id.btn_consult);
        btnAnalysis = (Button) findViewById(R.id.btn_analysis);
        btnRptRead = (Button) findViewById(R.id.btn_rptRead);
        btnConsult.setOnClickListener(this);
        btnAnalysis.setOnClickListener(this);
        btnRptRead.setOnClickListener(this);

        boolean bottom = showBottomButton() || showPersonalityConsult();
        btnConsult.setVisibility(bottom && showPersonalityConsult() ? View.VISIBLE : View.GONE);
        String title = getCustomButtonTitle();
        btnConsult.setText(TextUtils.isEmpty(title) ? getString(R.string.ask_now) : title);
        btnAnalysis.setVisibility(bottom && showPersonalityAnalysis() ? View.VISIBLE : View.GONE);
        btnRptRead.setVisibility(showRptReadBtn() || enableBottomBtnByH5 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_consult) {
            askBtnOnClicked();
        } else if (id == R.id.btn_rptRead) {
            // the report has been opened for reading: the button has done its job
            btnRptRead.setVisibility(View.GONE);
        } else if (id == R.id.btn_analysis) {
            // subclasses that show the analysis button handle it
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void loadScript() {
    }

    /**
     * Adds the signed-in person to a page url; pages that need it override this.
     */
    protected String addPersonId(String httpUrl) {
        return httpUrl;
    }

    public boolean showRptReadBtn() {
        return false;
    }

    /** Text of the consult button; null or empty uses "ask now". */
    public abstract String getCustomButtonTitle();

    public abstract boolean showPersonalityAnalysis();

    public abstract boolean showPersonalityConsult();

    public abstract boolean showBottomButton();
}
