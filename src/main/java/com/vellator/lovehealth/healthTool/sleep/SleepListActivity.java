/*
 * Shows the logged-in user's sleep records as an expandable list, with one group per record and a
 * single detail child, and lets the user delete a record or share a screenshot of the screen.
 * Records come from SleepLogic.getItems and are copied into SleepAdapter by setData, which runs on
 * create, on resume and after each delete. A long press opens a confirmation: records flagged as
 * not uploaded are removed locally at once, while the others are deleted on the server and removed
 * locally only when SleepLogic reports success through onSuccess. Sharing uploads a screenshot
 * through ScreenShareLogic and opens the share dialog from the upload callback.
 */
package com.vellator.lovehealth.healthTool.sleep;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.PicPostEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.PromptViewUtil;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ScreenShareLogic;
import com.vellator.lovehealth.common.screenShare.ScreenShareObserver;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.SignLogicObserver;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.view.ShareBoardPicker;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Registers with SleepLogic for delete results from onCreate until onDestroy, and with
 * ScreenShareLogic only while a screenshot upload is in flight.
 */
public class SleepListActivity extends BaseForegroundAdActivity implements View.OnClickListener, SignLogicObserver, ScreenShareObserver {

    private TextView titleLeft;
    private ExpandableListView list = null;
    private SleepAdapter adapter = null;
    /**
     * Latest list read from SleepLogic. The adapter keeps its own copy, so changing this list
     * alone does not change what is shown.
     */
    private List<DownItem> mItems = new ArrayList<>();
    private TextView titleCenter;
    private TextView shareBtn;
    private TextView title;
    private TextView title1;
    private TextView btn_title_right2;
    private Button ask_btn;
    private ViewGroup content;
    private LinearLayout layout_sleep;
    private ShareBoardPicker share;

    /**
     * Group index of the record whose server delete is pending. onSuccess reads it to find the
     * local row to remove, so the adapter's list must not change between the confirmation and the
     * server reply.
     */
    private int currentposition = 0;

    /**
     * Screenshot written when sharing starts, handed to the share dialog once the upload succeeds.
     */
    private File file;

    /**
     * True while no share is in progress. It is cleared on a share tap and set again when the
     * upload succeeds, fails or its wait dialog is cancelled, so repeated taps start only one
     * upload.
     */
    private boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_list);
        titleLeft = (TextView) findViewById(R.id.btn_title_left);
        title = (TextView) findViewById(R.id.title);
        title1 = (TextView) findViewById(R.id.title1);
        layout_sleep = (LinearLayout) findViewById(R.id.layout_sleep);
        titleLeft.setOnClickListener(this);

        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(R.string.sleep);
        title.setText("睡眠时长");
        title1.setText("记录时间");
        btn_title_right2 = (TextView) findViewById(R.id.btn_title_right2);
        btn_title_right2.setOnClickListener(this);
        btn_title_right2.setBackgroundResource(R.drawable.trend_btn);
        shareBtn = (TextView) findViewById(R.id.btn_title_right);
        shareBtn.setOnClickListener(this);
        // The share button's background is set only for source app "1"; any other value keeps the
        // layout's default.
        if (HealthApplication.getSourceApp().equals("1")) {
            shareBtn.setBackgroundResource(R.drawable.share_normal);
        }

        list = (ExpandableListView) findViewById(R.id.list_detaillist);
        ask_btn = (Button) findViewById(R.id.ask_btn);
        content = (ViewGroup) findViewById(R.id.view_content);
        ask_btn.setOnClickListener(this);
        adapter = new SleepAdapter(this);
        list.setAdapter(adapter);
        // A long press on a record asks to delete it.
        list.setOnItemLongClickListener(new android.widget.AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // The listener gets a flat position, which also counts visible child rows. It is
                // turned into a packed position and then into a group index so that it matches the
                // adapter's record index. For example, with group 0 expanded, flat position 2 is
                // group 1. Returning true consumes the press.
                deleteData(ExpandableListView.getPackedPositionGroup(list.getExpandableListPosition(position)));
                return true;
            }
        });
        setData();
        SleepLogic.getInstance().addObserver(this);
        // 只保留一个展开的分组
        list.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int arg0) {
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (arg0 != i) {
                        list.collapseGroup(i);
                    }
                }
            }
        });
    }

    /**
     * One group per DownItem and exactly one child per group: the group row shows the total sleep
     * time and the child row shows the breakdown of the same record.
     */
    static class SleepAdapter extends BaseExpandableListAdapter {
        class ChildViewHolder {
            TextView totalTime;
            TextView soasleep;
            TextView asleep;
            TextView wakeup;
            TextView wakeTitle;
            TextView date;
            TextView source;


        }

        class GroupViewHolder {
            TextView sleepTime;
            TextView measureTime;
            ImageView iv_fold;

        }

        private final LayoutInflater inflater;
        /**
         * Adapter's own list, filled by setNewsList; group positions index straight into it.
         */
        private ArrayList<DownItem> items = new ArrayList<DownItem>();
        private final LayoutInflater inflater1;


        public SleepAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            inflater1 = LayoutInflater.from(context);
        }

        /**
         * Parses a JSON array of SignItemEntity into a map keyed by item id. When two entries
         * share an id, the later one replaces the earlier, because put overwrites.
         */
        private TreeMap<String, SignItemEntity> getValueEntity(String string) {
            GsonBuilder gsonb = new GsonBuilder().disableHtmlEscaping();
            Gson gson = gsonb.create();
            Type type = new TypeToken<List<SignItemEntity>>() {
            }.getType();
            List<SignItemEntity> list = gson.fromJson(string, type);
            TreeMap<String, SignItemEntity> map = new TreeMap<>();
            for (SignItemEntity signItemEntity : list) {
                map.put(signItemEntity.getItemId(), signItemEntity);
            }
            return map;

        }

        /**
         * Replaces the adapter's contents with the elements of newsList; a null or empty list
         * leaves the adapter empty. Callers must then call notifyDataSetChanged, as setData does.
         */
        public void setNewsList(List<DownItem> newsList) {


            if (this.items.size() > 0) {
                this.items.clear();
            }
            if (newsList != null && newsList.size() > 0) {
                this.items.addAll(newsList);
            }
        }

        /**
         * Bounds-checked lookup that returns null for any index outside 0..size-1 instead of
         * throwing.
         */
        public DownItem getItem(int position) {
            if (position < items.size() && position >= 0) {
                return items.get(position);
            } else {
                return null;
            }

        }

        @Override
        public int getGroupCount() {
            return items.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every record has exactly one detail child, so the child position is always 0.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            // Group and child objects are just their positions; the views read the record from
            // items directly.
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
         * Binds one record's summary row: its time without the first five characters (so getTime
         * must return at least five), the total duration and a fold icon matching isExpanded.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_healthtool_list_group, null);
                holder = new GroupViewHolder();
                holder.sleepTime = (TextView) convertView.findViewById(R.id.pressure_item);

                holder.measureTime = (TextView) convertView.findViewById(R.id.measure_time);
                holder.iv_fold = (ImageView) convertView.findViewById(R.id.fold);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            // 测量时间
            holder.measureTime.setText(items.get(groupPosition).getTime().substring(5));
            // Records come in two value formats. One is a JSON array string, parsed here and read
            // through getValues; the other is decoded by HealthToolUtil.getValueEntity and read
            // through getItemValue. Either way the record must contain a SLEEP_TOTAL_TIME entry
            // whose value parses as a float.
            int sleepTotalTime = 0;
            String valuesString = items.get(groupPosition).getValue();
            TreeMap<String, SignItemEntity> map = new TreeMap<>();
            if (valuesString.startsWith("[")) {
                map = getValueEntity(items.get(groupPosition).getValue());
                SignItemEntity signItemEntity = map.get(SignItemConstants.SLEEP_TOTAL_TIME);
                float allHour = Float.valueOf(signItemEntity.getValues());
                sleepTotalTime = Math.round(allHour);

            } else {
                SignEntity signEntity = HealthToolUtil.getValueEntity(items.get(groupPosition));
                if (signEntity == null || signEntity.items.size() == 0) {
                    // When there are no entries, the duration is cleared and only the fold icon is
                    // set, so a recycled view shows nothing from the record it showed before.
                    holder.sleepTime.setText("");
                    holder.iv_fold.setImageResource(isExpanded ? R.drawable.unfold : R.drawable.fold);
                    return convertView;
                }
                for (SignItemEntity signItemEntity : signEntity.items) {
                    // Entries without an item id are skipped, since they could not be looked up by
                    // key.
                    if (signItemEntity.getItemId() != null) {
                        map.put(signItemEntity.getItemId(), signItemEntity);
                    }
                }
                SignItemEntity signItemEntity = map.get(SignItemConstants.SLEEP_TOTAL_TIME);
                float allHour = Float.valueOf(signItemEntity.getItemValue());
                sleepTotalTime = Math.round(allHour);
            }
            // The rounded total is split into hours and minutes: 452.6 rounds to 453, and 453 / 60
            // = 7 with 453 % 60 = 33, shown as 7小时33分钟.
            int h = sleepTotalTime / 60;
            int m = sleepTotalTime % 60;

            holder.sleepTime.setText(h + "小时" + m + "分钟");

            // The icon is set on every bind because the view may be recycled from a group in the
            // other state.
            holder.iv_fold.setImageResource(isExpanded ? R.drawable.unfold : R.drawable.fold);

            return convertView;
        }

        /**
         * Binds the detail row: the total, deep and light durations, the device name, the full
         * time, and a fourth row showing either wake time or REM time.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder = null;
            if (convertView == null) {
                convertView = inflater1.inflate(R.layout.healthtools_list_item_sleep_child, null);
                holder = new ChildViewHolder();
                holder.totalTime = (TextView) convertView.findViewById(R.id.totalTime);
                holder.soasleep = (TextView) convertView.findViewById(R.id.soasleep);
                holder.asleep = (TextView) convertView.findViewById(R.id.asleep);
                holder.wakeup = (TextView) convertView.findViewById(R.id.wakeup);
                holder.date = (TextView) convertView.findViewById(R.id.date);
                holder.source = (TextView) convertView.findViewById(R.id.source);
                holder.wakeTitle = (TextView) convertView.findViewById(R.id.textView9);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            // a, b, c and d hold the deep, light, wake and REM durations in whole minutes, read
            // from the same two value formats as getGroupView. The record must contain the deep,
            // light, wake and total entries.
            int a = 0, b = 0, c = 0, totalTime = 0, d = 0;
            String valuesString = items.get(groupPosition).getValue();
            TreeMap<String, SignItemEntity> map = new TreeMap<>();
            int h;
            int m;
            if (valuesString.startsWith("[")) {
                map = getValueEntity(items.get(groupPosition).getValue());
                a = Math.round(Float.valueOf(map.get(SignItemConstants.SLEEP_DEEP_TIME).getValues()));
                b = Math.round(Float.valueOf(map.get(SignItemConstants.SLEEP_LIGHT_TIME).getValues()));
                c = Math.round(Float.valueOf(map.get(SignItemConstants.SLEEP_WAKE_TIME).getValues()));
                totalTime = Math.round(Float.valueOf(map.get(SignItemConstants.SLEEP_TOTAL_TIME).getValues()));
                // REM time is read only when wake time rounds to 0 and a REM entry exists;
                // otherwise d stays 0.
                if (c == 0 && map.containsKey(SignItemConstants.SLEEP_REM_TIME)) {
                    d = Math.round(Float.valueOf(map.get(SignItemConstants.SLEEP_REM_TIME).getValues()));
                }
            } else {
                SignEntity signEntity = HealthToolUtil.getValueEntity(items.get(groupPosition));
                if (signEntity == null || signEntity.items.size() == 0) {
                    // When the record decodes to nothing, the view is returned without any text
                    // being set.
                    return convertView;
                }
                for (SignItemEntity signItemEntity : signEntity.items) {
                    if (signItemEntity.getItemId() != null) {
                        map.put(signItemEntity.getItemId(), signItemEntity);
                    }
                }
                a = Math.round(Float.valueOf(map.get(SignItemConstants.SLEEP_DEEP_TIME).getItemValue()));
                b = Math.round(Float.valueOf(map.get(SignItemConstants.SLEEP_LIGHT_TIME).getItemValue()));
                c = Math.round(Float.valueOf(map.get(SignItemConstants.SLEEP_WAKE_TIME).getItemValue()));
                totalTime = Math.round(Float.valueOf(map.get(SignItemConstants.SLEEP_TOTAL_TIME).getItemValue()));
                if (c == 0 && map.containsKey(SignItemConstants.SLEEP_REM_TIME)) {
                    d = Math.round(Float.valueOf(map.get(SignItemConstants.SLEEP_REM_TIME).getItemValue()));
                }
            }
            h = totalTime / 60;
            m = totalTime % 60;

            holder.totalTime.setText(h + "小时" + m + "分钟");

            h = a / 60;
            m = a % 60;

            holder.soasleep.setText(h + "小时" + m + "分钟");

            h = b / 60;
            m = b % 60;

            holder.asleep.setText(h + "小时" + m + "分钟");
            holder.source.setText(items.get(groupPosition).getDeviceName());
            holder.date.setText(items.get(groupPosition).getTime());


            // The fourth row shows REM only when d is positive, which needs zero wake time. For
            // example, wake 0 with REM 95 shows 1小时35分钟 under 快速眼动, while wake 0 with no REM entry
            // shows 0小时0分钟 under 清醒.
            if (d > 0) {
                h = d / 60;
                m = d % 60;
                holder.wakeup.setText(h + "小时" + m + "分钟");
                holder.wakeTitle.setText("快速眼动");
            } else {
                h = c / 60;
                m = c % 60;
                holder.wakeup.setText(h + "小时" + m + "分钟");
                holder.wakeTitle.setText("清醒");
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }


        @Override
        public boolean hasStableIds() {
            // Ids are positions, not tied to records, so they are declared unstable.
            return false;
        }
    }

    /**
     * Asks for confirmation before deleting the record at this group position. The position is
     * saved first because a server delete finishes later in onSuccess, which needs it to remove
     * the local row.
     */
    private void deleteData(final int position) {
        currentposition = position;
        HaloToast.showNewDialog(this, getResources().getString(R.string.str_hint), getResources().getString(R.string.is_sure_delete_record), getResources().getString(R.string.str_cancel), getResources().getString(R.string.str_delete), new DialogOKInterface() {

            @Override
            public void onDialogListener(AlertDialog mDialog) {
                mDialog.dismiss();
            }

            // The delete runs from onDialogCancelListener; onDialogListener above only closes the
            // dialog.
            @Override
            public void onDialogCancelListener(AlertDialog mDialog) {
                DownItem item = adapter.getItem(position);
                String serverId = item.getServerId();
                if (item.getIsUpload() == 1) {   //未上传，直接本地删除
                    // Local-only records need no server round trip, so the list is reloaded at
                    // once and no observer callback follows.
                    SleepLogic.getInstance().deleteByIdFromLocal(item.getID());
                    setData();
                } else {    //已上传，从服务器删除
                    // The wait dialog stays up until onSuccess or onFailed dismisses it.
                    HaloToast.showNewWaitDialog(SleepListActivity.this, false, "请稍候...");
                    SleepLogic.getInstance().deleteSignRecordFromServer("SLEEP", item.getID(), serverId);
                }

                mDialog.dismiss();
            }
        });

    }

    /**
     * Reloads all sleep records from the database. It does nothing when the user is logged out,
     * and shows the empty view, with the list emptied, when there are no records; records take it
     * away again.
     */
    private void setData() {
        if (!HealthApplication.mUserCache.isLogined()) {
            return;
        }
        mItems = SleepLogic.getInstance().getItems();
        adapter.setNewsList(mItems);
        adapter.notifyDataSetChanged();
        if (mItems == null || mItems.isEmpty()) {
            PromptViewUtil.getInstance().showEmptyView(content, this, getString(R.string.no_data));
        } else {
            content.removeAllViews();
        }
    }

    /**
     * Called by SleepLogic after a server delete succeeds. Only now is the local copy removed,
     * using the position saved in deleteData; then the list is reloaded and the empty view
     * updated.
     */
    @Override
    public void onSuccess(String token, String message) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        SleepLogic.getInstance().deleteByIdFromLocal(adapter.getItem(currentposition).getID());
        setData();
    }


    /**
     * On failure the local record is kept and the list stays as it was; an empty message falls
     * back to the generic network error text.
     */
    @Override
    public void onFailed(int reason, String errMsg) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(this, errMsg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, R.string.str_network_error_msg, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onPause() {
        // The observer is added in onCreate and removed in onDestroy, so delete results that arrive
        // while this screen is in the background are still handled.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Undoes the addObserver call made in onCreate.
        SleepLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Reloading on every resume shows records added or removed while another screen was in
        // front.
        setData();
        super.onResume();
    }


    /**
     * Upload finished: sharing is enabled again, the share dialog opens with the returned URL and
     * the local screenshot file, and the observer is removed, since it is added anew for each
     * share tap.
     */
    @Override
    public void onGetUpImgSucc(PicPostEntity upImgSuccEntity) {
        flag = true;
        HaloToast.dismissWaitDialog();

        new ShareVellaTor.Builder()
                .setContext(this)
                .setmType(1)
                .setmServiceId("0")
                .setBusinType(ShareVellaTor.BusinType.SHARE_SLEEP)
                .setUrl(upImgSuccEntity.getData().getUrl())
                .setShareImgType(ShareVellaTor.ShareImgType.TYPE_FILE)
                .setImgOfFile(file)
                .build()
                .show();

        ScreenShareLogic.getInstance().removeObserver(this);
    }

    /**
     * On upload failure sharing is enabled again and a message is shown, with default text when
     * errMsg is empty.
     */
    @Override
    public void onGetUpImgFailed(int reason, String errMsg) {
        flag = true;
        HaloToast.dismissWaitDialog();
        if (TextUtils.isEmpty(errMsg)) {
            Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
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
                //截屏分享
                if (flag) {
                    // Clearing the flag first blocks a second upload until this one ends.
                    flag = false;
                    //上传图片
                    HaloToast.showNewWaitDialog(this, false, getString(R.string.please_wait), new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Cancelling the wait dialog enables the share button again, but the
                            // upload and the observer registration stay in place, so a later
                            // callback can still open the share dialog.
                            if (!flag) {
                                flag = true;
                            }
                        }
                    });
                    // Registration comes before upImg, and both upload callbacks remove it again.
                    ScreenShareLogic.getInstance().addObserver(this);
                    // Captures layout_sleep into an image file together with R.drawable.adv; the
                    // same file is later passed to the share dialog.
                    file = ScreenShareLogic.getInstance().getShareImageFile(SleepListActivity.this, layout_sleep, R.drawable.adv);
                    ScreenShareLogic.getInstance().upImg(7, file.getName(), file.getAbsolutePath(), 1);
                }
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            // The trend button closes this screen, just like the back button.
            case R.id.btn_title_right2:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the share board picker only when an Intent came back and a picker
        // exists.
        if (data != null && share != null) {
            // 分享返回结果
            share.activityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "睡眠列表";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
