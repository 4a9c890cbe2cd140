/*
 * Exercises the task publishing form against the in-process backend: a complete form creates a
 * task with the title, detail, commission, finish date and the cached position, then asks the
 * payment library for payment. setUp resets the shared backend, logs in a fresh user by id only
 * and pins the cached position to 保定. fill types the fields, picks a date through the dialog when
 * a year is given, and presses release.
 */
package com.torvenix.xdms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;
import com.torvenix.xdms.data.AppCache;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.entity.Userinfo;
import com.torvenix.xdms.utils.TimeFormatUtil;
import com.wanpu.pay.PayConnect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class PublishEditActivityTest {

    private BackendServer backend;
    private PublishEditActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = BackendServer.shared();
        backend.reset();
        Userinfo info = new Userinfo();
        info.setNuserid(backend.addUser("张三", "pw").nuserid);
        UserSession.setUserinfo(info);
        // The new task must carry this cached position; the Hong Kong test replaces it to check a
        // city with a space.
        AppCache.position.setAll(38.87, 115.46, "保定", "河北");
        activity = Robolectric.buildActivity(PublishEditActivity.class).setup().get();
    }

    /** Fills the form, picks January 15th of the year unless it is null, and publishes. */
    private void fill(String amount, Integer year) throws Exception {
        ((EditText) activity.findViewById(R.id.editText_title)).setText("搬家");
        ((EditText) activity.findViewById(R.id.editText_detail)).setText("三楼，两个箱子");
        ((EditText) activity.findViewById(R.id.editText_commission)).setText(amount);
        // A null year skips the picker, so the date field stays empty.
        if (year != null) {
            activity.findViewById(R.id.edit_finishDate).performClick();
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ((DatePicker) dialog.findViewById(R.id.datepicker)).updateDate(year, 0, 15);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Idle.until(() -> true);
        }
        activity.findViewById(R.id.button_release).performClick();
    }

    @Test
    public void fullFormCreatesTheTaskAndItsPaymentAnswersUnpaid() throws Exception {
        fill("25.5", 2030);

        assertTrue(Idle.until(activity::isFinishing));
        // The created task is looked up under id 2 in the backend's task map.
        BackendServer.Task task = backend.tasks.get(2L);
        assertEquals("搬家", task.stitle);
        assertEquals("三楼，两个箱子", task.sdescript);
        // The typed commission 25.5 is stored as a number and compared within 0.001.
        assertEquals(25.5, task.famount, 0.001);
        assertEquals("2030-01-15", TimeFormatUtil.date2String(task.tfinishtime));
        assertEquals("38.87 115.46 保定", task.lat + " " + task.lon + " " + task.sCity);
        // With no payment channel available the task stays unpaid, npay 0, and the form reports it
        // in a toast.
        assertEquals(0, task.npay);
        assertEquals("支付未完成：没有可用的支付通道", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingDateOrWrongAmountIsRefused() throws Exception {
        // A missing date is refused with the fill-in-everything toast, a non-numeric commission
        // with its own toast, and afterwards the backend holds no task at all.
        fill("25.5", null);
        assertEquals("请完善内容后再提交", ShadowToast.getTextOfLatestToast());
        fill("二十元", 2030);
        assertEquals("佣金格式不正确!", ShadowToast.getTextOfLatestToast());
        Idle.until(() -> true);
        assertTrue(backend.tasks.isEmpty());
    }

    @Test
    public void paidAnswerTrustsTheNewTask() throws Exception {
        // Makes the next payment request succeed, so the created task's npay must turn to 1.
        PayConnect.payNextPaymentForTest();
        fill("25.5", 2030);

        assertTrue(Idle.until(() -> !backend.tasks.isEmpty() && backend.tasks.get(2L).npay == 1));
    }

    @Test
    public void aCityNameWithASpaceReachesTheServer() throws Exception {
        // A two-word city checks that the name reaches the server whole.
        AppCache.position.setAll(22.32, 114.17, "Hong Kong", "Hong Kong");
        fill("25.5", 2030);

        assertTrue(Idle.until(() -> !backend.tasks.isEmpty()));
        assertEquals("Hong Kong", backend.tasks.get(2L).sCity);
    }
}
