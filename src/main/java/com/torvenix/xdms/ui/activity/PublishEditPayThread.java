/*
 * Hands a payment result string to MyPayUtils.PaySucessMessage on a worker thread, together with
 * MyPayUtils.APP_ID and the session user's id.
 */
package com.torvenix.xdms.ui.activity;

import android.os.Looper;

import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.utils.MyPayUtils;

/**
 * 支付的线程实例
 *
 */
class PublishEditPayThread extends Thread {
    /**
     * 支付信息
     */
    private final String payInfo;
    /**
     * 所属的Activity实例
     */
    final PublishEditActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     * @param payInfo  支付信息
     */
    PublishEditPayThread(PublishEditActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    /**
     * @see Thread#run()
     */
    @Override
    public void run() {
        Looper.prepare();
        MyPayUtils.PaySucessMessage(activity, payInfo, MyPayUtils.APP_ID,
                UserSession.getUserinfo().getNuserid() + "");
        // loop blocks here, processing messages posted to this thread's queue; it returns only
        // once the looper is quit.
        Looper.loop();
    }
}
