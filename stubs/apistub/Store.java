// API-server stand-in: the in-memory state of the stand-in server (users, tokens, lines, orders, ...).
package apistub;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All state of the stand-in server. Every method is synchronized on the store; handlers of other
 * files may use the public fields inside {@code synchronized (store) {...}}.
 * Test hooks: {@link #outbox}, {@link #crashes}, {@link #addPaidTime},
 * {@link #expireTokens}, {@link #revokeTokens}.
 */
public class Store {

    public static class User {
        public int id;
        public String userName, password, email, mobile, devid, invitationCode;
        public int groupID = 1;
        /** expiry instant in millis */
        public long expireAt;
        public int connectCount;
        public int inviterId;
        public String signInDay;
        public String registerTime;
        public int payType = -1;
        public String payCard, payName;
        /** withdrawable amount */
        public int balance;
        /** TEST HOOK: user_login refuses the account as locked */
        public boolean locked;
    }

    public static class Token {
        public String accessToken, refreshToken;
        public User user;
        public long expiresAt;
    }

    public static class Line {
        public int id, proid, area, load, ownerId;
        public String name, tags, host, password, method = "aes-256-cfb", intro, price = "0";
        public int port;
        /** 0 for public lines, expiry (seconds) for private lines */
        public long endtime;
    }

    public static class Order {
        public String orderID;
        public int userId, status, proid, num = 1;
        /** private lines renewed by this order (empty: new lines of proid) */
        public List<Integer> lineIds = new ArrayList<>();
        public String title, money, kind;
        public long seconds, addtime;
    }

    public static class Message {
        /** userId: the user the message is for */
        public int id, userId;
        public String title, content;
        public long publishTime;
    }

    public static class Online {
        /** nodetype: what the app sent with ss_fastok (1 private line, 0 public) */
        public int id, userId, lineId, nodetype;
        public long lastSeen;
        public boolean closed;
    }

    public static class Withdrawal {
        public String date, amount, status;
        public int userId;
    }

    /** A sent verification code: the app echoes authcode, the user types code. */
    public static class Verify {
        public String code, authcode;
        public long sentAt;
    }

    public final SecureRandom random = new SecureRandom();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Token> tokens = new LinkedHashMap<>();
    public final List<String[]> tags = new ArrayList<>();
    public final List<Line> lines = new ArrayList<>();
    public final Map<Integer, String> groups = new LinkedHashMap<>();
    /** private line products: proid -> name */
    public final Map<Integer, String> products = new LinkedHashMap<>();
    /** VIP plans: id (not a product id), name, day, price */
    public final List<Object[]> plans = new ArrayList<>();
    /** pay types: payType, name */
    public final Map<Integer, String> payTypes = new LinkedHashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    public final List<Message> messages = new ArrayList<>();
    public final Map<Integer, Online> onlines = new LinkedHashMap<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    public final Map<String, Verify> verifies = new LinkedHashMap<>();
    /** address (mail or mobile) -> last verification code sent there; read by tests */
    public final Map<String, String> outbox = new LinkedHashMap<>();
    /** crash texts received by other_log */
    public final List<String> crashes = new ArrayList<>();

    public long tokenTtlMillis = 2 * 3600 * 1000L;
    public long codeTtlMillis = 10 * 60 * 1000L;
    /** free time of a newly registered device or account */
    public long trialSeconds = 24 * 3600;
    public long signInSeconds = 3600;
    public long invitationSeconds = 24 * 3600;
    private int nextId = 1000;

    public Store() {
        groups.put(1, "免费用户");
        groups.put(2, "普通会员");
        groups.put(3, "VIP会员");
        tags.add(new String[]{"1", "推荐", "0", ""});
        tags.add(new String[]{"2", "亚洲", "0", ""});
        tags.add(new String[]{"3", "欧美", "1", "欧美线路维护中，可能不稳定"});
        addLine("香港 01", "1,2", 1);
        addLine("日本 01", "1,2", 2);
        addLine("新加坡 01", "2", 3);
        addLine("美国 01", "1,3", 4);
        addLine("德国 01", "3", 5);
        products.put(1, "香港专线");
        products.put(2, "日本专线");
        plans.add(new Object[]{101, "月卡", 30, "15.00"});
        plans.add(new Object[]{102, "季卡", 90, "40.00"});
        plans.add(new Object[]{103, "年卡", 365, "138.00"});
        payTypes.put(1, "支付宝");
        payTypes.put(2, "微信支付");
    }

    public synchronized Line addLine(String name, String tags, int area) {
        Line l = new Line();
        l.id = lines.size() + 1;
        l.name = name;
        l.tags = tags;
        l.area = area;
        l.host = "node" + l.id + ".invalid";
        l.port = 8388;
        l.password = randomText(12);
        l.intro = name;
        l.load = 10 + random.nextInt(80);
        lines.add(l);
        return l;
    }

    public synchronized String randomText(int n) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }

    public synchronized User newUser(String userName, String password, int inviterId) {
        User u = new User();
        u.id = ++nextId;
        u.userName = userName != null ? userName : "u" + u.id;
        u.password = password != null ? password : randomText(8).toLowerCase(Locale.ROOT);
        do {
            u.invitationCode = randomText(6);
        } while (byInvitationCode(u.invitationCode) != null);
        u.expireAt = System.currentTimeMillis() + trialSeconds * 1000;
        u.registerTime = format(System.currentTimeMillis());
        users.put(u.id, u);
        User inviter = users.get(inviterId);
        if (inviter != null && inviter != u) u.inviterId = inviterId;
        addMessage(u.id, "欢迎使用", "<p>感谢您的使用，祝您使用愉快。</p>");
        return u;
    }

    /** a message for one user (also a test hook) */
    public synchronized Message addMessage(int userId, String title, String content) {
        Message m = new Message();
        m.id = ++nextId;
        m.userId = userId;
        m.title = title;
        m.content = content;
        m.publishTime = System.currentTimeMillis() / 1000;
        messages.add(m);
        return m;
    }

    public synchronized User byDevice(String devid) {
        for (User u : users.values()) if (devid != null && devid.equals(u.devid)) return u;
        return null;
    }

    /** user name, mail or mobile */
    public synchronized User byLogin(String name) {
        if (name == null || name.isEmpty()) return null;
        for (User u : users.values())
            if (name.equals(u.userName) || name.equalsIgnoreCase(String.valueOf(u.email)) || name.equals(u.mobile)) return u;
        return null;
    }

    public synchronized User byInvitationCode(String code) {
        for (User u : users.values()) if (code != null && code.equalsIgnoreCase(u.invitationCode)) return u;
        return null;
    }

    public synchronized Token issueToken(User u) {
        Token t = new Token();
        t.user = u;
        t.accessToken = randomText(32);
        t.refreshToken = randomText(32);
        t.expiresAt = System.currentTimeMillis() + tokenTtlMillis;
        tokens.put(t.accessToken, t);
        return t;
    }

    /** the newest token of a user (for answers that carry the tokens again) */
    public synchronized Token lastToken(User u) {
        Token last = null;
        for (Token t : tokens.values()) if (t.user == u) last = t;
        return last;
    }

    /** refresh: a known refresh token gives a new pair and drops the old one; else null */
    public synchronized Token refresh(String refreshToken) {
        for (Token t : new ArrayList<>(tokens.values())) {
            if (t.refreshToken.equals(refreshToken)) {
                tokens.remove(t.accessToken);
                return issueToken(t.user);
            }
        }
        return null;
    }

    /** test hook: every access token of the user is expired (the app refreshes once) */
    public synchronized void expireTokens(User u) {
        for (Token t : tokens.values()) if (t.user == u) t.expiresAt = 0;
    }

    /** test hook: the user's tokens are gone (the app gets 401 and logs out) */
    public synchronized void revokeTokens(User u) {
        tokens.values().removeIf(t -> t.user == u);
    }

    /** remaining seconds */
    public synchronized long exptimes(User u) {
        return Math.max(0, (u.expireAt - System.currentTimeMillis()) / 1000);
    }

    /** test hook (and reward time): adds seconds to the account */
    public synchronized void addPaidTime(User u, long seconds) {
        u.expireAt = Math.max(u.expireAt, System.currentTimeMillis()) + seconds * 1000;
    }

    public synchronized Order newOrder(User u, String kind, String title, String money, long seconds) {
        Order o = new Order();
        do {
            o.orderID = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + (1000 + random.nextInt(9000));
        } while (orders.containsKey(o.orderID));
        o.userId = u.id;
        o.kind = kind;
        o.title = title;
        o.money = money;
        o.seconds = seconds;
        o.addtime = System.currentTimeMillis() / 1000;
        orders.put(o.orderID, o);
        return o;
    }

    /** a random 6-digit code written to the outbox; returns the verify record */
    public synchronized Verify sendCode(String address, String purpose) {
        Verify v = new Verify();
        v.code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        v.authcode = randomText(16);
        v.sentAt = System.currentTimeMillis();
        verifies.put(purpose + ":" + address.toLowerCase(Locale.ROOT), v);
        outbox.put(address, v.code);
        return v;
    }

    /** true and used up when the code is the latest one sent for that purpose and not stale */
    public synchronized boolean checkCode(String address, String purpose, String code, String authcode) {
        if (address == null) return false;
        String key = purpose + ":" + address.toLowerCase(Locale.ROOT);
        Verify v = verifies.get(key);
        if (v == null || !v.code.equals(code) || System.currentTimeMillis() - v.sentAt > codeTtlMillis) return false;
        if (authcode != null && !authcode.isEmpty() && !authcode.equals(v.authcode)) return false;
        verifies.remove(key);
        return true;
    }

    public synchronized String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(millis));
    }

    public synchronized String overTime(User u) {
        return u.expireAt <= System.currentTimeMillis() ? "已到期" : format(u.expireAt);
    }
}
