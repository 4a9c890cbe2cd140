/*
 * Back-button click listener that calls onBackPressed on the activity passed as activeActivity, so
 * that activity's own back handling decides what each click does.
 */
package com.torvenix.xdms.ui.activity;

import android.app.Activity;
import android.view.View;

class MyTasksBackListener implements View.OnClickListener {
    final MyTasksActivity myTasksActivity;
    private final Activity hostActivity;

    MyTasksBackListener(MyTasksActivity myTasksActivity, Activity activeActivity) {
        this.myTasksActivity = myTasksActivity;
        this.hostActivity = activeActivity;
    }

    public void onClick(View v) {
        hostActivity.onBackPressed();
    }
}
