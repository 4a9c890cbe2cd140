/*
 * Checks the bid text and, if present, disables the input and starts BidActivity's SubmitTask on
 * the shared three-thread pool.
 */
package com.torvenix.xdms.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

/**
 * 提交竞标的监听器
 *
 */
class BidSubmitClickListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final BidActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    BidSubmitClickListener(BidActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        String content = activity.contentEdit.getText().toString();
        // Only an empty string is refused; text made of spaces passes.
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(activity.getApplicationContext(), "请完善内容后再提交操作",
                    Toast.LENGTH_LONG).show();
            return;
        }
        // The input stays disabled until SubmitTask has an answer.
        activity.contentEdit.setEnabled(false);
        // SubmitTask is an inner class, so it is created through the activity it reports back to.
        activity.new SubmitTask(content).executeLimitedTask();
    }
}
