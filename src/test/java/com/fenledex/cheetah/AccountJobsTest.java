/*
 * Robolectric tests that drive the account screens end to end against the stub API server from
 * TestHost. They check both what the user sees (toasts, dialogs, the next started activity) and
 * what the server's Store holds afterwards. Replies come back on background threads, so after a
 * click the tests poll with waitFor, waitToast or waitNext rather than asserting at once. Test
 * code changes Store users only inside synchronized(store), because the stub server reads the same
 * objects. Each test starts from the main screen opened by TestHost.startApp.
 */
package com.fenledex.cheetah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.fenledex.cheetah.ui.BindMobileActivity;
import com.fenledex.cheetah.ui.FindPasswordActivity;
import com.fenledex.cheetah.ui.InvitationRewardActivity;
import com.fenledex.cheetah.ui.LoginActivity;
import com.fenledex.cheetah.ui.MyInfoActivity;
import com.fenledex.cheetah.ui.RegisterActivity;
import com.fenledex.cheetah.ui.RegisterBindActivity;
import com.justsoso.faster.R;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;
import apistub.Store;

/**
 * Account jobs 2-11 of GUIDE.md, each from the app's start through its own screens, and the rules
 * they rest on (empty field, wrong code, wrong password, token refresh, 401 to login).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    /**
     * Hands cleanup to TestHost.drain after every test, whether it passed or failed.
     */
    @After
    public void drain() throws Exception {
        TestHost.drain();
    }


    private ApiServer server;
    private Store store;
    private MainApplication app;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        // The server and its store come from TestHost; main is the screen the app reaches after
        // startup.
        server = TestHost.server();
        store = server.store;
        app = (MainApplication) RuntimeEnvironment.getApplication();
        main = TestHost.startApp();
    }

    // ---------- jobs ----------

    /** Job 2 (and the wrong-password rule): my info -> switch -> login screen; remember me. */
    @Test
    public void logInWithPasswordAndRememberMe() throws Exception {
        // A fresh account whose mail is its name at example.com, so it can log in by name or by
        // mail.
        Store.User u = user("pw123456");
        LoginActivity login = loginScreen();
        type(login, R.id.et_account, u.userName);
        type(login, R.id.et_password, "wrong-pass");
        click(login, R.id.btn_login);
        waitToast("用户名或密码错误");
        // A refused login must not start any screen.
        assertNull(shadowOf(login).peekNextStartedActivity());

        // a locked account (what 88): the server's message, no main screen
        login.cbRemember.setChecked(true);
        type(login, R.id.et_password, "pw123456");
        // The lock is set under the store's monitor because the server thread reads this user
        // while answering the login.
        synchronized (store) {
            u.locked = true;
        }
        click(login, R.id.btn_login);
        waitToast("账号已被锁定");
        assertNull(shadowOf(login).peekNextStartedActivity());
        synchronized (store) {
            u.locked = false;
        }
        click(login, R.id.btn_login);
        MainActivity next = waitNext(login, MainActivity.class);
        assertEquals(u.id, app.userEntity.userID);
        assertEquals(u.userName, ((TextView) next.binding.tvUserName).getText().toString());
        // The app's token must be the newest one the store issued for this user.
        assertEquals(store.lastToken(u).accessToken, app.token);

        // remembered: the next login screen is filled in
        LoginActivity again = TestHost.next(new MyInfoOpener().open(next));
        assertEquals(u.userName, again.etAccount.getText().toString());
        assertEquals("pw123456", again.etPassword.getText().toString());
    }

    /** Job 3: an expired token is refreshed once and the request retried; a 401 logs out. */
    @Test
    public void sessionExpiryRefreshesOnceThen401LogsOut() throws Exception {
        // The device account the app signed in with during startup.
        Store.User u = store.byDevice(app.deviceID);
        Store.User inviter = user("abc12345");
        // Read under the same preference key the app uses for its token.
        String oldToken = prefs().getString("ca96bd7b1101057b429450d38f3ba357", null);
        // After this, the next request needs a token refresh; the invitation confirm serves as
        // that request.
        store.expireTokens(u);
        InvitationRewardActivity invite = drawer(R.id.tv_menu_invitation);
        type(invite, R.id.et_invitation_code, inviter.invitationCode);
        click(invite, R.id.btn_confirm);
        waitFor(invite::isFinishing);
        // The inviter being recorded shows the retried request reached the server after the
        // refresh.
        assertEquals(inviter.id, u.inviterId);
        String newToken = prefs().getString("ca96bd7b1101057b429450d38f3ba357", null);
        assertNotEquals(oldToken, newToken);
        assertEquals(store.lastToken(u).accessToken, newToken);
        assertEquals(newToken, app.token);

        // 401: stored password and sign-in date are cleared, login screen opens
        prefs().edit().putString("password", "x").putString("sign_in_date", "2020-01-01").commit();
        // With the tokens revoked, the server answers 401 instead of asking for a refresh.
        store.revokeTokens(u);
        InvitationRewardActivity again = drawer(R.id.tv_menu_invitation);
        type(again, R.id.et_invitation_code, inviter.invitationCode);
        click(again, R.id.btn_confirm);
        LoginActivity login = waitNext(again, LoginActivity.class);
        assertFalse(prefs().contains("password"));
        assertFalse(prefs().contains("sign_in_date"));
        assertNull(app.userEntity);
        // The 401 path opens login in mode 1, while switch account uses mode 2.
        assertEquals(1, login.mode);
    }

    /** Job 3: when the refresh itself answers that the token is expired, the session ends once. */
    @Test
    public void expiredRefreshLogsOut() throws Exception {
        Store.User u = store.byDevice(app.deviceID);
        store.expireTokens(u);
        // A stub that answers user_refreshToken with code -1, so the refresh itself fails.
        ApiServer refusing = TestHost.refusing("user_refreshToken", ApiServer.fail(-1, "token已过期"));
        InvitationRewardActivity invite = drawer(R.id.tv_menu_invitation);
        type(invite, R.id.et_invitation_code, user("abc12345").invitationCode);
        click(invite, R.id.btn_confirm);
        waitNext(invite, LoginActivity.class);
        assertNull(app.userEntity);
        refusing.stop();
    }

    /** Job 4: switch account from the drawer, and the warning while connected. */
    @Test
    public void switchAccountFromDrawer() throws Exception {
        Store.User u = user("sw123456");
        click(main, R.id.tv_menu_switch_account);
        // The first dialog asks to confirm switching; its ok button goes on.
        clickDialog(R.id.btn_ok);
        LoginActivity login = waitNext(main, LoginActivity.class);
        assertEquals(2, login.mode);
        type(login, R.id.et_account, u.email);
        type(login, R.id.et_password, "sw123456");
        click(login, R.id.btn_login);
        waitNext(login, MainActivity.class);
        assertEquals(u.id, app.userEntity.userID);

        // while connected: "no" keeps the connection, "yes" stops it and opens login
        main.binding.btnConnect.performClick();
        waitFor(() -> app.state == com.github.shadowsocks.bg.BaseService.State.Connected);
        click(main, R.id.tv_menu_switch_account);
        clickDialog(R.id.btn_ok);
        clickDialog(R.id.btn_ok);   // the positive button is "否"
        // After the first button, no screen starts and the connection stays up.
        assertNull(shadowOf(main).peekNextStartedActivity());
        assertEquals(com.github.shadowsocks.bg.BaseService.State.Connected, app.state);
        click(main, R.id.tv_menu_switch_account);
        clickDialog(R.id.btn_ok);
        // The cancel button is the one that stops the proxy and opens login in mode 2.
        clickDialog(R.id.btn_cancel);
        waitFor(() -> app.state == com.github.shadowsocks.bg.BaseService.State.Stopped);
        assertEquals(2, waitNext(main, LoginActivity.class).mode);

        // the switch-account screen from user info
        Activity info = drawer(R.id.tv_menu_user_info);
        click(info, R.id.btn_switch_account);
        Activity sw = TestHost.next(info);
        click(sw, R.id.btn_login);
        // The empty-field check runs on the click itself, so the toast is there without waiting.
        assertEquals(app.getString(R.string.login_input_empty), ShadowToast.getTextOfLatestToast());
        type(sw, R.id.et_account, u.userName);
        type(sw, R.id.et_password, "sw123456");
        click(sw, R.id.btn_login);
        waitNext(sw, MainActivity.class);
    }

    /** Jobs 5 and 6: register by e-mail (empty field, wrong code) and by mobile. */
    @Test
    public void registerByMailAndByMobile() throws Exception {
        // Registration is reached through the register link on the login screen.
        RegisterActivity reg = TestHost.next(click(loginScreen(), R.id.tv_register));
        click(reg, R.id.btn_get_code);
        // Get-code with no account marks the field with an error.
        assertNotNull(((EditText) reg.findViewById(R.id.et_account)).getError());
        // nanoTime makes the mail unique, so it never clashes with accounts already in the store.
        String mail = "r" + System.nanoTime() + "@example.com";
        type(reg, R.id.et_account, mail);
        // Requests the code and also checks that a second request restarts the countdown.
        getCodeTwice(reg);
        // The code is read from the stub's outbox for that address.
        String code = outbox(mail);
        type(reg, R.id.et_password, "reg12345");
        type(reg, R.id.et_password_confirm, "reg12345");
        ((android.widget.CheckBox) reg.findViewById(R.id.cb_agree)).setChecked(true);
        type(reg, R.id.et_code, wrong(code));
        click(reg, R.id.btn_confirm);
        waitToast("验证码错误或已过期");
        type(reg, R.id.et_code, code);
        click(reg, R.id.btn_confirm);
        // Registration completes on the server asynchronously, so the test waits until the store
        // knows the mail.
        waitFor(() -> store.byLogin(mail) != null);
        assertEquals("reg12345", store.byLogin(mail).password);
        click(reg, R.id.tv_agreement);
        // The agreement link opens through an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(reg).getNextStartedActivity().getAction());

        // tv_switch moves to registration by mobile.
        Activity mob = TestHost.next(click(reg, R.id.tv_switch));
        String phone = submitMobile(mob, "mob12345");
        waitFor(() -> store.byLogin(phone) != null);
        assertEquals(phone, store.byLogin(phone).mobile);
    }

    /** Job 7: bind the device account to an e-mail (drawer) and to a mobile. */
    @Test
    public void bindDeviceAccountToMailAndMobile() throws Exception {
        Store.User u = store.byDevice(app.deviceID);
        // Bind from the drawer shows a prompt; its ok opens RegisterBindActivity.
        click(main, R.id.tv_menu_bind);
        clickDialog(R.id.btn_ok);
        RegisterBindActivity bind = TestHost.next(main);
        String mail = "b" + System.nanoTime() + "@example.com";
        type(bind, R.id.et_account, mail);
        getCodeTwice(bind);
        type(bind, R.id.et_code, outbox(mail));
        type(bind, R.id.et_password, "bind1234");
        type(bind, R.id.et_password_confirm, "bind1234");
        ((android.widget.CheckBox) bind.findViewById(R.id.cb_agree)).setChecked(true);
        click(bind, R.id.btn_confirm);
        // After submitting, an alert asks for confirmation; its positive button carries out the
        // bind.
        confirmWarning();
        waitFor(() -> mail.equals(u.email));
        assertEquals("bind1234", u.password);
        // bound: the app logs out to the login screen; log in with the new mail and password
        LoginActivity login = waitNext(bind, LoginActivity.class);
        type(login, R.id.et_account, mail);
        type(login, R.id.et_password, "bind1234");
        click(login, R.id.btn_login);
        // The new mail and password must work for a normal login.
        MainActivity home = waitNext(login, MainActivity.class);
        click(home, R.id.tv_menu_bind);
        clickDialog(R.id.btn_ok);
        // On the new main screen, bind again, open the bind screen and switch it to mobile.
        Activity mob = TestHost.next(click(TestHost.next(home), R.id.tv_switch));
        String phone = submitMobile(mob, "bind5678");
        confirmWarning();
        waitFor(() -> phone.equals(u.mobile));
    }

    /** Job 8: perfect info (set mail and password) from the sign-in prompt. */
    @Test
    public void perfectInfoFromSignIn() throws Exception {
        Store.User u = store.byDevice(app.deviceID);
        // The device account has no mail yet, so sign-in first asks to perfect the account; ok
        // opens that screen.
        main.binding.btnSignIn.performClick();
        clickDialog(R.id.btn_ok);
        Activity perfect = TestHost.next(main);
        String mail = "p" + System.nanoTime() + "@example.com";
        type(perfect, R.id.et_mail, mail);
        type(perfect, R.id.et_password, "perf1234");
        // A confirm that differs from the password gives warm_password_different without a server
        // call.
        type(perfect, R.id.et_password_confirm, "perf123");
        click(perfect, R.id.btn_perfect_info);
        assertEquals(app.getString(R.string.warm_password_different), ShadowToast.getTextOfLatestToast());
        type(perfect, R.id.et_password_confirm, "perf1234");
        click(perfect, R.id.btn_perfect_info);
        waitFor(perfect::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mail, u.email);
        assertEquals("perf1234", u.password);
        // the session has the mail: sign-in no longer asks to perfect the account
        main.binding.btnSignIn.performClick();
        // The second sign-in goes through and sets isSigned.
        waitFor(() -> app.isSigned);
    }

    /** Job 9: find a password by e-mail, by mobile and in two steps. */
    @Test
    public void findPasswordByMailMobileAndSteps() throws Exception {
        Store.User u = user("old12345");
        // Find password is reached from the login screen's link.
        FindPasswordActivity find = TestHost.next(click(loginScreen(), R.id.tv_find_password));
        type(find, R.id.et_account, u.email);
        click(find, R.id.btn_get_code);
        String code = outbox(u.email);
        type(find, R.id.et_password, "new12345");
        type(find, R.id.et_password_confirm, "new12345");
        type(find, R.id.et_code, wrong(code));
        click(find, R.id.btn_confirm);
        waitToast("验证码错误或已过期");
        type(find, R.id.et_code, code);
        click(find, R.id.btn_confirm);
        waitFor(() -> "new12345".equals(u.password));

        synchronized (store) {
            // Gives the user a mobile, under the lock, so the mobile reset can find the account.
            u.mobile = phone();
        }
        Activity mob = TestHost.next(click(find, R.id.tv_switch));
        type(mob, R.id.et_mobile, u.mobile);
        click(mob, R.id.btn_get_code);
        type(mob, R.id.et_code, outbox(u.mobile));
        type(mob, R.id.et_password, "mob12345");
        click(mob, R.id.btn_confirm);
        // A missing confirm password is refused locally with its own toast.
        assertEquals(app.getString(R.string.password_confirm_is_empty), ShadowToast.getTextOfLatestToast());
        type(mob, R.id.et_password_confirm, "mob12345");
        click(mob, R.id.btn_confirm);
        waitFor(() -> "mob12345".equals(u.password));

        // tv_retrieve opens the two-step flow; step 2 opens after the code is sent.
        Activity step1 = TestHost.next(click(find, R.id.tv_retrieve));
        type(step1, R.id.et_mail, u.email);
        click(step1, R.id.btn_get_code);
        Activity step2 = waitNext(step1, Activity.class);
        type(step2, R.id.et_code, outbox(u.email));
        type(step2, R.id.et_password, "step1234");
        click(step2, R.id.btn_confirm);
        waitFor(() -> "step1234".equals(u.password));
    }

    /** Job 10: my info shows the account; change password (wrong old one), change mail (taken one) and bind mobile. */
    @Test
    public void myInfoChangePasswordMailAndMobile() throws Exception {
        Store.User u = user("mine1234");
        Store.User other = user("othr1234");
        synchronized (store) {
            // Clearing the mail and setting group 3 is what makes my info show the bind prompt
            // below.
            u.email = null;
            u.groupID = 3;
        }
        LoginActivity login = loginScreen();
        type(login, R.id.et_account, u.userName);
        type(login, R.id.et_password, "mine1234");
        click(login, R.id.btn_login);
        MainActivity home = waitNext(login, MainActivity.class);
        MyInfoActivity info = new MyInfoOpener().info(home);
        assertEquals(u.userName, info.tvUserName.getText().toString());
        // The group label is looked up in the store's group names by the user's group id.
        assertEquals(store.groups.get(u.groupID), info.tvGroupName.getText().toString());
        assertEquals(app.getString(R.string.hint_no_bind), info.tvMail.getText().toString());
        assertEquals(app.getString(R.string.hint_no_bind), info.tvMobile.getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.tv_version)).getText().toString().startsWith("v"));

        // VIP without mail or mobile: the bind prompt opens change mail; a taken mail is refused
        clickDialog(R.id.btn_ok);
        // The prompt's ok opens change mail.
        Activity taken = TestHost.next(info);
        type(taken, R.id.et_mail, other.email);
        type(taken, R.id.et_password, "mine1234");
        click(taken, R.id.btn_confirm);
        waitToast("该邮箱已被使用");
        // A refused mail leaves the screen open and the stored mail unset.
        assertFalse(taken.isFinishing());
        assertNull(u.email);

        Activity change = TestHost.next(click(info, R.id.layout_change_password));
        type(change, R.id.et_old_password, "nope1234");
        type(change, R.id.et_new_password, "chg12345");
        type(change, R.id.et_confirm_password, "chg12345");
        click(change, R.id.btn_confirm);
        // With a wrong old password, any toast ends the wait, and the stored password must be
        // unchanged.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("mine1234", u.password);
        type(change, R.id.et_old_password, "mine1234");
        click(change, R.id.btn_confirm);
        waitFor(() -> "chg12345".equals(u.password));

        // Built through a controller rather than TestHost.next, so the test can later pause, stop
        // and destroy it.
        ActivityController<BindMobileActivity> mobileScreen = Robolectric.buildActivity(BindMobileActivity.class,
                shadowOf(click(info, R.id.layout_mobile)).getNextStartedActivity()).setup();
        BindMobileActivity mobile = mobileScreen.get();
        String phone = phone();
        type(mobile, R.id.et_mobile, phone);
        getCodeTwice(mobile);
        type(mobile, R.id.et_code, outbox(phone));
        // A disabled get-code button shows the countdown is running before confirming.
        waitFor(() -> !mobile.findViewById(R.id.btn_get_code).isClickable());
        click(mobile, R.id.btn_confirm);
        waitFor(mobile::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, u.mobile);
        // the closed screen's countdown stops with it
        mobileScreen.pause().stop().destroy();
        // Destroying the screen must leave its countdown timer cancelled.
        assertTrue(cancelled(mobile.checkTimer));
        // Called directly so my info reloads the account into its rows.
        info.onResume();
        assertEquals(phone, info.tvMobile.getText().toString());

        // the mail row while no mail is bound
        Activity change2 = TestHost.next(click(info, R.id.layout_mail));
        String mail = "c" + System.nanoTime() + "@example.com";
        type(change2, R.id.et_mail, mail);
        click(change2, R.id.btn_confirm);
        waitFor(change2::isFinishing);
        assertEquals(mail, u.email);
        assertEquals(mail, app.userEntity.email);
    }

    /** Job 10: bind a mail from the account center (share benefits, no mail yet): taken mail, wrong code. */
    @Test
    public void bindMailFromCenter() throws Exception {
        Store.User u = store.byDevice(app.deviceID);
        Store.User other = user("oth12345");
        // Share benefits, item 1, then the dialog's ok opens the account center, whose mail row
        // opens the bind screen.
        Activity benefits = drawer(R.id.tv_menu_share_benefits);
        click(benefits, R.id.promote_item1_button);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Activity bind = TestHost.next(click(TestHost.next(benefits), R.id.tv_center_mail));
        type(bind, R.id.et_mail, other.email);
        // A mail already in use is refused at the get-code step, before any code is sent.
        click(bind, R.id.btn_get_code);
        waitToast("该邮箱已被使用");
        String mail = "m" + System.nanoTime() + "@example.com";
        type(bind, R.id.et_mail, mail);
        click(bind, R.id.btn_get_code);
        String code = outbox(mail);
        // no second code during the countdown
        waitFor(() -> !bind.findViewById(R.id.btn_get_code).isClickable());
        type(bind, R.id.et_code, wrong(code));
        click(bind, R.id.btn_confirm);
        waitToast("验证码错误或已过期");
        // The wrong code leaves the account without a mail.
        assertNull(u.email);
        type(bind, R.id.et_code, code);
        click(bind, R.id.btn_confirm);
        waitFor(bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(mail, u.email);
        assertEquals(mail, app.userEntity.email);
    }

    /** Job 11: invitation reward: empty code, own code refused, an inviter's code rewarded. */
    @Test
    public void invitationReward() throws Exception {
        Store.User u = store.byDevice(app.deviceID);
        Store.User inviter = user("inv12345");
        // The expiry before the reward, to compare against afterwards.
        long before = store.exptimes(u);
        InvitationRewardActivity invite = drawer(R.id.tv_menu_invitation);
        click(invite, R.id.btn_confirm);
        // The empty-code check happens on the click, before any request.
        assertEquals(app.getString(R.string.invitation_input_empty), ShadowToast.getTextOfLatestToast());
        type(invite, R.id.et_invitation_code, u.invitationCode);
        click(invite, R.id.btn_confirm);
        // The user's own code is refused by the server.
        waitToast("不能填写自己的邀请码");
        type(invite, R.id.et_invitation_code, inviter.invitationCode);
        click(invite, R.id.btn_confirm);
        waitFor(invite::isFinishing);
        assertEquals(app.getString(R.string.invitation_success), ShadowToast.getTextOfLatestToast());
        // Allows 5 of slack. For example, with before 1000 and invitationSeconds 3600, the expiry
        // must be at least 4595.
        assertTrue(store.exptimes(u) >= before + store.invitationSeconds - 5);
    }

    // ---------- helpers ----------

    /** My info as the user reaches it (drawer), and its switch button to the login screen. */
    private static class MyInfoOpener {
        MyInfoActivity info(MainActivity home) throws Exception {
            // Opens my info from the main screen's menu entry and returns the started screen.
            home.binding.tvMenuMyInfo.performClick();
            return TestHost.next(home);
        }

        MyInfoActivity open(MainActivity home) throws Exception {
            MyInfoActivity info = info(home);
            // The switch button on my info leads to the login screen.
            info.findViewById(R.id.btn_switch_account).performClick();
            return info;
        }
    }

    private LoginActivity loginScreen() throws Exception {
        // Every test reaches login the way a user does: main screen, my info, switch.
        return TestHost.next(new MyInfoOpener().open(main));
    }

    private <T extends Activity> T drawer(int id) throws Exception {
        // Taps a drawer entry on the main screen and returns the screen it started.
        click(main, id);
        return TestHost.next(main);
    }

    private Store.User user(String password) {
        synchronized (store) {
            // The name is made unique with nanoTime and the mail is derived from it, under the
            // store's lock.
            Store.User u = store.newUser("u" + System.nanoTime(), password, 0);
            u.email = u.userName + "@example.com";
            return u;
        }
    }

    private SharedPreferences prefs() {
        // The preferences file the app stores its token and login data in; mode 0 is private.
        return app.getSharedPreferences("alcedo", 0);
    }

    private static String phone() {
        // Builds 11 digits that start with 1. For example, nanoTime % 1e9 = 42 gives 1000000042;
        // dropping its first digit leaves 000000042, so the result is 13000000042.
        return "13" + String.valueOf(System.nanoTime() % 1_000_000_000L + 1_000_000_000L).substring(1);
    }

    /** Fills a mobile form (a new number, the code sent to it, the password twice) and submits it. */
    private String submitMobile(Activity mob, String password) throws Exception {
        // A fresh number each time, so registration and binding never hit one already in use.
        String phone = phone();
        type(mob, R.id.et_mobile, phone);
        getCodeTwice(mob);
        type(mob, R.id.et_code, outbox(phone));
        type(mob, R.id.et_password, password);
        type(mob, R.id.et_password_confirm, password);
        click(mob, R.id.btn_confirm);
        return phone;
    }

    /**
     * Taps get-code, and again once the first reply has come in but before the screen has handled
     * it: the second reply's countdown stops the first one's timer.
     */
    private static void getCodeTwice(Activity screen) throws Exception {
        // The countdown timer before any tap, to detect when the first reply installs a new one.
        Timer before = TestHost.checkTimer(screen);
        click(screen, R.id.btn_get_code);
        // Runs everything already queued from the tap.
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 15000;
        // Waits while the looper is idle and the timer unchanged, up to 15 seconds. A task posted
        // by the reply stops the wait while it is still unhandled.
        while (shadowOf(Looper.getMainLooper()).isIdle() && TestHost.checkTimer(screen) == before && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // The second tap goes out while the first reply waits in the queue.
        click(screen, R.id.btn_get_code);
        // Steps one task at a time until the first countdown exists, then until the second
        // replaces it; the first must end up cancelled.
        stepUntil(() -> TestHost.checkTimer(screen) != before);
        Timer first = TestHost.checkTimer(screen);
        stepUntil(() -> TestHost.checkTimer(screen) != first);
        assertTrue(cancelled(first));
    }

    /** Runs the main looper one task at a time until the condition holds. */
    private static void stepUntil(BooleanSupplier condition) throws InterruptedException {
        // Gives up after 15 seconds with an AssertionError rather than hanging the test.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                // Runs a single task, so the condition is checked between tasks and not only after
                // the queue empties.
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
    }

    /** A cancelled timer takes no new task. */
    private static boolean cancelled(Timer timer) {
        try {
            // Timer.schedule throws IllegalStateException once the timer is cancelled. On a live
            // timer it only queues a no-op a minute ahead.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                }
            }, 60000);
            return false;
        } catch (IllegalStateException e) {
            return true;
        }
    }

    private static String wrong(String code) {
        // Always differs from the real code: "000000" becomes "111111", and anything else becomes
        // "000000".
        return code.equals("000000") ? "111111" : "000000";
    }

    private String outbox(String address) throws InterruptedException {
        // Waits until the stub has sent something to this address, then reads it; both steps hold
        // the store's lock.
        waitFor(() -> {
            synchronized (store) {
                return store.outbox.containsKey(address);
            }
        });
        synchronized (store) {
            return store.outbox.get(address);
        }
    }

    private static <T extends Activity> T click(T activity, int id) {
        // Returns the activity so a click can feed TestHost.next directly.
        activity.findViewById(id).performClick();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void clickDialog(int id) throws InterruptedException {
        // Waits for a dialog that is showing; once its button is pressed it must be closed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
        assertFalse(dialog.isShowing());
    }

    private static void confirmWarning() {
        // Takes the newest AlertDialog, which is the confirmation shown after submitting a bind.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
    }

    private static void waitToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T waitNext(Activity from, Class<T> type) throws Exception {
        // Waits until a started intent names an explicit component, checks that its class fits the
        // expected type, then returns the started screen.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && shadowOf(from).peekNextStartedActivity().getComponent() != null);
        String name = shadowOf(from).peekNextStartedActivity().getComponent().getClassName();
        assertTrue(name, type.isAssignableFrom(Class.forName(name)));
        return (T) TestHost.next(from);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Delegates to TestHost.waitFor, which polls the condition.
        TestHost.waitFor(condition);
    }
}
