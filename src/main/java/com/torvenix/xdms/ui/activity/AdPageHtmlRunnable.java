/*
 * Parses the activity's adHtml into a Spanned off the UI thread. The result goes back through the
 * activity's handler as a message with what 250 and the Spanned in obj.
 */
package com.torvenix.xdms.ui.activity;

import android.os.Message;
import android.text.Html;
import android.text.Spanned;

/**
 * 将html字符串转换为span的任务
 */
class AdPageHtmlRunnable implements Runnable {
    /**
     * 所属的Activity实例
     */
    final AdPageActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    AdPageHtmlRunnable(AdPageActivity activity) {
        this.activity = activity;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public void run() {
        // The image getter is stored on the activity before parsing, so fromHtml uses it for every
        // image tag it meets.
        activity.imageGetter = new AdPageImageGetter(this);
        Spanned spanned = Html.fromHtml(activity.adHtml, activity.imageGetter, null);
        Message message = new Message();
        message.what = 250;
        message.obj = spanned;
        activity.handler.sendMessage(message);
    }
}
