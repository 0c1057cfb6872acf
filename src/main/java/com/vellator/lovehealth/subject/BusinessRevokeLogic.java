/*
 * Sends a revoke request for a like (optype 1) or a collect (optype 2) on a business item and
 * routes the response to the matching pair of BusinessRevokeObserver callbacks. onBack stores the
 * response entity; onFore picks success or failure by retcode and picks the like or collect
 * callbacks by optype. The four fire methods are public, so they can also be triggered from
 * outside this request path.
 */
package com.vellator.lovehealth.subject;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.controller.BaseLogic;
import com.vellator.lovehealth.entity.BusinessRevokeEntity;
import com.sydevex.baseframework.network.ProtocolImpl;

import java.util.List;

/**
 * @ClassName: BusinessRevokeLogic.java
 * @Description:撤销文章、主题点赞或者收藏
 */
public class BusinessRevokeLogic extends BaseLogic<BusinessRevokeObserver> {

	/**
	 * 
	 * @Title: getInstance
	 * @Description: 获取单例
	 * @return BusinessRevokeLogic
	 */
	public static BusinessRevokeLogic getInstance() {
		return Singlton.getInstance(BusinessRevokeLogic.class);
	}

	/**
	 * 
	 * @Title: getBusinessRevoke
	 * @Description: 撤销文章、主题、小视频点赞或者收藏
	 * @param: @param businesstype 业务类型
	 * @param: @param businessid
	 * @param: @param optype 操作类型，1-点赞，2-收藏
	 * @return void
	 */
	public void getBusinessRevoke(final String businesstype, final String businessid, final int optype) {
		new BackForeTask(true) {
			BusinessRevokeEntity result = null;

			@Override
			public void onFore() {
				if (result == null) {
					// A missing response goes to onSetCollectFail for optype 2 and to onSetGoodFail otherwise.
					String errMsg = HealthApplication.getContext().getResources()

					.getString(R.string.str_network_error_msg);
					if (optype == 2) {
						fireSetCollectFail(-1, errMsg);
					} else {
						fireSetGoodFail(-1, errMsg);
					}
				} else {
					// When a response arrives, an optype other than 1 or 2 matches no branch, so
					// no observer is notified; only the null-response case falls back to the like
					// callbacks.
					if (result.getRetcode() == 0) {
						if (optype == 1) {
							// For a like, the message argument carries the count as text, so a
							// count of 12 arrives as "12"; the collect path passes the server
							// message instead.
							fireSetGoodSucc(result.getData().getOpresult(), String.valueOf(result.getData().getCount()));
						} else if (optype == 2) {
							fireSetCollectSucc(result.getData().getOpresult(), result.getMessage());
						}
					} else {
						if (optype == 1) {
							fireSetGoodFail(result.getRetcode(), result.getMessage());
						} else if (optype == 2) {
							fireSetCollectFail(result.getRetcode(), result.getMessage());
						}

					}

				}
			}

			@Override
			public void onBack() {
				result = ProtocolImpl.getInstance().getBusinessRevokeEntity(businesstype, businessid, optype);

			}
		};
	}

	/**
	 * 设置点赞
	 * 
	 */
	public void fireSetGoodSucc(int opresult, String msg) {
		// Each fire method calls its callback on every observer from getObservers, in list order.
		List<BusinessRevokeObserver> tmpList = getObservers();
		for (BusinessRevokeObserver o : tmpList) {
			o.onSetGoodSucc(opresult, msg);
		}
	}

	public void fireSetGoodFail(int errorCode, String msg) {
		List<BusinessRevokeObserver> tmpList = getObservers();
		for (BusinessRevokeObserver o : tmpList) {
			o.onSetGoodFail(errorCode, msg);
		}
	}

	/**
	 * 收藏
	 * 
	 */
	public void fireSetCollectSucc(int opresult, String msg) {
		List<BusinessRevokeObserver> tmpList = getObservers();
		for (BusinessRevokeObserver o : tmpList) {
			o.onSetCollectSucc(opresult, msg);
		}
	}

	public void fireSetCollectFail(int errorCode, String msg) {

		List<BusinessRevokeObserver> tmpList = getObservers();
		for (BusinessRevokeObserver o : tmpList) {
			o.onSetCollectFail(errorCode, msg);
		}

	}
}
