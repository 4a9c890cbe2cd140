package com.torvenix.xdms.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 竞标按钮的监听器，打开竞标页面
 *
 */
class BidClickListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final ToHelpTaskDetailActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    BidClickListener(ToHelpTaskDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // BidActivity returns RESULT_OK, and request code 9000 then reloads the task.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("taskbaseinfo", activity.taskInfo);
        intent.putExtras(bundle);
        intent.setClass(activity, BidActivity.class);
        activity.startActivityForResult(intent, 9000);
    }
}
