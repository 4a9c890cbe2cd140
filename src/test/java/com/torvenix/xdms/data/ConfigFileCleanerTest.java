/*
 * Tests ConfigFileCleaner's stored login. A complete login is saved to preferences, loads back
 * field by field, and is removed by clear. A null login, an empty password or a zero user id is
 * not kept.
 */
package com.torvenix.xdms.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.entity.Userinfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ConfigFileCleanerTest {

    /**
     * The Robolectric application serves as the context for the preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Name and token are fixed; each test varies the id and password to make the login complete or
     * incomplete.
     */
    private static Userinfo userinfo(long id, String password) {
        Userinfo userinfo = new Userinfo();
        userinfo.setNuserid(id);
        userinfo.setSusername("name");
        userinfo.setSpassword(password);
        userinfo.setToken("token");
        return userinfo;
    }

    @Test
    public void savesLoadsAndClearsTheLogin() {
        // saveUserinfo returns 1 when it stores a complete login.
        assertEquals(1, ConfigFileCleaner.saveUserinfo(context, userinfo(7, "secret")));

        Userinfo loaded = ConfigFileCleaner.loadUserinfo(context);
        assertEquals(7, loaded.getNuserid());
        assertEquals("name", loaded.getSusername());
        assertEquals("secret", loaded.getSpassword());
        assertEquals("token", loaded.getToken());

        // clear reports a successful commit, and nothing can be loaded afterwards.
        assertTrue(ConfigFileCleaner.clear(context));
        assertNull(ConfigFileCleaner.loadUserinfo(context));
    }

    @Test
    public void anIncompleteLoginIsNotKeptAndClearsTheFile() {
        // A null login is refused and returns 0.
        assertEquals(0, ConfigFileCleaner.saveUserinfo(context, null));

        // An empty password leaves nothing loadable, and the login_info file itself is left with
        // no keys.
        ConfigFileCleaner.saveUserinfo(context, userinfo(7, ""));
        assertNull(ConfigFileCleaner.loadUserinfo(context));
        assertTrue(context.getSharedPreferences("login_info", Context.MODE_PRIVATE).getAll().isEmpty());

        // A user id of 0 also counts as an incomplete login.
        ConfigFileCleaner.saveUserinfo(context, userinfo(0, "secret"));
        assertNull(ConfigFileCleaner.loadUserinfo(context));
    }
}
