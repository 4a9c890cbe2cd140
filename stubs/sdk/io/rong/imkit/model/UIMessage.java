package io.rong.imkit.model;

import io.rong.imkit.adapter.BaseViewProvider;
import io.rong.imkit.common.MessageContext;
import io.rong.imlib.RongIMClient;

/**
 * Stand-in for the RongCloud IM kit's UI message: one row of a message list, holding a message's
 * content. Its category is the kind of content, and each category gets its own view provider.
 */
public class UIMessage {
    private RongIMClient.MessageContent content;

    public UIMessage(RongIMClient.MessageContent content) {
        this.content = content;
    }

    public RongIMClient.MessageContent getContent() {
        return content;
    }

    public void setContent(RongIMClient.MessageContent content) {
        this.content = content;
    }

    public String getMessageCategory() {
        return content.getClass().getSimpleName();
    }

    public BaseViewProvider getItemViewProvider(MessageContext context) {
        return new BaseViewProvider(context);
    }
}
