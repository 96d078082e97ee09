/*
 * Exercises line choice, VPN connect, the online keep-alive loop, the expiry countdown, proxy
 * mode, private lines and group change, starting the real app under Robolectric against an
 * in-process ApiServer. The start helper fills the server, app and main fields that every other
 * helper reads, so each test calls it first. The server's Store is changed mid-test (line load,
 * account expiry, whether a session is closed) to drive the app down each branch. Robolectric
 * records service starts, alarms and activity results without delivering them. startedService,
 * fireLoop and the receiveResult calls therefore pull these from the shadows and hand them on by
 * hand.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.adapter.LineListAdapter;
import com.fenledex.cheetah.adapter.LinePrivateListAdapter;
import com.fenledex.cheetah.sdk.shadowsocks.core.LocalVpnService;
import com.fenledex.cheetah.sdk.shadowsocks.core.ProxyConfig;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.ui.ChangeGroupActivity;
import com.fenledex.cheetah.ui.ChoosePayActivity;
import com.fenledex.cheetah.ui.LineActivity;
import com.fenledex.cheetah.ui.LineListFragment;
import com.fenledex.cheetah.ui.LineListRefreshListener;
import com.fenledex.cheetah.ui.LinePrivateActivity;
import com.fenledex.cheetah.ui.LinePrivateAreaActivity;
import com.fenledex.cheetah.ui.LinePrivateBuyActivity;
import com.fenledex.cheetah.ui.LinePrivateFragment;
import com.fenledex.cheetah.ui.ProxyModelActivity;
import com.fenledex.cheetah.ui.TaskCenterActivity;
import com.github.shadowsocks.bg.BaseService;
import com.justsoso.faster.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import apistub.ApiServer;
import apistub.Store;

/**
 * Jobs 12-17 (lines and VPN) from the app's start, and the rules they rest on: expired account
 * stopped, the online loop's failure count, nodetype, tag filter and load update.
 */
@RunWith(RobolectricTestRunner.class)
public class LineJobsTest {
    /**
     * Runs after every test, so whatever TestHost.drain clears does not reach the next test.
     */
    @After
    public void drain() throws Exception {
        TestHost.drain();
    }


    /**
     * The service-start actions the app sends. startedService and fireLoop match intents against
     * them by exact string.
     */
    private static final String START = "com.flybird.alcedo.action.send.ss.connect.start";
    private static final String LOOP = "com.flybird.alcedo.action.send.ss.connect.loop";

    /**
     * Set by start(). They stay null until it runs, so the helpers below must not be called before
     * it.
     */
    private ApiServer server;
    private MainApplication app;
    private MainActivity main;

    private void start() throws Exception {
        server = TestHost.server();
        app = (MainApplication) RuntimeEnvironment.getApplication();
        main = TestHost.startApp();
    }

    /**
     * The Store's user for the app's device ID. It is looked up on each call, so changes the
     * server made since are seen.
     */
    private Store.User user() {
        return server.store.byDevice(app.deviceID);
    }

    /** Connect button -> Connected, ss_fastok's online id kept; returns that session. */
    private Store.Online connect() throws Exception {
        main.binding.btnConnect.performClick();
        // The wait needs a nonzero online ID as well as Connected, because the session is fetched
        // from the Store by that ID next.
        TestHost.waitFor(() -> app.state == BaseService.State.Connected && app.currentSSOnlineID > 0);
        return server.store.onlines.get(app.currentSSOnlineID);
    }

    /** The service start the app asked for last with this action, as Android would deliver it. */
    private Intent startedService(String action) {
        // Each getNextStartedService call removes one intent from Robolectric's queue. Earlier
        // starts with other actions are therefore skipped and dropped. The assert fails if the
        // queue runs out before a match is found.
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
            assertNotNull("no service start " + action, intent);
        } while (!action.equals(intent.getAction()));
        return intent;
    }

    /** Runs the loop alarm the service set, as the alarm would, and waits for its report. */
    private void fireLoop(AlcedoService service, int online, Runnable check) throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Takes the next scheduled alarm and reads the Intent saved in its PendingIntent, which
        // must carry the loop action.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        Intent loop = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(LOOP, loop.getAction());
        // The service's last check time and the session's lastSeen are both reset to 0 before each
        // run. Each fired loop then starts from the same values, and a successful report shows up
        // as lastSeen above 0.
        service.setPreSSCheckTime(0);
        server.store.onlines.get(online).lastSeen = 0;
        service.onStartCommand(loop, 0, 2);
        service.getExecutorService().submit(() -> { }).get(); // the report ran on this single thread
        // The main looper is idled after the executor wait, so anything the report posted to the
        // UI thread runs before check.
        shadowOf(Looper.getMainLooper()).idle();
        check.run();
    }

    /**
     * A RecyclerView has no row views until it is measured and laid out. Forcing an exact 1080 by
     * 1920 size makes it bind the visible rows, so the holder at that position can be found. The
     * result is null if that position is not laid out.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Joins the adapter's line names, each followed by a semicolon. Three lines A, B and C give
     * "A;B;C;", so the order is checked too.
     */
    private static String names(LineListFragment page) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < page.lineListAdapter.getItemCount(); i++) {
            sb.append(page.lineListAdapter.lineEntityList.get(i).name).append(';');
        }
        return sb.toString();
    }

    /** Job 12 with the tag filter, a tag's tip, the load update and its refusal: pick a line, it shows on the main screen. */
    @Test
    public void chooseLineByTagWithLoadUpdate() throws Exception {
        start();
        main.binding.tvLineName.performClick();
        LineActivity lines = TestHost.next(main);
        // The three tabs come from the server's tag list. The third page has no lines and shows
        // the tag's tip in place of a list.
        TestHost.waitFor(() -> lines.fragmentList.size() == 3);
        LineListFragment recommended = (LineListFragment) lines.fragmentList.get(0);
        TestHost.waitFor(() -> recommended.lineListAdapter != null && recommended.lineListAdapter.getItemCount() > 0);
        assertEquals("香港 01;日本 01;美国 01;", names(recommended));

        lines.viewPager.setCurrentItem(1);
        LineListFragment asia = (LineListFragment) lines.fragmentList.get(1);
        TestHost.waitFor(() -> asia.lineListAdapter != null && asia.lineListAdapter.getItemCount() > 0);
        assertEquals("香港 01;日本 01;新加坡 01;", names(asia));
        lines.viewPager.setCurrentItem(2);
        LineListFragment closed = (LineListFragment) lines.fragmentList.get(2);
        // The wait is on closed.view because the page's view only exists once the pager has
        // created it.
        TestHost.waitFor(() -> closed.view != null);
        assertEquals("欧美线路维护中，可能不稳定", closed.tvHint.getText().toString());
        assertEquals(View.GONE, closed.recyclerView.getVisibility());

        // 日本 01 becomes full on the server: pull to refresh shows it and refuses it
        Store.Line japan = server.store.lines.get(1);
        lines.viewPager.setCurrentItem(0);
        // The load is restored in finally, so a failing assert here does not leave the line full
        // for the refresh that follows.
        try {
            japan.load = 100;
            // Runs the same reload a pull gesture would start, without simulating the swipe.
            new LineListRefreshListener(recommended).onRefresh();
            TestHost.waitFor(() -> recommended.lineEntityList.get(1).load == 100);
            LineListAdapter.ViewHolder holder = (LineListAdapter.ViewHolder) row(recommended.recyclerView, 1);
            assertEquals("100%", holder.tvLoad.getText().toString());
            // A line at load 100 is refused with the line_full toast, and the line screen stays
            // open.
            holder.itemView.performClick();
            assertEquals(app.getString(R.string.line_full), ShadowToast.getTextOfLatestToast());
            assertFalse(lines.isFinishing());
        } finally {
            japan.load = 40;
        }
        // With the load back at 40 the same row is accepted. The screen finishes and
        // app.currentLineEntity holds the chosen line.
        new LineListRefreshListener(recommended).onRefresh();
        TestHost.waitFor(() -> recommended.lineEntityList.get(1).load == 40);
        row(recommended.recyclerView, 1).itemView.performClick();
        assertTrue(lines.isFinishing());
        assertEquals(japan.id, app.currentLineEntity.id);
        // The result is handed to main by hand. Only then does the main screen show the chosen
        // line's name.
        shadowOf(main).receiveResult(new Intent(main, LineActivity.class), shadowOf(lines).getResultCode(), null);
        assertEquals("日本 01", main.binding.tvLineName.getText().toString());

        // a refused load request shows the server's message
        ApiServer refusing = TestHost.refusing("node_fuzai", ApiServer.fail(0, "负载查询失败"));
        // The refusing server answers node_fuzai with a failure, and the toast carries its message
        // unchanged.
        new LineListRefreshListener(recommended).onRefresh();
        TestHost.waitFor(() -> "负载查询失败".equals(ShadowToast.getTextOfLatestToast()));
        refusing.stop();
    }

    /**
     * Job 13: connect (ss_fastok, nodetype 0 for a public line), the online loop on the alarm,
     * the notification's disconnect, connect and exit actions.
     */
    @Test
    public void connectLoopAndNotificationActions() throws Exception {
        start();
        Store.Online online = connect();
        assertEquals(0, online.nodetype);
        assertEquals(app.currentLineEntity.id, online.lineId);
        assertEquals(app.getString(R.string.action_disconnect), main.binding.btnConnect.getText().toString());
        AlcedoService service = app.alcedoService;
        // The START intent the app sent is handed to the service by hand. That is what schedules
        // the loop alarm fireLoop then finds.
        service.onStartCommand(startedService(START), 0, 1);
        fireLoop(service, online.id, () -> assertTrue(server.store.onlines.get(online.id).lastSeen > 0));
        assertTrue(service.isLoop());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is the status notification. While connected, its first action
        // disconnects.
        Notification connected = shadowOf(nm).getNotification(1);
        assertEquals(app.getString(R.string.status_connected), shadowOf(connected).getContentText().toString());
        // The action's saved intent goes to MainActivity.onNewIntent. The wait checks three
        // results: the VPN stopped, the Store session closed, and the app cleared its online ID.
        main.onNewIntent(shadowOf(connected.actions[0].actionIntent).getSavedIntent());
        TestHost.waitFor(() -> app.state == BaseService.State.Stopped && online.closed && app.currentSSOnlineID == 0);

        Notification stopped = shadowOf(nm).getNotification(1);
        assertEquals(app.getString(R.string.status_disconnected), shadowOf(stopped).getContentText().toString());
        // After the stop, the first action connects again. That opens a new session whose ID is
        // higher than the old one.
        main.onNewIntent(shadowOf(stopped.actions[0].actionIntent).getSavedIntent());
        TestHost.waitFor(() -> app.state == BaseService.State.Connected && app.currentSSOnlineID > online.id);

        // exit ends the process (System.exit, job 31): only its target is checked here
        Intent exit = shadowOf(stopped.actions[1].actionIntent).getSavedIntent();
        assertEquals("com.flybird.alcedo.action.exit", exit.getAction());
        assertEquals(MainActivity.class.getName(), exit.getComponent().getClassName());
    }

    /** Expired account: refused by the server while connecting, and stopped by showOverTime before. */
    @Test
    public void expiredAccountIsStopped() throws Exception {
        start();
        // With expireAt in the past the server refuses the connect. The toast shows its message,
        // and no online ID is kept.
        user().expireAt = System.currentTimeMillis() - 1000;
        main.binding.btnConnect.performClick();
        TestHost.waitFor(() -> app.state == BaseService.State.Stopped);
        assertEquals("您的账号已到期，请续费", ShadowToast.getTextOfLatestToast());
        assertEquals(0, app.currentSSOnlineID);

        // With exptimes at 0 the app refuses on its own. Neither the connect nor the line screen
        // goes through, the Store's session count is unchanged, and the over-time dialog opens.
        int sessions = server.store.onlines.size();
        app.userEntity.exptimes = 0;
        main.binding.btnConnect.performClick();
        main.binding.tvLineName.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BaseService.State.Stopped, app.state);
        assertEquals(sessions, server.store.onlines.size());
        assertNull(shadowOf(main).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.main_over_time_tip),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // The dialog's OK button opens the task center.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(TaskCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Online loop: a success resets the count; four failures keep it going, the fifth stops the VPN. */
    @Test
    public void onlineLoopFailureCountStopsVpn() throws Exception {
        start();
        Store.Online online = connect();
        AlcedoService service = app.alcedoService;
        service.onStartCommand(startedService(START), 0, 1);
        // A closed session makes each loop report fail, so the try count rises by one for each
        // fired alarm.
        online.closed = true;
        for (int i = 1; i <= 3; i++) {
            final int n = i;
            fireLoop(service, online.id, () -> assertEquals(n, service.getSsTryTimes()));
        }
        online.closed = false;
        // One success between the failures resets the count to 0.
        fireLoop(service, online.id, () -> assertEquals(0, service.getSsTryTimes()));
        online.closed = true;
        // Counting again from the reset, failures 1 to 4 are checked here. The fifth fireLoop
        // below is the one that ends the loop.
        for (int i = 1; i <= 4; i++) {
            final int n = i;
            fireLoop(service, online.id, () -> assertEquals(n, service.getSsTryTimes()));
        }
        assertEquals(BaseService.State.Connected, app.state);
        assertTrue(service.isLoop());
        fireLoop(service, online.id, () -> assertFalse(service.isLoop()));
        TestHost.waitFor(() -> app.state == BaseService.State.Stopped);
        // A null from peekNextScheduledAlarm means no loop alarm is left.
        assertNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm());
    }

    /** Job 14: the countdown every second; at zero the connection stops and the account is refreshed. */
    @Test
    public void remainingTimeCountdownStopsAtZero() throws Exception {
        start();
        Store.Online online = connect();
        // exptimes is in seconds and drops by one per tick. After one second it shows 02, then 01.
        app.userEntity.exptimes = 2;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("剩余 02秒", main.binding.tvOverTime.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("剩余 01秒", main.binding.tvOverTime.getText().toString());
        // Paid time is added on the server before the count reaches zero. The app sees it only
        // through the account refresh that runs at zero. After that, more than 30 days remain and
        // the display switches to days.
        server.store.addPaidTime(user(), 30 * 86400L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("已到期", main.binding.tvOverTime.getText().toString());
        TestHost.waitFor(() -> app.state == BaseService.State.Stopped && online.closed && app.userEntity.exptimes > 30 * 86400L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.binding.tvOverTime.getText().toString().startsWith("剩余 30天"));
    }

    /**
     * Job 15: switch to global mode while connected; it is saved, read back, and the VPN restarts
     * even when the engine has stopped before the main screen gets the result. A refused consent
     * closes the switching dialog and goes back as a refusal.
     */
    @Test
    public void proxyModeRestartsWhileConnected() throws Exception {
        start();
        Store.Online first = connect();
        main.binding.tvMenuProxyModel.performClick();
        ProxyModelActivity proxy = TestHost.next(main);
        assertEquals(View.VISIBLE, proxy.binding.layoutI.getVisibility());
        // Choosing global sets ProxyConfig at once and asks LocalVpnService to stop, using the
        // stop_vpn_delay action.
        proxy.binding.layoutGlobal.performClick();
        assertTrue(ProxyConfig.Instance.globalMode);
        Intent stop = startedService("stop_vpn_delay");
        assertEquals(LocalVpnService.class.getName(), stop.getComponent().getClassName());
        // the service start is handled first, as on a device: the engine is stopped
        Robolectric.setupService(LocalVpnService.class).onStartCommand(stop, 0, 1);
        // Idling lets main see the stopped engine before the consent result arrives.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(main.isConnected);
        // the VPN consent screen (VpnService.prepare) is granted
        Intent consent = shadowOf(proxy).getNextStartedActivityForResult().intent;
        shadowOf(proxy).receiveResult(consent, Activity.RESULT_OK, null);
        // Granting consent finishes the screen with RESULT_OK. Main is given that result by hand
        // and reconnects with a new session, closing the first one.
        assertTrue(proxy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(proxy).getResultCode());
        shadowOf(main).receiveResult(new Intent(main, ProxyModelActivity.class), shadowOf(proxy).getResultCode(), null);
        TestHost.waitFor(() -> first.closed && app.state == BaseService.State.Connected && app.currentSSOnlineID > first.id);

        main.binding.tvMenuProxyModel.performClick();
        ProxyModelActivity refused = TestHost.next(main);
        // Choosing intelligent mode shows the loading dialog while consent is pending. A cancel
        // hides it and finishes the screen with RESULT_CANCELED.
        refused.binding.layoutIntelligent.performClick();
        assertTrue(refused.loadingDialog.isShowing());
        shadowOf(refused).receiveResult(shadowOf(refused).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(refused.loadingDialog.isShowing());
        assertTrue(refused.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(refused).getResultCode());

        // The in-memory flag is forced to true. On open the screen must overwrite it from what it
        // loads, so it reads back false.
        ProxyConfig.Instance.globalMode = true;
        main.binding.tvMenuProxyModel.performClick();
        ProxyModelActivity again = TestHost.next(main);
        assertFalse(ProxyConfig.Instance.globalMode);
        assertEquals(View.VISIBLE, again.binding.layoutI.getVisibility());
    }

    /**
     * Job 16: area, buy (order stays unpaid until the test pays it), list, renew the checked lines,
     * use a private line (nodetype 1) while the account's own time is used up.
     */
    @Test
    public void privateLinesBuyRenewAndConnect() throws Exception {
        start();
        main.binding.tvMenuLinePrivate.performClick();
        LinePrivateActivity privateLines = TestHost.next(main);
        privateLines.findViewById(R.id.nav_add).performClick();
        LinePrivateAreaActivity areas = TestHost.next(privateLines);
        TestHost.waitFor(() -> areas.listArea.getAdapter() != null && areas.listArea.getAdapter().getCount() == 2);
        // Item 1 of the two areas is picked, and the buy screen shows that area's name.
        areas.listArea.performItemClick(null, 1, 1);
        LinePrivateBuyActivity buy = TestHost.next(areas);
        shadowOf(Looper.getMainLooper()).idle();
        TextView area = buy.findViewById(R.id.tv_buy_area);
        assertEquals("日本专线", area.getText().toString());
        ((TextView) buy.findViewById(R.id.et_buy_num)).setText("2");
        buy.findViewById(R.id.btn_buy).performClick();
        TestHost.waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null);
        assertEquals(ChoosePayActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        Store.Order order = lastOrder();
        assertEquals(0, order.status);
        assertEquals(2, order.num);
        assertTrue(TestHost.markPaid(server.store, order.orderID));

        LinePrivateFragment list = privateLines.linePrivateFragment;
        // loadLines is called directly to fetch the two lines the paid order gave.
        list.loadLines();
        TestHost.waitFor(() -> list.linePrivateListAdapter.getItemCount() == 2);
        LinePrivateListAdapter.ViewHolder one = (LinePrivateListAdapter.ViewHolder) row(list.binding.recyclerLinePrivate, 0);
        assertEquals("使用中", one.tvStatus.getText().toString());
        // Checking both rows and then confirming renew places a new order. It holds both line IDs
        // and stays unpaid.
        one.checkbox.performClick();
        ((LinePrivateListAdapter.ViewHolder) row(list.binding.recyclerLinePrivate, 1)).checkbox.performClick();
        list.binding.btnRenew.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_renew_confirm).performClick();
        // lastOrder returns a different object once the renew order is in the Store.
        TestHost.waitFor(() -> lastOrder() != order);
        assertEquals(2, lastOrder().lineIds.size());
        assertEquals(0, lastOrder().status);

        // Clicking the row picks the line and closes the list. Pausing and resuming main makes it
        // show the new line's name.
        one.layoutLine.performClick();
        assertTrue(privateLines.isFinishing());
        main.onPause();
        main.onResume();
        assertEquals(app.currentLineEntity.name, main.binding.tvLineName.getText().toString());
        // the line's end time (seconds) is ahead: it connects though the account's own time is used up
        app.userEntity.exptimes = 0;
        Store.Online online = connect();
        assertEquals(app.currentLineEntity.id, online.lineId);
        // nodetype 1 marks the session as opened on a private line.
        assertEquals(1, online.nodetype);
    }

    /**
     * Synchronizes on the Store while walking its orders. It returns the last order for this user
     * in the map's iteration order, or null if the user has none. user() is looked up again for
     * each order.
     */
    private Store.Order lastOrder() {
        synchronized (server.store) {
            Store.Order last = null;
            for (Store.Order o : server.store.orders.values()) {
                if (o.userId == user().id) {
                    last = o;
                }
            }
            return last;
        }
    }

    /** Job 17: a free account is refused; a paid member changes group. */
    @Test
    public void changeGroup() throws Exception {
        start();
        main.binding.tvMenuChangeGroup.performClick();
        ChangeGroupActivity free = TestHost.next(main);
        // A free account is refused on open, and the detail layout stays hidden.
        TestHost.waitFor(() -> "免费用户不能转换分组".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, free.layoutInfo.getVisibility());
        // confirm with no details loaded sends nothing and leaves no loading dialog open
        free.btnConfirm.performClick();
        // The wait passes only when the most recent dialog is not showing.
        TestHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        Store.User u = user();
        // A paid VIP order made in the Store turns the user into a paid member.
        assertTrue(TestHost.markPaid(server.store, server.store.newOrder(u, "vip", "月卡", "15.00", 30 * 86400L).orderID));
        main.binding.tvMenuChangeGroup.performClick();
        ChangeGroupActivity paid = TestHost.next(main);
        TestHost.waitFor(() -> paid.layoutInfo.getVisibility() == View.VISIBLE);
        assertEquals("普通会员", paid.tvGroupNameBefore.getText().toString());
        assertEquals("VIP会员", paid.tvGroupNameAfter.getText().toString());
        // Confirming moves the user to group 3 in the Store, and the screen then shows the new
        // group as the current one.
        paid.btnConfirm.performClick();
        TestHost.waitFor(() -> "转换成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, u.groupID);
        assertEquals("VIP会员", paid.tvGroupNameBefore.getText().toString());
    }
}
