/*
 * Lists the logged-in user's linked relatives in a pull-to-refresh list and lets the user open,
 * unlink or add one. All loading goes through the shared MemberListLogic singleton. This activity
 * registers as its observer in onCreate and unregisters in onDestroy, requests data with
 * getMenber, and receives the outcome in onMemberListSuccess or onMemberListFailed. The flag field
 * decides whether an answer fills the list or only drives the add-relative limit check.
 * showPromptView fills the list's empty view with a loading, empty or error state.
 */
package com.vellator.lovehealth.family;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dravodor.android.activity.BaseActivity;
import com.dravodor.android.util.BirthdayUtil;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.LoveHealthConstant;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.MemberListEntity;
import com.sydevex.baseframework.entity.MemberEntity;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.vellator.lovehealth.setting.LoginActivity;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class ManagerFamilyActivity extends BaseActivity implements OnClickListener,
        MemberListObserver {

    private ActListAdapter actListAdapter;
    private PullToRefreshListView actListView;
    private int bigImageHeight;
    private int bigImageWidth;
    private int totalPageCount;
    private int currentPageCount;
    /**
     * Set by the refresh listener: true for a pull from the top, false for a pull from the bottom.
     * Both cases then call refresh() the same way.
     */
    private boolean isRefreshAction;
    /**
     * Inflated once in initialize and installed as the list's empty view, so it shows whenever the
     * adapter has no rows.
     */
    private LinearLayout promptView;
    private LinearLayout mLoadingHint = null;
    private LinearLayout mAfterLodingHint = null;
    private ImageView mHintImage = null;
    private TextView mHintTxt = null;

    /**
     * True only between a tap on the add button and the next member-list callback. It sends that
     * callback to the five-relative limit check instead of the list, and each callback path resets
     * it to false.
     */
    private boolean flag = false;
    private TextView add;
    private TextView remind;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.device_recode_fragment);
        // Registered before the first request can be made, and paired with removeObserver in
        // onDestroy.
        MemberListLogic.getInstance().addObserver(this);
        initialize();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MemberListLogic.getInstance().removeObserver(this);
    }

    public void initialize() {
        TextView title = (TextView) this.findViewById(R.id.text_title_center);
        TextView back = (TextView) this.findViewById(R.id.btn_title_left);
        remind=(TextView) findViewById(R.id.remind);
        back.setOnClickListener(this);
        add=(TextView) findViewById(R.id.btn_title_right);
        add.setOnClickListener(this);
        add.setVisibility(View.VISIBLE);
        add.setBackgroundResource(R.drawable.add_member);
        title.setText("亲友管理");
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The image box is the screen width less 20dp, and its height is 52 percent of that width.
        // For example, a 1080px screen with dip2px returning 60 gives width 1020 and height (int)
        // 530.4 = 530.
        bigImageHeight = (int) ((outMetrics.widthPixels - DensityUtil.dip2px(this, 20)) * 0.52);
        bigImageWidth = outMetrics.widthPixels - DensityUtil.dip2px(this, 20);

        actListView = (PullToRefreshListView) this.findViewById(R.id.act_list);
        actListAdapter = new ActListAdapter(ManagerFamilyActivity.this, new ArrayList<MemberEntity>());
        final ListView actualListView = actListView.getRefreshableView();
        registerForContextMenu(actualListView);
        actualListView.setAdapter(actListAdapter);

        // BOTH allows a pull from either end at first. After the first successful load the mode is
        // narrowed to PULL_FROM_START. The (false, true) proxy sets labels only on the bottom
        // loading layout.
        actListView.setMode(Mode.BOTH);
        actListView.getLoadingLayoutProxy(false, true).setPullLabel(
                getString(R.string.poll_refresh_down_loadmore));
        actListView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
                getString(R.string.poll_refresh_down_refreshing));
        actListView.getLoadingLayoutProxy(false, true).setReleaseLabel(
                getString(R.string.poll_refresh_down_release));
        actListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("");

        actListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Either direction reloads the whole list through refresh(). Only isRefreshAction
                // records which end was pulled.
                if (refreshView.isHeaderShown()) {
                    isRefreshAction = true;
                    refresh();
                } else {
                    isRefreshAction = false;
                    refresh();
                }
            }
        });

        actualListView.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions from the wrapped ListView count the header row that the
                // pull-to-refresh list adds, so position 1 is adapter index 0. The row is read
                // through the actListAdapter field, so it matches whichever adapter is currently
                // installed.
                final MemberEntity item = actListAdapter.getActList().get(position - 1);
                // onDialogListener only dismisses the dialog. onDialogCancelListener dismisses it,
                // calls getUnAttention with the member's personid and logs a stat event. The
                // outcome arrives in onunAttentionSuccess or onunAttentionFailed.
                HaloToast.showExitDialog(ManagerFamilyActivity.this, "取消关联",
                        "确定要删除这个亲友的关联么？", getString(R.string.str_cancel),
                        getString(R.string.sure_str), new DialogOKInterface() {
                            @Override
                            public void onDialogListener(AlertDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {
                                dialog.dismiss();
                                MemberListLogic.getInstance().getUnAttention(item.personid);
                                StatService.onEvent(ManagerFamilyActivity.this, "QinYou_Del",
                                        LoveHealthConstant.BaiduMobAd_CHANNEL,1);   
                            }
                        });
                // Returning true consumes the long press, so the item-click handler does not also
                // fire for it.
                return true;
            }
        });

        actListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same header offset as the long-click handler.
                MemberEntity item = actListAdapter.getActList().get(position - 1);
                Intent intent = new Intent(ManagerFamilyActivity.this,FamiliesInfoMindActivity.class);
              Bundle bundle = new Bundle();
              // The whole MemberEntity is passed as a Serializable extra under the key "item".
              bundle.putSerializable("item",item);
             intent.putExtras(bundle);
             startActivity(intent);
            }
        });

        promptView = (LinearLayout) LayoutInflater.from(this).inflate(
                R.layout.net_request_prompt, null);
        // Because this is the empty view, what showPromptView puts in promptView is visible only
        // while the adapter is empty.
        actListView.setEmptyView(promptView);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void refresh() {
        // This is the same request that the add button and the retry image make. Which path
        // handles the answer depends on flag.
        MemberListLogic.getInstance().getMenber();
    }

    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login check runs on every resume. Without a login, LoginActivity opens and no load
        // starts; when the user comes back, onResume runs again and loads.
        if (!HealthApplication.mUserCache.isLogined()) {
            Intent intent = new Intent(this, LoginActivity.class);
            this.startActivity(intent);
        } else {
          // After 500 ms, setRefreshing shows the header spinner and fires the refresh listener.
          // As a result, every return to this screen reloads the list.
          new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    actListView.setRefreshing();
                }
            }, 500);
        }
    }

    /**
     * Holds the rows that are shown. The click handlers and getView all index into the current
     * actList.
     */
    private class ActListAdapter extends BaseAdapter {
        private ArrayList<MemberEntity> actList;
        private Context context;

        public ActListAdapter(Context context, ArrayList<MemberEntity> actList) {
            this.actList = actList;
            this.context = context;
        }

        /**
         * Clears the old list, then adopts result.data by reference. If data is null it uses a new
         * empty list instead, so getCount never hits null.
         */
        public void refresh(MemberListEntity result) {
            actList.clear();
            actList = result.data != null ? result.data : new ArrayList<MemberEntity>();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return actList.size();
        }

        @Override
        public Object getItem(int position) {
            return actList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        public ArrayList<MemberEntity> getActList() {
            return actList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Row views are recycled. A new view gets a ViewHolder stored as its tag, and a
            // recycled view reuses that holder instead of looking up its children again.
            if (convertView == null) {
                convertView = View.inflate(ManagerFamilyActivity.this,
                        R.layout.item_relation_member,null);
                viewHolder = new ViewHolder();
                viewHolder.img = (ImageView) convertView.findViewById(R.id.family_imageview);
                viewHolder.name = (TextView) convertView.findViewById(R.id.name);
                viewHolder.age = (TextView) convertView.findViewById(R.id.age);
                viewHolder.phoneNum = (TextView) convertView.findViewById(R.id.phone_num);
                viewHolder.sex = (TextView) convertView.findViewById(R.id.sex);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final MemberEntity item = (MemberEntity) getItem(position);
            if (item != null) {
                viewHolder.name.setText(item.realtName);
                ImageLoader.getInstance().displayImage(item.head, viewHolder.img);
                // A positive age such as 32 is shown as "32岁". Zero or a negative value falls back
                // to the under-one-year text.
                int age = BirthdayUtil.getAge(item.birth);
                if (age > 0) {
                    viewHolder.age.setText(age + "岁");
                } else {
                    viewHolder.age.setText("小于1岁");
                }
                viewHolder.phoneNum.setText(item.mobile);
                // Only sex code 1 maps to male and 2 to female. Any other value shows unknown.
                if(item.sex==1){
                    viewHolder.sex.setText("男");
                }else if(item.sex==2){
                    viewHolder.sex.setText("女");
                }else{                
                    viewHolder.sex.setText("未知");
                }
            }
            return convertView;
        }

        /**
         * Caches a row's child views so getView skips findViewById on recycled rows.
         */
        private class ViewHolder {
            public ImageView img;
            public TextView name;
            public TextView age;
            public TextView mind;
            public TextView phoneNum;
            public TextView sex;
        }
    }

    /**
     * @param isProgressShow 接口请求过程中，是否显示progressBar
     * @param content 界面显示的文字内容
     * @param type ==0:请求接口过程中，显示progressBar ==1:接口成功返回数据为空时显示空界面时
     *            type==2:接口请求失败时显示的界面
     */
    private void showPromptView(boolean isProgressShow, String content, int type) {
        // Views are looked up again on every call and stored in the fields. Only types 0, 1 and 2
        // change anything; any other value leaves the prompt as it was.
        mAfterLodingHint = (LinearLayout) promptView.findViewById(R.id.after_loding_hint_layout);
        mLoadingHint = (LinearLayout) promptView.findViewById(R.id.loding_hint);
        mHintImage = (ImageView) promptView.findViewById(R.id.hint_image);
        mHintTxt = (TextView) promptView.findViewById(R.id.hint_txt);

        View progressBar = promptView.findViewById(R.id.net_request_prompt_progressBar);
        TextView promptTextView = (TextView) promptView.findViewById(R.id.net_request_prompt_textView);
        // 设置等待界面
        if (type == 0) {
            mLoadingHint.setVisibility(View.VISIBLE);
            mAfterLodingHint.setVisibility(View.GONE);
            if (isProgressShow) {
                progressBar.setVisibility(View.VISIBLE);
            } else {

                progressBar.setVisibility(View.GONE);
            }
            promptTextView.setText(content);

            // 如果数据为空
        } else if (type == 1) {
            mLoadingHint.setVisibility(View.GONE);
            // In the empty state the image is made non-clickable, so there is no retry here,
            // unlike type 2.
            mHintImage.setClickable(false);
            mHintImage.setImageResource(R.drawable.not_data);
            mHintTxt.setText(content);
            mAfterLodingHint.setVisibility(View.VISIBLE);

        }
        // 如果请求数据失败
        else if (type == 2) {
            promptView.setClickable(true);
            mLoadingHint.setVisibility(View.GONE);
            mHintImage.setImageResource(R.drawable.click_refresh_selector);
            mHintTxt.setText(content);
            mHintImage.setClickable(true);

            // Retry calls getMenber directly while flag is false, so the answer refills the list.
            mHintImage.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    MemberListLogic.getInstance().getMenber();
                }
            });

            mAfterLodingHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                // This tap does not open anything by itself. It sets flag and fetches the list,
                // and the member-list callbacks then decide whether adding is allowed.
                flag=true;
                MemberListLogic.getInstance().getMenber();                
                break;
        }

    }

    @Override
    public void onMemberListSuccess(MemberListEntity result) {
        // The hint is hidden only when there are more than five members. For example, 6 members
        // hide it, while 5 members or null data show it.
        if(result.data != null && result.data.size()>5){
            remind.setVisibility(View.GONE);
        }else {
            remind.setVisibility(View.VISIBLE);
        }
        if(flag){
            // With five or more members (size > 4), adding is refused with a toast. With four or
            // fewer, or null data, AttentionFamliyActivity opens. The list itself is not touched
            // on this path.
            if(result.data != null && result.data.size()>4){
                Toast.makeText(this, "最多关联5位亲友", Toast.LENGTH_SHORT).show();
            }else {
                Intent intent=new Intent(this,AttentionFamliyActivity.class);
                startActivity(intent);
            }
            flag=false;
        }else {
            // Stops the pull spinner before the rows are swapped in.
            actListView.onRefreshComplete();
            Log.e("flag", "onMemberListSuccess");
            actListAdapter.refresh(result);
            String label = DateUtils
                    .formatDateTime(getApplicationContext(), System.currentTimeMillis(),
                            DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME
                                    | DateUtils.FORMAT_ABBREV_ALL);
            // Update the LastUpdatedLabel
            actListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
            // Once data has loaded, the list can no longer be pulled from the bottom.
            actListView.setMode(Mode.PULL_FROM_START);
            // Only null data switches the prompt to the empty state. An empty but non-null list
            // leaves the prompt as it was last set.
            if (result.data == null ) {
                showPromptView(false, getResources().getString(R.string.temp_no_data), 1);
            }
        }
    }

    @Override
    public void onMemberListFailed(int errorCode, String msg) {
        //个人onrefresh键的成功和失败的UI更改
       if(flag){
            // On the add-button path, error code 17 still opens AttentionFamliyActivity, the same
            // as an allowed add. Any other code shows a check-your-network toast.
            if(errorCode==17){
                Intent intent=new Intent(this,AttentionFamliyActivity.class);
                startActivity(intent);
            }else{                
                Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
            }
            flag=false;
      }else{
        // The list path always stops the spinner and shows a non-empty server message.
        actListView.onRefreshComplete();
        Log.e("flag", "onMemberListFailed");
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }

        // Code 17 is treated as having no relatives. A new empty adapter goes into both the
        // ListView and the field, so later clicks read it, and the prompt shows the no-relatives
        // empty state with the remind hint hidden.
        if (errorCode==17) {
            actListAdapter = new ActListAdapter(ManagerFamilyActivity.this,
                    new ArrayList<MemberEntity>());
            final ListView actualListView = actListView.getRefreshableView();
            actualListView.setAdapter(actListAdapter);
            showPromptView(false, "您还没有关联的亲友", 1);
            remind.setVisibility(View.GONE);
            
        }else {
            // Every other code shows the error state, whose image retries the request.
            showPromptView(false, getResources().getString(R.string.req_fail_click_refresh), 2);
        }      
      }

    }

    @Override
    public void onunAttentionFailed(int errorCode, String msg) {
        // The list is left unchanged on failure; only a non-empty message is shown.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(ManagerFamilyActivity.this, msg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onunAttentionSuccess(BaseEntity result) {
        // setRefreshing fires the refresh listener, which reloads the list after the unlink.
        actListView.setRefreshing();
        Toast.makeText(ManagerFamilyActivity.this, "取消关联成功", Toast.LENGTH_SHORT).show();
        
    }

}
