/*
 * Checks the rating screen reached from a finished task's detail, using TaskScene to set up the
 * task, its creator and the detail screen. One test rates once and checks the creator's counters
 * on the server. The other rates twice through the same intent and checks that the second attempt
 * is refused.
 */
package com.torvenix.xdms.ui.activity;

import static com.torvenix.xdms.ui.activity.PersonalCenterActivityTest.ended;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.content.Intent;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class RatingActivityTest {

    private TaskScene scene;

    @Before
    public void setUp() throws Exception {
        scene = new TaskScene();
    }

    @Test
    public void workerRatesTheHirerOfTheDoneTask() throws Exception {
        scene.picked(3);
        ToHelpTaskDetailActivity detail = scene.openDetail(scene.first);
        // For a finished task the detail's bottom button is the rating entry, labelled 评分.
        Button bottom = detail.findViewById(R.id.bottom_btn);
        assertEquals("评分", bottom.getText().toString());
        bottom.performClick();
        RatingActivity rating = TaskScene.follow(detail, RatingActivity.class);

        // A rating of 4 from the worker lands on the creator's hirer counters: hqualitysum 4 and
        // htotal 1, with wtotal left at 0.
        TaskScene.rate(rating, 4);

        assertTrue(Idle.until(rating::isFinishing));
        assertTrue(ended(RatingSubmitThread.class, rating));
        assertEquals(4, scene.creator.hqualitysum);
        assertEquals(1, scene.creator.htotal);
        assertEquals(0, scene.creator.wtotal);
    }

    @Test
    public void ratingThePartnerAgainIsRefusedAndTheScreenStays() throws Exception {
        scene.picked(3);
        ToHelpTaskDetailActivity detail = scene.openDetail(scene.first);
        detail.findViewById(R.id.bottom_btn).performClick();
        // peek leaves the intent queued, so follow can still take it while the test keeps this
        // copy for a second screen.
        Intent intent = shadowOf(detail).peekNextStartedActivity();
        RatingActivity rating = TaskScene.follow(detail, RatingActivity.class);
        TaskScene.rate(rating, 3);
        assertTrue(Idle.until(rating::isFinishing));

        // A second rating screen built from the same intent tries to rate the same partner again;
        // the server refuses with 不能评价, the screen stays, and the sum stays at 3.
        RatingActivity again = Robolectric.buildActivity(RatingActivity.class, intent).setup().get();
        TaskScene.rate(again, 5);

        assertTrue(Idle.until(() -> "不能评价".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(again.isFinishing());
        assertEquals(3, scene.creator.hqualitysum);
    }
}
