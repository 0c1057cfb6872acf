/*
 * Shows the signed-in user's blood-sugar records as an expandable list, with one group per record
 * and exactly one detail child under it. setData asks the BloodSugarLogic singleton to rebuild its
 * data and then takes three parallel collections from it: records, readings and type codes, all
 * indexed by group position, which the adapter reads while drawing. A long press asks for
 * confirmation and deletes either locally at once or through the server, whose result comes back
 * through onSuccess or onFailed. Those callbacks arrive only while the activity is registered,
 * between onResume and onPause. The share button screenshots the layout, uploads it through
 * ScreenShareLogic and opens a share board when the upload callback arrives, with flag blocking
 * overlapping shares.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.util.ImgUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.LoveHealthConstant;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.vellator.lovehealth.healthConsult.ui.HealthConsultActivity;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.vellator.lovehealth.setting.LoginActivity;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.view.ShareBoardPicker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 血糖记录Activity
 */
public class BloodSugerListActivity extends BaseActivity implements
        View.OnClickListener, SignLogicObserver, ScreenShareObserver {

    /**
     * 返回按钮
     */
    private TextView titleLeft;

    /**
     * 日志列表导航标题
     */
    private TextView titleCenter;

    /**
     * Second right-hand title button; its click finishes the activity, the same as the back
     * button.
     */
    private TextView btn_title_right2;

    /**
     * Share button, bound to the btn_title_right id that onClick uses to start a screenshot
     * upload.
     */
    private TextView shareBtn;

    /**
     * 血糖测量记录列表控件
     */
    private ExpandableListView list = null;

    /**
     * 血糖测量列表Adpater
     */
    private BloodPressureAdapter adapter = null;

    /**
     * 记录测量历史数据
     */
    private List<DownItem> mItems = new ArrayList<DownItem>();

    /**
     * Root layout that both screenshot paths capture and merge with a banner image for sharing.
     */
    private LinearLayout ll_bloodsugar;

    private Button record_btn;
    private Button ask_btn;

    /**
     * 等级判断工具类
     */
    private HealthRankUtil rankUtil;

    /**
     * Readings parallel to mItems: index i belongs to group i, and getGlu and both view builders
     * read it by group position.
     */
    private float[]sugerValue = null;

    /**
     * Type code per record, parallel to sugerValue; getGlu compares it with fixed strings to
     * choose a label and a ranking method.
     */
    private String[]txts = null;
    /**
     * Group position saved by deleteData and read again in onSuccess to find the record to remove
     * locally after the server confirms.
     */
    private int currentposition = 0;

    private ShareBoardPicker share;
    /**
     * Screenshot made in onClick and uploaded; the share callback builds its own screenshot
     * instead of reading this field.
     */
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call, and rankUtil must exist before the
        // adapter draws, because getGlu ranks every row with it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bloodsugar_list);
        // Ranking rules are fetched per user, keyed by the cached user id.
        String userId = HealthApplication.mUserCache.getUserId();
        rankUtil = HealthRankUtil.getInstance(userId);
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        titleLeft.setOnClickListener(this);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(R.string.blood_suger);
        btn_title_right2 = (TextView) findViewById(R.id.btn_title_right2);
        btn_title_right2.setOnClickListener(this);
        btn_title_right2.setBackgroundResource(R.drawable.right2_button_list_selector);
        shareBtn = (TextView) findViewById(R.id.btn_title_right);
        shareBtn.setOnClickListener(this);
        shareBtn.setBackgroundResource(R.drawable.share_selector);
        ll_bloodsugar= (LinearLayout) findViewById(R.id.ll_bloodsugar);
        list = (ExpandableListView) findViewById(R.id.list_detaillist);
        record_btn = (Button) findViewById(R.id.record_btn);
        ask_btn = (Button) findViewById(R.id.ask_btn);
        record_btn.setOnClickListener(this);
        ask_btn.setOnClickListener(this);

        // The adapter must exist before setData runs, since setData pushes the loaded records into
        // it.
        adapter = new BloodPressureAdapter(this);
        list.setAdapter(adapter);

        // Initial load; when the user is not logged in setData does nothing and the list stays
        // empty.
        setData();

        // 只保持一个分组展开
        list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            // Collapses every group except the one just expanded, so only one record shows its
            // detail at a time; for example, expanding group 2 while 0 is open collapses 0, 1, 3
            // and onward.
            @Override
            public void onGroupExpand(int groupPosition) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        list.collapseGroup(i);
                    }
                }
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The flat list position is turned into a packed position and then into its group,
                // so a long press on a child row deletes its parent record. Returning false means
                // the long click is not reported as consumed.
                long packed = list.getExpandableListPosition(position);
                deleteData(ExpandableListView.getPackedPositionGroup(packed));
                return false;
            }
        });

    }

    /**
     * Saves the position for onSuccess and shows a confirm dialog. The callback named for cancel
     * carries out the deletion, and the other callback only dismisses the dialog.
     */
    private void deleteData( final int position){
        currentposition = position;
        HaloToast.showNewDialog(this,
                getResources().getString(R.string.str_hint),
                getResources().getString(R.string.is_sure_delete_record),
                getResources().getString(R.string.str_cancel),
                getResources().getString(R.string.str_delete), new DialogOKInterface() {
                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();

                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {

                        // getItem returns null when the position is outside the adapter's list.
                        DownItem downItem = adapter.getItem(position);
                        String serverId = downItem.getServerId();
                        // When getIsUpload is 1, the record is removed from local storage and the
                        // list reloads at once. Otherwise a wait dialog opens and a server delete
                        // is sent with type "GLU", the local id and the server id; the outcome
                        // arrives later through onSuccess or onFailed.
                        if (downItem.getIsUpload()==1) {
                            BloodSugarLogic.getInstance().deleteByIdFromLocal(downItem.getID());
                            setData();
                        }else {
                            HaloToast.showNewWaitDialog(BloodSugerListActivity.this,
                                    false, "请稍候...");
                            BloodSugarLogic.getInstance().deleteSignRecordFromServer
                                    ("GLU", downItem.getID(),serverId);
                        }
                        dialog.dismiss();
                    }

                });
    }

    /**
     * 设置测量历史记录数据
     */
    private void setData() {

        // Loads nothing unless logged in. setListData must run first so that the three getters
        // return data that matches.
        if(HealthApplication.mUserCache.isLogined()){
            BloodSugarLogic.getInstance().setListData();
            mItems = BloodSugarLogic.getInstance().getmItems();
            sugerValue = BloodSugarLogic.getInstance().getSugerValue();
            txts = BloodSugarLogic.getInstance().getTxts();

            // setNewsList copies the records into the adapter's own list, so later changes to
            // mItems do not reach the adapter without another call. notifyDataSetChanged then
            // redraws the groups.
            adapter.setNewsList(mItems);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * Called by BloodSugarLogic while this activity is registered. It stores the new token, closes
     * the wait dialog and shows any message, then deletes the record at currentposition from local
     * storage and reloads.
     */
    @Override
    public void onSuccess(String token,String msg) {
        HealthApplication.mUserCache.setToken(token);
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        }
        BloodSugarLogic.getInstance()
                .deleteByIdFromLocal(adapter.getItem(currentposition).getID());
        setData();
    }

    /**
     * Error code 200 is handled as a logged-out state: the login flag is cleared and LoginActivity
     * opens. A toast still follows, using the server message or the generic network error text.
     */
    @Override
    public void onFailed(int errorCode,String msg) {
        HaloToast.dismissWaitDialog();
        if (errorCode == 200) {
            HealthApplication.mUserCache.setLogined(false);
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        }
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.str_network_error_msg,
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Unregistering here means results that arrive while the screen is paused are not delivered to
     * this activity.
     */
    @Override
    public void onPause(){
        BloodSugarLogic.getInstance().removeObserver(this);
        super.onPause();
    }

    @Override
    public void onResume(){
        // Registers before reloading. Records added in BloodSugerRecordActivity appear when the
        // user returns, because onResume runs setData again.
        BloodSugarLogic.getInstance().addObserver(this);
        setData();
        super.onResume();
    }

    /**
     * 血糖测量历史记录列表的Adapter类
     */
    class BloodPressureAdapter extends BaseExpandableListAdapter {

        /**
         * Caches the views of a group row. bloodPressure shows the reading, heartRate shows the
         * type label, measureTime shows the shortened time, and iv_fold shows the fold icon.
         */
        class GroupViewHolder {
            TextView bloodPressure;
            TextView heartRate;
            // 测量时间
            TextView measureTime;
            ImageView iv_fold;

        }

        /**
         * Caches the views of the single detail row under a group.
         */
        class ChildViewHolder {

            TextView recordTime;
            TextView result;
            TextView bloodsugar;
            TextView device;
            LinearLayout ll_device;

        }

        /**
         * 血糖测量历史记录列表
         */
        private ArrayList<DownItem> items = new ArrayList<DownItem>();
        /**
         * 父部件的布局加载
         */
        private LayoutInflater inflater;

        /**
         * Second inflater, used only for child rows.
         */
        private LayoutInflater inflater1;
        public BloodPressureAdapter(Context c) {
            inflater = LayoutInflater.from(c);
            inflater1 = LayoutInflater.from(c);
        }

        /**
         * Adapter数据处理
         * @param arry 集合参数
         */
        public void setNewsList(List<DownItem> arry) {
            // Replaces the contents rather than appending; a null or empty argument leaves the
            // list empty.
            if (items.size() > 0) {

                items.clear();
            }
            if (null != arry && arry.size() > 0) {

                items.addAll(arry);
            }
        }

        /**
         * Returns null for any position outside 0 to size minus 1 instead of throwing.
         */
        public DownItem getItem(int position) {
            if (position < items.size() && position >= 0) {
                return  items.get(position) ;
            } else {
                return null;
            }
        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        /**
         * Every record has exactly one detail child.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Ids are plain positions, so they change when records are deleted and are reported as
         * unstable.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Finds the type code at position, writes its label into tv when tv is not null, and ranks
         * the reading with one of three methods. For example, code "2" gives the
         * one-hour-after-meal label and getGLUOneRank. Returns null when no code matches.
         */
        private HealthRankUtil.Rank getGlu(int position, TextView tv ){

            HealthRankUtil.Rank rankItem = null;
            if(txts[position].equals("1")){
                if ( null!= tv ){
                    tv.setText(getResources().getString(R.string.fasting_blood_glucose));
                }

                rankItem = rankUtil.getGLURank(txts[position],sugerValue[position]);
            }else if(txts[position].equals("2")){
                if ( null!= tv ){
                    tv.setText(getResources().getString(R.string.one_hour_after_meal_blood_sugar));
                }

                rankItem = rankUtil.getGLUOneRank(txts[position],sugerValue[position]);
            }else if(txts[position].equals("3")){
                if ( null!= tv ){
                    tv.setText(getResources().getString(R.string.two_hour_after_meal_blood_sugar));
                }
                rankItem = rankUtil.getGLUTwoRank(txts[position],sugerValue[position]);
            }else if(txts[position].equals("000061616500")){
                if ( null!= tv ){
                    tv.setText(getResources().getString(R.string.blood_sugar_lunch));
                }

                rankItem = rankUtil.getGLURank(txts[position],sugerValue[position]);
            }else if(txts[position].equals("000061616600")){
                if ( null!= tv ){
                    tv.setText(getResources().getString(R.string.blood_sugar_lunch1));
                }

                rankItem = rankUtil.getGLUOneRank(txts[position],sugerValue[position]);
            }else if(txts[position].equals("000061616700")){
                if ( null!= tv ){
                    tv.setText(getResources().getString(R.string.blood_sugar_lunch2));
                }
                rankItem = rankUtil.getGLUTwoRank(txts[position],sugerValue[position]);
            }else if(txts[position].equals("000061616800")){
                if ( null!= tv ){
                    tv.setText(getResources().getString(R.string.blood_sugar_dinner));
                }

                rankItem = rankUtil.getGLURank(txts[position],sugerValue[position]);
            }else if(txts[position].equals("000061616900")){
                if ( null!= tv ){
                    tv.setText(getResources().getString(R.string.blood_sugar_dinner1));
                }

                rankItem = rankUtil.getGLUOneRank(txts[position],sugerValue[position]);
            }else if(txts[position].equals("000061617000")){
                if ( null!= tv ){
                    tv.setText(getResources().getString(R.string.blood_sugar_dinner2));
                }
                rankItem = rankUtil.getGLUTwoRank(txts[position],sugerValue[position]);
            }else if(txts[position].equals("000061617100")){
                if ( null!= tv ){
                    tv.setText(getResources().getString(R.string.blood_sugar_night));
                }

                rankItem = rankUtil.getGLURank(txts[position],sugerValue[position]);
            }else if(txts[position].equals("000061617200")){
                if ( null!= tv ){
                    tv.setText(getResources().getString(R.string.blood_sugar_random));
                }

                rankItem = rankUtil.getGLUOneRank(txts[position],sugerValue[position]);
            }
            return rankItem ;
        }
        /**
         * Draws a group row through a reused holder. The row shows the type label, the reading
         * coloured by its rank, and the record time without its first five characters, while the
         * child row shows the full time.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            if (convertView == null) {

                convertView = inflater.inflate(R.layout.healthtools_list_item_sport, null);

                holder = new GroupViewHolder();

                holder.bloodPressure = (TextView) convertView
                        .findViewById(R.id.pressure_item);
                holder.heartRate = (TextView) convertView
                        .findViewById(R.id.heart_rate);
                holder.measureTime = (TextView) convertView
                        .findViewById(R.id.measure_time);

                holder.iv_fold = (ImageView) convertView
                        .findViewById(R.id.fold);
                convertView.setTag(holder);

            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            HealthRankUtil.Rank rankItem = getGlu(groupPosition,holder.heartRate);
            holder.bloodPressure.setTextColor(getResources().getColor(rankItem.colorID));
            holder.bloodPressure.setText(""+sugerValue[groupPosition]);
            String time = items.get(groupPosition).getTime().substring(5);
            holder.measureTime.setText(time);

            // The icon follows the expanded state, so it updates each time the list redraws after
            // a group expands or collapses.
            holder.iv_fold.setImageResource(isExpanded ? R.drawable.unfold
                    : R.drawable.fold);



            return convertView;
        }

        /**
         * Fills the detail row with the full time, the reading and the rank message. getGlu is
         * called with null so that no label is written here. The device row is shown only when the
         * record has a device name.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = inflater1.inflate(R.layout.bloodsuger_children_item2, null);
                holder = new ChildViewHolder();

                holder.recordTime = (TextView) convertView
                        .findViewById(R.id.record_time);
                holder.bloodsugar = (TextView) convertView.findViewById(R.id.heartrate);
                holder.result = (TextView) convertView.findViewById(R.id.msg);
                holder.device = (TextView) convertView
                        .findViewById(R.id.device);
                holder.ll_device = (LinearLayout) convertView
                        .findViewById(R.id.ll_device);
                convertView.setTag(holder);

            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            holder.recordTime.setText(items.get(groupPosition).getTime());
            HealthRankUtil.Rank rankItem = getGlu(groupPosition,null);

            holder.bloodsugar.setText(""+sugerValue[groupPosition]);
            holder.result.setText(rankItem.msg);
            // Recycled views may still carry an earlier visibility, so both branches set it
            // explicitly.
            if (!TextUtils.isEmpty(items.get(groupPosition).getDeviceName())) {
                holder.ll_device.setVisibility(View.VISIBLE);
                holder.device.setText(items.get(groupPosition).getDeviceName());
            }else {
                holder.ll_device.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Child rows ignore taps; long presses are handled by the list listener in onCreate.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }

    /**
     * True while no share is in progress. onClick clears it, and a success, a failure or
     * cancelling the wait dialog sets it back.
     */
    private boolean flag = true;

    /**
     * Upload finished: closes the wait dialog and takes a fresh screenshot merged with the adv_new
     * banner, while the uploaded image used adv. It passes that file's path and the returned URL,
     * with type 7, to the share picker, then unregisters so the next click registers again.
     */
    @Override
    public void onGetUpImgSucc(PicPostEntity result) {
        flag = true;
        HaloToast.dismissWaitDialog();
        Bitmap topBaner = BitmapFactory.decodeResource(HealthApplication
                .getContext().getResources(), R.drawable.adv_new);

        File file = ImgUtil.takeScreenShotAndMerge(ll_bloodsugar, topBaner,
                getCacheDir().getAbsolutePath());

        // Clears the stored upload file; the share uses the local file created just above.
        this.file = null;

        share = new ShareBoardPicker(this, "【示例应用】", result.getData().getUrl(), file.getAbsolutePath(),7);
        share.show();
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    /**
     * Resets flag so the user can retry, and shows the server message or a default failure text.
     */
    @Override
    public void onGetUpImgFailed(int errorcode,String msg) {
        flag = true;
        HaloToast.dismissWaitDialog();
        if (msg.isEmpty()) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
        ScreenShareLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                // flag stops repeated taps from starting parallel uploads. Cancelling the wait
                // dialog sets flag back, but the observer stays registered until a callback
                // arrives.
                if (flag) {
                    flag = false;
                    HaloToast.showNewWaitDialog(this, false, getString(R.string.please_wait),
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialogInterface) {
                                    if (!flag) {
                                        flag = true;
                                    }
                                }
                            });
                    // Registers before uploading so that a fast upload callback is not missed.
                    ScreenShareLogic.getInstance().addObserver(this);
                    Bitmap topBaner = BitmapFactory.decodeResource(HealthApplication
                            .getContext().getResources(), R.drawable.adv);

                    // Captures ll_bloodsugar merged with the banner into the cache directory, then
                    // uploads it by name and path with the arguments 7 and 1.
                    file = ImgUtil.takeScreenShotAndMerge(ll_bloodsugar, topBaner,
                            getCacheDir().getAbsolutePath());
                    ScreenShareLogic.getInstance().upImg(7, file.getName(), file.getAbsolutePath(), 1);
                }

                break;
            case R.id.record_btn:

                Intent intent = new Intent(this, BloodSugerRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.ask_btn:
                // Records a statistics event, then opens the consult screen with index 1.
                StatService.onEvent(this,"To_WenYiSheng_Xuetang", LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
                Intent askintent = new Intent(this, HealthConsultActivity.class);
                askintent.putExtra("index", 1);
                startActivity(askintent);
                break;
            case R.id.btn_title_right2:
                finish();
                break;
        }
    }
}
