/*
 * Web page activity for an in-app chat. After the base webview activity is created, it loads
 * either a URL passed in through ARouter or a chat URL fetched from ChatUrlLogic using IDs taken
 * from the intent. On destroy it clears the cached H5 IM id in APPCache.
 */
package com.vellator.lovehealth.common.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.entity.GetChatUrlEntity;
import com.sydevex.baseframework.util.APPCache;
import com.vellator.lovehealth.healthConsult.controller.ChatUrlLogic;
import com.vellator.lovehealth.healthConsult.observer.ChatUrlObserver;

public class H5ImActivity extends VellatorMallWebviewActivity {

    public String mStringValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the check below; until then mStringValue is still null and a
        // directly passed URL would be ignored.
        ARouter.getInstance().inject(this);
        if (!TextUtils.isEmpty(mStringValue)) {
            loadUrl(mStringValue);
        } else {
            Intent intent = getIntent();
            String serviceId = intent.getStringExtra("serviceId");
            String consultId = intent.getStringExtra("consultId");
            String recordId = intent.getStringExtra("recordId");
            // With neither a direct URL nor a serviceId, nothing is loaded and no message is
            // shown; consultId and recordId may be null.
            if (!TextUtils.isEmpty(serviceId)) {
                ChatUrlLogic.getInstance().getAskDoctorList(serviceId, consultId, recordId, new ChatUrlObserver() {
                    @Override
                    public void onSuccess(GetChatUrlEntity resultInfo) {
                        // Loads the chatUrl field of the response; a failure only shows errMsg as
                        // a toast.
                        loadUrl(resultInfo.data.chatUrl);
                    }

                    @Override
                    public void onFailed(int errCode, String errMsg) {
                        Toast.makeText(H5ImActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the id to an empty string, not null, each time this activity is destroyed.
        APPCache.getInstance().setH5ImId("");
    }

}
