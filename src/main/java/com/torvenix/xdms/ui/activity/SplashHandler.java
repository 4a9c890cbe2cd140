/*
 * Handler that sets the splash screen's text view from messages with what 0, taking the text from
 * obj.
 */
package com.torvenix.xdms.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 设置加载状态的处理器
 *
 */
class SplashHandler extends Handler {

    /**
     * 所属的Activity实例
     */
    final SplashActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * @see Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 0) {
            // obj must be a CharSequence; messages with any other what value are ignored.
            activity.splashView.setText((CharSequence) msg.obj);
        }
    }
}
