/*
 * Shows a detailed examination report as an expandable list. Each group is a ReportDetail with a
 * name, an optional set of photo URLs and a list of fields, and each child row shows one field's
 * name, value, limit and unit. setData copies the new list into the fragment's items through
 * ExcessiveEntryListAdapter and into PopAdapter's own list. It then expands every group and shows
 * the quick-find button only when there is data. The quick-find popup lists the group names, and
 * picking one moves the expandable list to that group. Tapping a child opens
 * ExaminationDetailItemActivity for that field.
 */
package com.vellator.lovehealth.examinationReport.analysis.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.util.DensityUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.entity.ExaminationDetailItem;
import com.vellator.lovehealth.entity.ExaminationDetailItem.ReportDetail;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.report.ui.ExaminationPhotoDescription;

import java.util.ArrayList;

public class ReportDetailFragment extends Fragment {

	// 身体报告
	private ExpandableListView list = null;
	/**
	 * Belongs to the host activity's layout, not this fragment's, so it is looked up through
	 * getActivity().
	 */
	private TextView titleRight = null;

	// 上下文
	private Context mContext = null;

	// 定义弹窗对象
	private PopupWindow pw = null;
	private ExcessiveEntryListAdapter adapter = null;
	private PopAdapter popAdapter = null;
	/**
	 * ExcessiveEntryListAdapter fills and reads this list, and the child click handler also reads
	 * it. Group and child positions from the list view therefore index straight into it.
	 */
	private ArrayList<ReportDetail> items = new ArrayList<ReportDetail>();
	private ImageView mShowPop = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		View view = inflater.inflate(R.layout.fragment_report_detail, null);
		list = (ExpandableListView) view.findViewById(R.id.list_excessive);
		// The host activity must contain a view with this id; findViewById would return null
		// otherwise and the next call would fail.
		titleRight = (TextView) getActivity().findViewById(R.id.btn_title_right);
		titleRight.setVisibility(View.INVISIBLE);
		// 点击弹出快速查找窗口
		mShowPop = (ImageView) view.findViewById(R.id.id_find_by_fast);
		mShowPop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showGridViewPopWindow(mContext, mShowPop);
			}
		});
		// Both adapters are built after mShowPop is found, because their constructors set its
		// visibility. Since items is still empty at this point, both constructors hide the button.
		adapter = new ExcessiveEntryListAdapter();
		list.setAdapter(adapter);
		popAdapter = new PopAdapter(mContext);
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// group item点击事件
		list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes the click, so tapping a group never collapses it. Groups
				// stay expanded as setData left them.
				return true;
			}
		});

		// child item点击事件
		list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition, long id) {
							Intent intent = new Intent(mContext,
									ExaminationDetailItemActivity.class);
							// Looks up the field by the same group and child indices the adapter
							// used to draw the row.
							ExaminationDetailItem.fieldsItem item = items.get(
									groupPosition).getFields().get(childPosition);
							intent.putExtra("name", item.getField());
							intent.putExtra("id", item.getFieldId());
							intent.putExtra("type", item.getType());
							startActivity(intent);
							return false;
					}
				});
		return view;
	}

	/**
	 * Needs onCreateView to have run first, since it uses list and mShowPop. sources must be
	 * non-null, because both setNewsList calls pass it to addAll.
	 */
	public void setData(ArrayList<ReportDetail> sources) {
		if (adapter == null) {
			adapter = new ExcessiveEntryListAdapter();
			list.setAdapter(adapter);
		}

		if (popAdapter == null) {
			popAdapter = new PopAdapter(mContext);
		}
		if (sources != null && sources.size() != 0) {
			mShowPop.setVisibility(View.VISIBLE);
		} else {
			mShowPop.setVisibility(View.INVISIBLE);
		}

		adapter.setNewsList(sources);
		popAdapter.setNewsList(sources);
		// Expansion happens after the new data is in, so getGroupCount counts the new groups. For
		// example, three groups means indices 0 to 2 are expanded.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			list.expandGroup(i);
		}
		adapter.notifyDataSetChanged();
		popAdapter.notifyDataSetChanged();
	}

	// 定义弹窗所要做的东西
	protected void showPopWindow(Context context, View parent) {
		if (items != null && items.size() != 0) {
			mShowPop.setVisibility(View.VISIBLE);
		} else {
			mShowPop.setVisibility(View.INVISIBLE);
		}
		// 弹窗里面的布局
		View myView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popwindow, null);
		ListView popList = (ListView) myView.findViewById(R.id.search_type);
		// Shares popAdapter with the grid popup, so both popups list the same group names.
		popList.setAdapter(popAdapter);
		// 注意下面的是PopupWindow的高度和宽度
		pw = new PopupWindow(myView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.update();
		// The popup is anchored below parent, shifted 70 px left and 5 px down.
		pw.showAsDropDown(parent, -70, 5);

		popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// A popup row index equals a group index, because PopAdapter holds a copy of the
				// same list in the same order.
				list.setSelectedGroup(position);
				pw.dismiss();
			}
		});
	}

	protected void showGridViewPopWindow(Context context, View parent) {
		// 弹窗里面的布局
		View myView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.health_report_gridview_pop_window, null);
		GridView popList = (GridView) myView
				.findViewById(R.id.id_fast_scan);
		popList.setAdapter(popAdapter);
		// 注意下面的是PopupWindow的高度和宽度
		pw = new PopupWindow(myView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pw.setFocusable(true);
		pw.setOutsideTouchable(true);
		pw.setBackgroundDrawable(new BitmapDrawable());

		// Casts context to Activity, so callers must pass an Activity; here that is getActivity().
		int softWareDensity = DensityUtil.getScreenDensityDpi((Activity) context);
		// Chooses how far the popup sits above the bottom edge. Above 320 dpi it is 450 px,
		// otherwise 300 px; for example, 480 dpi gives 450.
		if (softWareDensity > 320) {
			pw.showAtLocation(parent, Gravity.BOTTOM, 15, 450);
			pw.update();
		} else {
			pw.showAtLocation(parent, Gravity.BOTTOM, 15, 300);
			pw.update();
		}
		popList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Moves the list to the tapped group by index, then closes the popup.
				list.setSelectedGroup(position);
				pw.dismiss();
			}
		});
	}

	// 弹窗显示item适配器
	public class PopAdapter extends BaseAdapter {
		/**
		 * A separate list from the fragment's items, so clearing items in the other adapter leaves
		 * this one intact.
		 */
		private ArrayList<ReportDetail> mItems = new ArrayList<ReportDetail>();
		private Context mContext;

		public PopAdapter(Context c) {
			mContext = c;
			// Reads the outer items and uses mShowPop, so mShowPop must already be found when this
			// adapter is created.
			if ((items != null && items.size() != 0)) {
				mShowPop.setVisibility(View.VISIBLE);
			} else {
				mShowPop.setVisibility(View.INVISIBLE);
			}
		}

		public void setNewsList(ArrayList<ReportDetail> arry) {
			// Clears and refills the list in place rather than replacing it, so the same list
			// object stays in use.
			if (mItems.size() > 0) {
				mItems.clear();
			}
			mItems.addAll(arry);
		}

		@Override
		public int getCount() {
			return mItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder = null;
			if (convertView == null) {
				convertView = ((LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.popup_item, null);
				// The background is set only on newly inflated rows; recycled rows already carry
				// it.
				convertView.setBackgroundResource(R.drawable.help_list_item_bg);

				mViewHolder = new ViewHolder();
				mViewHolder.backGround = (FrameLayout) convertView
						.findViewById(R.id.layout_ground);
				mViewHolder.shopTxt = (TextView) convertView
						.findViewById(R.id.shop_name);
				convertView.setTag(mViewHolder);
			} else {
				// 利用ViewHolder避免重复地view资源的查找(相比较于setid而已，此方法提高了效率)
				mViewHolder = (ViewHolder) convertView.getTag();
			}

			// 绑定数据
			mViewHolder.shopTxt.setText(mItems.get(position).getGroupName());
			return convertView;
		}

		class ViewHolder {
			// 创建视图标识
			FrameLayout backGround;
			TextView shopTxt;
		}
	}

	public class ExcessiveEntryListAdapter extends BaseExpandableListAdapter {
		/**
		 * This initializer runs before the constructor body and uses mContext. The adapter must
		 * therefore be created after mContext is assigned in onCreateView.
		 */
		private LayoutInflater inflater = LayoutInflater.from(mContext);

		public ExcessiveEntryListAdapter() {
			if ((items != null && items.size() != 0)) {
				mShowPop.setVisibility(View.VISIBLE);
			} else {
				mShowPop.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * Writes the fragment's shared items field, so the child click handler sees exactly the
		 * data being displayed.
		 */
		public void setNewsList(ArrayList<ReportDetail> arry) {
			if (items.size() > 0) {
				items.clear();
			}
			items.addAll(arry);
		}

		@Override
		public int getGroupCount() {
			return items.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return items.get(groupPosition).getFields().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Returns the position itself, not the ReportDetail; callers that need the data must
			// read items.
			return groupPosition;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are plain positions, which change meaning whenever setNewsList replaces the
			// list.
			return false;
		}

		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.report_detail_group_item, null);
				holder = new GroupViewHolder();
				holder.groupName = (TextView) convertView
						.findViewById(R.id.group_name);
				holder.picturesNum = (TextView) convertView
						.findViewById(R.id.pictures_num);
				holder.photo = (ImageView) convertView.findViewById(R.id.photo);
				convertView.setTag(holder);
			} else {
				holder = (GroupViewHolder) convertView.getTag();
			}
			// A null media list hides the photo icon and count. A non-null list shows them, even
			// when it is empty; for example, three URLs show "3张 ".
			final ArrayList<String> photos = items.get(groupPosition).getMedias();
			if (photos != null) {
				holder.photo.setVisibility(View.VISIBLE);
				holder.picturesNum.setVisibility(View.VISIBLE);
				holder.picturesNum.setText(photos.size() + "张 ");
				// The listener is set again on every bind, so a recycled row opens the photos of
				// the group it currently shows.
				holder.photo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getActivity(),
								ExaminationPhotoDescription.class);
						ArrayList<PictureReportImageItem> lists = new ArrayList<PictureReportImageItem>();
						// Wraps each URL in a PictureReportImageItem. The viewer then opens at
						// index 0, the first photo.
						for (String url : photos) {
							PictureReportImageItem pictureReportImageItem = new PictureReportImageItem();
							pictureReportImageItem.setImageUrl(url);
							lists.add(pictureReportImageItem);
						}
						intent.putExtra("items", lists);
						intent.putExtra("position", 0);
						getActivity().startActivity(intent);
					}
				});
			} else {
				holder.photo.setVisibility(View.INVISIBLE);
				holder.picturesNum.setVisibility(View.INVISIBLE);
			}
			holder.groupName.setText(items.get(groupPosition).getGroupName());

			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			ChildViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.excessive_entry_item, null);
				holder = new ChildViewHolder();
				holder.bloodPressure = (TextView) convertView
						.findViewById(R.id.pressure_item);
				holder.heartRate = (TextView) convertView
						.findViewById(R.id.heart_rate);
				holder.measureTime = (TextView) convertView
						.findViewById(R.id.measure_time);
				holder.unit = (TextView) convertView
						.findViewById(R.id.unit);
				convertView.setTag(holder);
			} else {
				holder = (ChildViewHolder) convertView.getTag();
			}

			String field = items.get(groupPosition).getFields()
					.get(childPosition).getField();
			String value = items.get(groupPosition).getFields()
					.get(childPosition).getValue();
			String limit = items.get(groupPosition).getFields()
					.get(childPosition).getLimit();
			int type = items.get(groupPosition).getFields()
					.get(childPosition).getType();
			int over = items.get(groupPosition).getFields()
					.get(childPosition).getOver();

			// A type-1 field with no limit (null, empty, or "0/0") hides the limit and unit
			// columns and widens the value to weight 7. Any other field shows both columns and
			// gives the value weight 2. For example, type 1 with limit "0/0" shows the name and
			// value only.
			if (type == 1 && (limit == null || limit.equals("0/0") || limit.equals(""))) {
				holder.measureTime.setVisibility(View.GONE);
				holder.unit.setVisibility(View.GONE);
				// Both branches set visibility and layout params, because a recycled row would
				// otherwise keep the previous row's widths.
				holder.heartRate.setLayoutParams(new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 7));
			} else {
				holder.measureTime.setVisibility(View.VISIBLE);
				holder.unit.setVisibility(View.VISIBLE);
				holder.heartRate.setLayoutParams(new LinearLayout.LayoutParams(
						0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
				holder.measureTime.setText(limit);
			}

			holder.bloodPressure.setText(field);
			holder.unit.setText(items.get(groupPosition).getFields()
					.get(childPosition).getUnit());
			// over 2 shows the value in red, 3 adds a down arrow, 4 adds an up arrow, and any
			// other value shows it in black. For example, value "5.2" with over 4 shows a red
			// "5.2↑". Every branch sets the colour because rows are recycled.
			if (over == 2) {
				holder.heartRate.setTextColor(mContext.getResources().getColor(
						R.color.tool_red));
				holder.heartRate.setText(value);
			} else if (over == 3) {
				holder.heartRate.setTextColor(mContext.getResources().getColor(
						R.color.tool_red));
				holder.heartRate.setText(value + "↓");
			} else if (over == 4) {
				holder.heartRate.setTextColor(mContext.getResources().getColor(
						R.color.tool_red));
				holder.heartRate.setText(value + "↑");
			} else {
				holder.heartRate.setTextColor(mContext.getResources().getColor(
						R.color.black));
				holder.heartRate.setText(value);
			}

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		class ChildViewHolder {
			/**
			 * bloodPressure shows the field name, heartRate the value, measureTime the limit and
			 * unit the unit.
			 */
			TextView bloodPressure, heartRate, measureTime, unit;
		}

		class GroupViewHolder {
			TextView groupName, picturesNum;
			ImageView photo;
		}
	}
}
