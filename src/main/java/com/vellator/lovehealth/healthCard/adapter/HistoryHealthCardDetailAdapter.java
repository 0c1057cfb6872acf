/*
 * Feeds an ExpandableListView with a card's services as groups and each service's items as
 * children, showing only their names. refresh copies the caller's list into services. All counts,
 * lookups and views then read from that copy by position.
 */
package com.vellator.lovehealth.healthCard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.HealthCardEntity;
import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The services of a card as groups, each with its items (e.g. the exam centres or devices of the
 * service) as children.
 */
public class HistoryHealthCardDetailAdapter extends BaseExpandableListAdapter {

    private final Context context;
    /**
     * This is the adapter's own copy, so later changes to the caller's list are not seen until the
     * next refresh.
     */
    private final List<HealthCardEntity.Data.Card.Services> services = new ArrayList<>();

    public HistoryHealthCardDetailAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<HealthCardEntity.Data.Card.Services> list) {
        services.clear();
        // A null list leaves the adapter with no groups.
        if (list != null) {
            services.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return services.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<HealthCardEntity.Data.Card.Services.Item> items = services.get(groupPosition).items;
        // A service with null items counts as having no children, so the list never asks getChild
        // for any child of it.
        return items == null ? 0 : items.size();
    }

    @Override
    public HealthCardEntity.Data.Card.Services getGroup(int groupPosition) {
        return services.get(groupPosition);
    }

    @Override
    public HealthCardEntity.Data.Card.Services.Item getChild(int groupPosition, int childPosition) {
        return services.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is unique only within its group; BaseExpandableListAdapter's combined child id
        // mixes in the group id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // The ids are plain positions, which change when refresh changes the list, so they are not
        // declared stable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The view is inflated against parent to get its layout params but is not attached;
            // the list attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_health_card_service_group, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_service_name)).setText(getGroup(groupPosition).serviceName);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_health_card_service_child, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_name)).setText(getChild(groupPosition, childPosition).itemName);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are reported as not selectable, so the list does not treat them as clickable
        // items.
        return false;
    }
}
