/*
 * Handles a pull-to-refresh on the publish list. It stamps the header with the current date and
 * time, empties the rows, resets the shared page counter to 0 and starts a fresh DataLoader for
 * the current tab.
 */
package com.torvenix.xdms.ui.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PublishTaskRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

    final PublishTaskActivity publishActivity;
    PublishTaskRefreshListener(PublishTaskActivity publishActivity){
        this.publishActivity = publishActivity;
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(publishActivity.getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Clearing and resetting to page 0 happen before the load starts, so the first page
        // replaces the old rows rather than being appended after them.
        publishActivity.listItems.clear();
        PublishTaskActivity.mPageNo = 0;
        // Do work to refresh the list here.
        publishActivity.dataLoader = publishActivity.new DataLoader();
        publishActivity.dataLoader.executeLimitedTask(PublishTaskActivity.curTab);
    }

}
