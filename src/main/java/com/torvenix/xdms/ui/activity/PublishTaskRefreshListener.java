/*
 * Handles pull-to-refresh on the task list. It stamps the last-updated label with the current
 * time, empties taskList, resets the static pageIndex to 0 and reloads the current tab.
 */
package com.torvenix.xdms.ui.activity;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * 刷新的事件监听器
 *
 */
class PublishTaskRefreshListener implements OnRefreshListener<ListView> {
    /**
     * 所属的Activity实例
     */
    final PublishTaskActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    PublishTaskRefreshListener(PublishTaskActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnRefreshListener#onRefresh(PullToRefreshBase)
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Date and time are formatted with abbreviated names in the device locale.
        String label = DateUtils.formatDateTime(activity.getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // The list is cleared and pageIndex reset before the loader starts, so it sees page 0 and
        // an empty list.
        activity.taskList.clear();
        PublishTaskActivity.pageIndex = 0;
        activity.new DataLoader().executeLimitedTask(PublishTaskActivity.currentTab);
    }
}
