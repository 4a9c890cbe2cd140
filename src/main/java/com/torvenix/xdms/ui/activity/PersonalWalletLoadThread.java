/*
 * Looks up the user's bank card on a worker thread and picks the next screen from the result. With
 * no card it opens PersonalBindBankActivity; otherwise it opens PersonalWithdrawActivity with the
 * card in a bundle under "bankinfo".
 */
package com.torvenix.xdms.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.network.api.CashApi;

/**
 * Thread bound to one PersonalWalletActivity, whose bankCard field it fills.
 */
class PersonalWalletLoadThread extends Thread {
    /**
     * 所属Activity实例
     */
    final PersonalWalletActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属Activity实例
     */
    PersonalWalletLoadThread(PersonalWalletActivity activity) {
        this.activity = activity;
    }

    /**
     * @see Thread#run()
     */
    @Override
    public void run() {
        Looper.prepare();
        activity.bankCard = CashApi.fetchBankCard(activity,
                UserSession.userinfo.getNuserid() + "");
        // A null card means none is bound, so the user is sent to bind one; on either branch the
        // wallet screen finishes.
        if (activity.bankCard == null) {
            Intent intent = new Intent();
            intent.setClass(activity, PersonalBindBankActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Intent intent = new Intent();
            intent.setClass(activity, PersonalWithdrawActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("bankinfo", activity.bankCard);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            activity.finish();
        }
        // quit is queued before loop, so loop returns at once and the thread ends.
        Looper.myLooper().quit();
        Looper.loop();
    }
}
