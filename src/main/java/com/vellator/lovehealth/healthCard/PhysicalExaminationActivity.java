/*
 * Shows the examination packages passed in through the intent and opens a package's page in the
 * mall web view when its row is tapped. action2PhysicalExaminationActivity stores the list and
 * title under the keys "lists" and "title", and onCreate reads them back by the same keys.
 * onCreate then binds the title and hands the list to the inner PackageAdapter. The list is also
 * kept in mLists, so a row position from the adapter indexes the element whose listUrl is opened.
 */
package com.vellator.lovehealth.healthCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.entity.HealthCardEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the examination packages of one centre; a tap opens the package's page.
 */
public class PhysicalExaminationActivity extends BaseForegroundAdActivity
        implements BaseRecyclerViewAdapter.OnItemClickListener, View.OnClickListener {

    private TextView btnBack;
    private TextView textTitle;
    private RecyclerView recyclerView;

    /**
     * The same list the adapter was filled from; onItemClick reads listUrl from it by row
     * position.
     */
    private ArrayList<HealthCardEntity.Data.Card.Services.Item.Lists> mLists;

    public static void action2PhysicalExaminationActivity(Context context,
                                                          ArrayList<HealthCardEntity.Data.Card.Services.Item.Lists> lists,
                                                          String title) {
        Intent intent = new Intent(context, PhysicalExaminationActivity.class);
        // ArrayList is Serializable, so the list goes in as a serializable extra, and each element
        // must be serializable too for the intent to be written.
        intent.putExtra("lists", lists);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical_examination);
        btnBack = (TextView) findViewById(R.id.btn_title_left);
        textTitle = (TextView) findViewById(R.id.text_title_center);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Unchecked cast back from the serializable extra, which is null if the caller put no
        // "lists" extra.
        mLists = (ArrayList<HealthCardEntity.Data.Card.Services.Item.Lists>) getIntent().getSerializableExtra("lists");
        textTitle.setText(getIntent().getStringExtra("title"));
        btnBack.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        PackageAdapter adapter = new PackageAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // The rows are filled last, after the adapter and its click listener are in place.
        adapter.refresh(mLists);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is the tapped row, which lines up with mLists because the adapter holds the
        // same elements in the same order.
        VellatorMallWebviewActivity.actionToVellatorMallActivity(this, mLists.get(position).listUrl);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so any click that reaches here
        // closes the screen.
        finish();
    }

    public class PackageAdapter extends BaseRecyclerViewAdapter<HealthCardEntity.Data.Card.Services.Item.Lists, BaseRecyclerViewViewHolder> {

        public PackageAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_physical_examination;
        }

        @Override
        public int getType(int position) {
            return 0;
        }

        @Override
        public void refresh(List<HealthCardEntity.Data.Card.Services.Item.Lists> datas) {
            // Only a non-empty list replaces the rows; a null or empty one leaves mDatas as it was
            // and still notifies.
            if (datas != null && datas.size() > 0) {
                clear();
                mDatas.addAll(datas);
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseRecyclerViewViewHolder holder, HealthCardEntity.Data.Card.Services.Item.Lists item, int position) {
            // Each row shows only the package name.
            holder.getTextView(R.id.item_name).setText(item.listName);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "体检套餐列表界面";
    }

    @Override
    protected boolean showForegroundAd() {
        // Returns false to the base activity's foreground-ad hook for this screen.
        return false;
    }
}
