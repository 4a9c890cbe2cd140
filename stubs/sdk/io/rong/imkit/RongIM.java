package io.rong.imkit;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the RongCloud IM kit: an in-memory IM client. connect gives the client (getInstance)
 * for a non-empty token; messages reach it only through RongServerStandIn.deliver, which plays the
 * server. A message of a registered type counts as unread until the conversation list is opened and
 * goes to the receive listener; disconnect ends the client.
 */
public class RongIM {

    public interface OnReceiveMessageListener {

        /** left: how many messages are still to come in this delivery (always 0 here). */
        void onReceived(RongIMClient.Message message, int left);
    }

    private static Context appContext;
    private static final Set<Class<?>> messageTypes = new HashSet<Class<?>>();
    private static RongIM instance;

    private final String token;
    private final List<RongIMClient.Message> messages = new ArrayList<RongIMClient.Message>();
    private int unreadCount;
    private OnReceiveMessageListener receiveListener;

    private RongIM(String token) {
        this.token = token;
    }

    /** A new application (a new process) starts without a client and registered types. */
    public static void init(Context context) {
        Context application = context.getApplicationContext();
        if (application != appContext) {
            appContext = application;
            instance = null;
            messageTypes.clear();
        }
    }

    public static void registerMessageType(Class<? extends RongIMClient.MessageContent> type) {
        messageTypes.add(type);
    }

    /**
     * Answers the callback later on the main thread: success for a non-empty token (the same token keeps
     * its client), else an error and no client.
     */
    public static RongIM connect(String token, final RongIMClient.ConnectCallback callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(token)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("token 为空");
                }
            });
            return null;
        }
        if (instance == null || !token.equals(instance.token)) {
            instance = new RongIM(token);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
        return instance;
    }

    /** The connected client, or null before connect and after disconnect. */
    public static RongIM getInstance() {
        return instance;
    }

    public void setReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    public int getTotalUnreadCount() {
        return unreadCount;
    }

    /** Shows the messages received so far in a list dialog and marks them read. */
    public void startConversationList(Context context) {
        unreadCount = 0;
        String[] texts = new String[messages.size()];
        for (int i = 0; i < texts.length; i++) {
            RongIMClient.MessageContent content = messages.get(i).getContent();
            texts[i] = content instanceof TextMessage ? ((TextMessage) content).getContent() : "";
        }
        new AlertDialog.Builder(context).setTitle("会话列表").setItems(texts, null).show();
    }

    /** keepReceiving: the stand-in has no push channel, so nothing arrives after this either way. */
    public void disconnect(boolean keepReceiving) {
        if (instance == this) {
            instance = null;
        }
    }

    /** Called by RongServerStandIn; a type never registered is not understood and dropped. */
    void receive(RongIMClient.Message message) {
        if (!messageTypes.contains(message.getContent().getClass())) {
            return;
        }
        messages.add(message);
        unreadCount++;
        if (receiveListener != null) {
            receiveListener.onReceived(message, 0);
        }
    }
}
