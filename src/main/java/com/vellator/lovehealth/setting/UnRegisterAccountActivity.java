/*
 * Account-unregistration screen whose action is a contact-us path. Tapping the contact view opens
 * a bottom popup showing the app's phone number; tapping the number row requests CALL_PHONE
 * through TedPermission and places the call. The title bar is data-bound with this activity as its
 * ITitleLayoutNew. One onClick handles the contact view and both popup views, and mPopupWindow
 * tracks the open popup so it can be dismissed before another is built.
 */
package com.vellator.lovehealth.setting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.ToastUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.viewmodel.common.ITitleLayoutNew;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.databinding.ActivityUnregisterAccountBinding;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.List;

public class UnRegisterAccountActivity extends BaseForegroundAdActivity implements ITitleLayoutNew, View.OnClickListener {


    @Override
    public String getBaiduCountPageName() {
        return getString(R.string.unregister_account);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates through data binding. setTitleViewModel(this) makes centerText, rightText and
        // the click callbacks below drive the title bar.
        ActivityUnregisterAccountBinding activityUnregisterAccountBinding = DataBindingUtil.setContentView(this, R.layout.activity_unregister_account);
        activityUnregisterAccountBinding.setTitleViewModel(this);
        activityUnregisterAccountBinding.contact.setOnClickListener(this);
    }

    /**
     * Null when no popup is open. Every onClick branch dismisses it and nulls it.
     */
    private PopupWindow mPopupWindow;
    private void contactUs() {
        // The first child of the content root serves only as the anchor view for showAtLocation.
        View rootView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        // Dims the window while the popup is open. The dismiss listener restores alpha 1, so
        // outside taps, cancel and the call row all undo it.
        backgroundAlpha(0.5f);
        View popUpView = LayoutInflater.from(this).inflate(R.layout.layout_callphone_popupwindow, null);
        TextView textView = popUpView.findViewById(R.id.tv_mobile_num);
        // The number shown comes from the "appTel" app-info key, the same key callPhone reads when
        // dialing.
        String phoneNumberStr = AppUtil.getAppInfo(this,  "appTel");
        textView.setText(phoneNumberStr);
        View cancelBtn = popUpView.findViewById(R.id.picker_cancel_btn);
        // The whole row with id layout acts as the call button.
        popUpView.findViewById(R.id.layout).setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        mPopupWindow = new PopupWindow(popUpView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        // With focusable and outsideTouchable set, a touch outside the popup dismisses it and runs
        // the alpha-restoring listener.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Sets the alpha of the activity's whole window and adds FLAG_DIM_BEHIND. It is called with
     * 0.5 when the popup opens and 1 when it closes.
     */
    public void backgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    public String centerText() {
        return getString(R.string.unregister_account);
    }

    @Override
    public String rightText() {
        return null;
    }

    @Override
    public String rightText2() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.contact){
            // Dismissing first runs the listener that restores alpha 1 before contactUs dims
            // again, so popups never stack.
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
                mPopupWindow = null;
            }
            contactUs();
        } else if (id == R.id.layout){
            // The call is requested before dismissing; the permission result arrives later through
            // the listener.
            callPhone();
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
                mPopupWindow = null;
            }
        } else if (id == R.id.picker_cancel_btn){
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
                mPopupWindow = null;
            }
        }
    }

    private void callPhone(){
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                String appTel = AppUtil.getAppInfo(UnRegisterAccountActivity.this, "appTel");
                // ACTION_CALL places the call directly without showing the dialer, which is why
                // CALL_PHONE must be granted first.
                Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+appTel));
                startActivity(dialIntent);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                // On denial TedPermission also shows its own denied message with a settings
                // button, configured below.
                ToastUtil.showToast("授权失败");
            }

        };
        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage(getString(R.string.permission_tips))
                .setGotoSettingButtonText(R.string.setting)
                .setDeniedCloseButtonText(R.string.close)
                .setPermissions(Manifest.permission.CALL_PHONE)
                .check();
    }
}
