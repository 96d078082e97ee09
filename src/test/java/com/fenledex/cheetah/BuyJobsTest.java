/*
 * Drives the VIP purchase screens and the order list under Robolectric, against an in-process
 * ApiServer whose Store the tests both read and change directly. Each test starts the app through
 * TestHost and clicks through real activities and fragments. Replies come back asynchronously, so
 * each step polls with TestHost.waitFor before checking. Orders the app creates are looked up in
 * the Store by ID. TestHost.markPaid flips an order to paid, so the next status query or list load
 * sees the change.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenledex.cheetah.entity.PayTypeEntity;
import com.fenledex.cheetah.service.AlcedoService;
import com.fenledex.cheetah.ui.BuyPanelActivity;
import com.fenledex.cheetah.ui.ChoosePayActivity;
import com.fenledex.cheetah.ui.MyOrderActivity;
import com.fenledex.cheetah.ui.OrderListFragment;
import com.justsoso.faster.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import apistub.ApiServer;
import apistub.Store;

/**
 * Jobs 18 (buy VIP: plans, pay types, choose pay, payment page, order status) and 19 (my orders),
 * against the billing stand-in: orders stay unpaid unless the test marks one paid.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyJobsTest {
    /**
     * Runs after every test, failed ones included, so whatever TestHost.drain clears does not
     * carry over into the next test's app.
     */
    @After
    public void drain() throws Exception {
        TestHost.drain();
    }


    /**
     * Robolectric builds the application from the manifest, so this cast holds only while
     * MainApplication is the declared application class. The tests read app-wide state such as
     * orderEntity, payTypeEntityList and thirdPayEntity from it.
     */
    private static MainApplication app() {
        return (MainApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Collects the text of the view with the given id in every attached row. Rows that are not
     * laid out are skipped, so only visible rows count. This lets a whole column be compared with
     * a single assertEquals on a List.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    @Test
    public void buyVipFromDrawerOpensPaymentPageAndOrderStaysUnpaid() throws Exception {
        ApiServer server = TestHost.server();
        MainActivity main = TestHost.startApp();
        main.binding.tvMenuBuy.performClick();
        BuyPanelActivity panel = TestHost.next(main);
        RecyclerView plans = panel.buyVipFragment.recyclerView;
        // The plan list fills asynchronously. Three rows are expected from the server's plans, and
        // the first must be the monthly card.
        TestHost.waitFor(() -> plans.getChildCount() == 3);
        assertEquals("月卡", ((TextView) plans.getChildAt(0).findViewById(R.id.tv_buy_name)).getText().toString());
        assertFalse(panel.buyVipFragment.swipeRefreshLayout.isRefreshing());

        // Clicking a plan places the order. The pay screen starts only after the reply, hence the
        // wait before TestHost.next takes it.
        plans.getChildAt(0).performClick();
        TestHost.waitFor(() -> shadowOf(panel).peekNextStartedActivity() != null);
        ChoosePayActivity pay = TestHost.next(panel);
        // The order ID the app stored is looked up in the server's Store, to check that the order
        // was made for the signed-in user.
        String orderId = app().orderEntity.orderID;
        Store.Order order = server.store.orders.get(orderId);
        assertEquals(app().userEntity.userID, order.userId);
        assertEquals("￥15.00", ((TextView) pay.findViewById(R.id.tv_pay_money)).getText().toString());
        // Two children in the group means one RadioButton for each pay type the server offered.
        assertEquals(2, ((RadioGroup) pay.findViewById(R.id.rg_pay_type)).getChildCount());

        // the payment page the server gives, opened outside the app, tells the order is unpaid
        pay.findViewById(R.id.btn_pay).performClick();
        TestHost.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent from the queue, unlike the peek used in the
        // wait above.
        Intent view = shadowOf(pay).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(app().thirdPayEntity.payUrl, view.getDataString());
        // Fetching the URL over real HTTP checks the page the server serves, not just the intent
        // that points at it.
        try (InputStream in = new URL(view.getDataString()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(orderId + "（购买月卡，15.00 元）：未支付"));
        }

        // Querying before payment must leave the Store order at status 0 and keep the pay screen
        // open.
        pay.findViewById(R.id.btn_pay_query).performClick();
        TestHost.waitFor(() -> "订单未支付".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order.status);
        assertFalse(pay.isFinishing());

        // Once the order is marked paid in the Store, the same query button finishes the activity
        // with a success toast.
        TestHost.markPaid(server.store, orderId);
        pay.findViewById(R.id.btn_pay_query).performClick();
        TestHost.waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Calls the service methods directly, without the UI, and compares the Message.what codes they
     * return, as well as the app fields they set.
     */
    @Test
    public void payTypesFirstCheckedMissingPayUrlRefusedUnknownOrderNotPaid() throws Exception {
        TestHost.startApp();
        AlcedoService service = app().alcedoService;
        // The returned Message can be checked at once, and the app's order and pay-type list are
        // already filled. The first pay type comes back checked and the second does not.
        Message placed = ChoosePayActivity.placeOrder(service, null, "102", 90, 1);
        assertEquals(109, placed.what);
        assertEquals("40.00", app().orderEntity.money);
        assertTrue(app().payTypeEntityList.get(0).isChecked);
        assertFalse(app().payTypeEntityList.get(1).isChecked);

        // a pay URL on another host goes to that host, not to the API server's own address
        PayTypeEntity elsewhere = app().payTypeEntityList.get(1);
        String payUrl = elsewhere.payUrl;
        // The pay URL names localhost on the API server's port, while serverHost is moved to
        // 127.0.0.2. The request can reach the server only if the pay URL's own host is used.
        elsewhere.payUrl = "http://localhost:" + TestHost.server().port() + "/client.php?p=apido&c=1&t=buy_pay";
        app().serverHost = "127.0.0.2";
        assertEquals(105, service.choosePay(elsewhere).what);
        // The URL is put back because the pay-type list is shared app state that the rest of this
        // test reads.
        elsewhere.payUrl = payUrl;

        ChoosePayActivity pay = Robolectric.buildActivity(ChoosePayActivity.class,
                new Intent(app(), ChoosePayActivity.class)).setup().get();
        RadioGroup group = pay.findViewById(R.id.rg_pay_type);
        assertTrue(((RadioButton) group.getChildAt(0)).isChecked());
        ((RadioButton) group.getChildAt(1)).performClick();
        assertFalse(app().payTypeEntityList.get(0).isChecked);
        assertTrue(pay.checkedPayType() == app().payTypeEntityList.get(1));

        // a pay type without a pay URL is refused before any request, and so is none at all
        pay.checkedPayType().payUrl = "";
        // With an empty payUrl the click only shows the pay_fail toast, and no browser intent is
        // started.
        pay.findViewById(R.id.btn_pay).performClick();
        TestHost.waitFor(() -> pay.getString(R.string.pay_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertEquals(106, service.choosePay(null).what);

        // an order the user does not have is not reported paid
        Message status = service.queryOrderStatus("no-such-order");
        // An unknown order ID yields code 118, with the server's message carried in the Message's
        // data bundle under "msg".
        assertEquals(118, status.what);
        assertEquals("订单不存在", status.getData().getString("msg"));
    }

    @Test
    public void myOrdersTabsSplitOrdersByStatus() throws Exception {
        ApiServer server = TestHost.server();
        MainActivity main = TestHost.startApp();
        Store.User user = server.store.users.get(app().userEntity.userID);
        // Two orders are created straight in the Store, one left unpaid and one marked paid, so
        // each tab should list exactly one.
        String unpaid = server.store.newOrder(user, "vip", "购买月卡", "15.00", 30 * 86400L).orderID;
        String paid = server.store.newOrder(user, "vip", "购买年卡", "138.00", 365 * 86400L).orderID;
        TestHost.markPaid(server.store, paid);

        main.binding.tvMenuOrder.performClick();
        MyOrderActivity orders = TestHost.next(main);
        RecyclerView unfinished = ((OrderListFragment) orders.fragmentList.get(0)).recyclerView;
        TestHost.waitFor(() -> unfinished.getChildCount() > 0);
        assertEquals(List.of(unpaid), texts(unfinished, R.id.tv_order_id));
        assertEquals(List.of("未支付"), texts(unfinished, R.id.tv_order_status));

        // the second tab's title moves the pager to the finished orders
        ViewGroup titles = (ViewGroup) ((ViewGroup) orders.commonNavigator.getChildAt(0)).getChildAt(0);
        // The navigator's first child wraps the title views. Index 1 is the title of the
        // finished-orders tab.
        assertEquals(orders.getString(R.string.finish_order_title), ((TextView) titles.getChildAt(1)).getText().toString());
        titles.getChildAt(1).performClick();
        assertEquals(1, orders.viewPagerOrder.getCurrentItem());
        OrderListFragment finishedPage = (OrderListFragment) orders.fragmentList.get(1);
        // The second page's fragment may not have built its view yet, so the wait checks
        // recyclerView for null first.
        TestHost.waitFor(() -> finishedPage.recyclerView != null && finishedPage.recyclerView.getChildCount() > 0);
        assertEquals(List.of(paid), texts(finishedPage.recyclerView, R.id.tv_order_id));
        assertEquals(List.of("已完成"), texts(finishedPage.recyclerView, R.id.tv_order_status));
        assertFalse(finishedPage.swipeRefreshLayout.isRefreshing());

        // a server error reply: its code and message are shown
        ApiServer refusing = TestHost.refusing("order_detail_list", ApiServer.map("ret", 5000, "msg", "订单服务维护中"));
        // TestHost.refusing gives a server that answers order_detail_list with the given body.
        // Each one is stopped after its toast has been seen, so the next case gets its own reply.
        TestHost.pull(finishedPage.swipeRefreshLayout);
        // The expected toast is the error_http_code string, the ret value 5000, a newline and the
        // server's msg.
        TestHost.waitFor(() -> (orders.getString(R.string.error_http_code) + "5000\n订单服务维护中").equals(ShadowToast.getTextOfLatestToast()));
        refusing.stop();

        // not signed in (ret 401): the login error, and the spinner stops
        ApiServer loggedOut = TestHost.refusing("order_detail_list", ApiServer.map("ret", 401, "msg", "请先登录"));
        TestHost.pull(finishedPage.swipeRefreshLayout);
        // For ret 401 the app's own no-login string is shown instead of the server's msg. The
        // spinner must stop as well, or the wait keeps polling.
        TestHost.waitFor(() -> orders.getString(R.string.error_no_login).equals(ShadowToast.getTextOfLatestToast())
                && !finishedPage.swipeRefreshLayout.isRefreshing());
        loggedOut.stop();
    }
}
