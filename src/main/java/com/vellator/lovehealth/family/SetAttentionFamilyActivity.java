/*
 * Shows a list of family members, each with a toggle to follow or unfollow them; the list comes
 * from a serialized FamiliesEntity passed in the intent extra "data". The activity registers as an
 * observer of the SetAttentionLogic singleton in onCreate and unregisters in onDestroy. A toggle
 * tap records the row and its previous isAtten value, sets isAtten to 1 or 2 right away, then asks
 * SetAttentionLogic to send the change. The success callback forgets the pending row and shows one
 * toast; the failure callback restores the old value and redraws the list.
 */
package com.vellator.lovehealth.family;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.acts.ActListLogic;
import com.vellator.lovehealth.main.FamiliesListEntity;
import com.vellator.lovehealth.setting.LoginActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 设置家人关注
 */
public class SetAttentionFamilyActivity extends BaseActivity implements View.OnClickListener,SetAttentionObserver {

	private LinearLayout mLoadingHint = null;
	private LinearLayout mAfterLodingHint = null;
	private ImageView mHintImage = null;
	private TextView mHintTxt = null;
	private LinearLayout promptView;
	private ActListAdapter actListAdapter;
	private PullToRefreshListView actListView;
	private int bigImageHeight;
	private int bigImageWidth;
	private int totalPageCount;
	private int currentPageCount;
	private boolean isRefreshAction;
	/**
	 * Set to true on every tap and cleared after the first success toast, so each tap produces at
	 * most one success toast.
	 */
	private boolean showSuccessToast = true;
	/**
	 * Only the most recent tap is tracked; a second tap before the reply arrives replaces this
	 * item, and only that item is rolled back on failure.
	 */
	private FamiliesListEntity.Family pendingItem;
	/**
	 * The isAtten value the pending item had before the tap, written back in onSetAttentionFailed.
	 */
	private int pendingPrevAtten;
	private FamiliesListEntity.FamiliesEntity entity;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_recode_fragment);
		
		// Registering here, before the list exists, lets replies reach this screen; the matching
		// removeObserver in onDestroy stops callbacks after the screen is gone.
		SetAttentionLogic.getInstance().addObserver(this);
		Intent intent = getIntent();
		if(intent != null){
			// entity stays null when there is no intent or no "data" extra; initialize falls back
			// to an empty list in that case.
			entity = (FamiliesListEntity.FamiliesEntity) intent.getSerializableExtra("data");
		}
		initialize();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SetAttentionLogic.getInstance().removeObserver(this);
	}
	
	public void initialize() {
		TextView centerTitle = (TextView) findViewById(R.id.text_title_center);
		TextView right = (TextView)findViewById(R.id.hide);
		TextView leftTitle = (TextView) findViewById(R.id.btn_title_left);
		leftTitle.setOnClickListener(this);
		TextView rightTitle = (TextView) findViewById(R.id.btn_title_right);
		rightTitle.setOnClickListener(this);
		centerTitle.setText("设置关注");

		WindowManager windowMgr = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowMgr.getDefaultDisplay().getMetrics(dm);
		// Worked example: a 1080 px wide screen with 20 dp equal to 60 px gives (1080 - 60) * 0.52
		// = 530.4, truncated to 530.
		bigImageHeight = (int) ((dm.widthPixels - DensityUtil.dip2px(this, 20)) * 0.52);
		
		bigImageWidth=dm.widthPixels- DensityUtil.dip2px(this, 20);
		
		actListView = (PullToRefreshListView) findViewById(R.id.act_list);
		
		if(entity != null && entity.family != null){
			// The adapter keeps the entity's own list object, so toggles change the Family objects
			// inside entity as well.
			actListAdapter = new ActListAdapter(this,entity.family);
		}else{
			// With no family data, the "hide" view is made visible and the list starts empty, so
			// the empty view below is shown.
			right.setVisibility(View.VISIBLE);
			actListAdapter = new ActListAdapter(this,new ArrayList<FamiliesListEntity.Family>());
		}
		
		ListView listView = actListView.getRefreshableView();
		SetAttentionFamilyActivity.this.registerForContextMenu(listView);
		listView.setAdapter(actListAdapter);
		// Pull-to-refresh is turned off, so this list has no refresh gesture.
		actListView.setMode(PullToRefreshBase.Mode.DISABLED);
		promptView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.net_request_prompt, null);
		// promptView is displayed in place of the rows whenever the adapter reports a count of 0.
		actListView.setEmptyView(promptView);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
	}

	public void refresh() {
		// Only raises the flag; nothing else happens here.
		isRefreshAction = true;
	}

	// 当activity处于暂停状态时被调用
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A logged-out user is sent to LoginActivity, but this activity is not finished and stays
		// on the back stack.
		if (!HealthApplication.mUserCache.isLogined()) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}else if (ActListLogic.getInstance().getObservers().size() == 0) {
			
		}
	}
	
	private class ActListAdapter extends BaseAdapter {
		private ArrayList<FamiliesListEntity.Family> actList;
		private Context context;

		public ActListAdapter(Context context, ArrayList<FamiliesListEntity.Family> act) {
			this.actList = act;
			this.context = context;
		}

		/**
		 * The old list is emptied before the new one is swapped in, which also empties
		 * entity.family when that is the list being replaced.
		 */
		public void refresh(ArrayList<FamiliesListEntity.Family> act) {
			this.actList.clear();
			this.actList = act;
			notifyDataSetChanged();
		}

		public void add(ArrayList<FamiliesListEntity.Family> act) {
			this.actList.addAll(act);
			notifyDataSetChanged();
		}

		public void clear() {
			this.actList.clear();
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			// Every row reports the same id, 0.
			return 0;
		}

		@Override
		public int getCount() {
			return actList.size();
		}

		@Override
		public Object getItem(int position) {
			return actList.get(position);
		}

		public ArrayList<FamiliesListEntity.Family> getActList() {
			return actList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated only when no recycled view is available; a recycled view brings
			// its ViewHolder along through the view tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(SetAttentionFamilyActivity.this).inflate(R.layout.item_set_attention_family, null);
				holder = new ViewHolder();
				holder.img = (ImageView) convertView.findViewById(R.id.header_imageview);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.btn = (ToggleButton) convertView.findViewById(R.id.btn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final FamiliesListEntity.Family item = (FamiliesListEntity.Family) getItem(position);
			final ViewHolder clickHolder = holder;
			// The listener is bound again on every call, so a recycled toggle always acts on the
			// item of the row it now shows.
			holder.btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 1: 关注 2: 取消关注
					pendingItem = item;
					pendingPrevAtten = item.isAtten;
					// A ToggleButton flips its checked state before onClick runs, so checked here
					// means the user has just chosen to follow (1); unchecked means unfollow (2).
					if(clickHolder.btn.isChecked()){
						showSuccessToast = true;
						item.isAtten = 1;
						SetAttentionLogic.getInstance().getAttention(1, item.personid);
					}else{
						showSuccessToast = true;
						item.isAtten = 2;
						SetAttentionLogic.getInstance().getAttention(2, item.personid);
					}
				}
			});
			
			if(item != null){
				holder.name.setText(item.realtName);
				ImageLoader.getInstance().displayImage(item.headimg, holder.img);
				// Only 2 shows as unfollowed; any other value, including 0, shows the toggle as
				// checked.
				if(item.isAtten == 2){
					holder.btn.setChecked(false);
				}else{
					holder.btn.setChecked(true);
				}
			}
			
			return convertView;
		}
		
		private class ViewHolder {
			public ImageView img;
			public TextView name;
			public ToggleButton btn;
		}
	}

	/**
	 * 显示数据请求状态
	 * @param isProgressShow  进度条是否显示
	 * @param hintMazagess    提示语
	 * @param type            0:请求中 1：请求无数据 2：网络错误
	 */
	private void showPromptView(boolean isProgressShow,String hintMazagess,int type){
		// The prompt's child views are looked up again on every call, from the promptView attached
		// as the list's empty view.
		mAfterLodingHint = (LinearLayout) promptView.findViewById(R.id.after_loding_hint_layout);
		mLoadingHint = (LinearLayout) promptView.findViewById(R.id.loding_hint);
		mHintImage = (ImageView) promptView.findViewById(R.id.hint_image);
		mHintTxt = (TextView) promptView.findViewById(R.id.hint_txt);
		View pb = promptView.findViewById(R.id.net_request_prompt_progressBar);
		TextView tv = (TextView) promptView.findViewById(R.id.net_request_prompt_textView);
		
		// type 0 shows the loading layout with an optional progress bar; 1 shows the no-data
		// image; 2 shows a clickable refresh image.
		if(type == 0){//通过改变promptView的显示类型显示不同的ui
			mLoadingHint.setVisibility(LinearLayout.VISIBLE);
			mAfterLodingHint.setVisibility(LinearLayout.GONE);
			if (isProgressShow) {
				pb.setVisibility(View.VISIBLE);
			} else {
				pb.setVisibility(View.GONE);
			}
			tv.setText(hintMazagess);
		}else if(type == 1){
			mLoadingHint.setVisibility(LinearLayout.GONE);
			mHintImage.setClickable(false);
			mHintImage.setImageResource(R.drawable.not_data);
			mHintTxt.setText(hintMazagess);
			mAfterLodingHint.setVisibility(LinearLayout.VISIBLE);
		}else if(type == 2){
			// Only type 2 makes the prompt and its image clickable; type 1 turns the image's
			// clickability off again.
			promptView.setClickable(true);
			mLoadingHint.setVisibility(LinearLayout.GONE);
			mHintImage.setImageResource(R.drawable.click_refresh_selector);
			mHintTxt.setText(hintMazagess);
			mHintImage.setClickable(true);
			mHintImage.setOnClickListener(new ImageView.OnClickListener() {
				public void onClick(View v) {
				}
			});

			mAfterLodingHint.setVisibility(LinearLayout.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:
			
			break;
		}
	}

	@Override
	public void onSetAttentionSuccess(String msg) {
		// Clearing the pending item means a later failure reply cannot roll back a change that has
		// already succeeded.
		pendingItem = null;
		if(!TextUtils.isEmpty(msg) && showSuccessToast){
			Toast.makeText(SetAttentionFamilyActivity.this, msg, Toast.LENGTH_SHORT).show();
			// Further success replies stay silent until the next tap sets the flag again.
			showSuccessToast = false;
		}
	}

	@Override
	public void onSetAttentionFailed(int code, String msg) {
		// Restores the pre-tap value and redraws, so the toggle returns to its old position; with
		// no pending item, only the message is shown.
		if(pendingItem != null){
			pendingItem.isAtten = pendingPrevAtten;
			pendingItem = null;
			actListAdapter.notifyDataSetChanged();
		}
		if(!TextUtils.isEmpty(msg)){
			Toast.makeText(SetAttentionFamilyActivity.this, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
}
