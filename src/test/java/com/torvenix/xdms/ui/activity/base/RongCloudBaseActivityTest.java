/*
 * Checks that RongCloudBaseActivity lists the saved user's conversations in a dialog. The user is
 * connected, one private and one system message are delivered in that order, and the activity is
 * started. The dialog's list then holds both messages in delivery order. Opening the list leaves
 * the total unread count at 0.
 */
package com.torvenix.xdms.ui.activity.base;

import static org.junit.Assert.assertEquals;

import android.widget.ListAdapter;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.ui.activity.MyTasksActivityTest;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongServerStandIn;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(AppTestRunner.class)
public class RongCloudBaseActivityTest {

    @Test
    public void opensTheConversationListOfTheSavedUser() throws Exception {
        MyTasksActivityTest.connectSavedUser();
        RongServerStandIn.deliver(RongIMClient.ConversationType.PRIVATE, new TextMessage("你好"));
        RongServerStandIn.deliver(RongIMClient.ConversationType.SYSTEM, new TextMessage("已定标"));

        Robolectric.buildActivity(RongCloudBaseActivity.class).setup();

        ListAdapter conversations = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        // Joined into one string so that a single assert checks both items and their order.
        assertEquals("你好 已定标", conversations.getItem(0) + " " + conversations.getItem(1));
        assertEquals(0, RongIM.getInstance().getTotalUnreadCount());
    }
}
