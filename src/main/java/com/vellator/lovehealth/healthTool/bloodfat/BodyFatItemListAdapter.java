/*
 * Shows a list of blood lipid readings as an expandable list in which each reading is both a group
 * and that group's only child. The group row shows the time, title, value and unit, colored by the
 * reading's status. The child row shows the reading's messages and suggestions. All rows are plain
 * TextViews created in code and reused whenever the recycled view is a TextView.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * History of one blood lipid item: a group per reading (time, value and unit, in the colour of
 * its status) that opens to the reading's result and advice.
 */
public class BodyFatItemListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private String type;
    private String title;
    private String unit;
    private List<SpecificValueItem> items;

    public BodyFatItemListAdapter(Context context, String type, String title, String unit, List<SpecificValueItem> items) {
        this.context = context;
        this.type = type;
        this.title = title;
        this.unit = unit;
        // A null list is replaced with an empty one, so getGroupCount returns 0 instead of
        // failing.
        this.items = items == null ? new ArrayList<SpecificValueItem>() : items;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child.
        return 1;
    }

    @Override
    public SpecificValueItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public SpecificValueItem getChild(int groupPosition, int childPosition) {
        // childPosition is ignored, because the child is the same item as its group.
        return items.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they change whenever the list changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Recycled views are reused only when they are TextViews, and a new one is created
        // otherwise.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // setPadding takes pixels, so the padding does not scale with screen density.
        view.setPadding(24, 20, 24, 20);
        SpecificValueItem item = getGroup(groupPosition);
        // A null unit prints as an empty string, leaving a trailing space after the value.
        view.setText(item.getTime() + "  " + title + " " + item.getValues() + " " + (unit == null ? "" : unit));
        // The status defaults to 0 when it is empty or not a number. A parsed value such as "-1"
        // gives -1, which selects that sign's color below.
        int status = 0;
        try {
            status = TextUtils.isEmpty(item.getStatus()) ? 0 : Integer.parseInt(item.getStatus());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // HealthRankUtil for the current user maps the status to a color resource, which is
        // resolved here.
        view.setTextColor(context.getResources().getColor(HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getColorForSign(status)));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setPadding(48, 12, 24, 12);
        SpecificValueItem item = getChild(groupPosition, childPosition);
        // Null parts are dropped, and the suggestions start a new line only when present. For
        // example, null messages and suggestion "x" give "\nx".
        view.setText((item.getMsgs() == null ? "" : item.getMsgs()) + (item.getSuggests() == null ? "" : "\n" + item.getSuggests()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows only show text and do not react to selection.
        return false;
    }
}
