/*
 * Opens ToHelpTaskDetailActivity for the tapped task, passing the task and the current tab in a
 * bundle and asking for a result with request code 3000.
 */
package com.torvenix.xdms.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * 列表项的点击事件的监听器
 *
 */
class PublishTaskItemClickListener implements OnItemClickListener {
    /**
     * 所属的Activity实例
     */
    final PublishTaskActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    PublishTaskItemClickListener(PublishTaskActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnItemClickListener#onItemClick(android.widget.AdapterView, View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view,
                            int position, long id) {
        // List positions are offset by one against taskList: tapping position 3 opens taskList
        // entry 2.
        if (activity.taskList != null && activity.taskList.get(position - 1) != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("item", activity.taskList.get(position - 1));
            // currentTab is static on PublishTaskActivity, so the value sent is whichever tab was
            // last set.
            bundle.putString("tab", PublishTaskActivity.currentTab);
            intent.putExtras(bundle);
            intent.setClass(activity, ToHelpTaskDetailActivity.class);
            activity.startActivityForResult(intent, 3000);
        }
    }
}
