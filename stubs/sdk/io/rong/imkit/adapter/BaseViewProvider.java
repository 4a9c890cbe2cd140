package io.rong.imkit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import io.rong.imkit.common.MessageContext;
import io.rong.imkit.model.UIMessage;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * Stand-in for the RongCloud IM kit's message view provider: makes a message row's view, a text
 * view showing a text message's content. The app sets its listeners but defines none, so the stand-in
 * only keeps them.
 */
public class BaseViewProvider {

    public interface OnMessageItemClickListener {
    }

    public interface OnGetDataListener {
    }

    private final MessageContext context;
    private OnMessageItemClickListener onMessageItemClickListener;
    private OnGetDataListener onGetDataListener;

    public BaseViewProvider(MessageContext context) {
        this.context = context;
    }

    public void setOnMessageItemClickListener(OnMessageItemClickListener listener) {
        onMessageItemClickListener = listener;
    }

    public void setOnGetDataListener(OnGetDataListener listener) {
        onGetDataListener = listener;
    }

    /** Reuses convertView when it is a text view, else makes one. */
    public View getItemView(View convertView, LayoutInflater inflater, UIMessage message, int position,
            List<UIMessage> dataSet) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (message.getContent() instanceof TextMessage) {
            view.setText(((TextMessage) message.getContent()).getContent());
        }
        return view;
    }
}
