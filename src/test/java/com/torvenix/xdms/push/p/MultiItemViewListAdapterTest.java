/*
 * Tests how MultiItemViewListAdapter renders and recycles rows for RongIM UI messages. A text
 * message that is JSON with a content field shows that field, while plain or unparsable text shows
 * as it is. A convert view is reused only for a row of its own category. A message with no view
 * provider still gets a non-null row.
 */
package com.torvenix.xdms.push.p;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;

import com.torvenix.xdms.AppTestRunner;

import io.rong.imkit.adapter.BaseViewProvider;
import io.rong.imkit.common.MessageContext;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.RongIMClient;
import io.rong.message.TextMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class MultiItemViewListAdapterTest {

    /**
     * Each test gets a new adapter, so the first message added sits at position 0.
     */
    private final MultiItemViewListAdapter adapter = new MultiItemViewListAdapter(new MessageContext(RuntimeEnvironment.getApplication()));

    /**
     * Builds the row with no parent view, reusing convertView when given.
     */
    private View row(int position, View convertView) {
        return adapter.getView(position, convertView, null);
    }

    @Test
    public void showsAPushMessagesContentAndOtherTextAsItIs() {
        // The third string opens like JSON but does not parse, so it must fall back to its raw
        // text.
        for (String text : new String[] {"{\"content\":\"有人竞标\"}", "你好", "{坏的"}) {
            adapter.add(new UIMessage(new TextMessage(text)));
        }

        assertEquals("有人竞标", ((TextView) row(0, null)).getText().toString());
        assertEquals("你好", ((TextView) row(1, null)).getText().toString());
        assertEquals("{坏的", ((TextView) row(2, null)).getText().toString());
    }

    @Test
    public void reusesARowOnlyForItsOwnCategory() {
        adapter.add(new UIMessage(new TextMessage("你好")));
        adapter.add(new UIMessage(new TextMessage("在吗")));
        adapter.add(new UIMessage(new RongIMClient.MessageContent() { }));

        // A row is built with no convert view, then passed as the convert view for row 1.
        View untagged = row(0, null);
        View tagged = row(1, untagged);
        // Row 1 is a text message too, yet the test expects a new view rather than the one passed
        // in.
        assertNotSame(untagged, tagged);
        // The second row is reused for another text message and takes on that message's text.
        assertSame(tagged, row(0, tagged));
        assertEquals("你好", ((TextView) tagged).getText().toString());
        // The anonymous content is another category, so the text row is not reused for it.
        assertNotSame(tagged, row(2, tagged));
    }

    @Test
    public void aMessageWhoseCategoryHasNoProviderGetsAnEmptyRow() {
        // Overriding getItemViewProvider to return null covers a category that has no provider.
        adapter.add(new UIMessage(new TextMessage("你好")) {
            @Override
            public BaseViewProvider getItemViewProvider(MessageContext context) {
                return null;
            }
        });

        assertNotNull(row(0, null));
    }
}
