/*
 * Inherits onClick unchanged, so a click opens ChatDetailActivity for this competition with
 * request code 10000.
 */
package com.torvenix.xdms.ui.activity;

import com.torvenix.xdms.entity.Competition;

/**
 * 聊天输入栏的监听器，打开与该竞标者的会话，与CompetitorChatClickListener相同
 *
 */
class ChatEditClickListener extends CompetitorChatClickListener {

    /**
     * 构造方法
     *
     * @param adapter 所属的适配器实例
     * @param competition 该行的竞标
     */
    ChatEditClickListener(ToHelpTaskDetailActivity.CompetitionAdapter adapter, Competition competition) {
        super(adapter, competition);
    }
}
