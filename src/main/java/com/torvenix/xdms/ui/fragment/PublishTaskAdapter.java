/*
 * Binds one Taskbaseinfo to a row of the publish-task list: user name, amount, a status label, the
 * pay flag on the trust icon, title, bid count and two relative times. Both times are measured
 * against the item's own getSystemMills value rather than the device clock.
 * TimeFormatUtil.timeCalculator turns each millisecond gap into text.
 */
package com.torvenix.xdms.ui.fragment;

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

class PublishTaskAdapter extends BaseListAdapter<Taskbaseinfo>{

    final PublishTaskActivity publishActivity;
    
    PublishTaskAdapter(PublishTaskActivity publishActivity,Context mContext, List<Taskbaseinfo> listData, int itemLayoutId){
        super(mContext,listData,itemLayoutId);
        this.publishActivity = publishActivity;
    }
    
    @Override
    public void convert(ViewHolder helper, Taskbaseinfo item) {
        ImageView icon = (ImageView)helper.getView(R.id.item_icon);
        TextView nickname = (TextView)helper.getView(R.id.item_nickname);
        TextView price = (TextView)helper.getView(R.id.item_price);
        TextView task_state = (TextView)helper.getView(R.id.item_task_state);
        TextView content = (TextView)helper.getView(R.id.item_content);
        TextView publish_time = (TextView)helper.getView(R.id.item_publish_time);
        TextView deadLine = (TextView)helper.getView(R.id.item_deadline);
        TextView location = (TextView)helper.getView(R.id.item_location);
        ImageView trust_state = (ImageView)helper.getView(R.id.item_trust_state);
        nickname.setText(item.getsUsername());
        price.setText(""+item.getFamount());
        //0：待定标  1：进行中  2：待确认  3：已完成  4：已失败  5:已落选 6：已评价
        byte statecode =item.getNstatus();
        String[] nstatus = new String[]{"待定标","进行中","待确认","已完成","已失败","已落选","已评价"};
        task_state.setText(nstatus[statecode]);
        byte tuo = item.getNpay();
        // Pay 0 disables the trust icon and pay 1 enables it; any other value leaves its enabled
        // state as it was.
        switch(tuo){
            case 0:trust_state.setEnabled(false);
                        break;
            case 1:trust_state.setEnabled(true);
                        break;
        }
        content.setText(item.getStitle());
        long nowMills = item.getSystemMills();
        Date publishTime = item.getTcreatetime();
        if(publishTime!=null){
            // This is the time elapsed since creation. A tip of 刚刚 reads 刚刚发布, and any other tip
            // gets 前发布 appended.
            String tip = TimeFormatUtil.timeCalculator(nowMills-publishTime.getTime());
            if(tip.equals("刚刚")){
                publish_time.setText(tip+"发布");
            }
            else{
                publish_time.setText(tip+"前发布");
            }
        }    
        Date deadline = item.getTfinishtime();
        if(deadline != null){
            long deadlineMills = nowMills - deadline.getTime();//为负数表明尚未到期
            // A deadline at or before now takes the first branch and is labelled 前到期. A later
            // deadline gives a negative gap, which is negated and labelled 后到期. Example: with now
            // at 10000, a deadline of 4000 gives 6000 in the first branch, and a deadline of 16000
            // gives -6000, negated to 6000, in the second. In either branch a 刚刚 tip overwrites
            // the text with 刚刚到期.
            if(nowMills>=deadline.getTime()){
                deadlineMills = nowMills - deadline.getTime();
                String tip = TimeFormatUtil.timeCalculator(deadlineMills);
                deadLine.setText(tip+"前到期");
                if(tip.equals("刚刚")){
                    deadLine.setText(tip+"到期");
                }
            }
            else{
                deadlineMills = -1*deadlineMills;
                String tip = TimeFormatUtil.timeCalculator(deadlineMills);
                deadLine.setText(tip+"后到期");
                if(tip.equals("刚刚")){
                    deadLine.setText(tip+"到期");
                }
            }
        }    
        // The location view is filled with the bid count, not a place.
        location.setText(item.getComcount()+"个投标");
    }

}
