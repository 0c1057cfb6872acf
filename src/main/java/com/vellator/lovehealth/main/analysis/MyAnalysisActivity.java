/*
 * onCreate sets up the view and the back button, then creates a BackForeTask. Its onBack asks
 * ProtocolImpl for the analysis and keeps the answer in the result field. Its onFore reads that
 * field and shows either the text or a toast.
 */
package com.vellator.lovehealth.main.analysis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.MyAnalysisEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;

/**
 * "My analysis" (MyService rl_analysis): asks the server for the user's interpretation (MyAnalysis)
 * and shows its text, or that there is none yet.
 */
public class MyAnalysisActivity extends BaseForegroundAdActivity {

    private TextView tvContent;

    public static void action2MyAnalysisActivity(Context context) {
        context.startActivity(new Intent(context, MyAnalysisActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_analysis);
        tvContent = findViewById(R.id.tv_analysis);
        findViewById(R.id.btn_analysis_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new BackForeTask(true) {
            // This field carries the response from onBack to onFore; null means no response came.
            MyAnalysisEntity result;

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getMyAnalysis();
            }

            @Override
            public void onFore() {
                // Once the page is closing, all updates are skipped.
                if (isFinishing()) {
                    return;
                }
                // There are three outcomes: no response shows the timeout toast, a nonzero retcode
                // shows the server's message, and retcode 0 updates the token and the content.
                if (result == null) {
                    Toast.makeText(MyAnalysisActivity.this, R.string.str_network_timeout_msg, Toast.LENGTH_SHORT).show();
                } else if (result.getRetcode() != 0) {
                    Toast.makeText(MyAnalysisActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    // The token from the response is saved only while the user is logged in.
                    if (HealthApplication.mUserCache.isLogined()) {
                        HealthApplication.mUserCache.setToken(result.getToken());
                    }
                    // An empty message leaves the layout's own text in tvContent.
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        tvContent.setText(result.getMessage());
                    }
                }
            }
        };
    }

    @Override
    protected String getBaiduCountPageName() {
        return "我的解读";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
