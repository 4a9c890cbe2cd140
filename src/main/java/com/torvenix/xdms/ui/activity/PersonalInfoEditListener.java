/*
 * Opens PersonalChangeInfoActivity for editing, passing the phone, sex, birthday and description
 * shown on the info screen. It then finishes the info screen.
 */
package com.torvenix.xdms.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 编辑事件的监听器
 *
 */
class PersonalInfoEditListener implements OnClickListener {
    /**
     * 所属的Activity实例
     */
    final PersonalInfoActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    PersonalInfoEditListener(PersonalInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, PersonalChangeInfoActivity.class);
        // Values come from the visible text views under the keys phoneNum, sex, birthday and
        // description, so the editor starts from whatever text is displayed.
        intent.putExtra("phoneNum", activity.phoneView.getText().toString());
        intent.putExtra("sex", activity.sexView.getText().toString());
        intent.putExtra("birthday", activity.birthdayView.getText().toString());
        intent.putExtra("description", activity.descriptionView.getText().toString());
        activity.startActivity(intent);
        activity.finish();
    }
}
