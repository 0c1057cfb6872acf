/*
 * Shows up to five linked relatives as avatar slots with names, plus a list of their recent health
 * updates, and opens the related screens on click. On creation the fragment registers itself with
 * the MainFamiliesFragmentLogic singleton and draws any entity cached under "result". Each
 * onResume asks the logic for a fresh list, and the result comes back through the observer
 * callbacks. A successful result is cached and passed to setMember, which fills the slots and list
 * and stores the entity in newDyna. onClick later reads newDyna for the five-member limit, the
 * archive URLs and the settings extras.
 */
package com.vellator.lovehealth.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.dravodor.android.fragments.BaseNetFragment;
import com.dravodor.android.util.Acache;
import com.vellator.lovehealth.LoveHealthConstant;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.CommonWebActivity;
import com.vellator.lovehealth.family.AttentionFamliyActivity;
import com.vellator.lovehealth.family.DeviceRecodeActivity;
import com.vellator.lovehealth.family.ManagerFamilyActivity;
import com.vellator.lovehealth.family.SetAttentionFamilyActivity;
import com.vellator.lovehealth.view.CircleImageView;
import com.vellator.lovehealth.view.NoSlideListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class MainFamiliesFragment extends BaseNetFragment implements
		View.OnClickListener, MainFamiliesFragmentObserver {

	/**
	 * Null until setMember first runs from the cache or a fetch, and set back to null by error
	 * code 17; the slot cases in onClick read it without a null check.
	 */
	private FamiliesListEntity newDyna;// 关联亲友请求成功得到的变量数据
	private ImageView img;// 关联亲友按钮
	private CircleImageView one;// 第一位亲友
	private CircleImageView two;// 第二位亲友
	private CircleImageView three;// 第三位亲友
	private CircleImageView four;// 第四位亲友
	private CircleImageView five;// 第五位亲友
	private TextView oneName;// 第一位亲友名字
	private TextView twoName;// 第二位亲友名字
	private TextView threeName;// 第三位亲友名字
	private TextView fourName;// 第四位亲友名字
	private TextView fiveName;// 第五位亲友名字
	private TextView remind;// 显示没有亲友时的提示
	private ImageView line;// 没有数据时显示一长条
	private TextView nullData;// 没有数据时的提示文字
	private TextView haveData;// 有数据时的标题
	private NoSlideListView listView;// 正常显示数据的列表
	private NewDynaAdapter adapter;// 列表的数据适配器
	/**
	 * Written only when a fetch returns at least one relative, and read once in onCreateView so
	 * the screen is filled before the network reply arrives.
	 */
	private Acache acache;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_families, container,
				false);
		// Must come before setMember below, since setMember writes to every view field that
		// initialize assigns.
		initialize(rootView);
		// Registered before the first onResume fetch, so that fetch's result reaches this
		// fragment.
		MainFamiliesFragmentLogic.getInstance().addObserver(this);
		acache = Acache.get(getActivity());
		// Starts empty; setMember later passes the newdyna list to the adapter's refesh method.
		adapter = new NewDynaAdapter(getActivity(), new ArrayList<>());
		listView.setAdapter(adapter);
		// Shows the last cached entity at once; the fetch in onResume then replaces it.
		FamiliesListEntity result = (FamiliesListEntity) acache
				.getAsObject("result");
		if (result != null) {
			setMember(result);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetches on every resume, so changes made in the screens this fragment opens show up
		// when the user returns.
		MainFamiliesFragmentLogic.getInstance().getFamiliesListEntity();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters so that later fetch results no longer call into this destroyed fragment.
		MainFamiliesFragmentLogic.getInstance().removeObserver(this);
	}

	/**
	 * 初始化控件
	 */
	private void initialize(View rootView) {
		img = (ImageView) rootView.findViewById(R.id.addfamiliy);
		img.setOnClickListener(this);
		WindowManager wm = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		int height = outMetrics.heightPixels;
		// The header area takes 47% of the screen height, truncated to whole pixels; for example,
		// 1920 px gives (int) 902.4 = 902.
		int bigImageHeight = (int) (height * 0.47);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, bigImageHeight);
		RelativeLayout rel = (RelativeLayout) rootView.findViewById(R.id.rel);
		// The params are LinearLayout ones, so this height applies only while rel sits inside a
		// LinearLayout.
		rel.setLayoutParams(layoutParams);
		one = (CircleImageView) rootView.findViewById(R.id.family_one_imageview);
		two = (CircleImageView) rootView.findViewById(R.id.family_two_imageview);
		three = (CircleImageView) rootView
				.findViewById(R.id.family_three_imageview);
		four = (CircleImageView) rootView
				.findViewById(R.id.family_four_imageview);
		five = (CircleImageView) rootView
				.findViewById(R.id.family_five_imageview);
		remind = (TextView) rootView.findViewById(R.id.famliy_remind);
		oneName = (TextView) rootView.findViewById(R.id.family_one_name);
		twoName = (TextView) rootView.findViewById(R.id.family_two_name);
		threeName = (TextView) rootView.findViewById(R.id.family_three_name);
		fourName = (TextView) rootView.findViewById(R.id.family_four_name);
		fiveName = (TextView) rootView.findViewById(R.id.family_five_name);
		nullData = (TextView) rootView.findViewById(R.id.null_data);
		haveData = (TextView) rootView.findViewById(R.id.have_data);
		line = (ImageView) rootView.findViewById(R.id.line);
		// These three views are local because only their click listeners are kept; onClick tells
		// them apart by id.
		TextView setAttention = (TextView) rootView
				.findViewById(R.id.set_attention);
		setAttention.setOnClickListener(this);
		TextView bindDevice = (TextView) rootView
				.findViewById(R.id.bind_device);
		bindDevice.setOnClickListener(this);
		TextView managerMember = (TextView) rootView
				.findViewById(R.id.manager_member);
		managerMember.setOnClickListener(this);
		listView = (NoSlideListView) rootView.findViewById(R.id.newdyna);
	}

	/**
	 * 显示亲友数据和列表数据
	 * 
	 * @param familys
	 */
	private void setMember(FamiliesListEntity familys) {
		// familys.data is dereferenced here without a check, so every entity passed in must carry
		// a data object.
		ArrayList<FamiliesListEntity.Family> family = familys.data.family;
		// Only sizes 0 to 5 match a case; a null list counts as 0 and hides every slot. For more
		// than 5, the avatar row keeps whatever visibility and images it had before. A click
		// listener is attached only to slots that were just filled.
		switch (family == null ? 0 : family.size()) {
		// With no relatives, all five avatars and names are hidden but keep their layout space,
		// because INVISIBLE is used rather than GONE.
		case 0:
			one.setVisibility(View.INVISIBLE);
			oneName.setVisibility(View.INVISIBLE);
			two.setVisibility(View.INVISIBLE);
			twoName.setVisibility(View.INVISIBLE);
			three.setVisibility(View.INVISIBLE);
			threeName.setVisibility(View.INVISIBLE);
			four.setVisibility(View.INVISIBLE);
			fourName.setVisibility(View.INVISIBLE);
			five.setVisibility(View.INVISIBLE);
			fiveName.setVisibility(View.INVISIBLE);
			break;
		case 1:
			// 设置第一个亲友头像 亲友名字 点击事件
			ImageLoader.getInstance().displayImage(family.get(0).headimg, one);
			// Names longer than four characters are cut to their first four; for example, a
			// six-character name shows only characters 0 to 3.
			if (family.get(0).realtName.length() > 4) {
				oneName.setText(family.get(0).realtName.substring(0, 4));
			} else {
				oneName.setText(family.get(0).realtName);
			}
			one.setVisibility(View.VISIBLE);
			oneName.setVisibility(View.VISIBLE);
			one.setOnClickListener(this);
			// Every slot past the filled ones is hidden explicitly, so a shorter list replaces a
			// longer one drawn earlier.
			two.setVisibility(View.INVISIBLE);
			twoName.setVisibility(View.INVISIBLE);
			three.setVisibility(View.INVISIBLE);
			threeName.setVisibility(View.INVISIBLE);
			four.setVisibility(View.INVISIBLE);
			fourName.setVisibility(View.INVISIBLE);
			five.setVisibility(View.INVISIBLE);
			fiveName.setVisibility(View.INVISIBLE);
			break;
		case 2:
			// 设置第一个二个亲友头像 亲友名字 设置点击事件
			ImageLoader.getInstance().displayImage(family.get(0).headimg, one);
			if (family.get(0).realtName.length() > 4) {
				oneName.setText(family.get(0).realtName.substring(0, 4));
			} else {
				oneName.setText(family.get(0).realtName);
			}
			ImageLoader.getInstance().displayImage(family.get(1).headimg, two);
			if (family.get(1).realtName.length() > 4) {
				twoName.setText(family.get(1).realtName.substring(0, 4));
			} else {
				twoName.setText(family.get(1).realtName);
			}
			one.setVisibility(View.VISIBLE);
			oneName.setVisibility(View.VISIBLE);
			one.setOnClickListener(this);
			two.setVisibility(View.VISIBLE);
			twoName.setVisibility(View.VISIBLE);
			two.setOnClickListener(this);
			three.setVisibility(View.INVISIBLE);
			threeName.setVisibility(View.INVISIBLE);
			four.setVisibility(View.INVISIBLE);
			fourName.setVisibility(View.INVISIBLE);
			five.setVisibility(View.INVISIBLE);
			fiveName.setVisibility(View.INVISIBLE);
			break;
		case 3:
			// 设置第一个三个亲友头像 亲友名字 设置点击事件
			ImageLoader.getInstance().displayImage(family.get(0).headimg, one);
			if (family.get(0).realtName.length() > 4) {
				oneName.setText(family.get(0).realtName.substring(0, 4));
			} else {
				oneName.setText(family.get(0).realtName);
			}
			ImageLoader.getInstance().displayImage(family.get(1).headimg, two);
			if (family.get(1).realtName.length() > 4) {
				twoName.setText(family.get(1).realtName.substring(0, 4));
			} else {
				twoName.setText(family.get(1).realtName);
			}
			ImageLoader.getInstance().displayImage(family.get(2).headimg, three);
			if (family.get(2).realtName.length() > 4) {
				threeName.setText(family.get(2).realtName.substring(0, 4));
			} else {
				threeName.setText(family.get(2).realtName);
			}
			one.setVisibility(View.VISIBLE);
			oneName.setVisibility(View.VISIBLE);
			one.setOnClickListener(this);
			two.setVisibility(View.VISIBLE);
			twoName.setVisibility(View.VISIBLE);
			two.setOnClickListener(this);
			three.setVisibility(View.VISIBLE);
			threeName.setVisibility(View.VISIBLE);
			three.setOnClickListener(this);
			four.setVisibility(View.INVISIBLE);
			fourName.setVisibility(View.INVISIBLE);
			five.setVisibility(View.INVISIBLE);
			fiveName.setVisibility(View.INVISIBLE);
			break;
		case 4:
			// 设置第一个四个亲友头像 亲友名字 设置点击事件
			ImageLoader.getInstance().displayImage(family.get(1).headimg, two);
			if (family.get(1).realtName.length() > 4) {
				twoName.setText(family.get(1).realtName.substring(0, 4));
			} else {
				twoName.setText(family.get(1).realtName);
			}
			ImageLoader.getInstance().displayImage(family.get(0).headimg, one);
			if (family.get(0).realtName.length() > 4) {
				oneName.setText(family.get(0).realtName.substring(0, 4));
			} else {
				oneName.setText(family.get(0).realtName);
			}
			ImageLoader.getInstance().displayImage(family.get(2).headimg, three);
			if (family.get(2).realtName.length() > 4) {
				threeName.setText(family.get(2).realtName.substring(0, 4));
			} else {
				threeName.setText(family.get(2).realtName);
			}
			ImageLoader.getInstance().displayImage(family.get(3).headimg, four);
			if (family.get(3).realtName.length() > 4) {
				fourName.setText(family.get(3).realtName.substring(0, 4));
			} else {
				fourName.setText(family.get(3).realtName);
			}
			one.setVisibility(View.VISIBLE);
			oneName.setVisibility(View.VISIBLE);
			one.setOnClickListener(this);
			two.setVisibility(View.VISIBLE);
			twoName.setVisibility(View.VISIBLE);
			two.setOnClickListener(this);
			three.setVisibility(View.VISIBLE);
			threeName.setVisibility(View.VISIBLE);
			three.setOnClickListener(this);
			four.setVisibility(View.VISIBLE);
			fourName.setVisibility(View.VISIBLE);
			four.setOnClickListener(this);
			five.setVisibility(View.INVISIBLE);
			fiveName.setVisibility(View.INVISIBLE);
			break;
		case 5:
			// 设置五个亲友头像 亲友名字 设置点击事件
			ImageLoader.getInstance().displayImage(family.get(0).headimg, one);
			if (family.get(0).realtName.length() > 4) {
				oneName.setText(family.get(0).realtName.substring(0, 4));
			} else {
				oneName.setText(family.get(0).realtName);
			}
			ImageLoader.getInstance().displayImage(family.get(1).headimg, two);
			if (family.get(1).realtName.length() > 4) {
				twoName.setText(family.get(1).realtName.substring(0, 4));
			} else {
				twoName.setText(family.get(1).realtName);
			}
			ImageLoader.getInstance().displayImage(family.get(2).headimg, three);
			if (family.get(2).realtName.length() > 4) {
				threeName.setText(family.get(2).realtName.substring(0, 4));
			} else {
				threeName.setText(family.get(2).realtName);
			}
			ImageLoader.getInstance().displayImage(family.get(3).headimg, four);
			if (family.get(3).realtName.length() > 4) {
				fourName.setText(family.get(3).realtName.substring(0, 4));
			} else {
				fourName.setText(family.get(3).realtName);
			}
			ImageLoader.getInstance().displayImage(family.get(4).headimg, five);
			if (family.get(4).realtName.length() > 4) {
				fiveName.setText(family.get(4).realtName.substring(0, 4));
			} else {
				fiveName.setText(family.get(4).realtName);
			}
			one.setVisibility(View.VISIBLE);
			oneName.setVisibility(View.VISIBLE);
			one.setOnClickListener(this);
			two.setVisibility(View.VISIBLE);
			twoName.setVisibility(View.VISIBLE);
			two.setOnClickListener(this);
			three.setVisibility(View.VISIBLE);
			threeName.setVisibility(View.VISIBLE);
			three.setOnClickListener(this);
			four.setVisibility(View.VISIBLE);
			fourName.setVisibility(View.VISIBLE);
			four.setOnClickListener(this);
			five.setVisibility(View.VISIBLE);
			fiveName.setVisibility(View.VISIBLE);
			five.setOnClickListener(this);
			break;
		}
		// The lower half has two states: a non-empty newdyna list shows the list under its title,
		// while a null or empty list shows the placeholder text and line instead.
		if (familys.data.newdyna != null) {
			if (familys.data.newdyna.size() > 0) {
				remind.setVisibility(View.INVISIBLE);
				listView.setVisibility(View.VISIBLE);
				nullData.setVisibility(View.INVISIBLE);
				// Hands the new list to the adapter; the list view itself was set up in
				// onCreateView.
				adapter.refesh(familys.data.newdyna);
				line.setVisibility(View.INVISIBLE);
				haveData.setVisibility(View.VISIBLE);
				// The decorative line reappears under short lists; for example, two entries show
				// the list and the line, while three or more show the list alone.
				if (familys.data.newdyna.size() < 3) {
					line.setVisibility(View.VISIBLE);
				}
			} else {
				// 显示没数据显示长线
				line.setVisibility(View.VISIBLE);
				nullData.setVisibility(View.VISIBLE);
				remind.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				haveData.setVisibility(View.INVISIBLE);

				// The placeholder depends on the relatives, not the updates: with none linked it
				// prompts the user to link one, otherwise it suggests calling a relative and hides
				// remind.
				if (familys.data.family == null || familys.data.family.size() < 1) {
					nullData.setText("关联亲友账号成功后\r\n亲友的体征数据会及时显示在这里");
				} else {
					nullData.setText("暂时没有亲友的体征数据\r\n现在就打一个亲友电话吧!");
					remind.setVisibility(View.INVISIBLE);
				}
			}
		} else {
			// 显示没有数据显示长线
			line.setVisibility(View.VISIBLE);
			// Same layout as the empty-list branch above, used when the server sends no newdyna
			// list at all.
			nullData.setVisibility(View.VISIBLE);
			remind.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			haveData.setVisibility(View.INVISIBLE);

			if (familys.data.family == null || familys.data.family.size() < 1) {
				nullData.setText("关联亲友账号成功后\r\n亲友的体征数据会及时显示在这里");
			} else {
				nullData.setText("暂时没有亲友的体征数据\r\n现在就打一个亲友电话吧!");
				remind.setVisibility(View.INVISIBLE);
			}
		}
		// Stored only after the views are updated, and onClick reads this entity for every later
		// click.
		this.newDyna = familys;
		// Exactly five relatives switch the add button to its disabled-looking drawable; any other
		// count, including more than five, gets the normal one.
		if (newDyna.data.family != null && newDyna.data.family.size() == 5) {
			img.setBackgroundResource(R.drawable.add_family_d);
		} else {
			img.setBackgroundResource(R.drawable.btn_add_family_clicked);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.addfamiliy:// 关联亲友
			// At five or more relatives the add page is not opened and a toast names the limit;
			// the statistics event below is recorded in either case.
			if (newDyna != null && newDyna.data.family != null
					&& newDyna.data.family.size() >= 5) {
				img.setBackgroundResource(R.drawable.add_family_d);
				Toast.makeText(getActivity(), "最多关联五位亲友", Toast.LENGTH_SHORT)
						.show();
			} else {
				Intent intent = new Intent(getActivity(),
						AttentionFamliyActivity.class);
				startActivity(intent);
			}
			// 百度数据统计
			StatService.onEvent(getActivity(), "QinQing_Add",
					LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			break;
		case R.id.family_one_imageview:
			// intent and archiveUrl are declared in this case, and because a switch body is one
			// scope, the later cases assign to them again.
			Intent intent = new Intent(getActivity(), CommonWebActivity.class);
			// Slot N opens the archive URL of list entry N-1. Listeners are attached only to slots
			// filled by setMember, and setMember stores newDyna, so the entry exists when the slot
			// is clicked.
			String archiveUrl = newDyna.data.family.get(0).archiveUrl;
			intent.putExtra("title", "TA的健康档案");
			intent.putExtra("url", archiveUrl);
			// The web screen gets a title, the archive URL, a title bar and no share option.
			intent.putExtra("hasTitle", true);
			intent.putExtra("share", false);
			startActivity(intent);
			// 百度数据统计
			StatService.onEvent(getActivity(), "QinYou_DangAn",
					LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			break;
		case R.id.family_two_imageview:// 二个亲友
			intent = new Intent(getActivity(), CommonWebActivity.class);
			archiveUrl = newDyna.data.family.get(1).archiveUrl;
			intent.putExtra("title", "TA的健康档案");
			intent.putExtra("url", archiveUrl);
			intent.putExtra("hasTitle", true);
			intent.putExtra("share", false);
			startActivity(intent);
			// 百度数据统计
			StatService.onEvent(getActivity(), "QinYou_DangAn",
					LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			break;
		case R.id.family_three_imageview:// 三个亲友
			intent = new Intent(getActivity(), CommonWebActivity.class);
			archiveUrl = newDyna.data.family.get(2).archiveUrl;
			intent.putExtra("title", "TA的健康档案");
			intent.putExtra("url", archiveUrl);
			intent.putExtra("hasTitle", true);
			intent.putExtra("share", false);
			startActivity(intent);
			// 百度数据统计
			StatService.onEvent(getActivity(), "QinYou_DangAn",
					LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			break;
		case R.id.family_four_imageview:// 四个亲友
			intent = new Intent(getActivity(), CommonWebActivity.class);
			archiveUrl = newDyna.data.family.get(3).archiveUrl;
			intent.putExtra("title", "TA的健康档案");
			intent.putExtra("url", archiveUrl);
			intent.putExtra("hasTitle", true);
			intent.putExtra("share", false);
			startActivity(intent);
			// 百度数据统计
			StatService.onEvent(getActivity(), "QinYou_DangAn",
					LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			break;
		case R.id.family_five_imageview:// 五个亲友
			intent = new Intent(getActivity(), CommonWebActivity.class);
			archiveUrl = newDyna.data.family.get(4).archiveUrl;
			intent.putExtra("title", "TA的健康档案");
			intent.putExtra("url", archiveUrl);
			intent.putExtra("hasTitle", true);
			intent.putExtra("share", false);
			startActivity(intent);
			// 百度数据统计
			StatService.onEvent(getActivity(), "QinYou_DangAn",
					LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			break;
		case R.id.set_attention:// 亲情设置
			intent = new Intent(getActivity(), SetAttentionFamilyActivity.class);
			// The loaded data object goes along as a Serializable under "data"; before anything is
			// loaded, the settings screen starts with no extras.
			if (newDyna != null && newDyna.data != null) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("data", newDyna.data);
				intent.putExtras(bundle);
			}
			startActivity(intent);
			// 百度数据统计
			StatService.onEvent(getActivity(), "QinQing_GuanZhu",
					LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			break;
		case R.id.bind_device:// 设备绑定
			// Device binding and member management open without extras; each records its own
			// statistics event.
			intent = new Intent(getActivity(), DeviceRecodeActivity.class);
			startActivity(intent);
			// 百度数据统计
			StatService.onEvent(getActivity(), "QinQing_BangDing",
					LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			break;
		case R.id.manager_member:// 成员管理
			intent = new Intent(getActivity(), ManagerFamilyActivity.class);
			startActivity(intent);
			// 百度数据统计
			StatService.onEvent(getActivity(), "QinQing_QinYou",
					LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
			break;
		}
	}

	@Override
	public void onMainFamiliesFragmentFailed(int errorCode, String msg) {
		// Any non-empty message is shown, including the network error text sent with code -1.
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
		// Only code 17 resets the screen; every other code leaves the current avatars and list as
		// they are.
		if (errorCode == 17) {
			// Clearing the cache and newDyna stops the next onCreateView and onClick from using
			// stale relatives.
			acache.clear();
			newDyna = null;
			img.setBackgroundResource(R.drawable.btn_add_family_clicked);
			remind.setVisibility(View.VISIBLE);
			haveData.setVisibility(View.INVISIBLE);
			two.setVisibility(View.INVISIBLE);
			twoName.setVisibility(View.INVISIBLE);
			three.setVisibility(View.INVISIBLE);
			threeName.setVisibility(View.INVISIBLE);
			four.setVisibility(View.INVISIBLE);
			fourName.setVisibility(View.INVISIBLE);
			five.setVisibility(View.INVISIBLE);
			fiveName.setVisibility(View.INVISIBLE);
			one.setVisibility(View.INVISIBLE);
			oneName.setVisibility(View.INVISIBLE);
			listView.setVisibility(View.GONE);
			// Mirrors setMember's no-data state for a list without relatives: all slots are hidden
			// and the placeholder prompts the user to link a relative.
			nullData.setVisibility(View.VISIBLE);
			line.setVisibility(View.VISIBLE);
			nullData.setText("关联亲友账号成功后\r\n亲友的体征数据会及时显示在这里");
		}
	}

	@Override
	public void onMainFamiliesFragmentSuccess(FamiliesListEntity result) {
		// An empty or null relative list clears the cache instead of storing it, so the next start
		// shows the layout's default state until a fetch returns.
		if (result.data.family != null && result.data.family.size() != 0) {
			acache.put("result", result);
		} else {
			acache.clear();
		}
		// The views are redrawn from every successful result, whether or not it was cached.
		setMember(result);
	}

	/**
	 * Puts the loaded bitmap into the view given to the constructor; the other three callbacks do
	 * nothing.
	 */
	class MyImageLoaderListener implements ImageLoadingListener {
		/**
		 * This field shadows the fragment's img, so the listener only touches the view it was
		 * built with.
		 */
		ImageView img = null;

		public MyImageLoaderListener(ImageView img) {
			this.img = img;
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
		}

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
			img.setImageBitmap(loadedImage);
		}

		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
		}

		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}
	}

}
