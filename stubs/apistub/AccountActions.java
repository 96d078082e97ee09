// API-server stand-in: account actions (user_*): device registration, login, tokens, register, reset,
// bind, perfect info, invitation, sign-in and invited users.
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.map;
import static apistub.ApiServer.ok;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class AccountActions {

    private AccountActions() {
    }

    static void register(ApiServer api) {
        Store s = api.store;
        api.openAction("user_reg_auto", r -> {
            synchronized (s) {
                String devid = r.get("devid");
                if (devid.isEmpty() || r.get("authcode").isEmpty()) return fail(0, "设备信息错误");
                Store.User u = s.byDevice(devid);
                if (u == null) {
                    Store.User inviter = s.byInvitationCode(r.get("yqm"));
                    u = s.newUser(null, null, inviter == null ? 0 : inviter.id);
                    u.devid = devid;
                }
                return ok("登录成功", user(api, u, s.issueToken(u)));
            }
        });
        api.openAction("user_login", r -> {
            synchronized (s) {
                Store.User u = s.byLogin(r.get("username"));
                if (u == null || !u.password.equals(r.get("password"))) return fail(0, "用户名或密码错误");
                if (u.locked) return map("Code", 0, "Msg", "账号已被锁定", "Data", null, "locked", 1);
                return ok("登录成功", user(api, u, s.issueToken(u)));
            }
        });
        api.action("user_getMyInfo", r -> {
            synchronized (s) {
                return ok(user(api, r.user, s.tokens.get(r.get("accessToken"))));
            }
        });
        api.openAction("user_refreshToken", r -> {
            // an unknown refresh token ends the session
            Store.Token t = s.refresh(r.get("refreshToken"));
            if (t == null) return fail(401, "登录已失效，请重新登录");
            return ok(map("accessToken", t.accessToken, "refreshToken", t.refreshToken));
        });

        // register
        api.openAction("user_reg_email_send", r -> sendCode(s, r.get("email"), true, "reg", false, null));
        api.openAction("user_reg_mobile_send", r -> sendCode(s, r.get("phone"), false, "reg", false, null));
        api.openAction("user_reg_email_submit", r -> registerSubmit(s, r, r.get("email"), true));
        api.openAction("user_reg_mobile_submit", r -> registerSubmit(s, r, r.get("phone"), false));

        // reset password
        api.openAction("user_resetpwd_email_send", r -> sendCode(s, r.get("email"), true, "reset", true, null));
        api.openAction("user_resetpwd_mobile_send", r -> sendCode(s, r.get("phone"), false, "reset", true, null));
        api.openAction("user_resetpwd_email_sumbit", r -> resetSubmit(s, r, r.get("email")));
        api.openAction("user_resetpwd_mobile_sumbit", r -> resetSubmit(s, r, r.get("phone")));

        // bind mail/mobile
        api.action("user_bd_email_send", r -> sendCode(s, r.get("email"), true, "bind", false, r.user));
        api.action("user_bd_mobile_send", r -> sendCode(s, r.get("phone"), false, "bind", false, r.user));
        api.action("user_bd_email_submit", r -> bindSubmit(s, r, r.get("email"), true));
        api.action("user_bd_mobile_submit", r -> bindSubmit(s, r, r.get("phone"), false));

        // perfect info: set mail and password
        api.action("user_setpwdemail", r -> {
            synchronized (s) {
                String mail = r.get("email");
                String error = checkAddress(s, mail, true, r.user);
                if (error != null) return fail(0, error);
                if (r.get("pwd").length() < 6) return fail(0, "密码至少6位");
                r.user.email = mail;
                r.user.password = r.get("pwd");
                return ok("设置成功", null);
            }
        });
        api.action("user_tg_sumbit", r -> {
            synchronized (s) {
                Store.User inviter = s.byInvitationCode(r.get("tgid"));
                if (inviter == null) return fail(0, "邀请码不存在");
                if (inviter == r.user) return fail(0, "不能填写自己的邀请码");
                if (r.user.inviterId != 0) return fail(0, "您已经填写过邀请码");
                r.user.inviterId = inviter.id;
                s.addPaidTime(r.user, s.invitationSeconds);
                return ok("提交成功，奖励已发放", null);
            }
        });
        api.action("user_getvip", r -> {
            synchronized (s) {
                String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
                if (today.equals(r.user.signInDay)) return fail(0, "今天已经签到过了");
                r.user.signInDay = today;
                s.addPaidTime(r.user, s.signInSeconds);
                return ok("签到成功，获得" + s.signInSeconds / 60 + "分钟", null);
            }
        });
        api.action("user_mytgs", r -> {
            synchronized (s) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Store.User u : s.users.values()) {
                    if (u.inviterId != r.user.id) continue;
                    String mail = u.email != null ? u.email : u.mobile != null ? u.mobile : u.userName;
                    list.add(map("userNames", u.userName, "clientName", u.devid != null ? "Android" : "Web",
                            "mail", mail, "registerTime", u.registerTime));
                }
                return ok(map("count", list.size(), "list", list));
            }
        });
    }

    /** UserEntity JSON */
    static Map<String, Object> user(ApiServer api, Store.User u, Store.Token t) {
        Store s = api.store;
        return map("userID", u.id, "userName", u.userName, "loginPassword", u.password,
                "email", u.email, "mobile", u.mobile, "groupID", u.groupID, "groupName", s.groups.get(u.groupID),
                "exptimes", s.exptimes(u), "userOverTime", s.overTime(u), "connectCount", u.connectCount,
                "invitationCode", u.invitationCode, "tgddz", api.baseUrl() + "t/",
                "accessKey", t == null ? null : t.accessToken.substring(0, 8),
                "accessToken", t == null ? null : t.accessToken, "refreshToken", t == null ? null : t.refreshToken);
    }

    /** null when the address is usable for this user, else the refusal text */
    private static String checkAddress(Store s, String address, boolean mail, Store.User self) {
        if (mail ? !address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !address.matches("\\+?\\d{6,15}"))
            return mail ? "邮箱格式不正确" : "手机号格式不正确";
        Store.User other = s.byLogin(address);
        if (other != null && other != self) return mail ? "该邮箱已被使用" : "该手机号已被使用";
        return null;
    }

    private static Object sendCode(Store s, String address, boolean mail, String purpose, boolean mustExist, Store.User self) {
        synchronized (s) {
            if (mustExist) {
                if (s.byLogin(address) == null || address.isEmpty()) return fail(0, mail ? "该邮箱未绑定账号" : "该手机号未绑定账号");
            } else {
                String error = checkAddress(s, address, mail, self);
                if (error != null) return fail(0, error);
            }
            return ok("验证码已发送", s.sendCode(address, purpose).authcode);
        }
    }

    private static Object registerSubmit(Store s, ApiServer.Request r, String address, boolean mail) {
        synchronized (s) {
            String error = checkAddress(s, address, mail, null);
            if (error != null) return fail(0, error);
            if (r.get("pwd").length() < 6) return fail(0, "密码至少6位");
            if (!s.checkCode(address, "reg", r.get("verify"), r.get("authcode"))) return fail(0, "验证码错误或已过期");
            Store.User inviter = s.byInvitationCode(r.get("yqm"));
            Store.User u = s.newUser(address, r.get("pwd"), inviter == null ? 0 : inviter.id);
            if (mail) u.email = address;
            else u.mobile = address;
            return ok("注册成功", null);
        }
    }

    private static Object resetSubmit(Store s, ApiServer.Request r, String address) {
        synchronized (s) {
            Store.User u = s.byLogin(address);
            if (u == null || address.isEmpty()) return fail(0, "账号不存在");
            if (r.get("newpwd").length() < 6) return fail(0, "密码至少6位");
            if (!s.checkCode(address, "reset", r.get("verify"), r.get("authcode"))) return fail(0, "验证码错误或已过期");
            u.password = r.get("newpwd");
            s.revokeTokens(u);
            return ok("密码已重置，请重新登录", null);
        }
    }

    private static Object bindSubmit(Store s, ApiServer.Request r, String address, boolean mail) {
        synchronized (s) {
            String error = checkAddress(s, address, mail, r.user);
            if (error != null) return fail(0, error);
            String pwd = r.get("pwd");
            if (!pwd.isEmpty() && pwd.length() < 6) return fail(0, "密码至少6位");
            if (!s.checkCode(address, "bind", r.get("verify"), r.get("authcode"))) return fail(0, "验证码错误或已过期");
            if (mail) r.user.email = address;
            else r.user.mobile = address;
            if (!pwd.isEmpty()) r.user.password = pwd;
            return ok("绑定成功", null);
        }
    }
}
