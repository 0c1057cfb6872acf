/*
 * Shows one topic and its replies in a pull-to-refresh list, and lets a logged-in user like,
 * collect, reply to, delete or report the topic and its replies. User actions and list pulls call
 * logic singletons, and every result comes back through the observer callbacks this activity
 * implements, which then update the adapter, the list mode and the bottom bar. The flag
 * isRefreshAction is set before each page request and decides whether the answer replaces the
 * header and rows or is appended to them, while currentPageCount and totalPageCount decide when
 * pulling from the end stops. The like and collect results are kept in fields so that later header
 * rebinds show them instead of the server flags. Observers must be registered before the first
 * request and are removed in finish() and onDestroy().
 */
package com.vellator.lovehealth.subject;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.xutil.task.ForeTask;

import com.baidu.mobstat.StatService;
import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.LoveHealthConstant;
import com.vellator.lovehealth.R;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.entity.TopicReplyListEntity;
import com.vellator.lovehealth.entity.TopicReplyListItem;
import com.vellator.lovehealth.entity.TopicReplyListItem.TopicDetail;
import com.vellator.lovehealth.entity.TopicReplyListItem.TopicReplyDetail;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.DialogSelectInterface;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.healthConsult.ui.PhotoImageViewActivity;
import com.vellator.lovehealth.setting.LoginActivity;
import com.vellator.lovehealth.view.CircleImageView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.view.InputBoxPicker;
import com.vellator.lovehealth.view.ListViewPicker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Description:话题详情
 */
public class TopicDetailActivity extends BaseActivity implements
		View.OnClickListener, TopicDetailObserver, DeleteTopicObserver,
		DeleteTopicReplyObserver, BusinessRevokeObserver, TopicReplyObserver,
		BusinessClickObserver, AdapterView.OnItemClickListener {
	/**
	 * Hosts the reply list; its mode is switched between BOTH and PULL_FROM_START to allow or stop
	 * loading more pages.
	 */
	private PullToRefreshListView mPullToRefreshListView;
	private ListView listView;
	private TopicReplyAdapter listViewAdapter;
	/**
	 * Cached response for this topic id taken from APPCache, used only to fill the list before the
	 * first network answer.
	 */
	private TopicReplyListEntity myTopicReplyListEntity;
	private int smallImageWidth;
	private int smallImageHeight;
	private int bigImageHeight;
	private LinearLayout mGoodCntLayout;
	private LinearLayout mCollectCntLayout;
	private LinearLayout mReplyLayout;
	/**
	 * Page count reported by the last answer to a refresh or load-more request; compared with
	 * currentPageCount to stop load-more.
	 */
	private int totalPageCount;
	/**
	 * Number of pages already in the adapter: 0 before any load, reset to 1 by each refresh, and
	 * raised by one per appended page, so the next load-more asks for currentPageCount + 1.
	 */
	private int currentPageCount;
	/**
	 * Lets the BusinessClick request go out once per screen instance; every place that sends it
	 * sets this to false right after.
	 */
	private Boolean isFromForePage = true;
	/**
	 * Read by the header row to show or hide the "no replies" text, so it must be set before the
	 * adapter rebinds.
	 */
	private Boolean isHasReply = false;
	/**
	 * Page number of the last load-more request; onGetTopicDetailSucc compares it with 1 to tell a
	 * first-page answer from a later one.
	 */
	private int mPageOne = 1;
	/**
	 * True when the pending detail request should replace the header and rows, false when its rows
	 * are appended; it is set right before each request.
	 */
	private boolean isRefreshAction;
	/**
	 * Report reason picked in the reason dialog: true for the first radio button, false for the
	 * second; reset to true each time the dialog opens.
	 */
	private Boolean isSelectFirstRadio = true;
	private ImageView mTopicGoodImage;
	private ImageView mTopicCollectImage;
	private TextView mTopicGoodCount;
	private int mTopicID;

	private LinearLayout promptView; // 提示view
	private LinearLayout mLoadingHint = null;
	private LinearLayout mAfterLodingHint = null;
	private ImageView mHintImage = null;
	private TextView mHintTxt = null;
	/**
	 * Like count from the last successful like toggle, parsed from the callback message.
	 */
	private int curGoodCnt = 0;
	/**
	 * 0 until the user toggles like on this screen; after that it holds the last opresult (1 or
	 * 2), which the header binding uses instead of the server's is_praise flag.
	 */
	private int curGoodOpresult = 0;// 状态
	/**
	 * Same rule as curGoodOpresult, but for the collect toggle and the server's is_collect flag.
	 */
	private int curCollectOpresult = 0;
	/**
	 * Read from the "isFromPush" extra; when true, finish() starts MainActivity before closing.
	 */
	private boolean isFromPush ;

	/**
	 * Registers this screen with six logic singletons. The matching removals are in finish() and
	 * onDestroy(), so callbacks stop as soon as finish() runs. A missing "topicId" extra falls
	 * back to 0, and that id is still requested.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic_detail);
		TopicDetailLogic.getInstance().addObserver(this);
		DeleteTopicLogic.getInstance().addObserver(this);
		DeleteTopicReplyLogic.getInstance().addObserver(this);
		BusinessRevokeLogic.getInstance().addObserver(this);
		TopicReplyLogic.getInstance().addObserver(this);
		BusinessClickLogic.getInstance().addObserver(this);
		Intent intent = getIntent();
		mTopicID = intent.getIntExtra("topicId", 0);
		isFromPush = intent.getBooleanExtra("isFromPush", false);
		// Runs after all observers are registered, because it sends a BusinessClick request and
		// schedules the first detail load whose answers come back through those callbacks.
		initialization();
	}

	/**
	 * Binds the views, wires the click handlers, fills the adapter from the cached response if
	 * there is one, sets up pull-to-refresh and schedules the first network load.
	 */
	public void initialization() {
		// Empties the stored input box text; onTopicReplySucc empties it again after a reply is
		// sent.
		APPCache.getInstance().setInputBoxContent("");
		TextView titleLeft = (TextView) findViewById(R.id.btn_title_left);
		TextView titleCenter = (TextView) findViewById(R.id.text_title_center);
		mGoodCntLayout = (LinearLayout) findViewById(R.id.good_cnt_layout);
		mCollectCntLayout = (LinearLayout) findViewById(R.id.collect_cnt_layout);
		mReplyLayout = (LinearLayout) findViewById(R.id.reply_layout);

		mTopicGoodImage = (ImageView) findViewById(R.id.topic_good_image);
		mTopicCollectImage = (ImageView) findViewById(R.id.topic_collect_imgage);
		mTopicGoodCount = (TextView) findViewById(R.id.topic_good_count);
		titleCenter.setText(getResources().getString(R.string.topic_name));
		titleLeft.setOnClickListener(this);
		mGoodCntLayout.setOnClickListener(this);
		mCollectCntLayout.setOnClickListener(this);
		mReplyLayout.setOnClickListener(this);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		smallImageWidth = (int) (outMetrics.widthPixels * 0.21);
		smallImageHeight = smallImageWidth;
		bigImageHeight = (int) (outMetrics.heightPixels * 0.13);
		int imw = (int) (outMetrics.widthPixels * 0.23);

		mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.topic_list);
		listView = mPullToRefreshListView.getRefreshableView();
		// The adapter starts with a null header, so getCount is 0 and the empty view stays visible
		// until a header arrives from the cache or the network.
		listViewAdapter = new TopicReplyAdapter(null,
				new ArrayList<TopicReplyListItem.TopicReplyDetail>());
		this.registerForContextMenu(listView);
		listView.setAdapter(listViewAdapter);

		// With a cached response the header and first page show at once, and currentPageCount
		// becomes 1, so a pull from the end asks for page 2.
		myTopicReplyListEntity = HealthApplication.mAPPCache
				.getTopicDetail(mTopicID);
		if (myTopicReplyListEntity != null) {
			TopicDetail headCache = HealthApplication.mAPPCache
					.getTopicDetail(mTopicID).getData().getSubject();
			// refreshHeader with a non-null subject makes getCount non-zero, which hides the empty
			// view.
			listViewAdapter.refreshHeader(headCache);
			TopicReplyListItem listCache = HealthApplication.mAPPCache
					.getTopicDetail(mTopicID).getData();
			if (listCache != null) {
				listViewAdapter.refreshList(listCache.getData());
				currentPageCount = 1;
			}
		}
		// BOTH lets the user pull from the top and from the end; onGetTopicDetailSucc narrows it
		// to PULL_FROM_START when no further page exists.
		mPullToRefreshListView.setMode(Mode.BOTH);
		mPullToRefreshListView.setBackgroundColor(Color.TRANSPARENT);

		// getLoadingLayoutProxy(false, true) selects only the end loading layout, so these labels
		// apply to the load-more pull; the top layout's last-updated label is set in
		// onGetTopicDetailSucc.
		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setPullLabel(getString(R.string.poll_refresh_down_loadmore));
		mPullToRefreshListView
				.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel(
						getString(R.string.poll_refresh_down_refreshing));
		mPullToRefreshListView
				.getLoadingLayoutProxy(false, true)
				.setReleaseLabel(getString(R.string.poll_refresh_down_release));
		mPullToRefreshListView.getLoadingLayoutProxy(false, true)
				.setLastUpdatedLabel("");

		// A pull from the top asks for page 1 with 10 rows and marks the answer as a replacement;
		// a pull from the end asks for the next page and marks it as an append. For example, after
		// one refresh currentPageCount is 1, so the end pull requests page 2.
		mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						if (refreshView.isHeaderShown()) {
							isRefreshAction = true;
							TopicDetailLogic.getInstance().getTopicDetail(
									mTopicID, 10, 1);
							// Sends the BusinessClick request only if initialization has not
							// already sent it.
							if (isFromForePage) {
								BusinessClickLogic
										.getInstance()
										.getBusinessClick(
												"2",
												String.valueOf(mTopicID),
												1,
												1);
								isFromForePage = false;
							}

						} else {
							isRefreshAction = false;
							// Records the requested page so the success callback knows this answer
							// is not page 1.
							mPageOne = currentPageCount + 1;
							TopicDetailLogic.getInstance().getTopicDetail(
									mTopicID, 10,
									(currentPageCount + 1));
						}
					}
				});
		mPullToRefreshListView
				.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {
						if (mPullToRefreshListView.getMode() == Mode.PULL_FROM_START) {

						}
					}
				});
		mPullToRefreshListView.setOnItemClickListener(this);

		// Used as the list's empty view, so it shows whenever the adapter count is 0;
		// showPromptView switches it between loading, no-data and retry states.
		promptView = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.net_request_prompt, null);
		mPullToRefreshListView.setEmptyView(promptView);
		// The first network load is triggered 500 ms later by the handler, which calls
		// setRefreshing and so reaches the refresh listener.
		mHandler.sendEmptyMessageDelayed(1, 500);
		// Makes the first answer replace any rows filled from the cache.
		isRefreshAction = true;
		// Sends the BusinessClick request for this topic once when the screen opens;
		// onBusinessClickSucc shows any message it returns.
		if (isFromForePage) {// 请求网络
			BusinessClickLogic.getInstance().getBusinessClick(
					"2",
					String.valueOf(mTopicID),
					1,
					1);
			isFromForePage = false;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	@Override
	public void onClick(View v) {
		// The like, collect and reply actions each need a logged-in user; without one they only
		// open LoginActivity and send nothing.
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		// 点赞
		case R.id.good_cnt_layout:
			if (!HealthApplication.mUserCache.isLogined()) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {
				StatService.onEvent(this, "goodclick",
						LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
				// The like and collect requests differ only in the last argument, 1 here and 2 in
				// the collect branch; the new state is shown when onSetGoodSucc or
				// onSetCollectSucc runs.
				BusinessRevokeLogic.getInstance().getBusinessRevoke(
						"2",
						String.valueOf(mTopicID),
						1);
			}
			break;
		// 收藏
		case R.id.collect_cnt_layout:
			if (!HealthApplication.mUserCache.isLogined()) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {
				StatService.onEvent(this, "markclick",
						LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
				BusinessRevokeLogic.getInstance().getBusinessRevoke(
						"2",
						String.valueOf(mTopicID),
						2);
			}
			break;
		// 评论
		case R.id.reply_layout:
			if (!HealthApplication.mUserCache.isLogined()) {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivity(intent);
			} else {
				// The send listener checks the text: fewer than 2 characters after trimming, or
				// more than 250 characters untrimmed, only shows a toast and leaves the picker
				// open. For example, " a " trims to 1 character and is rejected, and 251
				// characters are rejected.
				final InputBoxPicker picker = new InputBoxPicker(
						TopicDetailActivity.this);
				picker.setSendDataListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// setReplyDataInit runs before getmReplyData, so the text is read only
						// after that call.
						picker.setReplyDataInit();
						String temp = picker.getmReplyData();
						if (temp.trim().length() < 2) {
							Toast.makeText(
									TopicDetailActivity.this,
									getResources().getString(
											R.string.reply_count_least_two),
									Toast.LENGTH_SHORT).show();
							return;
						} else if (temp.length() > 250) {
							Toast.makeText(
									TopicDetailActivity.this,
									getResources().getString(
											R.string.reply_count_no_more),
									Toast.LENGTH_SHORT).show();
							return;
						} else {
							Date dt = new Date();
							String nowTime = new SimpleDateFormat(
									"yyyyMMddHHmmss").format(dt);
							String s = "";
							if (HealthApplication.mUserCache.isLogined()) {
								s = nowTime
										+ UserCache.getInstance().getUserId();
							}
							StatService.onEvent(
									TopicDetailActivity.this,
									"subjectreplyclick",
									LoveHealthConstant.BaiduMobAd_CHANNEL, 1);
							// 提交评论
							HaloToast.showNewWaitDialog(
									TopicDetailActivity.this, false,
									getResources().getString(
											R.string.login_wait));
							// The topic id is passed as both of the first two arguments and the
							// last argument is null.
							TopicReplyLogic.getInstance().getTopicReply(
									String.valueOf(mTopicID),
									String.valueOf(mTopicID), temp, null);

							picker.dismiss();
						}

					}
				});
				picker.show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获取话题详情成功
	 */
	@Override
	public void onGetTopicDetailSucc(TopicReplyListEntity result) {
		// A null subject only switches the empty view to its no-data state; the rest of the answer
		// is still processed.
		if (result.getData().getSubject() == null) {
			showPromptView(false, getResources().getString(R.string.temp_no_data),
					1);
		}
		// For a refresh or a page-1 answer, replies count as present only if the reply list is
		// non-null; any later page keeps the value true.
		if (mPageOne == 1 || isRefreshAction) {
			if (result.getData().getData() == null) {
				isHasReply = false;
			} else {
				isHasReply = true;
			}
		} else {
			isHasReply = true;
		}
		// Ends the spinner for whichever end started the request.
		mPullToRefreshListView.onRefreshComplete();
		totalPageCount = result.getData().getPagecount();
		// On refresh the header and rows are replaced, the page counter goes back to 1, and the
		// top layout gets the current date and time as its last-updated label.
		if (isRefreshAction) {
			listViewAdapter.refreshHeader(result.getData().getSubject());
			listViewAdapter.refreshList(result.getData().getData());
			currentPageCount = 1;
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			mPullToRefreshListView.getLoadingLayoutProxy(true, false)
					.setLastUpdatedLabel(label);

			// The mode is chosen from the server's page and item counts. With pagecount 0, or
			// pagecount 1 and a count below 11, only the top pull stays; otherwise, for example
			// with pagecount 3, both ends stay active.
			if (totalPageCount == 0) {
				mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
			} else if (totalPageCount == 1
					&& result.getData().getCount() < 11) {
				mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
			} else {
				mPullToRefreshListView.setMode(Mode.BOTH);
			}
		} else {
			// Append branch: a null page adds nothing, but the counter still advances. For
			// example, with totalPageCount 3, page 2 leaves currentPageCount at 2 and both pulls
			// active, and page 3 makes it 3, which disables the end pull.
			if (result.getData().getData() != null)
				listViewAdapter.add(result.getData().getData());
			currentPageCount++;
			if (currentPageCount >= totalPageCount) {
				mPullToRefreshListView.setMode(Mode.PULL_FROM_START);
			}
		}
	}

	/**
	 * 获取话题详情失败
	 */
	@Override
	public void onGetTopicDetailFailed(int errorCode, String msg) {
		// The spinner is stopped first so the list can be pulled again whatever the error.
		mPullToRefreshListView.onRefreshComplete();

		// Error code 17 empties the adapter (a null header makes the count 0), resets paging to 0
		// with both pulls allowed, and shows the no-data prompt. Code 86 shows the message as
		// plain loading text without a progress bar, and only if the message is non-empty. Any
		// other code shows the tap-to-retry prompt.
		if (errorCode == 17) {
			Toast.makeText(TopicDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
			listViewAdapter.clear();
			mPullToRefreshListView.setMode(Mode.BOTH);
			currentPageCount = 0;
			showPromptView(false, getResources().getString(R.string.temp_no_data),
					1);
		} else if (errorCode == 86) {
			if (!TextUtils.isEmpty(msg)) {
				showPromptView(false, msg, 0);
			}
		} else {
			showPromptView(false, getResources().getString(R.string.req_fail_click_refresh),
					2);
		}
	}

	/**
	 * 删除评论成功
	 */
	@Override
	public void onDeleteTopicReplySucc(String token, String msg) {
		// Reloads page 1 as a replacement so the deleted reply leaves the list.
		isRefreshAction = true;
		TopicDetailLogic.getInstance().getTopicDetail(mTopicID,
				10, 1);
		Toast.makeText(this, getString(R.string.topic_reply_delete_succ),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 删除评论失败
	 */
	@Override
	public void onDeleteTopicReplyFail(int errorCode, String msg) {
		// 0 is the value of RESULT_CANCELED.
		setResult(0);
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 删除话题成功
	 */
	@Override
	public void onDeleteTopicSucc(String token, String msg) {
		// The reload is sent, but finish() then removes the observers, so this screen does not
		// receive its answer.
		isRefreshAction = true;
		TopicDetailLogic.getInstance().getTopicDetail(mTopicID,
				10, 1);
		Toast.makeText(this, getString(R.string.topic_delete_succ),
				Toast.LENGTH_SHORT).show();
		// RESULT_OK tells the caller that the topic was deleted.
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * 删除话题失败
	 */
	@Override
	public void onDeleteTopicFail(int errorCode, String msg) {
		setResult(0);
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onSetGoodSucc(final int opresult, final String msg) {
		// opresult 1 marks the topic as liked and 2 as no longer liked; in both cases msg carries
		// the new count, which is shown as is.
		if (opresult == 1) {
			Toast.makeText(TopicDetailActivity.this,
					getResources().getString(R.string.topic_been_good),
					Toast.LENGTH_SHORT).show();
			mTopicGoodImage.setImageResource(R.drawable.topic_good);
			new ForeTask(true) {
				@Override
				public void onFore() {
					mTopicGoodCount.setText(msg + "");
				}
			};

		} else if (opresult == 2) {
			Toast.makeText(TopicDetailActivity.this,
					getResources().getString(R.string.topic_been_good_cancel),
					Toast.LENGTH_SHORT).show();
			mTopicGoodImage.setImageResource(R.drawable.topic_good_init);
			new ForeTask(true) {
				@Override
				public void onFore() {
					mTopicGoodCount.setText(msg + "");
				}
			};
		}
		// msg must be a decimal integer, because Integer.parseInt throws on anything else. The
		// stored count and result are then used by the header binding in getView, so a later
		// refresh keeps this state instead of the server's.
		curGoodCnt = Integer.parseInt(msg);
		curGoodOpresult = opresult;
	}

	@Override
	public void onSetGoodFail(int errorCode, String msg) {
		Toast.makeText(TopicDetailActivity.this, msg, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onSetCollectSucc(int opresult, String msg) {

		// opresult 1 shows the collected icon and 2 the plain one; the value is stored even when
		// it is neither, and the header binding then leaves the icon as it is.
		if (opresult == 1) {
			Toast.makeText(TopicDetailActivity.this,
					getResources().getString(R.string.topic_been_collect),
					Toast.LENGTH_SHORT).show();
			mTopicCollectImage.setImageResource(R.drawable.topic_collected);
		} else if (opresult == 2) {
			Toast.makeText(
					TopicDetailActivity.this,
					getResources().getString(R.string.topic_been_collect_cancel),
					Toast.LENGTH_SHORT).show();
			mTopicCollectImage.setImageResource(R.drawable.topic_collect);
		}
		curCollectOpresult = opresult;
	}

	@Override
	public void onSetCollectFail(int errorCode, String msg) {
		Toast.makeText(TopicDetailActivity.this, msg, Toast.LENGTH_SHORT)
				.show();

	}

	/**
	 * 评论成功
	 */
	@Override
	public void onTopicReplySucc(String token, String msg) {
		// Closes the wait dialog opened when the reply was sent, then shows the server's message
		// or a default one if it is empty.
		HaloToast.dismissWaitDialog();
		if (TextUtils.isEmpty(msg)) {
			Toast.makeText(TopicDetailActivity.this,
					getResources().getString(R.string.topic_reply_succ),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(TopicDetailActivity.this,
					msg, Toast.LENGTH_SHORT).show();
		}
		// Reloads page 1 as a replacement so the new reply and the updated reply count appear.
		isRefreshAction = true;
		TopicDetailLogic.getInstance().getTopicDetail(mTopicID,
				10, 1);
		APPCache.getInstance().setInputBoxContent("");
	}

	/**
	 * 评论失败
	 */
	@Override
	public void onTopicReplyFail(int errorCode, String msg) {
		// The reply text is not cleared here, so the stored input content is kept after a failed
		// send.
		HaloToast.dismissWaitDialog();
		Toast.makeText(TopicDetailActivity.this, msg, Toast.LENGTH_SHORT)
				.show();

	}

	/**
	 * Observers are removed here as well as in onDestroy(), so any callback arriving after
	 * finish() no longer reaches this screen.
	 */
	@Override
	public void finish() {
		removeObservers();
		// A screen opened from a push returns to MainActivity: FLAG_ACTIVITY_CLEAR_TOP removes
		// activities above an existing MainActivity, and FLAG_ACTIVITY_NEW_TASK lets it start as a
		// task.
		if (isFromPush) {
			Intent i = new Intent(TopicDetailActivity.this,MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// Repeats the removal for the case where the activity is destroyed without finish() being
		// called.
		removeObservers();
		super.onDestroy();
	}

	/**
	 * Unregisters from the same six singletons that onCreate registers with.
	 */
	private void removeObservers() {
		TopicDetailLogic.getInstance().removeObserver(this);
		DeleteTopicLogic.getInstance().removeObserver(this);
		DeleteTopicReplyLogic.getInstance().removeObserver(this);
		BusinessRevokeLogic.getInstance().removeObserver(this);
		TopicReplyLogic.getInstance().removeObserver(this);
		BusinessClickLogic.getInstance().removeObserver(this);
	}

	/**
	 * One holder type serves both row layouts; the header fills every field, while reply rows fill
	 * only head image, nickname, dot, time, content, separator line and VIP badge.
	 */
	private class ViewHolder {
		public TextView mContent;
		public TextView mReplyTxt;
		public CircleImageView mHeadImage;
		public TextView mNickname;
		public ImageView mDot;
		public TextView mTime;
		public LinearLayout mReplyLayout;
		public TextView mReplyCnt;
		public TextView mTopicTitle;
		public ImageView mTopicImage;
		public View mFillLineView;
		public View mNoFillLineView;
		public TextView mNoTopicReply;
		public ImageView mIsVip;
	}

	/**
	 * 话题回复的适配器
	 */
	public class TopicReplyAdapter extends BaseAdapter {
		/**
		 * Position 0 is the header row whenever a header is set; every other position is a reply.
		 */
		private final int TYPE_NORMAL = 1;
		private final int TYPE_HEAD = 0;
		private TopicDetail mHeader = new TopicDetail();
		/**
		 * Holds the list passed in by reference: refreshList swaps it for the given list and add()
		 * appends to it.
		 */
		private ArrayList<TopicReplyDetail> mList;

		public TopicReplyAdapter(TopicDetail topicDetail,
				ArrayList<TopicReplyDetail> arrayList) {
			mHeader = topicDetail;
			mList = arrayList;
		}

		/**
		 * Passing null empties the list view, because getCount returns 0 without a header.
		 */
		public void refreshHeader(TopicDetail header) {
			mHeader = null;
			mHeader = header;
			notifyDataSetChanged();
		}

		/**
		 * Clears the old list before taking the new one. A null argument leaves mList null, after
		 * which getCount returns 1 (the header only) and add() changes nothing.
		 */
		public void refreshList(ArrayList<TopicReplyDetail> list) {
			if (mList != null) {
				mList.clear();
			}
			mList = list;
			notifyDataSetChanged();
		}

		/**
		 * Does nothing to the rows when mList is null, but still notifies the list.
		 */
		public void add(ArrayList<TopicReplyDetail> list) {
			if (mList != null) {
				mList.addAll(list);
			}
			notifyDataSetChanged();
		}

		/**
		 * Clearing the header makes getCount 0, so the empty view shows again.
		 */
		public void clear() {
			mHeader = null;
			if (mList != null) {
				mList.clear();
			}
			notifyDataSetChanged();
		}

		@Override
		public int getItemViewType(int position) {
			int type = TYPE_NORMAL;
			if (position == 0 && mHeader != null) {
				type = TYPE_HEAD;
			}
			return type;
		}

		@Override
		public int getViewTypeCount() {
			return 2;
		}

		/**
		 * Returns 0 without a header, even if replies are held; otherwise replies plus one. For
		 * example, a header with 10 replies gives 11, and a header with a null list gives
		 * TYPE_HEAD + 1, which is 1.
		 */
		@Override
		public int getCount() {
			return mHeader == null ? 0 : (mList != null ? mList.size() + 1
					: TYPE_HEAD + 1);
		}

		/**
		 * With a header, position n greater than 0 maps to reply n - 1. The last branch applies
		 * only when the header is null, and then getCount is 0.
		 */
		@Override
		public Object getItem(int position) {
			return (position == 0 && mHeader != null ? mHeader
					: (position != 0 && mHeader != null ? mList
							.get(position - 1) : mList.get(position)));
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * getViewTypeCount returns 2, so a recycled convertView always matches this position's
		 * type and its tag holds the holder of that layout.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder headerViewHolder = null;
			ViewHolder normalViewHolder = null;

			int type = getItemViewType(position);
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater
						.from(TopicDetailActivity.this);
				switch (type) {
				case TYPE_HEAD:
					convertView = inflater.inflate(
							R.layout.topic_detail_head_item, null);
					headerViewHolder = new ViewHolder();
					headerViewHolder.mHeadImage = (CircleImageView) convertView
							.findViewById(R.id.userinfo_header);
					headerViewHolder.mNickname = (TextView) convertView
							.findViewById(R.id.nickname);
					headerViewHolder.mDot = (ImageView) convertView
							.findViewById(R.id.topic_more);
					headerViewHolder.mTime = (TextView) convertView
							.findViewById(R.id.sendtime);
					headerViewHolder.mReplyLayout = (LinearLayout) convertView
							.findViewById(R.id.replycnt_layout);
					headerViewHolder.mReplyCnt = (TextView) convertView
							.findViewById(R.id.tv_reply_count);
					headerViewHolder.mTopicTitle = (TextView) convertView
							.findViewById(R.id.tv_title);
					headerViewHolder.mTopicImage = (ImageView) convertView
							.findViewById(R.id.topic_image);
					headerViewHolder.mContent = (TextView) convertView
							.findViewById(R.id.tv_content);
					headerViewHolder.mReplyTxt = (TextView) convertView
							.findViewById(R.id.tv_reply_txt);
					headerViewHolder.mNoFillLineView = convertView
							.findViewById(R.id.no_fill_line);
					headerViewHolder.mFillLineView = convertView
							.findViewById(R.id.fill_line);
					headerViewHolder.mNoTopicReply = (TextView) convertView
							.findViewById(R.id.no_topic_reply_data);
					headerViewHolder.mIsVip = (ImageView) convertView
							.findViewById(R.id.is_vip);
					convertView.setTag(headerViewHolder);
					break;
				case TYPE_NORMAL:
					convertView = inflater.inflate(
							R.layout.topic_detail_list_item, null);
					// Padding is given in raw pixels, not dp.
					convertView.setPadding(15, 10, 15, 0);
					normalViewHolder = new ViewHolder();
					normalViewHolder.mHeadImage = (CircleImageView) convertView
							.findViewById(R.id.userinfo_header);
					normalViewHolder.mNickname = (TextView) convertView
							.findViewById(R.id.nickname);
					normalViewHolder.mDot = (ImageView) convertView
							.findViewById(R.id.topic_more);
					normalViewHolder.mTime = (TextView) convertView
							.findViewById(R.id.sendtime);
					normalViewHolder.mContent = (TextView) convertView
							.findViewById(R.id.tv_content);
					normalViewHolder.mNoFillLineView = convertView
							.findViewById(R.id.no_fill_line);
					normalViewHolder.mIsVip = (ImageView) convertView
							.findViewById(R.id.is_vip);
					convertView.setTag(normalViewHolder);
					break;
				}
			} else {
				switch (type) {
				case TYPE_HEAD:
					headerViewHolder = (ViewHolder) convertView.getTag();
					break;
				case TYPE_NORMAL:
					normalViewHolder = (ViewHolder) convertView.getTag();
					break;
				}
			}
			switch (type) {
			case TYPE_HEAD:
				final TopicDetail item2 = (TopicDetail) getItem(position);
				// VIP flag 2 shows the member badge, 3 shows the super badge, and any other value,
				// 1 included, hides it while keeping its space.
				if (item2.getVipFlag() == 1) {
					headerViewHolder.mIsVip.setVisibility(View.INVISIBLE);
				} else if (item2.getVipFlag() == 2) {
					headerViewHolder.mIsVip.setVisibility(View.VISIBLE);
					headerViewHolder.mIsVip
							.setImageResource(R.drawable.member_vip);
				} else if (item2.getVipFlag() == 3) {
					headerViewHolder.mIsVip.setVisibility(View.VISIBLE);
					headerViewHolder.mIsVip
							.setImageResource(R.drawable.member_super);
				} else
					headerViewHolder.mIsVip.setVisibility(View.INVISIBLE);
				if (item2.getHead() != null)
					ImageLoader.getInstance().displayImage(item2.getHead(),
							headerViewHolder.mHeadImage);
				if (item2.getCreate_user() != null) {
					// Names longer than 12 characters are cut to their first 12 and get "..."
					// appended; for example, a 15-character name shows 12 characters plus the
					// dots.
					if (item2.getCreate_user().length() > 12) {
						String tempUserNickName = item2.getCreate_user()
								.substring(0, 12);
						headerViewHolder.mNickname.setText(tempUserNickName
								+ "...");
					} else
						headerViewHolder.mNickname
								.setText(item2.getCreate_user());
				}

				// The topic's creator gets a one-item menu that deletes the topic; anyone else
				// gets a one-item menu that opens the report-reason dialog. The dot is visible in
				// both cases.
				if (item2.getIs_create() == 1) {
					headerViewHolder.mDot.setVisibility(View.VISIBLE);
					headerViewHolder.mDot
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									final ListViewPicker picker = new ListViewPicker(
											new String[] { getResources()
													.getString(
															R.string.str_delete) },
											TopicDetailActivity.this);
									picker.setCancelListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											picker.dismiss();
										}
									});
									picker.setOnSelectListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> listView,
												View listItemView,
												int position, long id) {
											StatService
													.onEvent(
															TopicDetailActivity.this,
															"deletesubjectclick",
															LoveHealthConstant.BaiduMobAd_CHANNEL,
															1);
											DeleteTopicLogic
													.getInstance()
													.deleteTopic(
															String.valueOf(mTopicID));
											picker.dismiss();
										}
									});
									picker.show();
								}
							});
				} else {
					headerViewHolder.mDot.setVisibility(View.VISIBLE);
					headerViewHolder.mDot
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									final ListViewPicker picker = new ListViewPicker(
											new String[] { getResources()
													.getString(R.string.report) },
											TopicDetailActivity.this);
									picker.setCancelListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											picker.dismiss();
										}
									});
									picker.setOnSelectListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> listView,
												View listItemView,
												int position, long id) {
											// The first reason is the default because no radio
											// callback may run before OK is pressed.
											isSelectFirstRadio = true;
											HaloToast
													.showSelectNewDialog(
															TopicDetailActivity.this,
															getResources()
																	.getString(
																			R.string.reason),
															new String[] {
																	getResources()
																			.getString(
																					R.string.bad_info),
																	getResources()
																			.getString(
																					R.string.ad_info) },
															getResources()
																	.getString(
																			R.string.str_ok),
															getResources()
																	.getString(
																			R.string.str_cancel),
															new DialogSelectInterface() {
																@Override
																public void onSecondRadioListener(
																		AlertDialog dialog) {
																	isSelectFirstRadio = false;

																}

																@Override
																public void onOkListener(
																		AlertDialog dialog) {
																	// For the topic the second argument is 1, and the
																	// third is 1 for the first reason or 2 for the
																	// second; the answer arrives in
																	// onGetIiiegalReportSucc or onGetIiiegalReportFail.
																	if (isSelectFirstRadio) {
																		TopicDetailLogic
																				.getInstance()
																				.getIiiegalReport(
																						String.valueOf(item2
																								.getId()),
																						1,
																						1);
																	} else {
																		TopicDetailLogic
																				.getInstance()
																				.getIiiegalReport(
																						String.valueOf(item2
																								.getId()),
																						1,
																						2);
																	}
																	dialog.dismiss();
																}

																@Override
																public void onFirstRadioListener(
																		AlertDialog dialog) {
																	isSelectFirstRadio = true;

																}

																@Override
																public void onCancleListener(
																		AlertDialog dialog) {
																	dialog.dismiss();
																}
															});
											picker.dismiss();
										}
									});
									picker.show();

								}
							});

				}
				// These bottom-bar views belong to the activity, not the row, and are updated on
				// each header bind. Until the user toggles like here (curGoodOpresult 0), the
				// server's is_praise and goodcnt are shown; after that, the stored result and
				// curGoodCnt are shown.
				if (curGoodOpresult == 0) {
					if (item2.getIs_praise() == 1) {
						mTopicGoodImage.setImageResource(R.drawable.topic_good);

					} else
						mTopicGoodImage
								.setImageResource(R.drawable.topic_good_init);
					new ForeTask(true) {
						@Override
						public void onFore() {
							mTopicGoodCount.setText(item2.getGoodcnt() + "");
						}
					};

				} else if (curGoodOpresult == 1) {
					mTopicGoodImage.setImageResource(R.drawable.topic_good);
					new ForeTask(true) {
						@Override
						public void onFore() {
							mTopicGoodCount.setText("" + curGoodCnt);
						}
					};

				} else if (curGoodOpresult == 2) {
					mTopicGoodImage
							.setImageResource(R.drawable.topic_good_init);
					new ForeTask(true) {
						@Override
						public void onFore() {
							mTopicGoodCount.setText("" + curGoodCnt);
						}
					};
				}

				// Collect follows the same rule: the server flag until the first toggle, then the
				// stored result.
				if (curCollectOpresult == 0) {
					if (item2.getIs_collect() == 1)
						mTopicCollectImage
								.setImageResource(R.drawable.topic_collected);
					else
						mTopicCollectImage
								.setImageResource(R.drawable.topic_collect);
				} else if (curCollectOpresult == 1) {
					mTopicCollectImage
							.setImageResource(R.drawable.topic_collected);
				} else if (curCollectOpresult == 2) {
					mTopicCollectImage
							.setImageResource(R.drawable.topic_collect);
				}
				headerViewHolder.mTime.setText(item2.getCreate_time());
				headerViewHolder.mReplyLayout.setVisibility(View.VISIBLE);
				headerViewHolder.mReplyCnt.setText(item2.getDiscusscnt() + "");
				headerViewHolder.mTopicTitle.setVisibility(View.VISIBLE);
				headerViewHolder.mTopicTitle.setText(item2.getTitle());

				// The topic picture is sized to 23 % of the screen width and 13 % of its height;
				// on a 1080 × 1920 screen that is 248 × 249 px. Tapping it opens
				// PhotoImageViewActivity with the picture address in the "url" extra.
				if (item2.getPic() != null) {
					headerViewHolder.mTopicImage.setVisibility(View.VISIBLE);
					headerViewHolder.mTopicImage
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(
											TopicDetailActivity.this,
											PhotoImageViewActivity.class);
									intent.putExtra("url", item2.getPic());
									startActivity(intent);
								}
							});
					ViewGroup.LayoutParams para;
					para = headerViewHolder.mTopicImage.getLayoutParams();
					WindowManager wm = (WindowManager) TopicDetailActivity.this
							.getSystemService(Context.WINDOW_SERVICE);
					DisplayMetrics outMetrics = new DisplayMetrics();
					wm.getDefaultDisplay().getMetrics(outMetrics);
					para.width = (int) (outMetrics.widthPixels * 0.23);
					para.height = (int) (outMetrics.heightPixels * 0.13);
					headerViewHolder.mTopicImage.setLayoutParams(para);
					ImageLoader.getInstance().displayImage(item2.getPic(),
							headerViewHolder.mTopicImage);// 话题图片
				} else {
					headerViewHolder.mTopicImage.setVisibility(View.GONE);
				}
				headerViewHolder.mContent.setText(item2.getContent());// 话题内容
				headerViewHolder.mReplyTxt.setVisibility(View.GONE);
				headerViewHolder.mFillLineView.setVisibility(View.VISIBLE);
				// isHasReply is set in onGetTopicDetailSucc before refreshHeader notifies the
				// list, so the text matches the latest answer.
				if (!isHasReply) {
					headerViewHolder.mNoTopicReply.setVisibility(View.VISIBLE);
				} else {
					headerViewHolder.mNoTopicReply.setVisibility(View.GONE);
				}
				break;
			case TYPE_NORMAL:
				final TopicReplyDetail item = (TopicReplyDetail) getItem(position);
				if (item.getVipFlag() == 1) {
					normalViewHolder.mIsVip.setVisibility(View.INVISIBLE);
				} else if (item.getVipFlag() == 2) {
					normalViewHolder.mIsVip.setVisibility(View.VISIBLE);
					normalViewHolder.mIsVip
							.setImageResource(R.drawable.member_vip);
				} else if (item.getVipFlag() == 3) {
					normalViewHolder.mIsVip.setVisibility(View.VISIBLE);
					normalViewHolder.mIsVip
							.setImageResource(R.drawable.member_super);
				} else
					normalViewHolder.mIsVip.setVisibility(View.INVISIBLE);
				if (item.getHead() != null)
					ImageLoader.getInstance().displayImage(item.getHead(),
							normalViewHolder.mHeadImage);
				if (item.getCreate_user() != null) {
					if (item.getCreate_user().length() > 12) {
						String tempString = item.getCreate_user().substring(0,
								12);
						normalViewHolder.mNickname.setText(tempString + "...");
					} else
						normalViewHolder.mNickname.setText(item
								.getCreate_user());
				}

				// Both branches make the dot visible; only the click action below differs.
				if (item.getIs_create() == 1) {
					normalViewHolder.mDot.setVisibility(View.VISIBLE);
				} else {
					normalViewHolder.mDot.setVisibility(View.VISIBLE);
				}
				// The reply's author can delete it by its id, and the answer arrives in
				// onDeleteTopicReplySucc or onDeleteTopicReplyFail. Others can report it, with 2
				// as the second argument to tell a reply from the topic.
				if (item.getIs_create() == 1) {
					normalViewHolder.mDot
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									final ListViewPicker picker = new ListViewPicker(
											new String[] { getResources()
													.getString(
															R.string.str_delete) },
											TopicDetailActivity.this);
									picker.setCancelListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											picker.dismiss();
										}
									});
									picker.setOnSelectListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> listView,
												View listItemView,
												int position, long id) {
											StatService
													.onEvent(
															TopicDetailActivity.this,
															"deletesubjectreplyclick",
															LoveHealthConstant.BaiduMobAd_CHANNEL,
															1);
											DeleteTopicReplyLogic
													.getInstance()
													.deleteTopicReply(
															String.valueOf(item
																	.getId()));
											picker.dismiss();
										}
									});
									picker.show();
								}
							});
				} else {
					normalViewHolder.mDot
							.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									final ListViewPicker picker = new ListViewPicker(
											new String[] { getResources()
													.getString(R.string.report) },
											TopicDetailActivity.this);// 举报
									picker.setCancelListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											picker.dismiss();
										}
									});
									picker.setOnSelectListener(new AdapterView.OnItemClickListener() {
										@Override
										public void onItemClick(
												AdapterView<?> listView,
												View listItemView,
												int position, long id) {
											isSelectFirstRadio = true;
											HaloToast
													.showSelectNewDialog(
															TopicDetailActivity.this,
															getResources()
																	.getString(
																			R.string.reason),
															new String[] {
																	getResources()
																			.getString(
																					R.string.bad_info),
																	getResources()
																			.getString(
																					R.string.ad_info) },
															getResources()
																	.getString(
																			R.string.str_ok),
															getResources()
																	.getString(
																			R.string.str_cancel),
															new DialogSelectInterface() {
																@Override
																public void onSecondRadioListener(
																		AlertDialog dialog) {
																	isSelectFirstRadio = false;

																}

																@Override
																public void onOkListener(
																		AlertDialog dialog) {
																	// An analytics event is logged before the report is
																	// sent; the topic report path sends none.
																	StatService
																			.onEvent(
																					TopicDetailActivity.this,
																					"illegalreportclick",
																					LoveHealthConstant.BaiduMobAd_CHANNEL,
																					1);
																	if (isSelectFirstRadio) {
																		TopicDetailLogic
																				.getInstance()
																				.getIiiegalReport(
																						String.valueOf(item
																								.getId()),
																						2,
																						1);
																	} else {
																		TopicDetailLogic
																				.getInstance()
																				.getIiiegalReport(
																						String.valueOf(item
																								.getId()),
																						2,
																						2);
																	}
																	dialog.dismiss();
																}

																@Override
																public void onFirstRadioListener(
																		AlertDialog dialog) {
																	isSelectFirstRadio = true;

																}

																@Override
																public void onCancleListener(
																		AlertDialog dialog) {
																	dialog.dismiss();
																}
															});
											picker.dismiss();
										}
									});
									picker.show();
								}
							});

				}
				normalViewHolder.mTime.setText(item.getDate());
				normalViewHolder.mContent.setText(item.getContent());
				// Reply rows take positions 1 to mList.size(), so this is the last row, whose
				// separator is hidden; with 10 replies that is position 10.
				if (position == mList.size()) {
					normalViewHolder.mNoFillLineView.setVisibility(View.INVISIBLE);
				} else {
					normalViewHolder.mNoFillLineView.setVisibility(View.VISIBLE);
				}
				break;

			}
			return convertView;
		}
	}

	@Override
	public void onBusinessClickSucc(String token, String msg) {
		// An empty message shows nothing; the failure callback below ignores errors completely.
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(TopicDetailActivity.this, msg, Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onBusinessClickFail(int errorCode, String msg) {
	}

	/**
	 * Created on the activity's thread, so setRefreshing runs on the UI thread. The only message
	 * sent to it is what = 1 from initialization.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				mPullToRefreshListView.setRefreshing();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 提示view的操作 0；有进度条，有提示文字， 1:无数据,有提示文字，有图片 2:请求失败，有提示文字，有图片
	 */
	private void showPromptView(boolean isProgressShow, String text, int type) {
		// The hint views are looked up again on every call. Any type other than 0, 1 or 2 changes
		// nothing.
		mAfterLodingHint = (LinearLayout) promptView
				.findViewById(R.id.after_loding_hint_layout);
		mLoadingHint = (LinearLayout) promptView.findViewById(R.id.loding_hint);
		mHintImage = (ImageView) promptView.findViewById(R.id.hint_image);
		mHintTxt = (TextView) promptView.findViewById(R.id.hint_txt);

		View progressBar = promptView
				.findViewById(R.id.net_request_prompt_progressBar);
		TextView promptTextView = (TextView) promptView
				.findViewById(R.id.net_request_prompt_textView);
		if (type == 0) {
			mLoadingHint.setVisibility(View.VISIBLE);
			mAfterLodingHint.setVisibility(View.GONE);
			if (isProgressShow) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
			}
			promptTextView.setText(text);
		} else if (type == 1) {
			mLoadingHint.setVisibility(View.GONE);
			// The no-data state turns off the image click that a previous retry state may have
			// enabled.
			mHintImage.setClickable(false);
			mHintImage.setImageResource(R.drawable.not_data);
			mHintTxt.setText(text);
			mAfterLodingHint.setVisibility(View.VISIBLE);
		} else if (type == 2) {
			// The retry state makes the hint image a button that requests page 1 again.
			promptView.setClickable(true);
			mLoadingHint.setVisibility(View.GONE);
			mHintImage.setImageResource(R.drawable.click_refresh_selector);
			mHintTxt.setText(text);
			mHintImage.setClickable(true);
			mHintImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Retry requests page 1 as a refresh, so the result replaces the rows.
					isRefreshAction = true;
					TopicDetailLogic.getInstance().getTopicDetail(mTopicID,
							10,
							1);
				}
			});
			mAfterLodingHint.setVisibility(View.VISIBLE);
		}
	}

	// 获取举报回调
	@Override
	public void onGetIiiegalReportSucc(String msg) {
		// The dialog text comes from resources, so the server message is not shown; both buttons
		// only close the dialog.
		HaloToast.showInfoDialog(this, getResources().getString(
				R.string.str_hint), getResources().getString(
				R.string.reason_content), getString(R.string.str_ok),
				new DialogOKInterface() {
					@Override
					public void onDialogListener(AlertDialog dialog) {
						dialog.dismiss();
					}

					@Override
					public void onDialogCancelListener(AlertDialog dialog) {
						dialog.dismiss();
					}
				}, true);
	}

	@Override
	public void onGetIiiegalReportFail(int errorCode, String msg) {
		// Error code -1 shows the generic network-error text; any other code shows the server
		// message if it is non-empty, and otherwise nothing.
		if (errorCode == -1)
			Toast.makeText(TopicDetailActivity.this,
					getString(R.string.str_network_error_msg),
					Toast.LENGTH_LONG).show();
		else {
			if (!TextUtils.isEmpty(msg)) {
				Toast.makeText(TopicDetailActivity.this, msg, Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}
