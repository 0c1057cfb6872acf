/*
 * refresh copies the given entries into the adapter's own list and redraws. getView inflates or
 * reuses a row, keeps its views in a holder, and fills in the head image, nickname, content and
 * time from the entry at that position.
 */
package com.vellator.lovehealth.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravodor.android.util.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydevex.baseframework.entity.MainItem;
import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A relative's recent entries (new dynamics) on MyFamilyActiviy: head, name, content and time.
 */
public class RelationAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<MainItem.NewDynaItem> items = new ArrayList<>();

    public RelationAdapter(Context context) {
        mContext = context;
    }

    /**
     * A null list clears all rows.
     */
    public void refresh(List<MainItem.NewDynaItem> list) {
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
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row stores its holder as the view tag and a reused row reads it back, so the view
        // lookups run once per row view.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_new_dyna, null);
            holder = new ViewHolder();
            holder.header = convertView.findViewById(R.id.item_header);
            holder.name = convertView.findViewById(R.id.item_name);
            holder.remind = convertView.findViewById(R.id.remind);
            holder.content = convertView.findViewById(R.id.item_content);
            holder.time = convertView.findViewById(R.id.item_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MainItem.NewDynaItem item = items.get(position);
        // A null entry leaves a reused row showing whatever it held before.
        if (item != null) {
            ImageLoader.getInstance().displayImage(item.getHeadimg(), holder.header);
            holder.name.setText(item.getNickname());
            // Null content shows empty text; any other content is passed through StringUtil.toDBC
            // first.
            holder.content.setText(item.getContent() == null ? "" : StringUtil.toDBC(item.getContent()));
            holder.time.setText(item.getTime());
            // The remind label is hidden on every filled row, so a reused row never carries it
            // over.
            holder.remind.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView header;
        TextView name, remind, content, time;
    }
}
