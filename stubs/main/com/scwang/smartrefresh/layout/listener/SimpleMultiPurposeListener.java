// Stand-in for SmartRefreshLayout 1.x (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/** Empty OnMultiPurposeListener to override from. */
public class SimpleMultiPurposeListener implements OnMultiPurposeListener {

    public SimpleMultiPurposeListener() {
    }

    @Override
    public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
    }
}
