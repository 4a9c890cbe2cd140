/*
 * Runs the bank-card binding request on a worker thread. It sends the session user's id along with
 * the activity's name, bankId, bankAddr and idCard fields. It then shows the server message in a
 * toast and closes the screen on status 1. A Looper is prepared on this thread and kept running
 * for a short time so the toast can be shown.
 */
package com.torvenix.xdms.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.network.api.CashApi;
import com.torvenix.xdms.entity.MyStatus;

import java.io.UnsupportedEncodingException;

/**
 * 绑定银行卡的线程
 *
 */
class BindBankThread extends Thread {
    /**
     * 所属的Activity实例
     */
    final PersonalBindBankActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    BindBankThread(PersonalBindBankActivity activity) {
        this.activity = activity;
    }

    /**
     * @see Thread#run()
     */
    @Override
    public void run() {
        // Toast.makeText needs a Looper on the calling thread, so prepare must come before any
        // toast is built.
        Looper.prepare();
        MyStatus status = null;
        try {
            status = CashApi.bindBankCard(activity,
                    UserSession.userinfo.getNuserid() + "", activity.name,
                    activity.bankId, activity.bankAddr, activity.idCard);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If the request threw an encoding error, status stays null and the thread ends without a
        // toast or a loop.
        if (status != null) {
            if (status.getStatus() == 1) {
                Toast.makeText(activity, status.getMessage(),
                        Toast.LENGTH_SHORT).show();
                activity.finish();
            } else {
                Toast.makeText(activity, status.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
            // The looper ends once the toast has had its time on screen.
            new Handler().postDelayed(Looper.myLooper()::quit, 5000);
            Looper.loop();
        }
    }
}
