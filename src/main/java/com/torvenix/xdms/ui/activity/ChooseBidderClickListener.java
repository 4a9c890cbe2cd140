package com.torvenix.xdms.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 定标按钮的监听器
 *
 */
class ChooseBidderClickListener implements OnClickListener {
    /**
     * 所属的适配器实例
     */
    final ToHelpTaskDetailActivity.CompetitionAdapter adapter;
    /**
     * 选中的竞标者
     */
    private final long userId;

    /**
     * 构造方法
     *
     * @param adapter 所属的适配器实例
     * @param userId 选中的竞标者
     */
    ChooseBidderClickListener(ToHelpTaskDetailActivity.CompetitionAdapter adapter, long userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // The row's views are inflated with the detail activity as their context.
        ToHelpTaskDetailActivity activity = (ToHelpTaskDetailActivity) v.getContext();
        activity.new BidTask(userId).executeLimitedTask();
    }
}
