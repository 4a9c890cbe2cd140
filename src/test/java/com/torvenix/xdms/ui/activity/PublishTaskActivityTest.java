/*
 * Tests the list of tasks the logged-in user published, with its tab filters, detail opening,
 * paging and pull-to-refresh, and provides static helpers that other list tests share. Each test
 * gets a freshly reset backend from the field initialiser, builds the activity through a
 * controller kept for tearDown, and waits on the list's rows rather than on threads. The row
 * checks rely on titles being one character long, so the length of the joined titles is the row
 * count. Scrolling and refreshing are driven by synthetic touch drags on the pull-to-refresh view.
 */
package com.torvenix.xdms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.entity.Taskbaseinfo;
import com.torvenix.xdms.entity.Userinfo;

import java.io.IOException;
import java.util.Objects;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class PublishTaskActivityTest {

    /**
     * JUnit creates a new instance for each test, so this runs before every test and each starts
     * with an empty backend and user 1 logged in.
     */
    private final BackendServer backend = login();
    private ActivityController<PublishTaskActivity> controller;
    private ListView list;

    /** An emptied backend whose first user (id 1) is logged in. */
    public static BackendServer login() {
        // The IOException is wrapped because login is called from a field initialiser, which may
        // not throw a checked exception when the class has only the implicit constructor.
        try {
            BackendServer backend = BackendServer.shared();
            backend.reset();
            Userinfo userinfo = new Userinfo();
            // The session holds only the new user's id.
            userinfo.setNuserid(backend.addUser("u", "pw").nuserid);
            UserSession.setUserinfo(userinfo);
            return backend;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** User 1's tasks a to d: bidding, in progress, to confirm (trusted), done; and one of user 2. */
    public static void seed(BackendServer backend) {
        for (int status = 0; status < 4; status++) {
            // Titles run a to d and amounts 20 to 23 with the status; status 2 alone is marked
            // paid (npay 1).
            BackendServer.Task task = backend.addTask(1, "abcd".substring(status, status + 1), 20 + status, 39.9, 116.4, "北京");
            task.nstatus = (byte) status;
            task.npay = (byte) (status == 2 ? 1 : 0);
        }
        // A second user's task, titled x, must never appear in user 1's lists.
        backend.addTask(backend.addUser("v", "pw").nuserid, "x", 9, 39.9, 116.4, "北京");
    }

    /** The titles the list shows, top first, in one string. */
    public static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Rows that are not tasks add nothing, so with one-letter titles the result's length
            // counts only task rows.
            titles.append(item instanceof Taskbaseinfo ? ((Taskbaseinfo) item).getStitle() : "");
        }
        return titles.toString();
    }

    /** The text of a view inside the given one. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The task of the detail screen the activity started last (checked), after coming back from it with OK. */
    public static Taskbaseinfo detail(Activity activity, int requestCode) {
        ShadowActivity.IntentForResult detail = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ToHelpTaskDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        // Only the low 16 bits are compared, so a request code carrying extra high bits from the
        // starter still matches.
        assertEquals(requestCode, detail.requestCode & 0xffff);
        // Delivers RESULT_OK back as if the detail screen had closed, which runs the activity's
        // result handling.
        shadowOf(activity).receiveResult(detail.intent, Activity.RESULT_OK, new Intent());
        return (Taskbaseinfo) detail.intent.getSerializableExtra("item");
    }

    /** Waits until the list shows that many rows. */
    public static void shows(ListView list, int rows) throws InterruptedException {
        assertTrue(Idle.until(() -> titles(list).length() == rows));
    }

    /** Drags a finger slowly over the view from one height to another and lifts it. */
    public static void drag(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        // The finger stays at x 100; the down event is at fromY.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 4; i++) {
            // Four moves 500 ms apart, each a quarter of the way: 300 to 100 goes 250, 200, 150,
            // 100, and the lift comes at 2500 ms.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 500 * i, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 2500, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /** Scrolls the list to its end as a user would until that many rows show, then again until none come. */
    public static void scrollToTheLastPage(ListView list, View pull, int rows) throws InterruptedException {
        // First round: scroll until the expected rows are in and no toast has shown; second round:
        // scroll again and wait for the no-more-data toast while the count stays the same.
        for (String toast : new String[] {null, "没有更多数据了。"}) {
            // At most 20 upward drags per round, stopping once the last visible row is within two
            // of the list's count.
            for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 2; i++) {
                drag(pull, 300, 100);
            }
            assertTrue(Idle.until(() -> titles(list).length() == rows && Objects.equals(toast, ShadowToast.getTextOfLatestToast())));
        }
    }

    /** Scrolls the list back to its top, pulls it down and waits for that many rows. */
    public static void pullDown(ListView list, View pull, int rows) throws InterruptedException {
        // First scrolls back up with downward drags, at most 20, until the first row is visible.
        for (int i = 0; i < 20 && list.getFirstVisiblePosition() > 0; i++) {
            drag(pull, 100, 300);
        }
        // The final drag from y 10 is the pull that refreshes the list.
        drag(pull, 10, 300);
        shows(list, rows);
    }

    @After
    public void tearDown() {
        // Every test must call start before this runs, since the controller is only assigned
        // there.
        controller.destroy();
    }

    private void start(int rows) throws InterruptedException {
        controller = Robolectric.buildActivity(PublishTaskActivity.class).setup();
        // The list is read from the activity's listView field directly.
        list = controller.get().listView;
        shows(list, rows);
    }

    private String tab(int id, int rows) throws InterruptedException {
        controller.get().findViewById(id).performClick();
        shows(list, rows);
        return titles(list);
    }

    @Test
    public void listsThePublishedTasksPerTabAndATapOpensTheDetail() throws Exception {
        seed(backend);
        start(4);

        // The all tab shows user 1's four tasks, d first, and not the other user's x.
        assertEquals("dcba", titles(list));
        // The publish-already tab holds statuses 1 and 2; list position 1 is c, whose state text
        // is 待确认 and which the tap opens with request code 3000.
        assertEquals("cb", tab(R.id.button_publish_already, 2));
        assertEquals("待确认", text(list.getAdapter().getView(1, null, list), R.id.item_task_state));
        shadowOf(list).performItemClick(1);
        assertEquals("c", detail(controller.get(), 3000).getStitle());
    }

    @Test
    public void eachTabHoldsItsTasksAndAReturnFromTheDetailReloadsAll() throws Exception {
        seed(backend);
        start(4);

        // The waiting tab holds only status 0, the trust tab statuses 0 and 1, the finished tab
        // status 3.
        assertEquals("a", tab(R.id.button_publish_w_sure, 1));
        assertEquals("ba", tab(R.id.button_publish_w_trust, 2));
        assertEquals("d", tab(R.id.button_publish_finish, 1));
        shadowOf(list).performItemClick(1);
        assertEquals("d", detail(controller.get(), 3000).getStitle());
        // After the detail returns OK the list reloads to all four tasks and the current tab is
        // back to 0.
        shows(list, 4);
        assertEquals("0", PublishTaskActivity.currentTab);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilNoneAndAPullStartsAgain() throws Exception {
        // Twelve tasks, a to l, two more than the first page of 10 rows.
        for (char title = 'a'; title < 'm'; title++) {
            backend.addTask(1, "" + title, 10, 39.9, 116.4, "北京");
        }
        start(10);
        View pull = controller.get().findViewById(R.id.pull_refresh_list);

        // Paging brings in the remaining 2 rows, then a pull-down refresh drops the list back to
        // the first page of 10.
        scrollToTheLastPage(list, pull, 12);
        pullDown(list, pull, 10);
    }
}
