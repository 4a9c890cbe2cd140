/*
 * Tests PushMsgCache's round trip of per-key counts through the CacheMsg preferences. A saved map
 * loads back equal, an empty save leaves nothing to load, and a missing or malformed stored string
 * loads as null.
 */
package com.torvenix.xdms.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.torvenix.xdms.AppTestRunner;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class PushMsgCacheTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * getInstance returns the shared cache, so each test relies on the sandbox's fresh
     * preferences, not on a new cache object.
     */
    private final PushMsgCache cache = PushMsgCache.getInstance();

    @Test
    public void loadsTheCountsItSavedUntilAnEmptySaveClearsThem() {
        Map<String, Integer> counts = new HashMap<String, Integer>();
        counts.put("left", 2);
        counts.put("right", 5);
        cache.saveCache(app, counts);

        assertEquals(counts, cache.loadCache(app));
        // After an empty save the next load returns null, not an empty map.
        cache.saveCache(app, new HashMap<String, Integer>());
        assertNull(cache.loadCache(app));
    }

    @Test
    public void nothingOrADamagedEntryLoadsAsNothing() {
        assertNull(cache.loadCache(app));
        // One entry has a key with no count and the other has a count that is not a number. Each
        // is written straight to key Msg, bypassing saveCache.
        for (String damaged : new String[] {"left:2;right", "left:two;"}) {
            app.getSharedPreferences("CacheMsg", Context.MODE_PRIVATE).edit().putString("Msg", damaged).commit();
            assertNull(cache.loadCache(app));
        }
    }
}
