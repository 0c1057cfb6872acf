package com.vellator.lovehealth.healthTool.urineroutine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.PromptViewUtil;
import com.vellator.lovehealth.R;

/**
 * Urine routine entry, opened from MyRecord / the dashboard tile when the user has no URINE record
 * yet. The test itself runs on the third-party service (NiaoDaiFuProtocolImpl); its result comes
 * back as a URINE record through RecordSync, so until then this screen shows that there is none.
 */
public class UrineRoutineTestActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    public static void action2UrineRoutineTestActivity(Context context) {
        context.startActivity(new Intent(context, UrineRoutineTestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urine);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_title_center)).setText(R.string.urine_routine);
        ViewGroup content = findViewById(R.id.view_content);
        PromptViewUtil.getInstance().showEmptyView(content, this, getString(R.string.no_data));
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "尿常规";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
