/*
 * Shows a row of selectable record types, either blood sugar measuring periods ("GLU") or sport
 * projects ("SP"), and tracks which one is chosen. The constructor builds the item list from
 * string arrays and marks as selected the item whose id matches the given record type id. convert
 * draws each item and handles a tap: it moves the selection to that item, notifies the optional
 * listener and scrolls the row so the item sits near the screen centre, using the caller's
 * LinearLayoutManager. getSelectedTypePosition and getSelectedTypeId read the current choice back
 * from the same isSelect flags.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sydevex.baseframework.util.DensityUtil;
import com.vellator.lovehealth.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RecordTypeAdapter extends CommonAdapter<RecordTypeAdapter.RecordType> {

    /**
     * Optional; it stays null unless setOnTypeClickListener is called, and a tap then only changes
     * the selection and the scroll.
     */
    private OnTypeClickListener onTypeClickListener;
    /**
     * Supplied by the caller; each tap scrolls through it.
     */
    private final LinearLayoutManager manager;

    public RecordTypeAdapter(Context context, LinearLayoutManager manager, String type, String recordTypeId) {
        super(context, R.layout.adapter_record_type, new ArrayList<RecordType>());
        this.manager = manager;

        // Any type other than "GLU" or "SP" leaves the list empty, and a null type makes the
        // string switch throw NullPointerException.
        switch (type) {
            case "GLU":
                mDatas.addAll(getGluList(context, recordTypeId));
                break;
            case "SP":
                mDatas.addAll(getSportList(context, recordTypeId));
                break;

        }
    }

    @Override
    protected void convert(ViewHolder holder, final RecordType gluType, int position) {
        holder.setText(R.id.tv_type, gluType.typeNme);
        // A selected item gets white text on a green shape, and every other item gets gray text on
        // a gray shape.
        int textColor = gluType.isSelect ? R.color.white : R.color.cybase_gray_3;
        int colorBg = gluType.isSelect ? R.drawable.shape_green_corner_4 : R.drawable.shape_gray_corner_4;
        holder.setTextColorRes(R.id.tv_type, textColor);
        holder.setBackgroundRes(R.id.tv_type, colorBg);
        // The end view shows only on the last item.
        holder.setVisible(R.id.end, position == mDatas.size() - 1);

        holder.setOnClickListener(R.id.tv_type, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every selected item is cleared and its row redrawn before the tapped one is
                // marked, so only one item is ever left selected.
                for (int i = 0; i < mDatas.size(); i++) {
                    //将之前选中的都取消选中
                    if (mDatas.get(i).isSelect) {
                        mDatas.get(i).isSelect = false;
                        notifyItemChanged(i);
                    }
                }
                gluType.isSelect = true;//选中点击的这个
                notifyItemChanged(position);
                if (onTypeClickListener != null)
                    onTypeClickListener.onClick(gluType);
                //自动滚动到中间
                int screenWidth = DensityUtil.getScreenWidth(mContext);
                int centerOfscreen = screenWidth / 2;
                // The 15dp is added to the measured width. Example: a 1080px screen at density 3
                // with a 200px item gives 200 + 45 = 245, and scroll = 540 - 122 = 418. The item's
                // start edge is placed 418px in, so its centre lands near 540.
                int itemWidth = holder.itemView.getWidth() + DensityUtil.dip2px(mContext, 15);
                int scroll = centerOfscreen - (itemWidth / 2);
                manager.scrollToPositionWithOffset(position, scroll);
            }
        });
    }

    /**
     * With no item selected this returns 0, which a caller cannot tell apart from the first item
     * being selected.
     */
    public int getSelectedTypePosition() {
        //兼容该结果没有选中的情况   防止崩溃
        int selectPosition = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).isSelect) {
                selectPosition = i;
                break;
            }
        }
        return selectPosition;
    }

    public String getSelectedTypeId() {
        for (RecordType recordType : mDatas) {
            if (recordType.isSelect)
                return recordType.typeId;
        }
        // An empty string means nothing is selected.
        return "";
    }

    /**
     * Ids are "1" to n in array order, so id "3" is the third name. recordTypeId must not be null,
     * because equals is called on it.
     */
    private List<RecordType> getSportList(Context context, String recordTypeId) {
        List<RecordType> mList = new ArrayList<>();
        String[] mNames = context.getResources().getStringArray(R.array.project_names);
        for (int i = 0; i < mNames.length; i++) {
            RecordType recordType = new RecordType();
            recordType.typeId = String.valueOf(i + 1);
            recordType.typeNme = mNames[i];
            //选中之前选中的
            recordType.isSelect = recordTypeId.equals(String.valueOf(i + 1));
            mList.add(recordType);
        }
        return mList;
    }

    private List<RecordType> getGluList(Context context, String recordTypeId) {
        List<RecordType> mList = new ArrayList<>();
        // A new record (null or empty id) takes its default selection from BloodSugarLogic, based
        // on the current time.
        if (TextUtils.isEmpty(recordTypeId)) {
            //新增（根据当前时间判断使用哪一个）
            recordTypeId = BloodSugarLogic.getInstance().getGluTypeByCurrentTime();
        }
        // glu_type must hold at least 8 names. Names are paired by index with the fixed ids below,
        // so reordering the array changes which id each label sends.
        String[] mNames = context.getResources().getStringArray(R.array.glu_type);
        RecordType recordType = new RecordType();
        recordType.typeId = "1";
        recordType.typeNme = mNames[0];
        recordType.isSelect = recordTypeId.equals("1");
        mList.add(recordType);

        recordType = new RecordType();
        recordType.typeId = "3";
        recordType.typeNme = mNames[1];
        recordType.isSelect = recordTypeId.equals("3");
        mList.add(recordType);

        recordType = new RecordType();
        recordType.typeId = "000061616500";
        recordType.typeNme = mNames[2];
        recordType.isSelect = recordTypeId.equals("000061616500");
        mList.add(recordType);

        recordType = new RecordType();
        recordType.typeId = "000061616700";
        recordType.typeNme = mNames[3];
        recordType.isSelect = recordTypeId.equals("000061616700");
        mList.add(recordType);

        recordType = new RecordType();
        recordType.typeId = "000061616800";
        recordType.typeNme = mNames[4];
        recordType.isSelect = recordTypeId.equals("000061616800");
        mList.add(recordType);

        recordType = new RecordType();
        recordType.typeId = "000061617000";
        recordType.typeNme = mNames[5];
        recordType.isSelect = recordTypeId.equals("000061617000");
        mList.add(recordType);

        recordType = new RecordType();
        recordType.typeId = "000061617100";
        recordType.typeNme = mNames[6];
        recordType.isSelect = recordTypeId.equals("000061617100");
        mList.add(recordType);

        recordType = new RecordType();
        recordType.typeId = "000061617200";
        recordType.typeNme = mNames[7];
        recordType.isSelect = recordTypeId.equals("000061617200");
        mList.add(recordType);

        return mList;
    }
    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener){
        this.onTypeClickListener = onTypeClickListener;
    }

    public interface OnTypeClickListener{
        void onClick(RecordType recordType);
    }

    /**
     * Plain holder for one item; typeNme is the label shown and isSelect is changed in place by
     * taps.
     */
    public static class RecordType{
        public String typeId;
        public String typeNme;
        public boolean isSelect;
    }
}
