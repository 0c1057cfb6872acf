/*
 * Searches the health dictionary. onCreate registers with DictSearchLogic and KeyWordsLogic and
 * asks for the hot keywords. If a keyword was passed in, it fills the box and searches at once.
 * search, onLoadMore and the two search callbacks share pageNo and isLoadmore. A new search resets
 * to page 1 and replaces the list. A load-more raises pageNo and appends, and a failed load-more
 * steps pageNo back. Keyword labels, the title's right button and the keyboard's search action all
 * go through search. Tapping a result builds a DictDetailParameter and opens the detail route.
 */
package com.vellator.lovehealth.healthdict;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.sydevex.baseframework.entity.DictItem;
import com.sydevex.baseframework.entity.DictSearchEntity;
import com.sydevex.baseframework.entity.KeyWordsEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.adapter.DictSearchAdapter;
import com.vellator.lovehealth.healthdict.controller.DictSearchLogic;
import com.vellator.lovehealth.healthdict.controller.KeyWordsLogic;
import com.vellator.lovehealth.healthdict.observer.DictSearchObserver;
import com.vellator.lovehealth.healthdict.observer.KeyWordsObserver;
import com.vellator.lovehealth.view.FlowLayout;

import java.util.ArrayList;

/**
 * Health dictionary search: the hot keywords as labels, a search box and the paged results; a result
 * opens in the dictionary detail screen. Started with a keyword, it searches it at once.
 */
public class DictSearchActivity extends BaseForegroundAdActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        DictSearchObserver, KeyWordsObserver, OnLoadMoreListener {

    /**
     * Number of results asked for in each request; pages are counted from 1.
     */
    private static final int PAGE_SIZE = 10;

    private EditText etSearch;
    private FlowLayout keywordLabel;
    private SmartRefreshLayout refreshLayout;
    private ListView lvSearch;
    private DictSearchAdapter searchAdapter;
    private String mKeyword;
    /**
     * Passed unchanged to every search request, including load-more pages; it is 0 when the intent
     * has no type.
     */
    private int mType;
    /**
     * The last page requested. search resets it, onLoadMore raises it, and a failed load-more
     * lowers it again.
     */
    private int pageNo = 1;
    /**
     * True while the request in flight is a load-more. Its reply is then appended instead of
     * replacing the list. Each reply resets it.
     */
    private boolean isLoadmore = false;

    /**
     * type 0 searches every kind of entry; a non-empty keyword is searched at once.
     */
    public static void actionToDictSearchActivity(Context context, String keyword, int type) {
        Intent intent = new Intent(context, DictSearchActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "健康词典搜索页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dict_search);
        mKeyword = getIntent().getStringExtra("keyword");
        mType = getIntent().getIntExtra("type", 0);
        findViewById(R.id.btn_title_left).setOnClickListener(this);
        findViewById(R.id.btn_title_right).setOnClickListener(this);
        etSearch = (EditText) findViewById(R.id.et_search);
        keywordLabel = (FlowLayout) findViewById(R.id.keyword_label);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        lvSearch = (ListView) findViewById(R.id.lv_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or an Enter key event. The event is checked
                // for null because editor actions can arrive without one. Returning true consumes
                // the action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
        searchAdapter = new DictSearchAdapter(this, new ArrayList<DictItem>());
        lvSearch.setAdapter(searchAdapter);
        lvSearch.setOnItemClickListener(this);
        // Pull-to-refresh stays off. Load-more stays off until a reply reports further pages.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnLoadMoreListener(this);
        ((ViewGroup) refreshLayout.getParent()).addView(promptView);
        promptView.setVisibility(View.GONE);

        DictSearchLogic.getInstance().addObserver(this);
        KeyWordsLogic.getInstance().addObserver(this);
        KeyWordsLogic.getInstance().getKeyWords();
        // TextUtils.isEmpty treats a missing extra (null) the same as an empty string, so no
        // search starts.
        if (!TextUtils.isEmpty(mKeyword)) {
            etSearch.setText(mKeyword);
            search(mKeyword);
        }
    }

    /**
     * A new search starts again from page 1 and replaces the results; an empty box only asks for a
     * word.
     */
    private void search(String keyword) {
        // keyword is not null here: every caller passes EditText or button text, or a keyword
        // already checked as non-empty. A blank word such as "  " only shows a toast and leaves
        // the current results in place.
        if (TextUtils.isEmpty(keyword.trim())) {
            Toast.makeText(this, getString(R.string.dict_search_no_word), Toast.LENGTH_SHORT).show();
            return;
        }
        hideSoft();
        // The trimmed word is stored so that later load-more pages query the same word.
        mKeyword = keyword.trim();
        pageNo = 1;
        isLoadmore = false;
        // Load-more is switched off until this search's reply reports another page. Otherwise the
        // old word's page count could trigger a load for the new word.
        refreshLayout.setEnableLoadMore(false);
        HaloToast.showNewWaitDialog(this, true, "");
        DictSearchLogic.getInstance().onDictSarch(PAGE_SIZE, pageNo, mKeyword, mType);
    }

    @Override
    public void onGetKeywordSucc(KeyWordsEntity result) {
        // Labels are rebuilt from scratch on each reply, so repeated replies do not duplicate
        // them.
        keywordLabel.removeAllViews();
        if (result.data == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        for (String word : result.data) {
            Button button = (Button) inflater.inflate(R.layout.label_key_word, keywordLabel, false);
            button.setText(word);
            // onClick treats views with id btn_dict_label as keyword labels and searches their
            // text.
            button.setOnClickListener(this);
            keywordLabel.addView(button);
        }
    }

    @Override
    public void onGetKeywordFail(int errorCode, String message) {
        // Without hot keywords the label area stays empty; searching still works.
        keywordLabel.removeAllViews();
    }

    @Override
    public void onSearchDictSucc(DictSearchEntity entity) {
        HaloToast.dismissWaitDialog();
        // finishLoadMore ends the footer's loading state, whether the reply belongs to a new
        // search or a load-more.
        refreshLayout.finishLoadMore();
        // An empty load-more page keeps the rows already shown. An empty first page clears the
        // list and shows the no-data prompt.
        if (entity.getData() == null || entity.getData().getDatas() == null || entity.getData().getDatas().isEmpty()) {
            if (!isLoadmore) {
                searchAdapter.refresh(new ArrayList<DictItem>());
                showResultPrompt(getString(R.string.dict_search_no_data), 1);
            }
            isLoadmore = false;
            return;
        }
        // There are results, so any prompt left from an earlier empty or failed search is hidden.
        promptView.setVisibility(View.GONE);
        if (isLoadmore) {
            searchAdapter.add(entity.getData().getDatas());
            isLoadmore = false;
        } else {
            searchAdapter.refresh(entity.getData().getDatas());
        }
        // Load-more stays on only while pages remain. For example, pageCnt 3 with pageNo 2 enables
        // it, and pageNo 3 disables it.
        refreshLayout.setEnableLoadMore(entity.getData().getPageCnt() > entity.getData().getPageNo());
    }

    @Override
    public void onSearchDictFail(int error, String msg) {
        HaloToast.dismissWaitDialog();
        refreshLayout.finishLoadMore();
        if (isLoadmore) {
            // The page that failed is asked again on the next load-more.
            isLoadmore = false;
            pageNo--;
            // The rows already shown stay. Only a toast reports the error, with the network-error
            // text when msg is empty.
            showToast(TextUtils.isEmpty(msg) ? getString(R.string.str_network_error_msg) : msg);
            return;
        }
        // A failed first page clears the previous word's results and shows the error in the prompt
        // view.
        searchAdapter.refresh(new ArrayList<DictItem>());
        showResultPrompt(TextUtils.isEmpty(msg) ? getString(R.string.str_network_error_msg) : msg, 1);
    }

    private void showResultPrompt(String text, int type) {
        // The prompt view starts hidden, so it must be made visible before showPromptView fills
        // it.
        promptView.setVisibility(View.VISIBLE);
        showPromptView(false, text, type);
    }

    @Override
    public void onLoadMore(RefreshLayout layout) {
        // isLoadmore is set before the request so the reply is appended. No wait dialog is shown
        // because the footer shows progress. The word and type of the last search are reused.
        isLoadmore = true;
        pageNo++;
        DictSearchLogic.getInstance().onDictSarch(PAGE_SIZE, pageNo, mKeyword, mType);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows map straight to list positions, since no header views are added to lvSearch.
        DictItem item = searchAdapter.getItem(position);
        RTCModuleConfig.DictDetailParameter parameter = new RTCModuleConfig.DictDetailParameter();
        parameter.id = item.getId();
        parameter.type = item.getType();
        parameter.title = item.getName();
        // The detail route receives the item's id, type and title. There, type 4 loads an expert
        // question's answer and any other type loads a dictionary entry.
        RTCModuleTool.launchNormal(this, RTCModuleConfig.MODULE_HEALTH_DICT_DETAIL, parameter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.btn_title_right) {
            search(etSearch.getText().toString());
        } else if (id == R.id.btn_dict_label) {
            String word = ((Button) v).getText().toString();
            // Moves the cursor to the end of the word just placed in the box.
            etSearch.setText(word);
            etSearch.setSelection(word.length());
            search(word);
        }
    }

    @Override
    protected void onDestroy() {
        // Both observers are removed so neither logic calls back into this screen after it is
        // gone.
        DictSearchLogic.getInstance().removeObserver(this);
        KeyWordsLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }
}
