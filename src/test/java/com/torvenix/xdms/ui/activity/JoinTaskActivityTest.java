/*
 * Tests the list of tasks the session user bid on, served by the backend that login() returns.
 * seed adds four tasks with one bid each by user 1, plus a task that the creator bid on. start
 * opens the screen and waits for a given row count. tab switches a status filter and returns the
 * titles it shows. tearDown destroys each test's activity.
 */
package com.torvenix.xdms.ui.activity;

import static com.torvenix.xdms.ui.activity.PublishTaskActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class JoinTaskActivityTest {

    /**
     * Field initializers run for each test instance, so every test gets the backend from login()
     * and a new creator account "v".
     */
    private final BackendServer backend = login();
    private final long creator = backend.addUser("v", "pw").nuserid;
    private ActivityController<JoinTaskActivity> controller;
    private ListView list;

    @After
    public void tearDown() {
        controller.destroy();
    }

    /** User 1 bid on tasks a to d: bidding, won, done, lost; user 2 bid on x. */
    private void seed() {
        int[] statuses = {0, 1, 3, 5};
        for (int i = 0; i < 4; i++) {
            BackendServer.Task task = backend.addTask(creator, "abcd".substring(i, i + 1), 20 + i, 39.9, 116.4, "北京");
            task.sdescript = "说明" + i;
            // The bid's status byte is set after the bid is made. The titles are taken from "abcd"
            // one letter at a time, and the prices run from 20 to 23.
            backend.addBid(task.ntaskid, 1, "我来").nstatus = (byte) statuses[i];
        }
        backend.addBid(backend.addTask(creator, "x", 9, 39.9, 116.4, "北京").ntaskid, creator, "我");
    }

    private void start(int rows) throws InterruptedException {
        controller = Robolectric.buildActivity(JoinTaskActivity.class).setup();
        list = controller.get().listView;
        shows(list, rows);
    }

    private String tab(int id, int rows) throws InterruptedException {
        controller.get().findViewById(id).performClick();
        shows(list, rows);
        return titles(list);
    }

    @Test
    public void listsTheTasksBidOnAndATapOpensThatTasksDetail() throws Exception {
        seed();
        start(4);

        // Titles come newest first. The creator's own bid on x is left out, so only the four tasks
        // bid on by user 1 appear.
        assertEquals("dcba", titles(list));
        // Adapter positions start with one row before the tasks, so position 2 is c, with
        // description 说明2 and price 20 + 2 = 22, and item click 3 opens b.
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("任务描述：说明2 22.0元", text(row, R.id.item_location) + " " + text(row, R.id.item_price));
        shadowOf(list).performItemClick(3);
        assertEquals("b", detail(controller.get(), 2000).getStitle());
        // lets the reload that the return starts land here: after onDestroy it would move the next test to page 1
        shows(list, 4);
    }

    @Test
    public void eachTabHoldsItsTasksAndAReturnFromTheDetailReloadsAll() throws Exception {
        seed();
        start(4);

        // Each tab filters by bid status: "already" gives b (status 1), "bidding" gives a (0) and
        // "finish" gives c (3). d, with status 5, shows only in the full list.
        assertEquals("b", tab(R.id.button_join_already, 1));
        assertEquals("a", tab(R.id.button_join_w_bidding, 1));
        assertEquals("c", tab(R.id.button_join_finish, 1));
        // In the finish tab c is the only task, at position 1 after the leading row.
        shadowOf(list).performItemClick(1);
        assertEquals("c", detail(controller.get(), 2000).getStitle());
        shows(list, 4);
        // Returning from the detail reloads the full list of four and leaves currentStatus at "0".
        assertEquals("0", JoinTaskActivity.currentStatus);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilNoneAndPullStartsAgain() throws Exception {
        // Twelve tasks, a to l, all bid on by user 1, make a first page of ten and a second page
        // of two.
        for (char title = 'a'; title < 'm'; title++) {
            backend.addBid(backend.addTask(creator, "" + title, 10, 39.9, 116.4, "北京").ntaskid, 1, "我来");
        }
        start(10);

        scrollToTheLastPage(list, controller.get().findViewById(R.id.pull_refresh_list), 12);

        backend.addBid(backend.addTask(creator, "m", 10, 39.9, 116.4, "北京").ntaskid, 1, "我来");
        // After m is added, pulling down reloads from the first page, which holds the ten newest
        // tasks, m down to d.
        pullDown(list, controller.get().findViewById(R.id.pull_refresh_list), 10);
        assertEquals("mlkjihgfed", titles(list));
    }
}
