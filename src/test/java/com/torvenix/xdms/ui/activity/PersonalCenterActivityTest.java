/*
 * Tests the personal centre and holds helpers that other activity tests import. login resets the
 * shared backend and puts a new user in the session, text joins view texts, and ended waits for
 * the worker threads tied to an activity. The test saves the session user, enters the centre from
 * MainActivity and waits for the reload from the server. It then opens each row and checks that
 * quitting clears the saved user, so the next MainActivity's person button leads to login.
 */
package com.torvenix.xdms.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;
import com.torvenix.xdms.data.ConfigFileCleaner;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.entity.Userinfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(AppTestRunner.class)
public class PersonalCenterActivityTest {

    /** Empties the backend and logs a new user into the session with only its id, name and password. */
    static BackendServer.User login(String name) throws Exception {
        BackendServer backend = BackendServer.shared();
        backend.reset();
        BackendServer.User user = backend.addUser(name, "pw");
        Userinfo session = new Userinfo();
        session.setNuserid(user.nuserid);
        session.setSusername(name);
        session.setSpassword("pw");
        UserSession.setUserinfo(session);
        // The rank info is cleared, so only a later load can fill it, as the centre test checks.
        UserSession.setUserRankInfo(null);
        return user;
    }

    /** The texts of the views, joined by "|". */
    static String text(Activity activity, int... ids) {
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            // The separator goes before every text but the first, so texts a and b give "a|b".
            texts.append(texts.length() > 0 ? "|" : "").append(((TextView) activity.findViewById(id)).getText());
        }
        return texts.toString();
    }

    /** Lets a toast's time pass until each thread of the type that works for the activity ends, for a while; false when one still runs. */
    static boolean ended(Class<? extends Thread> type, Activity activity) throws Exception {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matching on the activity field leaves alone the threads working for other
            // activities. getDeclaredField looks only at fields declared in type itself.
            if (type.isInstance(thread) && type.getDeclaredField("activity").get(thread) == activity) {
                // Each of at most 20 rounds moves the Robolectric clock by 5 s and waits 100 ms of
                // real time. A thread therefore gets up to 100 s of clock time and 2 s of real
                // time to end.
                for (int i = 0; i < 20 && thread.isAlive(); i++) {
                    ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
                    thread.join(100);
                }
                if (thread.isAlive()) {
                    return false;
                }
            }
        }
        // Also true when no thread of the type works for the activity.
        return true;
    }

    private static String clickFor(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void centreReloadsTheUserOpensItsRowsAndQuitLogsOut() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer.User user = login("王五");
        // Money and total are set only on the server, and the session holds just id, name and
        // password, so fmoney 88 in the session shows that the centre reloaded it.
        user.fmoney = 88;
        user.htotal = 5;
        // Saving the config lets MainActivity find a logged-in user, so its person button opens
        // the centre.
        ConfigFileCleaner.saveUserinfo(app, UserSession.getUserinfo());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_person).performClick();
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        // The reload runs off the main thread, so it is awaited. It must also fill the rank info
        // that login cleared.
        assertTrue(Idle.until(() -> UserSession.getUserinfo().getFmoney() == 88 && UserSession.getUserRankInfo().getHlevel() != null));
        // Waiting for the load thread keeps it from changing the session during the rest of the
        // test.
        assertTrue(ended(PersonalCenterLoadThread.class, centre));
        assertEquals(PersonalInfoActivity.class.getName(), clickFor(centre, R.id.pc_pinfo_rl));
        assertEquals(PersonalWalletActivity.class.getName(), clickFor(centre, R.id.pc_wallet_rl));
        assertEquals(MyTasksActivity.class.getName(), clickFor(centre, R.id.pc_task_rl));
        assertEquals(PersonalAboutActivity.class.getName(), clickFor(centre, R.id.pc_about_rl));

        centre.findViewById(R.id.btn_quitLogin).performClick();
        // Quitting starts MainActivity anew, and its intent is reused to build the next instance.
        Intent mainIntent = shadowOf(centre).getNextStartedActivity();
        // The MainActivity that opened the centre is finished, and the saved user is deleted.
        assertTrue(main.isFinishing());
        assertNull(ConfigFileCleaner.loadUserinfo(app));
        MainActivity again = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        again.findViewById(R.id.btn_main_person).performClick();
        // With the saved user gone, the new MainActivity's person button opens login for a result.
        assertEquals(LoginActivity.class.getName(), shadowOf(again).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
