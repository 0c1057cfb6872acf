/*
 * Lists the user's messages with sender, title and send time, and styles read and unread messages
 * differently. setNewsList copies the given messages into the adapter's own list, and getView
 * binds rows through a ViewHolder cached in the view's tag.
 */
package com.vellator.lovehealth.setting.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydevex.baseframework.entity.MsgEntity;
import com.vellator.lovehealth.R;

import java.util.ArrayList;

public class MyMSGAdapter  extends BaseAdapter{
	private Context mContext = null;
	private ArrayList<MsgEntity.MsgItem> items = new ArrayList<MsgEntity.MsgItem>();
	
	public MyMSGAdapter(Context c) {
		super();
		mContext = c;
	}
	
	/**
	 * Replaces the contents without calling notifyDataSetChanged, so callers must notify the list
	 * themselves. A null list throws from addAll.
	 */
	public void setNewsList(ArrayList<MsgEntity.MsgItem> list) {  
		if(items.size()>0){
			items.clear();
		}	
		items.addAll(list);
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
		// Uses the position as the id, so ids shift when the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
    	if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_msg_item, null);
			holder = new ViewHolder();
			holder.txtproject=(TextView)convertView.findViewById(R.id.sender_name);
        	holder.txt=(TextView)convertView.findViewById(R.id.sender_content);
        	holder.timeTV=(TextView)convertView.findViewById(R.id.sender_time);
			convertView.setTag(holder);
    	} else {
    		holder = (ViewHolder) convertView.getTag();
    	}	
    	
    	// isread 2 is drawn grey with a normal title, and any other value gets the highlighted
    	// colours and a bold title. Both branches set every colour and the typeface, so a recycled
    	// row does not keep the previous row's styling.
    	if(items.get(position).getIsread()==2){
    		holder.txtproject.setTextColor(mContext.getResources().getColor(R.color.listitem_gray));
            holder.txt.setTextColor(mContext.getResources().getColor(R.color.listitem_gray));
            holder.timeTV.setTextColor(mContext.getResources().getColor(R.color.listitem_gray));
            holder.txt.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    	}else{
    		holder.txtproject.setTextColor(mContext.getResources().getColor(R.color.listitem_nickname));
        	holder.txt.setTextColor(mContext.getResources().getColor(R.color.listitem_title));
        	holder.txt.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        	holder.timeTV.setTextColor(mContext.getResources().getColor(R.color.listitem_green));
    	}
    	holder.txtproject.setText(items.get(position).getSource());
    	
    	holder.txt.setText(items.get(position).getTitle());

    	holder.timeTV.setText(items.get(position).getSendtime());
		return convertView;
	}

	/**
	 * Caches a row's three text views and is stored as the view's tag when the row is first
	 * inflated.
	 */
	class ViewHolder {
        TextView txtproject;
        TextView txt;
        TextView timeTV;
    }  
}
