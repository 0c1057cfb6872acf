// Stand-in for SmartRefreshLayout 1.x (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Follows the header while it moves. percent is offset / headerHeight; extendHeight is how far
 * the header can be pulled beyond its own height.
 */
public interface OnMultiPurposeListener {

    /** The finger is pulling the header. */
    void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    /** The header moves by itself (released, refreshing, finishing). */
    void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);
}
