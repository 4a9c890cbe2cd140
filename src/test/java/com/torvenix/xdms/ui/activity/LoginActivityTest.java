/*
 * Tests LoginActivity against the shared BackendServer, which setUp resets with one user and a
 * cached position of Baoding. A successful login entered from MainActivity must keep the token in
 * the session and in the saved config, send the cached position to the server and hand over to a
 * new MainActivity. Empty fields are refused on the screen itself, and a wrong password shows the
 * server's reply.
 */
package com.torvenix.xdms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;
import com.torvenix.xdms.data.AppCache;
import com.torvenix.xdms.data.ConfigFileCleaner;
import com.torvenix.xdms.data.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    private BackendServer.User user;

    @Before
    public void setUp() throws Exception {
        BackendServer.shared().reset();
        // The password holds &, + and %, which have meaning in URL-encoded forms, so the success
        // test shows that it reaches the server unchanged.
        user = BackendServer.shared().addUser("王五", "p&ss+w%rd");
        UserSession.setUserinfo(null);
        // These coordinates and this city are the values that the first test expects on the server
        // user after login.
        AppCache.position.setAll(38.87, 115.46, "保定", "河北");
    }

    private static void login(LoginActivity login, String name, String password) {
        ((EditText) login.findViewById(R.id.editText_userName)).setText(name);
        ((EditText) login.findViewById(R.id.editText_passWord)).setText(password);
        login.findViewById(R.id.button_login).performClick();
    }

    @Test
    public void loginFromMainKeepsTheUserSendsThePositionAndReturnsToMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_main_person).performClick();
        // MainActivity opens login for a result, so the intent is read with
        // getNextStartedActivityForResult and passed on to the LoginActivity being built.
        Intent toLogin = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();

        login(login, "王五", "p&ss+w%rd");

        assertTrue(Idle.until(() -> login.isFinishing()));
        assertTrue(ShadowToast.showedToast("登录成功"));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The MainActivity that opened login is finished, while login starts a new one.
        assertTrue(main.isFinishing());
        assertEquals(user.token, UserSession.getUserinfo().getToken());
        assertEquals(user.token, ConfigFileCleaner.loadUserinfo(login).getToken());
        assertEquals(38.87, user.lat, 1e-9);
        assertEquals(115.46, user.lon, 1e-9);
        assertEquals("保定", user.city);
    }

    @Test
    public void refusesAnEmptyFieldAndShowsTheServersMessageForAWrongPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login(login, "", "secret");
        // The empty-field check shows its toast at once, with no server reply to wait for.
        assertEquals("请正确输入账号或密码", ShadowToast.getTextOfLatestToast());
        // reset keeps the first prompt from satisfying the second check.
        ShadowToast.reset();
        login(login, "王五", "");
        assertEquals("请正确输入账号或密码", ShadowToast.getTextOfLatestToast());

        login(login, "王五", "wrong");
        // The wrong-password message comes from the server, so it is awaited. Nothing is started,
        // and the session user keeps id 0.
        assertTrue(Idle.until(() -> "用户名或密码错误 .".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(0, UserSession.getUserinfo().getNuserid());
    }
}
