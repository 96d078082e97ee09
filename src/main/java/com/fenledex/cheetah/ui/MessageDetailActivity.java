/*
 * Fetches one message by its ID and shows its title, publish time and HTML body. onCreate reads
 * the ID from the launching intent, shows a loading dialog and runs a GET request on the
 * application's executor. The worker turns the response into a message code, and the handler on
 * the main thread turns that code into a view update or a toast. The parsed message is kept in the
 * shared application.messageEntity field rather than in the Message, so the handler reads it from
 * there. Response codes 1 and 3 are both treated as success.
 */
package com.fenledex.cheetah.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.fenledex.cheetah.Utils;
import com.fenledex.cheetah.entity.MessageEntity;
import com.fenledex.cheetah.utils.Constant;
import com.fenledex.cheetah.utils.HttpUtils;
import com.justsoso.faster.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MessageDetailActivity extends BaseActivity {

    public ImageView imgBack;
    public TextView tvMessageTitle;
    public TextView tvMessageTime;
    public TextView tvContent;

    /**
     * Taken from the "messageID" extra. It is 0 when the extra is absent, and in that case "0" is
     * sent to the server.
     */
    public int messageID;
    /**
     * Only the main-thread handler uses this formatter. That matters because SimpleDateFormat
     * keeps mutable state and must not be used by several threads at once.
     */
    public final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    /**
     * Bound to the main looper, so every view update coming from the worker thread runs here.
     * msg.what picks the branch, and the "msg" bundle key carries server text, which defaults to
     * "". An expired login (-1) goes to superHandleMessage first.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            // A true result means the base class took the message, so the switch below is skipped.
            if (superHandleMessage(msg)) {
                return;
            }
            String val = msg.getData().getString("msg", "");
            switch (msg.what) {
                case 68: // detail loaded
                    // If the shared entity is null, the views are left unchanged.
                    if (null != application.messageEntity) {
                        tvMessageTitle.setText(application.messageEntity.title);
                        // publishTime is in seconds. Multiplying by 1000L gives milliseconds as a
                        // long, so 3,000,000 s becomes 3,000,000,000 ms, which would not fit in an
                        // int.
                        Date date = new Date(application.messageEntity.publishTime * 1000L);
                        tvMessageTime.setText(simpleDateFormat.format(date));
                        // The body is HTML markup from the server, so it is rendered with its
                        // formatting instead of being shown as raw tags.
                        tvContent.setText(Html.fromHtml(application.messageEntity.content));
                    }
                    break;
                // For code 20 the worker has already put the not-logged-in string in the bundle,
                // so both cases only need to show val.
                case 20: // not logged in
                case 69: // server message
                    Toast.makeText(activity, val, Toast.LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(activity, getString(R.string.error_no_available_server_domain), Toast.LENGTH_SHORT).show();
                    break;
                case 71:
                    Toast.makeText(activity, getString(R.string.error_access), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    Toast.makeText(activity, getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
                    break;
                case 70:
                    Toast.makeText(activity, getString(R.string.error_data_format), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);

        imgBack = findViewById(R.id.img_back);
        tvMessageTitle = findViewById(R.id.tv_message_title);
        tvMessageTime = findViewById(R.id.tv_message_time);
        tvContent = findViewById(R.id.tv_content);

        imgBack.setOnClickListener(v -> this.finish());

        Intent intent = getIntent();
        if (null != intent) {
            messageID = intent.getIntExtra("messageID", 0);
            // A new dialog is created for each request, and the worker's last step dismisses it
            // whatever the outcome.
            Dialog loadingDialog = Utils.getLoadingDialog(activity);
            loadingDialog.show();
            application.executorService.execute(() -> {
                String result;
                Bundle bundle = new Bundle();
                Message msg = handler.obtainMessage();

                Map<String, String> query = new HashMap<>();
                // The int ID is sent as a string query parameter; for example, 42 becomes "42".
                query.put("messageID", String.valueOf(messageID));
                result = HttpUtils.createGetRequest(application.apiUrl, Constant.ACTION_MESSAGE_DETAIL, application.deviceID, query);
                if (null != result) {
                    // A body of exactly "e0" is checked before any JSON parsing and means the user
                    // is not logged in.
                    if (result.equals("e0")) {
                        msg.what = 20;
                        bundle.putString("msg", getString(R.string.error_no_login));
                    } else {
                        try {
                            JSONObject jsonObject = JSON.parseObject(result);
                            // A missing response_code reads as 0 and falls to the format-error
                            // branch. 2 means an access error, and 9 carries server text in "msg".
                            int response_code = jsonObject.getIntValue("response_code");
                            if (1 == response_code) {
                                // The entity is written on the worker thread before sendMessage,
                                // so the handler sees the new value when it runs.
                                application.messageEntity = JSON.parseObject(jsonObject.getString("data"), MessageEntity.class);
                                msg.what = 68;
                            } else if (2 == response_code) {
                                msg.what = 71;
                            } else if (3 == response_code) {
                                application.messageEntity = JSON.parseObject(jsonObject.getString("data"), MessageEntity.class);
                                msg.what = 68;
                            } else if (9 == response_code) {
                                msg.what = 69;
                                bundle.putString("msg", jsonObject.getString("msg"));
                            } else {
                                msg.what = 70;
                            }
                        } catch (JSONException | NullPointerException e) {
                            // Malformed JSON, or an empty body that parses to null, gives the same
                            // data-format toast as an unknown response_code.
                            msg.what = 70;
                        }
                    }
                } else {
                    // A null result from HttpUtils is reported as no network.
                    msg.what = 1;
                }

                // Every branch reaches this point, so exactly one message is sent per request.
                msg.setData(bundle);
                handler.sendMessage(msg);
                // The loading dialog is closed on the UI thread after the result message is
                // queued.
                runOnUiThread(loadingDialog::dismiss);
            });
        }
    }

}
