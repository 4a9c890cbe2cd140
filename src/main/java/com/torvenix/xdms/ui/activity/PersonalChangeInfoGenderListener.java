/*
 * Keeps the activity's sexValue in step with the gender radio group, so the save thread sends the
 * latest choice.
 */
package com.torvenix.xdms.ui.activity;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

/**
 * 性别选择的事件监听器
 *
 */
class PersonalChangeInfoGenderListener implements OnCheckedChangeListener {
    /**
     * 所属的Activity实例
     */
    final PersonalChangeInfoActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    PersonalChangeInfoGenderListener(PersonalChangeInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * @see RadioGroup.OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the girl radio maps to 0. Any other checked id maps to 1, including the -1 a
        // cleared group reports.
        if (checkedId == activity.girlRadio.getId()) {
            activity.sexValue = 0;
        } else {
            activity.sexValue = 1;
        }
    }
}
