/*
 * Submits a withdrawal of the activity's money value for the session user on a worker thread and
 * shows the result in a long toast. On status 1 it finishes the screen and subtracts the amount
 * from the cached balance in UserSession.
 */
package com.torvenix.xdms.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.network.api.CashApi;
import com.torvenix.xdms.entity.MyStatus;

class PersonalWithdrawThread extends Thread {
    /**
     * 所属的Activity
     */
    final PersonalWithdrawActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity
     */
    PersonalWithdrawThread(PersonalWithdrawActivity activity) {
        this.activity = activity;
    }

    /**
     * @see Thread#run()
     */
    @Override
    public void run() {
        Looper.prepare();
        MyStatus status = CashApi.withdrawCash(activity, UserSession.userinfo.getNuserid() + "", activity.money);
        if (status.getStatus() == 1) {
            Toast.makeText(activity, status.getMessage(), Toast.LENGTH_LONG)
                    .show();
            activity.finish();
            // money is a string parsed with Float.valueOf. For example, a balance of 100.0 and
            // money "30.5" leave fmoney at 69.5.
            UserSession.userinfo.setFmoney(UserSession.userinfo.getFmoney() - Float.valueOf(activity.money));
        } else {
            Toast.makeText(activity, status.getMessage(), Toast.LENGTH_LONG)
                    .show();
        }
        // waiting is cleared on both outcomes, after the toast and any balance update.
        activity.waiting = false;
        // The looper ends once the toast has had its time on screen.
        new Handler().postDelayed(Looper.myLooper()::quit, 5000);
        Looper.loop();
    }
}
