package com.torvenix.xdms.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.torvenix.xdms.entity.Competition;

/**
 * 聊天输入栏的监听器，打开与该竞标者的会话
 *
 */
class ChatEditClickListener implements OnClickListener {
    /**
     * 所属的适配器实例
     */
    final ToHelpTaskDetailActivity.CompetitionAdapter adapter;
    /**
     * 该行的竞标
     */
    private final Competition competition;

    /**
     * 构造方法
     *
     * @param adapter 所属的适配器实例
     * @param competition 该行的竞标
     */
    ChatEditClickListener(ToHelpTaskDetailActivity.CompetitionAdapter adapter, Competition competition) {
        this.adapter = adapter;
        this.competition = competition;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // The row's views are inflated with the detail activity as their context.
        ToHelpTaskDetailActivity activity = (ToHelpTaskDetailActivity) v.getContext();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("competition", competition);
        bundle.putString("task_info_user", activity.taskInfo.getsUsername());
        bundle.putString("competition_user", competition.getsUserName());
        bundle.putLong("creatorId", activity.taskInfo.getNcreaterid());
        intent.putExtras(bundle);
        intent.setClass(activity, ChatDetailActivity.class);
        // ChatDetailActivity returns RESULT_OK, and request code 10000 then reloads the task.
        activity.startActivityForResult(intent, 10000);
    }
}
