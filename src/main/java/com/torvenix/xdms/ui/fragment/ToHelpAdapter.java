/*
 * Binds one Taskbaseinfo to a row of the to-help list: name, amount, status label, trust icon
 * state, title, bid count, and publish and deadline times. The labels match the publish-task row
 * except that status 0 reads 定标中. Relative times use the item's getSystemMills as the current
 * time, and TimeFormatUtil.timeCalculator turns each millisecond gap into text.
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

class ToHelpAdapter extends BaseListAdapter<Taskbaseinfo>{

    final ToHelpFragment toHelpFragment;
    
    ToHelpAdapter(ToHelpFragment toHelpFragment,Context mContext, List<Taskbaseinfo> listData, int itemLayoutId){
        super(mContext,listData,itemLayoutId);
        this.toHelpFragment = toHelpFragment;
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
        
        //0：定标中  1：进行中  2：待确认  3：已完成  4：已失败  5:已落选 6：已评价
        String[] nstatus = new String[]{"定标中","进行中","待确认","已完成","已失败","已落选","已评价"};
        byte statecode =item.getNstatus();
        // The status byte indexes the label array directly, so only codes 0 to 6 have labels; for
        // example 5 shows 已落选.
        task_state.setText(nstatus[statecode]);
        byte tuo=item.getNpay();
        // Pay 0 disables the trust icon and pay 1 enables it; other values leave its enabled state
        // untouched.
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
            // This is the time elapsed since creation. A 刚刚 tip becomes 刚刚发布, and anything else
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
            // The branch is chosen by sign. With now at 9000 and a deadline of 9000, the gap is 0
            // and the first branch writes 前到期. With a deadline of 12000, the gap of -3000 is
            // negated to 3000 and labelled 后到期. A 刚刚 tip replaces either label with 刚刚到期.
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
        // The location view is filled with the bid count.
        location.setText(item.getComcount()+"个投标");
    }

}
