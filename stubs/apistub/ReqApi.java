// API-server stand-in: the client.php actions that only the app's secondary request helpers call
// (ui.HttpClient: status/msg replies; ui.HttpHelper: ret/msg/data; utils.HttpUtils: response_code/msg/data;
// ui.HttpUtils and ui.TgflService: the main Code/Msg/Data protocol).
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.map;
import static apistub.ApiServer.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ReqApi {

    private ReqApi() {
    }

    public static void register(ApiServer api) {
        Store s = api.store;

        // bind mail/mobile (JSON request body, replies status / msg)
        api.openAction("user_bd_email_code", r -> bindCode(s, json(r, "mail"), true));
        api.openAction("user_bd_mobile_code", r -> bindCode(s, json(r, "mobile"), false));
        api.openAction("user_bd_email_bind", r -> bind(api, r, json(r, "mail"), true));
        api.openAction("user_bd_mobile_bind", r -> bind(api, r, json(r, "mobile"), false));

        // order details (replies ret / msg / data)
        api.openAction("order_detail_list", r -> {
            synchronized (s) {
                Store.User u = retUser(api, r);
                if (u == null) return map("ret", 401, "msg", "请先登录", "data", null);
                int status = ServiceActions.toInt(r.get("type"));
                List<Object> list = new ArrayList<>();
                for (Store.Order o : s.orders.values())
                    if (o.userId == u.id && o.status == status)
                        list.add(map("orderID", o.orderID, "title", o.title, "money", o.money, "status", o.status, "addtime", o.addtime));
                return map("ret", 200, "msg", "", "data", list);
            }
        });

        // messages, mobile password reset (replies response_code / msg / data: 1 success, 9 server
        // message)
        api.openAction("message_list", r -> {
            synchronized (s) {
                Store.User u = s.byDevice(r.query.get("devid"));
                if (u == null) return map("response_code", 2);
                return map("response_code", 1, "data", ServiceActions.messages(s, u));
            }
        });
        api.openAction("message_detail", r -> {
            synchronized (s) {
                Store.User u = s.byDevice(r.query.get("devid"));
                if (u == null) return map("response_code", 2);
                for (Store.Message m : ServiceActions.messages(s, u))
                    if (m.id == ServiceActions.toInt(r.query.getOrDefault("messageID", ""))) return map("response_code", 1, "data", m);
                return map("response_code", 9, "msg", "消息不存在");
            }
        });
        api.openAction("bymobile_findpassword_code", r -> {
            synchronized (s) {
                String mobile = r.get("mobile");
                Store.User u = s.byLogin(mobile);
                if (u == null || !mobile.equals(u.mobile)) return map("response_code", 9, "msg", "该手机号未绑定账号");
                s.sendCode(mobile, "reset");
                return map("response_code", 1, "data", "验证码已发送");
            }
        });
        api.openAction("bymobile_findpassword_confirm", r -> {
            synchronized (s) {
                String mobile = r.get("mobile");
                Store.User u = s.byLogin(mobile);
                if (u == null || !mobile.equals(u.mobile)) return map("response_code", 9, "msg", "该手机号未绑定账号");
                if (r.get("password").length() < 6) return map("response_code", 9, "msg", "密码至少6位");
                if (!s.checkCode(mobile, "reset", r.get("code"), null)) return map("response_code", 9, "msg", "验证码错误或已过期");
                u.password = r.get("password");
                s.revokeTokens(u);
                return map("response_code", 1, "data", "密码已重置，请重新登录");
            }
        });

        // main protocol (Code / Msg / Data)
        api.action("buy_list", r -> {
            synchronized (s) {
                List<Object> list = new ArrayList<>();
                for (Object[] p : s.plans) list.add(map("id", p[0], "name", p[1], "day", p[2], "price", p[3]));
                return ok(list);
            }
        });
        api.action("user_edit_pwd", r -> {
            synchronized (s) {
                if (!r.user.password.equals(r.get("oldpwd"))) return fail(0, "原密码错误");
                if (r.get("newpwd").length() < 6) return fail(0, "密码至少6位");
                r.user.password = r.get("newpwd");
                return ok("密码修改成功", null);
            }
        });
        api.action("user_edit_email", r -> {
            synchronized (s) {
                String error = addressError(s, r.get("email"), true, r.user);
                if (error != null) return fail(0, error);
                r.user.email = r.get("email");
                return ok("邮箱修改成功", null);
            }
        });
        // group change: ordinary and VIP members swap, the remaining time is converted 1:2 (halved
        // on upgrade, doubled on downgrade), 3 changes per account
        Map<Integer, Integer> changes = new HashMap<>();
        api.action("user_group_query", r -> {
            synchronized (s) {
                return r.user.groupID == 1 ? fail(0, "免费用户不能转换分组") : ok(groupChange(s, r.user, changes));
            }
        });
        api.action("user_group_change", r -> {
            synchronized (s) {
                Store.User u = r.user;
                if (u.groupID == 1) return fail(0, "免费用户不能转换分组");
                int times = changes.getOrDefault(u.id, 0);
                if (times >= 3) return fail(0, "转换次数已用完");
                if (ServiceActions.toInt(r.get("groupID")) != 5 - u.groupID) return fail(0, "分组不正确");
                long now = System.currentTimeMillis();
                long remaining = Math.max(0, u.expireAt - now);
                u.expireAt = now + (u.groupID == 2 ? remaining / 2 : remaining * 2);
                u.groupID = 5 - u.groupID;
                changes.put(u.id, times + 1);
                return ok("转换成功", groupChange(s, u, changes));
            }
        });

        // apply for a withdrawal: takes out the whole balance
        api.action("tgfl_tx_submit", r -> {
            synchronized (s) {
                if (r.user.payType == -1) return fail(0, "请先设置提现账号");
                if (r.user.balance <= 0) return fail(0, "没有可提现的余额");
                Store.Withdrawal w = new Store.Withdrawal();
                w.userId = r.user.id;
                w.date = s.format(System.currentTimeMillis());
                w.amount = String.valueOf(r.user.balance);
                w.status = "审核中";
                s.withdrawals.add(w);
                r.user.balance = 0;
                return ok("提现申请已提交", null);
            }
        });
    }

    /** a field of the JSON request body ("" if absent) */
    private static String json(ApiServer.Request r, String key) {
        try {
            Object v = ApiServer.GSON.fromJson(r.body, Map.class).get(key);
            return v == null ? "" : v.toString().trim();
        } catch (RuntimeException e) {
            return "";
        }
    }

    private static String addressError(Store s, String address, boolean mail, Store.User self) {
        if (mail ? !address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !address.matches("\\+?\\d{6,15}"))
            return mail ? "邮箱格式不正确" : "手机号格式不正确";
        Store.User other = s.byLogin(address);
        return other != null && other != self ? (mail ? "该邮箱已被使用" : "该手机号已被使用") : null;
    }

    private static Object bindCode(Store s, String address, boolean mail) {
        synchronized (s) {
            String error = addressError(s, address, mail, null);
            if (error != null) return map("status", 0, "msg", error);
            s.sendCode(address, "bind");
            return map("status", 1, "msg", "验证码已发送");
        }
    }

    private static Object bind(ApiServer api, ApiServer.Request r, String address, boolean mail) {
        Store s = api.store;
        synchronized (s) {
            Store.User u;
            try {
                u = api.auth(json(r, "token"));
            } catch (ApiServer.Refused e) {
                return map("status", 0, "msg", "登录已失效，请重新登录");
            }
            if (!String.valueOf(u.id).equals(json(r, "userId"))) return map("status", 0, "msg", "用户不正确");
            String error = addressError(s, address, mail, u);
            if (error != null) return map("status", 0, "msg", error);
            if (!s.checkCode(address, "bind", json(r, "code"), null)) return map("status", 0, "msg", "验证码错误或已过期");
            if (mail) u.email = address;
            else u.mobile = address;
            return map("status", 1, "msg", "绑定成功");
        }
    }

    /** the user of the form's accessToken, null when missing, unknown or expired */
    private static Store.User retUser(ApiServer api, ApiServer.Request r) {
        try {
            return api.auth(r.get("accessToken"));
        } catch (ApiServer.Refused e) {
            return null;
        }
    }

    private static Map<String, Object> groupChange(Store s, Store.User u, Map<Integer, Integer> changes) {
        long remaining = Math.max(0, u.expireAt - System.currentTimeMillis());
        long after = System.currentTimeMillis() + (u.groupID == 2 ? remaining / 2 : remaining * 2);
        int to = 5 - u.groupID;
        return map("changeTimes", 3 - changes.getOrDefault(u.id, 0),
                "groupInfoBefore", map("groupID", u.groupID, "groupName", s.groups.get(u.groupID), "endTime", s.overTime(u)),
                "groupInfoAfter", map("groupID", to, "groupName", s.groups.get(to), "endTime", s.format(after)));
    }
}
