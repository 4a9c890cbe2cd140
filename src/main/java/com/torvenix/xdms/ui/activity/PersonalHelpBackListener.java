/*
 * Sends a back-press to backActivity whenever the bound view is clicked. The owning
 * PersonalHelpActivity is stored beside it in the activity field.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 后退的事件监听器
 *
 */
class PersonalHelpBackListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final PersonalHelpActivity activity;
    /**
     * 需要接收后退的事件的Activity
     */
    private final Activity backActivity;

    /**
     * 构造方法
     *
     * @param activity     所属的Activity实例
     * @param backActivity 需要接收后退的事件的Activity
     */
    PersonalHelpBackListener(PersonalHelpActivity activity, Activity backActivity) {
        this.activity = activity;
        this.backActivity = backActivity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // onBackPressed runs the target's normal back behaviour, which finishes it unless the
        // method is overridden.
        backActivity.onBackPressed();
    }
}
