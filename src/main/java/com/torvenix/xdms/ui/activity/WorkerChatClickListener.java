/*
 * Opens the chat for the task's worker. It searches the detail activity's competitions for the one
 * whose user is taskInfo's worker and starts ChatDetailActivity with it for request 10000.
 */
package com.torvenix.xdms.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.torvenix.xdms.entity.Competition;

/**
 * 中标者的会话按钮的监听器，打开与发布者的会话
 *
 */
class WorkerChatClickListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final ToHelpTaskDetailActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    WorkerChatClickListener(ToHelpTaskDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // The chat belongs to the worker's own competition; before the list has loaded there is
        // none to open.
        if (activity.competitions == null) return;
        // Only the first matching competition is used; with no match the click does nothing.
        for (Competition competition : activity.competitions) {
            if (competition.getNuserid() == activity.taskInfo.getNworkerid()) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("competition", competition);
                bundle.putString("task_info_user", activity.taskInfo.getsUsername());
                bundle.putString("competition_user", competition.getsUserName());
                // The chat screen gets the competition itself, both user names and the task
                // creator's id.
                bundle.putLong("creatorId", activity.taskInfo.getNcreaterid());
                intent.putExtras(bundle);
                intent.setClass(activity, ChatDetailActivity.class);
                activity.startActivityForResult(intent, 10000);
                break;
            }
        }
    }
}
