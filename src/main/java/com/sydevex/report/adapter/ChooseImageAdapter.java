/*
 * Shows picture items as thumbnails, tracks which are selected and reports each change to
 * OnImageSelectListener. canChangeAble picks the mode: true keeps a single selection, while false
 * allows several, gated by selectAble. Selection is stored on the items through setSelect, and
 * getView redraws the mark and the selected state from it. setData or add must supply items before
 * any rows appear.
 */
package com.sydevex.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.report.R;
import com.sydevex.report.observer.OnImageSelectListener;
import com.sydevex.report.util.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChooseImageAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The adapter's own list; setData copies entries into it, so later changes to the caller's
	 * list do not show here.
	 */
	private List<PictureReportImageItem> items = new ArrayList<>();
	ImageLoader imageLoader;
	private List<String> ids;

	private OnImageSelectListener listener;
	/**
	 * Fixed at construction. It chooses single-selection mode when true.
	 */
	boolean canChangeAble = false;

	public boolean isSelectAble() {
		return selectAble;
	}

	public void setSelectAble(boolean selectAble) {
		this.selectAble = selectAble;
	}

	/**
	 * Blocks new selections only in multi mode. Deselecting stays allowed, and single mode ignores
	 * this flag.
	 */
	private boolean selectAble = true;

	private class ViewHolder {
		public ImageView button;
		public ImageView imageView;
		public LinearLayout llChooseImage;
	}

	public ChooseImageAdapter(Context mContext, OnImageSelectListener listener, boolean canChangeAble) {
		this.mContext = mContext;
		this.listener = listener;
		imageLoader = ImageLoader.getInstance();
		this.canChangeAble = canChangeAble;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	public void setData(List<PictureReportImageItem> list) {
		items.clear();

		items.addAll(list);
		// The thumbnail paths are recomputed over the whole list on every change, not just for the
		// added items.
		ids = BitmapUtils.getThumbnailPahtsByIds(mContext, items);
		notifyDataSetChanged();
	}

	public void add(List<PictureReportImageItem> list) {
		items.addAll(list);
		ids = BitmapUtils.getThumbnailPahtsByIds(mContext, items);
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chooseimage, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageview);
			holder.button = (ImageView) convertView.findViewById(R.id.button1);
			holder.llChooseImage = (LinearLayout) convertView.findViewById(R.id.ll_choose_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.imageView.setImageBitmap(BitmapUtils.getThumbnailBitmapById(mContext, items.get(position).getPhotoID(), items.get(position).getPath()));
		// Listeners are recreated on each bind, so a recycled row acts on its current position
		// rather than the one it was inflated for.
		holder.button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (items.get(position).isSelect()) {
					items.get(position).setSelect(false);
					holder.button.setImageResource(R.color.transparent);
					holder.llChooseImage.setSelected(false);
					listener.onImageSelected(position, false);
				} else {
					// This branch and the next exclude each other, so at most one runs. Multi mode
					// updates only this row's visuals in place.
					if (selectAble && !canChangeAble) {
						items.get(position).setSelect(true);
						listener.onImageSelected(position, true);
						holder.button.setImageResource(R.drawable.bg_choose_image_selected);
						holder.llChooseImage.setSelected(true);
					}
					// Example: item 2 is selected and item 4 is tapped. clearSelected unflags all
					// items, item 4 is set, and the listener gets (4, true). The full redraw then
					// removes item 2's mark, but item 2 gets no false callback.
					if (canChangeAble) {
						clearSelected();
						items.get(position).setSelect(true);
						listener.onImageSelected(position, true);
						notifyDataSetChanged();
					}
				}
			}
		});

		// Same logic as the button handler, so tapping the tile or the mark behaves alike.
		holder.llChooseImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (items.get(position).isSelect()) {
					items.get(position).setSelect(false);
					holder.button.setImageResource(R.color.transparent);
					holder.llChooseImage.setSelected(false);
					listener.onImageSelected(position, false);
				} else {
					if (selectAble && !canChangeAble) {
						items.get(position).setSelect(true);
						listener.onImageSelected(position, true);
						holder.button.setImageResource(R.drawable.bg_choose_image_selected);
						holder.llChooseImage.setSelected(true);
					}
					if (canChangeAble) {
						clearSelected();
						items.get(position).setSelect(true);
						listener.onImageSelected(position, true);
						notifyDataSetChanged();
					}
				}
			}
		});

		// Restores both visuals from the item's flag, because a recycled row otherwise keeps its
		// previous look.
		if (items.get(position).isSelect()) {
			holder.button.setImageResource(R.drawable.bg_choose_image_selected);
			holder.llChooseImage.setSelected(true);
		} else {
			holder.button.setImageResource(R.color.transparent);
			holder.llChooseImage.setSelected(false);
		}

		return convertView;
	}

	/**
	 * Clears flags only; it makes no listener calls and no redraw, and the caller does both.
	 */
	void clearSelected() {
		for (PictureReportImageItem item : items) {
			item.setSelect(false);
		}
	}

}
