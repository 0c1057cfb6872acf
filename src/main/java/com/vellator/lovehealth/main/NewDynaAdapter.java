/*
 * Binds a list of family activity entries to list rows, each showing an avatar, a name, content
 * text and a time. The adapter keeps the caller's list and changes it in place: add appends,
 * refesh replaces the contents and clean empties it. add and refesh then call
 * notifyDataSetChanged. getView reuses rows through a holder stored in the row's tag, and tapping
 * an avatar opens a web page at the entry's archive URL.
 */
package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravodor.android.util.StringUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.CommonWebActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class NewDynaAdapter extends BaseAdapter {
	/**
	 * This is the list object passed to the constructor, with no copy made, so changes made here
	 * and by the caller affect the same data.
	 */
	private ArrayList<FamiliesListEntity.NewDyna> items = null;
	private Context mContext;
	private HashMap<String, String> consultTypes;

	public NewDynaAdapter(Context mContext,
			ArrayList<FamiliesListEntity.NewDyna> items) {
		super();
		this.mContext = mContext;
		this.items = items;
	}

	/**
	 * Does not call notifyDataSetChanged, so an attached view keeps drawing the old rows until a
	 * later add, refesh or notify call.
	 */
	public void clean() {
		items.removeAll(items);
		items.clear();
	}

	public ArrayList<FamiliesListEntity.NewDyna> getItem() {
		return items;
	}

	public void add(ArrayList<FamiliesListEntity.NewDyna> arry) {
		items.addAll(arry);
		notifyDataSetChanged();
	}

	/**
	 * After the call the list holds exactly arry's elements, in order; a null arry makes addAll
	 * throw.
	 */
	public void refesh(ArrayList<FamiliesListEntity.NewDyna> arry) {
		if (items.size() > 0) {
			items.clear();
		}
		items.addAll(arry);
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
	public View getView(int position, View convertView, ViewGroup container) {
		final FamiliesListEntity.NewDyna newDyna = items.get(position);
		ViewHolder holder;
		// A new row looks up its child views once and caches them in a holder set as the row's
		// tag. A recycled row reads the holder back instead of searching again.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_new_dyna, null);
			holder = new ViewHolder();
			holder.header = (ImageView) convertView
					.findViewById(R.id.item_header);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.remind = (TextView) convertView.findViewById(R.id.remind);
			holder.content = (TextView) convertView
					.findViewById(R.id.item_content);
			holder.time = (TextView) convertView.findViewById(R.id.item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// For a null entry the recycled row keeps whatever it showed before.
		if (newDyna != null) {
			ImageLoader.getInstance().displayImage(newDyna.headimg,
					holder.header);
			// The listener is replaced on every bind, so a recycled row opens the URL of its
			// current entry, captured through the final newDyna.
			holder.header.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							CommonWebActivity.class);
					String url = newDyna.archiveUrl;
					intent.putExtra("title", "TA的健康档案");
					intent.putExtra("url", url);
					intent.putExtra("hasTitle", true);
					intent.putExtra("share", false);
					mContext.startActivity(intent);
				}
			});
			holder.name.setText(newDyna.realtName);
			holder.content.setText(StringUtil.toDBC(newDyna.content));
			holder.time.setText(newDyna.time);

			holder.remind.setVisibility(View.GONE);

			// Setting black in the other branch stops a recycled row from keeping the highlight
			// color of an earlier entry.
			if (!TextUtils.isEmpty(newDyna.remindMsg)) {
				holder.content.setTextColor(0xffff6500);
			} else {
				holder.content.setTextColor(Color.BLACK);
			}
		}

		return convertView;
	}

    private class ViewHolder {
        public ImageView header;
        public TextView name, remind, content, time;
        public View line;
        public ImageView isVipImg;
        public View vertical_line;
    }
    
    /**
     * Maps userType by exact string match to one of seven reminder backgrounds. A null or
     * unmatched value gives remind_bg1.
     */
    private int switchColor(String userType) {
		int res = R.drawable.remind_bg1;
		if ("oxff0567ff".equals(userType)) {
			res = R.drawable.remind_bg1;
		} else if ("oxff1eaffe".equals(userType)) {
			res = R.drawable.remind_bg2;
		} else if ("oxff52bf6c".equals(userType)) {
			res = R.drawable.remind_bg3;
		} else if ("oxff297000".equals(userType)) {
			res = R.drawable.remind_bg4;
		} else if ("oxffffb401".equals(userType)) {
			res = R.drawable.remind_bg5;
		} else if ("oxffff6500".equals(userType)) {
			res = R.drawable.remind_bg6;
		} else if ("oxffd20001".equals(userType)) {
			res = R.drawable.remind_bg7;
		}

		return res;
	}
}
