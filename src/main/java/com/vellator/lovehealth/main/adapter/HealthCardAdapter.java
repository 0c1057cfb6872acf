/*
 * refresh copies the services into the adapter's list and stores the card's expiration status. The
 * expandable list then asks for groups and children by position. Each group row shows the service
 * name, while HealthCardLogic.setServiceItemState fills the same holder's state, icon and arrow
 * from the service and that status. Child rows show only the item name.
 */
package com.vellator.lovehealth.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.HealthCardEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.controller.HealthCardLogic;

import java.util.ArrayList;
import java.util.List;

/**
 * A health card's services as groups (icon, name, state, arrow) and each service's items as children.
 * HealthCardLogic.setServiceItemState sets a group's state text, icon and visibility from the service
 * and the card's expiration status.
 */
public class HealthCardAdapter extends BaseExpandableListAdapter {

    private final Context mContext;
    private final ArrayList<HealthCardEntity.Data.Card.Services> services = new ArrayList<>();
    /**
     * This value is passed unchanged to setServiceItemState for every group row, and only refresh
     * changes it.
     */
    private int expirationTimeStatus;

    public HealthCardAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list empties the card; notifyDataSetChanged redraws every group with the new status.
     */
    public void refresh(List<HealthCardEntity.Data.Card.Services> list, int expirationTimeStatus) {
        services.clear();
        if (list != null) {
            services.addAll(list);
        }
        this.expirationTimeStatus = expirationTimeStatus;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return services.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A service whose items is null counts as having no children, so it has nothing to expand.
        ArrayList<HealthCardEntity.Data.Card.Services.Item> items = services.get(groupPosition).items;
        return items == null ? 0 : items.size();
    }

    @Override
    public HealthCardEntity.Data.Card.Services getGroup(int groupPosition) {
        return services.get(groupPosition);
    }

    @Override
    public HealthCardEntity.Data.Card.Services.Item getChild(int groupPosition, int childPosition) {
        // This is only reached for positions below getChildrenCount, which is 0 when items is
        // null.
        return services.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The ids are only positions and hasStableIds is false, so the list does not rely on them
        // across refreshes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_health_card_group, null);
            holder = new GroupViewHolder();
            holder.item_name = convertView.findViewById(R.id.tv_service_name);
            holder.item_state = convertView.findViewById(R.id.tv_service_state);
            holder.item_img = convertView.findViewById(R.id.iv_service_icon);
            holder.imageView = convertView.findViewById(R.id.iv_service_arrow);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        HealthCardEntity.Data.Card.Services service = services.get(groupPosition);
        holder.item_name.setText(service.serviceName);
        // The whole holder is handed over because the logic class sets its state text, icon and
        // arrow.
        HealthCardLogic.getInstance().setServiceItemState(mContext, holder, service, expirationTimeStatus);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_health_card_service_child, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_name)).setText(getChild(groupPosition, childPosition).itemName);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable so that taps on them reach the list's child click listener.
        return true;
    }

    /**
     * The holder is public so HealthCardLogic can reach its views.
     */
    public static class GroupViewHolder {
        public TextView item_name;
        public TextView item_state;
        public ImageView item_img;
        /** The arrow at the row's end. */
        public ImageView imageView;
    }
}
