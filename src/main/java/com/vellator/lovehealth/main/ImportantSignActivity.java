/*
 * Lists important health indicators in a vertical RecyclerView. Callers start it through
 * action2ImportantSignActivity, which stores the given object in the "myHealth" extra. init reads
 * that extra back and assigns it to ImportantSignAdapter.myHealth as a raw List. onCreate sets the
 * layout, binds the title views with ButterKnife and only then runs init, which relies on those
 * views.
 */
package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.adapter.ImportantSignAdapter;

import java.io.Serializable;
import java.util.List;

public class ImportantSignActivity extends BaseForegroundAdActivity implements View.OnClickListener{

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    private ImportantSignAdapter importantSignAdapter;
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.text_title_center)
    TextView textTitleCenter;

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_sign);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // Must precede init, which calls methods on btnTitleLeft and textTitleCenter; before
        // binding those fields are null.
        ButterKnife.bind(this);
        init();
    }

    public static void action2ImportantSignActivity(Context context,Object object){
        Intent intent = new Intent(context,ImportantSignActivity.class);
        // The object must be Serializable or this cast throws ClassCastException. Because init
        // reads it back as a List, it must also be a List. Passing null is allowed and leaves the
        // adapter's list null.
        intent.putExtra("myHealth", (Serializable) object);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_title_left://返回
                finish();
                break;
            default:
                break;
        }
    }

    private void init() {
        btnTitleLeft.setOnClickListener(this);
        textTitleCenter.setText(getString(R.string.mine_health_sign));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Rows stack top to bottom, one indicator per row.
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        importantSignAdapter = new ImportantSignAdapter(this);
        recyclerView.setAdapter(importantSignAdapter);

        // Unchecked cast: an extra that is not a List throws ClassCastException here.
        importantSignAdapter.myHealth = (List) getIntent().getSerializableExtra("myHealth");
    }

    @Override
    protected String getBaiduCountPageName() {
        return "重要健康指标";
    }
}
