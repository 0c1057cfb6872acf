/*
 * Backs the reminder ListView with its own list of MedicalAssistItem rows and draws each row from
 * one item. refresh replaces the list and notifies the view, and getView reuses row views through
 * a ViewHolder kept in the view's tag. The static helpers read an item's time fields and timeState
 * string; isClockOn also decides, in MedicalAssistantActivity, which way a clock tap switches the
 * reminder.
 */
package com.vellator.lovehealth.medicalassistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.MedicalAssistItem;
import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the medication reminder list: name, dose, the set times, and a clock that shows whether
 * the reminder rings (tapping it goes to the listener).
 */
public class MedicalAssistAdapter extends BaseAdapter {

    public interface OnClockClickListener {
        void onClockClick(int position);
    }

    private final Context context;
    /**
     * refresh copies the caller's list into this one, but the items themselves are shared, so
     * editing an item changes its row.
     */
    private final List<MedicalAssistItem> items = new ArrayList<>();
    private OnClockClickListener onClockClickListener;

    public MedicalAssistAdapter(Context context) {
        this.context = context;
    }

    public void setOnClockClickListener(OnClockClickListener l) {
        this.onClockClickListener = l;
    }

    /**
     * A null list empties the adapter, and the list view is notified either way.
     */
    public void refresh(List<MedicalAssistItem> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MedicalAssistItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, not the item's serverId.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Only a new row is inflated and bound; a recycled row keeps its holder in the tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_medical_assist, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MedicalAssistItem item = getItem(position);
        holder.tvItemAssistName.setText(item.name);
        // A missing size or unit counts as empty text, so size "2" with a null unit shows "2".
        holder.tvItemAssistDose.setText((item.size == null ? "" : item.size) + (item.unit == null ? "" : item.unit));
        holder.tvItemAssistDate.setText(times(item));
        holder.img.setImageResource(isClockOn(item) ? R.drawable.bg_assist_clock : R.drawable.bg_assist_no_clock);
        // A new listener is set on every bind, so a recycled row reports its current position
        // rather than the one it was first drawn for.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClockClickListener != null) {
                    onClockClickListener.onClockClick(position);
                }
            }
        });
        // The divider is hidden only under the last row.
        holder.line.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * The set times joined by spaces, e.g. "08:00 12:30".
     */
    static String times(MedicalAssistItem item) {
        StringBuilder sb = new StringBuilder();
        for (String t : new String[]{item.time1, item.time2, item.time3, item.time4}) {
            // Null, empty and "——" times are skipped; for example, time1 "08:00", time2 "——" and
            // time3 "12:30" give "08:00 12:30".
            if (!TextUtils.isEmpty(t) && !"——".equals(t)) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(t);
            }
        }
        return sb.toString();
    }

    /**
     * A reminder rings when at least one of its slots is on (state 0).
     */
    public static boolean isClockOn(MedicalAssistItem item) {
        if (item.timeState == null) {
            return false;
        }
        // For example, "1|0|-1" rings because of the second slot, while "1|-1" and a null
        // timeState do not.
        for (String state : item.timeState.split("\\|")) {
            if ("0".equals(state.trim())) {
                return true;
            }
        }
        return false;
    }

    public static class ViewHolder {
        @BindView(R.id.tv_item_assist_name)
        TextView tvItemAssistName;
        @BindView(R.id.tv_item_assist_dose)
        TextView tvItemAssistDose;
        @BindView(R.id.tv_item_assist_date)
        TextView tvItemAssistDate;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.line)
        View line;

        ViewHolder(View view) {
            // Fills the @BindView fields from the row view once, when the holder is created.
            ButterKnife.bind(this, view);
        }
    }
}
