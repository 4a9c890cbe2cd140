/*
 * Covers the withdrawal screen as the wallet opens it for a user with a bound card: the card
 * details it shows, the local minimum on the amount, the server's balance check, and how a
 * successful withdrawal updates both the server record and the session. setUp goes through the
 * wallet so the screen gets the same intent the app sends.
 */
package com.torvenix.xdms.ui.activity;

import static com.torvenix.xdms.ui.activity.PersonalCenterActivityTest.ended;
import static com.torvenix.xdms.ui.activity.PersonalCenterActivityTest.login;
import static com.torvenix.xdms.ui.activity.PersonalCenterActivityTest.text;
import static com.torvenix.xdms.ui.activity.PersonalWalletActivityTest.withdrawFromWallet;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;
import com.torvenix.xdms.data.UserSession;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class PersonalWithdrawActivityTest {

    private BackendServer.User user;
    private PersonalWithdrawActivity withdraw;

    /** A user with 300 and a bound card reaches the withdraw screen from the wallet. */
    @Before
    public void setUp() throws Exception {
        user = login("周九");
        user.fmoney = 300;
        // With a card present the wallet opens this screen instead of the bind screen; these four
        // values are what the header fields must show.
        user.card = Map.of("uRealName", "周九", "bankID", "6222020200112233445", "bankAddr", "杭州", "nUserIDCard", "330102199001011234");
        withdraw = Robolectric.buildActivity(PersonalWithdrawActivity.class, withdrawFromWallet(user)).setup().get();
    }

    /** The layout's "返回" button, its first view. */
    static View backButton(Activity activity) {
        // Goes by position, from the content frame to the layout root to its first child, so
        // reordering the layout's views changes what this returns.
        return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
    }

    private void ask(String amount) {
        // Clearing the toast first means each check reads only the toast of this attempt.
        ShadowToast.reset();
        ((EditText) withdraw.findViewById(R.id.pwithdraw_money)).setText(amount);
        withdraw.findViewById(R.id.pwithdraw_btn_commit).performClick();
    }

    @Test
    public void withdrawalShowsTheCardAndLowersTheBalance() throws Exception {
        assertEquals("周九|6222020200112233445|杭州|330102199001011234", text(withdraw, R.id.pwithdraw_name,
                R.id.pwithdraw_bank_id, R.id.pwithdraw_bank_addr, R.id.pwithdraw_idcard));

        ask("120.5");
        // Commit is pressed a second time, yet the balance must drop by 120.5 only once: 300 −
        // 120.5 = 179.5, on both the server record and the session.
        withdraw.findViewById(R.id.pwithdraw_btn_commit).performClick();

        assertTrue(Idle.until(() -> UserSession.getUserinfo().getFmoney() == 179.5f));
        // The withdrawal runs on PersonalWithdrawThread; its end, after the session balance
        // changed, means server and session are both settled.
        assertTrue(ended(PersonalWithdrawThread.class, withdraw));
        assertEquals(179.5f, user.fmoney, 0);
        assertEquals(179.5f, UserSession.getUserinfo().getFmoney(), 0);
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void smallAmountsAreRefusedHereAndAmountsOverTheBalanceByTheServer() throws Exception {
        // 99.9 and an empty field both fail the minimum of 100 with the same toast.
        ask("99.9");
        assertEquals("请输入大于100以上的现金数", ShadowToast.getTextOfLatestToast());
        ask("");
        assertEquals("请输入大于100以上的现金数", ShadowToast.getTextOfLatestToast());

        // 300.5 passes the minimum but exceeds the 300 balance; the server refuses with 余额不足,
        // neither balance moves, and the screen stays open.
        ask("300.5");
        assertTrue(Idle.until(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(300f, user.fmoney, 0);
        assertEquals(300f, UserSession.getUserinfo().getFmoney(), 0);
        assertFalse(withdraw.isFinishing());

        // After the refusal the back button still finishes the screen.
        backButton(withdraw).performClick();
        assertTrue(withdraw.isFinishing());
    }
}
