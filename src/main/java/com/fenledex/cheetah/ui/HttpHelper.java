package com.fenledex.cheetah.ui;

import android.text.TextUtils;

import com.fenledex.cheetah.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Synchronous form requests to the old API. Call them on a background thread.
 */
public class HttpHelper {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    /**
     * Posts postData, with the current user's accessToken added, to domain + path and returns the
     * reply's JSON, or null when the HTTP status is not 200.
     */
    public JSONObject post(String domain, String path, String postData, String cookie) throws IOException, JSONException {
        String body = postData + "&accessToken=" + URLEncoder.encode(MainApplication.instance.token, "UTF-8");
        Request.Builder builder = new Request.Builder().url(domain + path).post(RequestBody.create(body, FORM));
        if (!TextUtils.isEmpty(cookie)) {
            builder.header("Cookie", cookie);
        }
        try (Response response = client.newCall(builder.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            return new JSONObject(response.body().string());
        }
    }
}
