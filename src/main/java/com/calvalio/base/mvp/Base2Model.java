/*
 * Builds an OkHttp request from a params map, as query parameters for a GET or as form fields for
 * a POST, against the first base URL, and sends it asynchronously. The StringCallback is called
 * once, on an OkHttp worker thread, with either the body or an HttpException. A network error or a
 * non-2xx status resends the same request until the retry count is used up, and only the last
 * failure is reported. Every request uses one shared client.
 */
package com.calvalio.base.mvp;

import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Base of the ad API models: sends a request to the first of getUrls() plus a path and answers on OkHttp's thread. */
public abstract class Base2Model {
    /**
     * newBuilder in send derives a client that shares this one's connection pool and dispatcher.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public abstract List<String> getUrls();

    /** A GET with a call timeout in milliseconds (0: none), the retries after a failure and extra headers (or null). */
    public void executeGet(Map<String, Object> params, String path, long timeoutMillis, int retries, Map<String, String> headers, StringCallback callback) {
        // Sends a GET with the given call timeout, retries and headers.
        send(params, path, false, timeoutMillis, retries, headers, callback);
    }

    public void executeGet(Map<String, Object> params, String path, StringCallback callback) {
        // With timeout 0 the call has no time limit, and with 0 retries one failure is final.
        send(params, path, false, 0, 0, null, callback);
    }

    /** A POST of the params as form fields. */
    public void execute(Map<String, Object> params, String path, StringCallback callback) {
        send(params, path, true, 0, 0, null, callback);
    }

    /**
     * An empty URL list throws right away, before any request, so the caller gets an exception and
     * no callback.
     */
    private void send(Map<String, Object> params, String path, boolean post, long timeoutMillis, int retries, Map<String, String> headers, StringCallback callback) {
        List<String> urls = getUrls();
        if (urls.isEmpty()) {
            throw new IllegalStateException("no ad API URL: set gsc.base.urls");
        }
        HttpUrl.Builder url = HttpUrl.get(urls.get(0) + path).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, Object> param : params.entrySet()) {
                // A null value is sent as the text "null"; addQueryParameter percent-encodes keys
                // and values.
                String value = String.valueOf(param.getValue());
                if (post) {
                    form.add(param.getKey(), value);
                } else {
                    url.addQueryParameter(param.getKey(), value);
                }
            }
        }
        Request.Builder request = new Request.Builder().url(url.build());
        if (post) {
            // Without post() the builder stays a GET with no body.
            request.post(form.build());
        }
        if (headers != null) {
            // headers() replaces every header set on the builder so far.
            request.headers(Headers.of(headers));
        }
        // The call timeout covers one whole call; a retry is a new call with a fresh timeout of
        // the same length.
        enqueue(CLIENT.newBuilder().callTimeout(timeoutMillis, TimeUnit.MILLISECONDS).build(), request.build(), retries, callback);
    }

    /**
     * retries counts the resends still allowed: with 2 the request goes out up to three times.
     */
    private static void enqueue(OkHttpClient client, Request request, int retries, StringCallback callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(-1, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                // try-with-resources closes the response, which frees the connection even when
                // reading the body fails.
                try (response) {
                    body = response.body().string();
                } catch (IOException e) {
                    fail(-1, e.getMessage());
                    return;
                }
                // Success means a status from 200 to 299; a 500, for example, goes to fail with
                // that code and its reason text.
                if (response.isSuccessful()) {
                    callback.onSuccess(request, body);
                } else {
                    fail(response.code(), response.message());
                }
            }

            private void fail(int code, String message) {
                // Each resend gets a new Callback holding retries - 1, so the count reaches 0.
                // Transport errors carry code -1.
                if (retries > 0) {
                    enqueue(client, request, retries - 1, callback);
                } else {
                    callback.onError(request, new HttpException(code, message));
                }
            }
        });
    }
}
