// API-server stand-in: line, connection, billing (orders stay unpaid), message, promotion (tgfl) and
// crash-log actions, and the payment page.
package apistub;

import static apistub.ApiServer.fail;
import static apistub.ApiServer.map;
import static apistub.ApiServer.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class ServiceActions {

    private ServiceActions() {
    }

    static void register(ApiServer api) {
        Store s = api.store;
        api.action("node_list", r -> {
            synchronized (s) {
                List<Object> nodes = new ArrayList<>();
                for (Store.Line l : s.lines) if (l.ownerId == 0) nodes.add(line(s, l));
                List<Object> tags = new ArrayList<>();
                for (String[] t : s.tags) tags.add(map("id", Integer.parseInt(t[0]), "name", t[1], "status", Integer.parseInt(t[2]), "statusTip", t[3]));
                return ok(map("nodes", nodes, "tags", tags, "other", config(api)));
            }
        });
        api.action("nodeAlone_list", r -> {
            synchronized (s) {
                List<Object> nodes = new ArrayList<>();
                for (Store.Line l : s.lines) if (l.ownerId == r.user.id) nodes.add(line(s, l));
                List<Object> products = new ArrayList<>();
                s.products.forEach((id, name) -> products.add(map("id", id, "name", name, "status", 0, "statusTip", "")));
                return ok(map("nodes", nodes, "tags", products, "other", null));
            }
        });
        api.openAction("node_fuzai", r -> {
            synchronized (s) {
                List<Object> loads = new ArrayList<>();
                String tag = "," + r.get("tagid") + ",";
                for (Store.Line l : s.lines)
                    if (("," + l.tags + ",").contains(tag)) loads.add(map("id", l.id, "load", l.load));
                return ok(loads);
            }
        });

        // connection reports
        api.action("ss_fastok", r -> {
            synchronized (s) {
                Store.Line l = lineById(s, r.get("jdid"));
                if (l == null) return fail(0, "线路不存在");
                String expired = expired(s, r.user, l);
                if (expired != null) return fail(0, expired);
                Store.Online o = new Store.Online();
                o.id = s.onlines.size() + 1;
                o.userId = r.user.id;
                o.lineId = l.id;
                o.nodetype = toInt(r.get("nodetype"));
                o.lastSeen = System.currentTimeMillis();
                s.onlines.put(o.id, o);
                r.user.connectCount++;
                return ok("连接成功", o.id);
            }
        });
        api.action("ss_fastonline", r -> {
            synchronized (s) {
                Store.Online o = online(s, r);
                if (o == null) return fail(0, "连接不存在");
                String expired = expired(s, r.user, lineById(s, String.valueOf(o.lineId)));
                if (expired != null) return fail(0, expired);
                o.lastSeen = System.currentTimeMillis();
                return ok(null);
            }
        });
        api.action("ss_overfast", r -> {
            synchronized (s) {
                Store.Online o = online(s, r);
                if (o == null) return fail(0, "连接不存在");
                o.closed = true;
                return ok(null);
            }
        });

        // buying: the stand-in takes no payment, so every order stays unpaid
        api.openAction("buy_paytypes", r -> {
            synchronized (s) {
                List<Object> list = new ArrayList<>();
                s.payTypes.forEach((id, name) -> list.add(map("payType", id, "name", name, "payUrl", "client.php?p=apido&c=1&t=buy_pay")));
                return ok(list);
            }
        });
        // VIP plan (proid = plan id), new private line (proid = product id) or private line renewal
        // (aloneid = comma-separated private line ids)
        api.openAction("buy_sumbit_alone", r -> {
            synchronized (s) {
                Store.User u = s.byLogin(r.get("username"));
                if (u == null) return fail(401, "登录已失效，请重新登录");
                int day = toInt(r.get("day")), num = Math.max(1, toInt(r.get("buynum"))), proid = toInt(r.get("proid"));
                if (day <= 0) return fail(0, "请选择购买时长");
                for (Object[] plan : s.plans)
                    if (plan[0].equals(proid))
                        return order(s.newOrder(u, "vip", "购买" + plan[1], (String) plan[3], (Integer) plan[2] * 86400L));
                List<Integer> renew = new ArrayList<>();
                for (String id : r.get("aloneid").split(",")) {
                    Store.Line l = lineById(s, id.trim());
                    if (l == null && !id.trim().isEmpty() || l != null && l.ownerId != u.id) return fail(0, "专线不存在");
                    if (l != null) {
                        renew.add(l.id);
                        proid = l.proid;
                    }
                }
                if (!s.products.containsKey(proid)) return fail(0, "产品不存在");
                if (!renew.isEmpty()) num = renew.size();
                Store.Order o = s.newOrder(u, "alone", (renew.isEmpty() ? "购买" : "续费") + s.products.get(proid),
                        String.format(Locale.ROOT, "%.2f", day / 30.0 * 20 * num), day * 86400L);
                o.proid = proid;
                o.num = num;
                o.lineIds = renew;
                return order(o);
            }
        });
        api.openAction("buy_pay", r -> {
            synchronized (s) {
                Store.Order o = s.orders.get(r.get("orderid"));
                if (o == null) return fail(0, "订单不存在");
                if (o.status == 1) return fail(0, "订单已支付");
                return ok(map("payUrl", api.baseUrl() + "pay?orderid=" + o.orderID + "&paytype=" + toInt(r.get("paytype"))));
            }
        });
        api.route("/pay", ex -> {
            String id = ApiServer.parse(ex.getRequestURI().getRawQuery()).getOrDefault("orderid", "");
            Store.Order o;
            synchronized (s) {
                o = s.orders.get(id);
            }
            String text = o == null ? "订单不存在" : "订单 " + o.orderID + "（" + o.title + "，" + o.money + " 元）："
                    + (o.status == 1 ? "已支付" : "未支付。此测试服务器不收款。");
            ApiServer.send(ex, 200, "text/html; charset=utf-8",
                    "<html><head><meta charset=\"utf-8\"><title>支付</title></head><body><p>" + text + "</p></body></html>");
        });
        api.action("buy_order_status", r -> {
            synchronized (s) {
                Store.Order o = s.orders.get(r.get("orderid"));
                if (o == null || o.userId != r.user.id) return fail(2, "订单不存在");
                return o.status == 1 ? ok("支付成功", null) : fail(0, "订单未支付");
            }
        });
        api.action("buy_order_list", r -> {
            synchronized (s) {
                List<Object> list = new ArrayList<>();
                int status = toInt(r.get("status"));
                for (Store.Order o : s.orders.values())
                    if (o.userId == r.user.id && o.status == status)
                        list.add(map("orderID", o.orderID, "title", o.title, "money", o.money, "status", o.status, "addtime", o.addtime));
                return ok(list);
            }
        });

        // messages
        api.action("msg_list", r -> {
            synchronized (s) {
                return ok(messages(s, r.user));
            }
        });
        api.action("msg_show", r -> {
            synchronized (s) {
                for (Store.Message m : messages(s, r.user)) if (m.id == toInt(r.get("id"))) return ok(m);
                return fail(0, "消息不存在");
            }
        });

        // promotion rebates
        api.action("tgfl_index", r -> ok(map("tyj", r.user.balance)));
        api.action("tgfl_baobiao", r -> {
            synchronized (s) {
                // date -> registrations, top-up amount, earnings
                Map<String, double[]> days = new TreeMap<>();
                for (Store.User u : s.users.values()) {
                    if (u.inviterId != r.user.id) continue;
                    days.computeIfAbsent(u.registerTime.substring(0, 10), k -> new double[3])[0]++;
                    for (Store.Order o : s.orders.values()) {
                        if (o.userId != u.id || o.status != 1) continue;
                        double[] d = days.computeIfAbsent(s.format(o.addtime * 1000).substring(0, 10), k -> new double[3]);
                        d[1] += Double.parseDouble(o.money);
                        d[2] += Double.parseDouble(o.money) * 0.2;
                    }
                }
                List<Object> list = new ArrayList<>();
                days.forEach((day, d) -> list.add(map("date", day, "registerNum", String.valueOf((int) d[0]),
                        "rechargeNum", String.format(Locale.ROOT, "%.2f", d[1]), "income", String.format(Locale.ROOT, "%.2f", d[2]))));
                return ok(list);
            }
        });
        api.action("tgfl_sk_query", r -> {
            Store.User u = r.user;
            return ok(u.payType < 0 ? null : map("paytype", u.payType, "paycard", u.payCard, "payname", u.payName));
        });
        api.action("tgfl_sk_submit", r -> {
            synchronized (s) {
                if (!r.user.password.equals(r.get("oldpwd"))) return fail(0, "登录密码错误");
                if (r.get("paycard").isEmpty() || r.get("payname").isEmpty()) return fail(0, "请填写收款账号和姓名");
                r.user.payType = toInt(r.get("paytype"));
                r.user.payCard = r.get("paycard");
                r.user.payName = r.get("payname");
                return ok("保存成功", null);
            }
        });
        api.action("tgfl_tixian", r -> {
            synchronized (s) {
                List<Object> list = new ArrayList<>();
                for (Store.Withdrawal w : s.withdrawals)
                    if (w.userId == r.user.id) list.add(map("date", w.date, "withdrawnAmount", w.amount, "status", w.status));
                return ok(list);
            }
        });

        // crash log (text/plain)
        api.openAction("other_log", r -> {
            synchronized (s) {
                s.crashes.add(r.body);
            }
            return ok(null);
        });
    }

    /** the user's messages */
    static List<Store.Message> messages(Store s, Store.User u) {
        List<Store.Message> list = new ArrayList<>();
        for (Store.Message m : s.messages) if (m.userId == u.id) list.add(m);
        return list;
    }

    private static Object order(Store.Order o) {
        return ok(map("orderID", o.orderID, "money", o.money));
    }

    /** the "other" config (ConfigEntity JSON keys) */
    static Map<String, Object> config(ApiServer api) {
        return map("webname", "Cheetah", "dataurls", null, "downurl", api.baseUrl() + "download", "yqmts", 1,
                "kefuHtml", api.baseUrl() + "kefu", "tgddz", api.baseUrl() + "t/", "qq", "0", "usrtype", 3,
                "closed", 0, "closed_tip", "", "sharetext", "一起来用吧：", "clientUrl", api.baseUrl() + "pc",
                "sstime", 20, "version", "", "zztime", 0, "gonggao", "", "qdapk", "");
    }

    /** LineEntity JSON */
    private static Map<String, Object> line(Store s, Store.Line l) {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> m = map("id", l.id, "name", l.name, "tags", l.tags, "proid", l.proid,
                "proname", s.products.get(l.proid), "type", 0, "ssname", l.name, "socket", l.port, "sspwd", l.password,
                "sstype", l.method, "vpnip", l.host, "guoqi", l.area, "intro", l.intro, "canconn", 1, "canconn_tip", "",
                "load", l.load, "enableAndroid", 1, "price", l.price, "price_mode", 0, "endtime", l.endtime);
        if (l.ownerId != 0) {
            m.put("endtimeStr", s.format(l.endtime * 1000));
            m.put("statusCode", l.endtime > now ? 0 : 1);
            m.put("statusStr", l.endtime > now ? "正常" : "已到期");
        }
        return m;
    }

    private static Store.Line lineById(Store s, String id) {
        for (Store.Line l : s.lines) if (String.valueOf(l.id).equals(id)) return l;
        return null;
    }

    private static Store.Online online(Store s, ApiServer.Request r) {
        Store.Online o = s.onlines.get(toInt(r.get("onlineid")));
        return o == null || o.userId != r.user.id || o.closed ? null : o;
    }

    /** null when the user may use the line, else the refusal text */
    private static String expired(Store s, Store.User u, Store.Line l) {
        if (l != null && l.ownerId != 0) {
            if (l.ownerId != u.id) return "线路不存在";
            return l.endtime > System.currentTimeMillis() / 1000 ? null : "专线已到期，请续费";
        }
        return s.exptimes(u) > 0 ? null : "您的账号已到期，请续费";
    }

    static int toInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
