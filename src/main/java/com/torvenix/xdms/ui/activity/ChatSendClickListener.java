package com.torvenix.xdms.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 发送会话消息的监听器
 *
 */
class ChatSendClickListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final ChatDetailActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    ChatSendClickListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // The worker of the chat is the bidder of the shown competition.
        String content = activity.inputEdit.getText().toString();
        activity.new ChatTask(activity.competition.getNuserid(), content).executeLimitedTask();
    }
}
