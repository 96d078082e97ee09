package com.fenledex.cheetah;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenledex.cheetah.sdk.strongswan.logic.VpnStateService;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.ui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import apistub.Store;

/**
 * The host's part for the tests and the start command: the API-server stand-in on 127.0.0.1,
 * discovery pointed at it, and the bound services handed to the app as Android would.
 */
public final class TestHost {
    private static ApiServer server;

    private TestHost() {
    }

    public static synchronized ApiServer server() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty("mobilebao.discovery", server.baseUrl() + "discovery");
        return server;
    }

    /**
     * The payment that the billing stand-in never makes: marks the order paid and gives what it
     * bought (time and group, new or renewed private lines, the inviter's share). False for an
     * unknown or already paid order.
     */
    public static boolean markPaid(Store store, String orderId) {
        synchronized (store) {
            Store.Order o = store.orders.get(orderId);
            Store.User u = o == null ? null : store.users.get(o.userId);
            if (u == null || o.status == 1) return false;
            o.status = 1;
            long now = System.currentTimeMillis() / 1000;
            if ("alone".equals(o.kind)) {
                for (Store.Line l : store.lines)
                    if (o.lineIds.contains(l.id) && l.ownerId == u.id) l.endtime = Math.max(l.endtime, now) + o.seconds;
                for (int i = 0; o.lineIds.isEmpty() && i < o.num; i++) {
                    Store.Line l = store.addLine(store.products.getOrDefault(o.proid, "专线"), "", 1);
                    l.proid = o.proid;
                    l.ownerId = u.id;
                    l.endtime = now + o.seconds;
                }
            } else {
                store.addPaidTime(u, o.seconds);
                u.groupID = Math.max(u.groupID, 2);
            }
            Store.User inviter = store.users.get(u.inviterId);
            if (inviter != null) inviter.balance += (int) (Double.parseDouble(o.money) * 0.2);
            return true;
        }
    }

    /**
     * A refusal that the stand-in itself never sends: a second server on the same store whose action
     * t=name gives this reply, and the app pointed at it. The caller stops it.
     */
    public static ApiServer refusing(String name, Object reply) throws Exception {
        ApiServer other = ApiServer.start(0, server().store);
        other.openAction(name, r -> reply);
        ((MainApplication) RuntimeEnvironment.getApplication()).setServerDomain(other.baseUrl() + "client.php");
        return other;
    }

    /** Creates VpnStateService and AlcedoService and answers the app's bindService calls with them. */
    public static AlcedoService bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        VpnStateService vpn = Robolectric.setupService(VpnStateService.class);
        shadow.setComponentNameAndServiceForBindServiceForIntent(new Intent(app, VpnStateService.class),
                new ComponentName(app, VpnStateService.class), vpn.onBind(null));
        AlcedoService service = Robolectric.setupService(AlcedoService.class);
        shadow.setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AlcedoService.class),
                new ComponentName(app, AlcedoService.class), service.onBind(null));
        return service;
    }

    /**
     * The app's start as a user reaches it: the launcher screen registers the device and loads the
     * lines, then the main screen it opens is started and returned.
     */
    public static MainActivity startApp() throws Exception {
        server();
        bindServices();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(app, LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        if (!MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("start opened " + next);
        }
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Starts the screen that the activity asked for last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * After a test: stops the screens' code countdown timers, lets the app's background tasks
     * finish and runs what they posted, so nothing of this test reaches the main looper of the next.
     */
    public static void drain() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        for (Activity activity : new ArrayList<>(app.activityList)) {
            Timer timer = checkTimer(activity);
            if (timer != null) {
                timer.cancel();
            }
        }
        Thread.sleep(50);
        if (app.alcedoService != null) {
            app.alcedoService.getExecutorService().shutdown();
            app.alcedoService.getExecutorService().awaitTermination(15, TimeUnit.SECONDS);
        }
        app.executorService.shutdown();
        app.executorService.awaitTermination(15, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen's code countdown timer (its public checkTimer field), or null if it has none. */
    public static Timer checkTimer(Activity activity) {
        try {
            return (Timer) activity.getClass().getField("checkTimer").get(activity);
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds (background threads post to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** A user's pull on the list: runs the layout's own refresh listener. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
    }
}
