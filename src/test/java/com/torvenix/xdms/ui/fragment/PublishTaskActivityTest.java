/*
 * Tests PublishTaskActivity as a fragment added to a bare FragmentActivity host. login, seed,
 * shows, drag, titles, detail, text, scrollToTheLastPage and pullDown come from the static import
 * of the activity-side PublishTaskActivityTest. start adds the fragment and waits for the list to
 * show its first rows. The tests cover the tab lists and a tap opening the detail, leaving while a
 * page loads, and paging to the end followed by a pull to refresh.
 */
package com.torvenix.xdms.ui.fragment;

import static com.torvenix.xdms.ui.activity.PublishTaskActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

@RunWith(AppTestRunner.class)
public class PublishTaskActivityTest {

    /**
     * JUnit 4 builds a new instance for each test, so each test gets its own login, host and
     * fragment.
     */
    private final BackendServer backend = login();
    private final ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class);
    private final PublishTaskActivity fragment = new PublishTaskActivity();
    private ListView list;

    @After
    public void tearDown() {
        // Destroys the host so its fragment and loaders end with the test.
        host.destroy();
    }

    private void start(int rows) throws InterruptedException {
        // commitNow adds the fragment at once, so mListView exists on the next line.
        host.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        list = fragment.mListView;
        shows(list, rows);
    }

    @Test
    public void listsThePublishedTasksPerTabAndATapOpensTheDetail() throws Exception {
        seed(backend);
        // A bid on task 2 gives row 4 the text "1个投标".
        backend.addBid(2, backend.addUser("w", "pw").nuserid, "我来");
        start(4);

        assertEquals("1个投标", text(list.getAdapter().getView(4, null, list), R.id.item_location));
        fragment.getView().findViewById(R.id.button_publish_w_trust).performClick();
        // A tap on a row still shown before the tab's page is in opens nothing.
        drag(list, list.getHeight() / 2, list.getHeight() / 2);
        shows(list, 2);
        assertNull(shadowOf(host.get()).getNextStartedActivityForResult());
        assertEquals("ba", titles(list));
        shadowOf(list).performItemClick(2);
        assertEquals("a", detail(host.get(), 3000).getStitle());
        shows(list, 4);
        assertEquals("0", PublishTaskActivity.curTab);
    }

    @Test
    public void leavingWhileThePageLoadsKeepsTheNextVisitOnTheFirstPage() throws Exception {
        seed(backend);
        FragmentManager fragments = host.setup().get().getSupportFragmentManager();
        fragments.beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Removed at once, while the first page is still loading; waiting for dataLoader to finish
        // lets that late page arrive before a new fragment is added.
        fragments.beginTransaction().remove(fragment).commitNow();
        assertTrue(Idle.until(() -> fragment.dataLoader.getStatus() == AsyncTask.Status.FINISHED));

        PublishTaskActivity again = new PublishTaskActivity();
        fragments.beginTransaction().add(android.R.id.content, again).commitNow();
        // The new fragment still shows the first page's 4 rows, not a later page.
        shows(again.mListView, 4);
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageUntilNoneAndAPullStartsAgain() throws Exception {
        // Twelve tasks, 'a' to 'l': the first page shows 10, scrolling to the end reaches 12, and
        // a pull goes back to 10.
        for (char title = 'a'; title < 'm'; title++) {
            backend.addTask(1, "" + title, 10, 39.9, 116.4, "北京");
        }
        start(10);

        View pull = fragment.getView().findViewById(R.id.pull_refresh_list);
        scrollToTheLastPage(list, pull, 12);
        pullDown(list, pull, 10);
    }
}
