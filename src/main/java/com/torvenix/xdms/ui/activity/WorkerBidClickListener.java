/*
 * Same behaviour as BidClickListener, used for the worker's bid button; it only forwards the
 * activity to the parent constructor.
 */
package com.torvenix.xdms.ui.activity;

/**
 * 中标者的竞标按钮的监听器，打开竞标页面，与BidClickListener相同
 *
 */
class WorkerBidClickListener extends BidClickListener {

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     */
    WorkerBidClickListener(ToHelpTaskDetailActivity activity) {
        super(activity);
    }
}
