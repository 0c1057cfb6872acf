/*
 * Feeds a ListView with a consultation chat: an ordered list of Consult entries lives in items,
 * the add, refresh and replace methods change it, and getItemViewType with getView picks one
 * builder method per message kind to draw each row. Rows are recycled per view type, with holder
 * objects kept as view tags, so each builder rebinds all data and listeners on every call. User
 * actions go back out from here: long presses open a ConsultPopWindow, failed-send icons resend
 * through PersonalConversationOnloadLogic, auto-reply options call AutoReplyChatLogic, and
 * onItemClick opens the page for a card's kind. The fragment f supplies the service id and handles
 * evaluation and send-failure state, and recordId and itemId go with every message sent from here.
 * Voice rows download audio into the cache directory in the background, and video-meeting rows run
 * a per-row countdown Timer that posts its updates to the UI thread.
 */
package com.vellator.lovehealth.healthConsult.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.xutil.task.BackForeTask;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravodor.android.util.StringUtil;
import com.sydevex.baseframework.entity.AutoReplyConfigEntity;
import com.sydevex.baseframework.entity.GetChatUrlEntity;
import com.sydevex.baseframework.entity.PersonalConversationEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.common.webview.ReportWebActivity;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.healthConsult.controller.AutoReplyChatLogic;
import com.vellator.lovehealth.healthConsult.controller.ChatUrlLogic;
import com.vellator.lovehealth.healthConsult.controller.PersonalConversationOnloadLogic;
import com.vellator.lovehealth.healthConsult.entity.ImMsgEnum;
import com.vellator.lovehealth.healthConsult.observer.ChatUrlObserver;
import com.vellator.lovehealth.healthConsult.ui.ConsultForPhoneApplyActivity;
import com.vellator.lovehealth.healthConsult.ui.CourseActivity;
import com.vellator.lovehealth.healthConsult.ui.DoctorGroupIntroduceActivity;
import com.vellator.lovehealth.healthConsult.ui.ImportReportWebActivity;
import com.vellator.lovehealth.healthConsult.ui.PersonalConversationFragment;
import com.vellator.lovehealth.healthConsult.ui.PhotoImageViewActivity;
import com.vellator.lovehealth.healthConsult.util.MediaManager;
import com.vellator.lovehealth.healthTask.NewPlanDetailActivity;
import com.vellator.lovehealth.view.ConsultPopWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The adapter is also the click listener for every send-failure icon, which setFailImg registers,
 * so onClick here handles only resend taps and reads the row position from the clicked view's tag.
 */
public class PersonalConversationAdapter extends BaseAdapter implements View.OnClickListener{

    /**
     * The one data store behind every row; position in this list is the row position in the
     * ListView. It is final, so the add and refresh methods change its contents in place and never
     * swap the list.
     */
    private final ArrayList<PersonalConversationEntity.Data.Consult> items = new ArrayList<PersonalConversationEntity.Data.Consult>();
    private final Activity context;
    /**
     * Supplies the service id and record id for outgoing requests, receives the evaluation button
     * tap, and is told when a failed message is being resent.
     */
    private final PersonalConversationFragment f;
    /**
     * recordId and itemId are passed along with every auto-reply and resend request; refreshIds
     * replaces both when the conversation context changes.
     */
    private String recordId;
    private String itemId;
    /**
     * Handed unchanged to each ConsultPopWindow that longClick opens, so the popup's copy and
     * revert actions report back to whoever set it.
     */
    private ConsultPopWindow.PopMsgCallBack mPopCallBack;

    public void setPopCallBack(ConsultPopWindow.PopMsgCallBack callBack){
        this.mPopCallBack = callBack;
    }

    /**
     * Called by the re-edit link on a withdrawn text message. The click lambda in revertMsg calls
     * it without a null check, so it must be set before such a row can be tapped.
     */
    private OnReEditListener onReEditListener;

    public void setOnReEditListener(OnReEditListener onReEditListener) {
        this.onReEditListener = onReEditListener;
    }

    /**
     * Only stores its arguments; items starts empty and nothing is drawn until one of the add or
     * refresh methods runs.
     */
    public PersonalConversationAdapter(Activity context, PersonalConversationFragment f, String recordId, String itemId) {
        this.context = context;
        this.f = f;
        this.recordId = recordId;
        this.itemId = itemId;
    }

    /**
     * Returns the live list rather than a copy, so a caller that changes it must call
     * notifyDataSetChanged itself.
     */
    public ArrayList<PersonalConversationEntity.Data.Consult> getItems() {
        return items;
    }

    /**
     * Appends new messages and jumps to the bottom only if the last visible position equals the
     * item count from before the append. Example: with 10 items and 3 added, items.size() -
     * datas.size() is 10, so the list scrolls only when getLastVisiblePosition() returns 10;
     * otherwise the current scroll position is kept.
     */
    public void add(ArrayList<PersonalConversationEntity.Data.Consult> datas, ListView listView) {
        items.addAll(datas);
        notifyDataSetChanged();
        int lastVisibleItemPosition = listView.getLastVisiblePosition();
        if (items.size() - datas.size() == lastVisibleItemPosition) {
            listView.setSelection(items.size());
        }
    }
    /**
     * Appends without touching the scroll position, for callers that handle scrolling themselves.
     */
    public void add2(ArrayList<PersonalConversationEntity.Data.Consult> datas) {
        items.addAll(datas);
        notifyDataSetChanged();
    }
    /**
     * Overwrites the newest row with an updated copy, for example once a locally shown message is
     * confirmed. It needs at least one item: on an empty list getCount()-1 is -1 and ArrayList.set
     * throws.
     */
    public void updateLocaldata(PersonalConversationEntity.Data.Consult item) {
        items.set(getCount()-1,item);
        notifyDataSetChanged();
    }

    /**
     * Appends and always scrolls to the end, whatever the user was looking at.
     */
    public void add1(CopyOnWriteArrayList<PersonalConversationEntity.Data.Consult> datas, ListView listView) {
        items.addAll(datas);
        notifyDataSetChanged();
        listView.setSelection(items.size());
    }

    /**
     * Prepends older history at the top. Selecting data.size() keeps the row that was first on
     * screen in place: after prepending 20 messages, the old first row is now at index 20 and is
     * selected.
     */
    public void addll(ArrayList<PersonalConversationEntity.Data.Consult> data, ListView listView) {
        items.addAll(0, data);
        notifyDataSetChanged();
        listView.setSelection(data.size());
    }

    /**
     * Builds a local row for an auto-reply menu that the server did not send as a chat message:
     * only consultId, classType and autoConfig are filled in, and autoMsg reads autoConfig to draw
     * the option list. Selection size - 1 scrolls to the new last row.
     */
    public void addAutoConfig(AutoReplyConfigEntity.Data data, int consultId, ListView listView) {
        PersonalConversationEntity.Data.Consult consult = new PersonalConversationEntity.Data.Consult();
        consult.consultId = consultId;
        consult.classType = data.classType;
        consult.autoConfig = data;
        items.add(consult);
        notifyDataSetChanged();
        listView.setSelection(items.size() - 1);
    }

    /**
     * Replaces the whole list with datas in one pass and redraws; the size check only skips
     * clearing a list that is already empty.
     */
    public void refesh(ArrayList<PersonalConversationEntity.Data.Consult> datas) {
        if (items.size() > 0) {
            items.clear();
        }
        items.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without calling notifyDataSetChanged, so the ListView keeps showing old
     * rows until the caller notifies or adds new data.
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * ListView keeps one recycle pool per view type and requires every getItemViewType result to
     * be at least 0 and below this count, so any ImMsgEnum type value used as a view type must
     * stay under 100.
     */
    @Override
    public int getViewTypeCount() {
        return 100;
    }

    /**
     * Later auto-reply and resend requests use the new ids; rows already drawn are not redrawn.
     */
    public void refreshIds(String recordId, String itemId) {
        this.recordId = recordId;
        this.itemId = itemId;
    }

    /**
     * Maps a message to the view type that decides both its layout and its recycle pool. Withdrawn
     * messages (withdrawFlag 1) become TYPE_REVERT whatever their classType. For text, image and
     * voice, createUserType 1 picks the user-side type and any other value the doctor-side type,
     * so a recycled row always carries the matching left or right layout.
     */
    @Override
    public int getItemViewType(int position) {
        PersonalConversationEntity.Data.Consult item = getItem(position);
        int classType = item.classType;
        if (item.withdrawFlag == 1) {
            return ImMsgEnum.TYPE_REVERT.getType();
        }
        ImMsgEnum typeEnum = ImMsgEnum.getTypeByValue(classType);
        ImMsgEnum itemEnum = ImMsgEnum.TEXT;
        // Several class types share one view type: REMIND and HEALTH_GROUP_MSG both draw as
        // REMIND, and DOCTOR, READ_HEALTH_REPORT and CUSTOM_HEALTH_REPORT_PLAN all draw as
        // HEALTH_SERVICE. onItemClick then tells them apart again by classType where it needs to.
        switch (typeEnum) {

            case TEXT:
                itemEnum = 1 == item.createUserType ? ImMsgEnum.TEXT : ImMsgEnum.TEXT_DOCTOR;
                break;
            case IMAGE:
                itemEnum = 1 == item.createUserType ? ImMsgEnum.IMAGE : ImMsgEnum.IMAGE_DOCTOR;
                break;
            case VOICE:
                itemEnum = 1 == item.createUserType ? ImMsgEnum.VOICE : ImMsgEnum.VOICE_DOCTOR;
                break;

            case REMIND:
            case HEALTH_GROUP_MSG:
                itemEnum = ImMsgEnum.REMIND;
                break;
            case SYSTEM_MSG:
                itemEnum = ImMsgEnum.SYSTEM_MSG;
                break;
            case PRODUCTION:
                itemEnum = ImMsgEnum.PRODUCTION;
                break;
            case REPORT:
                itemEnum = ImMsgEnum.REPORT;
                break;
            case DOCTOR:
            case READ_HEALTH_REPORT:
            case CUSTOM_HEALTH_REPORT_PLAN:
                itemEnum = ImMsgEnum.HEALTH_SERVICE;
                break;
            case EVALUATION:
                itemEnum = ImMsgEnum.EVALUATION;
                break;

            case APPLY_SERVICE_DOCUMENTARY:
                itemEnum = ImMsgEnum.APPLY_SERVICE_DOCUMENTARY;
                break;
            case SERVICE_DOCUMENTARY_RESULT:
                itemEnum = ImMsgEnum.SERVICE_DOCUMENTARY_RESULT;
                break;
            case VIDEO_MEETING_NUM:
                itemEnum = ImMsgEnum.VIDEO_MEETING_NUM;
                break;
            case SPECIAL_MANAGER_REPORT:
                itemEnum = ImMsgEnum.SPECIAL_MANAGER_REPORT;
                break;
            case LORE_LIBRARY:
                itemEnum = ImMsgEnum.LORE_LIBRARY;
                break;
            case HEALTH_COURSE:
                itemEnum = ImMsgEnum.HEALTH_COURSE;
                break;

            case RECOMMEND_MEDICINES:
                itemEnum = ImMsgEnum.RECOMMEND_MEDICINES;
                break;
            case RECOMMEND_DOCTOR:
                itemEnum = ImMsgEnum.RECOMMEND_DOCTOR;
                break;

            case CONSULT_FOR_PHONE:
                itemEnum = ImMsgEnum.CONSULT_FOR_PHONE;
                break;
            case TRIAGE_MESSAGE:
                itemEnum = ImMsgEnum.TRIAGE_MESSAGE;
                break;

            case TYPE_AUTO_MSG:
                itemEnum = ImMsgEnum.TYPE_AUTO_MSG;
                break;
            // A class type with no case here returns 0 straight away instead of a type value from
            // itemEnum.
            default:
                return 0;
        }
        return itemEnum.getType();
    }

    /**
     * The null check cannot trigger because items is final and assigned at construction; the count
     * is simply the list size.
     */
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public PersonalConversationEntity.Data.Consult getItem(int position) {
        return items.get(position);
    }

    /**
     * Row ids are positions, so they change whenever messages are prepended with addll.
     */
    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * Turns the type value from getItemViewType back into an enum and passes the row to the
     * builder for that kind. convertView is only ever a view ListView recycled from the same view
     * type, so each builder can cast its tag to its own holder class.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PersonalConversationEntity.Data.Consult item = getItem(position);
        final View convertView1 = convertView;
        final int viewType = getItemViewType(position);
        // The value-to-enum lookup must give back the constant getItemViewType started from; the
        // paired user and doctor constants each need their own distinct value.
        ImMsgEnum typeEnum = ImMsgEnum.getTypeByValue(viewType);
        switch (typeEnum) {

            case TEXT:
            case TEXT_DOCTOR:
                return textMsg(convertView1, item, position);
            case IMAGE:
            case IMAGE_DOCTOR:
                return imgMsg(convertView1, item, position);
            case VOICE:
            case VOICE_DOCTOR:
                return voiceMsg(convertView1, item, position);
            case REMIND:
                return  remindMsg(convertView1, item);
            case SYSTEM_MSG:
                return sysMsg(convertView1, item);
            case RECOMMEND_DOCTOR:
            case PRODUCTION:
            case TRIAGE_MESSAGE:
                return storeMsg(convertView1,item,viewType);
            case REPORT:
                return   reportMsg(convertView1,item);
            case EVALUATION:
                return evaluationMsg(convertView1, item,position);
            case CONSULT_FOR_PHONE:
            case APPLY_SERVICE_DOCUMENTARY:
                return   applyDocumentMsg(convertView1, item);
            case SERVICE_DOCUMENTARY_RESULT:
                return     documentaryResultMsg(convertView1, item);
            case VIDEO_MEETING_NUM:
                return  meetingNumMsg(convertView1,item,position);
            case SPECIAL_MANAGER_REPORT:
                return    specialManagerReportMsg(convertView1,item);
            case LORE_LIBRARY:
                return           loreLibraryMsg(convertView1,item);
            case HEALTH_COURSE:
                return     healthCourseMsg(convertView1,item);
            case RECOMMEND_MEDICINES:
                return      recommendMedicinesMsg(convertView1,item);
            case TYPE_AUTO_MSG:
                return autoMsg(convertView1, item);
            case HEALTH_SERVICE:
                return     serviceMsg(convertView1,item);
            case TYPE_REVERT:
                return revertMsg(convertView1, item, position);
        }
        // Reached only for an enum constant with no case above; the recycled view is returned as
        // it was handed in.
        return convertView1;
    }

    /**
     * Draws the auto-reply menu: a heading from autoConfig.msg and a RecyclerView listing each
     * AutoReply option. Tapping an option sends its id through AutoReplyChatLogic along with the
     * conversation ids held by this adapter.
     */
    private View autoMsg(View view, PersonalConversationEntity.Data.Consult item) {
        AutoMsgHolder holder = null;
        if (view == null) {
            holder = new AutoMsgHolder();
            view = View.inflate(context, R.layout.item_personal_conversation_auto_msg, null);

            holder.tvTime = (TextView) view.findViewById(R.id.time);
            holder.ivHead = (ImageView) view.findViewById(R.id.head_img);
            holder.tvAutoTitle = view.findViewById(R.id.tv_auto_title);
            holder.rv = view.findViewById(R.id.recycler_view);

            view.setTag(holder);
        } else {
            holder = (AutoMsgHolder) view.getTag();
        }

        // The time text is set but the view is hidden, so auto-reply rows never show a timestamp.
        holder.tvTime.setVisibility(View.GONE);
        holder.tvTime.setText(item.createTime);
        holder.tvAutoTitle.setText(item.autoConfig.msg);
        setHeadImg(item, holder.ivHead);
        List<AutoReplyConfigEntity.Data.AutoReply> autoData = item.autoConfig.autoReplyList;

        // A new layout manager and a new CommonAdapter are attached on every bind, so a recycled
        // row always shows the options of the message it is bound to now.
        holder.rv.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
        holder.rv.setAdapter(new CommonAdapter<AutoReplyConfigEntity.Data.AutoReply>(view.getContext(),
                R.layout.adapter_auto_msg,
                autoData) {
            @Override
            protected void convert(ViewHolder viewHolder, final AutoReplyConfigEntity.Data.AutoReply data, int position) {
                viewHolder.setText(R.id.tv_link, data.title);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CLog.e("autoMsg", data.toString());
                        // The client message id is a random UUID string followed by a random
                        // number from 0 to 999, for example a UUID plus "417"; the 0l and 0
                        // arguments and the empty string are passed as fixed values.
                        AutoReplyChatLogic.getInstance().autoReply(itemId, data.id, 0l, UUID.randomUUID().toString() + new Random().nextInt(1000), f.getServiceId(), recordId, 0, "");
                    }
                });
            }
        });

        return view;
    }

    /**
     * Draws a video-meeting card in one of three states: finished (serviceState 2), live with a
     * 15-minute countdown, or overdue. The meeting number comes from relationObject.relationId and
     * the deadline text is built from item.score.
     */
    private View meetingNumMsg(View view, PersonalConversationEntity.Data.Consult item, int position) {
        final MeetingNumMsgHolder holder;
        if (view == null) {
            holder = new MeetingNumMsgHolder();
            view = View.inflate(context, R.layout.item_personal_conversation_video_meeting, null);
            holder.head_img = (ImageView) view.findViewById(R.id.head_img);
            holder.img = (ImageView) view.findViewById(R.id.item_img);
            holder.title = (TextView) view.findViewById(R.id.number);
            holder.time = (TextView) view.findViewById(R.id.deadline);
            holder.time1 = (TextView) view.findViewById(R.id.time);
            holder.content = (TextView) view.findViewById(R.id.desc);
            holder.text_content = (TextView) view.findViewById(R.id.item_name);
            holder.remind = (TextView) view.findViewById(R.id.title_name);
            view.setTag(holder);

        } else {
            holder = (MeetingNumMsgHolder) view.getTag();
        }
        // A recycled row may still own the Timer of the row it used to show. Cancelling it and
        // clearing the tag stops the old countdown writing into this row; MyTask also checks the
        // tag before each update.
        if (holder.time.getTag() instanceof Timer) {
            ((Timer) holder.time.getTag()).cancel();
            holder.time.setTag(null);
        }
        // Uses setBackgroundResource for the default logo but displayImage for a real picture, so
        // both may be set on a recycled head view.
        if (TextUtils.isEmpty(item.createUserPic)) {
            holder.head_img.setBackgroundResource(R.drawable.hmo_logo);
        } else {
            ImageLoader.getInstance().displayImage(item.createUserPic, holder.head_img);
        }
        holder.time1.setText(item.createTime);
        Date currentDate = new Date();
        // Measures the time from creation to now with DateUtils.getDistanceTimes. The countdown
        // branch runs only when times[0] and times[1] are both zero or less and times[2] is below
        // 15; startTimer reads times[2] as minutes and times[3] as seconds. Example: a meeting
        // created 3 minutes 20 seconds ago counts down, while one created 16 minutes ago falls
        // into the overdue branch.
        long[] times = DateUtils.getDistanceTimes(currentDate, new Date(item.createTimeLong));
        // serviceState 2 is checked first, so a finished meeting shows the finish label even when
        // it is still inside the 15-minute window.
        if (item.serviceState == 2) {
            holder.text_content.setTextColor(0xffbbbbbb);
            holder.title.setTextColor(0xff999999);
            holder.time.setTextColor(0xff999999);
            holder.content.setTextColor(0xffbbbbbb);
            holder.remind.setTextColor(0xff999999);
            holder.title.setText(item.relationObject.relationId);
            holder.content.setText(context.getString(R.string.deadline, item.score));
            holder.time.setText(context.getString(R.string.finish));
            holder.time.setCompoundDrawables(null, null, null, null);
            holder.img.setImageResource(R.drawable.video_finish);
        } else {
            //未到时间
            if (times[0] <= 0 && times[1] <= 0 && 15 > times[2]) {
                holder.text_content.setTextColor(0xff666666);
                holder.title.setTextColor(0xff333333);
                holder.content.setTextColor(0xff999999);
                holder.remind.setTextColor(0xff666666);
                holder.time.setTextColor(0xFFFF6600);
                holder.title.setText(item.relationObject.relationId);
                holder.content.setText(context.getString(R.string.deadline, item.score));
                holder.img.setImageResource(R.drawable.video_waiting);
                // Starts a fresh Timer for this row and stores it on holder.time's tag; position
                // is passed in but startTimer does not use it.
                startTimer(times, holder.time, holder.text_content, holder.title, holder.content, holder.remind, holder.img, position);
            } else {
                // Overdue: the greyed colours and video_finish image match what MyTask applies
                // when a live countdown reaches zero, so a row looks the same whether it expired
                // on screen or was drawn after expiry.
                holder.text_content.setTextColor(0xffbbbbbb);
                holder.title.setTextColor(0xff999999);
                holder.time.setTextColor(0xff999999);
                holder.content.setTextColor(0xffbbbbbb);
                holder.remind.setTextColor(0xff999999);
                holder.title.setText(item.relationObject.relationId);
                holder.content.setText(context.getString(R.string.deadline, item.score));
                holder.time.setText(context.getString(R.string.overdue));
                holder.time.setCompoundDrawables(null, null, null, null);
                holder.img.setImageResource(R.drawable.video_finish);
            }
        }
        return view;
    }

    /**
     * Draws the service-rating card. evaluationState 1 shows the button that asks for a rating;
     * any other state shows the stored score as stars. evaluation_content is hidden in both
     * states.
     */
    private View evaluationMsg(View view, PersonalConversationEntity.Data.Consult item,
                               final int position) {
        EvaluationMsgHolder holder;
        if (view == null) {
            holder = new EvaluationMsgHolder();
            view = View.inflate(context, R.layout.item_vellator_evaluation, null);
            holder.evaluation_content = (TextView) view.findViewById(R.id.evaluation_content);
            holder.rating = (RatingBar) view.findViewById(R.id.rating);
            holder.btn = (Button) view.findViewById(R.id.btn);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.hint = (TextView) view.findViewById(R.id.hint);

            view.setTag(holder);
        } else {
            holder = (EvaluationMsgHolder) view.getTag();
        }

        // The listener is set again on every bind so that position matches the row now shown; the
        // fragment gets the whole list and the index, and its rating result comes back through
        // changeRating.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                f.btn(items, position);
            }
        });
        int evaluationState = item.evaluationState;

        holder.time.setText(item.createTime);

        // After changeRating sets the state to 2, the next redraw takes the else branch and shows
        // item.score as stars.
        if (evaluationState == 1) {
            holder.btn.setVisibility(View.VISIBLE);
            holder.rating.setVisibility(View.GONE);
            holder.hint.setVisibility(View.GONE);
            holder.evaluation_content.setVisibility(View.GONE);
        } else {
            holder.btn.setVisibility(View.GONE);
            holder.rating.setVisibility(View.VISIBLE);
            holder.hint.setVisibility(View.VISIBLE);
            holder.evaluation_content.setVisibility(View.GONE);
            holder.rating.setRating(item.score);
        }
        return view;
    }

    /**
     * Draws a health-course card: an optional picture, an is_read marker, the message title, the
     * course title and an HTML description.
     */
    private View healthCourseMsg(View view, PersonalConversationEntity.Data.Consult item) {
        HealthCourseMsgHolder holder;
        if (view == null) {
            holder = new HealthCourseMsgHolder();
            view = View.inflate(context, R.layout.item_personal_conversation_course, null);
            holder.remind = (TextView) view.findViewById(R.id.is_read);
            holder.img = (ImageView) view.findViewById(R.id.item_img);
            holder.text_content = (TextView) view.findViewById(R.id.item_name);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.title = (TextView) view.findViewById(R.id.title_name);
            holder.content = (TextView) view.findViewById(R.id.desc);

            view.setTag(holder);
        } else {
            holder = (HealthCourseMsgHolder) view.getTag();
        }
        holder.time.setText(item.createTime);
        // The image view is hidden when there is no picture, so a recycled row never keeps another
        // course's image on screen.
        if (!TextUtils.isEmpty(item.relationObject.picUrl)) {
            holder.img.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.relationObject.picUrl, holder.img);
        } else {
            holder.img.setVisibility(View.GONE);
        }
        // evaluationState is reused here for the read marker: 1 hides the remind view and any
        // other value shows it.
        if (item.evaluationState == 1) {
            holder.remind.setVisibility(View.GONE);
        } else {
            holder.remind.setVisibility(View.VISIBLE);
        }
        // If one of these three calls throws, the error is logged and the rest of the row is still
        // returned; the texts not yet set keep whatever the recycled view held.
        try {
            holder.title.setText(item.title);
            holder.text_content.setText(item.relationObject.title);
            holder.content.setText(Html.fromHtml(item.relationObject.desc));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Draws a knowledge-library article card, with two layouts chosen by whether the article has a
     * picture.
     */
    private View loreLibraryMsg(View view, PersonalConversationEntity.Data.Consult item) {
        LoreLibraryMsgHolder holder;
        if (view == null) {
            holder = new LoreLibraryMsgHolder();
            view = View.inflate(context, R.layout.item_personal_conversation_lore_library, null);

            holder.remind = (TextView) view.findViewById(R.id.from);
            holder.head_img = (ImageView) view.findViewById(R.id.head_img);
            holder.img = (ImageView) view.findViewById(R.id.item_img);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.title = (TextView) view.findViewById(R.id.item_name);
            holder.content = (TextView) view.findViewById(R.id.desc);
            view.setTag(holder);
        } else {
            holder = (LoreLibraryMsgHolder) view.getTag();
        }
        // Head image: the default logo for an empty createUserPic, otherwise the sender's picture.
        if (TextUtils.isEmpty(item.createUserPic)) {
            holder.head_img.setBackgroundResource(R.drawable.hmo_logo);
        } else {
            ImageLoader.getInstance().displayImage(item.createUserPic, holder.head_img);
        }
        holder.time.setText(item.createTime);
        // Without a picture the description is optional: it is hidden when empty and also when
        // converting it throws. toDBC is applied before Html.fromHtml in both branches.
        if (TextUtils.isEmpty(item.relationObject.picUrl)) {
            holder.img.setVisibility(View.GONE);
            holder.remind.setText(item.title);
            holder.title.setText(item.relationObject.title);
            try {
                if (TextUtils.isEmpty(item.relationObject.desc)) {
                    holder.content.setVisibility(View.GONE);
                } else {
                    holder.content.setVisibility(View.VISIBLE);
                    holder.content.setText(Html.fromHtml(StringUtil.toDBC(item.relationObject.desc)));
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.content.setVisibility(View.GONE);
            }
        } else {
            // With a picture the description is always shown and converted with no try, unlike the
            // branch above.
            holder.img.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(item.relationObject.picUrl, holder.img);
            holder.remind.setText(item.title);
            holder.title.setText(item.relationObject.title);
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setText(Html.fromHtml(StringUtil.toDBC(item.relationObject.desc)));
        }
        return view;
    }

    /**
     * Draws a special-manager report card from the relation object: title_name shows data.title,
     * item_name the relation title and deadline_time the relation desc.
     */
    private View specialManagerReportMsg(View view, PersonalConversationEntity.Data.Consult data) {
        SpecialManagerMsgHolder holder;
        if (view == null) {
            holder = new SpecialManagerMsgHolder();
            view = View.inflate(context, R.layout.item_personal_conversation_special_manager_report, null);
            holder.head_img = (ImageView) view.findViewById(R.id.head_img);
            holder.img = (ImageView) view.findViewById(R.id.item_img);
            holder.title = (TextView) view.findViewById(R.id.title_name);
            holder.content = (TextView) view.findViewById(R.id.item_name);
            holder.remind = (TextView) view.findViewById(R.id.deadline_time);
            holder.time = (TextView) view.findViewById(R.id.time);

            view.setTag(holder);
        } else {
            holder = (SpecialManagerMsgHolder) view.getTag();
        }
        if (TextUtils.isEmpty(data.createUserPic)) {
            holder.head_img.setBackgroundResource(R.drawable.hmo_logo);
        } else {
            ImageLoader.getInstance().displayImage(data.createUserPic, holder.head_img);
        }
        holder.time.setText(data.createTime);
        // The picture is loaded even when picUrl is empty; what is then shown depends on
        // ImageLoader's defaults, since no options are passed here.
        ImageLoader.getInstance().displayImage(data.relationObject.picUrl, holder.img);
        holder.title.setText(data.title);
        holder.content.setText(data.relationObject.title);
        holder.remind.setText(data.relationObject.desc);
        return view;
    }

    /**
     * Draws a medicine recommendation with up to three rows, each made of name, spec and number.
     * The holder fields follow the XML ids, not their own names: row 1 is medicines_title,
     * systemRemind, evaluation_content; row 2 is medicines, content, remind_title; row 3 is
     * medicines_name, text_content, remind.
     */
    private View recommendMedicinesMsg(View view, PersonalConversationEntity.Data.Consult data) {
        RecommendMedicinesMsgHolder holder;
        if (view == null) {
            holder = new RecommendMedicinesMsgHolder();
            view = View.inflate(context, R.layout.item_personal_recommend_medicines, null);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.layout1 = (LinearLayout) view.findViewById(R.id.layout1);
            holder.layout2 = (LinearLayout) view.findViewById(R.id.layout2);
            holder.layout3 = (LinearLayout) view.findViewById(R.id.layout3);
            holder.medicines_title = (TextView) view.findViewById(R.id.medicines_name1);
            holder.medicines = (TextView) view.findViewById(R.id.medicines_name2);
            holder.medicines_name = (TextView) view.findViewById(R.id.medicines_name3);
            holder.systemRemind = (TextView) view.findViewById(R.id.medicines_des1);
            holder.content = (TextView) view.findViewById(R.id.medicines_des2);
            holder.text_content = (TextView) view.findViewById(R.id.medicines_des3);
            holder.evaluation_content = (TextView) view.findViewById(R.id.medicines_num1);
            holder.remind_title = (TextView) view.findViewById(R.id.medicines_num2);
            holder.remind = (TextView) view.findViewById(R.id.medicines_num3);

            view.setTag(holder);
        } else {
            holder = (RecommendMedicinesMsgHolder) view.getTag();
        }

        // A null relationArray or an empty one sets nothing at all, not even time and title, so a
        // recycled view would keep the texts of the row it showed before.
        if (data != null) {
            if (data.relationArray != null) {
                if (data.relationArray.size() > 0) {
                    holder.time.setText(data.createTime);
                    holder.title.setText(data.title);
                    // The branches show as many rows as there are entries, capped at three;
                    // entries after the third are ignored. Each name gets a "1、", "2、" or "3、"
                    // prefix.
                    if (data.relationArray.size() == 1) {
                        holder.layout1.setVisibility(View.VISIBLE);
                        holder.layout2.setVisibility(View.GONE);
                        holder.layout3.setVisibility(View.GONE);
                        // Example: an entry named "Aspirin" shows "1、Aspirin" on the first line,
                        // with its spec and number beside it.
                        holder.medicines_title.setText("1、" + data.relationArray.get(0).name);
                        holder.systemRemind.setText(data.relationArray.get(0).spec);
                        holder.evaluation_content.setText(data.relationArray.get(0).number);
                    } else if (data.relationArray.size() == 2) {
                        holder.layout1.setVisibility(View.VISIBLE);
                        holder.layout2.setVisibility(View.VISIBLE);
                        holder.layout3.setVisibility(View.GONE);
                        holder.medicines_title.setText("1、" + data.relationArray.get(0).name);
                        holder.systemRemind.setText(data.relationArray.get(0).spec);
                        holder.evaluation_content.setText(data.relationArray.get(0).number);
                        holder.medicines.setText("2、" + data.relationArray.get(1).name);
                        holder.content.setText(data.relationArray.get(1).spec);
                        holder.remind_title.setText(data.relationArray.get(1).number);

                    } else if (data.relationArray.size() >= 3) {
                        // Three or more entries: all three layouts are shown and filled from
                        // indexes 0, 1 and 2.
                        holder.layout1.setVisibility(View.VISIBLE);
                        holder.layout2.setVisibility(View.VISIBLE);
                        holder.layout3.setVisibility(View.VISIBLE);
                        holder.medicines_title.setText("1、" + data.relationArray.get(0).name);
                        holder.systemRemind.setText(data.relationArray.get(0).spec);
                        holder.evaluation_content.setText(data.relationArray.get(0).number);
                        holder.medicines.setText("2、" + data.relationArray.get(1).name);
                        holder.content.setText(data.relationArray.get(1).spec);
                        holder.remind_title.setText(data.relationArray.get(1).number);
                        holder.medicines_name.setText("3、" + data.relationArray.get(2).name);
                        holder.text_content.setText(data.relationArray.get(2).spec);
                        holder.remind.setText(data.relationArray.get(2).number);

                    }
                }
            }
        }


        return view;
    }

    /**
     * Draws the result card of a service follow-up request: title, desc and picture come from
     * relationObject, and the head falls back to the system logo.
     */
    private View documentaryResultMsg(View view, PersonalConversationEntity.Data.Consult data) {
        DocumentaryResultMsgHolder holder;
        if (view == null) {
            holder = new DocumentaryResultMsgHolder();
            view = View.inflate(context, R.layout.item_personal_conversation_service_documentary_result, null);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.head_img = (ImageView) view.findViewById(R.id.head_img);
            holder.img = (ImageView) view.findViewById(R.id.item_img);
            holder.title = (TextView) view.findViewById(R.id.item_name);
            holder.content = (TextView) view.findViewById(R.id.content);
            view.setTag(holder);
        } else {
            holder = (DocumentaryResultMsgHolder) view.getTag();
        }
        if (TextUtils.isEmpty(data.createUserPic)) {
            holder.head_img.setBackgroundResource(R.drawable.hmo_logo);
        } else {
            ImageLoader.getInstance().displayImage(data.createUserPic, holder.head_img);
        }
        holder.time.setText(data.createTime);
        holder.title.setText(data.relationObject.title);
        holder.content.setText(data.relationObject.desc);
        ImageLoader.getInstance().displayImage(data.relationObject.picUrl, holder.img);
        return view;
    }

    /**
     * Draws both apply-service-documentary cards and consult-for-phone cards, which getView routes
     * here to the same layout.
     */
    private View applyDocumentMsg(View view, PersonalConversationEntity.Data.Consult data) {
        ApplyDocumentMsgHolder holder;
        if (view == null) {
            holder = new ApplyDocumentMsgHolder();
            view = View.inflate(context, R.layout.item_personal_conversation_apply_service_documentary, null);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.head_img = (ImageView) view.findViewById(R.id.head_img);
            holder.img = (ImageView) view.findViewById(R.id.item_img);
            holder.title = (TextView) view.findViewById(R.id.item_name);
            holder.content = (TextView) view.findViewById(R.id.content);

            view.setTag(holder);
        } else {
            holder = (ApplyDocumentMsgHolder) view.getTag();

        }
        // This card falls back to the user head image, not the system logo, because the request
        // comes from the user's side.
        if (TextUtils.isEmpty(data.createUserPic)) {
            holder.head_img.setBackgroundResource(R.drawable.user_head);
        } else {
            ImageLoader.getInstance().displayImage(data.createUserPic, holder.head_img);
        }
        holder.time.setText(data.createTime);
        holder.title.setText(data.relationObject.title);
        holder.content.setText(data.relationObject.desc);
        ImageLoader.getInstance().displayImage(data.relationObject.picUrl, holder.img);
        return view;
    }


    /**
     * Draws the shared health-service card that DOCTOR, READ_HEALTH_REPORT and
     * CUSTOM_HEALTH_REPORT_PLAN messages all map to; which page opens on tap is settled in
     * onItemClick.
     */
    private View serviceMsg(View view, PersonalConversationEntity.Data.Consult data) {
        ServiceMsgHolder holder;
        if (view == null) {
            holder = new ServiceMsgHolder();
            view = View.inflate(context, R.layout.item_vellator_health_service, null);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.content = (TextView) view.findViewById(R.id.content);

            view.setTag(holder);
        } else {
            holder = (ServiceMsgHolder) view.getTag();
        }
        holder.time.setText(data.createTime);
        holder.title.setText(data.relationObject.title);
        holder.content.setText(data.relationObject.desc);
        ImageLoader.getInstance().displayImage(data.relationObject.picUrl, holder.img);

        return view;
    }

    /**
     * Draws a system report card from relationObject's title, desc and picture.
     */
    private View reportMsg(View view, PersonalConversationEntity.Data.Consult data) {
        ReportMsgHolder holder;
        if (view == null) {
            holder = new ReportMsgHolder();
            view = View.inflate(context, R.layout.item_vellator_system_report, null);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.content = (TextView) view.findViewById(R.id.content);

            view.setTag(holder);
        } else {
            holder = (ReportMsgHolder) view.getTag();
        }
        holder.time.setText(data.createTime);
        holder.title.setText(data.relationObject.title);
        holder.content.setText(data.relationObject.desc);
        ImageLoader.getInstance().displayImage(data.relationObject.picUrl, holder.img);
        return view;
    }

    /**
     * Draws the shared store-style card for recommended doctors, mall products and triage notices;
     * viewtype is the value from getItemViewType and only sets the header label and the image
     * options.
     */
    private View storeMsg(View view, PersonalConversationEntity.Data.Consult data, int viewtype) {
        StoreMsgHolder holder;
        if (view == null) {
            holder = new StoreMsgHolder();
            view = View.inflate(context, R.layout.item_vellator_health_store, null);
            holder.img = (ImageView) view.findViewById(R.id.img);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.content = (TextView) view.findViewById(R.id.content);
            holder.systemRemind = (TextView) view.findViewById(R.id.titlebar);
            view.setTag(holder);
        } else {
            holder = (StoreMsgHolder) view.getTag();
        }

        holder.time.setText(data.createTime);
        holder.title.setText(data.relationObject.title);
        holder.content.setText(data.relationObject.desc);
        // A view type value outside the three checked here leaves the header label and image
        // untouched, so they keep what the recycled view had.
        ImMsgEnum type = ImMsgEnum.getTypeByValue(viewtype);
        if (type == ImMsgEnum.RECOMMEND_DOCTOR) {
            holder.systemRemind.setText("推荐医生");
            ImageLoader.getInstance().displayImage(data.relationObject.picUrl, holder.img);
        } else if (type == ImMsgEnum.PRODUCTION) {
            holder.systemRemind.setText("健康商城");
            ImageLoader.getInstance().displayImage(data.relationObject.picUrl, holder.img);
        } else if (type == ImMsgEnum.TRIAGE_MESSAGE) {
            // Triage notices load their picture with options that show the im_triage drawable when
            // the URL is empty or the load fails, so the card never appears without an icon.
            holder.systemRemind.setText("分诊通知");
            // RGB_565 halves bitmap memory compared with ARGB_8888, and the image is cached both
            // in memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.im_triage)
                    .showImageOnFail(R.drawable.im_triage)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .resetViewBeforeLoading(false).cacheInMemory(true)
                    .considerExifParams(true)
                    .displayer(new SimpleBitmapDisplayer())
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .cacheOnDisk(true)
                    .build();
            ImageLoader.getInstance().displayImage(data.relationObject.picUrl, holder.img, options);
        }
        return view;
    }

    /**
     * Draws a centred system notice and, when relationObject is present and its desc occurs in the
     * content, styles that part with R.style.text_style.
     */
    private View sysMsg(View view, PersonalConversationEntity.Data.Consult item) {
        SysMsgHolder holder;
        if (view == null) {
            holder = new SysMsgHolder();
            view = View.inflate(context, R.layout.item_vellator_system_remind, null);
            holder.systemRemind = (TextView) view.findViewById(R.id.system_remind);
            holder.time = (TextView) view.findViewById(R.id.time);
            holder.img = (ImageView) view.findViewById(R.id.icon);
            view.setTag(holder);
        } else {
            holder = (SysMsgHolder) view.getTag();
        }
        // With no relationObject the plain content is shown after toDBC, with no highlighting.
        if (item.relationObject != null) {
            if (item.content.contains(item.relationObject.desc)) {
                // Only the first occurrence is styled. Example: content "Plan ABC ready" with desc
                // "ABC" gives before 5 and a span from 5 to 8. An empty desc matches at 0 and
                // gives a zero-length span.
                int before = item.content.indexOf(item.relationObject.desc);
                SpannableString spannableString = new SpannableString(item.content);
                spannableString.setSpan(new TextAppearanceSpan(context, R.style.text_style),
                        before, item.relationObject.desc.length() + before,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.systemRemind.setText(spannableString,TextView.BufferType.SPANNABLE);
            } else {
                // Only the unstyled paths go through toDBC; the highlighted branch uses the
                // content as it is, so the span offsets match the original string.
                holder.systemRemind.setText(StringUtil.toDBC(item.content));
            }
        } else {
            holder.systemRemind.setText(StringUtil.toDBC(item.content));
        }

        holder.time.setText(item.createTime);
        // icon 1 shows the system-remind icon; any other value hides it.
        if (item.icon == 1) {
            holder.img.setVisibility(View.VISIBLE);
            holder.img.setImageResource(R.drawable.drawable_system_remind_icon);
        } else {
            holder.img.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Draws a small reminder card with a title, content run through toDBC, and a "more" label
     * shown only when relationObject has a clickUrl.
     */
    private View remindMsg(View convertView, PersonalConversationEntity.Data.Consult data) {
        RemindMsgHolder holder;
        if (convertView == null) {
            holder = new RemindMsgHolder();
            convertView = View.inflate(context, R.layout.item_vellator_small_remind, null);
            holder.tvRemind = (TextView) convertView.findViewById(R.id.remind);
            holder.tvRemindTitle = (TextView) convertView.findViewById(R.id.remind_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.time);
            holder.tvMore = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);
        } else {
            holder = (RemindMsgHolder) convertView.getTag();
        }
        holder.tvTime.setText(data.createTime);
        holder.tvRemind.setText(StringUtil.toDBC(data.content));
        holder.tvRemindTitle.setText(data.title);
        if (data.relationObject != null && data.relationObject.clickUrl != null) {
            holder.tvMore.setVisibility(View.VISIBLE);
        } else {
            holder.tvMore.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 返回语音消息视图
     */
    private View voiceMsg(View convertView, final PersonalConversationEntity.Data.Consult item, final int position) {
        // The sender layout is chosen only when inflating; this is safe because getItemViewType
        // gives user and doctor voice messages separate view types, so a recycled view always has
        // the right side.
        VoiceMsgHolder holder = null;
        if (convertView == null) {
            holder = new VoiceMsgHolder();
            int layoutId = 1 == item.createUserType ? R.layout.item_vellator_user_voice
                    : R.layout.item_vellator_doctor_voice;
            convertView = View.inflate(context, layoutId, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.time);
            holder.ivFail = (ImageView) convertView.findViewById(R.id.send_message_fail);
            if (null != holder.ivFail) {
                holder.ivFail.setTag(position);
            }
            holder.ivHead = (ImageView) convertView.findViewById(R.id.head_img);
            holder.ivVoice = (ImageView) convertView.findViewById(R.id.img_voice);

            holder.llContent = (LinearLayout) convertView.findViewById(R.id.message_bg);
            // The position tags set here are written only at inflate time; setFailImg refreshes
            // the failure icon's tag on each bind, but the content bubble's tag keeps its first
            // position.
            holder.llContent.setTag(position);

            convertView.setTag(holder);
        } else {
            holder = (VoiceMsgHolder) convertView.getTag();
        }

        // Both listeners are replaced on each bind so they capture the current item and position
        // instead of those of a row this view showed earlier.
        holder.llContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClick(v, position);
                return true;
            }
        });

        // A final copy is needed so the anonymous listener can reach the holder's voice icon.
        final VoiceMsgHolder finalHolder = holder;
        holder.llContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickVoice(finalHolder.ivVoice, item);

            }

        });

        holder.tvTime.setText(item.createTime);
        // Shows or hides the retry icon and makes this adapter its click handler.
        setFailImg(item, position, holder.ivFail);
        setHeadImg(item, holder.ivHead);
        // Starts caching the audio as soon as the row is drawn; down returns at once when the
        // cached file already exists.
        down(item.voiceUrl);
        // Resets the voice icon to its still frame so a recycled row does not keep playing the
        // animation of another message. If the background is not an AnimationDrawable the cast
        // fails and is logged, and the reset is skipped.
        if (null != holder.ivVoice) {
            try {
                AnimationDrawable background = (AnimationDrawable) holder.ivVoice.getBackground();
                background.stop();
                if (1 == item.createUserType) {
                    holder.ivVoice.setBackgroundResource(R.drawable.v_anim3);
                } else {
                    holder.ivVoice.setBackgroundResource(R.drawable.v_anim3_left);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return convertView;
    }

    /**
     * Plays a voice message and animates its icon until playback ends.
     */
    private void clickVoice(final ImageView ivVoice, final PersonalConversationEntity.Data.Consult item) {

        // Stops any animation already on this icon; the exception is caught when the background is
        // a still drawable.
        try {
            AnimationDrawable background = (AnimationDrawable) ivVoice.getBackground();
            background.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The animated drawable matches the bubble side: voice_anim_right for the user,
        // voice_anim_left for the doctor.
        if (1 == item.createUserType) {
            ivVoice.setBackgroundResource(R.drawable.voice_anim_right);
        } else {
            ivVoice.setBackgroundResource(R.drawable.voice_anim_left);
        }
        final AnimationDrawable drawable = (AnimationDrawable) ivVoice.getBackground();
        drawable.start();
        // Prefers the cached local file recorded by down, falling back to the remote URL when no
        // cache name is known.
        String path = UserCache.getInstance().getVoicesFileName(item.voiceUrl);
        if(TextUtils.isEmpty(path)){
            path=item.voiceUrl;
        }

        // A voiceUrl containing "data/" is played directly, since it already points at a local
        // file; otherwise the cached path or the URL is used. Playback and its completion callback
        // are handled by MediaManager.
        MediaManager.playSound(item.voiceUrl.contains("data/") ? item.voiceUrl : path, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // On completion the still frame for the matching side is put back before the
                // animation is stopped.
                if (1 == item.createUserType) {
                    ivVoice.setBackgroundResource(R.drawable.v_anim3);
                } else {
                    ivVoice.setBackgroundResource(R.drawable.v_anim3_left);
                }
                drawable.stop();
            }
        });
    }

    /**
     * Draws a picture message; as in voiceMsg, the left or right layout is fixed at inflate time
     * and matches the view type.
     */
    private View imgMsg(View convertView, final PersonalConversationEntity.Data.Consult item, final int position) {
        ImgMsgHolder holder = null;
        if (convertView == null) {
            holder = new ImgMsgHolder();
            // createUserType 1 inflates the user-side layout; every other value inflates the
            // doctor-side layout.
            int layoutId = 1 == item.createUserType ? R.layout.item_vellator_user_image
                    : R.layout.item_vellator_doctor_image;
            convertView = View.inflate(context, layoutId, null);
            holder.ivFail = (ImageView) convertView.findViewById(R.id.send_message_fail);
            if (null != holder.ivFail) {
                holder.ivFail.setTag(position);
            }
            holder.tvTime = (TextView) convertView.findViewById(R.id.time);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.head_img);
            holder.ivContent = (ImageView) convertView.findViewById(R.id.img_content_1);

            holder.llContent = (LinearLayout) convertView.findViewById(R.id.message_bg);
            holder.llContent.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (ImgMsgHolder) convertView.getTag();
        }

        // Tapping the picture opens it full screen from item.imgUrl; a long press opens the same
        // popup as text and voice messages.
        holder.ivContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PhotoImageViewActivity.actionToPhotoImageViewActivity(context, item.imgUrl, false);
            }
        });

        holder.ivContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClick(v, position);
                return true;
            }
        });

        holder.tvTime.setText(item.createTime);
        setFailImg(item, position, holder.ivFail);
        setHeadImg(item, holder.ivHead);

        // A loading placeholder shows while the picture downloads and load_before_small replaces
        // it for an empty URL or a failed load; the options are built again on every bind.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.imageloader)
                .showImageForEmptyUri(R.drawable.load_before_small)
                .showImageOnFail(R.drawable.load_before_small)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .resetViewBeforeLoading(false).cacheInMemory(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().displayImage(item.imgUrl, holder.ivContent, options);
        return convertView;
    }

    /**
     * Draws a text message whose content is HTML; img tags in it are resolved to local drawables
     * by name.
     */
    private View textMsg(View convertView, PersonalConversationEntity.Data.Consult item, final int position) {
        TextMsgHolder holder = null;
        if (convertView == null) {
            holder = new TextMsgHolder();
            int layoutId = 1 == item.createUserType ? R.layout.item_vellator_user_text
                    : R.layout.item_vellator_doctor_text;
            convertView = View.inflate(context, layoutId, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.time);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.head_img);
            holder.ivFail = (ImageView) convertView.findViewById(R.id.send_message_fail);
            if (null != holder.ivFail) {
                holder.ivFail.setTag(position);
            }
            holder.tvContent = (TextView) convertView.findViewById(R.id.text_content);

            holder.llContent = (LinearLayout) convertView.findViewById(R.id.message_bg);
            holder.llContent.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (TextMsgHolder) convertView.getTag();
        }

        holder.tvTime.setText(item.createTime);
        setFailImg(item, position, holder.ivFail);
        // The ImageGetter resolves each img src as a drawable resource name through getResourceId.
        // If the lookup fails, the error is logged and null is returned for that image.
        Spanned span = Html.fromHtml(item.content, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;

                try {
                    // Bounds must be set to the drawable's intrinsic size, or the image takes up
                    // no space in the text.
                    drawable = context.getResources().getDrawable(getResourceId(source));// 按名称从drawable资源中获取
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return drawable;
            }
        }, null);
        holder.tvContent.setText(span);

        setHeadImg(item, holder.ivHead);

        // Only the bubble takes long presses; the text itself has no click handler here.
        holder.llContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClick(v, position);
                return true;
            }
        });

        return convertView;
    }


    /**
     * 撤回消息界面
     */
    private View revertMsg(View convertView, PersonalConversationEntity.Data.Consult item, final int position) {
        // Draws the line that replaces a withdrawn message. The fail icon and the long-press popup
        // do not exist on this layout.
        RevertMsgHolder holder = null;
        if (convertView == null) {
            holder = new RevertMsgHolder();

            convertView = View.inflate(context, R.layout.item_vellator_revert_msg, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.time);
            holder.tvMsg = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.tvReEdit = (TextView) convertView.findViewById(R.id.tv_re_edit);
            holder.tvReEdit.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (RevertMsgHolder) convertView.getTag();
        }
        holder.tvTime.setText(item.createTime);
        holder.tvMsg.setText(item.title);
        // createUserType 2 shows a message naming item.createUser as the doctor who withdrew it;
        // any other sender type shows the message for the user's own withdrawal.
        if (item.createUserType == 2) {
            //撤回的是医生端消息
            holder.tvMsg.setText(context.getString(R.string.revert_msg_doc, item.createUser));
        } else {
            holder.tvMsg.setText(context.getString(R.string.revert_msg_you));
        }

        // Re-edit is offered only for the user's own text messages (classType 1, createUserType 1)
        // that setRevertDataAt or the server marked with withdrawEditFlag 1.
        boolean editable =  item.withdrawEditFlag == 1 && item.classType == 1 && item.createUserType == 1;
        holder.tvReEdit.setVisibility(editable ? View.VISIBLE : View.GONE);

        // The original text is handed to the listener so the input box can be filled with it
        // again.
        holder.tvReEdit.setOnClickListener(v -> onReEditListener.reEdit(item.content));

        return convertView;
    }

    /**
     * Implemented by whoever owns the input box; reEdit gets the withdrawn message's original
     * content.
     */
    public interface OnReEditListener {
        void reEdit(String msg);
    }

    /**
     * 设置是否发送失败图片
     */
    private void setFailImg(final PersonalConversationEntity.Data.Consult item,
                            final int position, ImageView ivFail) {
        // Layouts without a send_message_fail view give null here and are skipped. INVISIBLE
        // rather than GONE keeps the icon's space, so the bubble does not move when the state
        // changes.
        if (null != ivFail) {
            if (item.isSendFail) {
                ivFail.setVisibility(View.VISIBLE);
            } else {
                ivFail.setVisibility(View.INVISIBLE);
            }
            // The position tag is written on every bind so that onClick always resends the message
            // this row shows now.
            ivFail.setOnClickListener(this);
            ivFail.setTag(position);
        }
    }

    /**
     * 设置头像图片
     */
    private void setHeadImg(final PersonalConversationEntity.Data.Consult item, final ImageView ivUserHead) {
        // Falls back to user_head for user messages (createUserType 1) and to hmo_logo for all
        // other senders when there is no picture URL.
        if (TextUtils.isEmpty(item.createUserPic)) {
            if (1 == item.createUserType) {
                ivUserHead.setBackgroundResource(R.drawable.user_head);
            } else {
                ivUserHead.setBackgroundResource(R.drawable.hmo_logo);
            }
        } else {
            ImageLoader.getInstance().displayImage(item.createUserPic, ivUserHead);
        }
    }

    /**
     * Shows the time left in a 15-minute window at once, then hands the countdown to a MyTask on a
     * new Timer.
     */
    private void startTimer(long[] times, final TextView textView, final TextView text_content, final TextView title, final TextView content, final TextView remind, final ImageView img, final int position) {
        // Fixed 15:00 window, counted from the message's creation time.
        long minute = 15;
        long second = 0;
        // Worked example: if times[2] = 3 and times[3] = 20, remaining is 15*60 - (3*60 + 20) = 700
        // seconds. That shows as 11:40. Seconds below 10 get a leading zero, so 605 seconds reads
        // 10:05.
        long remaining = (minute * 60 + second)
                - (times[2] * 60 + times[3]);
        long minutePart = remaining/ 60;
        long secondPart = remaining % 60;
        if (secondPart < 10)
            textView.setText(minutePart + ":" + "0" + secondPart);
        else
            textView.setText(minutePart + ":" + secondPart);
        // Recombines the two parts into seconds; the value equals remaining and is the starting
        // count for MyTask.
        remaining = minutePart * 60 + secondPart;
        try {
            // The Timer is stored as the text view's tag, which lets meetingNumMsg cancel it when
            // the row is rebound and lets MyTask tell whether its row has moved on.
            final Timer mTimer = new Timer();
            textView.setTag(mTimer);
            // The task runs first at once and then every 1000 ms on the Timer's own thread. It
            // keeps running until the countdown reaches zero, the row is rebound or the activity
            // finishes.
            mTimer.schedule(new MyTask(remaining, textView, text_content, title, content, remind, img,mTimer ) {
            }, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One second of countdown per run for a single meeting row; it writes only to the views it was
     * given and stops itself at zero or when the activity finishes.
     */
    class MyTask extends TimerTask {

        /**
         * Seconds left to show; it is read and decremented only inside the runnable posted to the
         * UI thread, so it is never changed from two threads.
         */
        long second;
        TextView textView = null;
        TextView text_content = null;
        TextView title = null;
        TextView content = null;
        TextView remind = null;
        ImageView img = null;
        /**
         * The Timer running this task, cancelled from inside at zero or on finish, and compared
         * with the view's tag to spot a rebound row.
         */
        Timer mTimer;


        public MyTask(long second, final TextView textView, final TextView text_content, final TextView title, final TextView content, final TextView remind, final ImageView img, Timer mTimer) {
            this.textView = textView;
            this.text_content = text_content;
            this.title = title;
            this.content = content;
            this.remind = remind;
            this.img = img;
            this.second = second;
            this.mTimer = mTimer;
        }

        /**
         * Runs on the Timer thread, so every view change is posted to the UI thread.
         */
        @Override
        public void run() {
            // Cancels the Timer once the activity is finishing, so it does not keep posting work
            // for views that are going away.
            if (context.isFinishing()) {
                mTimer.cancel();
                return;
            }
            // Display, zero check and decrement happen in one UI runnable, so the countdown moves
            // forward only when the UI thread runs the update.
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // If the row was rebound, its tag is now null or another Timer, and the update
                    // is dropped so this countdown never overwrites another meeting. This Timer is
                    // the one meetingNumMsg cancels.
                    if (textView.getTag() != mTimer) {
                        return;
                    }
                    // Example: second 125 shows "2:05", and second 0 shows "0:00" just before the
                    // overdue state takes over.
                    long minutePart = second / 60;
                    long secondPart = second % 60;
                    if (secondPart < 10)
                        textView.setText(minutePart + ":" + "0" + secondPart);
                    else
                        textView.setText(minutePart + ":" + secondPart);
                    // At zero the row switches to the same greyed overdue look that meetingNumMsg
                    // uses, and the Timer is cancelled so no further runs happen.
                    if (second <= 0) {
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                text_content.setTextColor(0xffbbbbbb);
                                textView.setTextColor(0xff999999);
                                remind.setTextColor(0xff999999);
                                textView.setText(context.getString(R.string.overdue));
                                textView.setCompoundDrawables(null, null, null, null);
                                img.setImageResource(R.drawable.video_finish);
                                title.setTextColor(0xff999999);
                                content.setTextColor(0xffbbbbbb);
                                mTimer.cancel();

                            }
                        });

                    }
                    // Decremented after display, so the first run shows the starting value itself.
                    second = second - 1;
                }
            });
        }
    }

    /**
     * 发送失败按钮的监听,点击重新发送
     */
    @Override
    public void onClick(View view) {
        // The tag is the row position written by setFailImg; Integer.parseInt throws if another
        // kind of tag ever reaches this listener.
        int position = Integer.parseInt(view.getTag().toString());
        // The fragment is told first, then the icon is hidden at once, before the resend result is
        // known.
        f.setSendFail(view, items.get(position));
        view.setVisibility(View.INVISIBLE);
        int classType = items.get(position).classType;
        // classType 1 resends the text, 2 the image path and 3 the voice path, with 0, 1 and 2 as
        // the type argument; other class types are only marked and hidden, and nothing is resent.
        switch (classType) {
            case 1:
                PersonalConversationOnloadLogic.getInstance().getPersonalConversationOnload(items.get(position).content, null,
                        UUID.randomUUID().toString() + new Random().nextInt(1000)
                        , 0, 0, f.getServiceId(), recordId, itemId);
                break;
            case 2:
                // Both media cases pass the stored URL without its first seven characters; a URL
                // shorter than that makes substring throw.
                CLog.e("url", items.get(position).imgUrl.substring(7));
                PersonalConversationOnloadLogic.getInstance().getPersonalConversationOnload("", items.get(position).imgUrl.substring(7),
                        UUID.randomUUID().toString() + new Random().nextInt(1000)
                        , 1, 0, f.getServiceId(), recordId, itemId);
                break;
            case 3:
                CLog.e("url", items.get(position).voiceUrl.substring(7));
                PersonalConversationOnloadLogic.getInstance().getPersonalConversationOnload("", items.get(position).voiceUrl.substring(7),
                        UUID.randomUUID().toString() + new Random().nextInt(1000)
                        , 2, 0, f.getServiceId(), recordId, itemId);
                break;
        }
    }

    /**
     * Swaps the newest row for item. On an empty list remove(-1) throws, which is caught and
     * logged, so nothing changes.
     */
    public void replace(PersonalConversationEntity.Data.Consult item, ListView listview) {
        try {
            items.remove(items.size() - 1);
            items.add(item);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the page for a tapped card. The switch uses the enum's declaration index instead of
     * its constants, so adding, removing or reordering ImMsgEnum constants changes which case each
     * card type reaches.
     */
    public void onItemClick(int position) {
        int viewtype = getItemViewType(position);
        PersonalConversationEntity.Data.Consult item = getItem(position);
        ImMsgEnum typeEnum = ImMsgEnum.getTypeByValue(viewtype);
        // 按枚举序号分发点击
        int ordinal = typeEnum.ordinal();
        // Indexes with no case, and message types this switch does not list, do nothing on tap.
        switch (ordinal) {
            case 7:
                // Opens the web page only when a clickUrl exists, the same condition under which
                // remindMsg shows its "more" label.
                if (item.relationObject != null && item.relationObject.clickUrl != null) {
                    ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context, item.relationObject.clickUrl, null, true);
                }
                break;
            case 8:
                // A non-empty relation title is passed as the page title with the last flag true;
                // without a title, null and false are passed instead.
                if (item.relationObject != null) {
                    if (!TextUtils.isEmpty(item.relationObject.title)) {
                        ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context, item.relationObject.clickUrl, item.relationObject.title, true);
                    } else {
                        ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context, item.relationObject.clickUrl, null, false);
                    }
                }
                break;
            case 9:
                // Appends fromIMFlag=2 with the right separator: "page" becomes
                // "page?fromIMFlag=2" and "page?a=1" becomes "page?a=1&fromIMFlag=2". A null
                // clickUrl throws here.
                String surl = item.relationObject.clickUrl.contains("?") ? item.relationObject.clickUrl + "&fromIMFlag=2" : item.relationObject.clickUrl + "?fromIMFlag=2";
                VellatorMallWebviewActivity.actionToVellatorMallActivity(context, surl);
                break;
            case 10:
                String eurl = item.relationObject.clickUrl.contains("?") ? item.relationObject.clickUrl + "&fromIMFlag=2" : item.relationObject.clickUrl + "?fromIMFlag=2";
                EvaluationWebActivity.actionToEvaluationWeb(context, eurl, item.relationObject.title, false);
                break;
            case 3:
                // The shared health-service view type is split again by the raw classType:
                // READ_HEALTH_REPORT opens the report import page and every other member opens the
                // general web page.
                if (ImMsgEnum.READ_HEALTH_REPORT == ImMsgEnum.getTypeByValue(item.classType)) {
                    ImportReportWebActivity.actionToImportReportWebActivity(context, item.relationObject.clickUrl);
                } else {
                    ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context,  item.relationObject.clickUrl, null,true);
                }
                break;
            case 15:
                ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context, item.relationObject.clickUrl, null, true);
                break;
            case 16:
                // A clickUrl starting with "locationFunction" is handled in the app: the text
                // after its last colon is the id passed on. Example:
                // "locationFunction:openExamRpt:42" gives tmp "42" and, because it contains
                // "openExamRpt", opens the report with webUrl; other such links open the plan
                // detail page.
                if (item.relationObject.clickUrl.startsWith("locationFunction")) {
                    String tmp = item.relationObject.clickUrl.substring(item.relationObject.clickUrl.lastIndexOf(":") + 1);
                    if (item.relationObject.clickUrl.contains("openExamRpt")) {
                        ReportWebActivity.actionToReportWebActivity(context, item.relationObject.webUrl, true, tmp, 1, 0, false);
                    } else {
                        NewPlanDetailActivity.action2PlanDetail(context, 5, tmp, false, false);
                    }
                } else {
                    ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context, item.relationObject.clickUrl, null, true);
                }
                break;
            case 18:
            case 19:
                ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context, item.relationObject.clickUrl, null,true);
                break;
            case 20:
                CourseActivity.action2CourseActivity(context,item);
                break;
            case 22:
                // This case reads clickLink on the message itself, not relationObject.clickUrl
                // like the others.
                ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context, item.clickLink, null,true);
                break;
            case 23:
                DoctorGroupIntroduceActivity.actionToDoctorGroupIntroduceActivity(context, 1,  item.relationObject.relationId);
                break;
            case 24:
                // The consult id is sent as a string, with the relation id and the fragment's
                // service and record ids.
                ConsultForPhoneApplyActivity.action2ConsultForPhoneApplyActivity(context,true,String.valueOf(item.consultId),item.relationObject.relationId,f.getServiceId(),f.getRecordId());
                break;
            case 25:
                // Asks for a chat URL asynchronously and opens it with RTCModuleTool only on
                // success; a failure is dropped and the tap has no visible effect.
                ChatUrlLogic.getInstance().getAskDoctorList(item.relationObject.relationId, "0", "", new ChatUrlObserver() {
                    @Override
                    public void onSuccess(GetChatUrlEntity result) {
                        RTCModuleTool.launchNormal(context, "/application/h5_im", result.data.chatUrl);
                    }

                    @Override
                    public void onFailed(int code, String error) {

                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Looks up a drawable id by field name on the generated R.drawable class through reflection.
     * An unknown name, or any other reflection failure, is logged and returns 0.
     */
    public int getResourceId(String name) {
        int id = 0;
        try {
            Class<R.drawable> cls = R.drawable.class;
            Field field = cls.getField(name);
            id = Integer.parseInt(field.get(null).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Makes sure a local copy of voiceUrl exists in the cache's voices folder, downloading it in
     * the background the first time.
     */
    private void down(final String voiceUrl) {

        // UserCache maps each remote URL to its local file path, so the same message reuses one
        // file across binds.
        String voiceFileName = UserCache.getInstance().getVoicesFileName(voiceUrl);
        File path = new File(context.getCacheDir().getAbsolutePath() + "/voices");
        if (!path.exists()) {
            try {
                path.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        File f;
        // With no stored mapping, a new name is made from the current time plus a random 0–9999
        // number, for example a timestamp followed by "4821.amr", and recorded in UserCache before
        // the download starts.
        if (!TextUtils.isEmpty(voiceFileName)) {
            f = new File(voiceFileName);
        } else {
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
            int i = new Random().nextInt(10000);
            String dateStr = format.format(date) + i + ".amr";
            UserCache.getInstance().setVoicesFileName(voiceUrl, context.getCacheDir().getAbsolutePath() + "/voices/" + dateStr);
            f = new File(context.getCacheDir().getAbsolutePath() + "/voices", dateStr);
        }
        // An existing file means the download already ran or is running, so nothing is fetched
        // again.
        if (!f.exists()) {
            try {
                f.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final File targetFile = f;
            // BackForeTask runs onBack off the UI thread; onFore is empty because nothing on
            // screen changes when the download ends.
            new BackForeTask(true) {
                @Override
                public void onBack() {
                    try {
                        URL url = new URL(voiceUrl);
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        try {
                            // Five-second connect and read timeouts stop a stalled request from
                            // holding the worker thread for long.
                            conn.setReadTimeout(5000);
                            conn.setConnectTimeout(5000);
                            conn.setRequestMethod("GET");
                            conn.connect();
                            // Only HTTP 200 is written to the file, through try-with-resources so
                            // both streams close; the copy uses a 1 KB buffer until read returns
                            // -1.
                            if (conn.getResponseCode() == 200) {
                                try (InputStream is = conn.getInputStream();
                                     FileOutputStream fos = new FileOutputStream(targetFile)) {
                                    byte[] buffer = new byte[1024];
                                    int len;
                                    while ((len = is.read(buffer)) != -1) {
                                        fos.write(buffer, 0, len);
                                    }
                                }
                            } else {
                                // Any other status deletes the empty placeholder, so the next bind
                                // sees no file and tries again.
                                targetFile.delete();
                            }
                        } finally {
                            conn.disconnect();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failed download also removes the file, since a partial file would
                        // otherwise pass the exists check above.
                        targetFile.delete();
                    }
                }

                @Override
                public void onFore() {
                }
            };
        }
    }


    /**
     * Records a submitted rating on the evaluation message so it redraws as stars. The float is
     * cut to an int: a rating of 3.5 is stored as 3.
     */
    public void changeRating(int postion, float rating) {
        CLog.e("changeRating 2", String.valueOf(rating));
        CLog.e("changeRating 3", String.valueOf(postion));
        // Zero or negative ratings are ignored and the row keeps showing the rate button.
        if (rating > 0) {
            PersonalConversationEntity.Data.Consult consult = items.get(postion);
            consult.evaluationState = 2;
            consult.score = (int) rating;
            // notifyDataSetInvalidated is used here instead of notifyDataSetChanged; both cause
            // the ListView to redraw its rows from the adapter.
            notifyDataSetInvalidated();
        }
    }

    /**
     * Opens the copy/revert popup over the pressed view, offering only the actions that apply to
     * this message.
     */
    private void longClick(View v, final int position) {
        final PersonalConversationEntity.Data.Consult item = getItem(position);

        if (item.consultId == 1111 && item.replyId == 1) {//自动回复配置，不允许长按
            return;
        }

        // Revert is allowed within 2 minutes of creation: 2 * 60 * 1000 = 120000 ms, so a message
        // sent 90 seconds ago qualifies and one sent 3 minutes ago does not.
        boolean inTime = item.createTimeLong > (System.currentTimeMillis() - 2 * 60 * 1000);
        // Only text messages (classType 1) have content to copy; for images and voice the copy
        // text is empty.
        String content = item.classType == 1 ? item.content : "";
        boolean revertVisible = 1 == item.createUserType;
        // The popup opens when there is text to copy or a revert is allowed; a doctor's image or
        // voice message, or the user's after two minutes, gets no popup.
        if (!TextUtils.isEmpty(content) || (revertVisible && inTime)) {
            ConsultPopWindow window = new ConsultPopWindow(v.getContext(), content,
                    revertVisible && inTime, position, mPopCallBack);
            window.show(v);
        }

    }

    /**
     * Marks the row as withdrawn with re-edit allowed, so getItemViewType now returns TYPE_REVERT
     * and revertMsg draws it. Out-of-range positions are ignored.
     */
    public void setRevertDataAt(int position) {
        if (position >= items.size()) {
            return;
        }
        PersonalConversationEntity.Data.Consult item = items.get(position);
        // The item is changed in place; the set call stores back the same object.
        item.withdrawEditFlag = 1;
        item.withdrawFlag = 1;
        items.set(position, item);
        notifyDataSetChanged();
    }

    /**
     * Each holder keeps the child views of one layout so findViewById runs only at inflate time;
     * getView's per-type recycling ensures a view's tag is always the holder of the class its
     * builder expects.
     */
    static class VoiceMsgHolder {
        public ImageView ivFail;
        public TextView tvTime;
        public ImageView ivHead;
        public ImageView ivVoice;

        public LinearLayout llContent;
    }

    static class ImgMsgHolder {
        public ImageView ivFail;
        public TextView tvTime;
        public ImageView ivHead;
        public ImageView ivContent;

        public LinearLayout llContent;
    }

    static class TextMsgHolder {
        public ImageView ivFail;
        public TextView tvTime;
        public ImageView ivHead;
        public TextView tvContent;

        public LinearLayout llContent;
    }

    static class RevertMsgHolder {
        public TextView tvTime;
        public TextView tvMsg;
        public TextView tvReEdit;
    }

    static class AutoMsgHolder {
        public TextView tvTime;
        public ImageView ivHead;
        public TextView tvAutoTitle;
        public RecyclerView rv;
    }

    static class RemindMsgHolder {
        public TextView tvRemind;
        public TextView tvRemindTitle;
        public TextView tvTime;
        public TextView tvMore;

    }

    static class SysMsgHolder {
        public TextView systemRemind;
        public TextView time;
        public ImageView img;
    }

    static class StoreMsgHolder {
        public ImageView img;
        public TextView time;
        public TextView title;
        public TextView content;
        public TextView systemRemind;
    }

    static class ReportMsgHolder {
        public ImageView img;
        public TextView time;
        public TextView title;
        public TextView content;
    }

    static class ServiceMsgHolder {
        public ImageView img;
        public TextView time;
        public TextView title;
        public TextView content;
    }

    static class ApplyDocumentMsgHolder {
        public ImageView head_img;
        public ImageView img;
        public TextView time;
        public TextView title;
        public TextView content;
    }

    static class DocumentaryResultMsgHolder {
        public ImageView head_img;
        public ImageView img;
        public TextView time;
        public TextView title;
        public TextView content;
    }

    /**
     * Its 12 TextViews map onto three medicine rows as described at recommendMedicinesMsg;
     * head_img and img are not assigned there.
     */
    static class RecommendMedicinesMsgHolder {
        public ImageView head_img;
        public ImageView img;
        public TextView time;
        public TextView title;
        public TextView medicines_title;
        public LinearLayout layout1;
        public LinearLayout layout2;
        public LinearLayout layout3;
        public TextView medicines;
        public TextView medicines_name;
        public TextView systemRemind;
        public TextView content;
        public TextView text_content;
        public TextView evaluation_content;
        public TextView remind_title;
        public TextView remind;
    }

    static class SpecialManagerMsgHolder {
        public ImageView head_img;
        public ImageView img;
        public TextView time;
        public TextView title;
        public TextView content;
        public TextView remind;
    }

    static class LoreLibraryMsgHolder {
        public ImageView head_img;
        public ImageView img;
        public TextView time;
        public TextView title;
        public TextView content;
        public TextView remind;
    }

    static class HealthCourseMsgHolder {
        public ImageView img;
        public TextView time;
        public TextView title;
        public TextView text_content;
        public TextView content;
        public TextView remind;
    }

    static class EvaluationMsgHolder {
        public TextView time;
        public RatingBar rating;
        public TextView hint;
        public Button btn;
        public TextView evaluation_content;
    }

    /**
     * time is the countdown label, and its tag holds the running Timer; time1 shows the creation
     * time.
     */
    static class MeetingNumMsgHolder {
        public ImageView head_img;
        public ImageView img;
        public TextView title;
        public TextView time;
        public TextView time1;
        public TextView content;
        public TextView text_content;
        public TextView remind;
    }
}
