/*
 * Sets up each static screen in turn and checks its title and texts, which the text helper from
 * PersonalCenterActivityTest joins, and checks that its back control finishes it.
 * PersonalOpinionActivity is only set up, with no checks. The report screen stays open when commit
 * is tapped on an empty form and finishes on cancel.
 */
package com.torvenix.xdms.ui.activity;

import static com.torvenix.xdms.ui.activity.PersonalCenterActivityTest.text;
import static org.junit.Assert.*;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The static screens (about, help, opinion, disclaimer, report); the centre's about row opens the first. */
@RunWith(AppTestRunner.class)
public class PersonalAboutActivityTest {

    @Test
    public void staticScreensShowTheirTextsAndTheirBackControlsCloseThem() {
        PersonalAboutActivity about = Robolectric.setupActivity(PersonalAboutActivity.class);

        // The about screen's three texts are its title and the about_text and thank string
        // resources.
        assertEquals("关于|" + about.getString(R.string.about_text) + "|" + about.getString(R.string.thank),
                text(about, R.id.t_title, R.id.textView1, R.id.textView_left));
        about.findViewById(R.id.t_back).performClick();
        assertTrue(about.isFinishing());

        PersonalHelpActivity help = Robolectric.setupActivity(PersonalHelpActivity.class);
        assertEquals("帮助", text(help, R.id.t_title));
        help.findViewById(R.id.t_back).performClick();
        assertTrue(help.isFinishing());

        Robolectric.setupActivity(PersonalOpinionActivity.class);

        DisclaimerActivity disclaimer = Robolectric.setupActivity(DisclaimerActivity.class);
        // The disclaimer screen has its own back id instead of t_back.
        disclaimer.findViewById(R.id.Disclaimer_back).performClick();
        assertTrue(disclaimer.isFinishing());

        ReportActivity report = Robolectric.setupActivity(ReportActivity.class);
        assertEquals("举报", text(report, R.id.t_title));
        report.findViewById(R.id.button_rep_commit).performClick();
        assertFalse(report.isFinishing());
        report.findViewById(R.id.button_rep_cancel).performClick();
        assertTrue(report.isFinishing());
    }
}
