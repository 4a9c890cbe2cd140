/*
 * Checks the wallet screen reached from the personal centre: its balance label and where its
 * withdraw button leads. withdrawFromWallet is reused by the withdraw tests, so their screen is
 * built from the intent the wallet itself sends.
 */
package com.torvenix.xdms.ui.activity;

import static com.torvenix.xdms.ui.activity.PersonalCenterActivityTest.ended;
import static com.torvenix.xdms.ui.activity.PersonalCenterActivityTest.login;
import static com.torvenix.xdms.ui.activity.PersonalCenterActivityTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;
import com.torvenix.xdms.data.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class PersonalWalletActivityTest {

    /** From the centre's wallet row: checks the balance, taps withdraw and returns what it opens. */
    static Intent withdrawFromWallet(BackendServer.User user) throws Exception {
        PersonalCenterActivity centre = Robolectric.setupActivity(PersonalCenterActivity.class);
        // Waits for the centre's reload to bring the server balance into the session before the
        // wallet row is tapped.
        assertTrue(Idle.until(() -> UserSession.getUserinfo().getFmoney() == user.fmoney));
        centre.findViewById(R.id.pc_wallet_rl).performClick();
        PersonalWalletActivity wallet = Robolectric.buildActivity(PersonalWalletActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        // The label is the float's string plus 元, e.g. 256.5f gives 256.5元.
        assertEquals(user.fmoney + "元", text(wallet, R.id.pWallet_balance2));
        wallet.findViewById(R.id.pWallet_withdraw).performClick();
        // The tap starts PersonalWalletLoadThread; the wallet finishing and that thread having
        // ended mean the next screen has been chosen and started.
        assertTrue(Idle.until(wallet::isFinishing));
        assertTrue(ended(PersonalWalletLoadThread.class, wallet));
        return shadowOf(wallet).getNextStartedActivity();
    }

    @Test
    public void walletShowsTheBalanceAndWithoutACardOpensTheBindScreen() throws Exception {
        BackendServer.User user = login("孙八");
        user.fmoney = 256.5f;

        // The user has no card set, so withdraw leads to the bind screen.
        assertEquals(PersonalBindBankActivity.class.getName(), withdrawFromWallet(user).getComponent().getClassName());
    }
}
