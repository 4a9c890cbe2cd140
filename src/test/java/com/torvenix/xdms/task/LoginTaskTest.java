/*
 * Tests LoginTask against the shared backend. A right password gives what 500 and keeps the
 * returned user id, token and typed password in UserSession. It also sends the cached position to
 * the server. Without a position, the result message asks the user to update it. A wrong password
 * gives 502, status 0 and a session user with id 0.
 */
package com.torvenix.xdms.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.data.AppCache;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.entity.MyStatus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class LoginTaskTest {

    private BackendServer backend;
    private BackendServer.User user;
    private int what;
    private MyStatus status;

    @Before
    public void setUp() throws Exception {
        // The backend is one server for the whole JVM, so it is reset and the user is added again
        // with a known password before each test.
        backend = BackendServer.shared();
        backend.reset();
        user = backend.addUser("张三", "secret");
        // Clears the session user and the cached position that an earlier test may have left.
        UserSession.setUserinfo(null);
        // Zero coordinates with null city and province make the position count as unknown.
        AppCache.position.setAll(0, 0, null, null);
    }

    private void login(String password) throws Exception {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                what = msg.what;
                // status is assigned after what, so polling on status also sees what.
                status = (MyStatus) msg.obj;
            }
        };
        new LoginTask(RuntimeEnvironment.getApplication(), "张三", password, handler).executeLimitedTask();
        // Waits on status rather than what, since a missing message and what 0 would look alike.
        assertTrue(Idle.until(() -> status != null));
    }

    @Test
    public void goodLoginKeepsTheUserAndSendsTheKnownPosition() throws Exception {
        AppCache.position.setAll(39.9, 116.4, "保定", "河北");
        login("secret");

        assertEquals(500, what);
        assertEquals(user.nuserid, UserSession.getUserinfo().getNuserid());
        assertEquals(user.token, UserSession.getUserinfo().getToken());
        assertEquals("secret", UserSession.getUserinfo().getSpassword());
        // The backend records the city, province and latitude that the login sent.
        assertEquals("保定", user.city);
        assertEquals("河北", user.province);
        assertEquals(39.9, user.lat, 1e-9);
    }

    @Test
    public void goodLoginWithoutAPositionAsksForOne() throws Exception {
        login("secret");

        assertEquals(500, what);
        assertEquals("您尚未更新位置，请更新。", status.getMessage());
        assertEquals(user.nuserid, UserSession.getUserinfo().getNuserid());
        // With no known position the login sends none, so the backend never marks the user
        // located.
        assertFalse(user.located);
    }

    @Test
    public void wrongPasswordFailsAndKeepsNoUser() throws Exception {
        login("wrong");

        assertEquals(502, what);
        assertEquals(0, status.getStatus());
        // After a failed login the session holds a user whose id is 0, not null.
        assertEquals(0, UserSession.getUserinfo().getNuserid());
    }
}
