/*
 * Drives the task detail screen through a fresh TaskScene before each test: the creator's task,
 * priced 30, has one bid each from 李四 and 王五. Each test opens the detail as one user through
 * openDetail, which sets the session user and waits until the bid list holds every bid. It then
 * reads views or clicks buttons and checks the backend's task and bid fields. Roles decide what
 * shows: the creator picks and confirms, the picked worker reports done, and an outsider may only
 * bid while the task is open.
 */
package com.torvenix.xdms.ui.activity;

import static com.torvenix.xdms.ui.activity.TaskScene.row;
import static com.torvenix.xdms.ui.activity.TaskScene.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;
import com.torvenix.xdms.entity.Taskbaseinfo;
import com.torvenix.xdms.network.api.TaskApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class ToHelpTaskDetailActivityTest {

    private TaskScene scene;

    @Before
    public void setUp() throws Exception {
        scene = new TaskScene();
    }

    private static int shown(View parent, int id) {
        return parent.findViewById(id).getVisibility();
    }

    @Test
    public void creatorPicksABidderAndTheOtherBidLoses() throws Exception {
        // The creator gets the action bar (t_action) but no bottom button, and every bid is still
        // marked 定标中 before anyone is picked.
        ToHelpTaskDetailActivity detail = scene.openDetail(scene.creator);
        assertEquals("搬家", text(detail, R.id.item_content));
        // The count comes from the two bids added in TaskScene's constructor.
        assertEquals("2个投标", text(detail, R.id.item_location));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.t_action).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_btn).getVisibility());
        // Rows follow the order the bids were added, so index 1 is 王五's bid.
        View row = row(detail, 1);
        assertEquals("王五", text(row, R.id.td_username));
        assertEquals("定标中", text(row, R.id.trust_status));

        // Picking finishes the screen once the backend has the choice.
        row.findViewById(R.id.btn_bid).performClick();

        assertTrue(Idle.until(detail::isFinishing));
        assertEquals(1, scene.task.nstatus);
        assertEquals(scene.second.nuserid, scene.task.nworkerid);
        // Bid 0 is 李四's, now lost with status 5, and bid 1 is 王五's, now in progress at 1: the same
        // pair of values picked() sets the other way round.
        assertEquals(5, scene.backend.bids.get(0).nstatus);
        assertEquals(1, scene.backend.bids.get(1).nstatus);
    }

    @Test
    public void othersMayOnlyBidWhileTheTaskIsOpen() throws Exception {
        BackendServer.User other = scene.backend.addUser("赵六", "pw");
        // 赵六 has no bid, so he sees the bid button, no creator actions and no per-row pick or chat
        // buttons.
        ToHelpTaskDetailActivity detail = scene.openDetail(other);
        assertEquals("竞标", text(detail, R.id.bottom_btn));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_btn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.t_action).getVisibility());
        assertEquals(View.GONE, shown(row(detail, 0), R.id.btn_bid));
        assertEquals(View.GONE, shown(row(detail, 0), R.id.td_chat));

        detail.findViewById(R.id.bottom_btn).performClick();
        // Peeked before follow(), which takes the intent off the queue, because receiveResult
        // needs this same intent.
        Intent request = shadowOf(detail).peekNextStartedActivityForResult().intent;
        BidActivity bid = TaskScene.follow(detail, BidActivity.class);
        BidActivityTest.bid(bid, "我也能来");
        assertTrue(Idle.until(bid::isFinishing));
        // Returns RESULT_OK to the detail as if BidActivity had ended; the detail then reloads and
        // counts the third bid.
        shadowOf(detail).receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(Idle.until(() -> "3个投标".equals(text(detail, R.id.item_location))));

        scene.picked(1);
        // A fresh detail after a worker is picked hides the bid button from the outsider.
        assertEquals(View.GONE, shown(scene.openDetail(other).getWindow().getDecorView(), R.id.bottom_btn));
    }

    @Test
    public void aWorkerPickedSinceTheListWasLoadedGetsTheWorkersChat() throws Exception {
        // Loaded before picked(), so the listed copy still has the open status; 进行中 on screen
        // shows the state comes from the reload, not from the intent.
        Taskbaseinfo listed = TaskApi.getTaskDetail(scene.app, scene.task.ntaskid);
        ToHelpTaskDetailActivity detail = scene.picked(1).openDetail(scene.first, listed);

        assertEquals("进行中", text(detail, R.id.item_task_state));
        // row -1 is the list's header
        assertEquals(View.VISIBLE, shown(row(detail, -1), R.id.td_chat));
    }

    @Test
    public void workerReportsDoneThenCreatorConfirmsPaysTheTrustedAmountAndRates() throws Exception {
        // With npay 1, the creator's confirmation later credits 李四 with the task's 30.
        scene.picked(1).task.npay = 1;
        ToHelpTaskDetailActivity detail = scene.openDetail(scene.first);
        // Only the worker's own row, index 0 (李四's bid), has the rating button for him.
        assertEquals(View.GONE, shown(row(detail, 1), R.id.btn_employee_rating));
        // The worker's click reports the task done, moving it to status 2.
        row(detail, 0).findViewById(R.id.btn_employee_rating).performClick();
        assertTrue(Idle.until(detail::isFinishing));
        assertEquals(2, scene.task.nstatus);

        ToHelpTaskDetailActivity creatorDetail = scene.openDetail(scene.creator);
        // At status 2 the creator gets no action bar, only the same row button, which confirms the
        // task and moves it to 3.
        assertEquals(View.GONE, creatorDetail.findViewById(R.id.t_action).getVisibility());
        row(creatorDetail, 0).findViewById(R.id.btn_employee_rating).performClick();

        assertTrue(Idle.until(creatorDetail::isFinishing));
        assertEquals(3, scene.task.nstatus);
        assertEquals(30, scene.first.fmoney, 0.001);
        RatingActivity rating = TaskScene.follow(creatorDetail, RatingActivity.class);
        // A rating of 5.5 leaves wqualitysum at 5 and htotal at 0.
        TaskScene.rate(rating, 5.5f);
        assertTrue(Idle.until(rating::isFinishing));
        assertEquals(5, scene.first.wqualitysum);
        assertEquals(0, scene.first.htotal);
    }

    @Test
    public void creatorChatsWithTheLostBidderThroughTheRowsReply() throws Exception {
        ToHelpTaskDetailActivity detail = scene.picked(1).openDetail(scene.creator);
        // Once 李四 is picked, 王五's lost row has no chat button, yet tapping the row's first child
        // still opens a chat with him.
        assertEquals(View.GONE, shown(row(detail, 1), R.id.td_chat));

        ((ViewGroup) row(detail, 1).findViewById(R.id.container_list_item)).getChildAt(0).performClick();

        // Peeked before follow() consumes the intent; the chat is started for a result with
        // request code 10000.
        assertEquals(10000, shadowOf(detail).peekNextStartedActivityForResult().requestCode);
        assertEquals(scene.second.nuserid, TaskScene.follow(detail, ChatDetailActivity.class).competition.getNuserid());
    }
}
