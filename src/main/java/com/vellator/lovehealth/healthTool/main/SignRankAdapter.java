/*
 * Shows records as a grid of tiles, with at most eight bound. The tile at position 7 is always a
 * "更多" tile that opens MyRecordActivity. refreshItems trims the list and replaces the data.
 * convert sets each tile's height from the screen width, then shows either a plain icon-and-name
 * tile or a data tile. The data tile is used when txtValue is present and
 * DateUtils.isSameYear2Month accepts the record's date. Sleep values are redrawn as hours and
 * minutes with size and colour spans. A record with dataChanged set pulses its second icon.
 */
package com.vellator.lovehealth.healthTool.main;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydevex.baseframework.entity.RecordEntity;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.vellator.lovehealth.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * desc   : 排版签markAdapter
 */
public class SignRankAdapter extends CommonAdapter<RecordEntity> {

    /**
     * Loaded once from assets and applied to the value text of every tile.
     */
    private final Typeface mTypeFace;

    public SignRankAdapter(Context context, int layoutId, List<RecordEntity> datas) {
        super(context, layoutId, datas);
        mTypeFace = Typeface.createFromAsset(context.getAssets(), "font/LeagueGothic-Regular.otf");
    }

    public void refreshItems(List<RecordEntity> datas) {
        // Keeps the first eight records. The eighth slot is drawn as the more tile, so at most
        // seven records show their own content.
        if (datas.size() > 8) {
            datas = datas.subList(0, 8);
        }
        this.mDatas.clear();
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, final RecordEntity item, final int position) {
        // Integer pixels: a 1080 px screen at density 3 gives (1080 - 195) / 4 = 221 px. Only the
        // height is set here.
        int itemWidth = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 65)) / 4;
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.height = itemWidth;
        holder.itemView.setLayoutParams(layoutParams);
        // Position 7 ignores the record stored there; it always shows the more tile.
        if (position == 7) {
            holder.setVisible(R.id.rl_mode_def, true);
            holder.setVisible(R.id.rl_mode_data, false);
            holder.setText(R.id.tv_name, "更多");
            holder.setImageResource(R.id.iv_icon, R.drawable.record_more);
        } else {
            TextView tvValue = holder.getView(R.id.tv_value);
            tvValue.setTypeface(mTypeFace);
            String date = item.getDate();
            // Falls back to the plain tile when there is no value text or the date check fails.
            if (TextUtils.isEmpty(item.txtValue) || !DateUtils.isSameYear2Month(date)) {
                holder.setVisible(R.id.rl_mode_def, true);
                holder.setVisible(R.id.rl_mode_data, false);
                holder.setText(R.id.tv_name, item.getName());
                holder.setImageResource(R.id.iv_icon, item.icon);
            } else {
                holder.setVisible(R.id.rl_mode_def, false);
                holder.setVisible(R.id.rl_mode_data, true);
                holder.setText(R.id.tv_name_2, item.getName());
                holder.setImageResource(R.id.iv_icon_2, item.icon2);
                holder.setText(R.id.tv_unit, item.getValueUnit());
                tvValue.setText(item.txtValue);
                // For SLEEP records this replaces the plain txtValue text set just above.
                setSleepData(item, tvValue);
            }
            View ivIcon2 = holder.getView(R.id.iv_icon_2);
            if (item.dataChanged && DateUtils.isSameYear2Month(date)) {
                // Each animator plays once and repeats three more times, and setDuration on the
                // set gives every child 800 ms. Alpha ends at 1f, so a pulsed icon ends fully
                // opaque. Without dataChanged and a matching date, the icon is dimmed to 0.3.
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(ivIcon2, "alpha", 1f, 0.3f, 1f, 0.3f);
                alphaAnim.setRepeatCount(3);
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(ivIcon2, "scaleX", 1f, 1.2f, 1f);
                scaleXAnim.setRepeatCount(3);
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(ivIcon2, "scaleY", 1f, 1.2f, 1f);
                scaleYAnim.setRepeatCount(3);
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
                animatorSet.setDuration(800);
                animatorSet.start();
            } else {
                ivIcon2.setAlpha(0.3f);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 7 opens the full record list; other tiles open the screen for their
                // type.
                if (position == 7) {
                    MyRecordActivity.actionToMyRecordActivity(mContext);
                } else {
                    MyRecordLogic.getInstance().toAnyWhere(mContext, item.getType());
                }
            }
        });
    }

    private void setSleepData(RecordEntity entity, TextView tvValue) {
        if (entity.getType().equals("SLEEP")) {//睡眠
            try {
                SpannableString spannableString;
                // txtValue holds minutes. For example, 450 gives "7h30m" and 45 gives "45m".
                // Digits get 21 dp in cybase_gray_3, and the "h" and "m" letters get 12 dp in
                // cybase_gray_6.
                int sleepValue = Integer.parseInt(entity.txtValue);
                int hours = sleepValue / 60;
                int minute = sleepValue % 60;
                if (hours == 0) {
                    String value = minute + "m";
                    spannableString = new SpannableString(value);

                    // With no hours, the span ends at length - 1 so only the trailing "m" falls
                    // outside the large style.
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 21), false), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 12), false), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.cybase_gray_3)), 0, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.cybase_gray_6)), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                } else {
                    String value = hours + "h" + minute + "m";
                    spannableString = new SpannableString(value);

                    // 小时部分的位数
                    int len = 1;
                    // len is the digit count of the hours, 1 or 2. For "7h30m" the spans cover
                    // [0,1) "7", [1,2) "h", [2,4) "30" and [4,5) "m".
                    if (hours >= 10) len++;
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 21), false), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 12), false), len, len + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 21), false), len + 1, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 12), false), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.cybase_gray_3)), 0, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.cybase_gray_6)), len, len + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.cybase_gray_3)), len + 1, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.cybase_gray_6)), spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvValue.setText(spannableString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
