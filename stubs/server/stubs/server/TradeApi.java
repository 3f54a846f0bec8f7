// Small working replacement of the app's backend server, for the tests and the start command:
// cart, checkout (steps 1 and 2, group buy, gifts), payment (balance, shopping card; WeChat and
// Alipay stay unpaid until the gateway's notice), invoices, orders, refunds, evaluations, image
// uploads, balance recharge and package cards.
package stubs.server;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stubs.server.MockServer.Fail;
import static stubs.server.MockServer.MEMBER;
import static stubs.server.MockServer.PUBLIC;
import static stubs.server.MockServer.Req;
import static stubs.server.MockServer.o;
import static stubs.server.MockServer.page;

final class TradeApi {

    private final MockServer s;
    private final Db db;

    TradeApi(MockServer s) {
        this.s = s;
        this.db = s.db;
    }

    void register() {
        s.route("member_cart/cart_add", MEMBER, this::cartAdd);
        s.route("member_cart/cart_count", MEMBER, r -> o("cart_count", count(r)));
        s.route("member_cart/cart_list", MEMBER, this::cartList);
        s.route("member_cart/cart_edit_quantity", MEMBER, this::cartEdit);
        s.route("member_cart/cart_multidel", MEMBER, this::cartDelete);
        s.route("member_cart/cart_batchadd", MEMBER, this::cartBatchAdd);
        s.route("member_buy/buy_step1", MEMBER, r -> step1(r, false));
        s.route("pooling_buy/buy_step1", MEMBER, r -> step1(r, true));
        s.route("member_buy/buy_step2", MEMBER, r -> r.i("ifcart") == 0 ? giftStep2(r) : step2(r, false));
        s.route("pooling_buy/buy_step2", MEMBER, r -> step2(r, true));
        s.route("member_buy/pay", MEMBER, this::payInfo);
        s.route("member_payment/pay_new", MEMBER, this::payNew);
        s.route("member_invoice/invoice_user", MEMBER, this::invoice);
        s.route("member_invoice/invoice_add", MEMBER, this::invoiceAdd);
        s.route("member_order/order_list", MEMBER, r -> orderList(r, false));
        s.route("member_order/pooling_order_list", MEMBER, r -> orderList(r, true));
        s.route("member_order/order_info", MEMBER, r -> detail(mine(r)));
        s.route("member_order/order_cancel", MEMBER, this::cancel);
        s.route("member_order/order_receive", MEMBER, this::receive);
        s.route("member_refund/get_refund_list", MEMBER, r -> refundList(r, false));
        s.route("member_refund/get_pooling_refund_list", MEMBER, r -> refundList(r, true));
        s.route("member_refund/get_refund_info", MEMBER, this::refundInfo);
        s.route("member_refund/cancel", MEMBER, this::refundCancel);
        s.route("member_refund/refund_all_form", MEMBER, this::refundForm);
        s.route("member_refund/refund_post", MEMBER, this::refundPost);
        s.route("member_refund/upload_pic", MEMBER, r -> MemberApi.upload(db, r, "refund_pic", "refund"));
        s.route("sns_album/file_upload", MEMBER, r -> MemberApi.upload(db, r, "file", "comment"));
        s.route("member_evaluate/save", MEMBER, this::evaluate);
        s.route("member_payment/pd_order", MEMBER, this::rechargePay);
        s.route("package_card/card_list", PUBLIC, this::pcList);
        s.route("package_card/product_list", PUBLIC, this::pcDetail);
        s.route("package_card/recharge_add", MEMBER, this::pcBuy);
        s.route("member_payment/package_card", MEMBER, this::pcPay);
        s.route("member_package_card/card_list", MEMBER, this::mpcList);
        s.route("member_package_card/product_list", MEMBER, this::mpcDetail);
        s.route("member_package_card/pay", MEMBER, this::mpcRedeem);
    }

    // ---- cart ----

    private List<Long> storeFilter(Req r) {
        List<Long> ids = new ArrayList<>();
        for (String k : new String[]{"just_store_id", "two_hours_store_id"}) if (r.l(k) > 0) ids.add(r.l(k));
        return ids;
    }

    private int count(Req r) {
        List<Long> stores = storeFilter(r);
        int n = 0;
        for (Db.CartLine c : db.cart) {
            if (c.memberId == r.member.id && (stores.isEmpty() || stores.contains(db.goods(c.goodsId).store_id))) n += c.num;
        }
        return n;
    }

    private Db.Goods onSale(long goodsId) {
        Db.Goods g = db.goods(goodsId);
        if (g == null) throw new Fail("商品不存在或已下架");
        if (g.storage <= 0) throw new Fail(g.name + "已售罄");
        return g;
    }

    private Db.CartLine line(Db.Member m, long goodsId) {
        for (Db.CartLine c : db.cart) if (c.memberId == m.id && c.goodsId == goodsId) return c;
        return null;
    }

    private void addToCart(Db.Member m, Db.Goods g, int num) {
        Db.CartLine c = line(m, g.goods_id);
        if (num < 1) throw new Fail("请选择购买数量");
        if ((c == null ? 0 : c.num) + num > g.storage) throw new Fail(g.name + "库存不足");
        if (c == null) {
            c = new Db.CartLine();
            c.id = db.id();
            c.memberId = m.id;
            c.goodsId = g.goods_id;
            db.cart.add(c);
        }
        c.num += num;
    }

    private Object cartAdd(Req r) {
        addToCart(r.member, onSale(r.l("goods_id")), r.i("quantity"));
        r.msg = "已加入购物车";
        return null;
    }

    Map<String, Object> cartGood(long cartId, Db.Goods g, int num, long price) {
        return o("cart_id", cartId, "goods_id", g.goods_id, "goods_name", g.name, "goods_spec", g.spec, "goods_price", Db.yuan(price),
                "goods_yprice", g.yprice, "goods_num", num, "goods_storage", g.storage, "goods_total", Db.yuan(price * num),
                "goods_image_url", Db.images(g.image));
    }

    static boolean inScope(Db.Store st, Db.Address a) {
        if (a == null || a.map_lat == null || a.map_lat.isEmpty() || a.map_lng == null || a.map_lng.isEmpty()) return true;
        return Db.km(Double.parseDouble(a.map_lat), Double.parseDouble(a.map_lng), st.lat, st.lng) <= st.radius_km;
    }

    static int freight(Db.Store st, long goodsTotal) {
        return goodsTotal >= Db.cents(st.free_freight) ? 0 : st.freight;
    }

    private Object cartList(Req r) {
        List<Long> stores = storeFilter(r);
        Db.Address a = db.defaultAddress(r.member);
        List<Object> list = new ArrayList<>();
        long sum = 0;
        int all = 0;
        for (Db.Store st : db.seed.stores) {
            if (!stores.isEmpty() && !stores.contains(st.store_id)) continue;
            List<Object> goods = new ArrayList<>();
            long total = 0;
            int num = 0;
            for (Db.CartLine c : db.cart) {
                Db.Goods g = db.goods(c.goodsId);
                if (c.memberId != r.member.id || g.store_id != st.store_id) continue;
                long price = db.price(g);
                goods.add(cartGood(c.id, g, c.num, price));
                total += price * c.num;
                num += c.num;
            }
            if (goods.isEmpty()) continue;
            sum += total;
            all += num;
            list.add(o("store_id", st.store_id, "store_name", st.store_name, "dist_scope", inScope(st, a), "freight", freight(st, total),
                    "free_freight", "满" + (int) st.free_freight + "元免运费", "goods_num", num, "goods", goods));
        }
        return o("cart_list", list, "cart_count", all, "sum", Db.yuan(sum), "address_info", a == null ? null : MemberApi.address(a));
    }

    private Db.CartLine mineLine(Req r, long id) {
        for (Db.CartLine c : db.cart) if (c.id == id && c.memberId == r.member.id) return c;
        throw new Fail("购物车商品不存在");
    }

    private Object cartEdit(Req r) {
        Db.CartLine c = mineLine(r, r.l("cart_id"));
        int num = r.i("quantity");
        Db.Goods g = db.goods(c.goodsId);
        if (num < 1) throw new Fail("购买数量不能小于1");
        if (num > g.storage) throw new Fail(g.name + "库存不足");
        c.num = num;
        return o("quantity", num, "goods_price", Db.yuan(db.price(g)), "total_price", Db.yuan(db.price(g) * num));
    }

    private Object cartDelete(Req r) {
        List<Db.CartLine> gone = new ArrayList<>();
        for (String id : r.need("cart_ids", "请选择商品").split(",")) {
            if (!id.trim().isEmpty()) gone.add(mineLine(r, Long.parseLong(id.trim())));
        }
        db.cart.removeAll(gone);
        r.msg = "删除成功";
        return null;
    }

    private Object cartBatchAdd(Req r) {
        int added = 0;
        List<String> out = new ArrayList<>();
        for (String item : r.need("cartlist", "请选择商品").split("\\|")) {
            String[] p = item.split(",");
            Db.Goods g = db.goods(Long.parseLong(p[0].trim()));
            int num = p.length > 1 ? Integer.parseInt(p[1].trim()) : 1;
            Db.CartLine c = g == null ? null : line(r.member, g.goods_id);
            int room = g == null ? 0 : Math.min(num, g.storage - (c == null ? 0 : c.num));
            if (room <= 0) {
                out.add(g == null ? p[0] : g.name);
                continue;
            }
            addToCart(r.member, g, room);
            added++;
        }
        if (added == 0) throw new Fail("商品已售罄");
        r.msg = out.isEmpty() ? "已加入购物车" : "已加入购物车，" + String.join("、", out) + "库存不足";
        return null;
    }

    // ---- checkout ----

    /** One line to buy: the goods, how many, at what price, from which cart line or flash sale. */
    static final class Item {
        Db.Goods g;
        int num;
        long price, cartId;
        Db.FlashGoods flash;
    }

    private List<Item> cartItems(Req r, String cartIds) {
        List<Item> items = new ArrayList<>();
        for (String part : cartIds.split(",")) {
            if (part.trim().isEmpty()) continue;
            String[] p = part.trim().split("\\|");
            Db.CartLine c = mineLine(r, Long.parseLong(p[0]));
            Item it = new Item();
            it.g = db.goods(c.goodsId);
            it.num = p.length > 1 ? Integer.parseInt(p[1]) : c.num;
            it.cartId = c.id;
            items.add(it);
        }
        if (items.isEmpty()) throw new Fail("请选择商品");
        return priced(items);
    }

    private List<Item> priced(List<Item> items) {
        for (Item it : items) {
            if (it.num < 1) throw new Fail("购买数量不能小于1");
            if (it.num > it.g.storage) throw new Fail(it.g.name + "库存不足");
            if (it.g.store_id != items.get(0).g.store_id) throw new Fail("请按门店分别结算");
            if (it.price == 0) {
                it.flash = db.flashLine(it.g);
                it.price = it.flash != null && it.flash.sold + it.num <= it.flash.total ? Db.cents(it.flash.price) : Db.cents(it.g.price);
                if (it.flash != null && it.price == Db.cents(it.g.price)) it.flash = null;
            }
        }
        return items;
    }

    /** The group-buy line of cart_id "pp_id|kaiTuanId|1", and the group to join (null opens one). */
    private Object[] poolingItem(Req r) {
        String[] p = r.need("cart_id", "参数错误：cart_id").split("\\|");
        Db.Pp pp = db.pp(Long.parseLong(p[0]));
        long now = Db.now();
        if (pp == null || now < pp.start || now > pp.end) throw new Fail("拼团活动已结束");
        Db.Pool pool = null;
        long join = p.length > 1 ? Long.parseLong(p[1]) : 0;
        if (join > 0) {
            pool = db.pool(join);
            if (pool == null || pool.ppId != pp.pp_id || pool.state != 0 || db.paidBuyers(pool) >= pp.pp_limit) throw new Fail("该团已满或已结束");
            if (inPool(db, pool, r.member)) throw new Fail("您已参加该团");
        }
        Item it = new Item();
        it.g = db.goods(pp.goods_id);
        it.num = 1;
        it.price = Db.cents(pp.pp_price);
        List<Item> items = new ArrayList<>();
        items.add(it);
        return new Object[]{pp, pool, priced(items)};
    }

    static boolean inPool(Db db, Db.Pool p, Db.Member m) {
        if (m == null) return false;
        for (Db.Order o : db.orders) if (o.poolId == p.id && o.memberId == m.id && o.state != 0) return true;
        return false;
    }

    private Db.Address addressOf(Req r) {
        long id = r.l("address_id");
        if (id <= 0) return db.defaultAddress(r.member);
        Db.Address a = db.address(r.member, id);
        if (a == null) throw new Fail("收货地址不存在");
        return a;
    }

    private static long total(List<Item> items) {
        long t = 0;
        for (Item it : items) t += it.price * it.num;
        return t;
    }

    /** Saving of a coupon on a goods total, or -1 when it can't be used there. */
    long saving(Db.Voucher v, Db.Member m, long storeId, long goodsTotal) {
        Db.Tpl t = db.tpl(v.tplId);
        if (v.memberId != m.id || v.state != 1 || v.end < Db.now() || t.store_id != storeId || goodsTotal < Db.cents(t.limit)) return -1;
        return t.type == 1 ? Math.min(Db.cents(t.price), goodsTotal) : goodsTotal - Math.round(goodsTotal * t.discount / 10);
    }

    private Map<String, Object> timeDay(Db.Store st, LocalDate day, long now) {
        List<Object> slots = new ArrayList<>();
        LocalTime t = LocalTime.parse(st.open), close = LocalTime.parse(st.close);
        while (!t.plusMinutes(st.slot_minutes).isAfter(close)) {
            long start = day.atTime(t).atZone(java.time.ZoneId.systemDefault()).toEpochSecond();
            if (start >= now + 1800) slots.add(o("time", t + "-" + t.plusMinutes(st.slot_minutes)));
            t = t.plusMinutes(st.slot_minutes);
        }
        return o("date", Db.DAY.format(day), "timeList", slots);
    }

    @SuppressWarnings("unchecked")
    private Object step1(Req r, boolean pooling) {
        Db.Pp pp = null;
        List<Item> items;
        if (pooling) {
            Object[] x = poolingItem(r);
            pp = (Db.Pp) x[0];
            items = (List<Item>) x[2];
        } else {
            items = cartItems(r, r.need("cart_id", "请选择商品"));
        }
        Db.Address a = addressOf(r);
        Db.Store st = db.store(items.get(0).g.store_id);
        long goodsTotal = total(items);
        int freight = freight(st, goodsTotal);
        List<Object> goods = new ArrayList<>(), usable = new ArrayList<>();
        for (Item it : items) goods.add(cartGood(it.cartId, it.g, it.num, it.price));
        Db.Voucher best = null;
        long bestSaving = 0;
        for (Db.Voucher v : db.vouchers) {
            long save = pooling ? -1 : saving(v, r.member, st.store_id, goodsTotal);
            if (save < 0) continue;
            usable.add(MemberApi.voucher(db, v));
            if (save > bestSaving) {
                best = v;
                bestSaving = save;
            }
        }
        int num = 0;
        for (Item it : items) num += it.num;
        Db.Checkout c = new Db.Checkout();
        c.hash = Long.toHexString(db.random.nextLong());
        c.memberId = r.member.id;
        c.cartId = r.s("cart_id");
        c.pooling = pooling;
        c.created = Db.now();
        db.checkouts.put(c.hash, c);
        long now = Db.now();
        Map<String, Object> store = o("store_name", st.store_name, "goods_list", goods, "freight", freight,
                "store_goods_total", Db.yuan(goodsTotal), "store_goods_num", num, "store_voucher_list", usable,
                "store_voucher_info", best == null ? null : MemberApi.voucher(db, best), "store_mansong_rule_list", "",
                "offpay_hash", c.hash + "o", "allow_offpay_batch", "");
        List<Object> stores = new ArrayList<>();
        stores.add(store);
        Map<String, Object> out = o("store_cart_list", stores, "address_info", a == null ? null : MemberApi.address(a),
                "vat_hash", c.hash, "address_api", o("offpay_hash", c.hash + "o", "offpay_hash_batch", c.hash + "b"),
                "freight_hash", c.hash + "f", "ifshow_offpay", false, "order_amount", Db.yuan(goodsTotal + freight * 100L - bestSaving),
                "goods_give", "0", "delivery_time_hide", 0,
                "receive_time_days", o("today", timeDay(st, Db.day(now), now), "tomorrow", timeDay(st, Db.day(now).plusDays(1), now)));
        if (pp != null) {
            out.put("shareUrl", MockServer.BASE + "wap/pooling.html?pp_id=" + pp.pp_id);
            out.put("shareTitle", pp.pp_name);
            out.put("shareDescription", pp.intro);
        }
        return out;
    }

    private Db.Order newOrder(Req r, Db.Store st, List<Item> items, String paySn) {
        Db.Order o = new Db.Order();
        o.id = db.id();
        o.sn = "2" + paySn.substring(Math.max(0, paySn.length() - 12)) + o.id;
        o.paySn = paySn;
        o.memberId = r.member.id;
        o.storeId = st.store_id;
        o.addTime = Db.now();
        o.state = 10;
        for (Item it : items) {
            Db.OrderGoods og = new Db.OrderGoods();
            og.goodsId = it.g.goods_id;
            og.name = it.g.name;
            og.spec = it.g.spec;
            og.image = Db.image(it.g.image.split(",")[0]);
            og.price = it.price;
            og.num = it.num;
            if (it.flash != null) {
                og.xianshiGoodsId = it.flash.xianshi_goods_id;
                it.flash.sold += it.num;
            }
            it.g.storage -= it.num;
            it.g.salenum += it.num;
            o.goods.add(og);
        }
        o.goodsAmount = total(items);
        db.orders.add(o);
        return o;
    }

    @SuppressWarnings("unchecked")
    private Object step2(Req r, boolean pooling) {
        Db.Checkout c = db.checkouts.get(r.s("vat_hash"));
        if (c == null || c.memberId != r.member.id || c.pooling != pooling || !r.s("offpay_hash").equals(c.hash + "o")
                || (!r.s("cart_id").isEmpty() && !r.s("cart_id").equals(c.cartId))) {
            throw new Fail("订单信息已过期，请重新结算");
        }
        r.p.put("cart_id", c.cartId);
        Db.Pp pp = null;
        Db.Pool pool = null;
        List<Item> items;
        if (pooling) {
            Object[] x = poolingItem(r);
            pp = (Db.Pp) x[0];
            pool = (Db.Pool) x[1];
            items = (List<Item>) x[2];
        } else {
            items = cartItems(r, c.cartId);
        }
        Db.Store st = db.store(items.get(0).g.store_id);
        long goodsTotal = total(items);
        Db.Point point = r.l("dlyp_id") > 0 ? db.point(r.l("dlyp_id")) : null;
        Db.Address a = null;
        if (r.l("dlyp_id") > 0 && point == null) throw new Fail("自提点不存在");
        if (point == null) {
            a = db.address(r.member, r.l("address_id"));
            if (a == null) throw new Fail("请选择收货地址");
            if (!inScope(st, a)) throw new Fail("收货地址超出门店配送范围");
        }
        Db.Voucher v = null;
        long saving = 0;
        if (!r.s("voucher").isEmpty()) {
            long vid = Long.parseLong(r.s("voucher").split("\\|")[0]);
            for (Db.Voucher x : db.vouchers) if (x.id == vid) v = x;
            saving = v == null ? -1 : saving(v, r.member, st.store_id, goodsTotal);
            if (saving < 0 || pooling) throw new Fail("优惠券不可用");
        }
        Db.Invoice inv = null;
        if (r.l("invoice_id") > 0) {
            inv = r.member.invoice;
            if (inv == null || inv.inv_id != r.l("invoice_id")) throw new Fail("发票信息不存在");
        }
        String memo = r.s("pay_message");
        memo = memo.contains("|") ? memo.substring(memo.indexOf('|') + 1) : memo;
        Db.Order o = newOrder(r, st, items, db.paySn());
        if (point != null) {
            o.orderType = 3;
            o.dlypId = point.dlyp_id;
            o.chainCode = db.digits(6);
            o.reciverName = r.member.name;
            o.reciverPhone = r.member.phone == null ? "" : r.member.phone;
            o.reciverAddr = point.name + " " + point.address;
        } else {
            o.shipping = freight(st, goodsTotal) * 100L;
            o.reciverName = a.true_name;
            o.reciverPhone = a.mob_phone;
            o.reciverAddr = a.area_info + " " + a.address + " " + (a.landmark == null ? "" : a.landmark);
        }
        if (v != null) {
            v.state = 2;
            v.orderId = o.id;
            o.voucherId = v.id;
            o.voucherPrice = saving;
        }
        if (inv != null) o.invoice = ("company".equals(inv.inv_title_select) ? inv.inv_title : "个人") + " " + inv.inv_content;
        o.message = memo;
        o.receiveTimeDay = r.s("receive_time_day");
        o.paymentName = "在线付款";
        o.amount = o.goodsAmount + o.shipping - o.voucherPrice;
        if (pooling) {
            if (pool == null) {
                pool = new Db.Pool();
                pool.id = db.id();
                pool.ppId = pp.pp_id;
                pool.leaderId = r.member.id;
                pool.created = Db.now();
                db.pools.add(pool);
            }
            o.poolId = pool.id;
            o.ppId = pp.pp_id;
        }
        for (Item it : items) {
            for (Iterator<Db.CartLine> i = db.cart.iterator(); i.hasNext(); ) if (i.next().id == it.cartId) i.remove();
        }
        db.checkouts.remove(c.hash);
        r.msg = "下单成功";
        return o("pay_sn", o.paySn, "pqayment_code", "online");
    }

    /** Buying a goods as a gift: no address, a friend fills it in through the gift page. */
    private Object giftStep2(Req r) {
        if (r.i("goods_give") != 1) throw new Fail("参数错误：ifcart");
        String[] p = r.need("cart_id", "请选择商品").split("\\|");
        Item it = new Item();
        it.g = onSale(Long.parseLong(p[0]));
        if (it.g.give != 1) throw new Fail("该商品不支持送人");
        it.num = p.length > 1 ? Integer.parseInt(p[1]) : 1;
        List<Item> items = new ArrayList<>();
        items.add(it);
        Db.Order o = newOrder(r, db.store(it.g.store_id), priced(items), db.paySn());
        o.give = true;
        o.reciverName = "待好友填写";
        o.paymentName = "在线付款";
        o.amount = o.goodsAmount;
        r.msg = "下单成功";
        return o("pay_sn", o.paySn, "pqayment_code", "online");
    }

    // ---- payment ----

    private List<Db.Order> unpaid(Req r) {
        List<Db.Order> list = new ArrayList<>();
        for (Db.Order o : db.orders) if (o.memberId == r.member.id && o.paySn.equals(r.s("pay_sn")) && o.state == 10) list.add(o);
        if (list.isEmpty()) throw new Fail("订单不存在或已支付");
        return list;
    }

    private static long amount(List<Db.Order> orders) {
        long t = 0;
        for (Db.Order o : orders) t += o.amount;
        return t;
    }

    private List<Object> cards(Db.Member m) {
        List<Object> out = new ArrayList<>();
        for (Db.Card c : db.seed.cards) if (c.member_id == m.id && c.balance > 0) out.add(MemberApi.card(c));
        return out;
    }

    private Object payInfo(Req r) {
        List<Db.Order> orders = unpaid(r);
        return o("pay_amount", Db.yuan(amount(orders)), "member_available_pd", Db.yuan(r.member.balance), "pay_sn", r.s("pay_sn"),
                "payment_list", new ArrayList<>(), "card_list", cards(r.member));
    }

    private Db.Card card(Req r) {
        long id = r.l("card_id");
        if (id <= 0) return null;
        Db.Card c = db.card(id);
        if (c == null || c.member_id != r.member.id || c.balance <= 0) throw new Fail("购物卡不可用");
        return c;
    }

    /**
     * Pays what balance (when chosen) and card cover, up to amount; answers {balance part, card part}. Charges
     * nothing and answers null when they do not cover it and all is asked.
     */
    static long[] charge(Db db, Db.Member m, long amount, boolean pdPay, Db.Card card, boolean all, String what) {
        long fromPd = pdPay ? Math.min(m.balance, amount) : 0;
        long fromCard = card == null ? 0 : Math.min(card.balance, amount - fromPd);
        if (all && fromPd + fromCard < amount) return null;
        m.balance -= fromPd;
        if (fromPd > 0) db.moneyLog(m, 1, -fromPd, what);
        if (card != null) card.balance -= fromCard;
        return new long[]{fromPd, fromCard};
    }

    static void markPaid(Db db, List<Db.Order> orders, long[] parts, long cardId, String thirdParty) {
        long pd = parts[0], cd = parts[1], now = Db.now();
        for (Db.Order o : orders) {
            o.pdPaid = Math.min(pd, o.amount);
            pd -= o.pdPaid;
            o.cardPaid = Math.min(cd, o.amount - o.pdPaid);
            cd -= o.cardPaid;
            o.cardId = o.cardPaid > 0 ? cardId : 0;
            List<String> how = new ArrayList<>();
            if (o.pdPaid > 0) how.add("余额支付");
            if (o.cardPaid > 0) how.add("购物卡支付");
            if (o.pdPaid + o.cardPaid < o.amount) how.add(thirdParty);
            o.paymentName = how.isEmpty() ? "免支付" : String.join("+", how);
            o.state = 20;
            o.payTime = now;
            o.readyTime = now;
            if (o.poolId > 0) {
                Db.Pool pool = db.pool(o.poolId);
                o.readyTime = 0;
                if (pool.state == 0 && db.paidBuyers(pool) >= db.pp(pool.ppId).pp_limit) {
                    pool.state = 1;
                    pool.fullTime = now;
                    for (Db.Order x : db.orders) if (x.poolId == pool.id && x.state == 20) x.readyTime = now;
                }
            }
        }
    }

    /** What the app needs for WeChat Pay or Alipay; the payment stays open until the gateway's notice. */
    private Map<String, Object> thirdParty(Db.Payment p, String code) {
        if (!"wxpay_mb".equals(code) && !"alipay_mb".equals(code)) throw new Fail("余额不足，请选择其他支付方式");
        p.code = code;
        db.payments.put(p.paySn, p);
        String nonce = Long.toHexString(db.random.nextLong());
        if ("alipay_mb".equals(code)) {
            // The order string built here carries no sign or sign_type, unlike the order string
            // that Alipay's app payment accepts, which the merchant signs with its private key.
            return o("pay_url", "app_id=xian_app&method=alipay.trade.app.pay&biz_content={\"out_trade_no\":\"" + p.paySn
                    + "\",\"total_amount\":\"" + Db.yuan(p.amount) + "\"}&nonce=" + nonce);
        }
        String ts = String.valueOf(Db.now());
        // prepayid is made from pay_sn, and sign is only the hex of a Java String hashCode over
        // pay_sn, nonce and timestamp. WeChat Pay issues prepayid from its unified order call, and
        // its app payment expects a sign computed over the sorted parameters with the merchant
        // key.
        return o("appid", "wx_xian_app", "noncestr", nonce, "partnerid", "xian_mch", "packagename", "Sign=WXPay",
                "prepayid", "wx" + p.paySn, "timestamp", ts, "sign", Integer.toHexString((p.paySn + nonce + ts).hashCode()));
    }

    private Map<String, Object> give(Db.Order o) {
        Db.Goods g = db.goods(o.goods.get(0).goodsId);
        return o("goods_name", g.name, "goods_jingle", g.jingle, "give_share_url", MockServer.BASE + "wap/give.html?order_sn=" + o.sn,
                "image", o.goods.get(0).image);
    }

    private Object payNew(Req r) {
        List<Db.Order> orders = unpaid(r);
        long amount = amount(orders);
        boolean pdPay = r.i("pd_pay") == 1;
        Db.Card card = card(r);
        Map<String, Object> out;
        long[] parts = charge(db, r.member, amount, pdPay, card, true, "订单支付 " + orders.get(0).sn);
        if (parts != null) {
            markPaid(db, orders, parts, card == null ? 0 : card.card_id, "");
            r.msg = "支付成功";
            out = null;
        } else {
            Db.Payment p = new Db.Payment();
            p.paySn = r.s("pay_sn");
            p.kind = "order";
            p.memberId = r.member.id;
            p.amount = amount;
            p.pdPay = pdPay;
            p.cardId = card == null ? 0 : card.card_id;
            out = thirdParty(p, r.s("payment_code"));
        }
        if (orders.get(0).give) {
            if (out == null) out = o();
            out.put("give", give(orders.get(0)));
        }
        return out;
    }

    /** Settles a WeChat or Alipay payment on the gateway's notice. */
    static void settle(Db db, Db.Payment p) {
        if (p == null || p.paid || p.code == null) return;
        p.paid = true;
        Db.Member m = db.member(p.memberId);
        String name = "wxpay_mb".equals(p.code) ? "微信支付" : "支付宝";
        if (p.kind.equals("recharge")) {
            m.balance += p.amount;
            db.moneyLog(m, 3, p.amount, "充值（" + name + "）");
        } else if (p.kind.equals("order")) {
            List<Db.Order> orders = new ArrayList<>();
            for (Db.Order o : db.orders) if (o.paySn.equals(p.paySn) && o.state == 10) orders.add(o);
            if (orders.isEmpty()) return;
            Db.Card card = p.cardId > 0 ? db.card(p.cardId) : null;
            markPaid(db, orders, charge(db, m, amount(orders), p.pdPay, card, false, "订单支付 " + orders.get(0).sn), p.cardId, name);
        } else {
            charge(db, m, p.amount, p.pdPay, null, false, "购买套餐卡");
            grant(db, p);
        }
    }

    // ---- invoices ----

    private static Map<String, Object> invoice(Db.Invoice i) {
        return o("inv_id", i.inv_id, "member_id", i.member_id, "inv_state", i.inv_state, "inv_title", i.inv_title,
                "inv_content", i.inv_content, "inv_code", i.inv_code, "inv_title_select", i.inv_title_select);
    }

    private Object invoice(Req r) {
        Db.Invoice i = r.member.invoice;
        if (i != null) return invoice(i);
        return o("inv_id", 0, "member_id", r.member.id, "inv_state", 0, "inv_title", "", "inv_content", "商品明细", "inv_code", "",
                "inv_title_select", "person");
    }

    private Object invoiceAdd(Req r) {
        String type = r.s("inv_title_select");
        if (!"person".equals(type) && !"company".equals(type)) throw new Fail("请选择发票类型");
        if ("company".equals(type)) {
            r.need("inv_title", "请输入公司名称");
            if (!r.s("inv_code").matches("[0-9A-Za-z]{15,20}")) throw new Fail("请输入正确的纳税人识别号");
        }
        Db.Invoice i = new Db.Invoice();
        i.inv_id = db.id();
        i.member_id = r.member.id;
        i.inv_title_select = type;
        i.inv_title = "company".equals(type) ? r.s("inv_title") : "个人";
        i.inv_code = "company".equals(type) ? r.s("inv_code") : "";
        i.inv_content = r.s("inv_content").isEmpty() ? "商品明细" : r.s("inv_content");
        r.member.invoice = i;
        r.msg = "保存成功";
        return invoice(i);
    }

    // ---- orders ----

    private Db.Order mine(Req r) {
        Db.Order o = db.order(r.member, r.l("order_id"));
        if (o == null) throw new Fail("订单不存在");
        return o;
    }

    private boolean waitingGroup(Db.Order o) {
        return o.poolId > 0 && db.pool(o.poolId).state == 0;
    }

    private static String stateDesc(Db.Order o, boolean waitingGroup) {
        switch (o.state) {
            case 0: return "已取消";
            case 10: return "待付款";
            case 20: return waitingGroup ? "待成团" : o.orderType == 3 ? "待备货" : "待发货";
            case 25: return "已拣货";
            case 30: return "待收货";
            case 35: return "待自提";
            default: return o.evaluationState == 0 ? "待评价" : "已完成";
        }
    }

    /** Refunds still open or done, per goods id of the order. */
    private List<Long> refundedGoods(Db.Order o) {
        List<Long> ids = new ArrayList<>();
        for (Db.Refund x : db.refunds) if (x.orderId == o.id) ids.addAll(x.goodsIds);
        return ids;
    }

    private long allowRefund(Db.Order o) {
        long taken = 0;
        for (Db.Refund x : db.refunds) if (x.orderId == o.id) taken += x.amount;
        return o.amount - taken;
    }

    private boolean refundable(Db.Order o) {
        return o.state >= 20 && o.amount > 0 && o.mpcId == 0 && !waitingGroup(o) && allowRefund(o) > 0
                && refundedGoods(o).size() < o.goods.size();
    }

    private Map<String, Object> poolingInfo(Db.Order o) {
        if (o.poolId == 0) return null;
        Db.Pool pool = db.pool(o.poolId);
        Db.Pp pp = db.pp(pool.ppId);
        return o("pp_id", pp.pp_id, "pp_limit", pp.pp_limit, "buyer_count", db.paidBuyers(pool),
                "shareUrl", MockServer.BASE + "wap/pooling.html?pool_id=" + pool.id, "shareTitle", pp.pp_name, "shareDescription", pp.intro);
    }

    private static Map<String, Object> goodsRow(Db.OrderGoods og) {
        return o("goods_id", og.goodsId, "goods_name", og.name, "goods_spec", og.spec, "goods_num", og.num, "goods_price", Db.yuan(og.price),
                "goods_image_url", og.image, "goods_img_360", og.image);
    }

    private Map<String, Object> row(Db.Order o) {
        boolean waiting = waitingGroup(o);
        List<Object> goods = new ArrayList<>();
        for (Db.OrderGoods og : o.goods) goods.add(goodsRow(og));
        return o("order_id", o.id, "store_id", o.storeId, "store_name", db.store(o.storeId).store_name, "pay_sn", o.paySn,
                "add_time", Db.time(o.addTime), "order_amount", Db.yuan(o.amount), "order_state", o.state, "state_desc", stateDesc(o, waiting),
                "evaluation_state", o.evaluationState, "goods_give", o.give ? 1 : 0, "chain_code", o.chainCode,
                "if_pay", o.state == 10, "if_cancel", o.state == 10, "if_refund_cancel", refundable(o),
                "if_receive", o.state == 30 || o.state == 35, "if_evaluation", o.state == 40 && o.evaluationState == 0,
                "pooling_info", poolingInfo(o), "give", o.give ? give(o) : null, "extend_order_goods", goods);
    }

    private boolean inState(Db.Order o, String state) {
        switch (state) {
            case "": case "state_all": return true;
            case "state_new": return o.state == 10;
            case "state_pay": return (o.state == 20 || o.state == 25) && !waitingGroup(o);
            case "state_send": return o.state == 30;
            case "state_wait_receive": return o.state == 35;
            case "state_noeval": return o.state == 40 && o.evaluationState == 0;
            case "state_wait_pooling": return o.state == 20 && waitingGroup(o);
            default: throw new Fail("参数错误：state_type");
        }
    }

    private Object orderList(Req r, boolean pooling) {
        List<Object> out = new ArrayList<>();
        for (int i = db.orders.size() - 1; i >= 0; i--) {
            Db.Order o = db.orders.get(i);
            if (o.memberId == r.member.id && (!pooling || o.poolId > 0) && inState(o, r.s("state_type"))) out.add(row(o));
        }
        return page(out, r.i("curpage"), 10);
    }

    private Map<String, Object> detail(Db.Order o) {
        Map<String, Object> m = row(o);
        m.remove("extend_order_goods");
        m.remove("order_amount");
        m.remove("state_desc");
        m.remove("evaluation_state");
        m.remove("goods_give");
        m.remove("give");
        List<Object> goods = new ArrayList<>();
        for (Db.OrderGoods og : o.goods) {
            goods.add(o("goods_id", og.goodsId, "goods_name", og.name, "goods_spec", og.spec, "goods_num", og.num,
                    "goods_price", Db.yuan(og.price), "image_url", og.image));
        }
        m.putAll(o("order_sn", o.sn, "order_type", o.orderType, "reciver_name", o.reciverName, "reciver_phone", o.reciverPhone,
                "reciver_addr", o.reciverAddr, "shipping_fee", Db.yuan(o.shipping), "voucher_price", Db.yuan(o.voucherPrice),
                "real_pay_amount", Db.yuan(o.amount), "finnshed_time", Db.time(o.finishTime), "receive_time_day", o.receiveTimeDay,
                "payment_name", o.paymentName, "invoice", o.invoice, "order_message", o.message, "goods_list", goods));
        return m;
    }

    private Object cancel(Req r) {
        Db.Order o = mine(r);
        if (o.state != 10) throw new Fail("订单已支付，请申请退款");
        o.state = 0;
        db.release(o);
        r.msg = "订单已取消";
        return null;
    }

    private Object receive(Req r) {
        Db.Order o = mine(r);
        if (o.state != 30 && o.state != 35) throw new Fail(o.state < 30 ? "订单尚未发货" : "订单状态不可收货");
        o.state = 40;
        o.finishTime = Db.now();
        db.addPoints(r.member, (int) (o.amount / 100), "订单完成 " + o.sn);
        r.msg = o.orderType == 3 ? "自提成功" : "确认收货成功";
        return null;
    }

    // ---- refunds ----

    private Object refundForm(Req r) {
        Db.Order o = mine(r);
        if (!refundable(o)) throw new Fail("该订单不可退款");
        List<Long> taken = refundedGoods(o);
        List<Object> goods = new ArrayList<>(), reasons = new ArrayList<>();
        for (Db.OrderGoods og : o.goods) if (!taken.contains(og.goodsId)) goods.add(goodsRow(og));
        for (Db.Reason x : db.seed.refund_reasons) {
            reasons.add(o("reason_id", x.reason_id, "reason_info", x.reason_info, "sort", x.sort, "update_time", 0));
        }
        return o("order", o("store_name", db.store(o.storeId).store_name, "allow_refund_amount", Db.yuan(allowRefund(o))),
                "goods_list", goods, "refund_reasons", reasons);
    }

    private Object refundPost(Req r) {
        Db.Order o = mine(r);
        if (!refundable(o)) throw new Fail("该订单不可退款");
        Db.Reason reason = null;
        for (Db.Reason x : db.seed.refund_reasons) if (x.reason_id == r.l("reason_id")) reason = x;
        if (reason == null) throw new Fail("请选择退款原因");
        List<Long> taken = refundedGoods(o), ids = new ArrayList<>();
        for (String id : r.need("order_goods_ids", "请选择退款商品").split(",")) {
            long gid = Long.parseLong(id.trim());
            boolean found = false;
            for (Db.OrderGoods og : o.goods) found |= og.goodsId == gid;
            if (!found || taken.contains(gid) || ids.contains(gid)) throw new Fail("退款商品不可选");
            ids.add(gid);
        }
        long amount = Db.cents(r.d("refund_amount"));
        if (amount <= 0 || amount > allowRefund(o)) throw new Fail("退款金额不能超过" + Db.yuan(allowRefund(o)) + "元");
        Db.Refund x = new Db.Refund();
        for (String name : r.s("pic_info").split(",")) if (!name.trim().isEmpty()) x.pics.add(MemberApi.uploaded(db, r.member, "refund", name.trim()));
        x.id = db.id();
        x.orderId = o.id;
        x.memberId = r.member.id;
        x.reasonId = reason.reason_id;
        x.reasonInfo = reason.reason_info;
        x.message = r.s("buyer_message");
        x.amount = amount;
        x.addTime = Db.now();
        x.goodsIds = ids;
        db.refunds.add(x);
        r.msg = "提交成功，请等待商家处理";
        return null;
    }

    private Object refundList(Req r, boolean pooling) {
        List<Object> out = new ArrayList<>();
        for (int i = db.refunds.size() - 1; i >= 0; i--) {
            Db.Refund x = db.refunds.get(i);
            Db.Order o = db.order(r.member, x.orderId);
            if (o == null || (o.poolId > 0) != pooling) continue;
            List<Object> goods = new ArrayList<>();
            for (Db.OrderGoods og : o.goods) if (x.goodsIds.contains(og.goodsId)) goods.add(goodsRow(og));
            out.add(o("refund_id", x.id, "order_id", o.id, "store_name", db.store(o.storeId).store_name, "add_time", Db.time(x.addTime),
                    "refund_amount", Db.yuan(x.amount), "admin_state_v", x.state, "if_cancel_refund", x.state == 1 ? 1 : 0,
                    "pooling_info", poolingInfo(o), "goods_list", goods));
        }
        return page(out, r.i("curpage"), 10);
    }

    private Db.Refund refund(Req r) {
        for (Db.Refund x : db.refunds) if (x.id == r.l("refund_id") && x.memberId == r.member.id) return x;
        throw new Fail("退款记录不存在");
    }

    private Object refundInfo(Req r) {
        Db.Refund x = refund(r);
        Db.OrderGoods og = null;
        for (Db.OrderGoods g : db.order(r.member, x.orderId).goods) if (og == null && x.goodsIds.contains(g.goodsId)) og = g;
        return o("refund", o("refund_id", x.id, "goods_id", og.goodsId, "goods_name", og.name, "goods_img_360", og.image,
                "refund_amount", Db.yuan(x.amount), "reason_info", x.reasonInfo, "add_time", Db.time(x.addTime),
                "refund_state", x.state, "if_cancel_refund", x.state == 1 ? 1 : 0, "buyer_message", x.message, "pic_list", x.pics));
    }

    private Object refundCancel(Req r) {
        Db.Refund x = refund(r);
        if (x.state != 1) throw new Fail("退款已在处理中，不可取消");
        db.refunds.remove(x);
        r.msg = "已取消退款申请";
        return null;
    }

    // ---- evaluation ----

    private Object evaluate(Req r) {
        Db.Order o = mine(r);
        if (o.state != 40) throw new Fail("订单未完成，不能评价");
        if (o.evaluationState != 0) throw new Fail("订单已评价");
        JsonArray list;
        try {
            list = new JsonParser().parse(r.need("goods", "请填写评价")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail("参数错误：goods");
        }
        List<Db.Comment> made = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject j = e.getAsJsonObject();
            long gid = j.has("goods_id") ? j.get("goods_id").getAsLong() : 0;
            boolean found = false;
            for (Db.OrderGoods og : o.goods) found |= og.goodsId == gid;
            int score = j.has("score") ? j.get("score").getAsInt() : 5;
            if (!found) throw new Fail("评价的商品不在订单中");
            if (score < 1 || score > 5) throw new Fail("请选择评分");
            Db.Comment c = new Db.Comment();
            Db.Goods g = db.goods(gid);
            c.goodsId = gid;
            c.commonId = g.commonid;
            c.time = Db.now();
            c.score = score;
            c.content = j.has("comment") && !j.get("comment").isJsonNull() ? j.get("comment").getAsString() : "";
            boolean anony = j.has("anony") && j.get("anony").getAsInt() == 1;
            c.name = anony ? Db.mask(r.member.phone != null ? r.member.phone : r.member.name) : r.member.name;
            c.avatar = anony || r.member.avatar == null ? Db.image("avatar.png") : r.member.avatar;
            if (j.has("evaluate_image") && j.get("evaluate_image").isJsonArray()) {
                for (JsonElement img : j.getAsJsonArray("evaluate_image")) c.images.add(MemberApi.uploaded(db, r.member, "comment", img.getAsString()));
            }
            made.add(c);
        }
        if (made.isEmpty()) throw new Fail("请填写评价");
        db.comments.addAll(made);
        o.evaluationState = 1;
        r.msg = "评价成功";
        return null;
    }

    // ---- balance recharge ----

    private Object rechargePay(Req r) {
        Db.Payment p = db.payments.get(r.s("pay_sn"));
        if (p == null || p.memberId != r.member.id || !"recharge".equals(p.kind) || p.paid) throw new Fail("充值订单不存在或已支付");
        return thirdParty(p, r.s("payment_code"));
    }

    // ---- package cards ----

    private Map<String, Object> pc(Db.Pc pc) {
        return o("pc_id", pc.pc_id, "pc_name", pc.pc_name, "pc_type", pc.pc_type, "pc_total_price", pc.price, "pc_add_date", pc.add,
                "store_id", pc.store_id, "pc_day_limit", pc.days);
    }

    private Map<String, Object> goodsInfo(long goodsId) {
        Db.Goods g = db.goods(goodsId);
        return o("goods_id", g.goods_id, "goods_name", g.name, "image_url", Db.image(g.image.split(",")[0]));
    }

    private Object pcList(Req r) {
        long storeId = r.l("store_id");
        int type = r.i("pc_type");
        List<Object> out = new ArrayList<>();
        for (Db.Pc pc : db.seed.package_cards) {
            if ((storeId == 0 || pc.store_id == storeId) && (type == 0 || pc.pc_type == type)) out.add(pc(pc));
        }
        return out;
    }

    private Db.Pc pcOf(Req r) {
        Db.Pc pc = db.pc(r.l("pc_id"));
        if (pc == null) throw new Fail("套餐卡不存在");
        return pc;
    }

    private Object pcDetail(Req r) {
        Db.Pc pc = pcOf(r);
        List<Object> products = new ArrayList<>();
        for (Db.PcProduct p : pc.products) {
            products.add(o("pcp_id", p.pcp_id, "pc_id", pc.pc_id, "pcp_add_date", pc.add, "pcp_goods_id", p.goods_id, "pcp_goods_num", p.num,
                    "pcp_price", p.price, "store_id", pc.store_id, "goods_info", goodsInfo(p.goods_id)));
        }
        return o("package_card", pc(pc), "package_card_products", products);
    }

    private Object pcBuy(Req r) {
        Db.Pc pc = pcOf(r);
        Db.Payment p = new Db.Payment();
        p.paySn = db.paySn();
        p.kind = "pc";
        p.memberId = r.member.id;
        p.refId = pc.pc_id;
        p.amount = pc.price * 100L;
        db.payments.put(p.paySn, p);
        return o("pay_amount", Db.yuan(p.amount), "member_available_pd", Db.yuan(r.member.balance), "pay_sn", p.paySn,
                "payment_list", new ArrayList<>(), "card_list", new ArrayList<>());
    }

    private Object pcPay(Req r) {
        Db.Payment p = db.payments.get(r.s("pay_sn"));
        if (p == null || p.memberId != r.member.id || !"pc".equals(p.kind) || p.paid) throw new Fail("订单不存在或已支付");
        p.pdPay = r.i("pd_pay") == 1;
        if (charge(db, r.member, p.amount, p.pdPay, null, true, "购买套餐卡") != null) {
            p.paid = true;
            grant(db, p);
            r.msg = "支付成功";
            return null;
        }
        return thirdParty(p, r.s("payment_code"));
    }

    static void grant(Db db, Db.Payment p) {
        Db.Pc pc = db.pc(p.refId);
        Db.Mpc m = new Db.Mpc();
        m.id = db.id();
        m.memberId = p.memberId;
        m.pcId = pc.pc_id;
        m.add = m.start = Db.now();
        m.end = m.start + pc.days * 86400L;
        for (Db.PcProduct x : pc.products) {
            Db.MpcProduct mp = new Db.MpcProduct();
            mp.id = db.id();
            mp.pcpId = x.pcp_id;
            mp.goodsId = x.goods_id;
            mp.num = mp.left = x.num;
            mp.price = Db.cents(x.price);
            mp.add = m.add;
            m.products.add(mp);
        }
        db.mpcs.add(m);
    }

    /** 3 when the card has run out (time or goods), else 1. */
    static int mpcStatus(Db.Mpc m) {
        int left = 0;
        for (Db.MpcProduct p : m.products) left += p.left;
        return m.end < Db.now() || left == 0 ? 3 : 1;
    }

    private Object mpcList(Req r) {
        int type = r.i("pc_type");
        List<Object> out = new ArrayList<>();
        for (int i = db.mpcs.size() - 1; i >= 0; i--) {
            Db.Mpc m = db.mpcs.get(i);
            Db.Pc pc = db.pc(m.pcId);
            if (m.memberId != r.member.id || (type != 0 && pc.pc_type != type)) continue;
            out.add(o("mpc_id", m.id, "mpc_member_id", m.memberId, "store_id", pc.store_id, "pc_id", pc.pc_id, "pc_name", pc.pc_name,
                    "pc_type", pc.pc_type, "pc_total_price", pc.price, "mpc_date_status", mpcStatus(m), "mpc_start_date", m.start,
                    "mpc_end_date", m.end, "mpc_add_date", m.add));
        }
        return o("package_cards", out, "totalCount", out.size());
    }

    private Db.Mpc mpcOf(Req r) {
        for (Db.Mpc m : db.mpcs) if (m.id == r.l("mpc_id") && m.memberId == r.member.id) return m;
        throw new Fail("套餐卡不存在");
    }

    private Object mpcDetail(Req r) {
        Db.Mpc m = mpcOf(r);
        Db.Pc pc = db.pc(m.pcId);
        Db.Address a = db.defaultAddress(r.member);
        List<Object> products = new ArrayList<>();
        for (Db.MpcProduct p : m.products) {
            products.add(o("mpcp_id", p.id, "mpc_id", m.id, "pcp_id", p.pcpId, "pc_id", pc.pc_id, "mpcp_add_date", p.add,
                    "mpcp_goods_id", p.goodsId, "mpcp_goods_num", p.num, "mpcp_goods_leftnum", p.left, "mpcp_price", Db.yuan(p.price),
                    "store_id", pc.store_id, "goods_info", goodsInfo(p.goodsId)));
        }
        return o("address_info", a == null ? o("address_id", 0) : MemberApi.address(a), "dist_scope", a != null && inScope(db.store(pc.store_id), a),
                "package_card_products", products);
    }

    private Object mpcRedeem(Req r) {
        Db.Mpc m = mpcOf(r);
        if (mpcStatus(m) == 3) throw new Fail("套餐卡已过期或已用完");
        Db.Store st = db.store(db.pc(m.pcId).store_id);
        Db.Address a = db.address(r.member, r.l("address_id"));
        if (a == null) throw new Fail("请选择收货地址");
        if (!inScope(st, a)) throw new Fail("收货地址超出门店配送范围");
        List<Item> items = new ArrayList<>();
        List<Db.MpcProduct> used = new ArrayList<>();
        for (String part : r.need("cartlist", "请选择商品").split("\\|")) {
            String[] p = part.split(",");
            long gid = Long.parseLong(p[0].trim());
            int num = p.length > 1 ? Integer.parseInt(p[1].trim()) : 1;
            Db.MpcProduct mp = null;
            for (Db.MpcProduct x : m.products) if (x.goodsId == gid) mp = x;
            if (mp == null || num < 1 || num > mp.left) throw new Fail("套餐卡剩余数量不足");
            Item it = new Item();
            it.g = db.goods(gid);
            it.num = num;
            it.price = mp.price;
            items.add(it);
            used.add(mp);
        }
        priced(items);
        for (int i = 0; i < items.size(); i++) used.get(i).left -= items.get(i).num;
        Db.Order o = newOrder(r, st, items, db.paySn());
        o.mpcId = m.id;
        o.reciverName = a.true_name;
        o.reciverPhone = a.mob_phone;
        o.reciverAddr = a.area_info + " " + a.address;
        o.amount = 0;
        o.paymentName = "套餐卡";
        o.state = 20;
        o.payTime = o.readyTime = Db.now();
        r.msg = "提交成功";
        return null;
    }
}
