/*
 * Feeds an ExpandableListView with SpecificValueEntity groups and their SignItemEntity items, each
 * drawn as a plain TextView. Child rows are indented further than group rows, and their colour
 * depends on the level of each item's result. No row can be selected.
 */
package com.vellator.lovehealth.healthTool.bodycomposition;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.healthTool.main.SpecificValueEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups of the latest scale record (MyRecordLogic.getLastRecordBW3): each group's name, then
 * its items with value and unit; an item graded other than "0" is drawn in the high colour.
 */
public class BwDetailAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<SpecificValueEntity> groups;
    private String source;
    private String time;

    public BwDetailAdapter(Context context, List<SpecificValueEntity> groups, String source, String time) {
        this.context = context;
        // A null group list becomes empty, so the other methods need no null check on it.
        this.groups = groups == null ? new ArrayList<SpecificValueEntity>() : groups;
        this.source = source;
        this.time = time;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose item list is null counts as having no children.
        List<SignItemEntity> items = groups.get(groupPosition).getItemList();
        return items == null ? 0 : items.size();
    }

    @Override
    public SpecificValueEntity getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public SignItemEntity getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getItemList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are only positions, and they change whenever the data changes, which is why
        // hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(24, 16, 24, 16);
        view.setText(getGroup(groupPosition).getGroupName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // The larger left padding, 48 pixels against 24, is what sets child rows apart from group
        // rows.
        view.setPadding(48, 12, 24, 12);
        SignItemEntity item = getChild(groupPosition, childPosition);
        view.setText(item.getItemName() + "  " + item.getItemValue() + (item.getItemUnit() == null ? "" : item.getItemUnit()));
        // A missing result or level counts as normal; level "1" gives str_item5, while level "0"
        // or a null level gives cybase_gray_3.
        boolean abnormal = item.getResult() != null && item.getResult().getLevel() != null && !"0".equals(item.getResult().getLevel());
        // The colour is set every time a row is drawn, so a recycled row never keeps the colour of
        // the item it showed before.
        view.setTextColor(context.getResources().getColor(abnormal ? R.color.str_item5 : R.color.cybase_gray_3));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
