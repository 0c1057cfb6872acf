/*
 * Renders a chat-style message list for a ListView and picks one of three row layouts per message
 * from the int at data.m.t. The value 105 gets a course card, 109 and 201 to 204 get the SuiFang
 * card, and every other value, or an item whose data or m is missing, gets a text bubble. refresh
 * copies a new list in and triggers a redraw. getItemViewType reports the same int, so the
 * ListView hands each builder back only views that builder inflated, which keeps the holder casts
 * in textMsg, SuiFangMsg and CourseMsg valid. The title and head image given to the constructor
 * are shared by every SuiFang and course card.
 */
package com.vellator.lovehealth.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.ChatMsgEntity;
import com.vellator.lovehealth.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MsgDetailAdapter extends BaseAdapter {

    /**
     * Used to inflate row layouts and to load drawable resources for inline HTML images.
     */
    private Context context;
    /**
     * The adapter's own list of messages, replaced only through refresh.
     */
    private ArrayList<ChatMsgEntity.MsgData> items;
    private String titleName;
    /**
     * Image URI handed to ImageLoader for the head view of SuiFang and course cards; when it is
     * null, no load is started for those cards.
     */
    private String headImg;

    public MsgDetailAdapter(Context context, String titleName, String headImg) {
        this.context = context;
        items = new ArrayList<>();
        this.titleName = titleName;
        this.headImg = headImg;
    }

    /**
     * Copies the elements of data, so later edits to the caller's list do not reach the adapter
     * until refresh is called again; a null argument throws from addAll after the list has already
     * been cleared.
     */
    public void refresh(ArrayList<ChatMsgEntity.MsgData> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The ListView sizes its recycling pools from this count, and the library requires each value
     * returned by getItemViewType to be below it.
     */
    @Override
    public int getViewTypeCount() {
        return 300;
    }

    /**
     * Returns the raw data.m.t so that rows with different layouts never share a recycled view.
     * Items without data or m report 1, the same value whose text row uses the user layout, so a
     * view recycled for them is always a user-layout bubble.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < items.size() && items.get(position) != null && items.get(position).data != null
                && items.get(position).data.m != null) {
            return items.get(position).data.m.t;
        }
        return 1;
    }

    /**
     * Dispatches on data.m.t to the builder for that layout; each builder either rebinds
     * convertView, which has the same view type and therefore the same layout, or inflates a new
     * one.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ChatMsgEntity.MsgData msgData = items.get(position);

        // This guard runs first so that the switch never dereferences a missing data or m.
        if (msgData == null || msgData.data == null || msgData.data.m == null) {
            convertView = textMsg(convertView, msgData, position);
            return convertView;
        }
        // Only 105 goes to the course card; 109 and 201 to 204 all share the SuiFang card.
        switch (msgData.data.m.t) {
            case 105:
                convertView = CourseMsg(convertView, msgData, position);
                break;
            case 201:
                convertView = SuiFangMsg(convertView, msgData, position);
                break;
            case 109:
                convertView = SuiFangMsg(convertView, msgData, position);
                break;
            case 202:
                convertView = SuiFangMsg(convertView, msgData, position);
                break;
            case 203:
                convertView = SuiFangMsg(convertView, msgData, position);
                break;
            case 204:
                convertView = SuiFangMsg(convertView, msgData, position);
                break;
            default:
                convertView = textMsg(convertView, msgData, position);
                break;
        }
        // Types without a case fall back to the text layout.
        if (convertView == null) {
            convertView = textMsg(convertView, msgData, position);
        }
        return convertView;
    }

    /**
     * Caches the child views of a text bubble; it is stored as the row's tag on first inflate and
     * read back on reuse.
     */
    static class TextMsgHolder {
        public TextView tvTime;
        public ImageView ivHead;
        public ImageView ivFail;
        public TextView tvContent;
        public LinearLayout llContent;
    }

    /**
     * Builds or rebinds a text bubble. The layout is chosen only when inflating: a t of 1, or a
     * missing data or m, gives the user layout, and any other t gives the doctor layout. Because
     * the view type equals t, a reused view already has the matching layout.
     */
    private View textMsg(View convertView, ChatMsgEntity.MsgData msgData, final int position) {
        TextMsgHolder holder;
        if (convertView == null) {
            holder = new TextMsgHolder();
            if (msgData == null || msgData.data == null || msgData.data.m == null || 1 == msgData.data.m.t) {
                // 发送消息
                convertView = View.inflate(context, R.layout.item_vellator_user_text, null);
            } else {
                // 接收消息
                convertView = View.inflate(context, R.layout.item_vellator_doctor_text, null);
            }
            holder.tvTime = (TextView) convertView.findViewById(R.id.time);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.head_img);
            holder.ivFail = (ImageView) convertView.findViewById(R.id.send_message_fail);
            // findViewById returns null when the inflated layout has no such view, so the fail
            // icon is tagged only when it is present.
            if (holder.ivFail != null) {
                holder.ivFail.setTag(position);
            }
            holder.tvContent = (TextView) convertView.findViewById(R.id.text_content);
            holder.llContent = (LinearLayout) convertView.findViewById(R.id.message_bg);
            // llContent is used without a null check, so both text layouts must contain
            // message_bg.
            holder.llContent.setTag(position);
            convertView.setTag(holder);
        } else {
            holder = (MsgDetailAdapter.TextMsgHolder) convertView.getTag();
        }
        // An item without data or message gets the user layout with its text cleared.
        if (msgData == null || msgData.data == null || msgData.data.m == null) {
            holder.tvTime.setText(msgData == null ? "" : msgData.date);
            holder.tvContent.setText("");
            return convertView;
        }
        holder.tvTime.setText(msgData.date);
        // The text at m.c.t is parsed as HTML, and each img source is resolved as a drawable
        // resource name through getResourceId.
        if (msgData.data.m.c != null && msgData.data.m.c.t != null) {
            Spanned spanned = Html.fromHtml(msgData.data.m.c.t,

                    new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String source) {
                            Drawable drawable = null;
                            try {
                                drawable = context.getResources().getDrawable(
                                        getResourceId(source));
                                // A drawable's bounds start empty, so without setting them to the
                                // intrinsic size the image span would draw nothing.
                                drawable.setBounds(0, 0,
                                        drawable.getIntrinsicWidth(),
                                        drawable.getIntrinsicHeight());
                            } catch (Exception e) {
                                // When a name has no matching drawable, getResourceId yields 0 and
                                // getDrawable throws; the getter then returns null for that image
                                // instead of failing the whole row.
                                e.printStackTrace();
                            }
                            return drawable;
                        }
                    }, null);
            holder.tvContent.setText(spanned);
        } else {
            holder.tvContent.setText("");
        }
        // setHeadImg reads data.m, which is guaranteed to be non-null once past the guard above.
        setHeadImg(msgData, holder.ivHead);
        return convertView;
    }

    /**
     * Looks up a public static field of R.drawable by name through reflection and parses its value
     * as the resource id, so "user_head" yields R.drawable.user_head. Any failure, such as an
     * unknown or null name, returns 0, which is never a valid resource id.
     */
    public int getResourceId(String variableName) {
        try {
            Class idClass = R.drawable.class;
            java.lang.reflect.Field field = idClass.getField(variableName);
            return Integer.parseInt(field.get(null).toString());
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Sets a fixed drawable as the head background: user_head when t is 1 and the logo for every
     * other t. The caller must ensure data.m is non-null.
     */
    private void setHeadImg(ChatMsgEntity.MsgData msgData, ImageView view) {
        if (1 == msgData.data.m.t) {
            view.setBackgroundResource(R.drawable.user_head);
        } else {
            view.setBackgroundResource(R.drawable.hmo_logo);
        }
    }

    private class ViewHolder {
        public TextView tvTime;
        public LinearLayout llMain;
        public TextView tvContent;
    }

    private class ViewHolderBlank {
        public TextView tvTitle;
    }


    /**
     * Caches the child views of the SuiFang card layout, in the same tag-based way as
     * TextMsgHolder.
     */
    static class SuiFangMsgHolder {
        public TextView tvTime;
        public ImageView ivHead;
        public TextView ivTitle;
        public TextView tvDesc;
        public TextView tvMore;
        public RelativeLayout rlMoreBtn;
    }

    /**
     * Builds or rebinds the card used for t values 109 and 201 to 204, and expects data.m to be
     * non-null, which getView checks before its switch. It uses the same HTML image lookup as
     * textMsg but writes into the description view. The title and head image come from the adapter
     * rather than from the message.
     */
    private View SuiFangMsg(View convertView, final ChatMsgEntity.MsgData msgData, final int position) {
        SuiFangMsgHolder holder;
        if (convertView == null) {
            holder = new SuiFangMsgHolder();
            convertView = View.inflate(context, R.layout.item_msg_detail_suifang, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.time);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.head_img);
            holder.ivTitle = (TextView) convertView.findViewById(R.id.title_name);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.item_desc);
            holder.tvMore = (TextView) convertView.findViewById(R.id.tv_more);
            holder.rlMoreBtn = (RelativeLayout) convertView.findViewById(R.id.rl_more_bg);
            convertView.setTag(holder);
        } else {
            holder = (SuiFangMsgHolder) convertView.getTag();
        }
        holder.tvTime.setText(msgData.date);
        holder.ivTitle.setText(titleName);
        if (msgData.data.m.c != null && msgData.data.m.c.t != null) {
            Spanned spanned = Html.fromHtml(msgData.data.m.c.t,
                    new Html.ImageGetter() {

                        @Override
                        public Drawable getDrawable(String source) {
                            Drawable drawable = null;
                            try {
                                drawable = context
                                        .getResources()
                                        .getDrawable(
                                                getResourceId(source));
                                drawable.setBounds(0,
                                        0,
                                        drawable.getIntrinsicWidth(),
                                        drawable.getIntrinsicHeight());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return drawable;
                        }
                    }, null);
            holder.tvDesc.setText(spanned);
        } else {
            holder.tvDesc.setText("");
        }
        if (headImg != null) {
            // The head image loads asynchronously through the shared ImageLoader instance.
            ImageLoader.getInstance().displayImage(headImg, holder.ivHead);
        }
        return convertView;
    }

    static class CourseMsgHolder {
        public TextView tvTime;
        public ImageView ivHead;
        public TextView tvDesc;
        public TextView tvTitle;
        public TextView tvStatus;
        public TextView tvType;
        public ImageView ivPic;
        public ImageView ivPlay;
        public LinearLayout llBg;
    }

    /**
     * Builds or rebinds the course card for t 105. It sets the time, title and head as SuiFangMsg
     * does, then applies a status style, fills two text lines from m.c, sizes the picture from the
     * screen width and loads the picture.
     */
    private View CourseMsg(View convertView, final ChatMsgEntity.MsgData msgData, final int position) {
        CourseMsgHolder holder;
        if (convertView == null) {
            holder = new CourseMsgHolder();
            convertView = View.inflate(context, R.layout.item_msg_detail_course, null);
            holder.tvTime = (TextView) convertView.findViewById(R.id.time);
            holder.ivHead = (ImageView) convertView.findViewById(R.id.head_img);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.title_name);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tvStatus = (TextView) convertView.findViewById(R.id.item_status);
            holder.tvType = (TextView) convertView.findViewById(R.id.item_type);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.ivPlay = (ImageView) convertView.findViewById(R.id.iv_play);
            holder.llBg = (LinearLayout) convertView.findViewById(R.id.ll_content_bg);
            convertView.setTag(holder);
        } else {
            holder = (CourseMsgHolder) convertView.getTag();
        }

        holder.tvTime.setText(msgData.date);
        holder.tvTitle.setText(titleName);
        if (headImg != null) {
            ImageLoader.getInstance().displayImage(headImg, holder.ivHead);
        }
        // hasCourse rechecks data and m as well, so the rest of the method copes with a missing c
        // by blanking those fields.
        boolean hasCourse = msgData.data != null && msgData.data.m != null && msgData.data.m.c != null;
        // Only the exact string "1" in m.c.s gives the red status label, dark text and a visible
        // play icon. Null, any other value or a missing c gives the grey style with the play icon
        // hidden. Both branches set all five views, so a recycled card never keeps the previous
        // row's style.
        if (!hasCourse || msgData.data.m.c.s == null || !"1".equals(msgData.data.m.c.s)) {
            holder.tvStatus.setText("已读");
            holder.tvStatus.setTextColor(Color.parseColor("#999999"));
            holder.tvType.setTextColor(Color.parseColor("#999999"));
            holder.tvDesc.setTextColor(Color.parseColor("#999999"));
            holder.ivPlay.setVisibility(View.INVISIBLE);
        } else {
            holder.tvStatus.setText("未读");
            holder.tvStatus.setTextColor(Color.parseColor("#FF0000"));
            holder.tvType.setTextColor(Color.parseColor("#333333"));
            holder.tvDesc.setTextColor(Color.parseColor("#333333"));
            holder.ivPlay.setVisibility(View.VISIBLE);
        }

        if (hasCourse) {
            holder.tvType.setText(msgData.data.m.c.cn);
            holder.tvDesc.setText(msgData.data.m.c.ln);
        } else {
            holder.tvType.setText("");
            holder.tvDesc.setText("");
        }

        float density = context.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams lp = holder.ivPic.getLayoutParams();
        int widthPixels = holder.ivPic.getResources().getDisplayMetrics().widthPixels;
        // The height keeps a 147:260 proportion against the full screen width rather than the
        // view's own width. On a screen 1080 pixels wide, 1080*147 = 158760, and dividing by 260
        // gives 610.6, which is truncated to 610 pixels.
        lp.height = (int) (widthPixels * 147 / (float) (260));
        holder.ivPic.setLayoutParams(lp);

        if (hasCourse && msgData.data.m.c.i != null) {
            ImageLoader.getInstance().displayImage(msgData.data.m.c.i, holder.ivPic);
        } else {
            // Without an image URI, any pending load for this view is cancelled and the picture is
            // cleared, so a recycled card neither shows nor later receives the previous row's
            // picture.
            ImageLoader.getInstance().cancelDisplayTask(holder.ivPic);
            holder.ivPic.setImageDrawable(null);
        }

        return convertView;
    }
}
