package com.vellator.lovehealth.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthInformation.CiInfoFragment;

/**
 * Tab 3 of the main screen, "Discover": a search entry over the health news list of all
 * categories (CiInfoFragment). The search entry opens SearchActivity.
 */
public class CiTiaoFragment extends BaseNetFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /** Category shown, "" for all categories. */
    private String mParam1;
    private String mParam2;

    public CiTiaoFragment() {
    }

    public static CiTiaoFragment newInstance(String param1, String param2) {
        CiTiaoFragment fragment = new CiTiaoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        if (mParam1 == null) {
            mParam1 = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ci_tiao, container, false);
        view.findViewById(R.id.ll_search).setOnClickListener(this);
        if (getChildFragmentManager().findFragmentById(R.id.fl_news) == null) {
            CiInfoFragment news = CiInfoFragment.newInstance(mParam1);
            // The news page loads only while it is marked visible (as a pager page would be).
            news.setUserVisibleHint(!isHidden());
            getChildFragmentManager().beginTransaction()
                    .add(R.id.fl_news, news)
                    .commit();
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // MainActivity hides and shows the tab; the news page follows it.
        Fragment news = getChildFragmentManager().findFragmentById(R.id.fl_news);
        if (news != null) {
            news.setUserVisibleHint(!hidden);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_search) {
            SearchActivity.action2SearchActivity(mActivity, mParam1);
        }
    }
}
