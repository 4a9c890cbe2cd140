package com.torvenix.xdms.ui.activity;

import android.graphics.drawable.Drawable;
import android.text.Html;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载广告页面图片的ImageGetter
 *
 */
class AdPageImageGetter implements Html.ImageGetter {
    /**
     * 使用它的任务实例
     */
    final AdPageHtmlRunnable runnable;

    /**
     * 构造方法
     *
     * @param runnable 使用它的任务实例
     */
    AdPageImageGetter(AdPageHtmlRunnable runnable) {
        this.runnable = runnable;
    }

    /**
     * @see Html.ImageGetter#getDrawable(String)
     */
    @Override
    public Drawable getDrawable(String source) {
        // Called on the runnable's worker thread. A failed download gives null, and Html then
        // shows its own placeholder.
        try {
            URLConnection connection = new URL(source).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            InputStream in = connection.getInputStream();
            Drawable drawable = Drawable.createFromStream(in, source);
            in.close();
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            }
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }
}
