package com.vellator.lovehealth.subject;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

/**
 * @ClassName: BusinessClickLogic.java
 * @Description: 点击进入主题或者文章回复接口
 */

public class BusinessClickLogic extends BaseLogic<BusinessClickObserver> {

	/**
	 * 
	 * @Title: getInstance
	 * @Description: 获取单例
	 * @return BusinessClickLogic
	 */
	public static BusinessClickLogic getInstance() {
		return Singlton.getInstance(BusinessClickLogic.class);
	}

	/**
	 * 
	 * @Title: getBusinessClick
	 * @Description: 点击进入主题或者文章
	 * @param: @param businesstype
	 * @param: @param businessid
	 * @param: @param optype
	 * @param: @param cnt
	 * @return void
	 */
	public void getBusinessClick(final String businesstype, final String businessid, final int optype, final int cnt) {
		// Reports entering a topic or article. On success, observers get only the token and
		// message, never the entity.
		new BackForeTask(true) {
			BaseEntity result = null;

			@Override
			public void onFore() {
				// A null result means no response and is reported as code -1 with the localized
				// network-error text.
				if (result == null) {
					fireBusinessClickFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
				} else {
					if (result.getRetcode() != 0) {
						fireBusinessClickFail(result.getRetcode(), result.getMessage());
					} else {
						// Only retcode 0 is success. The entity's token and message are passed on,
						// and the entity itself is dropped.
						fireBusinessClickSucc(result.getToken(), result.getMessage());
					}
				}
			}

			@Override
			public void onBack() {
				// businesstype, businessid, optype and cnt go to the server unchanged; cnt is not
				// checked here.
				result = ProtocolImpl.getInstance().getBusinessClick(businesstype, businessid, optype, cnt);
			}
		};
	}

	/**
	 * 
	 * @Title: fireBusinessClickSucc
	 * @Description: 进入主题注册返回
	 * @param: @param token
	 * @param: @param msg
	 * @return void
	 */
	private void fireBusinessClickSucc(String token, String msg) {
		// Every registered observer is notified, including ones that did not start this click.
		List<BusinessClickObserver> tmpList = getObservers();
		for (BusinessClickObserver o : tmpList) {
			o.onBusinessClickSucc(token, msg);
		}
	}

	/**
	 * 
	 * @Title: fireBusinessClickFail
	 * @Description: 进入主题注册返回
	 * @param: @param errorCode
	 * @param: @param msg
	 * @return void
	 */
	private void fireBusinessClickFail(int errorCode, String msg) {
		List<BusinessClickObserver> tmpList = getObservers();
		for (BusinessClickObserver o : tmpList) {
			o.onBusinessClickFail(errorCode, msg);
		}

	}
}
