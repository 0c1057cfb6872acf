/*
 * Backs an endlessly scrolling ViewPager of round organization logos, each of which opens the
 * organization's web page when tapped. getCount reports a huge page count for two or more items,
 * and getItem maps any page position back onto the list with modulo. An empty list yields a single
 * default page pointing at a fixed company-info page. refresh rewrites the list in place, and
 * POSITION_NONE makes the pager rebuild every page.
 */
package com.vellator.lovehealth.setting.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.OrganizInfo;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.OrganizWebViewActivity;
import com.vellator.lovehealth.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GuideImageViewPagerAdapter extends PagerAdapter implements View.OnClickListener {
	private ArrayList<OrganizInfo> headList; // 头部的列表
	private Context mContext;
	
	public GuideImageViewPagerAdapter(Context ctx, ArrayList<OrganizInfo> headList) {
		this.mContext = ctx;
		this.headList = headList;
	}
	
	/**
	 * Clears and refills the list received by the constructor, so the caller's list object is
	 * modified too.
	 */
	public void refresh(ArrayList<OrganizInfo> headList) {
		if (getSize() != 0) {
			this.headList.clear();
		}
		this.headList.addAll(headList);
		notifyDataSetChanged();
	}
	
	public OrganizInfo getItem(int position) {
		if (getSize() == 0) {    
			return null;
		}
		
		// Wraps positions onto the list: with 3 items, page 7 maps to index 1.
		return headList.get(position % getSize());
	}
	
	public int getSize() {
		return this.headList.size();
	}
	
    @Override
    public int getCount() {
    	int size = getSize();
        // With zero or one item a single page is reported, so the pager cannot swipe. Otherwise
        // Integer.MAX_VALUE pages give an effectively endless carousel.
        if (size == 0 || size == 1) {          //当<=1的时候，不能左右滑屏
            return 1;
        }
        return Integer.MAX_VALUE;
    }
 
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone forces the pager to recreate all pages after
        // notifyDataSetChanged, so refreshed logos appear.
        return POSITION_NONE;
    }
    
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView((View)object);
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object){ 
        ((ViewPager)container).removeView((View)object);
    }
    
    @Override
    public Object instantiateItem(View container, int position) {
    	ViewPager pager = (ViewPager)container;
    	
    	OrganizInfo entity = getItem(position);
    	// entity is null only when the list is empty. A placeholder logo then carries a default
    	// OrganizInfo, so taps still open a page.
    	if (entity != null) {
    		CircleImageView img = new CircleImageView(mContext);
    		img.setImageResource(R.drawable.load_before_big);
    		ImageLoader.getInstance().displayImage(entity.getLogo(), img);
    		img.setTag(entity);
    		img.setOnClickListener(this);
    		pager.addView(img);
    		return img;
    	} else {
    		CircleImageView img = new CircleImageView(mContext);
    		img.setImageResource(R.drawable.vellator_logo);
    		
    		OrganizInfo info = new OrganizInfo();
    		info.setName(HealthApplication.getContext().getString(R.string.organition_default));
    		info.setUrl("https://static.company.example/staticpage/org/company-info.html");
    		
    		img.setTag(info);
    		img.setOnClickListener(this);
    		pager.addView(img);
    		return img;
    	}
    	
    }
    
    @Override
    public void onClick(View v) {
    	// The tag set in instantiateItem supplies the URL to open.
    	OrganizInfo organizInfo = (OrganizInfo)v.getTag();
    	OrganizWebViewActivity.actionToOrganizWebViewActivity(mContext, organizInfo.getUrl());
    }
}
