package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fenledex.cheetah.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import apistub.ApiServer;
import apistub.Store;

/**
 * Job 1, the start, and the README's start command: the launcher screen finds the server,
 * registers the device and opens the main screen, whose texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherRegistersDeviceAndOpensMainScreen() throws Exception {
        ApiServer server = TestHost.server();
        TestHost.bindServices();
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(app, LoginActivity.class);
        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        TestHost.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Store.User user = server.store.byDevice(app.deviceID);
        assertNotNull(user);
        assertEquals(user.id, app.userEntity.userID);
        assertTrue(app.getLineEntityList().size() > 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestHost.waitFor(() -> main.binding.tvOverTime.getText().toString().startsWith("剩余"));
        assertNotNull(app.currentLineEntity);
        assertEquals(app.currentLineEntity.name, main.binding.tvLineName.getText().toString());

        System.out.println("主界面: 用户 " + main.binding.tvUserName.getText()
                + " | 线路 " + main.binding.tvLineName.getText()
                + " | " + main.binding.tvOverTime.getText()
                + " | " + main.binding.btnConnect.getText());
    }
}
