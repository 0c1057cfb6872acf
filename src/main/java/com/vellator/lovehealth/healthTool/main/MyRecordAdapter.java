/*
 * Binds health records to rows of one list layout. refresh, add and clear change the shared mDatas
 * and then rebind every row. convert hands each row to the static recordAdapter, so other screens
 * can bind the same layout with their own row count and home flag. recordAdapter first calls
 * common to set the icon, name, time, result badge and click target. It then picks a number format
 * by record type and sends the row either to a per-type helper (bp, hr, whr, sleep, urine) or to a
 * shared branch that shows the value and unit. In most branches a zero value or empty text shows
 * the placeholder "-  ".
 */
package com.vellator.lovehealth.healthTool.main;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravodor.android.util.PrettyDateFormat;
import com.sydevex.baseframework.entity.RecordEntity;
import com.vellator.lovehealth.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.List;

/**
 * 记录列表适配器
 */
public class MyRecordAdapter extends CommonAdapter<RecordEntity> {

    /**
     * Every row uses the my_record_item layout, whose view ids are looked up in recordAdapter and
     * common.
     */
    public MyRecordAdapter(Context context, List<RecordEntity> datas) {
        super(context, R.layout.my_record_item, datas);
    }

    /**
     * Empties the list and then appends, so the rows end up exactly datas in its order. A full
     * rebind is used because common shows the bottom gap by position and item count.
     */
    public void refresh(List<RecordEntity> datas) {
        this.mDatas.clear();
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends a page of records. A full notifyDataSetChanged, not a range insert, is needed
     * because the old last row must hide its bottom gap once it is no longer last.
     */
    public void add(List<RecordEntity> datas) {
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Afterwards getItemCount is zero, so no rows are bound.
     */
    public void clear() {
        this.mDatas.clear();
        notifyDataSetChanged();
    }


    @Override
    protected void convert(ViewHolder holder, final RecordEntity item, int position) {
        // getItemCount is passed as size so common can find the last row; home is false for this
        // list.
        recordAdapter(mContext, holder, item, position, getItemCount(), false);
    }

    /**
     * 绑定单条记录的视图
     */
    public static void recordAdapter(final Context context, ViewHolder holder, final RecordEntity item, final int position, final int size, boolean home) {
        // Static so any holder built from the same layout can be bound. size is the total row
        // count used for the last-row check in common.
        common(context, holder, item, position, size, home);
        TextView tvValueView = holder.getView(R.id.tv_record_value);
        TextView tvValueView1 = holder.getView(R.id.tv_record_value1);
        TextView tvUnitView = holder.getView(R.id.tv_record_value_unit);
        TextView tvUnitView1 = holder.getView(R.id.tv_record_value_unit1);
        TextView tvValueView2 = holder.getView(R.id.tv_record_value2);
        // Chooses the format by type. BMI, GLU and BT use one decimal: 5.64 becomes "5.6". BP, AU,
        // SP, ECG, SPO2, WHR and BA use whole numbers: 80.4 becomes "80". BLOODFAT, URINE, SLEEP,
        // HR and STRESS use two decimals: 0.5 becomes "0.50". Any other type uses "##0.0". Only
        // the shared branch, bp and the default branch read it.
        DecimalFormat bmiDecimalFormat = null;
        if ("BMI".equals(item.getType())) {
            bmiDecimalFormat = new DecimalFormat("0.0");
        } else if ("BP".equals(item.getType())) {
            bmiDecimalFormat = new DecimalFormat("###");
        } else if ("GLU".equals(item.getType())) {//血糖
            bmiDecimalFormat = new DecimalFormat("0.0");
        } else if ("AU".equals(item.getType())) {//血尿酸
            bmiDecimalFormat = new DecimalFormat("###");
        } else if ("SP".equals(item.getType())) {//肺活量
            bmiDecimalFormat = new DecimalFormat("###");
        } else if ("BT".equals(item.getType())) {//体温
            bmiDecimalFormat = new DecimalFormat("0.0");
        } else if ("ECG".equals(item.getType())) {//心电
            bmiDecimalFormat = new DecimalFormat("###");
        } else if ("SPO2".equals(item.getType())) {//血氧
            bmiDecimalFormat = new DecimalFormat("###");
        } else if ("WHR".equals(item.getType())) {//腰臀比
            bmiDecimalFormat = new DecimalFormat("###");
        } else if ("BLOODFAT".equals(item.getType())) {//血脂四项
            bmiDecimalFormat = new DecimalFormat("##0.00");
        } else  if ("URINE".equals(item.getType())) {//尿常规
            bmiDecimalFormat = new DecimalFormat("##0.00");
        }  else  if ("SLEEP".equals(item.getType())) {//睡眠
            bmiDecimalFormat = new DecimalFormat("##0.00");
        }else  if ("HR".equals(item.getType())) {//心率
            bmiDecimalFormat = new DecimalFormat("##0.00");
        }else  if ("STRESS".equals(item.getType())) {//压力
            bmiDecimalFormat = new DecimalFormat("##0.00");
        }else  if ("BA".equals(item.getType())) {//呼吸率
            bmiDecimalFormat = new DecimalFormat("###");
        } else {
            bmiDecimalFormat = new DecimalFormat("##0.0");
        }
        // Holders are recycled, so all five views are reset before the switch. Without this, a row
        // that once showed sleep minutes, a unit or a sub-tip would keep them. Branches only turn
        // views back on when they have content.
        tvValueView.setVisibility(View.VISIBLE);
        tvValueView1.setVisibility(View.GONE);
        tvValueView2.setVisibility(View.GONE);
        tvUnitView.setVisibility(View.GONE);
        tvUnitView1.setVisibility(View.GONE);
        // Unlike the equals chain above, switching on a String throws NullPointerException when
        // the type is null.
        switch (item.getType()) {
            case "AU"://血尿酸
            case "SP"://肺活量
            case "BMI":
            case "BT"://体温
            case "ECG":
            case "GLU"://血糖
            case "SPO2"://血氧
            case "BLOODFAT"://血脂四项
                // A zero value counts as no measurement: the placeholder shows and the sub-tip
                // stays hidden from the reset. The unit still shows whenever it is non-empty.
                if (item.getValue() == 0) {
                    tvValueView.setText("-  ");
                } else {
                    tvValueView.setText(bmiDecimalFormat.format(item.getValue()));
                    if (!TextUtils.isEmpty(item.getSubTips())) {
                        tvValueView2.setVisibility(View.VISIBLE);
                        tvValueView2.setText(item.getSubTips());
                    } else {
                        tvValueView2.setVisibility(View.GONE);
                    }
                }
                if (!TextUtils.isEmpty(item.getValueUnit())) {
                    tvUnitView.setVisibility(View.VISIBLE);
                    tvUnitView.setText(item.getValueUnit());
                } else {
                    tvUnitView.setVisibility(View.GONE);
                }
                break;
            // The row reads systolic over diastolic from value2 and value, for example 120 and 80
            // give "120/80".
            case "BP":
                // 血压
                bp(item, tvValueView, tvUnitView, tvValueView2, bmiDecimalFormat);
                break;
            case "HR":
            case "STRESS":
                // Both types show the itemValue text instead of a formatted number, so the format
                // chosen above is not used for them.
                hr( item, tvValueView, tvUnitView, tvValueView2);
                break;
            case "WHR"://腰臀比
                whr( item, tvValueView, tvUnitView, tvValueView2);
                break;
            case "SLEEP"://睡眠
                sleep(item, tvValueView,tvValueView1,tvUnitView,tvUnitView1);
                break;
            case "URINE"://尿常规
                urine(item, tvValueView,tvValueView2);
                break;
            default:
                // Types without a case, such as BA, set only the value text; unit and sub-tip stay
                // hidden from the reset.
                tvValueView.setText(item.getValue() == 0 ? "-  " : bmiDecimalFormat.format(item.getValue()));
                break;
        }
    }

    /**
     * Shows the itemValue text when present. With no itemValue but a date, it shows the
     * placeholder and the sub-tip. With neither, the sub-tip is hidden. In the first two cases the
     * sub-tip view is made visible even if its text is empty.
     */
    private static void urine( RecordEntity item, TextView tvValue,TextView tvSubtip) {
        //尿常规
        if (!TextUtils.isEmpty(item.getItemValue())) {
            String itemValue = item.getItemValue();
            tvValue.setText(itemValue);
            tvSubtip.setVisibility(View.VISIBLE);
            tvSubtip.setText(item.getSubTips());
        } else if(!TextUtils.isEmpty(item.getDate())){
            tvValue.setText("-  ");
            tvSubtip.setVisibility(View.VISIBLE);
            tvSubtip.setText(item.getSubTips());
        }else{
            tvValue.setText("-  ");
            tvSubtip.setVisibility(View.GONE);
        }
    }


    private static void whr( RecordEntity item, TextView tvValue, TextView tvUnitView, TextView tvValueView2) {
        //腰臀比
        DecimalFormat whrDecimalFormat = new DecimalFormat("###");
        tvValueView2.setVisibility(View.VISIBLE);
        // value2 is labelled 腰围 and value 臀围, both as whole numbers with "--" for zero, for
        // example "腰围:80 / 臀围:95".
        tvValueView2.setText(String.format("腰围:%s / 臀围:%s", item.getValue2() == 0 ? "--" : whrDecimalFormat.format(item.getValue2()), item.getValue() == 0 ? "--" : whrDecimalFormat.format(item.getValue())));
        // This overrides the VISIBLE set above: the line is hidden only when both measurements are
        // zero.
        tvValueView2.setVisibility(item.getValue2() == 0 && item.getValue() == 0 ? View.GONE : View.VISIBLE);
        // rate is stored in hundredths, so 85 shows as "0.85". The unit view is never shown for
        // this type.
        tvValue.setText(new DecimalFormat("0.00").format(item.getRate() / 100.0));
        // A zero rate overrides everything set above: the placeholder shows and the waist/hip line
        // is hidden.
        if (item.getRate() == 0) {
            tvValue.setText("-  ");
            tvValueView2.setVisibility(View.GONE);
        }
    }

    private static void bp(RecordEntity item, TextView tvValue, TextView tvUnitView, TextView tvValueView2, DecimalFormat bmiDecimalFormat) {
        // Either pressure being zero counts as missing, even if the other is present.
        if (item.getValue2() == 0.0 || item.getValue() == 0.0) {
            tvValue.setText("-  ");
        } else {
            tvValue.setText(MessageFormat.format("{0}/{1}", bmiDecimalFormat.format(item.getValue2()), bmiDecimalFormat.format(item.getValue())));
            if (!TextUtils.isEmpty(item.getSubTips())) {
                tvValueView2.setVisibility(View.VISIBLE);
                tvValueView2.setText(item.getSubTips());
            } else {
                tvValueView2.setVisibility(View.GONE);
            }
        }
        // The unit is shown even when the reading is missing.
        if (!TextUtils.isEmpty(item.getValueUnit())) {
            tvUnitView.setVisibility(View.VISIBLE);
            tvUnitView.setText(item.getValueUnit());
        } else {
            tvUnitView.setVisibility(View.GONE);
        }
    }

    private static void hr( RecordEntity item, TextView tvValue, TextView tvUnitView, TextView tvValueView2) {
        // A literal "0" counts as missing, the same as empty text.
        if (!TextUtils.isEmpty(item.getItemValue()) && !"0".equals(item.getItemValue())) {
            String itemValue = item.getItemValue();
            tvValue.setText(itemValue);
            if (!TextUtils.isEmpty(item.getSubTips())) {
                tvValueView2.setVisibility(View.VISIBLE);
                tvValueView2.setText(item.getSubTips());
            } else {
                tvValueView2.setVisibility(View.GONE);
            }
        } else {
            tvValue.setText("-  ");
        }
        if (!TextUtils.isEmpty(item.getValueUnit())) {
            tvUnitView.setVisibility(View.VISIBLE);
            tvUnitView.setText(item.getValueUnit());
        } else {
            tvUnitView.setVisibility(View.GONE);
        }
    }

    private static void sleep( RecordEntity item, TextView tvValue,TextView tvValue1, TextView tvUnitView, TextView tvUnitView1) {
        try {
            // itemValue holds minutes: "450" gives 450 / 60 = 7 小时 and 450 % 60 = 30 分钟.
            if (!TextUtils.isEmpty(item.getItemValue())) {
                tvUnitView.setVisibility(View.VISIBLE);
                tvUnitView1.setVisibility(View.VISIBLE);
                tvValue1.setVisibility(View.VISIBLE);
                tvUnitView.setText("小时");
                tvUnitView1.setText("分钟");
                int hours = Integer.parseInt(item.getItemValue()) / 60;
                int minute = Integer.parseInt(item.getItemValue()) % 60;

                tvValue.setText(String.valueOf(hours));
                tvValue1.setText(String.valueOf(minute));
            } else {
                tvUnitView.setVisibility(View.GONE);
                tvUnitView1.setVisibility(View.GONE);
                tvValue1.setVisibility(View.GONE);
                tvValue.setText("-  ");
                tvValue1.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            tvUnitView.setVisibility(View.GONE);
            tvUnitView1.setVisibility(View.GONE);
            tvValue1.setVisibility(View.GONE);
            tvValue.setText("-  ");
        }
    }

    private static void common(final Context context, ViewHolder holder, final RecordEntity item, final int position, final int size, boolean home) {
        // Fills the shared part of the row. It runs before the type switch in recordAdapter.
        View ll_record = holder.getView(R.id.ll_record);
        View view_gap_bottom = holder.getView(R.id.view_gap_bottom);
        ImageView iv_record_type = holder.getView(R.id.iv_record_type);
        TextView tv_record_type = holder.getView(R.id.tv_record_type);
        TextView tv_record_name = holder.getView(R.id.tv_record_name);
        TextView tv_record_result = holder.getView(R.id.tv_record_result);
        TextView tv_record_time = holder.getView(R.id.tv_record_time);
        // A tap opens the screen MyRecordLogic picks for the record type.
        ll_record.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyRecordLogic.getInstance().toAnyWhere(context, item.getType());
            }
        });
        // The bottom gap shows only under the last row, position size - 1.
        if (position == size - 1) {
            view_gap_bottom.setVisibility(View.VISIBLE);
        } else {
            view_gap_bottom.setVisibility(View.GONE);
        }
        iv_record_type.setImageResource(item.icon);
        tv_record_name.setText(item.getName());
        if ("SP".equals(item.getType())) {
            tv_record_type.setVisibility(View.VISIBLE);
            tv_record_type.setText(item.getSpecType());
        } else {
            tv_record_type.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getDate())) {
            // Date strings longer than ten characters are parsed with PrettyDateFormat.sf, shorter
            // ones with sdf. The parsed date is then rendered by formatTime.
            String formatterStr = PrettyDateFormat.sdf;
            if (item.getDate().length() > 10) {
                formatterStr = PrettyDateFormat.sf;
            }
            tv_record_time.setVisibility(View.VISIBLE);
            tv_record_time.setText(PrettyDateFormat.formatTime(PrettyDateFormat.stringToDate(item.getDate(), formatterStr)));
            if (!TextUtils.isEmpty(item.getResult())) {
                tv_record_result.setVisibility(View.VISIBLE);
                tv_record_result.setText(item.getResult());
                // The gray shape is set again on every bind so a recycled row does not keep an
                // earlier tint. mutate gives this view its own drawable, so setColor does not
                // recolor other rows that share the same shape. With no colour id above zero, the
                // badge stays gray.
                tv_record_result.setBackgroundResource(R.drawable.shape_gray_corner_4);
                if (item.getColorResId() > 0) {
                    ((GradientDrawable) tv_record_result.getBackground().mutate()).setColor(context.getResources().getColor(item.getColorResId()));
                }
            } else {
                tv_record_result.setVisibility(View.GONE);
            }
        } else {
            // With no date there is no result badge. AU, BP, GLU, BMI, SP, WHR and BLOODFAT rows
            // show the record_now2 string in the time slot. Other types hide and clear it.
            tv_record_result.setVisibility(View.GONE);
            if ("AU".equals(item.getType())
                    || "BP".equals(item.getType()) || "GLU".equals(item.getType())
                    || "BMI".equals(item.getType()) || "SP".equals(item.getType())
                    || "WHR".equals(item.getType()) || "BLOODFAT".equals(item.getType())) {
                tv_record_time.setVisibility(View.VISIBLE);
                tv_record_time.setText(context.getString(R.string.record_now2));
            } else {
                tv_record_time.setVisibility(View.GONE);
                tv_record_time.setText("");
            }

        }
    }

}
