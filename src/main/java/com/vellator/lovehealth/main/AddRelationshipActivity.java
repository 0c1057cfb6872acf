/*
 * The page registers with the AddRelationshipLogic singleton in onCreate and leaves it in
 * onDestroy, so the add result comes back through OnAddRelationshipSuccess or
 * OnAddRelationshipFail. Tapping add checks the two trimmed fields, shows a wait dialog and sends
 * the request. Each callback dismisses that dialog.
 */
package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.AddRelationshipEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.controller.AddRelationshipLogic;
import com.vellator.lovehealth.main.observer.AddRelationshipObserver;

/**
 * Adds a relative by relationship and name. On success the page closes and the family list
 * (AddFamilyActivity) reloads on resume.
 */
public class AddRelationshipActivity extends BaseForegroundAdActivity implements View.OnClickListener,
        AddRelationshipObserver {

    TextView btnBack;
    EditText relationship;
    EditText name;
    Button add;

    public static void action2AddRelationshipActivity(Context context) {
        Intent intent = new Intent(context, AddRelationshipActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_relationship);
        ButterKnife.bind(this);
        // Registration has to happen before any add is sent; the matching removal in onDestroy
        // stops the singleton from calling back into a closed page.
        AddRelationshipLogic.getInstance().addObserver(this);
        btnBack.setOnClickListener(this);
        add.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AddRelationshipLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.add: {
                // Both inputs are trimmed, so a field holding only spaces counts as empty and is
                // rejected below.
                String relationshipName = relationship.getText().toString().trim();
                String realName = name.getText().toString().trim();
                // The relationship is checked first, so when both fields are empty only the
                // relationship prompt shows.
                if (TextUtils.isEmpty(relationshipName)) {
                    Toast.makeText(this, R.string.input_relationship, Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(realName)) {
                    Toast.makeText(this, R.string.input_name, Toast.LENGTH_SHORT).show();
                } else {
                    HaloToast.showNewWaitDialog(this, true, "");
                    // Mind the argument order: the real name goes first and the relationship
                    // second.
                    AddRelationshipLogic.getInstance().getAddRelationshipDetail(realName, relationshipName);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void OnAddRelationshipFail(int retcode, String message) {
        HaloToast.dismissWaitDialog();
        // A failure with no message only closes the wait dialog and shows nothing.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnAddRelationshipSuccess(AddRelationshipEntity result) {
        HaloToast.dismissWaitDialog();
        Toast.makeText(this, R.string.add_relationship_ok, Toast.LENGTH_SHORT).show();
        // On success the page closes itself, and onDestroy then removes it from the logic's
        // observers.
        finish();
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "添加亲友关系页面";
    }
}
