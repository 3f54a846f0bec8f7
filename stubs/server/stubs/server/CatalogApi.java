// Small working replacement of the app's backend server, for the tests and the start command:
// the public catalogue (stores near a point, home data, categories, goods lists and search, goods
// detail and comments, flash sales, group-buy products, shops, coupon center, areas, app version).
package stubs.server;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.MockServer.Fail;
import static stubs.server.MockServer.PUBLIC;
import static stubs.server.MockServer.Req;
import static stubs.server.MockServer.o;
import static stubs.server.MockServer.page;

/**
 * Answers the catalogue requests. register binds each path to a handler on the shared MockServer,
 * and every route is marked PUBLIC. Each handler reads the request's parameters and works on the
 * shared Db. It returns a map or a list of maps, returns null after setting r.msg, or throws Fail
 * with a message. The shape helpers build the maps the app reads, with some prices passed through
 * Db.yuan and images through Db.image. Most lists go through page with ten per page;
 * poolingProducts instead uses the request's page value when it is positive. Three handlers change
 * Db state: detail counts group-buy views when given a pp_id, share counts shares, and remind
 * stores one reminder per phone and flash-sale good.
 */
final class CatalogApi {

    private final MockServer s;
    private final Db db;

    CatalogApi(MockServer s) {
        this.s = s;
        this.db = s.db;
    }

    void register() {
        s.route("index/apk_version", PUBLIC, r -> db.seed.app_version);
        s.route("area/all", PUBLIC, r -> db.seed.areas);
        s.route("intime_shop/get_near", PUBLIC, this::near);
        s.route("index/index", PUBLIC, this::home);
        s.route("goods_class/index", PUBLIC, this::classes);
        s.route("goods/goods_list", PUBLIC, this::goodsList);
        s.route("goods/goods_search", PUBLIC, this::search);
        s.route("goods/goods_detail", PUBLIC, this::detail);
        s.route("goods/goods_evaluate", PUBLIC, this::comments);
        s.route("goods/goods_xianshi", PUBLIC, this::flashSale);
        s.route("goods/remind", PUBLIC, this::remind);
        s.route("goods/hot_goods", PUBLIC, this::hot);
        s.route("goods/share", PUBLIC, this::share);
        s.route("pooling/products", PUBLIC, this::poolingProducts);
        s.route("shop/index", PUBLIC, this::shops);
        s.route("voucher/voucher_tpl_list", PUBLIC, this::voucherTemplates);
    }

    // ---- shapes ----

    Map<String, Object> simple(Db.Goods g) {
        return o("goods_id", g.goods_id, "goods_name", g.name, "goods_image_url", Db.images(g.image).split(",")[0],
                "goods_price", Db.yuan(db.price(g)), "goods_storage", g.storage, "goods_salenum", g.salenum, "store_id", g.store_id);
    }

    Map<String, Object> homeGood(Db.Goods g) {
        return o("goods_id", g.goods_id, "goods_name", g.name, "goods_image", Db.image(g.image.split(",")[0]), "goods_price", Db.yuan(db.price(g)));
    }

    static Map<String, Object> store(Db.Store st, double km) {
        return o("store_id", st.store_id, "store_name", st.store_name, "dist", Math.round(km * 100) / 100.0);
    }

    Map<String, Object> comment(Db.Comment c) {
        return o("member_avatar", c.avatar, "geval_frommembername", c.name, "geval_content", c.content, "geval_addtime", c.time,
                "geval_image_240", c.images, "geval_image_1024", c.images);
    }

    /** One goods per goods common (the first spec stands for it in lists). */
    List<Db.Goods> listed(long storeId) {
        List<Db.Goods> out = new ArrayList<>();
        Set<Long> commons = new HashSet<>();
        for (Db.Goods g : db.seed.goods) {
            if ((storeId == 0 || g.store_id == storeId) && commons.add(g.commonid)) out.add(g);
        }
        return out;
    }

    static boolean matches(Db.Goods g, String keyword) {
        return keyword.isEmpty() || g.name.contains(keyword) || g.jingle.contains(keyword);
    }

    // ---- endpoints ----

    private Object near(Req r) {
        double lat = r.d("map_lat"), lng = r.d("map_lng");
        List<Object[]> just = new ArrayList<>();
        Db.Store two = null;
        double twoKm = 0;
        for (Db.Store st : db.seed.stores) {
            double km = Db.km(lat, lng, st.lat, st.lng);
            if (km > st.radius_km) continue;
            if ("two".equals(st.type)) {
                if (two == null || km < twoKm) {
                    two = st;
                    twoKm = km;
                }
            } else {
                just.add(new Object[]{st, km});
            }
        }
        if (just.isEmpty() && two == null) {
            r.msg = "附近暂无门店";
            return null;
        }
        just.sort(Comparator.comparingDouble(a -> (Double) a[1]));
        List<Object> list = new ArrayList<>();
        for (Object[] a : just) list.add(store((Db.Store) a[0], (Double) a[1]));
        return o("just_store", list, "two_hours_store", two == null ? null : store(two, twoKm));
    }

    private Object home(Req r) {
        long storeId = r.l("store_id");
        Db.Store st = db.store(storeId);
        if (st == null) throw new Fail("门店不存在");
        Db.Home h = db.seed.home.get(String.valueOf(storeId));
        Map<String, Object> out = new LinkedHashMap<>();
        if (h != null) {
            out.put("slider", withImages(h.slider, "img", storeId));
            out.put("navigation", withImages(h.navigation, "image", storeId));
            out.put("banner_ad", withImages(h.banner_ad, "image", storeId));
            out.put("promotion", withImages(h.promotion, "image", storeId));
            List<Object> recs = new ArrayList<>();
            for (Db.Rec rec : h.recommend_goods) {
                List<Object> goods = new ArrayList<>();
                for (long id : rec.goods) goods.add(homeGood(db.goods(id)));
                recs.add(o("image", Db.image(rec.image), "goods_list", goods));
            }
            out.put("recommend_goods", recs);
        }
        List<Object> coupons = new ArrayList<>();
        for (Db.Tpl t : db.seed.voucher_templates) {
            if (t.store_id == storeId && mergeState(t) == 1) {
                coupons.add(o("voucher_id", t.id, "store_id", t.store_id, "store_type_name", st.store_name, "voucher_type", t.type,
                        "voucher_price", (int) t.price, "voucher_discount", Db.num(t.discount)));
            }
        }
        out.put("coupon", coupons);
        // the flash sale running now (countdown to its end), else the next one today (countdown to its start)
        long now = Db.now();
        LocalDate today = Db.day(now);
        Db.Slot show = null;
        long countdown = 0;
        for (Db.Slot sl : db.seed.flash_sales) {
            if (sl.store_id != storeId) continue;
            long start = Db.slotStart(sl, today), end = Db.slotEnd(sl, today);
            if (start <= now && now < end) {
                show = sl;
                countdown = end - now;
                break;
            }
            if (start > now && (show == null || start - now < countdown)) {
                show = sl;
                countdown = start - now;
            }
        }
        if (show != null) {
            List<Object> goods = new ArrayList<>();
            for (Db.FlashGoods f : show.goods) {
                Db.Goods g = db.goods(f.goods_id);
                goods.add(o("goods_id", g.goods_id, "goods_name", g.name, "goods_image", Db.image(g.image.split(",")[0]),
                        "xianshi_price", f.price, "goods_price", g.price));
            }
            out.put("discount", o("next_start_time", countdown, "goods_list", goods));
        }
        return out;
    }

    private static List<Object> withImages(List<Map<String, Object>> items, String imageKey, long storeId) {
        List<Object> out = new ArrayList<>();
        if (items == null) return out;
        for (Map<String, Object> item : items) {
            Map<String, Object> m = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : item.entrySet()) {
                Object v = e.getValue();
                // numbers in the seed come as doubles; the app's fields there are ints
                m.put(e.getKey(), v instanceof Double ? (Object) ((Double) v).intValue() : v);
            }
            m.put(imageKey, Db.image((String) item.get(imageKey)));
            if (item.containsKey("title")) m.put("store_id", storeId);
            out.add(m);
        }
        return out;
    }

    private Object classes(Req r) {
        long storeId = r.l("store_id"), gcId = r.l("gc_id");
        boolean parent = "true".equals(r.s("isParentColumn"));
        Set<Long> used = new HashSet<>();
        for (Db.Goods g : db.seed.goods) {
            if (storeId != 0 && g.store_id != storeId) continue;
            used.add(g.gc_id);
            for (Db.Gc c : db.seed.classes) if (c.gc_id == g.gc_id) used.add(c.parent);
        }
        List<Object> list = new ArrayList<>();
        for (Db.Gc c : db.seed.classes) {
            if (used.contains(c.gc_id) && (parent ? c.parent == 0 : c.parent == gcId && gcId != 0)) {
                list.add(o("gc_id", c.gc_id, "gc_name", c.gc_name));
            }
        }
        return o("class_list", list);
    }

    private Object goodsList(Req r) {
        // here the app sends the sort field as "key": 0 default, 1 sales, 3 price; "order" 1 asc, 2 desc
        long storeId = r.l("store_id"), gcId = r.l("gc_id"), child = r.l("gc_child_id");
        int sort = r.i("key"), order = r.i("order");
        String keyword = r.s("keyword");
        List<Db.Goods> list = new ArrayList<>();
        for (Db.Goods g : listed(storeId)) {
            if (child != 0 ? g.gc_id != child : gcId != 0 && g.gc_id != gcId && parentOf(g.gc_id) != gcId) continue;
            if (matches(g, keyword)) list.add(g);
        }
        Comparator<Db.Goods> by = null;
        if (sort == 1) by = Comparator.comparingInt(g -> g.salenum);
        if (sort == 3) by = Comparator.comparingLong(db::price);
        if (by != null) list.sort(order == 2 || (order == 0 && sort == 1) ? by.reversed() : by);
        List<Object> out = new ArrayList<>();
        for (Db.Goods g : list) out.add(simple(g));
        return page(out, r.i("curpage"), 10);
    }

    private long parentOf(long gcId) {
        for (Db.Gc c : db.seed.classes) if (c.gc_id == gcId) return c.parent;
        return 0;
    }

    private Object search(Req r) {
        String keyword = r.need("keyword", "请输入关键字");
        Set<Long> stores = new HashSet<>();
        for (String id : r.s("store_id").split(",")) if (!id.trim().isEmpty()) stores.add(Long.parseLong(id.trim()));
        List<Object> out = new ArrayList<>();
        for (Db.Store st : db.seed.stores) {
            if (!stores.isEmpty() && !stores.contains(st.store_id)) continue;
            List<Object> goods = new ArrayList<>();
            int count = 0;
            for (Db.Goods g : listed(st.store_id)) {
                if (!matches(g, keyword)) continue;
                if (count++ < 3) goods.add(simple(g));
            }
            if (count > 0) out.add(o("store_name", st.store_name, "count", count, "goods_list", goods));
        }
        return out;
    }

    private Object detail(Req r) {
        Db.Goods g = db.goods(r.l("goods_id"));
        if (g == null) throw new Fail("商品不存在或已下架");
        // the goods of one common are its specs, in spec order
        List<Db.Goods> specs = new ArrayList<>();
        for (Db.Goods x : db.seed.goods) if (x.commonid == g.commonid) specs.add(x);
        List<Object> specValues = new ArrayList<>(), specNames = new ArrayList<>();
        if (!g.spec_name.isEmpty()) {
            List<Object> names = new ArrayList<>();
            for (Db.Goods x : specs) {
                names.add(o("name", x.spec));
                specValues.add(o("goods_id", x.goods_id, "goods_price", Db.yuan(db.price(x)), "goods_storage", x.storage));
            }
            specNames.add(o("name", g.spec_name, "list", names));
        }
        int evalCount = 0;
        List<Object> evals = new ArrayList<>();
        for (Db.Comment c : db.comments) {
            if (c.commonId != g.commonid) continue;
            if (evalCount++ < 3) evals.add(comment(c));
        }
        String url = MockServer.BASE + "wap/goods.html?goods_id=" + g.goods_id;
        Map<String, Object> info = o("goods_id", g.goods_id, "goods_name", g.name, "goods_price", Db.yuan(db.price(g)),
                "goods_storage", g.storage, "evaluation_count", evalCount, "goods_give", g.give, "goods_url", url,
                "shareTitle", g.name, "shareDescription", g.jingle, "spec_name", specNames);
        Map<String, Object> out = o("goods_info", info, "store_info", o("store_id", g.store_id), "goods_image", Db.images(g.image),
                "spec_list", specValues, "spec_image", new ArrayList<>(), "gift_array", new ArrayList<>(), "mansong_info", "",
                "goods_commend_list", new ArrayList<>(), "goods_eval_list", evals);
        if (r.member != null) {
            out.put("cart_count", db.cartCount(r.member, 0));
            out.put("goods_cart_count", db.cartCount(r.member, g.goods_id));
            Db.Address a = db.defaultAddress(r.member);
            if (a != null) out.put("address_info", MemberApi.address(a));
        }
        long ppId = r.l("pp_id");
        if (ppId > 0) {
            Db.Pp pp = db.pp(ppId);
            if (pp == null || pp.goods_id != g.goods_id) throw new Fail("拼团活动不存在");
            pp.views++;
            out.put("pooling_id", pp.pp_id);
            out.put("pooling_product", pooling(pp, r.member));
        }
        return out;
    }

    /** The goods' picture-and-text page (the lower page of the goods screen), or null for an unknown good. */
    static String body(Db db, long goodsId) {
        Db.Goods g = db.goods(goodsId);
        if (g == null) return null;
        StringBuilder html = new StringBuilder("<html><body><h3>").append(g.name).append("</h3><p>").append(g.jingle).append("</p>");
        for (String img : Db.images(g.image).split(",")) html.append("<img src=\"").append(img).append("\" width=\"100%\"/>");
        return html.append("</body></html>").toString();
    }

    /** The group-buy product; kaiTuanId is an open group the member may join (0 opens a new one). */
    Map<String, Object> pooling(Db.Pp pp, Db.Member m) {
        Db.Goods g = db.goods(pp.goods_id);
        Db.Store st = db.store(pp.store_id);
        long join = 0;
        int groups = 0;
        for (Db.Pool p : db.pools) {
            if (p.ppId != pp.pp_id) continue;
            groups++;
            if (join == 0 && p.state == 0 && db.paidBuyers(p) > 0 && !TradeApi.inPool(db, p, m)) join = p.id;
        }
        return o("pp_id", pp.pp_id, "pp_name", pp.pp_name, "start_time", pp.start, "end_time", pp.end, "goods_id", g.goods_id,
                "goods_commonid", g.commonid, "goods_name", g.name, "store_id", st.store_id, "store_name", st.store_name,
                "goods_price", g.price, "pp_price", pp.pp_price, "pp_limit", pp.pp_limit, "pp_intro", pp.intro, "views", pp.views,
                "pp_image", Db.image(pp.image), "remark", "", "pooling_count", groups, "pooling_quantity", sold(pp),
                "autoclose_minute", pp.autoclose_minute, "kaiTuanId", join);
    }

    private int sold(Db.Pp pp) {
        int n = 0;
        for (Db.Order o : db.orders) if (o.ppId == pp.pp_id && o.state >= 20) n++;
        return n;
    }

    private Object comments(Req r) {
        Db.Goods g = db.goods(r.l("goods_id"));
        if (g == null) throw new Fail("商品不存在或已下架");
        int type = r.i("type");
        List<Object> out = new ArrayList<>();
        for (int i = db.comments.size() - 1; i >= 0; i--) {
            Db.Comment c = db.comments.get(i);
            if (c.commonId != g.commonid || (type == 1 && c.score < 4) || (type == 4 && c.images.isEmpty())) continue;
            out.add(comment(c));
        }
        return page(out, r.i("curpage"), 10);
    }

    private Object flashSale(Req r) {
        long storeId = r.l("store_id"), now = Db.now();
        LocalDate day = r.s("day").isEmpty() ? Db.day(now) : LocalDate.parse(r.s("day"));
        List<Object> ranges = new ArrayList<>();
        Db.Slot chosen = null;
        Map<String, Object> chosenRange = null;
        int chosenState = -1;
        for (Db.Slot sl : db.seed.flash_sales) {
            if (sl.store_id != storeId) continue;
            long start = Db.slotStart(sl, day), end = Db.slotEnd(sl, day);
            int state = now >= end ? 0 : now >= start ? 1 : 2;
            Map<String, Object> range = o("xianshi_id", sl.xianshi_id, "xianshi_name", sl.name, "xianshi_state", state,
                    "xianshi_state_text", state == 0 ? "已结束" : state == 1 ? "抢购中" : "即将开始", "start_time", start, "end_time", end);
            ranges.add(range);
            // the asked slot; else the running one, else the first to come, else the last
            boolean pick = r.l("xianshi_id") > 0 ? sl.xianshi_id == r.l("xianshi_id")
                    : chosen == null || (state == 1 && chosenState != 1) || (state == 2 && chosenState == 0);
            if (pick) {
                chosen = sl;
                chosenRange = range;
                chosenState = state;
            }
        }
        if (chosen == null) throw new Fail("暂无限时抢购");
        List<Object> goods = new ArrayList<>();
        for (Db.FlashGoods f : chosen.goods) {
            Db.Goods g = db.goods(f.goods_id);
            goods.add(o("goods_id", g.goods_id, "xianshi_goods_id", f.xianshi_goods_id, "goods_name", g.name,
                    "image_url", Db.image(g.image.split(",")[0]), "goods_price", g.price, "xianshi_price", f.price,
                    "goods_salerate", f.total == 0 ? 100 : f.sold * 100 / f.total));
        }
        MockServer.Page pg = page(goods, r.i("curpage"), 10);
        return new MockServer.Page(o("time_ranges", ranges, "next_time_ranges", new ArrayList<>(), "xianshi_info", chosenRange,
                "goods_list", pg.datas), pg.hasmore, pg.total);
    }

    private Object remind(Req r) {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号码");
        long id = r.l("goods_id");
        for (Db.Slot sl : db.seed.flash_sales) {
            for (Db.FlashGoods f : sl.goods) {
                // slots come back every day, so a reminder is for the slot's next start (the app sends no day)
                if (f.xianshi_goods_id != id) continue;
                for (Map<String, String> x : db.reminders) {
                    if (x.get("phone").equals(phone) && x.get("xianshi_goods_id").equals(String.valueOf(id))) throw new Fail("您已设置过提醒");
                }
                Map<String, String> m = new HashMap<>();
                m.put("phone", phone);
                m.put("xianshi_goods_id", String.valueOf(id));
                db.reminders.add(m);
                r.msg = "设置成功，开抢前将短信提醒您";
                return null;
            }
        }
        throw new Fail("抢购商品不存在");
    }

    private Object hot(Req r) {
        List<Db.Goods> list = listed(r.l("store_id"));
        list.sort((a, b) -> b.salenum - a.salenum);
        List<Object> out = new ArrayList<>();
        for (Db.Goods g : list.subList(0, Math.min(6, list.size()))) out.add(simple(g));
        return out;
    }

    private Object share(Req r) {
        Db.Goods g = db.goods(r.l("goods_id"));
        if (g != null) g.shares++;
        return null;
    }

    private Object poolingProducts(Req r) {
        long storeId = r.l("store_id"), now = Db.now();
        List<Object> out = new ArrayList<>();
        for (Db.Pp pp : db.seed.pooling) {
            if ((storeId != 0 && pp.store_id != storeId) || now < pp.start || now > pp.end) continue;
            Db.Goods g = db.goods(pp.goods_id);
            out.add(o("pp_id", pp.pp_id, "goods_id", g.goods_id, "goods_name", g.name, "pp_image", Db.image(pp.image),
                    "goods_price", pp.pp_price, "pp_limit", pp.pp_limit, "pooling_quantity", sold(pp)));
        }
        return page(out, r.i("curpage"), r.i("page") > 0 ? r.i("page") : 10);
    }

    private Object shops(Req r) {
        String keyword = r.s("keyword"), area = r.s("store_area");
        List<Object> out = new ArrayList<>();
        for (Db.Store st : db.seed.stores) {
            if ((!area.isEmpty() && !area.equals(st.area)) || (!keyword.isEmpty() && !st.store_name.contains(keyword) && !st.address.contains(keyword))) continue;
            out.add(o("store_name", st.store_name, "store_address", st.address, "service_phone", st.phone, "lat", st.lat, "lng", st.lng));
        }
        return out;
    }

    /** 1 claimable, 2 none left, 3 expired. */
    static int mergeState(Db.Tpl t) {
        return Db.now() > t.end ? 3 : t.giveout >= t.total ? 2 : 1;
    }

    private Object voucherTemplates(Req r) {
        long storeId = r.l("store_id");
        List<Object> out = new ArrayList<>();
        for (Db.Tpl t : db.seed.voucher_templates) {
            if (storeId > 0 && t.store_id != storeId) continue;
            Db.Store st = db.store(t.store_id);
            int state = mergeState(t);
            Map<String, Object> m = o("voucher_t_id", t.id, "voucher_t_title", t.title, "voucher_t_desc", t.desc,
                    "voucher_t_start_date", t.start, "voucher_t_end_date", t.end, "voucher_t_price", (int) t.price,
                    "voucher_t_limit", t.limit, "voucher_t_store_id", String.valueOf(t.store_id), "voucher_t_storename", st.store_name,
                    "voucher_t_total", t.total, "voucher_t_giveout", t.giveout, "voucher_t_eachlimit", t.eachlimit,
                    "voucher_t_type", t.type, "voucher_t_discount", t.discount,
                    "voucher_t_end_date_text", Db.DAY.format(Db.day(t.end)), "voucher_merge_state", state,
                    "voucher_merge_state_text", state == 1 ? "立即领取" : state == 2 ? "已领完" : "已过期");
            if (r.member != null) m.put("isDraw", MemberApi.claimed(db, r.member, t) >= t.eachlimit);
            out.add(m);
        }
        return out;
    }
}
