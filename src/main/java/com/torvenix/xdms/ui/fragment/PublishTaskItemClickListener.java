/*
 * Opens the task detail screen for a tapped row of the publish list. It passes the row's
 * Taskbaseinfo and the current tab, and starts the screen for a result with request code 3000.
 */
package com.torvenix.xdms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torvenix.xdms.ui.activity.ToHelpTaskDetailActivity;

class PublishTaskItemClickListener implements AdapterView.OnItemClickListener{

    final PublishTaskActivity publishActivity;
    PublishTaskItemClickListener(PublishTaskActivity publishActivity){
        this.publishActivity = publishActivity;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
      //点击条目 传递数据启动相应activity
        
        if(publishActivity.listItems!=null){
            // One is subtracted from the list position, so tapped position 1 reads listItems index
            // 0 and position 3 reads index 2.
            if(publishActivity.listItems.get(position-1)!=null){
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            //传递相应数据
            bundle.putSerializable("item", publishActivity.listItems.get(position-1));
            bundle.putString("tab", PublishTaskActivity.curTab);
            intent.putExtras(bundle);
            intent.setClass(publishActivity.getActivity(), ToHelpTaskDetailActivity.class);
            publishActivity.startActivityForResult(intent,3000);
            }
        }
    }

}
