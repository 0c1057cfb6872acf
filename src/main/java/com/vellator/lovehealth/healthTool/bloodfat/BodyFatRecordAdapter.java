/*
 * Backs the blood-fat entry form: the adapter owns four fixed items (TChol, Trig, HdlChol,
 * CalcLdl), each with its unit and normal bounds. The hosting screen pushes each entered value in
 * through refresh(value, position). refresh stores the text and compares it with the bounds to
 * derive a status of 1, -1 or 0, then has the list redraw. getView shows either a grey prompt with
 * an edit icon for an empty value, or the value in large black text with an arrow chosen by that
 * status.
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
import java.util.ArrayList;
import java.util.List;

public class BodyFatRecordAdapter extends BaseAdapter {

    /**
     * Always four entries in initData order, so the position given to refresh runs from 0 (TChol)
     * to 3 (CalcLdl).
     */
    private final List<SpecificValueItem> items = new ArrayList<>();
    private final Context mContext ;

    public BodyFatRecordAdapter(Context context) {
        mContext = context;
        initData();
    }

    /**
     * Bounds are kept as strings and parsed on every refresh and bind; CalcLdl's low of 0.00 means
     * only a negative entry can give it status -1.
     */
    private void initData() {
        //------------------tc-----------------------//
        SpecificValueItem item1 = new SpecificValueItem();
        item1.setItemId("TChol");
        item1.setName("总胆固醇");
        item1.setUnit("mmol/L");
        item1.setHight("5.70");
        item1.setLow("2.20");
        items.add(item1);
        //------------------tg-----------------------//
        SpecificValueItem item2 = new SpecificValueItem();
        item2.setItemId("Trig");
        item2.setName("甘油三酯");
        item2.setUnit("mmol/L");
        item2.setHight("1.70");
        item2.setLow("0.20");
        items.add(item2);
        //------------------hdl-----------------------//
        SpecificValueItem item3 = new SpecificValueItem();
        item3.setItemId("HdlChol");
        item3.setName("高密度脂蛋白");
        item3.setUnit("mmol/L");
        item3.setHight("1.70");
        item3.setLow("0.90");
        items.add(item3);
        //------------------ldl-----------------------//
        SpecificValueItem item4 = new SpecificValueItem();
        item4.setItemId("CalcLdl");
        item4.setName("低密度脂蛋白");
        item4.setUnit("mmol/L");
        item4.setHight("3.60");
        item4.setLow("0.00");
        items.add(item4);
    }

    /**
     * The position must be 0 to 3 or items.get throws. For example, "6.1" at 0 exceeds 5.70 and
     * gives 1, "0.1" at 1 is under 0.20 and gives -1, and a value equal to a bound stays 0.
     */
    public void refresh(String values, int position){
        SpecificValueItem specificValueItem = items.get(position);
        specificValueItem.setValues(values);
        //---------------状态判定------------------//
        String status = "0";
        // Empty or non-numeric input makes parsing throw, which leaves status at 0, so no arrow
        // shows while the raw text is still stored.
        try {
            float v = Float.parseFloat(values);
            float h = Float.parseFloat(specificValueItem.getHight());
            float l = Float.parseFloat(specificValueItem.getLow());
            if(v > h){
                status = "1";
            }else if(v < l){
                status =  "-1";
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        specificValueItem.setStatus(status);
        // Redraws every row, so the edited row picks up its new value styling and arrow.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SpecificValueItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bloodfat_record, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        SpecificValueItem item = getItem(position);
        DecimalFormat dfRange = new DecimalFormat("##0.00");
        // CalcLdl, and any other id, falls to the last branch.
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
        Typeface typeface1 = Typeface.createFromAsset(mContext.getAssets(), "font/HelveticaNeueLTPro-Th.otf");
        holder.tv_value.setTypeface(typeface1);
        // Both branches set text size, colour and the edit icon, because a recycled row still
        // carries the previous row's styling.
        if(TextUtils.isEmpty(item.getValues())) {
            holder.tv_value.setTextSize(14);
            holder.tv_value.setTextColor(mContext.getResources().getColor(R.color.cybase_gray_c));
            holder.iv_edit.setVisibility(View.VISIBLE);
            holder.tv_value.setText(R.string.please_input_result);
        }else{
            holder.tv_value.setTextSize(27);
            holder.tv_value.setTextColor(mContext.getResources().getColor(R.color.black));
            holder.iv_edit.setVisibility(View.GONE);
            try {
                holder.tv_value.setText(dfRange.format(Float.valueOf(item.getValues())));
            } catch (Exception e){
                holder.tv_value.setText(item.getValues());
            }
        }
        holder.tv_value_range.setTypeface(typeface1);
        holder.tv_value_unit.setText(item.getUnit());
        if(!TextUtils.isEmpty(item.getHight()) && !TextUtils.isEmpty(item.getLow())) {
            holder.tv_value_range.setVisibility(View.VISIBLE);
            holder.tv_value_range.setText("(" + dfRange.format(Float.valueOf(item.getLow())) + " - " + dfRange.format(Float.valueOf(item.getHight())) + ")");
        }else{
            holder.tv_value_range.setVisibility(View.INVISIBLE);
        }
        //---默认隐藏箭头---//
        holder.iv_arrow.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(item.getStatus())) {
            if (Float.parseFloat(item.getStatus()) < 0) {
                holder.iv_arrow.setVisibility(View.VISIBLE);
                holder.iv_arrow.setImageResource(R.drawable.arrow_down);
            } else if (Float.parseFloat(item.getStatus()) > 0) {
                holder.iv_arrow.setVisibility(View.VISIBLE);
                holder.iv_arrow.setImageResource(R.drawable.arrow_up);
            } else {
                holder.iv_arrow.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Finds the seven child views once per inflated row, so later binds reuse them through the
     * tag.
     */
    private static class ViewHolder {
        public TextView tv_name;
        public TextView tv_record_type;
        public TextView tv_value_range;
        public TextView tv_value;
        public TextView tv_value_unit;
        public ImageView iv_arrow;
        public ImageView iv_edit;

        public ViewHolder(View itemView) {
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_record_type = (TextView) itemView.findViewById(R.id.tv_record_type);
            tv_value = (TextView) itemView.findViewById(R.id.tv_value);
            tv_value_unit = (TextView) itemView.findViewById(R.id.tv_value_unit);
            iv_arrow = (ImageView) itemView.findViewById(R.id.iv_arrow);
            iv_edit = (ImageView) itemView.findViewById(R.id.iv_edit);
            tv_value_range = (TextView) itemView.findViewById(R.id.tv_value_range);
        }
    }
}
