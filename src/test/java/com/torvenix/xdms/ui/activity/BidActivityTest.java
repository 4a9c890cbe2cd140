/*
 * Tests bidding on a task through ToHelpTaskDetailActivity and BidActivity, using a TaskScene
 * whose task already has two bids. A new bidder submits text, BidActivity finishes with RESULT_OK,
 * and once the detail screen gets that result its list gains a third row with the bidder, the text
 * and a status label. An empty text is refused by a toast. A second bid from a user who has
 * already bid is refused by the server, and the screen stays open.
 */
package com.torvenix.xdms.ui.activity;

import static com.torvenix.xdms.ui.activity.TaskScene.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class BidActivityTest {

    private TaskScene scene;

    @Before
    public void setUp() throws Exception {
        scene = new TaskScene();
    }

    /**
     * Static and package-private, so other classes in this package can fill in the bid text and
     * press submit.
     */
    static void bid(BidActivity bid, String text) {
        ((EditText) bid.findViewById(R.id.bid_edittext)).setText(text);
        bid.findViewById(R.id.bid_btn).performClick();
    }

    @Test
    public void bidJoinsTheTaskListOfBidsAtStatusZero() throws Exception {
        BackendServer.User bidder = scene.backend.addUser("赵六", "pw");
        ToHelpTaskDetailActivity detail = scene.openDetail(bidder);
        detail.findViewById(R.id.bottom_btn).performClick();
        IntentForResult request = shadowOf(detail).peekNextStartedActivityForResult();
        // The detail screen starts BidActivity for a result with request code 9000, and the test
        // passes that intent back when returning the result.
        assertEquals(9000, request.requestCode);
        BidActivity bid = TaskScene.follow(detail, BidActivity.class);

        bid(bid, "今天下午就能来");

        assertTrue(Idle.until(bid::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(bid).getResultCode());
        // Activity results are not delivered between screens here, so the result is handed to the
        // detail screen by hand, and its bid list then grows.
        shadowOf(detail).receiveResult(request.intent, Activity.RESULT_OK, null);
        assertTrue(Idle.until(() -> detail.competitionAdapter.getCount() == 3));
        View row = TaskScene.row(detail, 2);
        assertEquals("赵六", text(row, R.id.td_username));
        assertEquals("今天下午就能来", text(row, R.id.td_announce));
        assertEquals("定标中", text(row, R.id.trust_status));
    }

    @Test
    public void emptyOrRepeatedBidIsRefusedAndTheScreenStays() throws Exception {
        ToHelpTaskDetailActivity detail = scene.openDetail(scene.first);
        detail.findViewById(R.id.bottom_btn).performClick();
        BidActivity bid = TaskScene.follow(detail, BidActivity.class);

        bid(bid, "");
        // The empty check runs locally, so its toast is there at once with no looper wait.
        assertEquals("请完善内容后再提交操作", ShadowToast.getTextOfLatestToast());
        bid(bid, "再投一次");

        // The server refuses the second bid from the same user, and the refusal shows as a toast.
        assertTrue(Idle.until(() -> "不能竞标此任务".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(bid.findViewById(R.id.bid_edittext).isEnabled());
        assertFalse(bid.isFinishing());
        // The backend still holds only the scene's two original bids.
        assertEquals(2, scene.backend.bids.size());
    }
}
