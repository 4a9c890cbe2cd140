/*
 * Plays the splash screen from the manifest's launcher through to the screen it opens next, under
 * several starting states: a first run, a saved user with the right password, one with a wrong
 * password, and a saved user on a device with a known location. setUp empties the backend, the
 * city cache, the cached position and the session so each launch begins from nothing. saveUser
 * stores a local login and marks the first run done; launch then advances the main looper in steps
 * until the splash starts its next activity.
 */
package com.torvenix.xdms.ui.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.data.AppCache;
import com.torvenix.xdms.data.ConfigFileCleaner;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.entity.Userinfo;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = BackendServer.shared();
        backend.reset();
        // The city cache and position are static state shared across tests, so they are cleared
        // here and refilled by the launch.
        AppCache.cities.clear();
        AppCache.position.setAll(0, 0, null, null);
        UserSession.setUserinfo(null);
    }

    private BackendServer.User saveUser(String password) {
        BackendServer.User user = backend.addUser("李四", "pw");
        Userinfo saved = new Userinfo();
        saved.setNuserid(user.nuserid);
        saved.setSusername("李四");
        saved.setSpassword(password);
        // The saved password may differ from the server's pw, which is how the wrong-password case
        // is built.
        ConfigFileCleaner.saveUserinfo(app, saved);
        // FIRST set to false marks the first run as done; with it the saved-user tests end on the
        // main screen instead of the guide.
        app.getSharedPreferences("first", 0).edit().putBoolean("FIRST", false).commit();
        return user;
    }

    /**
     * Starts the manifest's launcher and plays the splash until it opens the next screen, then lets
     * its city lookup, which it doesn't wait for, come in (else it would fill a later test's list).
     */
    private Intent launch() throws InterruptedException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // Confirms the manifest's launcher is SplashActivity, so the test starts where the app
        // does.
        assertEquals(SplashActivity.class.getName(), launchers.get(0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, main).setup().get();
        // The loop advances the looper 100 ms at a time and sleeps 10 ms of real time so
        // background threads can progress, for at most 10 s of wall time.
        long deadline = System.currentTimeMillis() + 10000;
        Intent next = null;
        while (next == null && System.currentTimeMillis() < deadline) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(10);
        }
        assertTrue(splash.isFinishing());
        // The result is not asserted: the first-run test checks the list itself, the others only
        // need the lookup to have landed.
        Idle.until(() -> !AppCache.cities.isEmpty());
        return next;
    }

    @Test
    public void firstRunEndsOnTheGuideWithTheCityList() throws Exception {
        Intent next = launch();

        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // More than two cities must come in from the lookup.
        assertTrue(Idle.until(() -> AppCache.cities.size() > 2));
    }

    @Test
    public void savedUserIsLoggedInAgainAndGoesToMain() throws Exception {
        BackendServer.User user = saveUser("pw");

        Intent next = launch();

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The saved user is logged in again, so the session carries the token the server issued.
        assertEquals(user.token, UserSession.getUserinfo().getToken());
    }

    @Test
    public void wrongSavedPasswordShowsTheFailureAndGoesOn() throws Exception {
        saveUser("wrong");

        Intent next = launch();

        assertEquals("登陆失败", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // A failed login leaves the session's id at 0 and still goes on to the main screen.
        assertEquals(0, UserSession.getUserinfo().getNuserid());
    }

    @Test
    public void savedUserSendsTheDevicePosition() throws Exception {
        BackendServer.User user = saveUser("pw");
        // With the fine-location permission and a last known GPS position, the launch sends the
        // position to the server, which records the city 保定 and the coordinates within 1e-9.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(38.87);
        fix.setLongitude(115.46);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        launch();

        assertEquals("保定", user.city);
        assertEquals(38.87, user.lat, 1e-9);
        assertEquals(115.46, user.lon, 1e-9);
    }
}
