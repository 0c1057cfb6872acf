/*
 * Screen for reordering records. onCreate binds the layout and builds a SignDragAdapter over
 * mData. It calls setDrag before setAdapter, then initData fills mData and notifies. The title bar
 * shows my_record in the centre and no right texts; the left button closes the screen.
 */
package com.vellator.lovehealth.healthTool.main;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sydevex.baseframework.entity.RecordEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.databinding.ActivitySignRankingBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 编辑排版签
 */
public class SignRankingActivity extends BaseForegroundAdActivity implements ITitleLayoutNew {

    /**
     * The adapter is built over this list, and initData adds to it afterwards before notifying.
     */
    private final List<RecordEntity> mData = new ArrayList<>();
    private ActivitySignRankingBinding binding;

    @Override
    public String getBaiduCountPageName() {
        return getString(R.string.sign_rangking);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity itself serves as the title view model through ITitleLayoutNew.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sign_ranking);
        binding.setTitleViewModel(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SignDragAdapter markAdapter = new SignDragAdapter(mData);
        // The drag helper is attached before any rows exist, so every bound handle has a helper to
        // call.
        markAdapter.setDrag(binding.recyclerView);
        binding.recyclerView.setAdapter(markAdapter);
        initData();
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    /**
     * Visible records come first, then hidden ones. This matches the hide-flag split that
     * SignDragAdapter.saveSort writes back after a drag.
     */
    private void initData() {
        List<RecordEntity> signRank = MyRecordLogic.getInstance().getSignRank();
        mData.addAll(signRank);
        List<RecordEntity> signOtherRank = MyRecordLogic.getInstance().getSignOtherRank();
        mData.addAll(signOtherRank);
        binding.recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public String centerText() {
        return getString(R.string.my_record);
    }

    @Override
    public String rightText() {
        // Both right texts are null, so the right actions have no label and onRightClick does
        // nothing.
        return null;
    }

    @Override
    public String rightText2() {
        return null;
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View v) {

    }
}
