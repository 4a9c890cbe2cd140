/*
 * Sends a click on the register button to the activity's submitRegister method.
 */
package com.torvenix.xdms.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 注册按钮的监听器
 *
 */
class RegisterClickListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final RegisterActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    RegisterClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // Each tap calls submitRegister again; the listener keeps no state of its own.
        activity.submitRegister();
    }
}
