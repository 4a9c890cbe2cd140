/*
 * Saves edited profile fields on a worker thread by sending phoneNum, sexValue, description and
 * birthday through UserApi.updateUser. On status 1 it reloads the user info, stores it in the
 * activity and in UserSession, then opens PersonalInfoActivity. The server message is shown as a
 * toast on either outcome, using a Looper prepared on this thread.
 */
package com.torvenix.xdms.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.network.api.UserApi;
import com.torvenix.xdms.entity.MyStatus;

import java.io.UnsupportedEncodingException;

/**
 * 保存信息的线程
 *
 */
class PersonalChangeInfoSaveThread extends Thread {

    /**
     * 所属的Activity实例
     */
    final PersonalChangeInfoActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    PersonalChangeInfoSaveThread(PersonalChangeInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * @see Thread#run()
     */
    @Override
    public void run() {
        Looper.prepare();
        MyStatus status = null;
        try {
            // phoneNum, sex, description, birthday
            status = UserApi.updateUser(activity, activity.userInfo.getNuserid() + "",
                    activity.phoneNum, activity.sexValue, activity.description, activity.birthday);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (status != null) {
            if (status.getStatus() == 1) {
                // The profile is fetched again rather than patched locally, so the session holds
                // the server's copy of what was saved.
                activity.userInfo = UserApi.getUserInfo(activity, activity.userInfo.getNuserid() + "");
                UserSession.setUserinfo(activity.userInfo);
                Toast.makeText(activity, status.getMessage(), Toast.LENGTH_SHORT).show();

                // A fresh PersonalInfoActivity is started and this screen finished.
                // PersonalInfoEditListener finished the info screen when it opened this editor.
                Intent intent = new Intent();
                intent.setClass(activity, PersonalInfoActivity.class);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Toast.makeText(activity, status.getMessage(), Toast.LENGTH_SHORT).show();
            }
            // The looper ends once the toast has had its time on screen.
            new Handler().postDelayed(Looper.myLooper()::quit, 5000);
            Looper.loop();
        }
    }
}
