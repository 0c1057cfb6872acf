/*
 * Builds a share popup anchored to the bottom of the screen from the shareboard_picker layout,
 * with five platform entries, and dims the host Activity while it is open. Each constructor keeps
 * only the context and calls init, which inflates the views, routes their clicks to this object
 * and creates the popup. show then sets the window alpha to 0.5 and displays the popup, and
 * dismiss restores alpha 1 and clears the popup. The context must be an Activity, because show,
 * dismiss and the inner popup all cast it to one.
 */
package com.vellator.lovehealth.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.vellator.lovehealth.R;

public class ShareBoardPicker implements OnClickListener {
	private Context mContext;
	private LinearLayout layout;
	private SharePobupWindow mPopupWindow;

	private RelativeLayout mWeixinLayout;
	private RelativeLayout mWeixinCircleLayout;
	private RelativeLayout mSinaLayout;
	private RelativeLayout mZoneLayout;
    private RelativeLayout mTencentWBLayout;
	
	/**
	 * Only the last constructor sets this flag. It is read once, inside init, when the views are
	 * built.
	 */
	private boolean isStoreShare = false;

    /**
     * The extra arguments are ignored. This constructor, like the others, stores only the context
     * before building the views.
     */
    public ShareBoardPicker(Context context, String config_key, int share_type, String default_content) {
        mContext = context;
        init();
    }

    public ShareBoardPicker(Context context, String config_key, String default_content, String default_word, int default_type) {
        mContext = context;
        init();
    }

    public ShareBoardPicker(Context context, String config_key, String default_content, String default_word,
                            int default_image, int share_num, int share_type, Bitmap bitmap) {
        mContext = context;
        init();
    }

    public ShareBoardPicker(Context context, String config_key, String default_content, String default_word,
                            int default_image, String share_logo, String mediaUrl) {
        mContext = context;
        init();
    }

    public ShareBoardPicker(Context context, String config_key, String default_content, String default_word, String shareImage,
                            int shre_num, int share_type, String serviceId) {
        mContext = context;
        init();
    }

    // Store sharing hides the Sina and Tencent Weibo entries
    public ShareBoardPicker(Context context, String config_key, String default_content, String default_word, String default_image,
                            String merchantId, boolean isStoreShare) {
         mContext = context;
         // This must come before init, because init checks the flag only while it builds the
         // entries.
         this.isStoreShare = isStoreShare;
        init();
    }

	public void init() {
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		layout = (LinearLayout) mInflater.inflate(R.layout.shareboard_picker, null);

		mWeixinLayout = (RelativeLayout) layout.findViewById(R.id.weixin);
		mWeixinCircleLayout = (RelativeLayout) layout.findViewById(R.id.weixin_circle);
		mSinaLayout = (RelativeLayout) layout.findViewById(R.id.sina);
        mTencentWBLayout = (RelativeLayout) layout.findViewById(R.id.tencent_wb_share);
		mZoneLayout = (RelativeLayout) layout.findViewById(R.id.umeng_zone_share);
		
		if(isStoreShare){
		    mSinaLayout.setVisibility(View.GONE);
		    mTencentWBLayout.setVisibility(View.GONE);
		}

		mWeixinLayout.setOnClickListener(this);
		mWeixinCircleLayout.setOnClickListener(this);
		mSinaLayout.setOnClickListener(this);
        mTencentWBLayout.setOnClickListener(this);
		mZoneLayout.setOnClickListener(this);

		// MATCH_PARENT width with WRAP_CONTENT height makes the panel span the screen width and be
		// only as tall as its entries.
		mPopupWindow = new SharePobupWindow(mContext, layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		// A background drawable, here transparent, lets touches outside the popup close it on
		// older platform releases.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setAnimationStyle(R.style.picker_anim_style);

	}

	@Override
	public void onClick(View v) {

	}

	public void show() {
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		// An alpha of 0.5 applies to the whole Activity window, so everything behind the popup is
		// dimmed.
		lp.alpha = 0.5f;
		((Activity) mContext).getWindow().setAttributes(lp);

		// The layout must be focusable in touch mode to receive key events, or the back-key
		// listener below never fires.
		layout.setFocusable(true); // 这个很重要
		layout.setFocusableInTouchMode(true);
		layout.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (mPopupWindow != null) {
						dismiss();
					}

				}
				// Returning true consumes every key, not only back, while the layout has focus.
				return true;
			}
		});
		mPopupWindow.update();
		mPopupWindow.showAtLocation(layout, Gravity.BOTTOM, 0, 0);

		
	}

	public void dismiss() {
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
		lp.alpha = 1f;
		((Activity) mContext).getWindow().setAttributes(lp);
		mPopupWindow.dismiss();
		// After this the field is null, so calling show again needs a fresh init first.
		mPopupWindow = null;

		((Activity) mContext).getWindow().setAttributes(lp);
		
	}

	public void activityResult(int requestCode, int resultCode, Intent data) {
	    	    
	}
	
	/**
	 * This subclass keeps its own context so its dismiss override can cast it to an Activity.
	 */
	class SharePobupWindow extends PopupWindow {

		private Context myContext;

		public SharePobupWindow() {
			super();
		}
		
		public SharePobupWindow(Context context, View view, int width, int height, boolean isfocus) {
			super(view, width, height, isfocus);
			myContext = context;
		}
		
		/**
		 * This override restores full alpha even when the popup closes without going through the
		 * outer dismiss, for example on an outside touch.
		 */
		@Override
		public void dismiss() {
			WindowManager.LayoutParams lp = ((Activity) myContext).getWindow().getAttributes();
			lp.alpha = 1f;
			((Activity) myContext).getWindow().setAttributes(lp);
			super.dismiss();

		
		}

	}

}
