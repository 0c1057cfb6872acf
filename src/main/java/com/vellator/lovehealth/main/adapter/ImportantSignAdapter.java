/*
 * The page sets myHealth, and the RecyclerView binds one row per entry. onBindViewHolder writes
 * the title, the value with its unit, the check time and the level arrow into the row's holder.
 */
package com.vellator.lovehealth.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.entity.MyServiceEntity;
import com.vellator.lovehealth.R;

import java.util.List;

/**
 * Rows of the important health indicators page: title, value with unit and check time. A value
 * out of range (level not 0) gets an arrow up (too high) or down (too low).
 */
public class ImportantSignAdapter extends RecyclerView.Adapter<ImportantSignAdapter.SignHolder> {

    private final Context mContext;
    /** The indicators shown; set by the page, null shows nothing. */
    public List<MyServiceEntity.MyServiceData.MySign> myHealth;

    public ImportantSignAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public SignHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignHolder(LayoutInflater.from(mContext).inflate(R.layout.item_important_sign, parent, false));
    }

    @Override
    public void onBindViewHolder(SignHolder holder, int position) {
        // This is only reached for positions below getItemCount, so myHealth is non-null here.
        MyServiceEntity.MyServiceData.MySign sign = myHealth.get(position);
        holder.tvName.setText(sign.title);
        // A missing part becomes empty text: value "120" with unit "mmHg" shows "120mmHg", and a
        // null value with unit "mmHg" shows just "mmHg".
        holder.tvValue.setText((sign.value == null ? "" : sign.value) + (sign.unit == null ? "" : sign.unit));
        holder.tvTime.setText(sign.checkTime == null ? "" : sign.checkTime);
        // Every branch sets the arrow's visibility, because a recycled holder may still show the
        // arrow from an earlier row.
        if (sign.level > 0) {
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.ivArrow.setImageResource(R.drawable.icon_arrrow_up);
        } else if (sign.level < 0) {
            holder.ivArrow.setVisibility(View.VISIBLE);
            holder.ivArrow.setImageResource(R.drawable.icon_arrrow_down);
        } else {
            holder.ivArrow.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so nothing is bound before the page sets the list.
        return myHealth == null ? 0 : myHealth.size();
    }

    /**
     * Each holder looks up its views once and reuses them on every bind.
     */
    static class SignHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvValue;
        final TextView tvTime;
        final ImageView ivArrow;

        SignHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_sign_name);
            tvValue = itemView.findViewById(R.id.tv_sign_value);
            tvTime = itemView.findViewById(R.id.tv_sign_time);
            ivArrow = itemView.findViewById(R.id.iv_sign_arrow);
        }
    }
}
