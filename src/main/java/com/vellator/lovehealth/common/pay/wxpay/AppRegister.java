/*
 * Broadcast receiver that, for each broadcast it receives, creates a WeChat API handle with no app
 * id and then registers the fixed app id string with WeChat.
 */
package com.vellator.lovehealth.common.pay.wxpay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

        msgApi.registerApp("YOUR_WX_APP_ID"); // 将该app注册到微信
	}
}
