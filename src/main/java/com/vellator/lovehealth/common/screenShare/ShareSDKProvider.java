/*
 * Lazily created singleton that picks the share implementation and opens the share board. Because
 * UMENG_SHARE starts true, the constructor builds a VellatorShareParameter, a UMengShareLogic
 * holding it, and a UMengShareFactory. show fills the logic and parameter objects before the
 * factory opens the board with the logic as its click callback.
 */
package com.vellator.lovehealth.common.screenShare;

import android.app.Activity;

import com.sydevex.baseframework.util.CLog;

public class ShareSDKProvider {

    private IShareParameter mShareParameter;
    private AbstractShareLogic mAbstractShareLogic;
    private IShareFactory mShareFactory;
    /**
     * 标签 true友盟分享 false 其他会议组件的分享
     */
    private boolean UMENG_SHARE = true;


    private static ShareSDKProvider mShareSDKProvider;

    private ShareSDKProvider() {
        // With this flag false no share objects are created, so all three fields stay null.
        if (UMENG_SHARE) {
            mShareParameter = new VellatorShareParameter();
            mAbstractShareLogic = new UMengShareLogic(mShareParameter);
            mShareFactory = new UMengShareFactory();
        }  else {
            CLog.e("east", "没有其他的分享组件哦");
        }

    }

    public static ShareSDKProvider getInstance() {
        //双重校验锁 单例的模式
        if (mShareSDKProvider == null) {
            synchronized (ShareSDKProvider.class) {
                if (mShareSDKProvider == null) {
                    mShareSDKProvider = new ShareSDKProvider();
                }
            }
        }
        return mShareSDKProvider;
    }

    /**
     * 分享页面的显示样式
     *
     * @param shareVellaTor 自己的分享实体类，页面的参数可以设置在实体类中
     */
    public void show(Activity activity, ShareVellaTor shareVellaTor) {
        //分享的内部交互接口的实现看  AbstractShareLogic
        mAbstractShareLogic.setmActivity(activity);
        // The logic and parameter objects are filled in before the board opens, since the board
        // receives mAbstractShareLogic as its callback.
        mAbstractShareLogic.setShareVellator(shareVellaTor);
        //得到组件想要的平台集合
        mShareParameter.setParameter(shareVellaTor);
        //创建分享页面的显示样式
        mShareFactory.createShowPage(activity, shareVellaTor.isStoryShare(), mAbstractShareLogic);
    }


    /**
     * 检测是否存在有些第三方未导入Lib导致报错问题
     */
    public static boolean isExist(String clzName, ClassLoader classLoader) {
        // Class.forName loads and initializes the named class with the caller's loader; a missing
        // class prints its stack trace and yields false.
        try {
            Class.forName(clzName);
            return true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

}
