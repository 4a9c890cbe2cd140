/*
 * Streams a fixed string into an HTTP entity body encoded as GBK, flushing the writer so buffered
 * characters reach the output stream; the output stream itself is not closed here.
 */
package com.torvenix.xdms.data;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.apache.http.entity.ContentProducer;

class StringContentProducer implements ContentProducer {
    private final String content;

    StringContentProducer(String content) {
        this.content = content;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        Writer writer = new OutputStreamWriter(outputStream, "gbk");
        writer.write(content);
        writer.flush();
    }

}
