/*
 * Fills each row of the published-task list from a Taskbaseinfo. BaseListAdapter supplies a
 * ViewHolder for the row layout, and convert copies the nickname, amount, status label, pay flag,
 * title, dates and city into its views.
 */
package com.torvenix.xdms.ui.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvenix.xdms.R;
import com.torvenix.xdms.ability.view.BaseListAdapter;
import com.torvenix.xdms.ability.view.ViewHolder;
import com.torvenix.xdms.entity.Taskbaseinfo;
import com.torvenix.xdms.utils.TimeFormatUtil;

import java.util.Date;
import java.util.List;

/**
 * Generic adapter over Taskbaseinfo items, built with the row layout id passed as resId.
 */
class PublishTaskAdapter extends BaseListAdapter<Taskbaseinfo> {
    /**
     * 所属的Activity实例
     */
    final PublishTaskActivity activity;

    /**
     * 构造方法
     *
     * @param activity 所属的Activity实例
     * @param context  显示列表的上下文
     * @param items    列表包含的数据实体
     * @param resId    列表项使用的layout id
     */
    PublishTaskAdapter(PublishTaskActivity activity, Context context, List<Taskbaseinfo> items,
                       int resId) {
        super(context, items, resId);
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, Taskbaseinfo item) {
        // Views are looked up in the holder by id from the row layout given at construction.
        ImageView imgIcon = (ImageView) holder.getView(R.id.item_icon);
        TextView nickname = (TextView) holder.getView(R.id.item_nickname);
        TextView price = (TextView) holder.getView(R.id.item_price);
        TextView taskState = (TextView) holder.getView(R.id.item_task_state);
        TextView taskContent = (TextView) holder.getView(R.id.item_content);
        TextView publishTime = (TextView) holder.getView(R.id.item_publish_time);
        TextView deadline = (TextView) holder.getView(R.id.item_deadline);
        TextView location = (TextView) holder.getView(R.id.item_location);
        ImageView payState = (ImageView) holder.getView(R.id.item_trust_state);

        nickname.setText(item.getsUsername());
        price.setText(item.getFamount() + "");//价格
        // nstatus indexes this array directly: 0 is 待定标 (awaiting bid selection), 1 is 进行中 (in
        // progress), and so on up to 6, 已评价 (rated).
        String[] stateArray = new String[]{"待定标", "进行中", "待确认", "已完成", "已失败",
                "已落选", "已评价"};
        byte taskStateValue = item.getNstatus();
        taskState.setText(stateArray[taskStateValue]);

        // npay 0 disables the trust-state icon and 1 enables it. Any other value leaves the icon's
        // enabled state as it was, which in a reused row may carry over from an earlier item.
        switch (item.getNpay()) {
            case 0:
                payState.setEnabled(false);
                break;
            case 1:
                payState.setEnabled(true);
                break;
            default:
                break;
        }
        taskContent.setText(item.getStitle());
        Date createTime = item.getTcreatetime();
        // Null dates are skipped, leaving that text view unchanged.
        if (createTime != null) {
            publishTime.setText(TimeFormatUtil.date2String(createTime));
        }
        Date finishTime = item.getTfinishtime();
        if (finishTime != null) {
            deadline.setText(TimeFormatUtil.date2String(finishTime));
        }
        location.setText(item.getsCity());
    }
}
