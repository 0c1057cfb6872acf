package com.sydevex.baseframework.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydevex.baseframework.R;

/**
 * Container that shows either its content (the children from the layout), an error view or an
 * empty view. State 0: content (also used while loading), 1: error, tap to retry (calls
 * MultiStateViewOnClickListener.click()), 2: empty. Both extra views use layout
 * net_request_prompt.
 */
public class MultiStateView extends FrameLayout {

    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;

    public interface MultiStateViewOnClickListener {
        void click();
    }

    private View mErrorView;
    private View mEmptyView;
    private int mViewState = VIEW_STATE_CONTENT;
    private MultiStateViewOnClickListener mListener;

    public MultiStateView(Context context) {
        this(context, null);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mErrorView = createStateView(R.drawable.click_refresh_selector, R.string.req_fail_click_refresh);
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.click();
                }
            }
        });
        mEmptyView = createStateView(R.drawable.not_data, R.string.temp_no_data);
    }

    private View createStateView(int imageRes, int textRes) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.net_request_prompt, this, false);
        view.findViewById(R.id.loding_hint).setVisibility(View.GONE);
        ImageView hintImage = (ImageView) view.findViewById(R.id.hint_image);
        hintImage.setClickable(false);
        hintImage.setImageResource(imageRes);
        ((TextView) view.findViewById(R.id.hint_txt)).setText(textRes);
        view.findViewById(R.id.after_loding_hint_layout).setVisibility(View.VISIBLE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views from the layout are the content; the state views go on top of them.
        addView(mErrorView);
        addView(mEmptyView);
        setViewState(mViewState);
    }

    public void setViewState(int state) {
        mViewState = state;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mErrorView) {
                child.setVisibility(state == VIEW_STATE_ERROR ? View.VISIBLE : View.GONE);
            } else if (child == mEmptyView) {
                child.setVisibility(state == VIEW_STATE_EMPTY ? View.VISIBLE : View.GONE);
            } else {
                child.setVisibility(state == VIEW_STATE_CONTENT ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Retry action of the error view.
     */
    public void setClick(MultiStateViewOnClickListener listener) {
        mListener = listener;
    }

    /**
     * The text of the empty view.
     */
    public TextView getTextView() {
        return (TextView) mEmptyView.findViewById(R.id.hint_txt);
    }
}
