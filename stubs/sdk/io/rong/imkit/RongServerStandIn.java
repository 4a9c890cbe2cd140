package io.rong.imkit;

import io.rong.imlib.RongIMClient;

/**
 * Plays the RongCloud IM server for the RongIM stand-in. deliver is the one way a message reaches the
 * app: it hands the message, on the calling thread, to the connected client (RongIM.getInstance()),
 * which counts it unread and passes it to its receive listener. With no client connected the message
 * is lost, as the stand-in keeps no offline store. Nothing in the app calls it; tests do.
 */
public final class RongServerStandIn {

    private RongServerStandIn() {
    }

    public static void deliver(RongIMClient.ConversationType type, RongIMClient.MessageContent content) {
        RongIM client = RongIM.getInstance();
        if (client != null) {
            client.receive(new RongIMClient.Message(type, content));
        }
    }
}
