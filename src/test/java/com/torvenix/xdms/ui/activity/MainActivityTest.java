/*
 * Tests MainActivity's start-up and controls: the two tabs, the located city, the person button,
 * the exit dialog and the IM connection. setUp resets the static session, positions and tab index,
 * which outlive each test. start builds the activity and runs the main looper, so that work posted
 * during start-up is done before the assertions. Screens opened for a result are read through
 * startedClass, and plain starts through getNextStartedActivity.
 */
package com.torvenix.xdms.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.TextView;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;
import com.torvenix.xdms.data.AppCache;
import com.torvenix.xdms.data.ConfigFileCleaner;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.entity.Userinfo;
import com.torvenix.xdms.position.PositionState;
import com.torvenix.xdms.ui.fragment.ToHelpFragment;

import io.rong.imkit.RongServerStandIn;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(AppTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        UserSession.setUserinfo(null);
        AppCache.position.setAll(38.87, 115.46, "保定", "河北");
        // A new PositionState clears any place chosen in an earlier test, which would otherwise be
        // shown in place of the located city.
        AppCache.positionState = new PositionState();
        // currentTabIndex is static, so a tab picked in one test would be restored in the next.
        MainActivity.currentTabIndex = 0;
    }

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs everything that setup posted to the main looper.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private static String startedClass(MainActivity main) {
        return shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName();
    }

    @Test
    public void mainShowsTwoTabsTheLocatedCityAndOpensLoginForNobody() {
        MainActivity main = start();
        // The tab tags are "0" and "1". On start the first tab is current and its fragment has
        // been added.
        assertEquals("0", MainActivity.mTabHost.getCurrentTabTag());
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("0"));
        // With no chosen place, the locate view shows the city from AppCache.position.
        assertEquals("保定", ((TextView) main.findViewById(R.id.locate)).getText().toString());

        main.findViewById(R.id.tab_rb_2).performClick();
        // Idling lets the tab switch add its fragment before the lookup by tag "1".
        shadowOf(getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("1") instanceof ToHelpFragment);
        assertTrue(main.findViewById(R.id.tab_rb_2).isSelected());

        main.findViewById(R.id.btn_main_person).performClick();
        // With no user in the session, the person button opens login for a result.
        assertEquals(LoginActivity.class.getName(), startedClass(main));
        main.findViewById(R.id.locate).performClick();
        assertEquals(CitySelectionActivity.class.getName(), startedClass(main));
    }

    @Test
    public void aLoggedInUserGetsThePersonalCentreAndTheChosenCityIsShown() {
        Userinfo userinfo = new Userinfo();
        userinfo.setNuserid(7);
        UserSession.setUserinfo(userinfo);
        // A place chosen in positionState wins: its fourth value is shown instead of the city from
        // AppCache.position.
        AppCache.positionState.setPosition(31.23, 121.47, "上海", "上海市黄浦区");

        MainActivity main = start();

        assertEquals("上海市黄浦区", ((TextView) main.findViewById(R.id.locate)).getText().toString());
        main.findViewById(R.id.btn_main_person).performClick();
        // The session user with id 7 gets the personal centre, started without a result.
        assertEquals(PersonalCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutThePayIdInTheManifestMainStartsOnTheDefault() {
        Context app = RuntimeEnvironment.getApplication();
        // Removing WAPS_PID from the application meta-data checks that start-up still completes
        // and shows the located city without it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.remove("WAPS_PID");

        assertEquals("保定", ((TextView) start().findViewById(R.id.locate)).getText().toString());
    }

    @Test
    public void exitConfirmSavesTheUnreadCountsThatTheNextStartLoads() {
        MainActivity main = start();
        // The counts are set after start, so only the save on exit can carry them into the next
        // start.
        MainActivity.count_join_task = 2;
        MainActivity.count_publish_task = 3;

        // Back opens a confirmation dialog instead of leaving directly.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();

        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Zeroing the statics first proves that the next start reads 2 and 3 back from what the
        // exit saved.
        MainActivity.count_join_task = 0;
        MainActivity.count_publish_task = 0;
        start();
        assertEquals(2, MainActivity.count_join_task);
        assertEquals(3, MainActivity.count_publish_task);
    }

    @Test
    public void aSavedTokenConnectsTheImAndIncomingTextsAreNotified() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Userinfo saved = new Userinfo();
        saved.setNuserid(7);
        saved.setSusername("王五");
        saved.setSpassword("secret");
        saved.setToken("token-7");
        // A saved token is what start uses to connect the IM.
        ConfigFileCleaner.saveUserinfo(app, saved);
        start();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // A private text delivered through RongServerStandIn is shown as notification id 1, with
        // the text as its ticker.
        RongServerStandIn.deliver(RongIMClient.ConversationType.PRIVATE, new TextMessage("你好"));
        assertTrue(Idle.until(() -> shadowOf(notifications).getNotification(1) != null));
        assertEquals("你好", shadowOf(notifications).getNotification(1).tickerText.toString());

        // System messages carry JSON, and the ticker shows its content field. Reusing id 1
        // replaces the first notification, and both messages count in count_msg.
        RongServerStandIn.deliver(RongIMClient.ConversationType.SYSTEM, new TextMessage("{\"content\":\"有人竞标\"}"));
        assertTrue(Idle.until(() -> "有人竞标".equals(shadowOf(notifications).getNotification(1).tickerText.toString())));
        assertEquals(2, MainActivity.count_msg);
    }
}
