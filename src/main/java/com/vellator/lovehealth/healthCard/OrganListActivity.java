/*
 * Receives a service's items as a serializable extra, together with a title. Each centre's logo,
 * name and address are shown in a RecyclerView through the inner adapter. A tap is routed by how
 * many packages the centre lists. mItems is both what the adapter shows and what onItemClick
 * indexes, so row positions match list positions.
 */
package com.vellator.lovehealth.healthCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydevex.baseframework.entity.HealthCardEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the examination centres (items) of a health card service. A centre with one package opens
 * that package's page; a centre with several opens the package picker.
 */
public class OrganListActivity extends BaseForegroundAdActivity
        implements BaseRecyclerViewAdapter.OnItemClickListener, View.OnClickListener {

    private TextView btnBack;
    private TextView textTitle;
    private RecyclerView recyclerView;

    private ArrayList<HealthCardEntity.Data.Card.Services.Item> mItems;

    public static void action2OrganListActivity(Context context,
                                                ArrayList<HealthCardEntity.Data.Card.Services.Item> items,
                                                String title) {
        Intent intent = new Intent(context, OrganListActivity.class);
        // The list travels as a Serializable extra, which onCreate reads back with
        // getSerializableExtra and an unchecked cast.
        intent.putExtra("items", items);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organ_list);
        btnBack = (TextView) findViewById(R.id.btn_title_left);
        textTitle = (TextView) findViewById(R.id.text_title_center);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The cast is unchecked, which the suppression on onCreate covers. A missing extra gives
        // null, and refresh then leaves the list empty.
        mItems = (ArrayList<HealthCardEntity.Data.Card.Services.Item>) getIntent().getSerializableExtra("items");
        textTitle.setText(getIntent().getStringExtra("title"));
        btnBack.setOnClickListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        OrganListAdapter adapter = new OrganListAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        adapter.refresh(mItems);
    }

    @Override
    public void onItemClick(View view, int position) {
        HealthCardEntity.Data.Card.Services.Item item = mItems.get(position);
        // With lists null or empty, the centre's own itemUrl opens. With one package, that
        // package's listUrl opens directly. With three packages, for example, the picker opens
        // with all three.
        if (null == item.lists || item.lists.size() == 0) {
            VellatorMallWebviewActivity.actionToVellatorMallActivity(this, item.itemUrl);
        } else if (item.lists.size() == 1) {
            VellatorMallWebviewActivity.actionToVellatorMallActivity(this, item.lists.get(0).listUrl);
        } else {
            // The third argument is the picker's heading.
            PhysicalExaminationActivity.action2PhysicalExaminationActivity(this, item.lists, "选择体检套餐");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button uses this listener.
        finish();
    }

    public class OrganListAdapter extends BaseRecyclerViewAdapter<HealthCardEntity.Data.Card.Services.Item, BaseRecyclerViewViewHolder> {

        public OrganListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_organ_list;
        }

        @Override
        public int getType(int position) {
            // Every row uses the same view type and the same layout.
            return 0;
        }

        @Override
        public void refresh(List<HealthCardEntity.Data.Card.Services.Item> datas) {
            // Null or empty input keeps the current rows instead of clearing them, and the adapter
            // is still notified. For example, three rows followed by refresh(empty) still shows
            // three rows.
            if (datas != null && datas.size() > 0) {
                clear();
                // mDatas is the inherited list of rows that convert draws from.
                mDatas.addAll(datas);
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseRecyclerViewViewHolder holder, HealthCardEntity.Data.Card.Services.Item item, int position) {
            // The logo is loaded asynchronously by Universal Image Loader into the row's image
            // view.
            ImageLoader.getInstance().displayImage(item.itemLogo, holder.getImageView(R.id.item_img));
            holder.getTextView(R.id.item_name).setText(item.itemName);
            holder.getTextView(R.id.item_address).setText(item.itemAddress);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "体检中心列表界面";
    }

    @Override
    protected boolean showForegroundAd() {
        // No foreground ad on this screen.
        return false;
    }
}
