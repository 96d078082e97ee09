/*
 * Builds action URLs and sends them with HttpURLConnection. The GET variant puts extra parameters
 * in the URL; the POST variant sends them as a form-encoded body. Both go through request, which
 * returns the reply decoded as UTF-8. Each call opens and disconnects its own connection, and the
 * class keeps no state.
 */
package com.fenledex.cheetah.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Synchronous HTTP requests to apiUrl?p=apido&c=1&t=action&devid=deviceId. They return the reply
 * text, or null on a network error or an HTTP status other than 200. Call them on a background
 * thread.
 */
public class HttpUtils {

    /**
     * Each key and value is URL-encoded and appended after devid. For example, query {page=2} with
     * device D gives ...&t=action&devid=D&page=2. A null query sends just the action URL.
     */
    public static String createGetRequest(String apiUrl, String action, String deviceId, Map<String, String> query) {
        StringBuilder url = new StringBuilder(actionUrl(apiUrl, action, deviceId));
        if (query != null) {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                url.append('&').append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        return request(url.toString(), null);
    }

    /**
     * Values become text through String.valueOf, so a null value is sent as the word null. For
     * example, {a=1, b=x y} gives the body a=1&b=x+y.
     */
    public static String createPostRequest(String apiUrl, String action, String deviceId, Map<String, Object> param) {
        StringBuilder body = new StringBuilder();
        if (param != null) {
            for (Map.Entry<String, Object> entry : param.entrySet()) {
                if (body.length() > 0) body.append('&');
                body.append(encode(entry.getKey())).append('=').append(encode(String.valueOf(entry.getValue())));
            }
        }
        // The body is never null here, even when empty, so this path always sends a POST.
        return request(actionUrl(apiUrl, action, deviceId), body.toString());
    }

    private static String actionUrl(String apiUrl, String action, String deviceId) {
        return apiUrl + "?p=apido&c=1&t=" + encode(action) + "&devid=" + encode(deviceId);
    }

    /**
     * A null input is encoded as an empty string. URLEncoder turns a space into '+' and encodes
     * '&' and '=', so values cannot split the query.
     */
    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * Sends a GET when body is null, otherwise a form POST.
     */
    private static String request(String url, String body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // A connect or read that takes longer than 15 seconds throws an IOException, which
            // ends as null below.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                try (OutputStream os = connection.getOutputStream()) {
                    os.write(body.getBytes("UTF-8"));
                }
            }
            // Any status other than 200, including other 2xx codes, returns null without reading
            // the reply.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            try (InputStream is = connection.getInputStream()) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = is.read(buffer)) > 0) bos.write(buffer, 0, n);
                return bos.toString("UTF-8");
            }
        } catch (IOException e) {
            return null;
        } finally {
            // Runs on every path, including the early null returns and IOException.
            if (connection != null) connection.disconnect();
        }
    }
}
