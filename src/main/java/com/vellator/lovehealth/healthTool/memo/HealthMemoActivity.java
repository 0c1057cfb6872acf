/*
 * Lets the user attach a memo to a health-data record: tappable tags loaded from the local notes
 * table for the record type, plus up to 20 characters of free text. Callers pass the record type,
 * server id, existing memo and origin through action2HealthMemoActivity, which keeps them in
 * static fields that initTagView reads to preselect tags and restore the text. Saving encodes the
 * choice as comma-joined tag ids, a '#', then the text. With origin 2 the memo first goes to the
 * server through HealthNotesLogic, with this activity registered as observer until the reply;
 * otherwise the screen closes and passes the string straight to HealthNotesSaveLogic observers.
 */
package com.vellator.lovehealth.healthTool.memo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.HealthDataNotesData;
import com.sydevex.baseframework.entity.HealthDataNotesEntity;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

public class HealthMemoActivity extends BaseForegroundAdActivity implements View.OnClickListener, HealthDataNotesObserver {

    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;

    @BindView(R.id.text_title_center)
    TextView textTitleCenter;

    @BindView(R.id.et_memo)
    EditText et_memo;

    @BindView(R.id.tv_current_page)
    TextView tv_current_page;

    @BindView(R.id.tv_all_page)
    TextView tv_all_page;

    @BindView(R.id.btn_save)
    TextView btn_save;

    @BindView(R.id.flex_box)
    FlexboxLayout flexboxLayout;

    /**
     * Set only by action2HealthMemoActivity before the activity starts; no intent extras carry
     * these values, so opening the screen any other way leaves the previous call's values in
     * place.
     */
    private static String mType;

    private static String mServiceId;

    /**
     * Rebuilt from scratch by getNotes and then finished into "ids#text" form by the save handler.
     */
    private String notes = "";
    /**
     * Replaced in initTagView by the rows for mType; each index matches the tag view that carries
     * the same index as its tag.
     */
    private List<HealthDataNotesData> notesLst = new ArrayList<>();

    /**
     * Only the value 2 sends the memo to the server on save; any other value saves locally through
     * HealthNotesSaveLogic.
     */
    private static int mFrom = 1;

    /**
     * Existing memo in "id1,id2#text" form, or a bare comma list of ids, used to preselect tags
     * and refill the text box.
     */
    private static String mMemos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_memo);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康数据备忘页面";
    }

    @Override
    protected void onDestroy() {
        // The logic object is a singleton, so this activity would stay in its observer list after
        // destruction if a save were still pending.
        HealthNotesLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    private void initView() {
        btnTitleLeft.setOnClickListener(this);
        textTitleCenter.setText(getString(R.string.health_data_note));
        btn_save.setOnClickListener(this);

        et_memo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Enforces MAX_CHAR: when the text goes over 20, it deletes from one before the cursor
            // to the selection end, which removes the character just typed, and writes the text
            // back. The counter turns red at exactly 20 and green below.
            @Override
            public void afterTextChanged(Editable s) {
                editStart = et_memo.getSelectionStart();
                editEnd = et_memo.getSelectionEnd();
                if (s.length() > MAX_CHAR) {
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    et_memo.setText(s);
                    //设置光标的位置
                    et_memo.setSelection(tempSelection);
                }

                if (s.length() >= MAX_CHAR) {
                    tv_current_page.setTextColor(getResources().getColor(R.color.light_red));
                } else {
                    tv_current_page.setTextColor(getResources().getColor(R.color.common_green));
                }
                // The counter shows the length after any trimming above, not the length that was
                // typed.
                tv_current_page.setText("" + et_memo.getText().length());
            }
        });

        initTagView();
    }

    private int editStart;
    private int editEnd;

    /**
     * Maximum memo length in characters; also the point where the counter turns red.
     */
    private final int MAX_CHAR = 20;

    /**
     * Builds one tag view per stored note for mType and marks as selected those whose ids appear
     * in mMemos.
     */
    private void initTagView() {
        notesLst = HealthNotesLogic.getInstance().getHealthDataNotes(mType);

        if (notesLst != null && notesLst.size() > 0) {
            flexboxLayout.setVisibility(View.VISIBLE);
        } else {
            flexboxLayout.setVisibility(View.GONE);
        }

        final LayoutInflater layoutInflater = LayoutInflater.from(this);

        // Cleared first so that calling this again does not add a second set of tags.
        flexboxLayout.removeAllViews();

        String[] tagsArray = null;

        // Example: mMemos "3,5#after run" selects tags 3 and 5 and puts "after run" in the text
        // box. A memo without '#' is read entirely as tag ids, and "#text" yields one empty id
        // that matches no tag unless a note id is empty.
        if (!TextUtils.isEmpty(mMemos)) {
            if (mMemos.contains("#")) {
                String[] tagArray = mMemos.split("#");

                if (tagArray != null && tagArray.length > 0) {
                    tagsArray = tagArray[0].split(",");

                    if (tagArray != null && tagArray.length > 1) {
                        if (!TextUtils.isEmpty(tagArray[1])) {
                            et_memo.setText(tagArray[1]);
                        }
                    }
                }

            } else {
                tagsArray = mMemos.split(",");
            }


            if (tagsArray != null) {
                for (String tempTag : tagsArray) {
                    //有数据，且选中状态
                    for (int i = 0; i < notesLst.size(); i++) {
                        if (tempTag.equals(notesLst.get(i).getNotesId())) {
                            notesLst.get(i).setSelected(true);
                        }
                    }
                }
            }
        }

        for (int i = 0; i < notesLst.size(); i++) {
            final TextView textView = (TextView) layoutInflater
                    .inflate(com.vellator.lovehealth.R.layout.label_note, flexboxLayout, false);
            // The index stored here is how the click listener finds the matching data item.
            textView.setTag(i);
            textView.setText(notesLst.get(i).getNotesName());
            flexboxLayout.addView(textView);

            textView.setSelected(notesLst.get(i).isSelected());

            // Toggles the data item and the view together so they stay in step, then rebuilds
            // notes from every selection.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    CLog.e("position=======", "" + position);
                    notesLst.get(position).setSelected(!notesLst.get(position).isSelected());

                    textView.setSelected(notesLst.get(position).isSelected());

                    getNotes(notesLst);
                }
            });
        }
    }

    /**
     * Appends "id," for each selected note with a non-empty id, so tags 3 and 5 give "3,5,"; the
     * caller removes the trailing comma.
     */
    private void getNotes(List<HealthDataNotesData> tagList) {
        if (tagList != null) {
            int total = tagList.size();
            notes = "";
            for (int i = 0; i < total; i++) {
                HealthDataNotesData note = tagList.get(i);
                if (!TextUtils.isEmpty(note.getNotesId())) {
                    if (note.isSelected()) {
                        notes += note.getNotesId() + ",";
                    }
                }
            }
        }
    }

    /**
     * Stores the arguments in static fields and then starts the activity; onCreate depends on
     * these being set first.
     */
    public static void action2HealthMemoActivity(Context context, String mType, String mServiceId, String mMemos, int mFrom) {
        HealthMemoActivity.mType = mType;
        HealthMemoActivity.mServiceId = mServiceId;
        HealthMemoActivity.mFrom = mFrom;
        HealthMemoActivity.mMemos = mMemos;

        Intent intent = new Intent(context, HealthMemoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Example: tags 3 and 5 with text "tired" give "3,5#tired"; tags only give "3,5#";
            // text only gives "#tired"; with neither the value is "#" and is reset to "" below.
            case R.id.btn_save:
                getNotes(notesLst);
                if (notes.endsWith(",")) {
                    notes = notes.substring(0, notes.length() - 1);
                }

                if (!TextUtils.isEmpty(et_memo.getText().toString().trim())) {
                    notes = notes + "#" + et_memo.getText().toString().trim();
                } else {
                    notes = notes + "#";
                }

                if (TextUtils.isEmpty(notes) || "#".equals(notes)) {
                    notes = "";
                }

                CLog.e("btn_save=======", "" + notes);

                // A pending server call keeps the screen open behind a wait dialog;
                // onUpdateHdNotesSucc or onUpdateHdNotesFail removes the observer and closes the
                // dialog.
                if (mFrom == 2) {
                    HaloToast.showNewWaitDialog(this, false, "请稍候...");
                    HealthNotesLogic.getInstance().addObserver(this);
                    HealthNotesLogic.getInstance().updateHdNotes(mServiceId, notes, HealthToolUtil.getNoteType(mType));
                    // Save observers are told in onUpdateHdNotesSucc if the server accepts the
                    // notes.
                } else {
                    // Save observers receive the string even though finish has already been
                    // requested, because finish does not stop this method.
                    finish();
                    HealthNotesSaveLogic.getInstance().onBtnSaveClick(notes);
                }

                break;

            case R.id.btn_title_left:
                HealthMemoActivity.this.finish();
                break;

            default:
                break;
        }
    }

    /**
     * Fetch results are ignored here; this activity acts only on update results.
     */
    @Override
    public void onGetHealthDataNotesSucc(HealthDataNotesEntity data) {

    }

    @Override
    public void onGetHealthDataNotesFail(int retCode, String retMsg) {

    }

    /**
     * Rewrites the locally cached record value with the new memo, using the same string that was
     * sent, before telling save observers and closing.
     */
    @Override
    public void onUpdateHdNotesSucc(BaseEntity entity) {
        HaloToast.dismissWaitDialog();

        HealthNotesLogic.getInstance().removeObserver(this);

        if (!TextUtils.isEmpty(entity.getMessage())) {
            Toast.makeText(this, entity.getMessage(), Toast.LENGTH_SHORT).show();
        }

        CLog.e("btn_save=======", "onUpdateHdNotesSucc");
        DownItem checkItem = TrendAndStaticLogic.getInstance().getByServerId(mServiceId);

        // For most types the memo replaces one '|'-separated field of the record value; for SP it
        // becomes the whole value.
        String newSourceVal = HealthNotesSaveLogic.getInstance().getUpdatedValue(mType, checkItem, notes);

        TrendAndStaticLogic.getInstance().updateNotesByServerId(mServiceId, newSourceVal);

        HealthNotesSaveLogic.getInstance().onBtnSaveClick(notes);

        finish();
    }

    /**
     * The screen stays open after a failure, so the user can edit the memo and save again.
     */
    @Override
    public void onUpdateHdNotesFail(int retCode, String retMsg) {
        HaloToast.dismissWaitDialog();
        HealthNotesLogic.getInstance().removeObserver(this);
        if (!TextUtils.isEmpty(retMsg)) {
            Toast.makeText(this, retMsg, Toast.LENGTH_SHORT).show();
        }
    }
}
