/*
 * Tests the chat between a task's creator and the chosen worker, opened from
 * ToHelpTaskDetailActivity. setUp puts two messages, one from each side, straight into the shared
 * backend's chat store. Each side sees them newest first, worded from its own point of view. A
 * message the creator sends appears on top and clears the input box.
 */
package com.torvenix.xdms.ui.activity;

import static com.torvenix.xdms.ui.activity.TaskScene.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ChatDetailActivityTest {

    private TaskScene scene;

    @Before
    public void setUp() throws Exception {
        // The scene is switched with picked(1) before the messages are added, and the chat screen
        // then shows the in-progress status.
        scene = new TaskScene().picked(1);
        say(scene.creator, "几点到？");
        say(scene.first, "三点");
    }

    /**
     * Adds a chat record directly to the backend, always between the creator as hirer and the
     * first bidder as worker, stamped with the current time.
     */
    private void say(BackendServer.User from, String message) {
        BackendServer.Chat chat = new BackendServer.Chat();
        chat.nTaskID = scene.task.ntaskid;
        chat.nHirerID = scene.creator.nuserid;
        chat.nWorkerID = scene.first.nuserid;
        chat.nFromUserID = from.nuserid;
        chat.sMessage = message;
        chat.tSendTime = new Date();
        scene.backend.chats.add(chat);
    }

    private static int entries(ChatDetailActivity chat) {
        // The list has one row more than there are chat entries, so one is subtracted.
        return ((ListView) chat.findViewById(R.id.listview_employee)).getAdapter().getCount() - 1;
    }

    /** The log's line at a row, newest first. */
    private static String line(ChatDetailActivity chat, int index) {
        return text(TaskScene.row(chat, index), R.id.chat_people);
    }

    @Test
    public void creatorSeesBothSidesAndSendsAMessage() throws Exception {
        ToHelpTaskDetailActivity detail = scene.openDetail(scene.creator);
        // The creator opens the chat from the chat button on the bidder's row.
        TaskScene.row(detail, 0).findViewById(R.id.td_chat).performClick();
        ChatDetailActivity chat = TaskScene.follow(detail, ChatDetailActivity.class);
        assertTrue(Idle.until(() -> entries(chat) == 2));
        assertEquals("李四", text(chat, R.id.td_username));
        assertEquals("进行中", text(chat, R.id.trust_status));
        // Each line names the other side and speaks of the viewer as you.
        assertEquals("李四对你说：三点", line(chat, 0));
        assertEquals("你对李四说：几点到？", line(chat, 1));

        EditText input = chat.findViewById(R.id.bottom_edit);
        input.setText("带上绳子");
        chat.findViewById(R.id.bottom_btn).performClick();

        assertTrue(Idle.until(() -> entries(chat) == 3));
        assertEquals("你对李四说：带上绳子", line(chat, 0));
        // Sending clears the input box.
        assertEquals("", input.getText().toString());
    }

    @Test
    public void workerSeesTheHirerByName() throws Exception {
        ToHelpTaskDetailActivity detail = scene.openDetail(scene.first);
        // The worker's chat button is on the detail screen itself, not on a bid row.
        detail.findViewById(R.id.td_chat).performClick();
        ChatDetailActivity chat = TaskScene.follow(detail, ChatDetailActivity.class);

        assertTrue(Idle.until(() -> entries(chat) == 2));
        assertEquals("你对张三说：三点", line(chat, 0));
        assertEquals("张三对你说：几点到？", line(chat, 1));
        // The input hint names the hirer as the one being addressed.
        assertEquals("你对张三说：", ((EditText) chat.findViewById(R.id.bottom_edit)).getHint().toString());
    }
}
