/*
 * Tests the ad screen that opens before SplashActivity. Offline, it starts SplashActivity and
 * finishes at once, and its skip button starts that screen again. With a network, it fetches one
 * .jpg image, shows it as the only ImageSpan in its panel, and stays open until skip is pressed.
 * The image request is routed by swapping the default ProxySelector for one that sends every URI
 * to a loopback HttpServer returning a fixed image, so the fetch never leaves the machine.
 */
package com.torvenix.xdms.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.Idle;
import com.torvenix.xdms.R;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** With a network, the ad's image is fetched through a proxy of the test's own on loopback. */
@RunWith(AppTestRunner.class)
public class AdPageActivityTest {

    @Test
    public void withoutANetworkTheStartScreenOpensAndSkipDoesTheSame() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network sends the activity down its offline path.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        AdPageActivity ad = Robolectric.setupActivity(AdPageActivity.class);

        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // intent started by the skip click.
        assertEquals(SplashActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ad.isFinishing());
        ad.findViewById(R.id.btn_ad_skip).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withANetworkThePanelShowsTheAd() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Background data is turned on for the path that loads the ad.
        shadowOf(connectivity).setBackgroundDataSetting(true);
        // Synchronized because the server's handler thread adds to it while the test thread reads
        // it.
        List<String> asked = Collections.synchronizedList(new ArrayList<String>());
        // Port 0 lets the system pick a free port.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        proxy.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().toString());
            byte[] image = Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC");
            exchange.sendResponseHeaders(200, image.length);
            exchange.getResponseBody().write(image);
            exchange.close();
        });
        proxy.start();
        // The default selector is kept so the finally block can put it back. The change is
        // JVM-wide, so leaving it in place would route every later HTTP request through this
        // server.
        ProxySelector direct = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // Every URI, whatever its host, goes to the loopback server, so the ad image
                // request reaches it no matter which host the ad names.
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, proxy.getAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            AdPageActivity ad = Robolectric.setupActivity(AdPageActivity.class);
            TextView panel = ad.findViewById(R.id.tv_ad_panel);

            // Waits until the panel text is spanned and holds exactly one ImageSpan, which shows
            // the fetched image was put in.
            assertTrue(Idle.until(() -> panel.getText() instanceof Spanned
                    && ((Spanned) panel.getText()).getSpans(0, panel.length(), ImageSpan.class).length == 1));
            // A single recorded request shows the image was fetched once.
            assertEquals(1, asked.size());
            assertTrue(asked.get(0).endsWith(".jpg"));
            // With an ad showing, the screen does not finish by itself.
            assertFalse(ad.isFinishing());
            ad.findViewById(R.id.btn_ad_skip).performClick();
            assertEquals(SplashActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Runs even when an assertion fails, so the selector and server never leak into other
            // tests.
            ProxySelector.setDefault(direct);
            proxy.stop(0);
        }
    }
}
