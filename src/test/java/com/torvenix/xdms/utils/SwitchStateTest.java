/*
 * Serves chosen answers from a loopback HTTP server and checks that SwitchState.getState is true
 * only for status 200 with first line "open", and false once the server is gone.
 */
package com.torvenix.xdms.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.torvenix.xdms.AppTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Against a loopback server of the test's own: path /STATUS/TEXT answers STATUS and TEXT ('_' a line break). */
@RunWith(AppTestRunner.class)
public class SwitchStateTest {

    @Test
    public void onlyAnOkAnswerWhoseFirstLineIsOpenCounts() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            String[] answer = exchange.getRequestURI().getPath().substring(1).split("/", 2);
            // Bodies are encoded as GB2312.
            byte[] body = answer[1].replace('_', '\n').getBytes(Charset.forName("gb2312"));
            // The first path segment is the status code, and the body length is sent as the fixed
            // content length.
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";

        assertTrue(SwitchState.getState(url + "200/open_closed"));
        // "opened" is false, so the first line must be "open" itself and not merely start with it.
        assertFalse(SwitchState.getState(url + "200/opened"));
        assertFalse(SwitchState.getState(url + "200/closed_open"));
        assertFalse(SwitchState.getState(url + "404/open"));
        server.stop(0);
        // With the server stopped the connection fails, and getState answers false rather than
        // throwing.
        assertFalse(SwitchState.getState(url + "200/open"));
    }
}
