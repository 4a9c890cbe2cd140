/*
 * Walks the three-page first-run guide, whose actions all sit on the third page that the click
 * helper moves to. Agreeing leaves for MainActivity and records in the "first" preferences that
 * the first run is over. The disclaimer button keeps the guide open, and refusing finishes the
 * guide and kills the process.
 */
package com.torvenix.xdms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

@RunWith(AppTestRunner.class)
public class GuideActivityTest {

    private GuideActivity guide;
    private ViewPager pager;

    @Before
    public void setUp() {
        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        pager = (ViewPager) guide.findViewById(R.id.viewPager_guide);
    }

    /** Pages to the statement and clicks its button of that label. */
    private void click(String label) {
        // Jumping without smooth scrolling makes page 2 current at once. findViewsWithText then
        // collects the views whose text matches the label, and get(0) throws if none is found.
        pager.setCurrentItem(2, false);
        ArrayList<View> found = new ArrayList<View>();
        pager.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void agreeOnTheThirdPageOpensMainAndClearsTheFirstRun() {
        assertEquals(3, pager.getAdapter().getCount());

        click("同意");

        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        // FIRST is read with a default of true, so false proves that the agree click wrote it.
        assertFalse(guide.getSharedPreferences("first", 0).getBoolean("FIRST", true));
        click("同意");
        // getNextStartedActivity removes the intent it returns, so null means the second agree
        // click started nothing new.
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void disclaimerStaysAndRefuseEndsTheApp() {
        click("免责声明");
        assertFalse(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());

        click("拒绝");
        assertTrue(guide.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
