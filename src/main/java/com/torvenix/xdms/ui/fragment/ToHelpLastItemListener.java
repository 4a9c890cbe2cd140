/*
 * When the last row becomes visible, starts a new GetDataTask on the fragment, which fetches page
 * mPageNo and appends it without clearing the existing rows.
 */
package com.torvenix.xdms.ui.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ToHelpLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener{

    final ToHelpFragment toHelpFragment;
    
    ToHelpLastItemListener(ToHelpFragment toHelpFragment){
        this.toHelpFragment = toHelpFragment;
    }
    
    @Override
    public void onLastItemVisible() {
        toHelpFragment.new GetDataTask().executeLimitedTask();
    }

}
