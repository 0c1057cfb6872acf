/*
 * Shows the service items of one card service as a vertical list. The data comes from static
 * fields that the launcher method sets before it starts the screen. onCreate closes the screen at
 * once when no services were set. Otherwise it binds the views and loads the items into the
 * adapter. Each row's label and tap action depend on the item type and on the status of the whole
 * service. Type 1 opens the item URL in the web view. Type 2 sends the user to the web view, the
 * device binding screen or the bind screen, depending on status 1, 2 or 3.
 */
package com.vellator.lovehealth.healthCard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.HealthCardEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.setting.DeviceBindXinruishiActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HealthRoomActivity extends BaseForegroundAdActivity implements BaseRecyclerViewAdapter.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.btn_title_left)
    TextView btnBack;

    @BindView(R.id.text_title_center)
    TextView btnCenter;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private HealthRoomAdapter adapter;

    /**
     * Passed through a static field instead of the Intent, so it lives as long as the process;
     * each launch overwrites it, and every instance reads the latest value.
     */
    private static HealthCardEntity.Data.Card.Services mItems;

    /**
     * Card id that goes only to the device binding screen on status 2; it is set together with
     * mItems.
     */
    private static String mCardId;

    /**
     * Opening this screen any other way leaves mItems as it was, so onCreate either closes at once
     * or shows the services from the last launch.
     */
    public static void action2HealthRoomActivity(Context context, HealthCardEntity.Data.Card.Services items, String cardId){
        mItems = items;
        mCardId = cardId;
        context.startActivity(new Intent(context, HealthRoomActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No services were ever handed over. finish() inside onCreate skips onResume, so the
        // adapter is never touched while it is still null.
        if(mItems == null){
            finish();
            return;
        }
        setContentView(R.layout.activity_health_room);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws every row on each return to the screen, so labels match the current
        // serviceStatus of the shared mItems.
        adapter.notifyDataSetChanged();
    }

    private void init(){
        btnCenter.setText(getString(R.string.health_room));
        btnBack.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new HealthRoomAdapter(this);
        recyclerView.setAdapter(adapter);

        // Runs after setAdapter so that refresh's notifyDataSetChanged reaches the attached
        // RecyclerView.
        adapter.refresh(mItems.items);
        adapter.setOnItemClickListener(this);

    }

    public class HealthRoomAdapter extends BaseRecyclerViewAdapter<HealthCardEntity.Data.Card.Services.Item, BaseRecyclerViewViewHolder> {

        public HealthRoomAdapter(Context context) {
            super(context);
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_health_room_adapter;
        }

        @Override
        public int getType(int position) {
            // There is one view type, so getLayoutId always gets 0 and returns the same row
            // layout.
            return 0;
        }

        @Override
        public void refresh(List<HealthCardEntity.Data.Card.Services.Item> datas) {
            // A non-empty list replaces the rows. A null or empty list keeps the old rows and only
            // redraws them: for example, refreshing 3 items and then an empty list still shows 3
            // rows.
            if(datas != null && datas.size() > 0){
                clear();
                mDatas.addAll(datas);
            }
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseRecyclerViewViewHolder holder, HealthCardEntity.Data.Card.Services.Item item, int position) {
            ImageLoader.getInstance().displayImage(item.itemLogo, holder.getImageView(R.id.item_img));

            holder.getTextView(R.id.item_name).setText(item.itemName);

            // Type 1 rows always show the watch label. For other types the label comes from the
            // status of the whole service, not of the item. Status 1, or any status not listed,
            // clears the text.
            if(item.itemType == 1){
                holder.getTextView(R.id.item_state).setText(getString(R.string.wacth));
            }else {
                holder.getTextView(R.id.item_state).setText("");
                switch (mItems.serviceStatus){
                    case 1:
                        break;
                    case 2:
                        holder.getTextView(R.id.item_state).setText(getString(R.string.wait_bind));
                        break;
                    case 3:
                        holder.getTextView(R.id.item_state).setText(getString(R.string.bind));
                        break;
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes mItems.items directly, because the adapter was filled from that
        // same list in the same order.
        HealthCardEntity.Data.Card.Services.Item items = mItems.items.get(position);

        // Item types other than 1 and 2, and service statuses other than 1 to 3, do nothing on
        // tap.
        if(items.itemType == 1){
            VellatorMallWebviewActivity.actionToVellatorMallActivity(this, items.itemUrl);
        }else if(items.itemType == 2){
            switch (mItems.serviceStatus){
                case 1:
                    VellatorMallWebviewActivity.actionToVellatorMallActivity(this, items.itemUrl);
                    break;
                case 2:
                    // Status 2 opens the device binding screen with the service detail URL, the
                    // item's logo, URL, address and phone, the service id, the cached user's
                    // person id and the card id.
                    DeviceBindXinruishiActivity.actionToDeviceBindXinruishiActivity(this,6,
                            mItems.detailUrl,
                            items.itemLogo,
                            items.itemUrl,
                            items.itemAddress,
                            items.itemMobile,
                            mItems.serviceId,
                            HealthApplication.mUserCache.getPersonId(),
                            mCardId, mItems);
                    break;
                case 3:
                    // Status 3 opens the bind screen with the same item and service data but
                    // without the person id and card id.
                    XinRuiShiBindActivity.action2XinRuiShiBindActivity(HealthRoomActivity.this,  mItems.detailUrl,
                            items.itemLogo,
                            items.itemUrl,
                            items.itemAddress,
                            items.itemMobile,
                            mItems.serviceId, mItems);
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered, so it is the only id handled.
        switch (v.getId()){
            case R.id.btn_title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        // Page name given to the base class for its page statistics.
        return "健康小屋界面";
    }

    @Override
    protected boolean showForegroundAd() {
        // Turns on the base class's foreground ad for this screen.
        return true;
    }
}
