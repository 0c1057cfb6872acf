// Stand-in for SmartRefreshLayout 1.x (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public interface RefreshLayout {

    /** Header height in dp. */
    RefreshLayout setHeaderHeight(float dp);

    /** Furthest pull, as a multiple of the header height. */
    RefreshLayout setHeaderMaxDragRate(float rate);

    RefreshLayout setEnableRefresh(boolean enabled);

    /** false: the header slides in over the content, which stays put. */
    RefreshLayout setEnableHeaderTranslationContent(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Load more by itself when the content is scrolled to its end. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener);

    RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(int delayed);

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    boolean autoRefresh();

    boolean autoRefresh(int delayed);
}
