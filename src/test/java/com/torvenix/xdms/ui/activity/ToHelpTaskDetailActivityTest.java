package com.torvenix.xdms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class ToHelpTaskDetailActivityTest {

    private TaskScene scene;

    @Before
    public void setUp() throws Exception {
        scene = new TaskScene();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void creatorPicksABidderAndTheOtherBidLoses() throws Exception {
        ToHelpTaskDetailActivity detail = scene.openDetail(scene.creator);
        assertEquals("搬家", text(detail.getWindow().getDecorView(), R.id.item_content));
        assertEquals("2个投标", text(detail.getWindow().getDecorView(), R.id.item_location));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.t_action).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_btn).getVisibility());
        View row = TaskScene.row(detail, 1);
        assertEquals("王五", text(row, R.id.td_username));
        assertEquals("定标中", text(row, R.id.trust_status));

        row.findViewById(R.id.btn_bid).performClick();

        assertTrue(Idle.until(detail::isFinishing));
        assertEquals(1, scene.task.nstatus);
        assertEquals(scene.second.nuserid, scene.task.nworkerid);
        assertEquals(5, scene.backend.bids.get(0).nstatus);
        assertEquals(1, scene.backend.bids.get(1).nstatus);
    }

    @Test
    public void othersBidWhileTheTaskIsOpenAndSeeNoChat() throws Exception {
        ToHelpTaskDetailActivity detail = scene.openDetail(scene.backend.addUser("赵六", "pw"));
        assertEquals(View.GONE, detail.findViewById(R.id.t_action).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.td_chat).getVisibility());
        View row = TaskScene.row(detail, 0);
        assertEquals(View.GONE, row.findViewById(R.id.btn_bid).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.td_chat).getVisibility());

        detail.findViewById(R.id.bottom_btn).performClick();

        IntentForResult bid = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(BidActivity.class.getName(), bid.intent.getComponent().getClassName());
        assertEquals(9000, bid.requestCode);
    }

    @Test
    public void workerReportsDoneThenCreatorConfirmsPaysTheTrustedAmountAndRates() throws Exception {
        scene.picked(1).task.npay = 1;
        ToHelpTaskDetailActivity detail = scene.openDetail(scene.first);
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_btn).getVisibility());
        assertEquals(View.GONE, TaskScene.row(detail, 1).findViewById(R.id.btn_employee_rating).getVisibility());
        TaskScene.row(detail, 0).findViewById(R.id.btn_employee_rating).performClick();
        assertTrue(Idle.until(detail::isFinishing));
        assertEquals(2, scene.task.nstatus);

        ToHelpTaskDetailActivity creatorDetail = scene.openDetail(scene.creator);
        assertEquals(View.GONE, creatorDetail.findViewById(R.id.t_action).getVisibility());
        TaskScene.row(creatorDetail, 0).findViewById(R.id.btn_employee_rating).performClick();

        assertTrue(Idle.until(creatorDetail::isFinishing));
        assertEquals(3, scene.task.nstatus);
        assertEquals(30, scene.first.fmoney, 0.001);
        RatingActivity rating = TaskScene.follow(creatorDetail, RatingActivity.class);
        TaskScene.rate(rating, 5.5f);
        assertTrue(Idle.until(rating::isFinishing));
        assertEquals(5, scene.first.wqualitysum);
        assertEquals(1, scene.first.wtotal);
        assertEquals(0, scene.first.htotal);
    }

    @Test
    public void workerConfirmingTooEarlyShowsTheRefusal() throws Exception {
        ToHelpTaskDetailActivity detail = scene.picked(1).openDetail(scene.first);
        scene.task.nstatus = 0;

        TaskScene.row(detail, 0).findViewById(R.id.btn_employee_rating).performClick();

        assertTrue(Idle.until(() -> "任务不在进行中".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(!detail.isFinishing());
    }

    @Test
    public void chatButtonsOpenTheChatOfThatBid() throws Exception {
        ToHelpTaskDetailActivity workerDetail = scene.picked(1).openDetail(scene.first);
        workerDetail.findViewById(R.id.td_chat).performClick();
        assertEquals(scene.first.nuserid, TaskScene.follow(workerDetail, ChatDetailActivity.class).competition.getNuserid());

        ToHelpTaskDetailActivity detail = scene.openDetail(scene.creator);
        assertEquals(View.GONE, TaskScene.row(detail, 1).findViewById(R.id.td_chat).getVisibility());
        TaskScene.row(detail, 0).findViewById(R.id.td_chat).performClick();
        IntentForResult chat = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(10000, chat.requestCode);
        ((android.view.ViewGroup) TaskScene.row(detail, 1).findViewById(R.id.container_list_item)).getChildAt(0).performClick();
        assertEquals(scene.second.nuserid, TaskScene.follow(detail, ChatDetailActivity.class).competition.getNuserid());
    }
}
