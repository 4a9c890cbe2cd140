package io.rong.imkit.common;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * Stand-in for the RongCloud IM kit's message context: the context a conversation's message list
 * runs in, wrapping the host's.
 */
public class MessageContext extends ContextWrapper {

    public MessageContext(Context base) {
        super(base);
    }
}
