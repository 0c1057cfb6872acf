/*
 * Binds a list of the user's health cards to rows showing the card name, number and service time.
 */
package com.vellator.lovehealth.healthCard.adapter;

import android.content.Context;

import com.sydevex.baseframework.entity.HistoryHealthCardEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.vellator.lovehealth.R;

import java.util.List;

/**
 * Rows of the user's health cards: name, number and validity.
 */
public class HistoryHealthCardAdapter extends BaseRecyclerViewAdapter<HistoryHealthCardEntity.Data.Card, BaseRecyclerViewViewHolder> {

    public HistoryHealthCardAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_history_health_card;
    }

    @Override
    public int getType(int position) {
        // There is one view type, so every row uses item_history_health_card.
        return 0;
    }

    @Override
    public void refresh(List<HistoryHealthCardEntity.Data.Card> datas) {
        // The rows are always cleared first, so a null list empties the view rather than keeping
        // the old rows.
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, HistoryHealthCardEntity.Data.Card item, int position) {
        holder.getTextView(R.id.tv_card_name).setText(item.cardName);
        // A missing number shows as blank; otherwise it is prefixed, so 12345 becomes "No.12345".
        holder.getTextView(R.id.tv_card_number).setText(item.cardNumber == null ? "" : "No." + item.cardNumber);
        holder.getTextView(R.id.tv_card_time).setText(item.serviceTime);
    }
}
