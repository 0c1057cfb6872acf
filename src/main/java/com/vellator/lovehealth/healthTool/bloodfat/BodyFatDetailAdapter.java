/*
 * Renders a read-only list of blood-fat results, one row per SpecificValueItem, reusing row views
 * through a ViewHolder stored as each view's tag. For each row it picks a short label from the
 * item id and shows the value to two decimals when it parses. The normal range appears only when
 * both bounds exist, and the sign of the status picks an up arrow, a down arrow or none.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;

import java.text.DecimalFormat;
import java.util.List;

public class BodyFatDetailAdapter extends BaseAdapter {

    private List<SpecificValueItem> items;
    private Context mContext = null;

    public BodyFatDetailAdapter(Context context, List<SpecificValueItem> list) {
        // The caller's list is held by reference, so later changes to it appear after the adapter
        // is notified; getCount needs it to be non-null.
        items = list;
        mContext = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bloodfat_detail, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.tv_record_type = (TextView)view.findViewById(R.id.tv_record_type);
            holder.tv_value = (TextView) view.findViewById(R.id.tv_value);
            holder.tv_value_unit = (TextView) view.findViewById(R.id.tv_value_unit);
            holder.iv_arrow = (ImageView) view.findViewById(R.id.iv_arrow);
            holder.tv_value_range = (TextView)view.findViewById(R.id.tv_value_range);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SpecificValueItem item = (SpecificValueItem) getItem(position);
        DecimalFormat dfRange = new DecimalFormat("##0.00");
        // Any id other than the first three, unknown ones included, falls to the (LDL-C) label.
        if("TChol".equals(item.getItemId())){
            holder.tv_record_type.setText("(TC)");
        } else if ("Trig".equals(item.getItemId())){
            holder.tv_record_type.setText("(TG)");
        } else if ("HdlChol".equals(item.getItemId())) {
            holder.tv_record_type.setText("(HDL-C)");
        } else  {
            holder.tv_record_type.setText("(LDL-C)");
        }
        holder.tv_name.setText(item.getName());
        // The typeface is loaded from assets again each time a row is bound.
        Typeface typeface1=Typeface.createFromAsset(mContext.getAssets(), "font/HelveticaNeueLTPro-Th.otf");
        holder.tv_value.setTypeface(typeface1);
        // A numeric value shows two decimals, so 1.5 becomes 1.50; text that does not parse, such
        // as "<0.10", is shown as stored.
        try {
            holder.tv_value.setText(dfRange.format(Float.valueOf(item.getValues())));
        } catch (Exception e){
            holder.tv_value.setText(item.getValues());
        }
        holder.tv_value_range.setTypeface(typeface1);
        holder.tv_value_unit.setText(item.getUnit());
        // INVISIBLE rather than GONE keeps the range's space in the row when either bound is
        // missing.
        if(!TextUtils.isEmpty(item.getHight()) && !TextUtils.isEmpty(item.getLow())) {
            holder.tv_value_range.setVisibility(View.VISIBLE);
            holder.tv_value_range.setText("(" + dfRange.format(Float.valueOf(item.getLow())) + " - " + dfRange.format(Float.valueOf(item.getHight())) + ")");
        }else{
            holder.tv_value_range.setVisibility(View.INVISIBLE);
        }
        // Status sign picks the arrow: below zero points down, above zero points up, and zero or
        // an empty status hides it.
        if(!TextUtils.isEmpty(item.getStatus())) {
            if (Float.valueOf(item.getStatus()) < 0) {
                holder.iv_arrow.setVisibility(View.VISIBLE);
                holder.iv_arrow.setImageResource(R.drawable.arrow_down);
            } else if (Float.valueOf(item.getStatus()) > 0) {
                holder.iv_arrow.setVisibility(View.VISIBLE);
                holder.iv_arrow.setImageResource(R.drawable.arrow_up);
            } else {
                holder.iv_arrow.setVisibility(View.GONE);
            }
        } else {
            holder.iv_arrow.setVisibility(View.GONE);
        }
        return view;
    }

    private class ViewHolder {
        public TextView tv_name;
        public TextView tv_record_type;
        public TextView tv_value_range;
        public TextView tv_value;
        public TextView tv_value_unit;
        public ImageView iv_arrow;
    }

}
