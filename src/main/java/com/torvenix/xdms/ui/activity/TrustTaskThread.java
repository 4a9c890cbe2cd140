package com.torvenix.xdms.ui.activity;

import android.os.Looper;

import com.torvenix.xdms.utils.MyPayUtils;

/**
 * 托管支付成功后报告订单的线程
 *
 */
class TrustTaskThread extends Thread {
    /**
     * 支付的订单号
     */
    private final String orderId;
    /**
     * 所属的Activity实例
     */
    final DetailTrustActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     * @param orderId  支付的订单号
     */
    TrustTaskThread(DetailTrustActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    /**
     * @see Thread#run()
     */
    @Override
    public void run() {
        // The task reported is MyPayUtils.TASK_ID, set when the payment started; the Looper lets
        // MyPayUtils show its toast from this worker thread.
        Looper.prepare();
        MyPayUtils.PaySucessMessage(activity, orderId, MyPayUtils.APP_ID, activity.userId);
        Looper.loop();
    }
}
