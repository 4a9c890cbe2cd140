/*
 * Tests the city chooser. It loads cities from the shared backend into a list divided by letter,
 * filters that list by the search text, geocodes and broadcasts the chosen city, and returns
 * RESULT_OK so the main screen shows the city. A relocation made with the chooser's own button
 * makes that city the device's location. A chooser restored from saved state fills its list once
 * the cities are loaded.
 */
package com.torvenix.xdms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;
import com.torvenix.xdms.data.AppCache;
import com.torvenix.xdms.ui.fragment.FindFighterFragmentTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppTestRunner.class)
public class CitySelectionActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Every test shares one backend, so it is reset before FindFighterFragmentTest.freshStart
        // resets the app state.
        BackendServer.shared().reset();
        FindFighterFragmentTest.freshStart(app);
    }

    /** The texts of the list's rows, the section rows in brackets. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built from the adapter, since only the rows on screen exist as child
            // views.
            View row = list.getAdapter().getView(i, null, list);
            String text = ((TextView) row.findViewById(R.id.row_title)).getText().toString();
            rows.add(list.getAdapter().isEnabled(i) ? text : "[" + text + "]");
        }
        return rows;
    }

    @Test
    public void chosenCityIsGeocodedBroadcastAndShownOnTheMainScreen() throws Exception {
        ActivityController<MainActivity> mainScreen = FindFighterFragmentTest.launch(app);
        MainActivity main = mainScreen.get();
        main.findViewById(R.id.locate).performClick();
        // The main screen is paused and stopped as it would be behind the chooser, and is
        // restarted later to show the result.
        mainScreen.pause().stop();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        // The main screen asks for the chooser with request code 9999.
        assertEquals(9999, open.requestCode);
        // The chooser is built from the intent the main screen asked for, because it is not
        // started on its own here.
        CitySelectionActivity chooser = Robolectric.buildActivity(CitySelectionActivity.class, open.intent).setup().get();
        ListView list = chooser.listView;
        assertTrue(Idle.until(() -> list.getVisibility() == View.VISIBLE && list.getCount() > 0));
        // The first eight rows are section B with two cities, section C with three, then the
        // header of section D.
        assertEquals("[[B], 北京, 保定, [C], 成都, 长沙, 重庆, [D]]", rows(list).subList(0, 8).toString());

        ListAdapter shown = list.getAdapter();
        int count = shown.getCount();
        ((EditText) chooser.findViewById(R.id.search_view)).setText("纽约");
        assertTrue(Idle.until(() -> chooser.emptyView.getVisibility() == View.VISIBLE));
        // The list's adapter and its row count stay the same after that search.
        assertEquals(count, shown.getCount());
        ((EditText) chooser.findViewById(R.id.search_view)).setText("上");
        assertTrue(Idle.until(() -> list.getVisibility() == View.VISIBLE));
        // A partial match leaves only the matching city under its section header.
        assertEquals("[[S], 上海]", rows(list).toString());
        // Position 1 is the first city, just after the section header.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(Idle.until(chooser::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // After geocoding, the chosen city's latitude is saved in AppCache.positionState.
        assertEquals(31.2304, AppCache.positionState.getLatitude(), 1e-9);
        // A city picked from the list is broadcast with type none.
        assertEquals("none", shadowOf(app).getBroadcastIntents().get(0).getStringExtra("type"));

        // The result is handed back by hand, then restart and resume make the main screen show the
        // chosen city on its locate button.
        shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, null);
        mainScreen.restart().resume();
        assertTrue(((TextView) main.findViewById(R.id.locate)).getText().toString().startsWith("上海"));
    }

    @Test
    public void relocatedCityIsChosenAsTheLocation() throws Exception {
        CitySelectionActivity chooser = Robolectric.buildActivity(CitySelectionActivity.class).setup().get();
        // Waits for the list and for the current location to resolve to its first city before the
        // device moves, so the next wait sees the relocation and not the first fix.
        assertTrue(Idle.until(() -> chooser.listView.getVisibility() == View.VISIBLE && chooser.listView.getCount() > 0 && "北京".equals(AppCache.position.getCity())));

        // Moves the device so that the locate button resolves to another city.
        FindFighterFragmentTest.deviceAt(app, 31.22, 121.48);
        chooser.findViewById(R.id.locate_city).performClick();
        assertTrue(Idle.until(() -> "上海".equals(AppCache.position.getCity())));
        int shanghai = rows(chooser.listView).indexOf("上海");
        // A null view is enough, since the click is handled by position.
        chooser.listView.performItemClick(null, shanghai, shanghai);
        assertTrue(Idle.until(chooser::isFinishing));
        // A relocated city is broadcast with type location, unlike a city picked from the list.
        assertEquals("location", shadowOf(app).getBroadcastIntents().get(0).getStringExtra("type"));
        assertEquals("上海", AppCache.positionState.getCity());
    }

    @Test
    public void aChooserSavedWhileItsListWasLoadingFillsItWhenRecreated() throws Exception {
        // A first chooser loads the cities before a second one is set up with saved state.
        CitySelectionActivity loaded = Robolectric.buildActivity(CitySelectionActivity.class).setup().get();
        assertTrue(Idle.until(() -> loaded.listView.getCount() > 0));

        // a chooser saved before its list was filled keeps no rows in its state
        CitySelectionActivity chooser = Robolectric.buildActivity(CitySelectionActivity.class).setup(new Bundle()).get();
        // The restored chooser still comes to show a filled list.
        assertTrue(Idle.until(() -> chooser.listView.getVisibility() == View.VISIBLE && chooser.listView.getCount() > 0));
    }
}
