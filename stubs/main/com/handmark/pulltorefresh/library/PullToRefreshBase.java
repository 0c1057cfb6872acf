// Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library, not served by any
// registry): the members this app calls, written small.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout around one refreshable view, with a label row above it (header) and one below it (footer).
 * Dragging the view down while it shows its first item (or up while it shows its last one), as far as the mode
 * allows, shows the pull label; past the threshold the release label; letting go there starts a refresh: the
 * row shows the refreshing label and the OnRefreshListener is called, until onRefreshComplete hides the row.
 * setRefreshing() starts a refresh from the header the same way.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        /** The older name of PULL_FROM_START. */
        public static final Mode PULL_DOWN_TO_REFRESH = PULL_FROM_START;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    /** The labels of the header or the footer row. */
    private static final class Labels implements ILoadingLayout {
        final TextView row;
        CharSequence pull = "下拉刷新";
        CharSequence release = "松开刷新";
        CharSequence refreshing = "正在加载...";
        CharSequence lastUpdated;

        Labels(TextView row) {
            this.row = row;
        }

        void show(CharSequence label) {
            row.setText(lastUpdated == null ? label : label + "\n" + lastUpdated);
            row.setVisibility(VISIBLE);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            lastUpdated = label;
        }

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            pull = pullLabel;
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            refreshing = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
            release = releaseLabel;
        }
    }

    private final T refreshableView;
    private final Labels header;
    private final Labels footer;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    /** PULL_FROM_START or PULL_FROM_END while a pull or a refresh is under way, else null. */
    private Mode current;
    private boolean refreshing;
    private float downY;
    private boolean dragging;
    private OnRefreshListener<T> onRefreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        header = new Labels(newRow(context));
        refreshableView = createRefreshableView(context, attrs);
        footer = new Labels(newRow(context));
        addView(header.row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer.row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView newRow(Context context) {
        TextView row = new TextView(context);
        row.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setVisibility(GONE);
        return row;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the view shows its first item at its top edge. */
    protected abstract boolean isReadyForPullStart();

    /** Whether the view shows its last item at its bottom edge. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final java.util.List<Labels> targets = new java.util.ArrayList<>();
        if (includeStart) {
            targets.add(header);
        }
        if (includeEnd) {
            targets.add(footer);
        }
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                for (Labels l : targets) l.setLastUpdatedLabel(label);
            }

            @Override
            public void setPullLabel(CharSequence pullLabel) {
                for (Labels l : targets) l.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                for (Labels l : targets) l.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                for (Labels l : targets) l.setReleaseLabel(releaseLabel);
            }
        };
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Whether the refresh under way came from the header (a pull down), as opposed to the footer. */
    public final boolean isHeaderShown() {
        return current == Mode.PULL_FROM_START;
    }

    public final void setRefreshing() {
        setRefreshing(true);
    }

    public final void setRefreshing(boolean doScroll) {
        if (!refreshing) {
            startRefresh(Mode.PULL_FROM_START);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
        current = null;
        header.row.setVisibility(GONE);
        footer.row.setVisibility(GONE);
    }

    private void startRefresh(Mode from) {
        refreshing = true;
        current = from;
        (from == Mode.PULL_FROM_START ? header : footer).show(
                (from == Mode.PULL_FROM_START ? header : footer).refreshing);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (refreshing || mode == Mode.DISABLED || mode == Mode.MANUAL_REFRESH_ONLY) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
                current = Mode.PULL_FROM_START;
                dragging = true;
            } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                current = Mode.PULL_FROM_END;
                dragging = true;
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            return false;
        }
        Labels row = current == Mode.PULL_FROM_START ? header : footer;
        float distance = Math.abs(ev.getY() - downY);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                row.show(distance > threshold ? row.release : row.pull);
                return true;
            case MotionEvent.ACTION_UP:
                dragging = false;
                if (distance > threshold) {
                    startRefresh(current);
                } else {
                    onRefreshComplete();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }
}
