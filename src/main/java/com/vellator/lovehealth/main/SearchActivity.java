/*
 * Search screen for news: it shows hot keywords, keeps up to five recent keywords, and runs a
 * search from the Enter key, the search button, a history row or a hot keyword. onCreate registers
 * the screen with HotNewsSearchLogic and CiNewsLogic, and onDestroy unregisters it. searchNews
 * sets mIsSearching and both news callbacks clear it, so only one search request is outstanding at
 * a time. The suggestion panel llSearch and the results view multiStateView swap visibility: a
 * search hides the panel, and the clear icon brings it back. The history list is written to
 * APPCache as JSON after every change.
 */
package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydevex.baseframework.entity.CiNewsData;
import com.sydevex.baseframework.entity.CiNewsEntity;
import com.sydevex.baseframework.entity.HotSearchEntity;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthInformation.CiNewsLogic;
import com.vellator.lovehealth.healthInformation.CiNewsObsever;
import com.vellator.lovehealth.healthInformation.HotNewsSearchLogic;
import com.vellator.lovehealth.healthInformation.HotSearchObsever;
import com.vellator.lovehealth.healthInformation.InformationAdapter;
import com.vellator.lovehealth.main.adapter.SearchHistoryAdapter;
import com.vellator.lovehealth.main.adapter.SearchHotAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseForegroundAdActivity implements HotSearchObsever, OnLoadMoreListener, CiNewsObsever {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.rv_hot)
    RecyclerView rvHot;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.line_history)
    View lineHistory;
    @BindView(R.id.rv_history)
    RecyclerView rvHistory;
    @BindView(R.id.tv_clear_history)
    TextView clearHistory;
    @BindView(R.id.rv_news)
    RecyclerView rvNews;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    private List<HotSearchEntity.HotSearchData> mHotList;
    private List<String> mHistoryList;
    private List<CiNewsData> mNewsList;
    private SearchHistoryAdapter mHistoryAdapter;
    private InformationAdapter mNewsAdapter;
    /**
     * Read from the launch intent under mParam and passed unchanged into every news request; it is
     * null when the extra is absent.
     */
    private String mCategoryid;
    private static final int PAGE_COUNT = 10;
    /**
     * Last keyword actually sent; the retry click and load-more reuse it instead of reading the
     * text field.
     */
    private String mSearchTitle;
    /**
     * Set by searchNews and cleared by onGetCiNewsSuccess and onGetCiNewsFail; while true, further
     * searches are ignored.
     */
    private boolean mIsSearching;
    /**
     * True from a search whose keyword differs from the previous one until a page of results has
     * been added; onGetCiNewsSuccess uses it to choose the empty state.
     */
    private boolean mNewKeyWord;
    private static final String mParam = "cateId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // The status bar colour is only set on API levels above 19.
        if (Build.VERSION.SDK_INT > 19) {
            StatusBarCompat.setStatusBarColor(this, 0xFFF7F7F7, true);
        }
        mCategoryid = getIntent().getStringExtra(mParam);
        // The observer is registered before getHotList is issued so that onGetHotSearchSuccess or
        // onGetHotSearchFail has a receiver.
        HotNewsSearchLogic.getInstance().addObserver(this);
        HotNewsSearchLogic.getInstance().getHotList();
        CiNewsLogic.getInstance().addObserver(this);
        initView();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "慈条搜索";
    }

    /**
     * Launch helper; the cateId extra becomes mCategoryid in onCreate.
     */
    public static void action2SearchActivity(Context context, String cateId) {
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra(mParam, cateId);
        context.startActivity(intent);
    }


    private void initView() {
        // The results area stays hidden until the first search makes it visible.
        multiStateView.setVisibility(View.GONE);
        multiStateView.setClick(new MultiStateView.MultiStateViewOnClickListener() {
            @Override
            public void click() {
                searchNews(mSearchTitle);
            }
        });
        llSearch.setVisibility(View.VISIBLE);
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // onKey is called for every key event, so Enter can trigger searchNews more than
                // once; the mIsSearching check drops repeats while a request is outstanding.
                // Returning false leaves the key to the EditText.
                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    hideSoft();
                    String search = etSearch.getText().toString();
                    searchNews(search);
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field holds text.
                ivClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        refreshLayout.setOnLoadMoreListener(this);
        mNewsList = new ArrayList<>();
        rvNews.setLayoutManager(new LinearLayoutManager(this));
        mNewsAdapter = new InformationAdapter(mNewsList, null, DensityUtil.getScreenWidth(this), "");
        rvNews.setAdapter(mNewsAdapter);
        // History is restored from the stored JSON. A null or empty result hides the history
        // header and is replaced by a new ArrayList, so later add and remove calls have a list to
        // work on.
        mHistoryList = JsonUtil.parse(APPCache.getInstance().getSearchHistory(), List.class);
        if (mHistoryList == null || mHistoryList.size() == 0) {
            showHistory(View.GONE);
            mHistoryList = new ArrayList<>();
        } else {
            showHistory(View.VISIBLE);
        }
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        mHistoryAdapter = new SearchHistoryAdapter(mHistoryList);
        rvHistory.setAdapter(mHistoryAdapter);
        mHistoryAdapter.setOnItemClickListener(new SearchHistoryAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int pos, String title) {
                searchNews(title);
            }
        });
        mHistoryAdapter.setOnDelItemClickListener(new SearchHistoryAdapter.OnDelItemListener() {
            @Override
            public void onDelItemClick(int pos, String title) {
                delHistoryNews(title);
            }
        });
        rvHot.setHasFixedSize(true);
        final Paint paint = new Paint();
        paint.setTextSize(DensityUtil.dip2px(this, 13));
        final int mPaddingSize = DensityUtil.dip2px(this, 30);
        final int width = DensityUtil.getScreenWidth(this) - DensityUtil.dip2px(this, 20);
        // The grid has one span per pixel of usable width, so each hot item's span count is a
        // pixel width. If the screen is 1080 px and 20 dp converts to 60 px, a row holds 1020
        // spans. A title measuring 90 px, plus 30 dp converted to 90 px, then takes 180 spans.
        GridLayoutManager layoutManager = new GridLayoutManager(this, width);
        // Each hot keyword spans its measured text width plus padding, capped at one full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The width is measured with the 13 dp text size set on paint. mHotList is read
                // when the layout asks for span sizes, not when this lookup is created.
                int curWidth = (int) paint.measureText(mHotList.get(position).title) + mPaddingSize;
                return curWidth > width ? width : curWidth;
            }
        });
        rvHot.setLayoutManager(layoutManager);
        mHotList = new ArrayList<>();
        SearchHotAdapter hotAdapter = new SearchHotAdapter((ArrayList<HotSearchEntity.HotSearchData>) mHotList);
        rvHot.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new SearchHotAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int pos, String title) {
                searchNews(title);
            }
        });
    }

    /**
     * Header, divider and clear-history button are shown or hidden together; the history list
     * itself is not touched.
     */
    private void showHistory(int visibility) {
        tvHistory.setVisibility(visibility);
        lineHistory.setVisibility(visibility);
        clearHistory.setVisibility(visibility);
    }


    @OnClick({R.id.tv_back, R.id.tv_search, R.id.iv_clear, R.id.ll_search, R.id.tv_clear_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_search:
                searchNews(etSearch.getText().toString());
                break;
            case R.id.iv_clear:
                // Resets to the suggestion panel: it empties the field, hides the results, clears
                // the listed news and returns the state view to 0. mSearchTitle is kept.
                etSearch.setText("");
                llSearch.setVisibility(View.VISIBLE);
                multiStateView.setVisibility(View.GONE);
                mNewsList.clear();
                rvNews.getAdapter().notifyDataSetChanged();
                multiStateView.setViewState(0);
                break;
            case R.id.ll_search:
                hideSoft();
                break;
            case R.id.tv_clear_history:
                // Empties the history, refreshes the adapter, stores the empty list as JSON and
                // hides the header.
                mHistoryList.clear();
                mHistoryAdapter.refreshData(mHistoryList);
                APPCache.getInstance().setSearchHistory(JsonUtil.toJson(mHistoryList));
                showHistory(View.GONE);
                break;
            default:
                break;
        }
    }

    private void searchNews(String search) {
        // A second search while a request is outstanding is ignored, not queued.
        if (mIsSearching) {
            return;
        }
        // Blank or whitespace-only input shows a toast and returns before mIsSearching is set, so
        // the user can try again at once.
        if (TextUtils.isEmpty(search.trim())) {
            Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
            return;
        }
        mIsSearching = true;
        multiStateView.setViewState(0);
        mNewsList.clear();
        rvNews.getAdapter().notifyDataSetChanged();
        // Compared before mSearchTitle is overwritten below, so it tests the new keyword against
        // the previous one; the first search always counts as new.
        mNewKeyWord = !search.equals(mSearchTitle);
        // The header is shown because addLocalHistorySearch is about to put at least this keyword
        // in the list.
        showHistory(View.VISIBLE);
        llSearch.setVisibility(View.GONE);
        multiStateView.setVisibility(View.VISIBLE);
        addLocalHistorySearch(search);
        mNewsAdapter.setKeyWord(search);
        mSearchTitle = search;
        // The keyword is written back into the field so that history and hot-keyword taps show it
        // too.
        etSearch.setText(search);
        // The cursor goes to the end of keywords up to 10 characters; a 14-character keyword
        // leaves it at position 10.
        int selection = Math.min(search.length(), 10);
        etSearch.setSelection(selection);
        // First page: it passes 0, PAGE_COUNT and an empty time, while onLoadMore passes 1 and a
        // time cursor.
        CiNewsLogic.getInstance().getCiNewsByCategroy(mCategoryid, 0, PAGE_COUNT, "", mSearchTitle, this);
    }

    /**
     * Keeps at most five keywords with the newest last. From [a,b,c,d,e], searching f drops a and
     * gives [b,c,d,e,f]. Searching c instead moves it to the end: [a,b,d,e,c]. Both branches store
     * the JSON and refresh the adapter.
     */
    private void addLocalHistorySearch(String title) {
        if (!mHistoryList.contains(title)) {
            if (mHistoryList.size() >= 5) {
                mHistoryList.remove(0);
            }
            mHistoryList.add(title);
            APPCache.getInstance().setSearchHistory((JsonUtil.toJson(mHistoryList)));
            mHistoryAdapter.refreshData(mHistoryList);
        } else {
            mHistoryList.remove(title);
            mHistoryList.add(title);
            APPCache.getInstance().setSearchHistory((JsonUtil.toJson(mHistoryList)));
            mHistoryAdapter.refreshData(mHistoryList);
        }
    }

    /**
     * A title not in the list is ignored. Otherwise it is removed and stored, and the header hides
     * when the list becomes empty.
     */
    private void delHistoryNews(String title) {
        if (mHistoryList.contains(title)) {
            mHistoryList.remove(title);
            APPCache.getInstance().setSearchHistory(JsonUtil.toJson(mHistoryList));
            showHistory(mHistoryList.size() == 0 ? View.GONE : View.VISIBLE);
            mHistoryAdapter.refreshData(mHistoryList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HotNewsSearchLogic.getInstance().removeObserver(this);
        CiNewsLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetHotSearchSuccess(HotSearchEntity hotSearchEntity) {
        // A null or empty hot list disables load-more and leaves the hot title and grid as they
        // are; load-more is enabled only when hot keywords arrive.
        if (hotSearchEntity == null || hotSearchEntity.getData() == null || hotSearchEntity.getData().size() == 0) {
            refreshLayout.setEnableLoadMore(false);
            return;
        }
        refreshLayout.setEnableLoadMore(true);
        tvHot.setVisibility(View.VISIBLE);
        rvHot.setVisibility(View.VISIBLE);
        mHotList.addAll(hotSearchEntity.getData());
    }

    @Override
    public void onGetHotSearchFail(int i, String s) {
        refreshLayout.setEnableLoadMore(false);
        if (!TextUtils.isEmpty(s)) {
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The next page is requested after the publishTime of the last listed item; with nothing
        // listed the cursor is an empty string.
        String time = "";
        if (mNewsList != null && mNewsList.size() != 0) {
            time = mNewsList.get(mNewsList.size() - 1).publishTime;
        }
        CiNewsLogic.getInstance().getCiNewsByCategroy(mCategoryid, 1, PAGE_COUNT, time, mSearchTitle, this);
    }

    @Override
    public void onGetCiNewsSuccess(CiNewsEntity ciNewsEntity) {
        // The flag is cleared and load-more finished first, so every response, including a null
        // one, lets the next search run.
        mIsSearching = false;
        refreshLayout.finishLoadMore();
        if (ciNewsEntity == null || ciNewsEntity.data == null || ciNewsEntity.data.getData() == null) {
            // A null result shows the empty state when nothing is listed or the keyword just
            // changed. mNewKeyWord is cleared once a page has loaded, so a null later page keeps
            // the listed results.
            if (mNewsList.size() == 0 || mNewKeyWord) {
                multiStateView.setViewState(2);
            }
            return;
        }
        // A page with data shows state 0, appends to the list and clears mNewKeyWord, so later
        // null pages keep the listed results.
        multiStateView.setViewState(0);
        mNewsList.addAll(ciNewsEntity.data.getData());
        mNewKeyWord = false;
        rvNews.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onGetCiNewsFail(int i, String s) {
        mIsSearching = false;
        refreshLayout.finishLoadMore();
        // Status 17 shows state 2 only when nothing is listed, and leaves the view unchanged when
        // results are listed. Any other status shows state 1 and a toast with s when s is not
        // empty.
        if (i == 17 && mNewsList.size() == 0) {
            multiStateView.setViewState(2);
        } else if (i != 17) {
            multiStateView.setViewState(1);
            if (TextUtils.isEmpty(s)) {
                return;
            }
            Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
