package com.sydevex.baseframework.view.base;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sydevex.baseframework.R;

/**
 * Base of the app's fragments. mActivity is the host activity from onAttach on, promptView the
 * shared "loading / no data / tap to retry" view (layout net_request_prompt), and pageShow() and
 * pageHide() are called when the host shows or hides the fragment (FragmentTransaction show/hide).
 */
public abstract class BaseNetFragment extends Fragment {

    protected Activity mActivity;

    protected View promptView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
        promptView = LayoutInflater.from(context).inflate(R.layout.net_request_prompt, null);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            pageHide();
        } else {
            pageShow();
        }
    }

    /**
     * The host showed this fragment again.
     */
    protected void pageShow() {
    }

    /**
     * The host hid this fragment.
     */
    protected void pageHide() {
    }
}
