/*
 * When the last list item becomes visible, starts a new DataLoader on the owning activity for the
 * current tab to fetch more tasks.
 */
package com.torvenix.xdms.ui.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;

/**
 * 滑动到最底端的会的事件监听器
 *
 */
class PublishTaskLoadMoreListener implements OnLastItemVisibleListener {

    /**
     * 所属的Activity实例
     */
    final PublishTaskActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    PublishTaskLoadMoreListener(PublishTaskActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnLastItemVisibleListener#onLastItemVisible()
     */
    @Override
    public void onLastItemVisible() {
        // A fresh inner DataLoader is created on each call, tied to this activity instance.
        activity.new DataLoader().executeLimitedTask(PublishTaskActivity.currentTab);
    }
}
