/*
 * Singleton that fetches one page of news for a category and reports the outcome to the given
 * observer. Each call constructs a BackForeTask whose onBack runs the ProtocolImpl request and
 * stores the entity, and whose onFore then turns it into a callback. A null result becomes error
 * -1 with the network error text. A nonzero retcode is passed on as the error id with the server
 * message, and retcode 0 means success. The two overloads differ only in the search keyword they
 * pass.
 */
package com.vellator.lovehealth.healthInformation;

import android.xutil.Singlton;
import android.xutil.task.BackForeTask;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.BaseLogic;
import com.sydevex.baseframework.entity.CiNewsEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;

public class CiNewsLogic extends BaseLogic<CiNewsObsever> {

    public static CiNewsLogic getInstance() {
        return Singlton.getInstance(CiNewsLogic.class);
    }

    /**
     * 说明：获取资讯
     *
     * @param categroyId 分类ID
     * @param type       0首次拉取 1加载更多 2下拉刷新
     * @param number     拉取数量
     * @param updateTime 作为参照的新闻发布时间
     * @param obsever    结果回调
     */
    public void getCiNewsByCategroy(final String categroyId, final int type, final int number, final String updateTime, final CiNewsObsever obsever) {
        new BackForeTask(true) {
            // Written by onBack and read by onFore; null means no response came back.
            CiNewsEntity result = null;

            @Override
            public void onFore() {
                if (result == null) {
                    obsever.onGetCiNewsFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    // Example: a response with retcode 17 reaches the observer as
                    // onGetCiNewsFail(17, message); CiInfoFragment treats that code as an empty
                    // list.
                    if (result.getRetcode() != 0) {
                        obsever.onGetCiNewsFail(result.getRetcode(), result.getMessage());
                    } else {
                        obsever.onGetCiNewsSuccess(result);
                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getCiNewsByCategroy(categroyId, type, number, updateTime, "");
            }
        };
    }

    /**
     * 说明：获取资讯
     *
     * @param categroyId 分类ID
     * @param type       0首次拉取 1加载更多 2下拉刷新
     * @param number     拉取数量
     * @param updateTime 作为参照的新闻发布时间
     * @param search     搜索关键字
     * @param obsever    结果回调
     */
    public void getCiNewsByCategroy(final String categroyId, final int type, final int number, final String updateTime, final String search, final CiNewsObsever obsever) {
        new BackForeTask(true) {

            CiNewsEntity result = null;

            @Override
            public void onFore() {
                if (result == null) {
                    obsever.onGetCiNewsFail(-1, HealthApplication.getContext().getResources().getString(R.string.str_network_error_msg));
                } else {
                    if (result.getRetcode() != 0) {
                        obsever.onGetCiNewsFail(result.getRetcode(), result.getMessage());
                    } else {
                        obsever.onGetCiNewsSuccess(result);
                    }
                }
            }

            @Override
            public void onBack() {
                result = ProtocolImpl.getInstance().getCiNewsByCategroy(categroyId, type, number, updateTime, search);
            }
        };
    }
}
