/*
 * Sends GET or POST requests through HttpHelper and turns the response body into a MyStatus parsed
 * with Gson. Each failure stage (no network, missing response or status line, a non-200 status,
 * and a read or parse error) yields its own MyStatus with code 0 and an empty third field. Callers
 * therefore receive a MyStatus instead of one of the caught exceptions.
 */
package com.torvenix.xdms.data;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torvenix.xdms.entity.MyStatus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

/**
 * @description:httpClient，可发送请求，并且将content作为MyStatus类返回
 */
public class HttpRequester {
    /**
     * Checks connectivity first, then the status line, then reads the whole body as UTF-8 before
     * parsing. A 200 response whose body parses to null, such as an empty body, falls through to
     * the generic failure status at the end.
     */
    public static MyStatus request(Context c, String url) {
        if (!HttpHelper.isNetworkAvailable(c)) {
            return new MyStatus(0, "\u6ca1\u6709\u8fde\u63a5\u7f51\u7edc", "");
        }
        HttpResponse response = HttpHelper.httpGet(c, url);
        if (response == null || response.getStatusLine() == null) {
            return new MyStatus(0, "\u7ed3\u679c\u4e3a\u7a7a", "");
        }

        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            return new MyStatus(0, "\u7f51\u7edc\u5f02\u5e38", "");
        }

        String jsonString = "";

        try {
            jsonString = readStream(response.getEntity().getContent(), "UTF-8");

            Gson gson = new Gson();
            MyStatus status = gson.fromJson(jsonString, MyStatus.class);
            if (status != null) {
                return status;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new MyStatus(0, "\u5f02\u5e38\u9000\u51fa", "");
    }

    /**
     * Same flow as request, but params are sent as a POST body, and a missing response gets a
     * different failure message from the GET path.
     */
    public static MyStatus requestWithParams(Context c, String url, String params) {
        if (!HttpHelper.isNetworkAvailable(c)) {
            return new MyStatus(0, "\u6ca1\u6709\u8fde\u63a5\u7f51\u7edc", "");
        }
        HttpResponse response = HttpHelper.httpPost(c, url, params);

        if (response == null || response.getStatusLine() == null) {
            return new MyStatus(0, "\u670d\u52a1\u5668\u9519\u8bef", "");
        }

        if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
            return new MyStatus(0, "\u7f51\u7edc\u5f02\u5e38", "");
        }

        String jsonString = "";

        try {
            jsonString = readStream(response.getEntity().getContent(), "UTF-8");

            Gson gson = new Gson();
            MyStatus status = gson.fromJson(jsonString, MyStatus.class);
            if (status != null) {
                return status;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (JsonParseException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new MyStatus(0, "\u5f02\u5e38\u9000\u51fa", "");
    }




    /**
     * Reads the stream to its end in 8192-character chunks into a StringWriter and returns the
     * text. The finally block closes the input stream even when decoding or reading throws, and
     * the exception still propagates to the caller's catch blocks.
     */
    private static String readStream(InputStream in, String encoding) throws IOException {
        BufferedReader br = null;
        int bufferSize = 8192;
        try {
            br = new BufferedReader(new InputStreamReader(in, encoding), bufferSize);

            // We need a StringWriter to be able to efficiently reuse the buffer.
            StringWriter writer = null;
            char[] buffer = new char[bufferSize];
            int read;

            writer = new StringWriter();
            // read returns -1 at end of stream; the > 0 test also stops the loop on a zero-length
            // read.
            while ((read = br.read(buffer)) > 0) {
                writer.write(buffer, 0, read);
            }

            return writer.toString();
        } finally {
            if (in != null) {
                in.close();
            }
        }
    }

}
