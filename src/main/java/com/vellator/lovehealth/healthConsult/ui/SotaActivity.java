/*
 * Shows the 动作识别 page: a title bar and a list drawn with SotaItemAnimation, with this activity
 * registered as an observer of the shared SotaLogic from onCreate until onDestroy. onCreate sends
 * getMsg with zero numbers and a null last argument. A failed reply with a non-empty message shows
 * a short toast; a successful reply changes nothing on screen. The title's left button closes the
 * page.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.entity.SotaEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.controller.SotaLogic;
import com.vellator.lovehealth.healthConsult.observer.SotaObserver;
import com.vellator.lovehealth.healthConsult.util.SotaItemAnimation;

/**
 * 动作识别 (service hall tool 4): a message list driven by SotaLogic. It asks for the first message
 * on start; the reply carries only the envelope, so a failure is all it can show.
 */
public class SotaActivity extends BaseForegroundAdActivity implements SotaObserver, View.OnClickListener {

    public static void action2Sota(Context context) {
        context.startActivity(new Intent(context, SotaActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sota);
        // This activity is the only click listener it sets, so onClick finishes the page without
        // checking which view was tapped.
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        ((TextView) findViewById(R.id.text_title_center)).setText("动作识别");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new SotaItemAnimation());
        // The observer is added before the request is made and is removed in onDestroy, so the
        // page is registered for the whole time a reply can reach it while it is alive.
        SotaLogic.getInstance().addObserver(this);
        SotaLogic.getInstance().getMsg(0, 0, 0, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SotaLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetMessageFailed(int code, String message) {
        // A null or empty message shows no toast at all, and the code is never looked at.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetMessageSucc(SotaEntity result) {
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "动作识别界面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
