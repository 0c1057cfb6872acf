/*
 * Provides the error page whose image acts as a retry button: tapping it calls back every
 * registered NotNetworkCallbackInterface in registration order.
 */
package com.vellator.lovehealth.task;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.vellator.lovehealth.R;

import java.util.ArrayList;
import java.util.List;

public class RequestDataErrorPager extends BasePager implements View.OnClickListener{

    private ImageView img;
    /**
     * Duplicates are kept, so an observer registered twice is called twice per tap; unregister
     * removes one occurrence.
     */
    private List<NotNetworkCallbackInterface> list = new ArrayList<>();

    public RequestDataErrorPager(Context context) {
        super(context);
    }

    @Override
    public View initView() {

        View view=View.inflate(ct, R.layout.fragment_not_network,null);
        img = (ImageView) view.findViewById(R.id.page_iv);
        img.setOnClickListener(this);
        return view;
    }

    public void register(NotNetworkCallbackInterface observer) {
        list.add(observer);
    }

    public void unregister(NotNetworkCallbackInterface observer) {
        list.remove(observer);
    }

    @Override
    public void onClick(View v) {
        // Iterates the live list, so an observer must not register or unregister from inside
        // callback.
        for (NotNetworkCallbackInterface observer : list) {
            observer.callback();
        }
    }
}
