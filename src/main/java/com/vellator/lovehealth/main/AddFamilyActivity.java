/*
 * Lists the user's family members under a header and lets the user open a member or start adding
 * one. The activity registers as a MemberListObserver in onCreate and requests the list in every
 * onResume, so returning from another screen reloads it. A wait dialog and the MultiStateView
 * track the loading, content and error states. The success callback stores the entity, checks
 * whether any member lacks a personid and toggles the header hint and the two add buttons. Item
 * clicks map list positions back to result.data, and a scroll listener fades the title-bar
 * background as the header scrolls away.
 */
package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.MemberEntity;
import com.sydevex.baseframework.entity.MemberListEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.family.MemberListLogic;
import com.vellator.lovehealth.family.MemberListObserver;
import com.vellator.lovehealth.main.adapter.AddFamilyAdapter;

/**
 * 添加成员页面
 */
public class AddFamilyActivity extends BaseForegroundAdActivity implements View.OnClickListener, MemberListObserver {
    @BindView(R.id.multiStateView)
    MultiStateView mMultiStateView;
    @BindView(R.id.vellator_actionbar)
    RelativeLayout titleBar;
    @BindView(R.id.btn_title_left)
    TextView btnBack;
    @BindView(R.id.text_title_center)
    TextView btnCenter;
    @BindView(R.id.homo_list)
    ListView actListView;
    @BindView(R.id.vellator_actionbar_bg)
    View titleBarBgView;
    @BindView(R.id.add2)
    Button add2;
    @BindView(R.id.add)
    Button add;

    private Context mContext;
    /**
     * Set when the last list had a member with an empty personid. Item clicks use it to shift
     * positions by one more.
     */
    private boolean isShowHint = false;
    private AddFamilyAdapter mAddFamilyAdapter;
    private View header;
    private TextView hint;
    /**
     * The last successful list, read by the click handler. It is null until the first success.
     */
    private MemberListEntity result;

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "添加亲友页面";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_family);
        ButterKnife.bind(this);
        MemberListLogic.getInstance().addObserver(this);

        initialize();
        // Only the loading state is shown here; the request itself is sent from onResume, which
        // runs after onCreate.
        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MemberListLogic.getInstance().getMenber();
    }

    public void initialize() {
        mContext = this;

        btnCenter.setText(getString(R.string.relative_files));

        btnBack.setOnClickListener(this);
        add.setOnClickListener(this);
        add2.setOnClickListener(this);

        // Retrying from the error state sends the request again and returns to the loading state.
        mMultiStateView.setClick(new MultiStateView.MultiStateViewOnClickListener() {

            @Override
            public void click() {
                MemberListLogic.getInstance().getMenber();
                showLoading();
            }
        });


        mAddFamilyAdapter = new AddFamilyAdapter(mContext);
        header = getLayoutInflater().inflate(R.layout.header_addfamily_adapter, null);
        // The header is added before setAdapter, which older ListView versions require.
        actListView.addHeaderView(header);
        actListView.setAdapter(mAddFamilyAdapter);
        hint = header.findViewById(R.id.hint);


        //监听滑动距离改变透明度
        actListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The header's top offset becomes the scroll distance. Example: with the header
                // first and its top at -105, scrollY is 105 and the alpha is 105/210 = 0.5. Any
                // other first child means the header has scrolled out, which gives full opacity.
                View c = view.getChildAt(0);
                int scrollY = 0;
                // The fade distance is a raw pixel count, not converted from dp.
                int headerHeight = 210;
                if (c == header) {
                    //首个可见项是列表头时，取其顶部偏移作为滑动距离
                    if (c != null) {
                        scrollY = -c.getTop();
                    }
                } else {
                    //首个可见项不是列表头时，Tag为listview_header的项按原方式处理，其余情况视为列表头已完全滑出
                    if (c == null || "listview_header".equals(c.getTag())) {
                        if (c == null) {
                            scrollY = headerHeight;
                        }

                    } else {
                        scrollY = headerHeight;
                    }
                }
                // Clamping keeps the alpha within 0 to 1. A header pulled below the top would
                // otherwise give a negative distance.
                if (scrollY < 0) {
                    scrollY = 0;
                }
                if (scrollY > headerHeight) {
                    scrollY = headerHeight;
                }
                titleBarBgView.setAlpha((float) (scrollY) / headerHeight);
            }
        });

        actListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the header at position 0 in the one-offset case, or tapping before any
                // success, raises an exception. It is caught and printed, so the tap does nothing.
                try {
                    //是否存在身份未认证按钮，按钮是否已隐藏
                    if (isShowHint && HealthApplication.mAPPCache.isShowNativeHint()) {
                        if (position > 1) {
                            MyFamilyActiviy.action2MyFamilyActiviy(AddFamilyActivity.this, null, result.data.get(position - 2).relateid);
                        }
                    } else {
                        MyFamilyActiviy.action2MyFamilyActiviy(AddFamilyActivity.this, null, result.data.get(position - 1).relateid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onMemberListSuccess(MemberListEntity result) {
        // The flag is reset on each success so that a stale value from an earlier list is not
        // kept.
        isShowHint = false;//身份认证按钮是否已显示
        this.result = result;

        // A non-null list hides the header hint and add2 and shows add. A null list reverses this.
        if (result.data != null) {
            hint.setVisibility(View.GONE);
            add2.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
            // The scan stops at the first member whose personid is null or empty.
            for (MemberEntity m : result.data) {
                if (TextUtils.isEmpty(m.personid)) {
                    isShowHint = true;
                    break;
                }
            }
            mAddFamilyAdapter.refresh(result.data, isShowHint);
        } else {
            hint.setVisibility(View.VISIBLE);
            add2.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            mAddFamilyAdapter.refresh(null, isShowHint);
        }
        // This uses the same view state as showLoading, so its effect here is to close the wait
        // dialog.
        showActivity();
    }

    @Override
    public void onMemberListFailed(int errorCode, String errMsg) {
        // 17: no data
        if (errorCode == 17) {
            // This code is shown like a null data list, with the hint flag forced to false.
            showActivity();
            hint.setVisibility(View.VISIBLE);
            add2.setVisibility(View.VISIBLE);
            add.setVisibility(View.GONE);
            mAddFamilyAdapter.refresh(null, false);
        } else {
            showError();
        }
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(AddFamilyActivity.this, errMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MemberListLogic.getInstance().removeObserver(this);
    }

    public static void action2AddFamilyActivity(Context context) {
        Intent intent = new Intent(context, AddFamilyActivity.class);
        context.startActivity(intent);
    }

    /**
     * showLoading and showActivity both select state 0 and differ only in opening or closing the
     * wait dialog.
     */
    public void showLoading() {
        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(this, true,"");
    }

    public void showEmpty() {
        mMultiStateView.setViewState(2);
        HaloToast.dismissWaitDialog();
    }

    public void showError() {
        mMultiStateView.setViewState(1);
        HaloToast.dismissWaitDialog();
    }

    public void showActivity() {
        mMultiStateView.setViewState(0);
        HaloToast.dismissWaitDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            // Both add buttons open the same screen; only one of them is visible at a time.
            case R.id.add:
            case R.id.add2:
                AddRelationshipActivity.action2AddRelationshipActivity(this);
                break;
            default:
                break;
        }
    }


    /**
     * The unfollow callbacks required by the observer interface have no effect on this screen.
     */
    @Override
    public void onunAttentionSuccess(BaseEntity entity) {

    }

    @Override
    public void onunAttentionFailed(int errorCode, String errMsg) {

    }
}
