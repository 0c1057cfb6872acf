/*
 * Medicine library rows: refresh() swaps in the groups, and getView() makes each group a row with
 * its name and one label per entry. Tapping a label fills a DictDetailParameter with that entry's
 * id, type and name and launches the dictionary detail module through RTCModuleTool. Because
 * labels are recreated on each bind, a row shows only the group now at its position.
 */
package com.vellator.lovehealth.healthdict.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DictItem;
import com.sydevex.baseframework.entity.DiseaseEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Medicine library rows: one row per group, its name above the names of its entries; a tap on an entry opens it
 * in the dictionary detail screen.
 */
public class MedicineTypeAdapter extends BaseAdapter {

    private Context context;
    private List<DiseaseEntity.Group> items = new ArrayList<>();

    public MedicineTypeAdapter(Context context) {
        this.context = context;
    }

    public void refresh(List<DiseaseEntity.Group> list) {
        items.clear();
        // Null leaves no groups, and the library screen then shows its no-data prompt.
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
    public DiseaseEntity.Group getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with the parent for layout parameters but not attached, since ListView
            // attaches returned rows itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_medicine_type, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DiseaseEntity.Group group = getItem(position);
        holder.tvItemDiseaseType.setText(group.name);
        // Recycled rows keep the labels of the group they showed last; without this clear, a row
        // reused for a 2-entry group after a 4-entry one would show 6 labels.
        holder.llItemDictType.removeAllViews();
        // With null entries the row carries just the group name.
        if (group.items != null) {
            for (final DictItem item : group.items) {
                // Created against the container for correct layout parameters, then added by the
                // addView below.
                TextView entry = (TextView) LayoutInflater.from(context).inflate(R.layout.label_key_word, holder.llItemDictType, false);
                entry.setText(item.getName());
                entry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each label's listener captures its own item, so a tap opens that entry,
                        // passing its id, type and name as title.
                        RTCModuleConfig.DictDetailParameter parameter = new RTCModuleConfig.DictDetailParameter();
                        parameter.id = item.getId();
                        parameter.type = item.getType();
                        parameter.title = item.getName();
                        RTCModuleTool.launchNormal(context, RTCModuleConfig.MODULE_HEALTH_DICT_DETAIL, parameter);
                    }
                });
                holder.llItemDictType.addView(entry);
            }
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_item_disease_type)
        TextView tvItemDiseaseType;
        @BindView(R.id.ll_item_dict_type)
        LinearLayout llItemDictType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
