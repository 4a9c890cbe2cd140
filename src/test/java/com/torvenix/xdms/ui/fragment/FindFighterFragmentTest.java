/*
 * Tests the map tab of the main screen and the helpers it marks near the device's fix. setUp
 * resets the shared backend and calls freshStart, which clears the cached position, cities and
 * session and puts the device in Beijing. launch goes through the splash screen to the main
 * screen, as a real start does. centre projects the map view's middle pixel back to a coordinate,
 * and markers reads each marker's position by reflection. Both round to two decimals, so the tests
 * compare short strings. The tests cover centring and relocating, the login gate on publishing,
 * reloading when the chosen city changes, and the GPS prompt.
 */
package com.torvenix.xdms.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import backend.BackendServer;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;
import com.torvenix.xdms.data.AppCache;
import com.torvenix.xdms.data.UserSession;
import com.torvenix.xdms.position.PositionState;
import com.torvenix.xdms.ui.activity.LoginActivity;
import com.torvenix.xdms.ui.activity.MainActivity;
import com.torvenix.xdms.ui.activity.PublishEditActivity;
import com.torvenix.xdms.ui.activity.SplashActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(AppTestRunner.class)
public class FindFighterFragmentTest {

    private Application app;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = BackendServer.shared();
        backend.reset();
        freshStart(app);
    }

    /** No session, position or chosen city yet; the app may locate the device, which is in Beijing. */
    public static void freshStart(Application app) {
        // New cache objects replace the old ones, so no test inherits a position, state or city
        // list from an earlier test.
        AppCache.position = new AppCache.Position();
        AppCache.positionState = new PositionState();
        AppCache.cities.clear();
        UserSession.userinfo = null;
        // Tab 0 is the map tab, so the main screen opens on FindFighterFragment.
        MainActivity.currentTabIndex = 0;
        // Granted up front so that locating runs without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // This Beijing fix is the centre the map test expects: "39.91,116.41".
        deviceAt(app, 39.91, 116.41);
    }

    public static void deviceAt(Application app, double lat, double lon) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        fix.setTime(System.currentTimeMillis());
        // The fix becomes the GPS provider's last known location, so the next locate reads it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    private void locatedUser(String name, double lat, double lon) {
        BackendServer.User user = backend.addUser(name, "pw");
        // Only located users come back as helpers, and only those near the fix become markers.
        user.located = true;
        user.lat = lat;
        user.lon = lon;
    }

    /**
     * Starts the app at its launcher (not a first run) and opens the main screen it goes to, once
     * the splash's city lookup is in too: the splash doesn't wait for it, and left running it would
     * refill AppCache.cities in a later test.
     */
    public static ActivityController<MainActivity> launch(Application app) throws InterruptedException {
        app.getSharedPreferences("first", Context.MODE_PRIVATE).edit().putBoolean("FIRST", false).commit();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = null;
        // Runs the main looper in 100 ms steps until the splash starts its next screen or 10 s
        // pass; next stays null if it never does.
        for (long deadline = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < deadline; ) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(splash).getNextStartedActivity();
        }
        // The result is not checked, so launch still goes on if the city list stays empty.
        Idle.until(() -> !AppCache.cities.isEmpty());
        // The main screen is built from the splash's own intent, so it gets whatever that intent
        // carries.
        return Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    /** The map's centre and its markers' positions, as "lat,lon" to two decimals. */
    private static String centre(FindFighterFragment map) {
        LatLng centre = map.mBaiduMap.getProjection().fromScreenLocation(new Point(map.mMapView.getWidth() / 2, map.mMapView.getHeight() / 2));
        return String.format("%.2f,%.2f", centre.latitude, centre.longitude);
    }

    private static Set<String> markers(FindFighterFragment map) {
        // The TreeSet sorts the strings, which fixes the toString order, e.g. "[39.85,116.45,
        // 39.95,116.40]".
        Set<String> positions = new TreeSet<String>();
        for (Object marker : (List<?>) field(map.mBaiduMap, BaiduMap.class, "markers")) {
            Object options = field(marker, marker.getClass(), "options");
            LatLng at = (LatLng) field(options, options.getClass(), "position");
            positions.add(String.format("%.2f,%.2f", at.latitude, at.longitude));
        }
        return positions;
    }

    private static Object field(Object owner, Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become an AssertionError, so the test fails there and callers
            // need no checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void mapCentresOnTheFixWithItsNearbyHelpersAndLocatesAgain() throws Exception {
        locatedUser("甲", 39.95, 116.40);
        locatedUser("乙", 39.85, 116.45);
        // 丙 is in Shanghai, far from the Beijing fix, so only 甲 and 乙 are expected as markers.
        locatedUser("丙", 31.23, 121.47);
        ActivityController<MainActivity> controller = launch(app);
        // Tag "0" is the map tab's fragment.
        FindFighterFragment map = (FindFighterFragment) controller.get().getSupportFragmentManager().findFragmentByTag("0");

        // A non-null mList means the helpers have loaded.
        assertTrue(Idle.until(() -> map.mList != null && "39.91,116.41".equals(centre(map))));
        assertEquals("[39.85,116.45, 39.95,116.40]", markers(map).toString());
        // The two map controls are placed inside the laid-out map, not above its top.
        assertTrue(Idle.until(() -> map.mMapView.getChildAt(2).getTop() > 0 && map.mMapView.getChildAt(3).getTop() > 0));

        // The device moves and 丁 is placed near the new fix, so relocating should find three
        // helpers and re-centre on 39.80,116.30.
        deviceAt(app, 39.80, 116.30);
        locatedUser("丁", 39.78, 116.33);
        // Kept so that the test can check this client is stopped once locating again replaces it.
        LocationClient located = map.mLocClient;
        map.getView().findViewById(R.id.button_locate).performClick();
        assertTrue(Idle.until(() -> map.mList.size() == 3 && "39.80,116.30".equals(centre(map))));
        assertTrue(markers(map).contains("39.78,116.33"));
        // The new fix is also written to AppCache.position.
        assertEquals(39.80, AppCache.position.getLatitude(), 1e-9);

        // Locating again stops the client it replaces; leaving the screen stops the last one.
        assertFalse(located.isStarted());
        controller.pause().stop().destroy();
        assertFalse(map.mLocClient.isStarted());
    }

    @Test
    public void publishOpensLoginUntilLoggedInThenTheForm() throws Exception {
        MainActivity main = launch(app).get();
        FindFighterFragment map = (FindFighterFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        // freshStart left no session, so the first click opens the login screen.
        map.getView().findViewById(R.id.button_call).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Giving the session a backend user id is enough for the second click to open the publish
        // form.
        UserSession.getUserinfo().setNuserid(backend.addUser("甲", "pw").nuserid);
        map.getView().findViewById(R.id.button_call).performClick();
        assertEquals(PublishEditActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void positionChangedGeocodesTheChosenCityAndReloadsItsHelpers() throws Exception {
        locatedUser("甲", 39.95, 116.40);
        locatedUser("丙", 31.25, 121.45);
        MainActivity main = launch(app).get();
        FindFighterFragment map = (FindFighterFragment) main.getSupportFragmentManager().findFragmentByTag("0");
        assertTrue(Idle.until(() -> map.mList != null && map.mList.size() == 1));

        // No place at 0,0 named 火星 can be geocoded, so a toast appears and the earlier marker
        // stays.
        AppCache.positionState.setPosition(0, 0, "火星", "火星市政府");
        app.sendBroadcast(new Intent("com.torvenix.xdms.PositionChanged").putExtra("type", "none"));
        assertTrue(Idle.until(() -> "抱歉，未能找到结果".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("[39.95,116.40]", markers(map).toString());

        // A city that can be geocoded re-centres the map to 31.23,121.47 and reloads the helpers,
        // which leaves only 丙's marker.
        AppCache.positionState.setPosition(31.2304, 121.4737, "上海", "上海市政府");
        app.sendBroadcast(new Intent("com.torvenix.xdms.PositionChanged").putExtra("type", "none"));
        assertTrue(Idle.until(() -> "31.23,121.47".equals(centre(map)) && markers(map).toString().equals("[31.25,121.45]")));
    }

    @Test
    public void fixWithoutALatitudeAsksToTurnOnGps() throws Exception {
        // A fix with latitude 0 makes the app ask for GPS; the dialog's positive button opens the
        // location settings.
        deviceAt(app, 0, 116.41);
        MainActivity main = launch(app).get();
        assertTrue(Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before the started activity is read.
        shadowOf(getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
    }
}
