/*
 * Collects a consultation rating: stars, optional tag chips and an optional comment. onCreate
 * reads the consult ids, registers with two singleton logic objects and requests the tag table.
 * onGetTagObserverSucc stores that table, and onSelectRating rebuilds the chips for the current
 * star count. onViewClicked joins the selected chip texts and passes everything to
 * getConsultSolve, whose answer arrives in onSuccess or onFailed; both of these close the screen.
 */
package com.vellator.lovehealth.healthConsult.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.EvaluationTagEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthConsult.controller.EvaluationTagLogic;
import com.vellator.lovehealth.healthConsult.controller.QuestionCloseLoginLogic;
import com.vellator.lovehealth.healthConsult.observer.EvaluationTagObserver;
import com.vellator.lovehealth.healthConsult.observer.QuestionCloseObserver;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

/**
 * @描述 评价界面
 */
public class EvaluationActivity extends BaseForegroundAdActivity implements QuestionCloseObserver, EvaluationTagObserver {
    @BindView(R.id.close)
    ImageView img;
    @BindView(R.id.rating)
    RatingBar rating;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.flex_box_layout)
    FlexboxLayout flexBoxLayout;
    @BindView(R.id.edit)
    EditText editText;
    @BindView(R.id.tv_text_nums)
    TextView tvNums;
    @BindView(R.id.btn)
    Button btn;

    /**
     * Filled from intent extras of the same names, 0 when absent, and only passed on to
     * getConsultSolve.
     */
    private int id;
    private int groupId;

    private int recordId;
    /**
     * Tag table indexed by star count minus one; it is null until the tag request succeeds, and
     * both onSelectRating and submission check for that.
     */
    private List<EvaluationTagEntity.Data.Tag> mTagList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate_new);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getIntExtra("id", 0);
            groupId = intent.getIntExtra("groupId", 0);
            recordId = intent.getIntExtra("recordId", 0);
        }
        CLog.e("consultid", String.valueOf(id));
        // Shows the comment length as "n/150字", e.g. 12 characters gives "12/150字"; the watcher
        // itself caps nothing.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvNums.setText(editText.getText().length() + "/" + 150 + "字");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        rating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rate, boolean fromUser) {
                onSelectRating((int) rate);
            }
        });

        // Observers are added before the tag request starts so its callback cannot arrive before
        // this activity is listening.
        QuestionCloseLoginLogic.getInstance().addObserver(this);
        EvaluationTagLogic.getInstance().addObserver(this);
        EvaluationTagLogic.getInstance().getEvaluationTagList();
    }

    @Override
    protected void onDestroy() {
        // Stops the singletons calling back into this destroyed activity.
        QuestionCloseLoginLogic.getInstance().removeObserver(this);
        EvaluationTagLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @OnClick({R.id.btn, R.id.close, R.id.view_empty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
            case R.id.view_empty:
                finish();
                break;
            case R.id.btn:
                int internetLength = editText.getText().toString().length();
                // At least one star is required; otherwise a toast appears and nothing is sent.
                if (rating.getRating() <= 0) {
                    Toast.makeText(this, "请选择星级!", Toast.LENGTH_SHORT).show();
                    return;
                }
                String TagStr="";
                // Chip roots are RelativeLayouts whose first child is the TextView; setSelected on
                // a ViewGroup reaches its children, so the TextView reflects the toggle made on
                // the root. Selected texts are joined with commas and the last comma dropped, e.g.
                // "A,B," becomes "A,B"; with none selected TagStr stays empty.
                if(mTagList!=null) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < flexBoxLayout.getChildCount(); i++) {
                        RelativeLayout layout = (RelativeLayout) flexBoxLayout.getChildAt(i);
                        TextView childAt = (TextView) layout.getChildAt(0);
                        if (childAt.isSelected()) {
                            builder.append(childAt.getText());
                            builder.append(",");
                        }
                    }
                    if (builder.length() > 0) {
                        TagStr = builder.substring(0, builder.length() - 1);
                    }
                }

                // An empty comment is sent as null; the star count goes as a string such as "4".
                if (internetLength > 0) {
                    if (rating.getRating() > 0) {
                        QuestionCloseLoginLogic.getInstance().getConsultSolve(id, editText.getText().toString(), (int) rating.getRating() + "", "1", groupId, recordId,TagStr);
                    } else {
                        Toast.makeText(this, getString(R.string.evaluate_result), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (rating.getRating() > 0) {
                        QuestionCloseLoginLogic.getInstance().getConsultSolve(id, null, (int) rating.getRating() + "", "1", groupId, recordId,TagStr);
                    } else {
                        QuestionCloseLoginLogic.getInstance().getConsultSolve(id, null, null, "1", groupId, recordId,TagStr);
                    }
                }
                break;
        }

    }

    @Override
    public void finish() {
        // onSuccess and onFailed also close through here, so every exit uses the
        // report_enter/report_exit animations.
        overridePendingTransition(R.anim.report_enter, R.anim.report_exit);
        super.finish();
    }

    @Override
    public void onSuccess(BaseEntity baseEntity) {
        // Returns result code 20 with the submitted star count under "num".
        Intent intent = new Intent();
        intent.putExtra("num", (int) rating.getRating());
        setResult(20, intent);
        finish();
    }

    @Override
    public void onFailed(int errorType, String failMsg) {
        // Prefers the server message, otherwise a generic network message; the screen closes
        // either way.
        if (!TextUtils.isEmpty(failMsg)) {
            Toast.makeText(this, failMsg, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.request_network_failed), Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "评价页面";
    }

    public void onSelectRating(int rate) {
        // A rating above zero shows the chip area and selects the button and label; zero hides the
        // area and keeps the "请点击评论" label.
        flexBoxLayout.setVisibility(rate > 0 ? View.VISIBLE : View.GONE);
        btn.setSelected(rate > 0);
        tvMark.setSelected(rate > 0);
        // Clearing before the null check keeps stale chips from surviving a rating change while
        // the tag table is still missing.
        flexBoxLayout.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        if (mTagList == null) {
            return;
        }
        String evaluateText = "请点击评论";
        if (rate != 0) {
            // Expects one table entry per star: 3 stars reads entry 2, whose name becomes the
            // label and whose labels each become one chip.
            EvaluationTagEntity.Data.Tag tag = mTagList.get(rate - 1);
            evaluateText = tag.name;
            List<String> labels = tag.label;
            for (String label : labels) {
                View view = inflater.inflate(R.layout.layout_eval_tag, null, false);
                // Each tap flips the chip's selected state; a new rating rebuilds all chips and
                // drops earlier selections.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        view.setSelected(!view.isSelected());
                    }
                });
                TextView tv_msg = view.findViewById(R.id.tv_msg);
                tv_msg.setText(label);
                flexBoxLayout.addView(view);
            }
        }
        tvMark.setText(evaluateText);
    }


    @Override
    public void onGetTagObserverSucc(EvaluationTagEntity entity) {
        if (entity != null && entity.data != null && entity.data.assessment != null) {
            mTagList = entity.data.assessment;
            // Rebuilds the chips for any rating the user chose while the request was pending.
            onSelectRating((int) rating.getRating());
        }
    }

    @Override
    public void onGetTagObserverFailed(int errorType, String failMsg) {
        if (!TextUtils.isEmpty(failMsg)) {
            Toast.makeText(this, failMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
