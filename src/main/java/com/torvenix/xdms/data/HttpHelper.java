/*
 * Sends GET or POST requests with Apache HttpClient and returns the response with its body already
 * in memory, or null on failure. Both request methods go through execute, which picks GET when
 * params is null and POST otherwise, builds a new client per call with the shared timeouts, and
 * closes it afterwards.
 */
package com.torvenix.xdms.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;

/**
 * @description:网络状态与HTTP的GET、POST请求，应答的内容已读入内存；失败时返回null
 */
public class HttpHelper {

    /**
     * Milliseconds, applied to connecting, to socket reads and to leasing a pooled connection.
     */
    private static final int TIMEOUT = 15000;

    private static final RequestConfig config = RequestConfig.custom()
            .setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT).setConnectionRequestTimeout(TIMEOUT).build();

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // False when there is no ConnectivityManager, no active network, or one that is not yet
        // connected.
        return info != null && info.isConnected();
    }

    public static HttpResponse httpGet(Context context, String url) {
        return execute(url, null);
    }

    /**
     * @param params 表单内容，以GBK写出
     */
    public static HttpResponse httpPost(Context context, String url, String params) {
        return execute(url, params);
    }

    private static HttpResponse execute(String url, String params) {
        CloseableHttpClient client = HttpClientBuilder.create().setDefaultRequestConfig(config).build();
        try {
            HttpUriRequest request;
            // Only null selects GET; an empty string still sends a POST with an empty body.
            if (params == null) {
                request = new HttpGet(url);
            } else {
                HttpPost post = new HttpPost(url);
                EntityTemplate entity = new EntityTemplate(new StringContentProducer(params));
                entity.setContentType("application/x-www-form-urlencoded; charset=GBK");
                post.setEntity(entity);
                request = post;
            }
            CloseableHttpResponse response = client.execute(request);
            if (response.getEntity() != null) {
                // Buffering copies the body into memory, so the response and client can be closed
                // here and the caller can still read the entity.
                response.setEntity(new BufferedHttpEntity(response.getEntity()));
            }
            response.close();
            return response;
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // Runs on the success and the failure path alike, so no client outlives its call.
                client.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
