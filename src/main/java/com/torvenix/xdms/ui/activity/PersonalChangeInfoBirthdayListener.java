/*
 * Opens a date picker when the birthday field is tapped. The picker is seeded with the activity's
 * current birthday and pointed at birthdayEdit.
 */
package com.torvenix.xdms.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.torvenix.xdms.utils.DateTimePickDialogUtil;

/**
 * 选择出生日期的事件监听器
 *
 */
class PersonalChangeInfoBirthdayListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final PersonalChangeInfoActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    PersonalChangeInfoBirthdayListener(PersonalChangeInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        DateTimePickDialogUtil dateTimePickDialog = new DateTimePickDialogUtil(activity, activity.birthday);
        // The same utility is called with true from the publish form's date field, and with false
        // here and at registration.
        dateTimePickDialog.dateTimePickDialog(false, activity.birthdayEdit, activity.birthday);
    }
}
