/*
 * Checks the profile screen that the personal centre opens: what it shows of the server's user,
 * its two star ratings, and the intent its edit action sends. openFromCentre is shared with the
 * edit-form tests, which start from the same profile.
 */
package com.torvenix.xdms.ui.activity;

import static com.torvenix.xdms.ui.activity.PersonalCenterActivityTest.login;
import static com.torvenix.xdms.ui.activity.PersonalCenterActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RatingBar;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;
import com.torvenix.xdms.data.UserSession;

import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class PersonalInfoActivityTest {

    /** Opens the profile from the personal centre once the centre has reloaded the user and rank. */
    static PersonalInfoActivity openFromCentre() throws InterruptedException {
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        // The centre reloads the user and the rank in the background; the row is tapped only once
        // the gender and the employer level are in the session, or the profile could be built
        // before they arrive.
        assertTrue(Idle.until(() -> UserSession.getUserinfo().getSgander() != null && UserSession.getUserRankInfo().getWlevel() != null));
        centre.findViewById(R.id.pc_pinfo_rl).performClick();
        // Robolectric records started activities without launching them, so the profile is built
        // by hand from the intent the row tap recorded.
        return Robolectric.buildActivity(PersonalInfoActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
    }

    private static float stars(PersonalInfoActivity info, int id) {
        return ((RatingBar) info.findViewById(id)).getRating();
    }

    @Test
    public void profileShowsTheServersUserAndEditOpensTheFormWithIt() throws Exception {
        BackendServer.User user = login("赵六");
        user.sconinfo = "13800001111";
        user.sgander = 1;
        user.sdescription = "会修电脑";
        // GregorianCalendar months are zero-based: month 4 is May, hence the expected 1990-05-06.
        user.tdate = new GregorianCalendar(1990, 4, 6).getTime();
        user.htotal = 2;
        user.hqualitysum = 9;
        user.wtotal = 6;
        user.wqualitysum = 24;

        PersonalInfoActivity info = openFromCentre();

        // The texts of the ids are compared joined by '|', in the order the ids are given; sgander
        // 1 shows as 男.
        assertEquals("赵六|1|2|13800001111|男|1990-05-06|会修电脑", text(info, R.id.tv_userName, R.id.tv_employerlv_num,
                R.id.tv_helperlv_num, R.id.pInfo_phone2, R.id.pInfo_sex2, R.id.pInfo_birthday2, R.id.pInfo_description2));
        // Only the sum of the employer and helper stars is checked, exactly, with a delta of 0.
        assertEquals(8f, stars(info, R.id.tv_emp_star) + stars(info, R.id.tv_helper_star), 0);

        info.findViewById(R.id.t_action).performClick();
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(PersonalChangeInfoActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the birthday as formatted text and the sex as its display word,
        // not the stored number.
        assertEquals("1990-05-06", edit.getStringExtra("birthday"));
        assertEquals("男", edit.getStringExtra("sex"));
        assertTrue(info.isFinishing());
    }

    @Test
    public void unratedUserWithoutBirthdayShowsZerosAndTheOtherGender() throws Exception {
        BackendServer.User user = login("赵六");
        user.sgander = 0;
        user.wtotal = 1;

        PersonalInfoActivity info = openFromCentre();

        // With no ratings the employer level reads 0, gender 0 shows as 女, and the birthday is
        // empty, which is why the joined string ends in a bare '|'.
        assertEquals("0|女|", text(info, R.id.tv_employerlv_num, R.id.pInfo_sex2, R.id.pInfo_birthday2));
        assertEquals(0f, stars(info, R.id.tv_emp_star) + stars(info, R.id.tv_helper_star), 0);
    }
}
