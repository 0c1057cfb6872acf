/*
 * Reads, lists and records blood-lipid results for the current user through one shared singleton
 * instance. The record screen passes four entered values to syncBf. It packs them into a BLOODFAT
 * DownItem, starts its upload through RecordSyncLogic, then calls toDetailByLocal. That method
 * grades each value against fixed mmol/L bounds, replaces the same DownItem's value with the
 * graded item list, stores the result through both DbOperator and BodyCompositionDbHelper, and
 * opens the detail screen. The read side parses stored JSON back into SpecificValueItem lists,
 * builds per-date history rows with a normal or exception label, and turns one indicator's stored
 * values into a float series whose times are kept in timeArray.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

import android.content.Context;
import android.text.TextUtils;
import android.xutil.Singlton;

import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.JsonUtil;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.BodyCompositionDbHelper;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.ecg.ECGListItemEntity;
import com.vellator.lovehealth.healthTool.main.MyRecordLogic;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 血脂
 */
public class BloodFatLogic extends BaseLogic {
	
	private float[] bloodFatValueArray = null;
	/**
	 * Holds the times for the last array returned by getTrendData, index for index. Each call
	 * replaces it, and a call that finds no records sets it to null, so read it right after
	 * getTrendData for the same type.
	 */
	private String[] timeArray;
	
	private List<SpecificValueItem> specificValueEntityLst;
	
	public List<SpecificValueItem> getSpecificValueEntityLst(){
		return specificValueEntityLst;
	}

    private ArrayList<DownItem> mItems;

    public ArrayList<DownItem> getmItems() {
        return mItems;
    }

    public float[] getBloodFatValueArray() {
		return bloodFatValueArray;
	}
	
	public String[] getTimeArray(){
		return timeArray;
	}
	
	/**
	 * Every caller gets the one instance held by Singlton, so timeArray is state shared by all
	 * users of getTrendData.
	 */
	public static BloodFatLogic getInstance() {
		return Singlton.getInstance(BloodFatLogic.class);
	}
	
	/**
	 * 当前最后一条的数据
	 * @param mItem
	 */
	public  List<SpecificValueItem> getLastRecordBF(DownItem mItem){
		// Returned as an empty list when the item is null, its value is empty, or parsing throws,
		// because the exception is caught below.
		List<SpecificValueItem> bodyitems = new ArrayList<SpecificValueItem>();
		try {
			if(mItem != null){
				String json = mItem.getValue();
				CLog.e("LastRecordBF",json);
				if(!TextUtils.isEmpty(json)){
					Type type = new TypeToken<List<SpecificValueItem>>() {
					}.getType();

					Gson gson = new GsonBuilder().disableHtmlEscaping().create();

					bodyitems = gson.fromJson(json,type);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return bodyitems;
	}
	
	/**
	 * 获取最后的一条记录
	 */
	public DownItem getLastRecord(){
		return TrendAndStaticLogic.getInstance().getLastByType("BLOODFAT");
	}
	
	/**
	 * 最近的总胆固醇等统计
	 * @param name
	 */
	public ArrayList<StaticEntity> getRecentBF(String name, String type, int count){
		
		// Statistics cover at most count stored values of one indicator and are then labelled. The
		// returned list always holds exactly one entry.
		StaticEntity mSEntity = getRecentBFbyType(type, count);
		mSEntity.setName(name);
		mSEntity.setType(type);
		ArrayList<StaticEntity> lst = new ArrayList<StaticEntity>();
		lst.add(mSEntity);
		
		return lst;
	}
	
	/**
	 * 对某一指标的统计
	 * @param type
	 * @param count
	 */
	private StaticEntity getRecentBFbyType(String type, int count){
		//获取数据相关信息
		float[] data = getTrendData(type, count);
		return TrendAndStaticLogic.getInstance().getStaticInfoByData(data);
	}
	
	/**
	 * Loads up to count records of one indicator in ascending order and returns their numbers, or
	 * null when there are none. As a side effect it fills timeArray in the same order.
	 */
	public float[] getTrendData(String type,int count){
		
		float[] result = null;
		
		List<SpecificValueItem> lst = BodyCompositionDbHelper.getInstance().getAllByTypeAsc(type, count);
		
		if(lst != null && lst.size() > 0){
			result = new float[lst.size()];
			timeArray = new String[lst.size()];
			for(int i = 0; i < lst.size(); i++){
				// Bound markers are stripped before parsing, so a stored "<0.5" becomes 0.5 and
				// ">7.8" becomes 7.8.
				String data = lst.get(i).getValues().replace("<", "").replace(">", "");
				try{
					result[i] = Float.valueOf(data);
				}catch (Exception e){}
				timeArray[i] = lst.get(i).getTime();
			}
		}else{
			timeArray = null;
		}
		
		return result;
	}
	
	public List<SpecificValueItem> getListData(String type){
		return BodyCompositionDbHelper.getInstance().getAllByType(type);
	}
	
	public void clearAll(){
		BodyCompositionDbHelper.getInstance().clearData();
	}
	
	public ArrayList<ECGListItemEntity> getBLoodFatListData(Context context){
		// Rows are grouped by date: one query per entry of this list, appended in the order the
		// queries return.
		ArrayList<String> dates = DbOperator.getInstance().getAllDateByTypeDesc(
				"BLOODFAT");

		ArrayList<ECGListItemEntity> data = new ArrayList<ECGListItemEntity>();

		if (dates != null) {
			for (int i = 0; i < dates.size(); i++) {
				ArrayList<ECGListItemEntity> tempList = new ArrayList<ECGListItemEntity>();
				ArrayList<DownItem> tempData = DbOperator.getInstance()
						.getAllGroupByDateDesc("BLOODFAT", dates.get(i));
				if (tempData != null) {
					for (int j = 0; j < tempData.size(); j++) {
						ECGListItemEntity bean = new ECGListItemEntity();
						String result = tempData.get(j).getValue();
						// A record with an empty value still becomes a row, but with no id, name,
						// time or result set.
						if (!TextUtils.isEmpty(result)) {
							bean.setId(tempData.get(j).getID());
							bean.setName(context.getString(R.string.bloodfat_check));
							bean.setTime(tempData.get(j).getTime());
							Type type = new TypeToken<List<SpecificValueItem>>() {}.getType();
							Gson gson = new GsonBuilder().disableHtmlEscaping().create();
							List<SpecificValueItem> items = gson.fromJson(result, type);
							// This is the number of parsed items the helper counts as abnormal.
							// Any count above zero marks the row as an exception, e.g. 2 fills the
							// exception text with 2.
							int count = MyRecordLogic.getInstance().getExceptionCnt(items);
							if (count > 0) {
								bean.setResult(context.getString(R.string.body_composition_excception, count));
								bean.setColorResId(R.color.str_bw_exception);
							}else {
								bean.setResult(context.getString(R.string.body_composition_normal));
								bean.setColorResId(R.color.str_bw_normal);
							}
						}
						tempList.add(bean);
					}
					// Only the first row of each date group carries the date, which marks where a
					// new date section starts.
					tempList.get(0).setDateYear(dates.get(i));
					data.addAll(tempList);
				}
			}
		}
		return data;
	}

	/**
	 * 提交血脂数据
	 *
	 * @param activity
	 * @param time
	 * @param tChol
	 * @param tag
	 * @param hdl
	 * @param ldl
     */
	public void syncBf(Context activity, String time, String tChol, String tag, String hdl, String ldl) {
		// All five inputs must be non-empty; otherwise nothing is uploaded, stored or opened.
		if (TextUtils.isEmpty(time) || TextUtils.isEmpty(tChol) || TextUtils.isEmpty(tag)
				|| TextUtils.isEmpty(hdl) || TextUtils.isEmpty(ldl)) {
			return;
		}
		CLog.e(getClass().getSimpleName(), "TC总胆固醇：" + tChol + "，TG甘油三酯：" + tag + "，HDL-C高密度脂蛋白：" + hdl + "，LDL-C低密度脂蛋白：" + ldl);
		String checkTime = time;
		SignEntity entity = new SignEntity();
		// Four items in fixed order: total cholesterol, triglycerides, HDL, LDL. The same four
		// objects are later passed to toDetailByLocal as its first to fourth items.
		List<SignItemEntity> itemList = new ArrayList<>();
		SignItemEntity mSignItemEntity1 = new SignItemEntity();
		mSignItemEntity1.setItemKey("BF_TCHOL");
		mSignItemEntity1.setItemId("BF_TCHOL");
		itemList.add(mSignItemEntity1);
		mSignItemEntity1.setItemValue(TextUtils.isEmpty(tChol)?"":tChol);

		SignItemEntity mSignItemEntity2 = new SignItemEntity();
		mSignItemEntity2.setItemKey("BF_TAG");
		mSignItemEntity2.setItemId("BF_TAG");
		itemList.add(mSignItemEntity2);
		mSignItemEntity2.setItemValue(TextUtils.isEmpty(tag)?"":tag);

		SignItemEntity mSignItemEntity3 = new SignItemEntity();
		mSignItemEntity3.setItemKey("BF_HDL");
		mSignItemEntity3.setItemId("BF_HDL");
		itemList.add(mSignItemEntity3);
		mSignItemEntity3.setItemValue(TextUtils.isEmpty(hdl)?"":hdl);

		SignItemEntity mSignItemEntity4 = new SignItemEntity();
		mSignItemEntity4.setItemKey("BF_LDL");
		mSignItemEntity4.setItemId("BF_LDL");
		itemList.add(mSignItemEntity4);
		mSignItemEntity4.setItemValue(TextUtils.isEmpty(ldl)?"":ldl);

		entity.extValue = "0";
		entity.items = itemList;
		entity.companyCode = "vellator";
		int deviceType = 9;
		entity.deviceType = deviceType;
		entity.inputSources = "3";
		// The device name is a string resource filled with the app's full name, and is copied onto
		// the DownItem below when non-empty.
		entity.deviceName = activity.getString(R.string.data_source_app, AppUtil.getAppInfo(activity, "appFullName"));
		entity.itemKey = "BLOODFAT";
		entity.checkTime = checkTime;
		entity.personId = UserCache.getInstance().getPersonId();

		DownItem mItem = new DownItem();
		mItem.setType("BLOODFAT");
		mItem.setSource("3");
		mItem.setTime(checkTime);
		// At this point the value holds the upload payload JSON; toDetailByLocal later replaces
		// it.
		mItem.setValue(JsonUtil.toJson(entity));
		mItem.setIsUpload(0);
		if (!TextUtils.isEmpty(entity.deviceName)) {
			mItem.setDeviceName(entity.deviceName);
		}
		ArrayList<DownItem> uploadList = new ArrayList<>();
		uploadList.add(mItem);
		// startRecordSync receives this same DownItem object, which toDetailByLocal then modifies
		// by replacing its value and inserting it locally.
		RecordSyncLogic.getInstance(activity).startRecordSync(uploadList);
		toDetailByLocal(activity, mSignItemEntity1, mSignItemEntity2, mSignItemEntity3, mSignItemEntity4, mItem);
	}

	/**
	 * 本地跳转到详情页
	 * @param activity
     */
	public void toDetailByLocal(Context activity,
								SignItemEntity mSignItemEntity1, SignItemEntity mSignItemEntity2,
								SignItemEntity mSignItemEntity3, SignItemEntity mSignItemEntity4,
								DownItem mItem) {
		// Grades the four entries before storing them. Status "-1" means at or below the low
		// bound, "2" means above the high bound, and "0" means in range, compared as floats.
		ArrayList<SpecificValueItem> mSpecificValueItems = new ArrayList<SpecificValueItem>();
		SpecificValueItem mSpecificValueItem1 = new SpecificValueItem();
		mSpecificValueItem1.setItemId("TChol");
		mSpecificValueItem1.setName("总胆固醇");
		mSpecificValueItem1.setUnit("mmol/L");
		mSpecificValueItem1.setLow(String.valueOf(2.2f));
		mSpecificValueItem1.setHight(String.valueOf(5.7f));
		String mItemValue1 = mSignItemEntity1.getItemValue();
		mSpecificValueItem1.setValues(mItemValue1);
		try{
			float mValue1 = Float.parseFloat(mItemValue1);
			// A value equal to the lower bound counts as low, and one equal to the upper bound as
			// in range: 2.2 gives "-1", 5.7 gives "0", 6.1 gives "2".
			if (2.2f >= mValue1) {
				mSpecificValueItem1.setStatus("-1");
			}else if (5.7f < mValue1) {
				mSpecificValueItem1.setStatus("2");
			}else {
				mSpecificValueItem1.setStatus("0");
			}
		}catch (Exception e){
			e.printStackTrace();

			// Reached when the text is not a plain number. A "<" or ">" marker picks low or high;
			// any other text leaves the status unset.
			if (mItemValue1.contains("<")) {
				mSpecificValueItem1.setStatus("-1");
			}else if (mItemValue1.contains(">")) {
				mSpecificValueItem1.setStatus("2");
			}
		}


		SpecificValueItem mSpecificValueItem2 = new SpecificValueItem();
		mSpecificValueItem2.setItemId("Trig");
		mSpecificValueItem2.setName("甘油三酯");
		mSpecificValueItem2.setUnit("mmol/L");
		mSpecificValueItem2.setLow(String.valueOf(0.2f));
		mSpecificValueItem2.setHight(String.valueOf(1.7f));
		String mItemValue2 = mSignItemEntity2.getItemValue();
		mSpecificValueItem2.setValues(mItemValue2);
		try{
			float mValue2 = Float.parseFloat(mItemValue2);
			// Same bounds rule: 0.2 gives "-1", 1.0 gives "0", 1.8 gives "2".
			if (0.2f >= mValue2) {
				mSpecificValueItem2.setStatus("-1");
			}else if (1.7f < mValue2) {
				mSpecificValueItem2.setStatus("2");
			}else {
				mSpecificValueItem2.setStatus("0");
			}
		}catch (Exception e){
			e.printStackTrace();

			if (mItemValue2.contains("<")) {
				mSpecificValueItem2.setStatus("-1");
			}else if (mItemValue2.contains(">")) {
				mSpecificValueItem2.setStatus("2");
			}
		}


		SpecificValueItem mSpecificValueItem3 = new SpecificValueItem();
		mSpecificValueItem3.setItemId("HdlChol");
		mSpecificValueItem3.setName("高密度脂蛋白");
		mSpecificValueItem3.setUnit("mmol/L");
		mSpecificValueItem3.setLow(String.valueOf(0.9f));
		mSpecificValueItem3.setHight(String.valueOf(1.7f));
		String mItemValue3 = mSignItemEntity3.getItemValue();
		mSpecificValueItem3.setValues(mItemValue3);
		try{
			float mValue3 = Float.parseFloat(mItemValue3);
			// 0.9 gives "-1", 1.7 gives "0", and anything above 1.7 gives "2".
			if (0.9f >= mValue3) {
				mSpecificValueItem3.setStatus("-1");
			}else if (1.7f < mValue3) {
				mSpecificValueItem3.setStatus("2");
			}else {
				mSpecificValueItem3.setStatus("0");
			}
		}catch (Exception e){
			e.printStackTrace();

			if (mItemValue3.contains("<")) {
				mSpecificValueItem3.setStatus("-1");
			}else if (mItemValue3.contains(">")) {
				mSpecificValueItem3.setStatus("2");
			}
		}

		SpecificValueItem mSpecificValueItem4 = new SpecificValueItem();
		mSpecificValueItem4.setItemId("CalcLdl");
		mSpecificValueItem4.setName("低密度脂蛋白");
		mSpecificValueItem4.setUnit("mmol/L");
		mSpecificValueItem4.setLow(String.valueOf(0.0f));
		mSpecificValueItem4.setHight(String.valueOf(3.6f));
		String mItemValue4 = mSignItemEntity4.getItemValue();
		mSpecificValueItem4.setValues(mItemValue4);
		try{
			float mValue4 = Float.parseFloat(mItemValue4);
			// Unlike the other three, this lower test is strict, so 0.0 is in range and only
			// negative values grade as low. 3.6 gives "0" and 3.7 gives "2".
			if (0.0f > mValue4) {
				mSpecificValueItem4.setStatus("-1");
			}else if (3.6f < mValue4) {
				mSpecificValueItem4.setStatus("2");
			}else {
				mSpecificValueItem4.setStatus("0");
			}
		}catch (Exception e){
			e.printStackTrace();

			// Only the ">" marker is handled here, so text with "<" keeps no status.
			if (mItemValue4.contains(">")) {
				mSpecificValueItem4.setStatus("2");
			}
		}

		mSpecificValueItems.add(mSpecificValueItem1);
		mSpecificValueItems.add(mSpecificValueItem2);
		mSpecificValueItems.add(mSpecificValueItem3);
		mSpecificValueItems.add(mSpecificValueItem4);


		// The JSON is built before the loop below adds server id, time, source and device name to
		// each item.
		mItem.setValue(JsonUtil.toJson(mSpecificValueItems));


		DbOperator.getInstance().insertUpData(mItem);

		for (int i = 0; i < mSpecificValueItems.size(); i++) {
			// These fields are copied from mItem after the insert above, so each item gets
			// whatever server id mItem holds once that insert returns.
			mSpecificValueItems.get(i).setServerId(mItem.getServerId());
			mSpecificValueItems.get(i).setTime(mItem.getTime());
			mSpecificValueItems.get(i).setSource(mItem.getSource());
			mSpecificValueItems.get(i).setDeviceName(mItem.getDeviceName());
		}
		// The same four items also go to the helper that getTrendData and getListData query.
		BodyCompositionDbHelper.getInstance().insert(mSpecificValueItems);



		BloodFatDetailActivity.actionToBloodFatDetailActivity(activity, mItem);
	}



}
