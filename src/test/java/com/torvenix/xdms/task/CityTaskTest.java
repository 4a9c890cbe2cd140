/*
 * Tests that CityTask loads the city list from the shared backend into AppCache.cities and then
 * sends the handler a message with what 700 on the main looper.
 */
package com.torvenix.xdms.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.data.AppCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class CityTaskTest {

    /**
     * The handler writes this on the main looper, and Idle.until polls it on the same thread.
     */
    private int what;

    @Test
    public void fillsTheCitiesFromTheServer() throws Exception {
        // AppCache.cities is static, so it is cleared first to drop any cities left by another
        // test.
        AppCache.cities.clear();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                what = msg.what;
            }
        };
        new CityTask(RuntimeEnvironment.getApplication(), handler).executeLimitedTask();

        assertTrue(Idle.until(() -> what == 700));
        // The first city and its capital letter show the list was filled in the server's order.
        assertEquals("北京", AppCache.cities.get(0).getCity());
        assertEquals("B", AppCache.cities.get(0).getCapital());
    }
}
