/*
 * Forwards a click on the withdraw screen to the activity's validateMoney method.
 */
package com.torvenix.xdms.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * @see com.torvenix.xdms.ui.activity.PersonalWithdrawActivity
 */
class PersonalWithdrawClickListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final PersonalWithdrawActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    PersonalWithdrawClickListener(PersonalWithdrawActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // Each tap calls validateMoney on the UI thread; the listener keeps no state between
        // clicks.
        activity.validateMoney();
    }
}
