package io.rong.message;

import io.rong.imlib.RongIMClient;

/**
 * Stand-in for the RongCloud text message: a message content holding one text.
 */
public class TextMessage extends RongIMClient.MessageContent {
    private String content;

    public TextMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
