/*
 * Submits a rating through RankApi.rateUser on a worker thread, using the activity's userId,
 * taskId, rating and rateType. It then shows the server message as a toast and finishes the screen
 * on status 1.
 */
package com.torvenix.xdms.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.torvenix.xdms.network.api.RankApi;
import com.torvenix.xdms.entity.MyStatus;

/**
 * 提交评分的线程
 *
 */
class RatingSubmitThread extends Thread {
    /**
     * 所属的Activity实例
     */
    final RatingActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    RatingSubmitThread(RatingActivity activity) {
        this.activity = activity;
    }

    /**
     * @see Thread#run()
     */
    @Override
    public void run() {
        // prepare must run before the toast is built, since Toast needs a Looper on the calling
        // thread.
        Looper.prepare();
        MyStatus status = RankApi.rateUser(activity, activity.userId, activity.taskId,
                activity.rating, activity.rateType);
        if (status.getStatus() == 1) {
            Toast.makeText(activity, status.getMessage(), Toast.LENGTH_SHORT).show();
            activity.finish();
        } else {
            Toast.makeText(activity, status.getMessage(), Toast.LENGTH_SHORT).show();
        }
        // The looper ends once the toast has had its time on screen.
        new Handler().postDelayed(Looper.myLooper()::quit, 5000);
        Looper.loop();
    }
}
