package com.torvenix.xdms.ui.activity;

import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * 融云连接的回调
 *
 */
class RongConnectCallback implements RongIMClient.ConnectCallback {
    /**
     * 所属的Activity实例
     */
    final MainActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    RongConnectCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * @see RongIMClient.ConnectCallback#onSuccess()
     */
    @Override
    public void onSuccess() {
        // Incoming messages go to the activity's receiver, which hands them to its handler.
        if (RongIM.getInstance() != null)
            RongIM.getInstance().setReceiveMessageListener(activity.listener);
    }

    /**
     * @see RongIMClient.ConnectCallback#onError(String)
     */
    @Override
    public void onError(String reason) {
        Log.i("zx", "RongIM connect failed:" + reason);
    }
}
