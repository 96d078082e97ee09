/*
 * Walks the promotion flows from the app's start: daily sign-in, the share benefits screen, the
 * share and QR screens, invited-user lists, earnings, withdrawal and the task center. Each test
 * seeds the server's Store, mostly through invite, which registers friends under the device user's
 * invitation code and can mark an order of theirs paid, then opens screens by clicking real views
 * and taking each started activity with TestHost.next. Server effects are checked on the device
 * user's record found through me(), screen effects through toasts, dialogs, the clipboard and
 * started intents. Asynchronous results are awaited with TestHost.waitFor.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.fenledex.cheetah.entity.UserEntity;
import com.fenledex.cheetah.ui.CenterActivity;
import com.fenledex.cheetah.ui.PerfectInfoActivity;
import com.fenledex.cheetah.ui.RegisterBindActivity;
import com.fenledex.cheetah.ui.Share2Activity;
import com.fenledex.cheetah.ui.Share2IncomeListActivity;
import com.fenledex.cheetah.ui.Share2ListActivity;
import com.fenledex.cheetah.ui.Share2RegisteredListActivity;
import com.fenledex.cheetah.ui.Share2WithdrawAccountActivity;
import com.fenledex.cheetah.ui.Share2WithdrawActivity;
import com.fenledex.cheetah.ui.Share2WithdrawnListActivity;
import com.fenledex.cheetah.ui.Share3Activity;
import com.fenledex.cheetah.ui.Share3ListActivity;
import com.fenledex.cheetah.ui.Share4Activity;
import com.fenledex.cheetah.ui.ShareActivity;
import com.fenledex.cheetah.ui.ShareBenefitsActivity;
import com.fenledex.cheetah.ui.ShareListActivity;
import com.fenledex.cheetah.ui.TaskCenterActivity;
import com.justsoso.faster.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import apistub.Store;

/**
 * Jobs 20-26 (promotion) from the app's start: daily sign-in, share benefits, share screens,
 * invited users, earnings, withdraw and the task center, against the API-server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionJobsTest {
    /**
     * Hands cleanup to TestHost.drain after every test, whether it passed or failed.
     */
    @After
    public void drain() throws Exception {
        TestHost.drain();
    }


    /**
     * The Robolectric application, cast to the app's own class to reach its config, user and
     * preferences.
     */
    private MainApplication app() {
        return (MainApplication) RuntimeEnvironment.getApplication();
    }

    private Store store() throws Exception {
        return TestHost.server().store;
    }

    /**
     * Looked up again on every call by the app's device ID, so changes made on the server are seen
     * at once.
     */
    private Store.User me() throws Exception {
        return store().byDevice(app().deviceID);
    }

    /** The device user gets a mail on the server; the app's start then loads it. */
    private MainActivity startWithMail() throws Exception {
        // The first start lets me() find the device user; the mail set on the server then reaches
        // the app only through the second start, as the assertion checks.
        TestHost.startApp();
        me().email = "promo" + me().id + "@example.com";
        MainActivity main = TestHost.startApp();
        assertEquals(me().email, app().userEntity.email);
        return main;
    }

    /** Friends registered with the device user's invitation code; each pays an order of `money`. */
    private void invite(int friends, String money) throws Exception {
        Store s = store();
        // Each friend is a new user whose inviter is the device user; with money null no order is
        // made and only the invite counts.
        for (int i = 0; i < friends; i++) {
            Store.User f = s.newUser(null, null, me().id);
            if (money != null) {
                // The order is marked paid at once, so it counts toward the device user's
                // earnings.
                TestHost.markPaid(s, s.newOrder(f, "vip", "VIP", money, 86400).orderID);
            }
        }
    }

    /**
     * Returns the dialog so the caller can check whether the click dismissed it.
     */
    private static Dialog clickInLatestDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        return dialog;
    }

    /**
     * Reads the text of the first item of the primary clip, where the copy buttons put their
     * links.
     */
    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).coerceToText(RuntimeEnvironment.getApplication()).toString();
    }

    /** Drawer -> share benefits -> "more": the earnings screen. */
    private static Share2Activity share2(MainActivity main) throws Exception {
        // Each call opens a new benefits screen from the drawer and follows its "more" button.
        main.binding.tvMenuShareBenefits.performClick();
        ShareBenefitsActivity benefits = TestHost.next(main);
        benefits.binding.btnMore.performClick();
        return TestHost.next(benefits);
    }

    private static Intent nextIntent(Activity from) {
        // Pops the next started intent, so repeated calls see each intent once.
        return shadowOf(from).getNextStartedActivity();
    }

    private static String today() {
        // Same pattern as the store's sign-in day; Locale.ROOT keeps the digits independent of the
        // default locale.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    // job 20: sign-in needs a bound mail, runs once a day (stored date, then the server's rule)
    @Test
    public void dailySignInNeedsMailAndRunsOnceADay() throws Exception {
        MainActivity main = TestHost.startApp();
        // Without a mail the button only asks to complete the profile; no sign-in reaches the
        // server.
        main.binding.btnSignIn.performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertNull(me().signInDay);
        clickInLatestDialog(R.id.btn_ok);
        assertEquals(PerfectInfoActivity.class.getName(), nextIntent(main).getComponent().getClassName());

        main = startWithMail();
        // Expiry before signing in; a sign-in adds signInSeconds in milliseconds, e.g. 3600
        // seconds raise it by 3,600,000.
        long before = me().expireAt;
        main.binding.btnSignIn.performClick();
        // isSigned turns true once the server has answered the sign-in.
        TestHost.waitFor(() -> app().isSigned);
        assertEquals(main.getString(R.string.main_sign_in_success), ShadowToast.getTextOfLatestToast());
        assertEquals(today(), me().signInDay);
        assertEquals(before + store().signInSeconds * 1000, me().expireAt);

        // second tap the same day: the stored date answers without a request
        main.binding.btnSignIn.performClick();
        assertEquals(main.getString(R.string.is_sign_in), ShadowToast.getTextOfLatestToast());
        // without the stored date the server refuses a second sign-in and gives no more time
        app().sharedPreferencesHelper.editor.remove("sign_in_date").commit();
        long after = me().expireAt;
        main.binding.btnSignIn.performClick();
        TestHost.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(after, me().expireAt);

        // qdapk as an http(s) URL: the check-in browser; without it, the install prompt
        app().sharedPreferencesHelper.editor.remove("sign_in_date").commit();
        app().configEntity.qdapk = "http://127.0.0.1/qd.apk";
        // With checkActivities on, Robolectric throws when no activity handles a started intent,
        // so the app takes its path for a missing check-in browser and shows the install prompt.
        shadowOf(app()).checkActivities(true);
        main.binding.btnSignIn.performClick();
        // The first prompt is dismissed by cancel without starting anything.
        Dialog install = clickInLatestDialog(R.id.btn_cancel);
        assertTrue(!install.isShowing());
        main.binding.btnSignIn.performClick();
        // The second prompt is open; turning the check off lets OK start the VIEW intent for the
        // qdapk address, read back below, while expiry stays unchanged.
        shadowOf(app()).checkActivities(false);
        clickInLatestDialog(R.id.btn_ok);
        assertEquals(app().configEntity.qdapk, shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(after, me().expireAt);
    }

    // job 21: share benefits screen, its rule dialog, invite progress, sign-in there, and "more"
    @Test
    public void shareBenefitsShowsInvitesRuleAndSignsIn() throws Exception {
        MainActivity main = TestHost.startApp();
        // Three friends with no orders, shown against the goal as "3/10" with one row each.
        invite(3, null);
        main.binding.tvMenuShareBenefits.performClick();
        ShareBenefitsActivity benefits = TestHost.next(main);
        TestHost.waitFor(() -> "3/10".equals(benefits.binding.promoteItem2Status.getText().toString()));
        assertEquals(3, benefits.binding.recyclerView.getAdapter().getItemCount());

        benefits.binding.btnRule.performClick();
        Dialog rule = clickInLatestDialog(R.id.btn_rule_ok);
        assertTrue(!rule.isShowing());

        // no mail: "I know" closes the prompt; "perfect now" closes it and offers the account center
        benefits.binding.promoteItem1Button.performClick();
        // Cancel starts no screen, checked with peek so the queue is left as it is.
        assertTrue(!clickInLatestDialog(R.id.btn_cancel).isShowing());
        assertNull(shadowOf(benefits).peekNextStartedActivity());
        benefits.binding.promoteItem1Button.performClick();
        assertTrue(!clickInLatestDialog(R.id.btn_ok).isShowing());
        // OK leads to the account center, which shows the current user's name.
        CenterActivity center = TestHost.next(benefits);
        assertEquals(app().userEntity.userName, ((TextView) center.findViewById(R.id.tv_user_name)).getText().toString());

        benefits.binding.btnMore.performClick();
        assertEquals(Share2Activity.class.getName(), nextIntent(benefits).getComponent().getClassName());

        // A fresh start with a mail on record shows the mail on the benefits screen and lets its
        // first item sign in.
        MainActivity withMail = startWithMail();
        withMail.binding.tvMenuShareBenefits.performClick();
        ShareBenefitsActivity signed = TestHost.next(withMail);
        assertEquals(me().email, signed.binding.promoteItem1Status.getText().toString());
        signed.binding.promoteItem1Button.performClick();
        // The label changes to the signed text once the server has accepted today's sign-in.
        TestHost.waitFor(() -> signed.getString(R.string.xvpn_promote_signed).equals(signed.binding.promoteItem1Button.getText().toString()));
        assertEquals(today(), me().signInDay);

        // qdapk as an http(s) URL and no check-in browser: the install prompt's cancel closes it
        app().configEntity.qdapk = "http://127.0.0.1/qd.apk";
        // The check is turned off only after the click, so the click finds no handler and the
        // install prompt appears for cancel to close.
        shadowOf(app()).checkActivities(true);
        signed.binding.promoteItem1Button.performClick();
        shadowOf(app()).checkActivities(false);
        assertTrue(!clickInLatestDialog(R.id.btn_cancel).isShowing());
    }

    // job 22: Share3 (QR, copy, share, invited list), Share4 links, ShareActivity (QR saved, copy)
    @Test
    public void shareScreensMakeQrCodeCopyLinksAndSaveQrCode() throws Exception {
        MainActivity main = TestHost.startApp();
        // The invitation link is the configured promote URL followed by the user's code; the
        // prefix shows the config came from the local server.
        String link = app().configEntity.promoteUrl + me().invitationCode;
        assertTrue(link.startsWith("http://127.0.0.1:"));

        main.binding.tvMenuShare3.performClick();
        Share3Activity share3 = TestHost.next(main);
        assertNotNull(share3.qrCode);
        assertNotNull(share3.imgQRCode.getDrawable());
        share3.btnCopy.performClick();
        assertEquals(link, clip());
        // the share button sends the same link
        assertEquals(share3.getString(R.string.lbl_share), share3.btnSave.getText().toString());
        share3.btnSave.performClick();
        Intent send = nextIntent(share3);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));

        main.binding.tvMenuShare4.performClick();
        Share4Activity share4 = TestHost.next(main);
        // The Android link is expected three characters longer than base address and code
        // together; e.g. a 20-character base and a 6-character code give 29.
        assertEquals(me().invitationCode.length() + app().userEntity.tgddz.length() + 3,
                share4.binding.tvUrlAndroid.getText().length());
        share4.binding.btnCopyIos.performClick();
        // The iOS copy button puts base address, "ios/" and code on the clipboard.
        assertEquals(app().userEntity.tgddz + "ios/" + me().invitationCode, clip());

        Share2Activity share2 = share2(main);
        share2.findViewById(R.id.tv_share_qrcode).performClick();
        ShareActivity share = TestHost.next(share2);
        assertNotNull(share.qrCode);
        // This screen's copy button yields the same link as the Share3 screen.
        share.btnCopy.performClick();
        assertEquals(link, clip());

        // The QR image is written only when external storage reads as mounted; the file must then
        // have content and a confirmation dialog appear.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        share.btnSave.performClick();
        File saved = new File(share.savePath);
        assertTrue(saved.length() > 0);
        Dialog done = clickInLatestDialog(R.id.btn_ok);
        assertTrue(!done.isShowing());
    }

    // job 23: invited-user lists (Share3List, ShareList, Share2List) and their pull to refresh
    @Test
    public void invitedUserListsLoadAndRefresh() throws Exception {
        MainActivity main = TestHost.startApp();
        // Invites accumulate in the same store, so counts go 2, 3, 4 across the screens as one
        // friend is added before each refresh.
        invite(2, null);
        main.binding.tvMenuShare3.performClick();
        Share3Activity share3 = TestHost.next(main);
        share3.findViewById(R.id.tv_share3_invited).performClick();
        Share3ListActivity list3 = TestHost.next(share3);
        // Both tvCount and the spinner are checked, so the count is read only after the load
        // finished.
        TestHost.waitFor(() -> "2".equals(list3.tvCount.getText().toString()) && !list3.swipeRefreshLayout.isRefreshing());
        assertEquals(2, list3.recyclerView.getAdapter().getItemCount());
        invite(1, null);
        // The friend added after loading appears only through the pull refresh.
        TestHost.pull(list3.swipeRefreshLayout);
        TestHost.waitFor(() -> "3".equals(list3.tvCount.getText().toString()) && !list3.swipeRefreshLayout.isRefreshing());
        assertEquals(3, list3.recyclerView.getAdapter().getItemCount());
        // its customer-service entry with no user loaded opens nothing
        UserEntity user = main.application.userEntity;
        main.application.userEntity = null;
        list3.findViewById(R.id.layout_ask).performClick();
        assertNull(shadowOf(list3).getNextStartedActivity());
        main.application.userEntity = user;

        Share2Activity share2 = share2(main);
        share2.findViewById(R.id.tv_share_invited).performClick();
        ShareListActivity list = TestHost.next(share2);
        // This list starts at three, all friends invited so far.
        TestHost.waitFor(() -> "3".equals(list.tvCount.getText().toString()) && !list.swipeRefreshLayout.isRefreshing());
        invite(1, null);
        TestHost.pull(list.swipeRefreshLayout);
        TestHost.waitFor(() -> "4".equals(list.tvCount.getText().toString()) && !list.swipeRefreshLayout.isRefreshing());
        assertEquals(4, list.recyclerView.getAdapter().getItemCount());

        share2.binding.tvShareList.performClick();
        Share2ListActivity list2 = TestHost.next(share2);
        // Opened after the last invite, Share2List shows all four without a refresh.
        TestHost.waitFor(() -> "4".equals(list2.tvCount.getText().toString()) && !list2.swipeRefreshLayout.isRefreshing());
        assertEquals(4, list2.recyclerView.getAdapter().getItemCount());
    }

    // job 24: earnings: balance, registered and income statistics (tgfl_index, tgfl_baobiao)
    @Test
    public void earningsShowBalanceRegisteredAndIncome() throws Exception {
        MainActivity main = TestHost.startApp();
        // Two friends each pay 50.00; the asserted balance of ￥20 means one fifth of each payment,
        // 10 apiece, is credited.
        invite(2, "50.00");
        Share2Activity share2 = share2(main);
        TestHost.waitFor(() -> "￥20".equals(share2.binding.tvShareBalance.getText().toString()));

        share2.binding.tvShareRegistered.performClick();
        Share2RegisteredListActivity registered = TestHost.next(share2);
        // The registered statistics are expected as a single row for these two friends.
        TestHost.waitFor(() -> registered.recyclerView.getAdapter().getItemCount() == 1 && !registered.swipeRefreshLayout.isRefreshing());

        share2.binding.tvShareIncomeList.performClick();
        Share2IncomeListActivity income = TestHost.next(share2);
        TestHost.waitFor(() -> income.incomeList != null && income.incomeList.size() == 1);
        assertEquals("20.00", income.incomeList.get(0).income);
        // A third friend pays 100.00, adding 20.00 at the same rate, so the single income entry
        // reads 40.00 after the refresh.
        invite(1, "100.00");
        TestHost.pull(income.swipeRefreshLayout);
        TestHost.waitFor(() -> "40.00".equals(income.incomeList.get(0).income) && !income.swipeRefreshLayout.isRefreshing());

        share2.binding.btnShare4.performClick();
        assertEquals(Share4Activity.class.getName(), nextIntent(share2).getComponent().getClassName());
    }

    // job 25: withdraw needs an account and a balance; the request empties it; the withdrawn list
    @Test
    public void withdrawNeedsAccountAndBalance() throws Exception {
        MainActivity main = TestHost.startApp();
        // One friend paying 50.00 leaves a balance of ￥10.
        invite(1, "50.00");
        Share2Activity share2 = share2(main);
        TestHost.waitFor(() -> "￥10".equals(share2.binding.tvShareBalance.getText().toString()));

        share2.binding.btnWithdraw.performClick();
        clickInLatestDialog(R.id.btn_ok);
        Share2WithdrawActivity withdraw = TestHost.next(share2);
        // The wait ends once the latest dialog, shown as the screen starts, is no longer showing.
        TestHost.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // no account yet: asked for one, nothing withdrawn
        withdraw.btnApply.performClick();
        Share2WithdrawAccountActivity account = TestHost.next(withdraw);
        account.etWithdrawnAccount.setText("pay@example.com");
        account.etWithdrawnName.setText("张三");
        account.etWithdrawnPwd.setText("wrong-password");
        account.btnSubmit.performClick();
        // The server checks the login password and refuses a wrong one, so payType on the server
        // stays at -1.
        TestHost.waitFor(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(-1, me().payType);
        account.etWithdrawnPwd.setText(me().password);
        account.btnSubmit.performClick();
        // The form finishes after a successful save, and the server then holds the account.
        TestHost.waitFor(account::isFinishing);
        assertEquals("pay@example.com", me().payCard);
        // Robolectric does not return results on its own, so the account form's result is
        // delivered by hand before the withdraw screen is checked.
        shadowOf(withdraw).receiveResult(shadowOf(withdraw).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertEquals("pay@example.com", withdraw.tvWithdrawAccount.getText().toString());

        withdraw.btnApply.performClick();
        // The request moves the whole balance out: the screen shows ￥0 and the server balance is
        // 0.
        TestHost.waitFor(() -> "￥0".equals(withdraw.tvWithdrawBalance.getText().toString()));
        assertEquals(0, me().balance);
        // the balance is gone: the server refuses a second request
        withdraw.btnApply.performClick();
        TestHost.waitFor(() -> "没有可提现的余额".equals(ShadowToast.getTextOfLatestToast()));

        share2.binding.tvShareWithdrawn.performClick();
        Share2WithdrawnListActivity withdrawn = TestHost.next(share2);
        // The withdrawn list holds the one request just made.
        TestHost.waitFor(() -> withdrawn.recyclerView.getAdapter().getItemCount() == 1 && !withdrawn.swipeRefreshLayout.isRefreshing());
    }

    // job 26: task center from the drawer and from the no-time prompt
    @Test
    public void taskCenterLeadsToRegisterAndShare() throws Exception {
        MainActivity main = TestHost.startApp();
        main.binding.tvMenuTaskCenter.performClick();
        TaskCenterActivity center = TestHost.next(main);
        center.findViewById(R.id.btn_task_register).performClick();
        // Each getNextStartedActivity pops the intent, so every check reads the intent from its
        // own click.
        assertEquals(RegisterBindActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        center.findViewById(R.id.btn_task_share).performClick();
        assertEquals(Share3Activity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        center.findViewById(R.id.img_close).performClick();
        assertTrue(center.isFinishing());

        // no time left: the connect button offers the task center
        me().expireAt = System.currentTimeMillis() - 1000;
        main = TestHost.startApp();
        main.binding.btnConnect.performClick();
        clickInLatestDialog(R.id.btn_ok);
        assertEquals(TaskCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
