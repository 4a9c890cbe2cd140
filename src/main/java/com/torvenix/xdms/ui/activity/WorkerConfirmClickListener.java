package com.torvenix.xdms.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 中标者确认完成的监听器
 *
 */
class WorkerConfirmClickListener implements OnClickListener {
    /**
     * 所属的适配器实例
     */
    final ToHelpTaskDetailActivity.CompetitionAdapter adapter;

    /**
     * 构造方法
     *
     * @param adapter 所属的适配器实例
     */
    WorkerConfirmClickListener(ToHelpTaskDetailActivity.CompetitionAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // The row's views are inflated with the detail activity as their context.
        ToHelpTaskDetailActivity activity = (ToHelpTaskDetailActivity) v.getContext();
        activity.new HelperSubmitTask().executeLimitedTask();
    }
}
