// Stand-in for Android-PullToRefresh's ILoadingLayout (com.handmark.pulltorefresh.library, not served by any
// registry): the label setters this app calls.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setLastUpdatedLabel(CharSequence label);

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
