package com.torvenix.xdms.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.torvenix.xdms.ability.view.MyAsyncTask;
import com.torvenix.xdms.entity.Competition;
import com.torvenix.xdms.entity.MyStatus;
import com.torvenix.xdms.network.api.CompetitionApi;

/**
 * 发布者确认完成的监听器：完成任务后为中标者评分
 *
 */
class CreatorConfirmClickListener implements OnClickListener {
    /**
     * 所属的适配器实例
     */
    final ToHelpTaskDetailActivity.CompetitionAdapter adapter;
    /**
     * 中标者的竞标
     */
    private final Competition competition;

    /**
     * 构造方法
     *
     * @param adapter 所属的适配器实例
     * @param competition 中标者的竞标
     */
    CreatorConfirmClickListener(ToHelpTaskDetailActivity.CompetitionAdapter adapter, Competition competition) {
        this.adapter = adapter;
        this.competition = competition;
    }

    /**
     * @see OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View v) {
        // The row's views are inflated with the detail activity as their context.
        final ToHelpTaskDetailActivity activity = (ToHelpTaskDetailActivity) v.getContext();
        new MyAsyncTask<String, String, Object>() {
            @Override
            protected Object doInBackground(String... params) {
                return CompetitionApi.finishTask(activity, competition.getNtaskid(),
                        competition.getNuserid(), activity.taskInfo.getNcreaterid());
            }

            @Override
            protected void onPostExecute(Object result) {
                MyStatus status = (MyStatus) result;
                if (status == null) return;
                Toast.makeText(activity.getApplicationContext(), status.getMessage(), Toast.LENGTH_LONG).show();
                // Status 1 goes on to rate the worker; rateFlag 1 marks the rated user as the worker.
                if (status.getStatus() == 1) {
                    activity.openRatingActivity(competition.getNtaskid(), competition.getNuserid(), 1);
                }
            }
        }.executeLimitedTask();
    }
}
