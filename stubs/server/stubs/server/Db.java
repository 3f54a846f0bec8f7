// Small working replacement of the app's backend server, for the tests and the start command:
// its in-memory state, seeded from data.json (stores, goods, home content, coupons, cards, ...).
package stubs.server;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Db {

    // ---- seed shapes (data.json) ----
    static final class Seed {
        AppVersion app_version;
        String kefu_url, share_url;
        Map<String, String> images, pages;
        List<Area> areas;
        List<Store> stores;
        List<Gc> classes;
        List<Goods> goods;
        List<SeedComment> comments;
        Map<String, Home> home;
        List<Slot> flash_sales;
        List<Tpl> voucher_templates;
        List<Card> cards;
        List<Pc> package_cards;
        List<Pp> pooling;
        List<Point> delivery_points;
        List<Reason> refund_reasons;
        List<SeedMember> members;
    }

    static final class AppVersion { long versionCode; String versionName; int is_force; String content, url; }
    static final class Area { long id; String name; List<Area> subs; }
    static final class Store {
        long store_id; String store_name, type, address, phone, area, open, close;
        double lat, lng, radius_km; int freight; double free_freight; int slot_minutes;
    }
    static final class Gc { long gc_id; String gc_name; long parent; }
    static final class Goods {
        long goods_id, commonid, store_id, gc_id; String name, spec_name, spec, image, jingle;
        double price, yprice; int storage, salenum, give; int shares;
    }
    static final class SeedComment { long goods_id; String member, content; int score; List<String> images; int days_ago; }
    static final class Home {
        List<Map<String, Object>> slider, navigation, banner_ad, promotion;
        List<Rec> recommend_goods;
    }
    static final class Rec { String image; List<Long> goods; }
    static final class Slot { long xianshi_id, store_id; String name, start, end; List<FlashGoods> goods; }
    static final class FlashGoods { long xianshi_goods_id, goods_id; double price; int total, sold; }
    static final class Tpl {
        long id, store_id; String title, desc; int type, total, eachlimit, days, giveout; double price, discount, limit;
        long start, end;
    }
    static final class Card { long card_id, member_id, balance; String cardno, phone; int facevalue; double left; }
    static final class Pc { long pc_id, store_id; String pc_name; int pc_type, price, day_limit, days; long add; List<PcProduct> products; }
    static final class PcProduct { long pcp_id, goods_id; int num; double price; }
    static final class Pp {
        long pp_id, goods_id, store_id; String pp_name, intro, image; double pp_price; int pp_limit, autoclose_minute, days;
        long start, end; int views;
    }
    static final class Point { long dlyp_id; String name, address; double lat, lng; }
    static final class Reason { long reason_id; String reason_info; int sort; }
    static final class SeedMember {
        long member_id; String name, phone, password; double balance; int points; Address address; List<SeedLog> money_logs, point_logs;
    }
    /** A past balance change (type 3 top-up, 1 spending; amount in yuan) or points gain, days_ago days back. */
    static final class SeedLog { int type, points, days_ago; double amount; String desc; }

    // ---- runtime state ----
    static final class Member {
        long id; String name, phone, password, openid, avatar; long balance; int points;
        Invoice invoice; long created;
    }
    static final class Session { String key; long memberId, expires; boolean temp; String bindPhone; long pwdVerifiedUntil; }
    static final class Sms { String phone, code; int type; long expires; }
    static final class Address {
        long address_id, member_id, city_id, area_id; int is_default;
        String true_name, mob_phone, area_info, address, landmark, tag, map_lat, map_lng;
    }
    static final class Invoice { long inv_id, member_id; int inv_state = 1; String inv_title, inv_content, inv_code, inv_title_select; }
    static final class CartLine { long id, memberId, goodsId; int num; }
    static final class Voucher { long id, tplId, memberId, start, end, orderId; int state; }
    static final class Checkout { String hash; long memberId, addressId, created; String cartId; boolean pooling; }
    static final class OrderGoods { long goodsId, xianshiGoodsId; String name, spec, image; long price; int num; }
    static final class Order {
        long id, memberId, storeId, addTime, payTime, readyTime, shipTime, finishTime, voucherId, dlypId, poolId, ppId, cardId, mpcId;
        String sn, paySn, paymentName = "", reciverName = "", reciverPhone = "", reciverAddr = "", chainCode, receiveTimeDay = "",
                invoice = "", message = "";
        int state, orderType = 1, evaluationState; boolean give;
        long goodsAmount, shipping, voucherPrice, amount, pdPaid, cardPaid;
        List<OrderGoods> goods = new ArrayList<>();
    }
    static final class Pool { long id, ppId, leaderId, created, fullTime; int state; }
    static final class Refund {
        long id, orderId, memberId, reasonId, amount, addTime; int state = 1; String reasonInfo, message;
        List<Long> goodsIds = new ArrayList<>(); List<String> pics = new ArrayList<>();
    }
    static final class Comment { long goodsId, commonId, time; String name, avatar, content; int score; List<String> images = new ArrayList<>(); }
    static final class Payment { String paySn, kind, code; long memberId, amount, cardId, refId; boolean pdPay, paid; }
    static final class Mpc { long id, memberId, pcId, start, end, add; List<MpcProduct> products = new ArrayList<>(); }
    static final class MpcProduct { long id, pcpId, goodsId, add; int num, left; long price; }
    static final class MoneyLog { long id, memberId, time, amount; int type; String desc; }
    static final class PointLog { long id, memberId, time; int points; String stage; }
    static final class Upload { String name, type, url; byte[] data; }

    final Seed seed;
    final Map<String, Session> sessions = new HashMap<>();
    final List<Member> members = new ArrayList<>();
    final List<Sms> sms = new ArrayList<>();
    final List<Address> addresses = new ArrayList<>();
    final List<CartLine> cart = new ArrayList<>();
    final List<Voucher> vouchers = new ArrayList<>();
    final Map<String, Checkout> checkouts = new HashMap<>();
    final List<Order> orders = new ArrayList<>();
    final List<Pool> pools = new ArrayList<>();
    final List<Refund> refunds = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, Payment> payments = new LinkedHashMap<>();
    final List<Mpc> mpcs = new ArrayList<>();
    final List<MoneyLog> moneyLogs = new ArrayList<>();
    final List<PointLog> pointLogs = new ArrayList<>();
    final Map<String, Upload> uploads = new HashMap<>();
    final List<Map<String, String>> feedbacks = new ArrayList<>(), settled = new ArrayList<>(), reminders = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    long nextId = 1000;
    long tokenSeconds = 30L * 24 * 3600;
    long dispatchSeconds = 120;

    Db(Seed seed) {
        this.seed = seed;
        long now = now();
        for (Tpl t : seed.voucher_templates) {
            t.start = now;
            t.end = now + t.days * 86400L;
        }
        for (Pp p : seed.pooling) {
            p.start = now;
            p.end = now + p.days * 86400L;
        }
        for (Pc p : seed.package_cards) p.add = now;
        for (Card c : seed.cards) c.balance = c.member_id == 0 ? c.facevalue * 100L : cents(c.left);
        for (SeedMember s : seed.members) {
            Member m = new Member();
            m.id = s.member_id;
            m.name = s.name;
            m.phone = s.phone;
            m.password = s.password;
            m.balance = cents(s.balance);
            m.points = s.points;
            m.created = now;
            members.add(m);
            nextId = Math.max(nextId, m.id + 1);
            if (s.money_logs != null) {
                for (SeedLog x : s.money_logs) {
                    moneyLog(m, x.type, cents(x.amount), x.desc);
                    moneyLogs.get(moneyLogs.size() - 1).time = now - x.days_ago * 86400L;
                }
            }
            if (s.point_logs != null) {
                for (SeedLog x : s.point_logs) {
                    m.points -= x.points;
                    addPoints(m, x.points, x.desc);
                    pointLogs.get(pointLogs.size() - 1).time = now - x.days_ago * 86400L;
                }
            }
            if (s.address != null) {
                s.address.address_id = id();
                s.address.member_id = m.id;
                s.address.is_default = 1;
                addresses.add(s.address);
            }
        }
        for (SeedComment sc : seed.comments) {
            Goods g = goods(sc.goods_id);
            Comment c = new Comment();
            c.goodsId = g.goods_id;
            c.commonId = g.commonid;
            c.name = mask(sc.member);
            c.avatar = image("avatar.png");
            c.content = sc.content;
            c.score = sc.score;
            c.time = now - sc.days_ago * 86400L;
            for (String img : sc.images) c.images.add(image(img));
            comments.add(c);
        }
    }

    // ---- helpers ----
    long id() { return nextId++; }

    static long now() { return System.currentTimeMillis() / 1000; }

    static long cents(double yuan) { return Math.round(yuan * 100); }

    static double yuan(long cents) { return cents / 100.0; }

    /** A number as text without a trailing ".0" (9.0 gives "9", 8.5 gives "8.5"). */
    static String num(double d) { return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d); }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    static String time(long seconds) { return seconds == 0 ? "" : TIME.format(Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault())); }

    static LocalDate day(long seconds) { return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate(); }

    String digits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(random.nextInt(10));
        return b.toString();
    }

    String paySn() { return String.valueOf(System.currentTimeMillis()) + digits(4); }

    static String image(String name) { return MockServer.BASE + "data/upload/shop/" + name; }

    /** Comma list of seed image names to a comma list of URLs. */
    static String images(String names) {
        StringBuilder b = new StringBuilder();
        for (String n : names.split(",")) b.append(b.length() > 0 ? "," : "").append(image(n.trim()));
        return b.toString();
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    static String mask(String phone) {
        return phone == null || phone.length() < 11 ? phone : phone.substring(0, 3) + "****" + phone.substring(7);
    }

    // ---- lookups ----
    Member member(long id) {
        for (Member m : members) if (m.id == id) return m;
        return null;
    }

    Member memberByPhone(String phone) {
        for (Member m : members) if (phone.equals(m.phone)) return m;
        return null;
    }

    Store store(long id) {
        for (Store s : seed.stores) if (s.store_id == id) return s;
        return null;
    }

    Goods goods(long id) {
        for (Goods g : seed.goods) if (g.goods_id == id) return g;
        return null;
    }

    Address address(Member m, long id) {
        for (Address a : addresses) if (a.member_id == m.id && a.address_id == id) return a;
        return null;
    }

    Address defaultAddress(Member m) {
        Address first = null;
        for (Address a : addresses) {
            if (a.member_id != m.id) continue;
            if (a.is_default == 1) return a;
            if (first == null) first = a;
        }
        return first;
    }

    Order order(Member m, long id) {
        for (Order o : orders) if (o.id == id && o.memberId == m.id) return o;
        return null;
    }

    Pp pp(long id) {
        for (Pp p : seed.pooling) if (p.pp_id == id) return p;
        return null;
    }

    Pool pool(long id) {
        for (Pool p : pools) if (p.id == id) return p;
        return null;
    }

    Tpl tpl(long id) {
        for (Tpl t : seed.voucher_templates) if (t.id == id) return t;
        return null;
    }

    Card card(String cardno) {
        for (Card c : seed.cards) if (c.cardno.equals(cardno)) return c;
        return null;
    }

    Card card(long id) {
        for (Card c : seed.cards) if (c.card_id == id) return c;
        return null;
    }

    /** Gives an order's balance and card payments back to where they came from. */
    void payBack(Order o, String why) {
        Member m = member(o.memberId);
        if (o.pdPaid > 0) {
            m.balance += o.pdPaid;
            moneyLog(m, 3, o.pdPaid, why + o.sn);
        }
        if (o.cardPaid > 0) card(o.cardId).balance += o.cardPaid;
    }

    Pc pc(long id) {
        for (Pc p : seed.package_cards) if (p.pc_id == id) return p;
        return null;
    }

    Point point(long id) {
        for (Point p : seed.delivery_points) if (p.dlyp_id == id) return p;
        return null;
    }

    /** The flash-sale slot of a store that runs now, with its line for the goods, or null. */
    FlashGoods flashLine(Goods g) {
        long now = now();
        for (Slot s : seed.flash_sales) {
            if (s.store_id != g.store_id || !(slotStart(s, day(now)) <= now && now < slotEnd(s, day(now)))) continue;
            for (FlashGoods f : s.goods) if (f.goods_id == g.goods_id && f.sold < f.total) return f;
        }
        return null;
    }

    /** Price now in cents: the flash-sale price while a slot runs, else the goods price. */
    long price(Goods g) {
        FlashGoods f = flashLine(g);
        return f != null ? cents(f.price) : cents(g.price);
    }

    static long slotStart(Slot s, LocalDate d) { return at(d, s.start); }

    static long slotEnd(Slot s, LocalDate d) { return at(d, s.end); }

    static long at(LocalDate d, String hhmm) {
        String[] p = hhmm.split(":");
        return d.atTime(Integer.parseInt(p[0]), Integer.parseInt(p[1])).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    int cartCount(Member m, long goodsId) {
        int n = 0;
        for (CartLine c : cart) if (c.memberId == m.id && (goodsId == 0 || c.goodsId == goodsId)) n += c.num;
        return n;
    }

    void moneyLog(Member m, int type, long amount, String desc) {
        MoneyLog l = new MoneyLog();
        l.id = id();
        l.memberId = m.id;
        l.time = now();
        l.type = type;
        l.amount = amount;
        l.desc = desc;
        moneyLogs.add(l);
    }

    void addPoints(Member m, int points, String stage) {
        if (points <= 0) return;
        m.points += points;
        PointLog l = new PointLog();
        l.id = id();
        l.memberId = m.id;
        l.time = now();
        l.points = points;
        l.stage = stage;
        pointLogs.add(l);
    }

    int paidBuyers(Pool p) {
        int n = 0;
        for (Order o : orders) if (o.poolId == p.id && o.state >= 20) n++;
        return n;
    }

    /** Gives back the stock and the coupon an order held. */
    void release(Order o) {
        for (OrderGoods og : o.goods) {
            Goods g = goods(og.goodsId);
            if (g != null) g.storage += og.num;
            if (og.xianshiGoodsId > 0) {
                for (Slot s : seed.flash_sales) for (FlashGoods f : s.goods) if (f.xianshi_goods_id == og.xianshiGoodsId) f.sold -= og.num;
            }
        }
        for (Voucher v : vouchers) if (v.id == o.voucherId && v.state == 2) v.state = 1;
    }

    /** Lets time act: the store ships ready orders after dispatchSeconds, and groups past their time fail. */
    void tick() {
        long now = now();
        for (Pool p : pools) {
            Pp pp = pp(p.ppId);
            if (p.state != 0 || now < p.created + pp.autoclose_minute * 60L) continue;
            p.state = 2;
            for (Order o : orders) {
                if (o.poolId != p.id || o.state == 0) continue;
                if (o.state >= 20) payBack(o, "拼团未成功退款 ");
                o.state = 0;
                release(o);
            }
        }
        for (Order o : orders) {
            if (o.state == 20 && o.readyTime > 0 && now - o.readyTime >= dispatchSeconds) {
                o.state = o.orderType == 3 ? 35 : 30;
                o.shipTime = now;
            }
        }
    }
}
