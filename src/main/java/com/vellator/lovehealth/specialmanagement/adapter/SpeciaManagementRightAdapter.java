/*
 * Fills each ListView row with cells, one per RightTitleEntity in that row's list. The row's type
 * comes from its first cell: type 0 shows plain values, and type 2 shows blank cells in its own
 * layout. Other types use a third layout, in which type 1 cells also get a text color chosen by
 * warnLevel. Each bind clears the row container and inflates fresh cell views, so a recycled row
 * never keeps cells from the row it showed before. The outer list passed to the constructor is
 * kept and changed in place by refresh, add and clear.
 */
package com.vellator.lovehealth.specialmanagement.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.specialmanagement.entity.RightTitleEntity;

import java.util.List;

public class SpeciaManagementRightAdapter extends BaseAdapter {
    /**
     * Holds one entry per row, each a list of that row's cells. A row list must not be empty,
     * because the row type is read from its first element.
     */
    private List<List<RightTitleEntity>> mAccountList;
    private Context mContext;
    /**
     * TYPE_SIGN rows, and rows of any type other than 0 or 2, share the third layout in getView.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SIGN = 1;
    private static final int TYPE_EMPTY = 2;

    public SpeciaManagementRightAdapter(Context context, List<List<RightTitleEntity>> array) {
        mAccountList = array;
        mContext = context;
    }

    public void refresh(List<List<RightTitleEntity>> array) {
        mAccountList.clear();
        mAccountList.addAll(array);
        notifyDataSetChanged();
    }

    public void add(List<List<RightTitleEntity>> array) {
        mAccountList.addAll(array);
        notifyDataSetChanged();
    }

    public void clear() {
        mAccountList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAccountList.size();
    }

    @Override
    public List<RightTitleEntity> getItem(int position) {
        return mAccountList.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public int getViewTypeCount() {
        // There are three layouts, so first-cell types must be 0, 1 or 2 for ListView's per-type
        // recycling to accept them.
        return 3;
    }

    @Override
    public int getItemViewType(int row) {
        // Only cell 0 decides the layout; the types of later cells in the same row are not
        // consulted.
        return getItem(row).get(0).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        GroupViewHolder groupViewHolder = null;
        ViewHolderUnit viewHolderUnit = null;
        List<RightTitleEntity> items = getItem(position);
        int type = getItemViewType(position);
        // Inflates the layout for the row's type and tags it with a holder. Each holder keeps only
        // the cell container, because the cells themselves are rebuilt on every bind.
        if (convertView == null) {
            if (type == TYPE_NORMAL) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.table_right_item, null);
                viewHolder = new ViewHolder();
                viewHolder.ll_table_content_item_right = convertView.findViewById(R.id.ll_table_content_item_right);
                convertView.setTag(viewHolder);
            } else if (type == TYPE_EMPTY) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.table_right_item2, null);
                groupViewHolder = new GroupViewHolder();
                groupViewHolder.ll_table_content_item_right = convertView.findViewById(R.id.ll_table_content_item_right);
                convertView.setTag(groupViewHolder);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.table_right_item3, null);
                viewHolderUnit = new ViewHolderUnit();
                viewHolderUnit.ll_table_content_item_right = convertView.findViewById(R.id.ll_table_content_item_right);
                convertView.setTag(viewHolderUnit);
            }
        } else {
            // Recycled views come back only for the same type, so the tag holds the matching
            // holder class.
            if (type == TYPE_NORMAL) {
                viewHolder = (ViewHolder) convertView.getTag();
            } else if (type == TYPE_EMPTY) {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            } else {
                viewHolderUnit = (ViewHolderUnit) convertView.getTag();
            }
        }
        if (type == TYPE_EMPTY) { // 空行，只放空白单元格
            // Clearing first keeps a recycled row from showing its old cells next to the new ones.
            groupViewHolder.ll_table_content_item_right.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // One blank cell is added per list entry. A three-cell row gets three blank cells, so
            // an empty row still has as many cells as its list.
            for (int i = 0; i < items.size(); i++) {
                LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.table_right_item_child2, null);
                groupViewHolder.ll_table_content_item_right.addView(linearLayout);
                TextView textView = linearLayout.findViewById(R.id.tv_table_content_right_item);
                textView.setText("");
            }
        } else if (type == TYPE_NORMAL) {
            // Same rebuild as the blank row, but with the normal cell layout; the number of cells
            // added equals items.size().
            viewHolder.ll_table_content_item_right.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (int i = 0; i < items.size(); i++) {
                LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.table_right_item_child, null);
                viewHolder.ll_table_content_item_right.addView(linearLayout);
                TextView textView = linearLayout.findViewById(R.id.tv_table_content_right_item);
                //正常类型
                if (type == TYPE_NORMAL) {
                    // In this branch type is 0, so each cell shows its value in the text color its
                    // layout defines.
                    textView.setText(items.get(i).value);
                } else if (type == TYPE_SIGN) {// 预警类型设置预警颜色
                    textView.setText(items.get(i).value);
                    int warnLevel = items.get(i).warnLevel;
                    switch (warnLevel) {
                        default:
                            textView.setTextColor(Color.parseColor("#666666"));
                            break;
                        case 1:
                            textView.setTextColor(Color.parseColor("#25DBE0"));
                            break;
                        case 2:
                            textView.setTextColor(Color.parseColor("#FFC30A"));
                            break;
                        case 3:
                            textView.setTextColor(Color.parseColor("#FF7A02"));
                            break;
                        case 4:
                            textView.setTextColor(Color.parseColor("#F42323"));
                            break;
                    }
                }
            }
        } else {
            // Rows of type 1, and of any type other than 0 and 2, are rebuilt here with the third
            // cell layout.
            viewHolderUnit.ll_table_content_item_right.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            for (int i = 0; i < items.size(); i++) {
                LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.table_right_item_child3, null);
                viewHolderUnit.ll_table_content_item_right.addView(linearLayout);
                TextView textView = linearLayout.findViewById(R.id.tv_table_content_right_item);
                //正常类型
                if (type == TYPE_NORMAL) {
                    textView.setText(items.get(i).value);
                } else if (type == TYPE_SIGN) {// 预警类型设置预警颜色
                    textView.setText(items.get(i).value);
                    // The level picks the cell's text color. Levels 1 to 4 each get their own
                    // color, and every other level, such as 0 or 5, takes the default branch; for
                    // example, a cell with warnLevel 3 gets the third level's color. For a row
                    // type other than 1 in this branch, neither test matches and the cell keeps
                    // the layout's own text.
                    int warnLevel = items.get(i).warnLevel;
                    switch (warnLevel) {
                        default:
                            textView.setTextColor(Color.parseColor("#666666"));
                            break;
                        case 1:
                            textView.setTextColor(Color.parseColor("#25DBE0"));
                            break;
                        case 2:
                            textView.setTextColor(Color.parseColor("#FFC30A"));
                            break;
                        case 3:
                            textView.setTextColor(Color.parseColor("#FF7A02"));
                            break;
                        case 4:
                            textView.setTextColor(Color.parseColor("#F42323"));
                            break;
                    }
                }
            }
        }

        return convertView;
    }

    private class ViewHolder {
        public LinearLayout ll_table_content_item_right;
    }

    private class GroupViewHolder {
        public LinearLayout ll_table_content_item_right;
    }

    /**
     * Holder for the third layout, used by type 1 rows.
     */
    private class ViewHolderUnit {
        public LinearLayout ll_table_content_item_right;
    }
}
