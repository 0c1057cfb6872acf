/*
 * Keeps the selected tab's label bold in a Material TabLayout. addOnTabSelectedListener first sets
 * every tab's weight from whether it is selected, then registers a listener that bolds a tab on
 * select and unbolds it on unselect. Both paths go through setBold, which finds the label by a
 * depth-first search of the tab's custom view, or of the tab's own view when it has none.
 */
package com.sydevex.baseframework.util;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout helpers.
 */
public class TabLayoutUtil {

    private TabLayoutUtil() {
    }

    /**
     * Shows the selected tab's text in bold and the others in normal weight, now and on every
     * change of the selection.
     */
    public static void addOnTabSelectedListener(TabLayout tabLayout) {
        // Listener callbacks only come on later changes, so the tab already selected is bolded
        // here.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                setBold(tab, tab.isSelected());
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setBold(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setBold(tab, false);
            }

            // Reselecting leaves the selection as it is, so the weights stay.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private static void setBold(TabLayout.Tab tab, boolean bold) {
        TextView textView = findTextView(tab.getCustomView() != null ? tab.getCustomView() : tab.view);
        if (textView != null) {
            textView.setTypeface(Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    /**
     * Returns the first TextView met depth-first, a parent before its children, or null when there
     * is none; only that one view's weight changes.
     */
    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
