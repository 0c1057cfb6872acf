/*
 * News list page for one category, given as the param1 argument, which loads pages through
 * CiNewsLogic and shows them with InformationAdapter inside a pull-to-refresh layout. Before real
 * data arrives it fills the list with placeholder items and sets mEmpty, so the first successful
 * response replaces them. A refresh sends type 2 with the first item's publishTime, and load-more
 * sends type 1 with the last item's. Automatic refreshes run only while mIsVisibleToUser is set,
 * and the fragment listens to CiNewsLogic only while visible. MultiStateView switches between
 * content, empty and error screens; the empty and error states also clear the list.
 */
package com.vellator.lovehealth.healthInformation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravodor.android.util.NetUtil;
import com.sydevex.baseframework.entity.CiNewsData;
import com.sydevex.baseframework.entity.CiNewsEntity;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class CiInfoFragment extends BaseNetFragment implements OnRefreshListener, InformationAdapter.ClickRefreshListener, OnLoadMoreListener, CiNewsObsever {

    /**
     * Number of items requested in each call.
     */
    private static final int PAGE_COUNT = 15;
    private InformationAdapter mAdapter;
    private static final String ARG_PARAM1 = "param1";

    /**
     * Category id sent with every request; it also picks the placeholder layout in initEmptyData.
     */
    private String mParam1;

    public CiInfoFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment CiInfoFragment.
     */
    public static CiInfoFragment newInstance(String param1) {
        CiInfoFragment fragment = new CiInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ci_info, container, false);
        ButterKnife.bind(this,view);
        return view;
    }

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = new ArrayList<>();
        int screenWidth = DensityUtil.getScreenWidth(mActivity);
        mAdapter = new InformationAdapter(mList, this, screenWidth, mParam1);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setEnableAutoLoadMore(true);

        mRecyclerView.setAdapter(mAdapter);

        // Tapping the empty or error screen retries through doubleClickRefresh.
        mMultiStateView.setClick(new MultiStateView.MultiStateViewOnClickListener() {
            @Override
            public void click() {
                doubleClickRefresh();
            }
        });

        // Placeholders appear at once; the request itself starts only if the fragment is already
        // visible.
        initEmptyData();
    }

    private void initEmptyData() {
        // Three cases: no network shows the error screen; an empty or error state left from before
        // (mEmpty with an empty list) just retries; otherwise new placeholders are added and a
        // refresh is started.
        if (!NetUtil.isNetworkAvailable(getContext())) {
            showError();
        }else if(mEmpty && mList.size()==0){
            doubleClickRefresh();
        }else {
            // Marks the list as placeholders so onGetCiNewsSuccess clears them and onLoadMore does
            // nothing.
            mEmpty = true;
            mList.clear();

            //先填充占位数据
            if(mParam1.equals("0")) {
                // Category "0" gets five items of newsType 2; any other category gets five
                // newsType 1 items with one or three images.
                for (int i = 0; i < 5; i++) {
                    CiNewsData temp = new CiNewsData();
                    temp.newsType = 2;
                    mList.add(temp);
                }
            }else {
                CiNewsData temp = new CiNewsData();
                temp.imgCount = 1;
                temp.newsType = 1;
                mList.add(temp);
                temp = new CiNewsData();
                temp.imgCount = 3;
                temp.newsType = 1;
                mList.add(temp);
                temp = new CiNewsData();
                temp.imgCount = 1;
                temp.newsType = 1;
                mList.add(temp);
                temp = new CiNewsData();
                temp.imgCount = 1;
                temp.newsType = TextUtils.isEmpty(mParam1) ?2:1;
                mList.add(temp);
                temp = new CiNewsData();
                temp.imgCount = 3;
                temp.newsType = 1;
                mList.add(temp);
            }
            doubleClickRefresh();
            // Shows the placeholders as content while the refresh runs.
            showActivity();
        }
    }

    /**
     * True while the list holds placeholders or nothing real; set by initEmptyData, showEmpty and
     * showError, and cleared by the first successful response.
     */
    private boolean mEmpty;
    /**
     * Set by onLoadMore so the success handler appends; reset after every response, success or
     * failure.
     */
    private boolean mIsLoadMore;
    private boolean mIsVisibleToUser;
    private List<CiNewsData> mList;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mIsVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            CiNewsLogic.getInstance().addObserver(this);
            // Reloads when nothing real is shown; the null checks skip this if the views are not
            // bound yet.
            if(mList == null || mList.size() == 0 || mEmpty) {
                if (mRefreshLayout != null && mMultiStateView != null) {
                    initEmptyData();
                }
            }
        } else {
            // While hidden the fragment gets no results, and any running refresh or load-more
            // indicator is stopped.
            CiNewsLogic.getInstance().removeObserver(this);
            if(mRefreshLayout != null) {
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views go away here, so the fragment stops listening for results.
        CiNewsLogic.getInstance().removeObserver(this);
    }

    @Override
    public void refresh() {
        doubleClickRefresh();
    }

    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    //再次点击，刷新界面
    public void doubleClickRefresh() {
        if (mIsVisibleToUser) {
            // Skipped while a refresh is already running, so repeated taps send no duplicate
            // request; autoRefresh leads to onRefresh through the listener.
            if (mRefreshLayout != null && mMultiStateView != null && !mRefreshLayout.isRefreshing()) {
               mRecyclerView.scrollToPosition(0);
                mRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Type 0 with an empty time is the first load, used for placeholders or an empty list;
        // with real items whose first publishTime is T, the call sends type 2 and T.
        int type = 0;
        String updateTime = "";
        if (mList != null && mList.size() != 0 && !mEmpty) {
            type = 2;
            CiNewsData entity = mList.get(0);
            updateTime = entity.publishTime;
        }
        CiNewsLogic.getInstance().getCiNewsByCategroy(mParam1, type, PAGE_COUNT, updateTime, this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        //数据为空 不加载更多
        if (mEmpty) {
            refreshLayout.finishLoadMore();
            return;
        }
        mIsLoadMore = true;
        String updateTime = "";
        // Type 1 with the last item's publishTime pages from the bottom of the list.
        if (mList != null && mList.size() != 0) {
            CiNewsData entity = mList.get(mList.size() - 1);
            updateTime = entity.publishTime;
        }
        CiNewsLogic.getInstance().getCiNewsByCategroy(mParam1, 1, PAGE_COUNT, updateTime, this);
    }

    @Override
    public void onGetCiNewsSuccess(CiNewsEntity entity) {
        // The first real response drops the placeholders before anything is added.
        if (mEmpty) {
            mList.clear();
        }
        mEmpty = false;

        showActivity();
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        // With no items, the empty screen is shown only if nothing is listed, so an empty
        // load-more keeps the current rows.
        if (entity == null || entity.data == null || entity.data.getData() == null || entity.data.getData().size() == 0) {
            if(mEmpty || mList.size() == 0) {
                showEmpty();
            }
            mIsLoadMore = false;
            return;
        }
        List<CiNewsData> list = entity.data.getData();
        // Load-more and first-load results are appended; other results go to the top.
        if (mIsLoadMore || mList.size() == 0) {
            mAdapter.addMoreData(list);
        } else {
            //下拉刷新，添加到顶部
            mAdapter.addRefreshData(list);
        }
        mIsLoadMore = false;
    }

    @Override
    public void onGetCiNewsFail(int errorId, String errorMsg) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // Error 17 is handled like an empty result. Any other error, including -1 from CiNewsLogic
        // when no response came, shows the error screen if nothing is listed and shows the message
        // as a toast.
        if (17 == errorId) {
            // 没有资讯
            if(mEmpty || mList.size() == 0) {
                showEmpty();
            }
        } else {
            if(mEmpty || mList.size() == 0) {
                showError();
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                Toast.makeText(getContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
        mIsLoadMore = false;
    }

    public void showLoading() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        HaloToast.showNewWaitDialog(getActivity(), true, "");
    }

    public void showEmpty() {
        // Empty and error both clear the list and set mEmpty, so the next visit or retry takes
        // initEmptyData's retry branch.
        mEmpty = true;
        mList.clear();
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        HaloToast.dismissWaitDialog();
    }

    public void showError() {
        mEmpty = true;
        mList.clear();
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_ERROR);
        HaloToast.dismissWaitDialog();
    }

    public void showActivity() {
        mMultiStateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        HaloToast.dismissWaitDialog();
    }
}
