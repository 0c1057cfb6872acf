package com.vellator.lovehealth.setting;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.MsgEntity;

import java.util.ArrayList;

/**
 * 我的消息适配器
 *
 */
public class MyMSGAdapter extends BaseAdapter {

    private Context mContext = null;
    private ArrayList<MsgEntity.MsgItem> items = new ArrayList<MsgEntity.MsgItem>();

    public MyMSGAdapter(Context context) {
        mContext = context;

    }

    /**
     * Replaces the whole list with the given one; a null list throws. This does not notify the
     * view, so the caller must refresh the list after calling it.
     */
    public void setNewsList(ArrayList<MsgEntity.MsgItem> arry) {
        if (items.size() > 0) {
            items.clear();
        }
        items.addAll(arry);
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
        // The id is the row position, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // Inflate and look up the views only when no recycled row is given. The holder is kept in
        // the row's tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.my_msg_item, null);
            viewHolder = new ViewHolder();

            viewHolder.txtproject = (TextView) convertView
                    .findViewById(R.id.sender_name);
            viewHolder.txt = (TextView) convertView
                    .findViewById(R.id.sender_content);
            viewHolder.timeTV = (TextView) convertView
                    .findViewById(R.id.sender_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Value 2 gets the gray, normal-weight style; every other value gets the bold, colored
        // style. Both branches set colors and the content typeface because a recycled row keeps
        // the previous row's style.
        if(items.get(position).getIsread() == 2){
            viewHolder.txtproject.setTextColor(mContext.getResources().getColor(R.color.listitem_gray));
            viewHolder.txt.setTextColor(mContext.getResources().getColor(R.color.listitem_gray));
            viewHolder.timeTV.setTextColor(mContext.getResources().getColor(R.color.listitem_gray));
            viewHolder.txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }else{
            viewHolder.txtproject.setTextColor(mContext.getResources().getColor(R.color.listitem_nickname));
            viewHolder.txt.setTextColor(mContext.getResources().getColor(R.color.listitem_title));
            viewHolder.txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.timeTV.setTextColor(mContext.getResources().getColor(R.color.listitem_green));

        }

        // Texts are set on every call so recycled rows never show stale data.
        viewHolder.txtproject.setText(items.get(position).getSource());
        viewHolder.txt.setText(items.get(position).getTitle());
        viewHolder.timeTV.setText(items.get(position).getSendtime());

        return convertView;
    }

    class ViewHolder {
        TextView txtproject;
        TextView txt;
        TextView timeTV;
    }


}
