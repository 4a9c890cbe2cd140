package com.torvenix.xdms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import backend.BackendServer;

import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.entity.Taskbaseinfo;
import com.torvenix.xdms.entity.Userinfo;
import com.torvenix.xdms.network.api.TaskApi;

import java.util.Date;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * A task of 张三 (30 yuan, due in three days) with the bids of 李四 and 王五 at the backend stand-in, and
 * the task detail as each of them opens it from a task list.
 */
class TaskScene {

    final Application app = RuntimeEnvironment.getApplication();
    final BackendServer backend;
    final BackendServer.User creator, first, second;
    final BackendServer.Task task;

    TaskScene() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        creator = backend.addUser("张三", "pw");
        first = backend.addUser("李四", "pw");
        second = backend.addUser("王五", "pw");
        task = backend.addTask(creator.nuserid, "搬家", 30, 38.87, 115.46, "保定");
        task.tfinishtime = new Date(System.currentTimeMillis() + 3 * 86400000L);
        backend.addBid(task.ntaskid, first.nuserid, "我有车");
        backend.addBid(task.ntaskid, second.nuserid, "我力气大");
    }

    /** The creator has picked 李四, and the task and his bid are at the status (1 in progress, 2 to confirm, 3 done). */
    TaskScene picked(int status) {
        task.nstatus = (byte) status;
        task.nworkerid = first.nuserid;
        backend.bids.get(0).nstatus = (byte) status;
        backend.bids.get(1).nstatus = 5;
        return this;
    }

    /** The task detail as a list opens it for the user, once its bids are loaded. */
    ToHelpTaskDetailActivity openDetail(BackendServer.User as) throws Exception {
        return openDetail(as, TaskApi.getTaskDetail(app, task.ntaskid));
    }

    /** The same, from the task as the list loaded it. */
    ToHelpTaskDetailActivity openDetail(BackendServer.User as, Taskbaseinfo listed) throws Exception {
        Userinfo info = new Userinfo();
        info.setNuserid(as.nuserid);
        info.setSusername(as.susername);
        UserSession.setUserinfo(info);
        Intent intent = new Intent(app, ToHelpTaskDetailActivity.class).putExtra("item", listed);
        ToHelpTaskDetailActivity detail = Robolectric.buildActivity(ToHelpTaskDetailActivity.class, intent).setup().get();
        assertTrue(Idle.until(() -> detail.competitionAdapter.getCount() == backend.bids.size()));
        return detail;
    }

    /** Row index of the list below its header, as the list shows it. */
    static View row(Activity activity, int index) {
        ListView list = activity.findViewById(R.id.listview_employee);
        return list.getAdapter().getView(index + 1, null, list);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Gives the stars and submits them. */
    static void rate(RatingActivity rating, float stars) {
        ((RatingBar) rating.findViewById(R.id.ratingBar_commit)).setRating(stars);
        rating.findViewById(R.id.button_commit).performClick();
    }

    /** Starts the activity that the screen started last, with the intent it was given. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
