/*
 * RecyclerView adapter over BaseRecyclerViewAdapter's mDatas. Every row uses report_item_section,
 * and getType returns each item's type. convert chooses the section title from that type and joins
 * the section's contents into one text block. refresh replaces mDatas in place, so later convert
 * calls read the new data.
 */
package com.sydevex.report.adapter;

import android.content.Context;
import android.view.View;

import com.sydevex.baseframework.entity.PersonalityCustomizationEntity;
import com.sydevex.baseframework.view.base.BaseRecyclerViewAdapter;
import com.sydevex.baseframework.view.base.BaseRecyclerViewViewHolder;
import com.sydevex.report.R;

import java.util.List;

/**
 * Sections of the personalised analysis: 1 survey, 2 plan, 3 danger list, 4 recheck suggestion.
 * A section's rows are listed under its title.
 */
public class PersonalityCustomizationAdapter extends BaseRecyclerViewAdapter<PersonalityCustomizationEntity.Item.MyItem, BaseRecyclerViewViewHolder> {

    public PersonalityCustomizationAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.report_item_section;
    }

    @Override
    public int getType(int position) {
        // The view type is the item's section type. getLayoutId ignores it, so the layout is the
        // same for all types.
        return mDatas.get(position).type;
    }

    /**
     * Replaces the sections; null empties the list.
     */
    @Override
    public void refresh(List<PersonalityCustomizationEntity.Item.MyItem> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing, e.g. -1 or mDatas.size().
        if (position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    protected void convert(BaseRecyclerViewViewHolder holder, PersonalityCustomizationEntity.Item.MyItem item, int position) {
        int title;
        switch (item.type) {
            case 1:
                title = R.string.report_section_survey;
                break;
            case 2:
                title = R.string.report_section_plan;
                break;
            case 3:
                title = R.string.report_section_danger;
                break;
            // Any type other than 1, 2 or 3 falls back to the recheck title, not only type 4.
            default:
                title = R.string.recheck_suggestion;
                break;
        }
        holder.getTextView(R.id.report_section_title).setText(title);
        // Rows are collected into one string so that a single TextView shows the whole section.
        StringBuilder rows = new StringBuilder();
        if (item.item != null) {
            for (PersonalityCustomizationEntity.Item.Content content : item.item) {
                // A newline goes before every row but the first, so contents "A" and "B" give "A",
                // a newline, then "B".
                if (rows.length() > 0) {
                    rows.append('\n');
                }
                rows.append(content.title);
                // A state is appended after two spaces only when it is non-empty, e.g. title "A"
                // with state "B" gives "A  B".
                if (content.state != null && content.state.length() > 0) {
                    rows.append("  ").append(content.state);
                }
            }
        }
        holder.getTextView(R.id.report_section_content).setText(rows);
        // A section with no rows, including one with a null item list, hides the content view.
        holder.getTextView(R.id.report_section_content).setVisibility(rows.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
