/*
 * Opens DetailTrustActivity for the detail screen's task. It passes the task id, amount and title
 * from activity.taskInfo and the start and end times given at construction, all as strings.
 */
package com.torvenix.xdms.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 托管按钮的监听器，打开托管页面
 *
 */
class TrustClickListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final ToHelpTaskDetailActivity activity;
    /**
     * 任务的发布时间
     */
    private final String startTime;
    /**
     * 任务的到期时间
     */
    private final String endTime;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     * @param startTime 任务的发布时间
     * @param endTime 任务的到期时间
     */
    TrustClickListener(ToHelpTaskDetailActivity activity, String startTime, String endTime) {
        // The two times are fixed when the listener is built, so later changes on the detail
        // screen do not reach this click.
        this.activity = activity;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // DetailTrustActivity reads every extra as a string.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The numeric id and amount are written as their decimal text because the receiving screen
        // reads strings.
        bundle.putString("taskId", activity.taskInfo.getNtaskid() + "");
        bundle.putString("money", activity.taskInfo.getFamount() + "");
        bundle.putString("title", activity.taskInfo.getStitle());
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        intent.putExtras(bundle);
        intent.setClass(activity, DetailTrustActivity.class);
        activity.startActivity(intent);
    }
}
