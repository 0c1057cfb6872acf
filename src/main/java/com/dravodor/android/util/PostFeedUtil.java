/*
 * Posts a feed of text and at most one image to the community SDK as the logged-in user, and
 * reports the outcome through one SnsPostListener. startPostFeed stores the content, listener and
 * image path, builds the FeedItem and passes it to postNewFeed. postNewFeed validates it and, for
 * users with bulletin permission, asks through a dialog. PostFeedTask then uploads the image off
 * the main thread and submits the feed. postFeedResponse turns the server reply into code 200 or
 * -104.
 */
package com.dravodor.android.util;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.vellator.lovehealth.umeng.UmengUtil;
import com.sydevex.baseframework.util.CLog;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.image.ImageUploader;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.sdkmanager.ImageUploaderManager;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.dialogs.ConfirmDialog;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

public class PostFeedUtil {//其他社区发的布
    private Context context;
    protected CommunitySDK mCommunitySDK;
    /**
     * Receives every outcome, and the posting code calls it with no null check, so it must be set
     * before posting; startPostFeed sets it.
     */
    private SocializeListeners.SnsPostListener listener;
    private String shareContent;
    /**
     * Local image path; null or empty gives a text-only feed.
     */
    private String path;
    
    public PostFeedUtil(Context ctx) {
        context = ctx;
        mCommunitySDK = CommunityFactory.getCommSDK(ctx);
    }

    public SocializeListeners.SnsPostListener getListener() {
        return listener;
    }

    public void setListener(SocializeListeners.SnsPostListener listener) {
        this.listener = listener;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
    
    public void startPostFeed(SocializeListeners.SnsPostListener listener,String shareContent,String path){
    	this.shareContent = shareContent;
    	this.listener =listener;
    	this.path = path;
    	postNewFeed(prepareFeed());
    }
    
    protected FeedItem prepareFeed() {
        FeedItem mNewFeed = new FeedItem();
        mNewFeed.text = shareContent;
        if (!TextUtils.isEmpty(path)) {
            mNewFeed.imageUrls.add(new ImageItem("","",path));
        }
        mNewFeed.creator = CommConfig.getConfig().loginedUser;
        mNewFeed.type = mNewFeed.creator.permisson == CommUser.Permisson.ADMIN ? 1:0;
        return mNewFeed;
    }
    
    public void postNewFeed(final FeedItem feedItem) {
		// Each early exit below reports -104 and posts nothing; the checks run in order: network,
		// any content at all, then text validity.
		if (!DeviceUtils.isNetworkAvailable(context)) {
			listener.onComplete(null, -104,null);
			return;
		}
		if (!UmengUtil.hasContent(feedItem)) {
			listener.onComplete(null, -104,null);
			return;
		}
		// Text that fails isValidText is still accepted when at least one image is attached.
		if (!UmengUtil.isValidText(feedItem.text)
				&& feedItem.getImages().size() == 0) {
			CLog.e("zone", "short");
			listener.onComplete(null, -104,null);
			return;
		}

		// Both dialog buttons post the feed: confirming marks it as a bulletin and cancelling
		// posts it as an ordinary feed, so the dialog never aborts the post.
		CommUser loginUser = CommConfig.getConfig().loginedUser;
		// 如果该用户有发布公告的权限
		if (loginUser.subPermissions
				.contains(CommUser.SubPermission.BULLETIN)) {
			String msg = ResFinder.getString("umeng_comm_bulletin_tips");
			DialogInterface.OnClickListener confirmListener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					executeRealPostFeed(feedItem, true);
				}

			};
			DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					executeRealPostFeed(feedItem, false);
				}
			};

			ConfirmDialog.showDialog(context, msg, confirmListener,
					cancelListener);
		} else {
			executeRealPostFeed(feedItem, false);
		}
	}
    
    private void executeRealPostFeed(FeedItem feedItem, boolean isbulletin) {
        executePostFeed(feedItem, isbulletin);
    }

	private void executePostFeed(FeedItem feedItem, boolean isbulletin) {

		// This replaces the type that prepareFeed derived from admin permission, so only the
		// bulletin choice decides the posted type.
		feedItem.type = isbulletin ? 1 : 0;
		new PostFeedTask(feedItem).execute();
	}

	/**
	 * One task per post: doInBackground uploads images on a worker thread, then onPostExecute runs
	 * on the main thread and either submits the feed or reports -104.
	 */
	class PostFeedTask extends AsyncTask<Void, Void, Boolean> {
		ImageUploader mImageUploader = ImageUploaderManager.getInstance()
				.getCurrentSDK();
		List<ImageItem> uploadedImageItems = new ArrayList<ImageItem>();
		FeedItem mFeedItem;

		/**
		 * 提交feed回调的监听器
		 */
		Listeners.SimpleFetchListener<FeedItemResponse> postFeedListener = new Listeners.SimpleFetchListener<FeedItemResponse>() {

			@Override
			public void onComplete(FeedItemResponse response) {
				// Hands over both the response and its result feed; postFeedResponse decides which
				// code, if any, the listener gets.
				postFeedResponse(response, response.result);
			}

		};

		public PostFeedTask(FeedItem feedItem) {
			mFeedItem = feedItem;
		}

		@Override
		protected void onPreExecute() {
		}

		/**
		 * 获取图片的本地路径列表
		 */
		private List<String> getImagePathList(List<ImageItem> imageItems) {
			List<String> imagesList = new ArrayList<String>(imageItems.size());
			for (ImageItem item : imageItems) {
				imagesList.add(Uri.parse(item.originImageUrl).getPath());
			}
			return imagesList;
		}

		/**
		 * Succeeds only when the network is up and the uploader returns as many items as it was
		 * given: 1 path in and 1 item out passes, but 0 items out for 1 path fails.
		 */
		private boolean uploadFeedImages(List<ImageItem> imageItems) {
			boolean result = false;
			if (DeviceUtils.isNetworkAvailable(context)) {
				List<String> imageUrls = getImagePathList(imageItems);
				// Stored in the field so onPostExecute can read it; AsyncTask makes this
				// background write visible to the main thread.
				uploadedImageItems = mImageUploader.upload(imageUrls);
				if (imageItems.size() == uploadedImageItems.size()) {
					result = true;
				}
			}
			return result;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return uploadFeedImages(mFeedItem.imageUrls);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				// 更新feed的图片
				mFeedItem.imageUrls.clear();
				// Added after the local-path items are cleared, so the submitted feed holds only
				// uploaded images.
				mFeedItem.imageUrls.addAll(uploadedImageItems);
				mCommunitySDK.postFeed(mFeedItem, postFeedListener);

			} else {
				listener.onComplete(null, -104,null);
			}
		}
	}
	
	protected void postFeedResponse(FeedItemResponse response, FeedItem feedItem) {
		// A reply flagged by handleResponseComm gives -104; otherwise only errCode 0 gives 200,
		// and any other errCode leaves the listener uncalled.
		if (NetworkUtils.handleResponseComm(response)){
			listener.onComplete(null, -104,null);
		} else if (response.errCode == 0) {
			listener.onComplete(null, 200,null);
		}
	}
}
