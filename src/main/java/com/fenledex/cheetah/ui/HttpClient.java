/*
 * Sends one HTTP request with a JSON body built up through chained calls and hands the result to
 * the callbacks set on the same object. request() checks only that serverDomain is not empty and
 * then runs execute on the application's thread pool; the url is used exactly as given. execute
 * blocks on HttpURLConnection and posts every outcome through a main-looper handler, so the
 * callbacks never run on the worker thread. The body fields and callbacks should be set before
 * request(), since execute and the posted result read them later.
 */
package com.fenledex.cheetah.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.fenledex.cheetah.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A simple HTTP request builder. The request body is the JSON that buildRequestData collects, and
 * the reply is parsed as JSON. Every callback runs on the UI thread: onSuccess (HTTP 200 and JSON),
 * onFail (another HTTP status, a reply that is not JSON, or onSuccess failing to read a field; the
 * argument is the HTTP status, or -1 when parsing fails), onServerException (no server address is
 * available) and onNetworkException (a network error).
 */
public class HttpClient {

    /**
     * May throw JSONException while reading fields; that turns into onFail(-1).
     */
    public interface OnSuccess {
        void onSuccess(JSONObject result) throws JSONException;
    }

    /**
     * errno is the HTTP status, for example 404 or 500, or -1 when the reply cannot be read as a
     * JSON object.
     */
    public interface OnFail {
        void onFail(int errno);
    }

    public interface OnServerException {
        void onServerException(String serverDomain);
    }

    public interface OnNetworkException {
        void onNetworkException();
    }

    /**
     * Used only to reach the MainApplication thread pool, so its application context must be a
     * MainApplication.
     */
    private final Context context;
    private final String url, method, contentType, charset, serverDomain;
    /**
     * Holds the body fields; putting the same key twice keeps only the later value.
     */
    private final JSONObject requestData = new JSONObject();
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private OnSuccess onSuccess;
    private OnFail onFail;
    private OnServerException onServerException;
    private OnNetworkException onNetworkException;

    public HttpClient(Context context, String url, String method, String contentType, String charset, String serverDomain) {
        this.context = context;
        this.url = url;
        this.method = method;
        this.contentType = contentType;
        this.charset = charset;
        this.serverDomain = serverDomain;
    }

    /**
     * In org.json a null value removes any earlier mapping for the key instead of storing null.
     */
    public HttpClient buildRequestData(String key, String value) {
        try {
            requestData.put(key, value);
        } catch (JSONException e) {
            // A null key is ignored.
        }
        return this;
    }

    public HttpClient onSuccess(OnSuccess onSuccess) {
        this.onSuccess = onSuccess;
        return this;
    }

    public HttpClient onFail(OnFail onFail) {
        this.onFail = onFail;
        return this;
    }

    public HttpClient onServerException(OnServerException onServerException) {
        this.onServerException = onServerException;
        return this;
    }

    public HttpClient onNetworkException(OnNetworkException onNetworkException) {
        this.onNetworkException = onNetworkException;
        return this;
    }

    /**
     * Sends the request on the application's thread pool.
     */
    public void request() {
        // A null or empty domain makes no network call; the callback is still posted, so it runs
        // on the UI thread even when request() is called from a worker.
        if (TextUtils.isEmpty(serverDomain)) {
            uiHandler.post(() -> {
                if (onServerException != null) onServerException.onServerException(serverDomain);
            });
            return;
        }
        ((MainApplication) context.getApplicationContext()).executorService.execute(this::execute);
    }

    private void execute() {
        int status;
        String text;
        try {
            // Connecting and reading each time out after 15 seconds, and a timeout ends up as
            // onNetworkException.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method);
            // For example, "application/json" and "UTF-8" give "application/json;charset=UTF-8".
            connection.setRequestProperty("Content-Type", contentType + ";charset=" + charset);
            // A GET sends no body, so fields added with buildRequestData are dropped for GET.
            if (!"GET".equals(method)) {
                connection.setDoOutput(true);
                try (OutputStream os = connection.getOutputStream()) {
                    // An unknown charset name throws UnsupportedEncodingException, which is an
                    // IOException and so is reported as a network error.
                    os.write(requestData.toString().getBytes(charset));
                }
            }
            status = connection.getResponseCode();
            // Statuses of 400 and above are read from the error stream, which can be null; the
            // text is then empty.
            try (InputStream is = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                text = is == null ? "" : new String(readAll(is), charset);
            }
            connection.disconnect();
        } catch (IOException e) {
            uiHandler.post(() -> {
                if (onNetworkException != null) onNetworkException.onNetworkException();
            });
            return;
        }
        // Copied into a final local so that the posted lambda can capture it.
        final int errno = status;
        uiHandler.post(() -> {
            try {
                // Any status other than 200, including other 2xx statuses, goes to onFail with
                // that status, and the reply text is ignored.
                if (errno != HttpURLConnection.HTTP_OK) {
                    fail(errno);
                } else if (onSuccess != null) {
                    // Empty text or a JSON array throws here and becomes onFail(-1).
                    onSuccess.onSuccess(new JSONObject(text));
                }
            } catch (JSONException e) {
                fail(-1);
            }
        });
    }

    private void fail(int errno) {
        if (onFail != null) onFail.onFail(errno);
    }

    /**
     * Reads to the end in 4 KB chunks; the loop stops when read returns -1 at the end of the
     * stream.
     */
    private static byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = is.read(buffer)) > 0) bos.write(buffer, 0, n);
        return bos.toByteArray();
    }
}
