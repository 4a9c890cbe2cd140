package io.rong.imlib;

/**
 * Stand-in for the RongCloud IM client library's types: a message, its content, the conversation types
 * and the connect callback. The client itself is io.rong.imkit.RongIM; io.rong.imkit.RongServerStandIn
 * plays the server.
 */
public class RongIMClient {

    /** SYSTEM for the backend's notices, PRIVATE for a message from another user. */
    public enum ConversationType {
        PRIVATE, SYSTEM
    }

    /** The content of a message; io.rong.message.TextMessage is the one kind the app registers. */
    public static abstract class MessageContent {
    }

    public static class Message {
        private final ConversationType conversationType;
        private final MessageContent content;

        public Message(ConversationType conversationType, MessageContent content) {
            this.conversationType = conversationType;
            this.content = content;
        }

        public ConversationType getConversationType() {
            return conversationType;
        }

        public MessageContent getContent() {
            return content;
        }
    }

    /** Told on the main thread how RongIM.connect ended. */
    public interface ConnectCallback {

        void onSuccess();

        void onError(String reason);
    }
}
