package com.vellator.lovehealth.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravodor.android.util.PrettyDateFormat;
import com.sydevex.baseframework.entity.PersonChatEntity.MsgData;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MsgCenterAdapter extends BaseAdapter {

	private final ArrayList<MsgData> actList;
	private final Context mContext;

	public MsgCenterAdapter(Context context) {
		super();
		mContext = context;
		actList = new ArrayList<MsgData>();
	}

	public void refresh(ArrayList<MsgData> newList) {
		actList.clear();
		actList.addAll(newList);
		notifyDataSetChanged();
	}
	
	/**
	 * Appends rows after the existing ones, for paged loading, and keeps what is already shown.
	 */
	public void add(ArrayList<MsgData> msgs) {
		actList.addAll(msgs);
		notifyDataSetChanged();
	}

	public void clear() {
		actList.clear();
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return actList.size();
	}

	@Override
	public Object getItem(int position) {
		return actList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * Returns the live list, not a copy. Changes made through it are not shown until
     * notifyDataSetChanged is called.
     */
    public ArrayList<MsgData> getActList() {
        return actList;
    }

	public String getUrlByPos(int position) {
		return actList.get(position).url;
	}

	static class ViewHolder {

		public ImageView ivMsgIcon;
		public TextView  tvMsgState;
		public TextView  tvTypeName;
		public TextView  tvMsgDesc;
		public TextView  tvMsgTime;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.msg_center_item, null);
			holder = new ViewHolder();
			holder.ivMsgIcon = (ImageView) convertView.findViewById(R.id.iv_msg_icon);
			holder.tvMsgState = (TextView) convertView.findViewById(R.id.tv_msg_state);
			holder.tvTypeName = (TextView) convertView.findViewById(R.id.tv_type_name);
			holder.tvMsgDesc = (TextView) convertView.findViewById(R.id.tv_msg_desc);
			holder.tvMsgTime = (TextView) convertView.findViewById(R.id.tv_msg_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MsgData msgData = (MsgData) getItem(position);
		// A null entry clears all three text fields and shows the badge.
		if(msgData == null) {
			holder.tvMsgState.setVisibility(View.VISIBLE);
			holder.tvTypeName.setText("");
			holder.tvMsgDesc.setText("");
			holder.tvMsgTime.setText("");
		} else {
			if (msgData.headImg!=null) {
				ImageLoader.getInstance().displayImage(msgData.headImg, holder.ivMsgIcon);
			}

			// The unread badge shows only for a non-empty count other than "0".
			if (msgData.unReadMsgs!=null && msgData.unReadMsgs.length() > 0 && !msgData.unReadMsgs.equals("0")) {
				holder.tvMsgState.setVisibility(View.VISIBLE);
	            holder.tvMsgState.setText(msgData.unReadMsgs);
			} else {
				holder.tvMsgState.setVisibility(View.GONE);
			}

			if (msgData.chatName!=null) {
				holder.tvTypeName.setText(msgData.chatName);
			}
	        if (msgData.lastMsgText!=null) {
	        	holder.tvMsgDesc.setText(msgData.lastMsgText);
			}
			// state must be non-null, or equals throws here. Ended chats show a fixed label
			// instead of a time.
			if(msgData.state.equals("2")){
				holder.tvMsgTime.setText("已结束");
			} else if (msgData.lastMsgTime!=null) {
				String time = msgData.lastMsgTime;
				// If parsing or formatting fails, the raw lastMsgTime is shown. The finally block
				// sets the text in both cases.
				try {
					time = PrettyDateFormat.formatTimeIce(DateUtils.stringForDate(msgData.lastMsgTime, "yyyy-MM-dd HH:mm:ss"));
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					holder.tvMsgTime.setText(time);
				}
			}
		}

		return convertView;
	}
}
