/*
 * Opens the date picker for the registration form's birthday, pointing it at the activity's
 * birthdayEdit view.
 */
package com.torvenix.xdms.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.torvenix.xdms.utils.DateTimePickDialogUtil;

/**
 * 选择出生日期的事件监听器
 *
 */
class RegisterBirthdayListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final RegisterActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    RegisterBirthdayListener(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // No initial value is given here, unlike the profile-editing picker, which is seeded with
        // the stored birthday.
        DateTimePickDialogUtil dateTimePickDialog = new DateTimePickDialogUtil(
                activity, null);
        dateTimePickDialog.dateTimePickDialog(false, activity.birthdayEdit);
    }
}
