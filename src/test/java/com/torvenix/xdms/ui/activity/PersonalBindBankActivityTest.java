/*
 * Tests binding a bank card for a new user logged in through PersonalCenterActivityTest.login. The
 * submit helper fills the four fields in order and returns the latest toast. A valid set is stored
 * on the server user and closes the screen once BindBankThread has ended. Each invalid field is
 * refused with its own message, and nothing is stored.
 */
package com.torvenix.xdms.ui.activity;

import static com.torvenix.xdms.ui.activity.PersonalCenterActivityTest.ended;
import static com.torvenix.xdms.ui.activity.PersonalCenterActivityTest.login;
import static com.torvenix.xdms.ui.activity.PersonalWithdrawActivityTest.backButton;
import static org.junit.Assert.*;

import android.widget.EditText;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class PersonalBindBankActivityTest {

    /**
     * 19 digits, the length that the card check demands.
     */
    private static final String CARD = "6222020200112233445";
    /**
     * 18 characters, the length that the id check demands.
     */
    private static final String ID = "330102199001011234";

    private BackendServer.User user;
    private PersonalBindBankActivity bind;

    @Before
    public void setUp() throws Exception {
        user = login("吴十");
        bind = Robolectric.setupActivity(PersonalBindBankActivity.class);
    }

    /** Fills in name, card, address and id, taps bind and returns the toast. */
    private String submit(String... values) {
        // reset keeps an earlier toast from being returned for this submit.
        ShadowToast.reset();
        int[] fields = {R.id.pbind_name, R.id.pbind_bank_id, R.id.pbind_bank_addr, R.id.pbind_idcard};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) bind.findViewById(fields[i])).setText(values[i]);
        }
        bind.findViewById(R.id.pbind_btn_bind).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void goodCardIsStoredAtTheServerAndTheScreenCloses() throws Exception {
        submit("吴十", CARD, "杭州 西湖支行", ID);

        assertTrue(Idle.until(bind::isFinishing));
        assertTrue(ended(BindBankThread.class, bind));
        assertEquals("{uRealName=吴十, bankID=" + CARD + ", bankAddr=杭州 西湖支行, nUserIDCard=" + ID + "}", user.card.toString());
    }

    @Test
    public void eachCheckRefusesItsField() throws Exception {
        // A full-width exclamation mark in the name, an 18-digit card, an empty address and a
        // 19-character id each break one check.
        assertEquals("请填写您的真实姓名(请勿包含空格和特殊字符)", submit("吴十！", CARD, "杭州", ID));
        assertEquals("请检查您的19位银行卡号是否正确", submit("吴十", CARD.substring(1), "杭州", ID));
        assertEquals("请填写您的开户行地址", submit("吴十", CARD, "", ID));
        assertEquals("请检查您的18位身份证号", submit("吴十", CARD, "杭州", ID + "5"));
        // The pause gives time for any request that a refused submit might have started to reach
        // the server, before checking that no card was stored.
        Thread.sleep(300);
        assertNull(user.card);

        backButton(bind).performClick();
        assertTrue(bind.isFinishing());
    }
}
