/*
 * refresh replaces the adapter's list and redraws. getView fills each row with its 1-based number
 * and the evaluation's name.
 */
package com.vellator.lovehealth.main.healthrisk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.EvaluationItem;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

/**
 * Recommended evaluations on the health risk page, numbered from 1; a tap opens the evaluation's
 * url (handled by the page).
 */
public class RiskEvaluationAdapter extends BaseAdapter {
    private final Context mContext;
    private final ArrayList<EvaluationItem> mData = new ArrayList<>();

    public RiskEvaluationAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * data must not be null, because ArrayList.addAll throws on a null collection.
     */
    public void refresh(ArrayList<EvaluationItem> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps its layout, but both texts are rewritten on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_risk_recommand_eval, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.num)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.name)).setText(mData.get(position).getName());
        return convertView;
    }
}
