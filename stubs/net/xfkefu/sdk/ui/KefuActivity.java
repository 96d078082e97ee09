// Stand-in for the XfKefu SDK chat screen (net.xfkefu.sdk.ui.KefuActivity): a local message list
// with an input box; it talks to no server.
package net.xfkefu.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import net.xfkefu.sdk.XfKefu;

/**
 * Builds its layout in code: a title showing the user name extra, a scrolling message list, and an
 * input bar whose send button appends trimmed non-empty text and scrolls to the bottom.
 */
public class KefuActivity extends Activity {
    public LinearLayout messageList;
    public ScrollView scrollView;
    public EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userName = getIntent().getStringExtra(XfKefu.EXTRA_USER_NAME);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText(TextUtils.isEmpty(userName) ? "在线客服" : "在线客服 - " + userName);
        title.setTextSize(18);
        title.setPadding(24, 24, 24, 24);
        root.addView(title);

        scrollView = new ScrollView(this);
        messageList = new LinearLayout(this);
        messageList.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(messageList);
        root.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) {
                return;
            }
            TextView message = new TextView(this);
            message.setText(text);
            message.setPadding(24, 12, 24, 12);
            messageList.addView(message);
            input.setText("");
            scrollView.post(() -> scrollView.fullScroll(ScrollView.FOCUS_DOWN));
        });
        bar.addView(send);
        root.addView(bar);

        setContentView(root);
    }
}
