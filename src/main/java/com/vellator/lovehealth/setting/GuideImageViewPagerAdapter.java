/*
 * Pager adapter that turns a list of OrganizInfo items into clickable round image pages for a
 * ViewPager. With two or more items it reports Integer.MAX_VALUE pages and maps each position back
 * with modulo, so swiping never reaches an end. With no items it shows one page built from a
 * default item. Each page's view carries its item as a tag, and onClick reads that tag to open
 * CommonWebActivity on the item's URL.
 */
package com.vellator.lovehealth.setting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.CommonWebActivity;
import com.vellator.lovehealth.entity.OrganizInfo;
import com.vellator.lovehealth.view.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GuideImageViewPagerAdapter extends PagerAdapter implements android.view.View.OnClickListener {

    private Context mContext;
    private ArrayList<OrganizInfo> headList;

    public GuideImageViewPagerAdapter(Context context, ArrayList<OrganizInfo> headList) {
        mContext = context;
        this.headList = headList;
    }

    /**
     * Mutates the very list passed to the constructor rather than a copy. After refilling,
     * notifyDataSetChanged together with POSITION_NONE from getItemPosition makes the pager
     * rebuild every page.
     */
    public void refresh(ArrayList<OrganizInfo> newList) {
        if(getSize()!=0){
            headList.clear();
        }
        headList.addAll(newList);
        notifyDataSetChanged();
    }

    public OrganizInfo getItem(int position) {
        int size = getSize();
        if (size == 0)
            return null;
        // Example: with 3 items, position 7 gives index 7 % 3 = 1.
        return headList.get(position % getSize());
    }

    public int getSize() {
        return headList.size();
    }

    @Override
    public int getCount() {
        int size = getSize();
        // A single item yields 1 so it is not repeated; an empty list also yields 1 so
        // instantiateItem can show the default page.
        if (size == 0 || size == 1) {
            return 1;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the view itself as the key, so identity comparison matches a
        // page to its view.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(View view, int arg1, Object object) {
        ((ViewPager) view).removeView((View) object); // 删除页卡
    }

    @SuppressWarnings("deprecation")
    @Override
    public Object instantiateItem(View container, int position) {
        ViewPager viewPager = (ViewPager) container;
        OrganizInfo itemData = getItem(position);
        CircleImageView imageView;
        // getItem returns null only when the list is empty, which selects the bundled logo and a
        // default item carrying the default organisation name.
        if (itemData != null) {
            //有数据
            imageView = new CircleImageView(mContext);
            imageView.setImageResource(R.drawable.load_before_big);
            ImageLoader.getInstance().displayImage(itemData.getLogo(), imageView);
            imageView.setTag(itemData);
            imageView.setOnClickListener(this);
            viewPager.addView(imageView);
        } else {
            //无数据，使用本地图片
            imageView = new CircleImageView(mContext);
            imageView.setImageResource(R.drawable.vellator_logo);
            //默认机构
            OrganizInfo itemData1 = new OrganizInfo();
            itemData1.setName(HealthApplication.getContext().getString(R.string.organition_default));
            itemData1.setUrl("http://static.example/staticpage/org/org-info.html");
            imageView.setTag(itemData1);
            imageView.setOnClickListener(this);
            viewPager.addView(imageView);
        }
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;// 这样viewpager会重新加载view，因为adapter的数据已经改变
    }

    @Override
    public void onClick(View v) {
        // The tag is always an OrganizInfo, set in instantiateItem for both real and default
        // pages.
        OrganizInfo itemData = (OrganizInfo)v.getTag();
        Intent intent = new Intent(mContext, CommonWebActivity.class);
        intent.putExtra("hasTitle",true);
        intent.putExtra("url",itemData.getUrl());
        intent.putExtra("title", HealthApplication.getContext().getString(R.string.organition_introduce));
        mContext.startActivity(intent);
    }

}
