/*
 * Tests the failure results of HttpRequester's plain and parameterised requests. The three cases
 * are no active network, a non-200 answer from the shared backend, and a 200 answer whose body
 * holds no status. Each case has its own expected message, and both kinds of request must give the
 * same result.
 */
package com.torvenix.xdms.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;
import com.torvenix.xdms.AppTestRunner;
import com.torvenix.xdms.entity.MyStatus;
import com.torvenix.xdms.utils.UrlManager;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class HttpRequesterTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void refusesWithoutANetwork() {
        // Setting the active network info to null makes the requester report that there is no
        // connection.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        // The URL is built from UrlManager.SERVER, which points at the shared backend.
        MyStatus status = HttpRequester.request(context, UrlManager.SERVER + "/area");
        assertEquals(0, status.getStatus());
        assertEquals("\u6ca1\u6709\u8fde\u63a5\u7f51\u7edc", status.getMessage());
        // The parameterised request fails the same way without a network.
        assertEquals(0, HttpRequester.requestWithParams(context, UrlManager.SERVER + "/user", "method=login").getStatus());
    }

    @Test
    public void refusesAnAnswerOtherThan200() {
        // The shared backend does not serve /nothing, so it answers with a code other than 200.
        MyStatus status = HttpRequester.request(context, UrlManager.SERVER + "/nothing");
        assertEquals(0, status.getStatus());
        assertEquals("\u7f51\u7edc\u5f02\u5e38", status.getMessage());
        assertEquals("\u7f51\u7edc\u5f02\u5e38",
                HttpRequester.requestWithParams(context, UrlManager.SERVER + "/nothing", "a=b").getMessage());
    }

    @Test
    public void refusesA200AnswerThatHoldsNoStatus() throws Exception {
        // A separate server on a free loopback port sends back the request path, minus its leading
        // slash, as the body.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().substring(1).getBytes("UTF-8");
            // A length of -1 tells HttpServer to send no body, which is used for the empty path.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        // The word Error and an empty body both hold no status, so both must give the same
        // message.
        for (String body : new String[] {"Error", ""}) {
            assertEquals("\u5f02\u5e38\u9000\u51fa", HttpRequester.request(context, url + body).getMessage());
            assertEquals("\u5f02\u5e38\u9000\u51fa", HttpRequester.requestWithParams(context, url + body, "a=b").getMessage());
        }
        // Stops at once, without waiting for open exchanges.
        server.stop(0);
    }
}
