/*
 * Drives the app end to end under Robolectric for the message, agreement, PC client, customer
 * service, exit and crash-report flows, each test starting the app through TestHost against a
 * local API server whose Store it seeds and inspects. Screens are reached by clicking the real
 * menu views and taking each started activity with TestHost.next, and results that arrive
 * asynchronously are awaited with TestHost.waitFor rather than asserted at once. Server threads
 * share the Store, so tests lock on it while changing or reading its lists.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.databinding.ActivityCheckInBindingImpl;
import com.fenledex.cheetah.databinding.ActivityGuideBindingImpl;
import com.fenledex.cheetah.entity.UserEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.ui.AgreementActivity;
import com.fenledex.cheetah.ui.ComputerActivity;
import com.fenledex.cheetah.ui.MessageDetailActivity;
import com.fenledex.cheetah.ui.MessageListActivity;
import com.fenledex.cheetah.ui.RegisterBindActivity;
import com.fenledex.cheetah.ui.ShareBenefitsActivity;
import com.github.shadowsocks.bg.BaseService;
import com.justsoso.faster.BuildConfig;
import com.justsoso.faster.R;

import net.xfkefu.sdk.XfKefu;
import net.xfkefu.sdk.ui.KefuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import apistub.ApiServer;
import apistub.Store;

/**
 * Jobs 27-32: messages, agreement page, PC client page, customer service, exit, crash report.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherJobsTest {
    /**
     * Hands cleanup to TestHost.drain after every test, whether it passed or failed.
     */
    @After
    public void drain() throws Exception {
        TestHost.drain();
    }


    /** Job 27: drawer -> message list, pull to refresh, a row opens its detail. */
    @Test
    public void messagesListRefreshAndDetail() throws Exception {
        ApiServer server = TestHost.server();
        MainActivity main = TestHost.startApp();
        // The server-side record tied to the app's device ID, so messages added below go to the
        // same user the app loads.
        Store.User user = server.store.byDevice(main.application.deviceID);

        main.binding.tvMenuMessage.performClick();
        MessageListActivity list = TestHost.next(main);
        // Exactly one message is expected before anything is added, and the refresh spinner must
        // have stopped so the load is known to be finished.
        TestHost.waitFor(() -> list.messageListAdapter.getItemCount() == 1 && !list.swipeRefreshLayout.isRefreshing());

        // Added on the server only; the list shows it after the pull refresh below, going from 1
        // to 2 rows.
        Store.Message notice = server.store.addMessage(user.id, "维护通知", "<p>今晚<b>维护</b>一小时</p>");
        TestHost.pull(list.swipeRefreshLayout);
        TestHost.waitFor(() -> list.messageListAdapter.getItemCount() == 2 && !list.swipeRefreshLayout.isRefreshing());

        // The holder is created and bound by hand so the row can be checked without the
        // RecyclerView laying out; the new message is expected at position 1, after the one
        // already there.
        RecyclerView.ViewHolder row = list.messageListAdapter.createViewHolder(list.recyclerView, 0);
        list.messageListAdapter.bindViewHolder(row, 1);
        assertEquals("维护通知", ((TextView) row.itemView.findViewById(R.id.tv_message_title)).getText().toString());
        row.itemView.performClick();
        MessageDetailActivity detail = TestHost.next(list);
        // The detail screen receives the id of the tapped message and then loads title, body and
        // time itself.
        assertEquals(notice.id, detail.messageID);
        TestHost.waitFor(() -> "维护通知".equals(detail.tvMessageTitle.getText().toString()));
        // The HTML body is shown as plain text, so the tags drop out; trim removes whitespace the
        // rendering leaves at the ends.
        assertEquals("今晚维护一小时", detail.tvContent.getText().toString().trim());
        assertFalse(detail.tvMessageTime.getText().toString().isEmpty());
    }

    /** Rules of job 27: an empty list shows no rows and no error; a missing message shows the server's text. */
    @Test
    public void emptyMessageListAndMissingMessage() throws Exception {
        ApiServer server = TestHost.server();
        MainActivity main = TestHost.startApp();
        Store.User user = server.store.byDevice(main.application.deviceID);
        // Server threads also touch the store, so the removal holds its lock while it leaves this
        // user with no messages at all.
        synchronized (server.store) {
            server.store.messages.removeIf(m -> m.userId == user.id);
        }

        main.binding.tvMenuMessage.performClick();
        MessageListActivity list = TestHost.next(main);
        // A non-null list in the adapter marks a finished load, which tells the empty case apart
        // from one not yet loaded.
        TestHost.waitFor(() -> list.messageListAdapter.messageEntityList != null && !list.swipeRefreshLayout.isRefreshing());
        assertEquals(0, list.messageListAdapter.getItemCount());
        assertNull(ShadowToast.getTextOfLatestToast());

        // no messageID extra: 0 is asked for, and the server's answer is shown
        MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class,
                new Intent(list, MessageDetailActivity.class)).setup().get();
        // With no id the screen asks for 0; the toast carries the server's reply for that id, and
        // the title stays empty because nothing was loaded.
        TestHost.waitFor(() -> "消息不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", detail.tvMessageTitle.getText().toString());
    }

    /** Job 28: the register screen's agreement and privacy links resolve to the agreement page. */
    @Test
    public void agreementLinksOpenAgreementPage() throws Exception {
        MainActivity main = TestHost.startApp();
        main.binding.tvMenuBind.performClick();
        // The bind menu first shows a dialog whose OK button leads on to the register screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        RegisterBindActivity register = TestHost.next(main);

        register.tvPrivacy.performClick();
        // getNextStartedActivity removes the intent from the queue, so the next click's intent is
        // read on its own.
        Intent privacy = shadowOf(register).getNextStartedActivity();
        assertEquals(BuildConfig.URL_PRIVACY, privacy.getDataString());
        // The match goes through the package manager, so it passes only if the agreement activity
        // declares a filter for this URL.
        assertEquals(AgreementActivity.class.getName(), resolve(privacy).activityInfo.name);
        register.tvAgreement.performClick();
        Intent link = shadowOf(register).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(BuildConfig.URL_SERVICE, link.getDataString());
        ResolveInfo target = resolve(link);
        assertEquals(AgreementActivity.class.getName(), target.activityInfo.name);

        // A copy of the link intent, made explicit with the resolved class name, starts the page
        // the way the system would.
        AgreementActivity page = Robolectric.buildActivity(AgreementActivity.class,
                new Intent(link).setClassName(register, target.activityInfo.name)).setup().get();
        WebView web = page.findViewById(R.id.webv_agreement);
        // The page loads a bundled asset rather than the link's URL; reading one byte proves the
        // asset exists and is not empty.
        assertEquals("file:///android_asset/agreement.htm", shadowOf(web).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open("agreement.htm")) {
            assertTrue(in.read() >= 0);
        }
        page.findViewById(R.id.img_back).performClick();
        assertTrue(page.isFinishing());
    }

    /**
     * Fails the calling test, naming the intent, when no activity matches; otherwise returns the
     * match so its class name can be checked. Flag 0 asks for no extra match options.
     */
    private static ResolveInfo resolve(Intent intent) {
        ResolveInfo info = MainApplication.instance.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no activity for " + intent, info);
        return info;
    }

    /** Job 29: the PC client page links the configured client URL, else keeps its laid-out text; the data-binding layouts the mapper names. */
    @Test
    public void computerPageOpensClientUrl() throws Exception {
        ApiServer server = TestHost.server();
        MainActivity main = TestHost.startApp();
        // The config loaded at start points the client URL at the local server's "pc" path.
        assertEquals(server.baseUrl() + "pc", main.application.configEntity.clientUrl);

        main.binding.tvMenuComputer.performClick();
        ComputerActivity pc = TestHost.next(main);
        TextView site = pc.binding.tvSiteUrl;
        assertEquals(server.baseUrl() + "pc", site.getText().toString());
        // Exactly one clickable span must cover the text; clicking it must start a VIEW intent for
        // that same URL.
        ClickableSpan[] spans = ((Spanned) site.getText()).getSpans(0, site.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(site);
        Intent view = shadowOf(pc).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.baseUrl() + "pc", view.getDataString());

        LayoutInflater inflater = LayoutInflater.from(pc);
        // DataBindingUtil resolves each layout through the generated mapper, so these checks fail
        // if either layout has no binding class.
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.activity_guide, null, false) instanceof ActivityGuideBindingImpl);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.activity_check_in, null, false) instanceof ActivityCheckInBindingImpl);

        // with no client URL (empty, as the default config has it, or no config) the text stays as laid out
        String laidOut = main.getString(R.string.lbl_no_site_url);

        // An empty string is treated like no URL: the laid-out text stays and is not made
        // clickable.
        main.application.configEntity.clientUrl = "";
        main.binding.tvMenuComputer.performClick();
        ComputerActivity empty = TestHost.next(main);
        assertEquals(laidOut, empty.binding.tvSiteUrl.getText().toString());
        assertFalse(empty.binding.tvSiteUrl.getText() instanceof Spanned);

        // A null config must also fall back to the laid-out text rather than fail.
        main.application.configEntity = null;
        main.binding.tvMenuComputer.performClick();
        ComputerActivity pc2 = TestHost.next(main);
        assertEquals(laidOut, pc2.binding.tvSiteUrl.getText().toString());
    }

    /** Job 30: share benefits -> customer service opens the chat for the signed-in user. */
    @Test
    public void customerServiceOpensChat() throws Exception {
        MainActivity main = TestHost.startApp();
        MainApplication app = main.application;
        // Three unread chat messages are stored so that opening the chat can be seen to reset the
        // count to 0.
        app.sharedPreferencesHelper.put("kefu_msg_num", 3);

        main.binding.tvMenuShareBenefits.performClick();
        ShareBenefitsActivity benefits = TestHost.next(main);
        benefits.binding.promoteItem3Button.performClick();
        // peek leaves the intent queued, so TestHost.next below can still take it and start the
        // chat screen.
        Intent chat = shadowOf(benefits).peekNextStartedActivity();
        assertEquals(KefuActivity.class.getName(), chat.getComponent().getClassName());
        // The id goes in as a string, the decimal text of the numeric user id.
        assertEquals(app.userEntity.userID + "", chat.getStringExtra(XfKefu.EXTRA_USER_ID));
        assertEquals(app.userEntity.userName, chat.getStringExtra(XfKefu.EXTRA_USER_NAME));
        assertEquals(0, app.sharedPreferencesHelper.getSharedPreference("kefu_msg_num", -1));
        assertFalse(TestHost.next(benefits).isFinishing());

        // not signed in: the chat still opens, without a user
        UserEntity user = app.userEntity;
        app.userEntity = null;
        benefits.binding.promoteItem3Button.performClick();
        assertNull(shadowOf(benefits).getNextStartedActivity().getStringExtra(XfKefu.EXTRA_USER_ID));
        app.userEntity = user;

        // without a chat address in the config the chat screen opens without the user
        app.configEntity.kefuHtml = "";
        benefits.binding.promoteItem3Button.performClick();
        Intent plain = shadowOf(benefits).getNextStartedActivity();
        assertEquals(KefuActivity.class.getName(), plain.getComponent().getClassName());
        assertNull(plain.getStringExtra(XfKefu.EXTRA_USER_ID));
    }

    /** Job 31: the notification's exit action stops the VPN, the loop alarm, the listeners and the service, and closes the app. */
    @Test
    public void notificationExitStopsEverything() throws Exception {
        MainActivity main = TestHost.startApp();
        MainApplication app = main.application;
        AlcedoService service = app.alcedoService;

        // Connecting must go far enough for the app to report the connection and ask for the
        // online loop.
        main.binding.btnConnect.performClick();
        // the connect report (ss_fastok) starts the online loop through startService
        Intent[] loopStart = new Intent[1];
        TestHost.waitFor(() -> {
            // Each poll drains every queued started-service intent and keeps the one with the
            // loop-start action; the wait ends only when it was seen and the app state is
            // Connected.
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if ("com.flybird.alcedo.action.send.ss.connect.start".equals(i.getAction())) {
                    loopStart[0] = i;
                }
            }
            return loopStart[0] != null && app.state == BaseService.State.Connected;
        });
        // Robolectric records startService calls without delivering them, so the intent is handed
        // to the service directly to start the loop and its alarm.
        service.onStartCommand(loopStart[0], 0, 1);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertTrue(service.isLoop());
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted with id 1 is searched for the action titled with the exit
        // string; its PendingIntent's saved intent is the exit intent.
        Notification notification = shadowOf(notifications).getNotification(1);
        Intent exit = null;
        for (Notification.Action action : notification.actions) {
            if (main.getString(R.string.exit_app).contentEquals(action.title)) {
                exit = shadowOf(action.actionIntent).getSavedIntent();
            }
        }
        assertNotNull(exit);
        // The exit action targets MainActivity, so it is replayed below through onNewIntent.
        assertEquals(MainActivity.class.getName(), exit.getComponent().getClassName());

        List<Integer> exitCodes = new ArrayList<>();
        // Only exit is intercepted: both checkPermission overrides allow everything, including
        // removing this manager afterwards, while checkExit records the code and throws so
        // System.exit cannot end the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkPermission(Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exitCodes.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onNewIntent(exit);
        } catch (SecurityException expected) {
            // System.exit(0) of removeALLActivity
        } finally {
            System.setSecurityManager(null);
        }
        assertEquals(List.of(0), exitCodes);
        assertTrue(main.isFinishing());
        // After exit the loop flag is off, no alarm is left, the service stopped itself and its
        // connection was unbound.
        assertFalse(service.isLoop());
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(service.getMServiceConnection()));
        // The VPN state reaches Stopped asynchronously, so it is awaited rather than asserted.
        TestHost.waitFor(() -> app.state == BaseService.State.Stopped);
        // A status push is sent after exit with a flag that is true unless the status is 3; the
        // service's status must stay as it was, showing it no longer reacts to such pushes.
        int status = service.getConnectStatus();
        com.fenledex.cheetah.sdk.shadowsocks.core.LocalVpnService.notifyStatus("test", status != 3);
        assertEquals(status, service.getConnectStatus());
    }

    /** The runtime's own handler, installed before the app starts, as Android does. */
    public static class CrashApp extends MainApplication {
        /**
         * Each throwable the previous default handler receives; static so the test can read it
         * without the application instance.
         */
        static final List<Throwable> handedOn = new ArrayList<>();
        /**
         * The handler in place before this class replaced it; the test puts it back once the crash
         * is over.
         */
        static Thread.UncaughtExceptionHandler saved;

        @Override
        public void onCreate() {
            // The existing handler is saved and the recorder installed before super.onCreate, so
            // that, as on a device, a handler set during the app's start sees the recorder as the
            // current default.
            saved = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
            super.onCreate();
        }
    }

    /** Job 32: an uncaught exception's trace reaches other_log, then the previous handler runs. */
    @Test
    @Config(application = CrashApp.class)
    public void uncaughtExceptionIsUploadedThenHandedOn() throws Exception {
        ApiServer server = TestHost.server();
        TestHost.startApp();
        // A random marker picks out this crash among any others the store holds.
        String marker = "boom-" + UUID.randomUUID();
        try {
            // Thrown on its own thread so it reaches the default handler instead of failing the
            // test.
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException(marker);
            });
            crashing.start();
            // Waits at most ten seconds for the thread, and with it the handlers, to finish.
            crashing.join(10000);
        } finally {
            // Restoring in finally keeps the recorder from catching crashes in later tests.
            Thread.setDefaultUncaughtExceptionHandler(CrashApp.saved);
        }
        String text = null;
        synchronized (server.store) {
            // Read under the store's lock because server threads add crash reports; the last one
            // holding the marker is kept.
            for (String crash : server.store.crashes) {
                if (crash.contains(marker)) {
                    text = crash;
                }
            }
        }
        assertNotNull(text);
        // The upload must contain the trace's first line with type and message, and the previous
        // handler must have run exactly once with the same exception.
        assertTrue(text.contains("java.lang.IllegalStateException: " + marker));
        assertEquals(1, CrashApp.handedOn.size());
        assertEquals(marker, CrashApp.handedOn.get(0).getMessage());
    }
}
