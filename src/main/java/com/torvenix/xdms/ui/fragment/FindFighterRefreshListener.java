/*
 * Forwards a tap on the refresh control to the fragment's updateMaps, always passing true.
 */
package com.torvenix.xdms.ui.fragment;

import android.view.View;

class FindFighterRefreshListener implements View.OnClickListener{

    final FindFighterFragment fighterFragment;
    
    FindFighterRefreshListener(FindFighterFragment fighterFragment){
        this.fighterFragment = fighterFragment;
    }
    
    @Override
    public void onClick(View view) {
        fighterFragment.updateMaps(true);
    }

}
