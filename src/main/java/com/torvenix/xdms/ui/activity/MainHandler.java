package com.torvenix.xdms.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.torvenix.xdms.entity.PushMsg;
import com.torvenix.xdms.utils.JsonUtil;

import io.rong.message.TextMessage;

/**
 * 处理收到的融云消息的处理器
 *
 */
class MainHandler extends Handler {

    /**
     * 所属的Activity实例
     */
    final MainActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    MainHandler(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * @see Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // what 1 is a system message, whose text is a push JSON; what 0 is any other message.
        // A text is shown as a notification; every message refreshes the unread count.
        if (msg.obj instanceof TextMessage) {
            String content = ((TextMessage) msg.obj).getContent();
            if (msg.what == 1 && content.startsWith("{")) {
                content = JsonUtil.getInstance().fromJson(content, PushMsg.class).getContent();
            }
            activity.showNotification(content, content);
        }
        activity.refreshMsg();
    }
}
