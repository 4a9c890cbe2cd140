/*
 * Loads the next page when the last row of the publish list becomes visible. It builds a fresh
 * DataLoader on the activity for the current tab, replacing the one stored there.
 */
package com.torvenix.xdms.ui.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PublishTaskLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener{

    final PublishTaskActivity publishActivity;
    
    PublishTaskLastItemListener(PublishTaskActivity publishActivity){
        this.publishActivity = publishActivity;
    }
    
    @Override
    public void onLastItemVisible() {
        publishActivity.dataLoader = publishActivity.new DataLoader();
        publishActivity.dataLoader.executeLimitedTask(PublishTaskActivity.curTab);
    }

}
