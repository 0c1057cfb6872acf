/*
 * Supplies the pager page shown while a request is loading: it inflates the prompt layout and
 * makes its loading hint visible, and returns null when no context is set.
 */
package com.vellator.lovehealth.task;

import android.content.Context;
import android.view.View;

import com.vellator.lovehealth.R;

public class EmptyPager extends BasePager {

    private View view;

    public EmptyPager(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        if(ct != null){
            view = View.inflate(ct, R.layout.net_request_prompt,null);
            view.findViewById(R.id.loding_hint).setVisibility(View.VISIBLE);
        }
        return view;

    }

}
