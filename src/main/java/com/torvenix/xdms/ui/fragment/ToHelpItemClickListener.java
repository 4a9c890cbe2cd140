/*
 * Opens the task detail screen for a tapped to-help row, passing only the row's Taskbaseinfo. It
 * uses request code 1000, which ToHelpFragment.onActivityResult answers by reloading from page 0.
 */
package com.torvenix.xdms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torvenix.xdms.ui.activity.ToHelpTaskDetailActivity;

class ToHelpItemClickListener implements AdapterView.OnItemClickListener{

    final ToHelpFragment toHelpFragment;
    ToHelpItemClickListener(ToHelpFragment toHelpFragment){
        this.toHelpFragment = toHelpFragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        //点击条目 传递数据启动相应activity
        if(toHelpFragment.listItems!=null){
            // One is subtracted from the list position, so tapped position 1 reads listItems index
            // 0.
            if(toHelpFragment.listItems.get(position-1)!=null){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            //传递相应数据
            bundle.putSerializable("item", toHelpFragment.listItems.get(position-1));
            intent.putExtras(bundle);
            intent.setClass(toHelpFragment.getActivity(), ToHelpTaskDetailActivity.class);
            toHelpFragment.startActivityForResult(intent,1000);
            }
        }
    }

}
