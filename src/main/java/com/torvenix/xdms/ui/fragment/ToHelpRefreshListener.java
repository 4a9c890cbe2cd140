/*
 * On pull-to-refresh, stamps the header's last-updated label with the current date and time. It
 * then clears the fragment's rows, resets the static page counter to 0 and fetches the first page
 * again.
 */
package com.torvenix.xdms.ui.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ToHelpRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{

    final ToHelpFragment toHelpFragment;
    ToHelpRefreshListener(ToHelpFragment toHelpFragment){
        this.toHelpFragment = toHelpFragment;
    }
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String label = DateUtils.formatDateTime(toHelpFragment.getActivity().getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // The reset comes before the fetch because GetDataTask reads mPageNo in the background and
        // appends its rows to whatever listItems holds.
        toHelpFragment.listItems.clear();
        ToHelpFragment.mPageNo = 0;
        // Do work to refresh the list here.
        toHelpFragment.new GetDataTask().executeLimitedTask();
    }

}
