/*
 * Drives the profile edit form end to end under Robolectric against the in-process BackendServer.
 * setUp logs a user in, opens the profile through the personal centre, taps its edit action,
 * builds the form from the intent that tap started, and types a new phone number. One test
 * completes the form, saves it and checks the reopened profile against the server's values. The
 * other submits without a birthday and checks that nothing leaves the form.
 */
package com.torvenix.xdms.ui.activity;

import static com.torvenix.xdms.ui.activity.PersonalCenterActivityTest.ended;
import static com.torvenix.xdms.ui.activity.PersonalCenterActivityTest.login;
import static com.torvenix.xdms.ui.activity.PersonalCenterActivityTest.text;
import static com.torvenix.xdms.ui.activity.PersonalInfoActivityTest.openFromCentre;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class PersonalChangeInfoActivityTest {

    private BackendServer.User user;
    private PersonalChangeInfoActivity form;

    /** A user without a birthday opens the form through the profile's edit action. */
    @Before
    public void setUp() throws Exception {
        // The server record is changed in place before any screen loads, so the centre's reload
        // picks up these values; no tdate is set, which leaves the birthday field empty.
        user = login("钱七");
        user.sconinfo = "13800001111";
        user.sgander = 1;
        user.wtotal = 1;
        PersonalInfoActivity info = openFromCentre();
        info.findViewById(R.id.t_action).performClick();
        // The form is built from the intent the edit tap recorded, so it sees the extras the
        // profile passed.
        form = Robolectric.buildActivity(PersonalChangeInfoActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.editText_phoneNumChange)).setText("13900002222");
    }

    @Test
    public void savedChangesReachTheServerAndShowInTheProfile() throws Exception {
        ((EditText) form.findViewById(R.id.editText_describeChange)).setText("会做饭, 也会搬家");
        form.findViewById(R.id.radioButton_girlChange).performClick();
        form.findViewById(R.id.edit_birthday).performClick();
        // The tap on the birthday field opens an AlertDialog holding a DatePicker, taken here as
        // the latest dialog shown.
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((DatePicker) picker.findViewById(R.id.datepicker)).updateDate(1992, 2, 14);
        // Months are zero-based, so updateDate(1992, 2, 14) is March 14th, and the field must read
        // 1992-03-14 once the OK press is handled.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Idle.until(() -> "1992-03-14".equals(text(form, R.id.edit_birthday))));

        form.findViewById(R.id.button_submit).performClick();

        // The save runs on PersonalChangeInfoSaveThread; the form finishing and that thread having
        // ended together show the save is complete.
        assertTrue(Idle.until(form::isFinishing));
        assertTrue(ended(PersonalChangeInfoSaveThread.class, form));
        // the profile shows what the server keeps now
        PersonalInfoActivity info = Robolectric.buildActivity(PersonalInfoActivity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // sgander 1 shows as 男, so the girl button must have turned it into 女; the phone is the
        // one typed in setUp.
        assertEquals("13900002222|女|1992-03-14|会做饭, 也会搬家",
                text(info, R.id.pInfo_phone2, R.id.pInfo_sex2, R.id.pInfo_birthday2, R.id.pInfo_description2));
    }

    @Test
    public void emptyBirthdayIsRefused() throws Exception {
        form.findViewById(R.id.button_submit).performClick();

        assertEquals("请选择合适的日期！", ShadowToast.getTextOfLatestToast());
        // The short sleep gives any save that did start time to reach the server before the phone
        // number and the absence of a next screen are checked.
        Thread.sleep(300);
        assertEquals("13800001111", user.sconinfo);
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
