/*
 * Shows a list of prebuilt views as ViewPager pages, adding a view when its page is instantiated
 * and removing it when the page is destroyed. refresh swaps the list and notifies the pager.
 * Because getItemPosition always returns POSITION_NONE, the pager rebuilds every page after each
 * change instead of keeping stale views.
 */
package com.vellator.lovehealth.healthTool;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class TrendPagerAdapter extends PagerAdapter {
	private List<View> mList;

	public TrendPagerAdapter(List<View> list) {
		mList = list;
	}
	
	public void refresh(List<View> list){
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mList.get(position));
		return mList.get(position);
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}
	
	@Override  
    public int getItemPosition(Object object) {  
        return POSITION_NONE;  
    }  

}
