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
 * 旧接口的同步表单请求，须在后台线程调用。
 */
public class HttpHelper {

    private static final MediaType FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    /**
     * 向 domain + path 发送 postData（附加当前用户的 accessToken），返回回复的 JSON；HTTP 状态不是 200 时返回 null。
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
