/*
 * Copies each rating bar change into the activity's rating field, which RatingSubmitThread later
 * sends.
 */
package com.torvenix.xdms.ui.activity;

import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;

/**
 * 更改分值的监听器
 *
 */
class RatingChangeListener implements OnRatingBarChangeListener {
    /**
     * 所属的Activity实例
     */
    final RatingActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    RatingChangeListener(RatingActivity activity) {
        this.activity = activity;
    }

    /**
     * @see OnRatingBarChangeListener#onRatingChanged(RatingBar, float, boolean)
     */
    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast truncates toward zero, so a half-star value such as 3.5 is stored as 3.
        activity.rating = (int) rating;
    }
}
