/*
 * refresh copies the members into the adapter's own list and stores the hint flag. Every count,
 * item and view call then works out from that flag and the app cache's isShowNativeHint whether
 * the hint row is shown. While it is, positions shift by one: position 0 is the hint and position
 * n is member n-1. Closing the hint clears the cache flag and redraws, which also keeps the row
 * out of later refreshes.
 */
package com.vellator.lovehealth.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravodor.android.util.BirthdayUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.MemberEntity;
import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The family members on the add-family page. When a member has no identity yet (isShowHint) and the
 * user has not closed it, the first row is a hint to complete the members' details; AddFamilyActivity
 * counts that row when it maps a tap to a member.
 */
public class AddFamilyAdapter extends BaseAdapter {

    private final Context mContext;
    /**
     * This is the adapter's own list, so later changes to the caller's list reach the view only
     * through the next refresh.
     */
    private final ArrayList<MemberEntity> members = new ArrayList<>();
    private boolean isShowHint;

    public AddFamilyAdapter(Context context) {
        mContext = context;
    }

    /** list may be null (no members yet). */
    public void refresh(List<MemberEntity> list, boolean isShowHint) {
        members.clear();
        if (list != null) {
            members.addAll(list);
        }
        this.isShowHint = isShowHint;
        notifyDataSetChanged();
    }

    /**
     * Both conditions must hold: the page asks for the hint, and the user has not closed it.
     */
    private boolean hintShown() {
        return isShowHint && HealthApplication.mAPPCache.isShowNativeHint();
    }

    @Override
    public int getCount() {
        // For example, 3 members with the hint shown give 4 rows; after the hint is closed, 3.
        return members.size() + (hintShown() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        if (hintShown()) {
            // With the hint shown, position 2 maps to members.get(1); the hint row itself has no
            // member and returns null.
            return position == 0 ? null : members.get(position - 1);
        }
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep a recycled hint view from being reused for a member row, and the
        // other way round.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return hintShown() && position == 0 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 1) {
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_native_hint, null);
            }
            // The close listener is set on every bind, because a recycled hint view may come from
            // an earlier pass.
            convertView.findViewById(R.id.iv_hint_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the cache flag makes hintShown false, so on the redraw getCount
                    // drops by one and the positions lose their offset.
                    HealthApplication.mAPPCache.setShowNativeHint(false);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_relation_member, null);
            holder = new ViewHolder();
            holder.img = convertView.findViewById(R.id.family_imageview);
            holder.name = convertView.findViewById(R.id.name);
            holder.age = convertView.findViewById(R.id.age);
            holder.phoneNum = convertView.findViewById(R.id.phone_num);
            holder.sex = convertView.findViewById(R.id.sex);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The item is read through getItem so that the hint offset is applied.
        MemberEntity item = (MemberEntity) getItem(position);
        if (item != null) {
            holder.name.setText(item.realtName);
            ImageLoader.getInstance().displayImage(item.head, holder.img);
            // An age of 0 or less from BirthdayUtil.getAge shows the under-one label instead of a
            // number.
            int age = BirthdayUtil.getAge(item.birth);
            holder.age.setText(age > 0 ? age + "岁" : "小于1岁");
            holder.phoneNum.setText(item.mobile);
            // Sex codes 1 and 2 each pick their own label; any other value shows the unknown
            // label.
            if (item.sex == 1) {
                holder.sex.setText("男");
            } else if (item.sex == 2) {
                holder.sex.setText("女");
            } else {
                holder.sex.setText("未知");
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView img;
        TextView name, age, phoneNum, sex;
    }
}
