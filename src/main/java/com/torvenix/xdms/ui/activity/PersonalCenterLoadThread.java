package com.torvenix.xdms.ui.activity;

import android.os.Looper;

import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.network.api.RankApi;
import com.torvenix.xdms.network.api.UserApi;

/**
 * 更新数据的线程
 *
 */
class PersonalCenterLoadThread extends Thread {
    /**
     * 所属的Activity实例
     */
    final PersonalCenterActivity activity;

    /**
     * 构造方法
     *
     * @param activity 需要更新的Activity实例
     */
    PersonalCenterLoadThread(PersonalCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * @see Thread#run()
     */
    @Override
    public void run() {//重新获取用户信息
        Looper.prepare();
        // The session is written twice: first with fresh user info, then with the rank info,
        // which is requested with the id from the first result.
        UserSession.setUserinfo(UserApi.getUserInfo(activity, activity.userInfo.getNuserid() + ""));
        activity.userRankInfo = RankApi.getUserRankInfo(activity, UserSession.getUserinfo().getNuserid() + "");
        UserSession.setUserRankInfo(activity.userRankInfo);
        Looper.myLooper().quit();
        Looper.loop();
    }
}
