/*
 * Tests the my-tasks screen, which shows unread counts for published tasks, joined tasks and
 * messages, taken from MainActivity's static counters. Opening a row starts that row's screen,
 * hides its count and lowers the total in MainActivity.count. The message row lists IM
 * conversations when the IM is connected and shows a toast otherwise. setUp zeroes the static
 * counters because they outlive each test.
 */
package com.torvenix.xdms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;
import com.torvenix.xdms.data.ConfigFileCleaner;
import com.torvenix.xdms.entity.Userinfo;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongServerStandIn;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class MyTasksActivityTest {

    private ActivityController<MyTasksActivity> controller;

    @Before
    public void setUp() {
        MainActivity.count = MainActivity.count_publish_task = MainActivity.count_join_task = MainActivity.count_msg = 0;
    }

    /** Saves a logged-in user and starts MainActivity, which connects the IM with the saved token. */
    public static void connectSavedUser() throws InterruptedException {
        Userinfo saved = new Userinfo();
        saved.setNuserid(1);
        saved.setSusername("u");
        saved.setSpassword("pw");
        saved.setToken("token-1");
        ConfigFileCleaner.saveUserinfo(RuntimeEnvironment.getApplication(), saved);
        Robolectric.buildActivity(MainActivity.class).setup();
        // The IM connects after setup returns, so the test waits until RongIM.getInstance() is set
        // before any message is delivered.
        assertTrue(Idle.until(() -> RongIM.getInstance() != null));
    }

    private TextView view(int id) {
        return (TextView) controller.get().findViewById(id);
    }

    /** Clicks a row and tells which screen it started. */
    private String open(int id) {
        view(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call sees only the screen
        // that this click started.
        return shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void countsShowAndEachRowOpensItsScreenAndClearsItsCount() throws Exception {
        MainActivity.count_publish_task = 2;
        MainActivity.count_join_task = 1;
        connectSavedUser();
        // Two private texts raise count_msg to 2 before the screen reads it.
        RongServerStandIn.deliver(RongIMClient.ConversationType.PRIVATE, new TextMessage("你好"));
        RongServerStandIn.deliver(RongIMClient.ConversationType.PRIVATE, new TextMessage("在吗"));
        controller = Robolectric.buildActivity(MyTasksActivity.class).setup();
        // total is read after setup, so total - 3 checks that the two rows removed their 2 + 1.
        int total = MainActivity.count;

        assertEquals("2 1 2", view(R.id.count_publish).getText() + " " + view(R.id.count_join).getText() + " " + view(R.id.count_msg).getText());
        assertEquals(PublishTaskActivity.class.getName(), open(R.id.layout_publish));
        assertEquals(JoinTaskActivity.class.getName(), open(R.id.layout_join));
        assertEquals(View.GONE, view(R.id.count_publish).getVisibility());
        assertEquals(View.GONE, view(R.id.count_join).getVisibility());
        assertEquals(total - 3, MainActivity.count);

        view(R.id.layout_msg).performClick();
        AlertDialog conversations = ShadowAlertDialog.getLatestAlertDialog();
        // Position 1 holds the second delivered text, 在吗.
        assertEquals("在吗", conversations.getListView().getAdapter().getItem(1));
        conversations.dismiss();
        // Pausing and resuming refreshes the counts, and once the conversation list has been
        // opened the message count is hidden.
        controller.pause().resume();
        assertEquals(View.GONE, view(R.id.count_msg).getVisibility());
    }

    @Test
    public void withoutImTheMessageRowToastsAndZeroCountsStayHidden() {
        // No user is connected to the IM in this test.
        controller = Robolectric.buildActivity(MyTasksActivity.class).setup();

        for (int id : new int[] {R.id.count_publish, R.id.count_join, R.id.count_msg}) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
        view(R.id.layout_msg).performClick();
        assertEquals("连接有误，建议退出后重新进入", ShadowToast.getTextOfLatestToast());
    }
}
