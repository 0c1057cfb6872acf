// Stand-in for SmartRefreshLayout 1.x (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * Marks a child view of SmartRefreshLayout as its header: it sits above the content and is
 * pulled down with it.
 */
public interface RefreshHeader {
}
