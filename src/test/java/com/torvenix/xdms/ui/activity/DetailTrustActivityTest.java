/*
 * Checks the screen that puts a task's commission in trust, reached from the creator's task detail
 * through its action button. setUp builds a TaskScene, opens the detail as the creator and follows
 * the activity that the click started, so each test begins on a new trust screen for scene.task.
 * One test reads the shown fields and pays with no payment queued. The other checks the commission
 * floor and then pays with a payment queued.
 */
package com.torvenix.xdms.ui.activity;

import static com.torvenix.xdms.ui.activity.TaskScene.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;
import com.torvenix.xdms.utils.TimeFormatUtil;
import com.wanpu.pay.PayConnect;

import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class DetailTrustActivityTest {

    private TaskScene scene;
    private DetailTrustActivity trust;

    @Before
    public void setUp() throws Exception {
        scene = new TaskScene();
        ToHelpTaskDetailActivity detail = scene.openDetail(scene.creator);
        detail.findViewById(R.id.t_action).performClick();
        trust = TaskScene.follow(detail, DetailTrustActivity.class);
    }

    @Test
    public void showsTheTaskAndAnUnpaidAnswerLeavesItUntrusted() throws Exception {
        assertEquals("搬家", text(trust, R.id.textView_descript));
        assertEquals("30.0", text(trust, R.id.textView_price_number));
        // The first date row shows today in the format of TimeFormatUtil.date2String, and the
        // second shows the task's finish time in the same format.
        assertEquals(TimeFormatUtil.date2String(new Date()), text(trust, R.id.textView_date));
        assertEquals(TimeFormatUtil.date2String(scene.task.tfinishtime), text(trust, R.id.textView_data_));

        trust.findViewById(R.id.button_trust).performClick();

        // With no payment queued in PayConnect the payment fails. Its toast comes after the click
        // returns, so it is awaited with Idle.until, and afterwards the screen must stay open with
        // npay still 0.
        assertTrue(Idle.until(() -> "支付未完成：没有可用的支付通道".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(trust.isFinishing());
        assertEquals(0, scene.task.npay);
    }

    @Test
    public void aLowerCommissionIsRefusedAndAPaidAnswerTrustsTheTask() throws Exception {
        EditText commission = trust.findViewById(R.id.editText_commission_num);
        // Clearing the field and then appending the digits one by one checks that typed input
        // builds up to "40".
        commission.setText("");
        commission.append("4");
        commission.append("0");
        assertEquals("40", commission.getText().toString());
        commission.setText("20");
        // reset makes the next read return only a toast raised by this click.
        ShadowToast.reset();
        trust.findViewById(R.id.button_trust).performClick();
        // 20 is below the task's price of 30, so the click is refused. The toast is read right
        // after the click, so this check runs during the click itself.
        assertEquals("托管佣金不能低于发布任务时的价格", ShadowToast.getTextOfLatestToast());
        commission.setText("35");
        // Queues one successful payment, so the next click with 35, which is not below 30, goes
        // through, sets npay to 1 and finishes the screen.
        PayConnect.payNextPaymentForTest();

        trust.findViewById(R.id.button_trust).performClick();

        assertTrue(Idle.until(() -> scene.task.npay == 1));
        assertTrue(trust.isFinishing());
    }
}
