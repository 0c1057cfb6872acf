package com.vellator.lovehealth.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the consult tabs. Its OnPageChangeListener is the pager's own (ViewPager.OnPageChangeListener).
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
