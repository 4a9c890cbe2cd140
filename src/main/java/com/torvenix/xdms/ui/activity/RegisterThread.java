/*
 * Registers a new account on a worker thread through RegisterApi.register, using the form fields
 * from the activity, and shows the server message in a long toast. On status 1 it builds a
 * Userinfo from the returned id and the entered password. It sets that as the session user, saves
 * it with ConfigFileCleaner and starts the activity's UpdateLocationTask.
 */
package com.torvenix.xdms.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.torvenix.xdms.data.ConfigFileCleaner;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.network.api.RegisterApi;
import com.torvenix.xdms.entity.MyStatus;
import com.torvenix.xdms.entity.Userinfo;

import java.io.UnsupportedEncodingException;

/**
 * 注册的线程
 *
 */
class RegisterThread extends Thread {

    /**
     * 所属的Activity实例
     */
    final RegisterActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    RegisterThread(RegisterActivity activity) {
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
            status = RegisterApi.register(activity, activity.nickname, "0",
                    activity.phoneNum, activity.sexValue + "",
                    activity.password, activity.description, activity.birthday, activity.realName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // If the request threw an encoding error, status stays null and the thread ends with no
        // toast and no loop.
        if (status != null) {
            Toast.makeText(activity, status.getMessage(),
                    Toast.LENGTH_LONG).show();
            if (status.getStatus() == 1) {
                Userinfo currentUser = new Userinfo();
                // getResult is parsed as the new user id, so "1024" becomes 1024L; a non-numeric
                // result makes parseLong throw.
                currentUser.setNuserid(Long.parseLong(status.getResult()));
                currentUser.setSpassword(activity.password);
                UserSession.setUserinfo(currentUser);
                ConfigFileCleaner.saveUserinfo(
                        activity.getApplicationContext(), currentUser);
                activity.new UpdateLocationTask().executeLimitedTask();
            }
            // The looper ends once the toast has had its time on screen.
            new Handler().postDelayed(Looper.myLooper()::quit, 5000);
            Looper.loop();
        }
    }
}
