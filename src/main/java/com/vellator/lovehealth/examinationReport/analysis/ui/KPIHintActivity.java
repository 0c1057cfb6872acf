/*
 * Shows a list of hint entries, each a name and a description, for one examination item. onCreate
 * reads the item id from the intent, looks up the cached entity for it in the app cache and hands
 * its result description list to the adapter. When there is no such list, it builds an empty
 * adapter instead. initView then sets the title and attaches the adapter to the list.
 */
package com.vellator.lovehealth.examinationReport.analysis.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.ExaminationItemDetailRelativeEntity;
import com.sydevex.baseframework.entity.ExaminationListDetailRelativeEntity;

import java.util.ArrayList;

public class KPIHintActivity extends BaseActivity implements View.OnClickListener{
    private ListView mListView = null;
    private APIHintAdapter mAdapter = null;
    private ExaminationListDetailRelativeEntity mKPIData = null;
    private String mItemId = "";
    private TextView mTitleCenter = null;
    private TextView mTitleLeft = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kpihint);
        mItemId = getIntent().getStringExtra("item_id");
        // The lookup passes the item id and the second argument 2, and the result is cast to
        // ExaminationListDetailRelativeEntity, so the entry stored there must be of that type.
        mKPIData = (ExaminationListDetailRelativeEntity) HealthApplication.mAPPCache.getReportItemDetail(mItemId, 2);
        // The adapter gets data only when the description list exists and is non-empty; in every
        // other case mData stays null.
        if(mKPIData != null  && mKPIData.getData() != null
                && mKPIData.getData().getItemResultDesc() != null
                && mKPIData.getData().getItemResultDesc() .size() > 0) {
            mAdapter = new APIHintAdapter(mKPIData.getData().getItemResultDesc());
        } else {
            mAdapter = new APIHintAdapter();
        }

        initView();
    }
    private void initView() {
        mTitleCenter = (TextView) findViewById(R.id.text_title_center);
        mTitleLeft = (TextView) findViewById(R.id.btn_title_left);
        mTitleLeft.setOnClickListener(this);
        mTitleCenter.setText(getResources().getString(R.string.str_kpi_hint));
        mListView = (ListView) findViewById(R.id.hint_list);
        mListView.setAdapter(mAdapter);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.btn_title_left:
            finish();
            break;
            default:
                break;
        }

    }
    /**
     * Caches one row's title, content and divider views.
     */
    class ViewHolder {

        TextView titleTV;
        TextView contentTV;
        View line;
    }
    class APIHintAdapter extends BaseAdapter{
        private ArrayList<ExaminationItemDetailRelativeEntity.ItemResultDesc> mData = null;
        public APIHintAdapter() {

        }

        public APIHintAdapter(ArrayList<ExaminationItemDetailRelativeEntity.ItemResultDesc> data) {
            mData = data;
        }

        @Override
        public int getCount() {
            // With no data the count is 0, so the ListView never calls getView, which reads mData
            // without a null check.
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // With no data, a placeholder Integer 0 is returned instead of an item.
            return mData != null ? mData.get(position) : Integer.valueOf(0);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are recycled: a row is inflated and its views cached in a ViewHolder tag only
            // when no old row is offered.
            if (convertView == null) {
                convertView = LayoutInflater.from(KPIHintActivity.this).inflate(R.layout.kpi_hint_item, null);
                viewHolder = new ViewHolder();
                viewHolder.titleTV = (TextView) convertView.findViewById(R.id.hint_title);
                viewHolder.contentTV = (TextView) convertView.findViewById(R.id.hint_content);
                viewHolder.line = convertView.findViewById(R.id.id_line);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.titleTV.setText(mData.get(position).getName());
            viewHolder.contentTV.setText(mData.get(position).getDesc());
            // The divider is hidden only on the last row. For example, with four entries, position
            // 3 hides it and positions 0 to 2 show it. The else branch is needed because a
            // recycled last row would otherwise keep its line hidden.
            if(mData.size() - 1 == position) {
                viewHolder.line.setVisibility(View.GONE);
            } else {
                viewHolder.line.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }
}
