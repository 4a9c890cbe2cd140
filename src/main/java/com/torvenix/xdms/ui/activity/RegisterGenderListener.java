/*
 * Tracks the gender radio group in the activity's sexValue, which RegisterThread later sends as a
 * string.
 */
package com.torvenix.xdms.ui.activity;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

/**
 * 性别选择的事件监听器
 *
 */
class RegisterGenderListener implements OnCheckedChangeListener {
    /**
     * 所属的Activity实例
     */
    final RegisterActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    RegisterGenderListener(RegisterActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnCheckedChangeListener#onCheckedChanged(android.widget.RadioGroup, int)
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The girl radio gives 0 and every other checked id gives 1, so a cleared group (id -1)
        // also counts as 1.
        if (checkedId == activity.girlRadio.getId()) {
            activity.sexValue = 0;
        } else {
            activity.sexValue = 1;
        }
    }
}
