/*
 * Lets the user enter the relation name for the relative identified by the "code" intent extra and
 * submits it through the RelationFamliyNameLogic singleton. The activity observes that logic from
 * onCreate to onDestroy. The submit button is disabled during a request and re-enabled by either
 * callback, and success closes the screen.
 */
package com.vellator.lovehealth.family;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseActivity;
import com.vellator.lovehealth.R;

public class RelationFamliyNameActivity extends BaseActivity implements OnClickListener,
        RelationFamliyNameObserver {
    private TextView rightTitle;
    private EditText editName;
    /**
     * Read from the intent in onCreate. It stays null when the extra is absent and is passed on
     * unchanged.
     */
    private String code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_family_name);
        Intent intent = getIntent();
        if (intent != null) {
            code = intent.getStringExtra("code");
        }
        RelationFamliyNameLogic.getInstance().addObserver(this);
        initialization();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RelationFamliyNameLogic.getInstance().removeObserver(this);
    }

    public void initialization() {
        TextView leftTitle = (TextView) findViewById(R.id.btn_title_left);
        rightTitle = (TextView) findViewById(R.id.btn_title_right);
        TextView centerTitle = (TextView) findViewById(R.id.text_title_center);
        centerTitle.setText("设置亲友关系");
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("提交");
        rightTitle.setTextColor(getResources().getColor(R.color.frame_word_color));
        rightTitle.setOnClickListener(this);
        leftTitle.setOnClickListener(this);
        editName = (EditText) findViewById(R.id.edit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                // Disabled first to block repeated taps. Every rejected input re-enables it, while
                // a valid one leaves it disabled until a result callback arrives.
                rightTitle.setClickable(false);
                String name = editName.getText().toString();
                if (!TextUtils.isEmpty(name)) {
                    // The length counts Java chars, so a two-character name passes and any name of
                    // six or more characters is refused.
                    if (name.length() > 5) {
                        rightTitle.setClickable(true);
                        Toast.makeText(this, "关系内容的长度最多5个字符", Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        RelationFamliyNameLogic.getInstance().setFamiliesName(code, name);
                    }
                } else {
                    rightTitle.setClickable(true);
                    Toast.makeText(this, "请输入您与亲友的关系。关系内容的长度最多5个字符", Toast.LENGTH_SHORT)
                            .show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    public void onRelationFamliyNameSuccess(String mToken, String msg) {
        rightTitle.setClickable(true);
        Toast.makeText(RelationFamliyNameActivity.this, msg, Toast.LENGTH_SHORT).show();
        // Success closes the screen. Failure only shows the message, so the user can edit the name
        // and submit again.
        finish();
    }

    @Override
    public void onRelationFamliyNameFailed(int errorCode, String msg) {
        // msg is null when the logic got no response at all (error code -1).
        rightTitle.setClickable(true);
        Toast.makeText(RelationFamliyNameActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

}
