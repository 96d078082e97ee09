/*
 * Boots the app against the in-process API stub through TestHost, then compares the stub's store
 * with the app's state: a stored user keyed by the app's device ID, the same user ID in the app, a
 * non-empty line list, and the current line's name on screen.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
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
    /**
     * Runs after each test so timers and background work started here cannot reach the next test's
     * main looper.
     */
    @After
    public void drain() throws Exception {
        TestHost.drain();
    }


    @Test
    public void launcherRegistersDeviceAndOpensMainScreen() throws Exception {
        ApiServer server = TestHost.server();
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        MainActivity main = TestHost.startApp();

        Store.User user = server.store.byDevice(app.deviceID);
        assertNotNull(user);
        assertEquals(user.id, app.userEntity.userID);
        assertTrue(app.getLineEntityList().size() > 0);

        // The remaining-time text appears only after background work posts to the main looper, so
        // the checks below wait for it instead of reading the screen right after start.
        TestHost.waitFor(() -> main.binding.tvOverTime.getText().toString().startsWith("剩余"));
        assertNotNull(app.currentLineEntity);
        assertEquals(app.currentLineEntity.name, main.binding.tvLineName.getText().toString());

        System.out.println("主界面: 用户 " + main.binding.tvUserName.getText()
                + " | 线路 " + main.binding.tvLineName.getText()
                + " | " + main.binding.tvOverTime.getText()
                + " | " + main.binding.btnConnect.getText());
    }
}
