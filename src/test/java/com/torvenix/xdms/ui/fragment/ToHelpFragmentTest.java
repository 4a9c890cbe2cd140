/*
 * Tests the task list tab (tag "1") of the main screen: nearby tasks, their row text, opening a
 * detail, choosing a city, and paging. setUp resets the backend and the app state through
 * FindFighterFragmentTest.freshStart. It also zeroes the static ToHelpFragment.mPageNo, so one
 * test's paging never carries into the next. openTasks launches the app or takes an open main
 * screen, clicks the tab and idles the looper. drag and toEnd send touch events to scroll the
 * list, which triggers the next page at its end.
 */
package com.torvenix.xdms.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;
import com.torvenix.xdms.data.AppCache;
import com.torvenix.xdms.entity.Taskbaseinfo;
import com.torvenix.xdms.ui.activity.CitySelectionActivity;
import com.torvenix.xdms.ui.activity.MainActivity;
import com.torvenix.xdms.ui.activity.ToHelpTaskDetailActivity;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ToHelpFragmentTest {

    private Application app;
    private BackendServer backend;
    private BackendServer.User creator;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = BackendServer.shared();
        backend.reset();
        creator = backend.addUser("甲", "pw");
        FindFighterFragmentTest.freshStart(app);
        ToHelpFragment.mPageNo = 0;
    }

    private ToHelpFragment openTasks() throws InterruptedException {
        return openTasks(FindFighterFragmentTest.launch(app).get());
    }

    private static ToHelpFragment openTasks(MainActivity main) {
        main.findViewById(R.id.tab_rb_2).performClick();
        // Runs the tab switch's fragment transaction, so the fragment can be found by its tag.
        shadowOf(getMainLooper()).idle();
        return (ToHelpFragment) main.getSupportFragmentManager().findFragmentByTag("1");
    }

    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        // Six fields in this order, each followed by '|', which is the layout of the expected row
        // strings.
        for (int id : new int[] {R.id.item_content, R.id.item_price, R.id.item_task_state, R.id.item_publish_time, R.id.item_deadline, R.id.item_location}) {
            text.append(((TextView) row.findViewById(id)).getText()).append('|');
        }
        return text.toString();
    }

    @Test
    public void nearbyTasksAreListedAndOpenTheirDetail() throws Exception {
        long now = System.currentTimeMillis();
        BackendServer.Task moving = backend.addTask(creator.nuserid, "搬家", 80, 39.95, 116.40, "北京");
        // Created 2 h 1 min ago and due in 26 h 1 min, shown as 2小时1分钟前发布 and 1天2小时后到期; the extra
        // minute keeps the shown values steady while the test runs.
        moving.tcreatetime = new Date(now - 2 * 3600000L - 60000);
        moving.tfinishtime = new Date(now + 26 * 3600000L + 60000);
        BackendServer.Task parcel = backend.addTask(creator.nuserid, "取快递", 15, 39.85, 116.45, "北京");
        // 72 h 30 min old and overdue by 1 h 30 min 20 s, shown as 3天0小时前发布 and 1小时30分钟前到期.
        parcel.tcreatetime = new Date(now - 72 * 3600000L - 1800000);
        parcel.tfinishtime = new Date(now - 5400000 - 20000);
        backend.addBid(parcel.ntaskid, backend.addUser("乙", "pw").nuserid, "我来");
        // The Shanghai task is not listed for the Beijing fix, so the list holds 2 tasks.
        backend.addTask(creator.nuserid, "遛狗", 20, 31.23, 121.47, "上海");

        ToHelpFragment tasks = openTasks();
        assertTrue(Idle.until(() -> tasks.listItems.size() == 2));
        assertEquals("取快递|15.0|定标中|3天0小时前发布|1小时30分钟前到期|1个投标|", row(tasks.mListView, 1));
        assertEquals("搬家|80.0|定标中|2小时1分钟前发布|1天2小时后到期|0个投标|", row(tasks.mListView, 2));

        // Position 2 is the 搬家 row, so the detail is started for the moving task.
        tasks.mListView.performItemClick(tasks.mListView.getChildAt(2), 2, 0);
        Intent detail = shadowOf(tasks.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(ToHelpTaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(moving.ntaskid, ((Taskbaseinfo) detail.getSerializableExtra("item")).getNtaskid());

        // A login finishes this main screen and starts a new one, whose list starts again from the first page.
        tasks.getActivity().finish();
        // The new main screen's list loads its 2 tasks again from the first page.
        ToHelpFragment again = openTasks(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertTrue(Idle.until(() -> again.listItems.size() == 2));

        // The device moves to Shanghai; the user relocates and picks it in the city chooser.
        FindFighterFragmentTest.deviceAt(app, 31.22, 121.48);
        again.getActivity().findViewById(R.id.locate).performClick();
        CitySelectionActivity chooser = Robolectric.buildActivity(CitySelectionActivity.class,
                shadowOf(again.getActivity()).getNextStartedActivityForResult().intent).setup().get();
        ListView cities = (ListView) chooser.findViewById(R.id.list_view);
        assertTrue(Idle.until(() -> cities.getCount() > 0));
        // Locating in the chooser sets the cached city to 上海.
        chooser.findViewById(R.id.locate_city).performClick();
        assertTrue(Idle.until(() -> "上海".equals(AppCache.position.getCity())));
        ((EditText) chooser.findViewById(R.id.search_view)).setText("上");
        // Typing "上" narrows the chooser to 2 entries; choosing item 1 reloads the tasks list with
        // only 遛狗.
        assertTrue(Idle.until(() -> cities.getCount() == 2));
        cities.performItemClick(null, 1, 1);
        assertTrue(Idle.until(() -> again.listItems.size() == 1 && "遛狗".equals(again.listItems.get(0).getStitle())));
    }

    @Test
    public void aCityNameWithASpaceStillGetsItsNearbyTasks() throws Exception {
        backend.addTask(creator.nuserid, "搬家", 80, 39.95, 116.40, "北京");
        MainActivity main = FindFighterFragmentTest.launch(app).get();
        // Set after launch and before the tab opens, so the first load of tasks uses this city
        // name with a space.
        AppCache.position.setAll(39.9, 116.4, "Hong Kong", "Hong Kong");

        ToHelpFragment tasks = openTasks(main);
        assertTrue(Idle.until(() -> tasks.listItems.size() == 1));
    }

    /** A finger's drag on the view from one height to another. */
    private static void drag(View view, int fromY, int toY) {
        long time = SystemClock.uptimeMillis();
        // Twenty moves 50 ms apart, each at an integer share of the distance; e.g. 350 to 0 puts
        // step 1 at 350 + (-350)*1/20 = 333.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int step = 1; step <= 20; step++) {
            time += 50;
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * step / 20, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * Drags the list up (at least once) until its last task row shows, which asks for the next
     * page, and no further: another stop there, before or after that page is in, would ask again.
     */
    private static void toEnd(ListView list) {
        int rows = list.getCount();
        // The first drag always runs; after that, up to 9 drags stop as soon as the count changes
        // (a page arrived) or the last non-footer row, index rows - 1 - footers, is visible.
        for (int i = 0; i == 0 || i < 9 && list.getCount() == rows && list.getLastVisiblePosition() < rows - 1 - list.getFooterViewsCount(); i++) {
            drag(list, 350, 0);
            // Runs the scroll's posted work, such as the page request, before the next check.
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void endOfListLoadsTheNextPageUntilNoMoreAndPullStartsAgain() throws Exception {
        for (int i = 1; i <= 12; i++) {
            backend.addTask(creator.nuserid, "任务" + i, i, 39.9, 116.4, "北京");
        }
        ToHelpFragment tasks = openTasks();
        View pull = tasks.getView().findViewById(R.id.pull_refresh_list);
        // A page holds 10 of the 12 tasks.
        assertTrue(Idle.until(() -> tasks.listItems.size() == 10));
        toEnd(tasks.mListView);
        assertTrue(Idle.until(() -> tasks.listItems.size() == 12));
        toEnd(tasks.mListView);
        assertTrue(Idle.until(() -> "没有更多数据了。".equals(ShadowToast.getTextOfLatestToast())));
        // Reaching the end again gives the no-more toast and leaves the 12 tasks as they are.
        assertEquals(12, tasks.listItems.size());

        backend.addTask(creator.nuserid, "新任务", 5, 39.9, 116.4, "北京");
        // Drags down, at most 9 times, until the first row shows again, so the pull starts with
        // the list at its top.
        for (int i = 0; i < 9 && tasks.mListView.getFirstVisiblePosition() > 0; i++) {
            drag(tasks.mListView, 0, 350);
        }
        // The pull reloads the first page: 10 tasks, with the new one first.
        drag(pull, 50, 600);
        assertTrue(Idle.until(() -> tasks.listItems.size() == 10 && "新任务".equals(tasks.listItems.get(0).getStitle())));
    }

    @Test
    public void aPageThatArrivesAfterTheScreenIsGoneLeavesTheNextScreensPaging() throws Exception {
        for (int i = 1; i <= 12; i++) {
            backend.addTask(creator.nuserid, "任务" + i, i, 39.9, 116.4, "北京");
        }
        ActivityController<MainActivity> first = FindFighterFragmentTest.launch(app);
        ToHelpFragment tasks = openTasks(first.get());
        assertTrue(Idle.until(() -> tasks.listItems.size() == 10));
        // The second page is still on its way when that main screen is left for a new one.
        ToHelpFragment again;
        // The block holds the backend object's monitor, so any backend code that synchronizes on
        // it waits until the new screen is open.
        synchronized (backend) {
            toEnd(tasks.mListView);
            first.pause().stop().destroy();
            again = openTasks(Robolectric.buildActivity(MainActivity.class).setup().get());
        }
        // The new screen loads its own first 10 and then pages to 12, so the late page did not
        // move its paging.
        assertTrue(Idle.until(() -> again.listItems.size() == 10));
        toEnd(again.mListView);
        assertTrue(Idle.until(() -> again.listItems.size() == 12));
    }
}
