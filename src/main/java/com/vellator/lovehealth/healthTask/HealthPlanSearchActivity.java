/*
 * Lets the user pick a plan type or type a keyword, then hands the choice back to the caller as a
 * result with code 2 and the extras "typeid" and "keyword", and finishes. onCreate binds the
 * views, registers with TaskTypeLogic and requests the type list; onGetTaskTypeSucc rebuilds
 * typeItems with a leading entry of id 0 and redraws the label buttons. onResume reads the extras
 * again each time, after onNewIntent has stored any new intent, resets the views and chooses
 * between the label panel and a prefilled search box. When the dictionary search callbacks run,
 * they fill a paged list inside the refresh layout.
 */
package com.vellator.lovehealth.healthTask;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravodor.android.util.StringUtil;
import com.sydevex.baseframework.entity.DictSearchEntity;
import com.sydevex.baseframework.entity.PlanTypeEntity;
import com.sydevex.baseframework.entity.PlanTypeItem;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.controller.TaskTypeLogic;
import com.vellator.lovehealth.healthTask.observer.TaskTypeObserver;
import com.vellator.lovehealth.healthdict.adapter.DictSearchAdapter;
import com.vellator.lovehealth.healthdict.controller.DictSearchLogic;
import com.vellator.lovehealth.healthdict.observer.DictSearchObserver;
import com.vellator.lovehealth.view.FlowLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class HealthPlanSearchActivity extends BaseForegroundAdActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DictSearchObserver, OnLoadMoreListener, TaskTypeObserver {

    private Context context;
    @BindView(R.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_title_right)
    TextView btnTitleRight;
    @BindView(R.id.lv_search)
    ListView lvSearch;
    @BindView(R.id.btn_search)
    ImageView btnSearch;
    private DictSearchAdapter searchAdapter;
    private String mKeyword;
    /**
     * Type id from the caller: the label with this id is highlighted, and a non-zero value also
     * forces the label panel in onResume.
     */
    private int mType;
    private static final int PAGE_SIZE = 10; //默认每页显示个数
    /**
     * Paging state: a typed search resets pageNo to 1, and onLoadMore advances it and sets
     * isLoadmore so the next successful response is appended rather than replacing the list.
     */
    private int pageNo = 1;
    private boolean isLoadmore = false;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_error)
    LinearLayout llError;
    @BindView(R.id.hint_image)
    ImageView hintImage;
    @BindView(R.id.hint_txt)
    TextView hintTxt;
    @BindView(R.id.keyword_label)
    FlowLayout keywordLabel;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so the next onResume reads its extras instead of the old ones.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null) {
            mKeyword = intent.getStringExtra("keyword");
            mType = intent.getIntExtra("typeid", 0);
        } else {
            mKeyword = "";
            mType = 0;
        }
        // initView runs on every resume and installs a new, empty adapter each time.
        initView();
        // Example: typeid 5 with keyword "X" shows the labels with type 5 highlighted; typeid 0
        // with keyword "X" hides them and prefills the box with "X"; an empty keyword always shows
        // the labels.
        if (mType != 0 || TextUtils.isEmpty(mKeyword)) {
            showQuickAccess();
        }else{
            keywordLabel.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            etSearch.setText(mKeyword);
        }
        showSoftInputFromWindow(this, etSearch);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_plan_search);
        ButterKnife.bind(this);
        context = this;
        // The observer is added before the request so the response reaches onGetTaskTypeSucc;
        // until then typeItems is empty, and a showQuickAccess call from onResume draws no labels.
        TaskTypeLogic.getInstance().addObserver(this);
        TaskTypeLogic.getInstance().getTaskTypeList();
    }

    // 设置显示键盘
    public static void showSoftInputFromWindow(HealthPlanSearchActivity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // Keeps the soft keyboard shown when the window takes focus; the selection then puts the
        // cursor after the existing text, at 3 for "abc".
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        if (editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * 关键字标签
     */
    private void showQuickAccess() {
        refreshLayout.setVisibility(View.GONE);
        keywordLabel.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Old buttons are removed first because this runs both from onResume and from each
        // type-list response.
        keywordLabel.removeAllViews();
        List<String> typeList = new ArrayList<>();
        for (int i = 0; i < typeItems.size(); i++) {
            Button button = (Button) inflater.inflate(R.layout.label_key_word, keywordLabel, false);
            button.setTag(i);
            button.setOnClickListener(this);
            // This tag replaces the index set two lines above, so onClick reads the type id.
            button.setTag(typeItems.get(i).getTypeid());
            button.setText(typeItems.get(i).getTypename());
            // Only the button matching mType is highlighted; the others keep the layout's default
            // look.
            if (mType == typeItems.get(i).getTypeid()) {
                button.setBackgroundResource(R.drawable.shape_dict_btn_selected);
                button.setTextColor(Color.WHITE);
            }
            keywordLabel.addView(button);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DictSearchLogic.getInstance().removeObserver(this);
        // Both logic singletons drop this observer so they stop calling back into the destroyed
        // activity.
        TaskTypeLogic.getInstance().removeObserver(this);
    }

    private void initView() {
        this.btnTitleLeft.setOnClickListener(this);
        this.btnTitleRight.setOnClickListener(this);

        // Pull-to-refresh is off and only load-more is used; onSearchDictSucc turns load-more on
        // while more pages remain.
        refreshLayout.setEnableRefresh(false);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Triggered by the IME search action or an Enter key event; returning true
                // consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    pageNo = 1;
                    isLoadmore = false;
                    refreshLayout.setEnableLoadMore(false);
                    hideSoft();
                    if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                        // A typed search always returns type 0 with the text, which the list
                        // screen treats as a keyword search.
                        backToQuery(0, etSearch.getText().toString());
                        lvSearch.setVisibility(View.GONE);
                        llError.setVisibility(View.GONE);
                    } else {
                        // Empty input keeps this screen open and shows the error area and a toast.
                        HaloToast.dismissWaitDialog();
                        lvSearch.setVisibility(View.GONE);
                        llError.setVisibility(View.VISIBLE);
                        Toast.makeText(HealthPlanSearchActivity.this.context,
                                getString(R.string.dict_search_no_word), Toast.LENGTH_SHORT).show();
                    }
                    return true;
                }
                return false;
            }
        });

        searchAdapter = new DictSearchAdapter(context, new ArrayList<>());
        lvSearch.setAdapter(searchAdapter);
        lvSearch.setOnItemClickListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        lvSearch.setEmptyView(promptView);
    }

    /**
     * Started for a result with request code 0x63, as HealthPlanListActivity does, so the result
     * set in backToQuery reaches the calling activity.
     */
    public static void actionToSearchActivity(Activity context, int typeId, String keyword){
        Intent intent = new Intent(context, HealthPlanSearchActivity.class);
        intent.putExtra("typeid", typeId);
        intent.putExtra("keyword", keyword);
        context.startActivityForResult(intent, 0x63);
    }

    @Override
    public void onSearchDictSucc(DictSearchEntity entity) {
        refreshLayout.finishLoadMore();
        keywordLabel.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // A null entity, data or list, or an empty list, all lead to the text-only prompt (type
        // 4).
        if (entity == null || entity.getData() == null || entity.getData().getDatas() == null || entity.getData().getDatas().size() == 0) {
            HaloToast.dismissWaitDialog();
            lvSearch.setVisibility(View.GONE);
            llError.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
            showPromptView(getString(R.string.dict_search_no_data), 4);
        } else {
            HaloToast.dismissWaitDialog();
            lvSearch.setVisibility(View.VISIBLE);
            llError.setVisibility(View.GONE);

            // A load-more page is appended and the flag cleared; any other response replaces the
            // list.
            if (isLoadmore) {
                searchAdapter.add(entity.getData().getDatas());
                isLoadmore = false;
            } else {
                searchAdapter.refresh(entity.getData().getDatas());
            }

            // Load-more stays on while pages remain: pageCnt 3 with pageNo 2 enables it, and
            // pageCnt 3 with pageNo 3 disables it.
            if (entity.getData().getPageCnt() > entity.getData().getPageNo()) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void onSearchDictFail(int error, String msg) {
        refreshLayout.finishLoadMore();
        HaloToast.dismissWaitDialog();
        lvSearch.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
        keywordLabel.setVisibility(View.GONE);
        // Code -1 gets the network-error text with the refresh image; other codes get the no-data
        // text. A non-empty msg replaces either default.
        if (error == -1) {
            showPromptView(TextUtils.isEmpty(msg) ? this.getString(R.string.str_network_error_msg) : msg, 2);
        } else {
            showPromptView(TextUtils.isEmpty(msg) ? this.getString(R.string.temp_no_data_dict) : msg, 1);
        }
    }

    /**
     * Sets the hint area by type: 1 shows the no-data image, 2 the refresh image, and 4 the text
     * only with the image hidden; any other type only makes the image visible and leaves the text
     * unchanged.
     */
    public void showPromptView(String errorMessage, int type) {
        this.hintImage.setVisibility(View.VISIBLE);
        if (type == 1) {
            this.hintImage.setClickable(false);
            this.hintImage.setImageResource(R.drawable.drawable_no_data);
            this.hintTxt.setText(errorMessage);
        } else if (type == 2) {
            this.hintImage.setImageResource(R.drawable.click_refresh_selector);
            this.hintTxt.setText(errorMessage);
            this.hintImage.setClickable(false);
        } else if (type == 4) {
            this.hintImage.setVisibility(View.GONE);
            this.hintTxt.setText(errorMessage);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_dict_label) {
            // The tag holds the type id set in showQuickAccess; id 0 returns no keyword, and any
            // other id returns the label text as the keyword.
            int index = (int) view.getTag();
            if(index == 0){
                backToQuery(index, null);
            }else{
                backToQuery(index, ((Button)view).getText().toString());
            }
        } else if (id == R.id.btn_title_left || id == R.id.btn_title_right) {
            // Both title buttons return type 0 with no keyword, which makes the list screen reload
            // with itemType 1.
            backToQuery(0, null);
        }
    }

    private void backToQuery(int typeId, String keyword) {
        Intent intent = new Intent();
        intent.putExtra("typeid", typeId);
        // A keyword that StringUtil treats as empty is left out, so the caller reads null for it.
        if (!StringUtil.isEmpty(keyword, true)) {
            intent.putExtra("keyword", keyword);
        }
        // Result code 2 is the value HealthPlanListActivity.onActivityResult checks for.
        setResult(2, intent);
        this.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        searchAdapter.getItem(position);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Only marks the next success as a page to append and advances pageNo.
        isLoadmore = true;
        pageNo++;
    }

    private List<PlanTypeItem> typeItems = new ArrayList<>();
    @Override
    public void onGetTaskTypeSucc(PlanTypeEntity entity) {
        // The list is reset before adding, so repeated responses do not duplicate labels.
        refreshTypeItems();
        // A null or empty list leaves only the id-0 entry.
        if(entity.getData() != null && entity.getData().size() > 0){
            typeItems.addAll(entity.getData());
        }
        showQuickAccess();
    }

    private void refreshTypeItems(){
        typeItems.clear();
        PlanTypeItem typeItem = new PlanTypeItem();
        // Synthetic first entry with id 0, which onClick maps to a result without a keyword.
        typeItem.setTypename("全部推荐方案");
        typeItem.setTypeid(0);
        typeItems.add(0, typeItem);
    }

    @Override
    public void onGetTaskTypeFail(int error, String msg) {

    }

    @Override
    protected String getBaiduCountPageName() {
        return "知识库搜索页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
