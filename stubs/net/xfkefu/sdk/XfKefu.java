// Stand-in for the XfKefu customer-service SDK entry point (net.xfkefu.sdk.XfKefu).
package net.xfkefu.sdk;

import android.content.Context;
import android.content.Intent;

import net.xfkefu.sdk.ui.KefuActivity;

/**
 * Opens KefuActivity with both extras, adding FLAG_ACTIVITY_NEW_TASK for non-Activity contexts.
 */
public class XfKefu {
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_NAME = "user_name";

    public static void startActivity(Context context, String userId, String userName) {
        Intent intent = new Intent(context, KefuActivity.class);
        intent.putExtra(EXTRA_USER_ID, userId);
        intent.putExtra(EXTRA_USER_NAME, userName);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
