/*
 * Reacts to messages posted during the splash phase. Codes 700 and 701 cancel the activity's
 * cityTask if it exists and has not been cancelled. Codes 500 to 502 show the MyStatus message as
 * a toast and move on via navigateNext.
 */
package com.torvenix.xdms.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.torvenix.xdms.entity.MyStatus;

/**
 * 处理消息的处理器
 *
 */
class SplashMessageHandler extends Handler {

    /**
     * 所属的Activity实例
     */
    final SplashActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    SplashMessageHandler(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * @see Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 700:
                // The null and isCancelled checks skip repeat cancels when both codes arrive.
                if (activity.cityTask != null && !activity.cityTask.isCancelled())
                    activity.cityTask.cancel(true);
                break;
            case 701:
                if (activity.cityTask != null && !activity.cityTask.isCancelled())
                    activity.cityTask.cancel(true);
                break;
            case 500:
            case 501:
            case 502:
                MyStatus status = (MyStatus) msg.obj;
                // The toast uses appContext rather than the activity. All three codes lead to the
                // same navigateNext call.
                Toast.makeText(activity.appContext, status.getMessage(),
                        Toast.LENGTH_LONG).show();
                activity.navigateNext();
                break;
            default:
                break;
        }
    }
}
