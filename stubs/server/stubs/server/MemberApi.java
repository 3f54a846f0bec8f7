// Small working replacement of the app's backend server, for the tests and the start command:
// members (SMS codes, register, log in and out, passwords, WeChat binding, profile summary,
// feedback, shop applications, avatar), addresses, coupons, balance, points and shopping cards.
package stubs.server;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.MockServer.BINDING;
import static stubs.server.MockServer.Fail;
import static stubs.server.MockServer.MEMBER;
import static stubs.server.MockServer.PUBLIC;
import static stubs.server.MockServer.Req;
import static stubs.server.MockServer.o;
import static stubs.server.MockServer.page;

final class MemberApi {

    static final int SMS_REGISTER = 1, SMS_LOGIN = 2, SMS_FORGET = 3, SMS_BIND = 4, SMS_PASSWORD = 5, SMS_CARD = 6;

    private final MockServer s;
    private final Db db;

    MemberApi(MockServer s) {
        this.s = s;
        this.db = s.db;
    }

    void register() {
        s.route("connect/get_sms_captcha", PUBLIC, this::smsCaptcha);
        s.route("connect/sms_register", PUBLIC, this::smsRegister);
        s.route("login/index", PUBLIC, this::login);
        s.route("connect/login_sms", PUBLIC, this::loginSms);
        s.route("connect/find_password", PUBLIC, this::findPassword);
        s.route("connect/get_wx_info", PUBLIC, this::wxInfo);
        s.route("connect/bind_mobile_step1", BINDING, this::bindStep1);
        s.route("connect/bind_mobile_step2", BINDING, this::bindStep2);
        s.route("member_account/modify_password_step2", MEMBER, this::passwordSms);
        s.route("member_account/modify_password_step3", MEMBER, this::passwordCheck);
        s.route("member_account/modify_password_step5", MEMBER, this::passwordSet);
        s.route("logout/index", PUBLIC, this::logout);
        s.route("member_index/index", MEMBER, this::meInfo);
        s.route("member_feedback/feedback_add", MEMBER, this::feedback);
        s.route("member_settled/settled_add", MEMBER, this::settled);
        s.route("user/updateHeadimg", MEMBER, this::avatar);
        s.route("member_address/address_list", MEMBER, this::addressList);
        s.route("member_address/address_add", MEMBER, r -> addressSave(r, null));
        s.route("member_address/address_edit", MEMBER, r -> addressSave(r, mine(r)));
        s.route("member_address/address_del", MEMBER, this::addressDel);
        s.route("member_address/address_default", MEMBER, this::addressDefault);
        s.route("member_buy/near_delivery", MEMBER, this::nearDelivery);
        s.route("member_voucher/voucher_list", MEMBER, this::voucherList);
        s.route("member_voucher/voucher_freeex", MEMBER, this::voucherClaim);
        s.route("member_fund/amountlog", MEMBER, this::moneyLog);
        s.route("member_fund/recharge_add", MEMBER, this::rechargeAdd);
        s.route("member_points/monthlyPointslog", MEMBER, this::pointsLog);
        s.route("member_card/card_list", MEMBER, this::cardList);
        s.route("member_card/bind_sms", MEMBER, this::cardSms);
        s.route("member_card/card_bind", MEMBER, this::cardBind);
    }

    // ---- accounts ----

    private static String phone(Req r, String key) {
        String phone = r.s(key);
        if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号码");
        return phone;
    }

    private Object smsCaptcha(Req r) {
        String phone = phone(r, "phone");
        int type = r.i("type");
        Db.Member m = db.memberByPhone(phone);
        if (type < SMS_REGISTER || type > SMS_FORGET) throw new Fail("参数错误：type");
        if (type == SMS_REGISTER && m != null) throw new Fail("该手机号已注册");
        if (type == SMS_FORGET && m == null) throw new Fail("该手机号未注册");
        // Unlike a real backend, which would hand the code to an SMS gateway, sendSms only stores
        // it in memory and prints it when logging is on, so a test has to read it back with
        // lastSmsCode.
        s.sendSms(phone, type);
        r.msg = "验证码已发送";
        return o("mobile", phone, "sms_time", 60);
    }

    private Db.Member newMember(String phone, String password) {
        Db.Member m = new Db.Member();
        m.id = db.id();
        m.phone = phone;
        m.name = phone != null ? phone : "wx_" + m.id;
        m.password = password;
        m.created = Db.now();
        db.members.add(m);
        return m;
    }

    /** Issues a token (key) for the member. */
    Map<String, Object> loginOf(Db.Member m, boolean temp) {
        Db.Session ss = new Db.Session();
        ss.key = Long.toHexString(db.random.nextLong()) + Long.toHexString(db.random.nextLong());
        ss.memberId = m.id;
        ss.temp = temp;
        ss.expires = Db.now() + (temp ? 1800 : db.tokenSeconds);
        db.sessions.put(ss.key, ss);
        return o("key", ss.key, "username", m.name, "userid", m.id, "member_mobile_bind", m.phone == null ? 0 : 1);
    }

    private static String password(Req r) {
        String pwd = r.s("password");
        if (pwd.length() < 6 || pwd.length() > 20) throw new Fail("密码长度为6-20位");
        return pwd;
    }

    private Object smsRegister(Req r) {
        String phone = phone(r, "phone"), pwd = password(r);
        if (db.memberByPhone(phone) != null) throw new Fail("该手机号已注册");
        s.checkSms(phone, SMS_REGISTER, r.s("captcha"));
        r.msg = "注册成功";
        return loginOf(newMember(phone, pwd), false);
    }

    private Object login(Req r) {
        String name = r.need("username", "请输入账号");
        for (Db.Member m : db.members) {
            if ((name.equals(m.phone) || name.equals(m.name)) && m.password != null && m.password.equals(r.s("password"))) {
                r.msg = "登录成功";
                return loginOf(m, false);
            }
        }
        throw new Fail("账号或密码错误");
    }

    private Object loginSms(Req r) {
        String phone = phone(r, "phone");
        s.checkSms(phone, SMS_LOGIN, r.s("sms_captcha"));
        Db.Member m = db.memberByPhone(phone);
        r.msg = "登录成功";
        return loginOf(m != null ? m : newMember(phone, null), false);
    }

    private Object findPassword(Req r) {
        String phone = phone(r, "phone"), pwd = password(r);
        Db.Member m = db.memberByPhone(phone);
        if (m == null) throw new Fail("该手机号未注册");
        s.checkSms(phone, SMS_FORGET, r.s("captcha"));
        m.password = pwd;
        r.msg = "密码已重置";
        return loginOf(m, false);
    }

    /**
     * WeChat sign-in: the openid names the member; without a phone the key is a temporary one for binding.
     * The access_token is not checked: only WeChat's server (outside) could, and the app's WXEntryActivity
     * has none to send, since the SendAuth reply carries only the code.
     */
    private Object wxInfo(Req r) {
        String openid = r.need("openid", "微信授权失败");
        Db.Member m = null;
        for (Db.Member x : db.members) if (openid.equals(x.openid)) m = x;
        if (m == null) {
            m = newMember(null, null);
            m.openid = openid;
        }
        return loginOf(m, m.phone == null);
    }

    private Object bindStep1(Req r) {
        String phone = phone(r, "mobile");
        Db.Member m = db.member(r.session.memberId);
        if (m.phone != null) throw new Fail("已绑定手机号");
        if (db.memberByPhone(phone) != null) throw new Fail("该手机号已被其他账号使用");
        r.session.bindPhone = phone;
        s.sendSms(phone, SMS_BIND);
        r.msg = "验证码已发送";
        return null;
    }

    private Object bindStep2(Req r) {
        String phone = r.session.bindPhone;
        if (phone == null) throw new Fail("请先获取验证码");
        s.checkSms(phone, SMS_BIND, r.s("auth_code"));
        if (db.memberByPhone(phone) != null) throw new Fail("该手机号已被其他账号使用");
        Db.Member m = db.member(r.session.memberId);
        m.phone = phone;
        db.sessions.remove(r.session.key);
        r.msg = "绑定成功";
        return loginOf(m, false);
    }

    private Object passwordSms(Req r) {
        if (r.member.phone == null) throw new Fail("请先绑定手机号");
        s.sendSms(r.member.phone, SMS_PASSWORD);
        r.msg = "验证码已发送";
        return null;
    }

    private Object passwordCheck(Req r) {
        s.checkSms(r.member.phone, SMS_PASSWORD, r.s("auth_code"));
        r.session.pwdVerifiedUntil = Db.now() + 600;
        return null;
    }

    private Object passwordSet(Req r) {
        if (r.session.pwdVerifiedUntil < Db.now()) throw new Fail("请先验证手机");
        String pwd = password(r);
        if (!pwd.equals(r.s("password1"))) throw new Fail("两次输入的密码不一致");
        r.member.password = pwd;
        r.session.pwdVerifiedUntil = 0;
        r.msg = "密码修改成功";
        return null;
    }

    private Object logout(Req r) {
        if (r.session != null) db.sessions.remove(r.session.key);
        r.msg = "已退出登录";
        return null;
    }

    private Object meInfo(Req r) {
        Db.Member m = r.member;
        int noDeliver = 0, noReceipt = 0, noTakes = 0, noEval = 0, refundsOpen = 0, cards = 0, vouchers = 0, packages = 0;
        for (Db.Order o : db.orders) {
            if (o.memberId != m.id || (o.poolId > 0 && db.pool(o.poolId).state != 1)) continue;
            if (o.state == 20 || o.state == 25) noDeliver++;
            if (o.state == 30) noReceipt++;
            if (o.state == 35) noTakes++;
            if (o.state == 40 && o.evaluationState == 0) noEval++;
        }
        for (Db.Refund x : db.refunds) if (x.memberId == m.id && x.state != 3) refundsOpen++;
        for (Db.Card c : db.seed.cards) if (c.member_id == m.id && c.balance > 0) cards++;
        for (Db.Voucher v : db.vouchers) if (v.memberId == m.id && v.state == 1 && v.end >= Db.now()) vouchers++;
        for (Db.Mpc x : db.mpcs) if (x.memberId == m.id && TradeApi.mpcStatus(x) != 3) packages++;
        return o("user_name", m.name, "member_mobile", m.phone == null ? "" : m.phone, "kefu_url", db.seed.kefu_url,
                "share_url", db.seed.share_url, "order_nodeliver_count", noDeliver,
                "order_noreceipt_count", noReceipt, "order_notakes_count", noTakes, "order_noeval_count", noEval,
                "refund_count", refundsOpen, "predepoit", Db.yuan(m.balance), "point", m.points, "shopping_card", cards,
                "voucher", vouchers, "package_card", packages);
    }

    private Object feedback(Req r) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("member_id", String.valueOf(r.member.id));
        f.put("feedback", r.need("feedback", "请输入反馈内容"));
        f.put("member_mobile", r.s("member_mobile"));
        f.put("member_name", r.s("member_name"));
        db.feedbacks.add(f);
        r.msg = "感谢您的反馈";
        return null;
    }

    private Object settled(Req r) {
        Map<String, String> f = new LinkedHashMap<>();
        f.put("member_id", String.valueOf(r.member.id));
        f.put("member_company", r.need("member_company", "请输入公司名称"));
        f.put("member_name", r.need("member_name", "请输入联系人"));
        f.put("member_mobile", phone(r, "member_mobile"));
        f.put("main_content", r.need("main_content", "请输入主营内容"));
        db.settled.add(f);
        r.msg = "提交成功，我们会尽快与您联系";
        return null;
    }

    /** The URL of a file the member uploaded into the folder, by the name the upload answered. */
    static String uploaded(Db db, Db.Member m, String folder, String name) {
        String url = MockServer.BASE + "data/upload/" + folder + "/" + m.id + "/" + name;
        if (!db.uploads.containsKey(url)) throw new Fail("图片不存在：" + name);
        return url;
    }

    /** Stores an uploaded image under the member and answers its name and URL. */
    static Map<String, Object> upload(Db db, Req r, String part, String folder) {
        Db.Upload u = r.files.get(part);
        if (u == null || u.data.length == 0) throw new Fail("请选择图片");
        String name = db.id() + "_" + u.name.replaceAll("[^A-Za-z0-9._-]", "");
        u.url = MockServer.BASE + "data/upload/" + folder + "/" + r.member.id + "/" + name;
        db.uploads.put(u.url, u);
        return o("file_name", name, "file_url", u.url);
    }

    private Object avatar(Req r) {
        Map<String, Object> up = upload(db, r, "image", "avatar");
        r.member.avatar = (String) up.get("file_url");
        return up;
    }

    // ---- addresses ----

    static Map<String, Object> address(Db.Address a) {
        return o("address_id", a.address_id, "true_name", a.true_name, "mob_phone", a.mob_phone, "is_default", a.is_default,
                "city_id", a.city_id, "area_id", a.area_id, "area_info", a.area_info, "address", a.address, "landmark", a.landmark,
                "tag", a.tag, "map_lat", a.map_lat, "map_lng", a.map_lng);
    }

    private Db.Address mine(Req r) {
        Db.Address a = db.address(r.member, r.l("address_id"));
        if (a == null) throw new Fail("地址不存在");
        return a;
    }

    private Object addressList(Req r) {
        List<Object> out = new ArrayList<>();
        for (Db.Address a : db.addresses) if (a.member_id == r.member.id) out.add(address(a));
        return out;
    }

    private Object addressSave(Req r, Db.Address a) {
        String name = r.need("true_name", "请输入收货人"), phone = phone(r, "mob_phone"), detail = r.need("address", "请输入详细地址");
        if (r.l("area_id") <= 0) throw new Fail("请选择所在地区");
        for (String k : new String[]{"map_lat", "map_lng"}) {
            if (!r.s(k).isEmpty()) r.d(k);
        }
        if (a == null) {
            a = new Db.Address();
            a.address_id = db.id();
            a.member_id = r.member.id;
            db.addresses.add(a);
        }
        a.true_name = name;
        a.mob_phone = phone;
        a.address = detail;
        a.city_id = r.l("city_id");
        a.area_id = r.l("area_id");
        a.area_info = r.s("area_info");
        a.landmark = r.s("landmark");
        a.tag = r.s("tag");
        a.map_lat = r.s("map_lat");
        a.map_lng = r.s("map_lng");
        if (r.i("is_default") == 1) makeDefault(a);
        else a.is_default = 0;
        r.msg = "保存成功";
        return o("address_id", a.address_id);
    }

    private void makeDefault(Db.Address a) {
        for (Db.Address x : db.addresses) if (x.member_id == a.member_id) x.is_default = x == a ? 1 : 0;
    }

    private Object addressDel(Req r) {
        Db.Address a = mine(r);
        db.addresses.remove(a);
        if (a.is_default == 1) {
            Db.Address next = db.defaultAddress(r.member);
            if (next != null) makeDefault(next);
        }
        r.msg = "删除成功";
        return null;
    }

    private Object addressDefault(Req r) {
        makeDefault(mine(r));
        r.msg = "设置成功";
        return null;
    }

    private Object nearDelivery(Req r) {
        Db.Address a = mine(r);
        List<Object[]> near = new ArrayList<>();
        for (Db.Point p : db.seed.delivery_points) {
            double km = a.map_lat == null || a.map_lat.isEmpty() || a.map_lng == null || a.map_lng.isEmpty() ? 0
                    : Db.km(Double.parseDouble(a.map_lat), Double.parseDouble(a.map_lng), p.lat, p.lng);
            if (km <= 10) near.add(new Object[]{p, km});
        }
        near.sort((x, y) -> Double.compare((Double) x[1], (Double) y[1]));
        List<Object> out = new ArrayList<>();
        for (Object[] x : near) {
            Db.Point p = (Db.Point) x[0];
            out.add(o("dlyp_id", p.dlyp_id, "dlyp_address_name", p.name, "dlyp_address", p.address));
        }
        return out;
    }

    // ---- coupons ----

    static int claimed(Db db, Db.Member m, Db.Tpl t) {
        int n = 0;
        for (Db.Voucher v : db.vouchers) if (v.memberId == m.id && v.tplId == t.id) n++;
        return n;
    }

    static Map<String, Object> voucher(Db db, Db.Voucher v) {
        Db.Tpl t = db.tpl(v.tplId);
        Db.Store st = db.store(t.store_id);
        int state = v.state == 1 && v.end < Db.now() ? 3 : v.state;
        return o("voucher_id", v.id, "voucher_title", t.title, "voucher_desc", t.desc, "voucher_type", t.type, "voucher_state", state,
                "voucher_price", t.price, "voucher_discount", t.discount, "voucher_limit", t.limit, "voucher_start_date", v.start,
                "voucher_end_date", v.end, "store_id", t.store_id, "store_name", st.store_name, "voucher_use_range", "仅限" + st.store_name + "使用",
                "voucher_format_value", v.id + "|" + t.store_id + "|" + (t.type == 1 ? Db.num(t.price) : Db.num(t.discount) + "折"));
    }

    private Object voucherList(Req r) {
        boolean valid = r.i("voucher_state_filter") != 2;
        List<Object> out = new ArrayList<>();
        for (int i = db.vouchers.size() - 1; i >= 0; i--) {
            Db.Voucher v = db.vouchers.get(i);
            if (v.memberId != r.member.id) continue;
            boolean usable = v.state == 1 && v.end >= Db.now();
            if (usable == valid) out.add(voucher(db, v));
        }
        return out;
    }

    private Object voucherClaim(Req r) {
        Db.Tpl t = db.tpl(r.l("tid"));
        if (t == null) throw new Fail("优惠券不存在");
        int state = CatalogApi.mergeState(t);
        if (state == 3) throw new Fail("优惠券已过期");
        if (state == 2) throw new Fail("优惠券已领完");
        if (claimed(db, r.member, t) >= t.eachlimit) throw new Fail("您已领取过该优惠券");
        Db.Voucher v = new Db.Voucher();
        v.id = db.id();
        v.tplId = t.id;
        v.memberId = r.member.id;
        v.start = Db.now();
        v.end = t.end;
        v.state = 1;
        db.vouchers.add(v);
        t.giveout++;
        r.msg = "领取成功";
        return null;
    }

    // ---- balance and points ----

    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy年MM月");

    private Object moneyLog(Req r) {
        int type = r.i("type");
        Map<String, List<Object>> months = new LinkedHashMap<>();
        for (int i = db.moneyLogs.size() - 1; i >= 0; i--) {
            Db.MoneyLog l = db.moneyLogs.get(i);
            if (l.memberId != r.member.id || (type == 1 && l.type != 3) || (type == 2 && l.type == 3)) continue;
            months.computeIfAbsent(MONTH.format(Db.day(l.time)), k -> new ArrayList<>())
                    .add(o("id", l.id, "description", l.desc, "add_time_text", Db.time(l.time), "type", l.type, "amount", Db.yuan(l.amount)));
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : months.entrySet()) out.add(o("monthName", e.getKey(), "monthlogs", e.getValue()));
        return out;
    }

    private Object rechargeAdd(Req r) {
        long amount = r.l("pdr_amount");
        if (amount <= 0 || amount > 50000) throw new Fail("请输入正确的充值金额");
        Db.Payment p = new Db.Payment();
        p.paySn = db.paySn();
        p.kind = "recharge";
        p.memberId = r.member.id;
        p.amount = amount * 100;
        db.payments.put(p.paySn, p);
        return o("pay_sn", p.paySn);
    }

    private Object pointsLog(Req r) {
        Map<String, List<Object>> months = new LinkedHashMap<>();
        for (int i = db.pointLogs.size() - 1; i >= 0; i--) {
            Db.PointLog l = db.pointLogs.get(i);
            if (l.memberId != r.member.id) continue;
            months.computeIfAbsent(MONTH.format(Db.day(l.time)), k -> new ArrayList<>())
                    .add(o("pl_id", l.id, "pl_points", l.points, "stagetext", l.stage, "addtimetext", Db.time(l.time)));
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : months.entrySet()) out.add(o("monthName", e.getKey(), "monthlogs", e.getValue()));
        return page(out, r.i("curpage"), 10);
    }

    // ---- shopping cards ----

    static Map<String, Object> card(Db.Card c) {
        return o("card_id", c.card_id, "cardno", c.cardno, "facevalue", c.facevalue, "left_price", Db.yuan(c.balance), "status", c.balance > 0 ? 1 : 0);
    }

    private Object cardList(Req r) {
        int status = r.i("status");
        List<Object> out = new ArrayList<>();
        for (Db.Card c : db.seed.cards) {
            if (c.member_id == r.member.id && (c.balance > 0 ? 1 : 0) == status) out.add(card(c));
        }
        return page(out, r.i("curpage"), r.i("page") > 0 ? r.i("page") : 10);
    }

    private Db.Card freeCard(Req r) {
        Db.Card c = db.card(r.need("cardno", "请输入卡号"));
        if (c == null) throw new Fail("卡号不存在");
        if (c.member_id != 0) throw new Fail("该卡已被绑定");
        return c;
    }

    private Object cardSms(Req r) {
        Db.Card c = freeCard(r);
        s.sendSms(c.phone, SMS_CARD);
        r.msg = "验证码已发送";
        return o("mobile", Db.mask(c.phone), "sms_time", 60);
    }

    private Object cardBind(Req r) {
        Db.Card c = freeCard(r);
        s.checkSms(c.phone, SMS_CARD, r.s("auth_code"));
        c.member_id = r.member.id;
        r.msg = "绑定成功";
        return card(c);
    }
}
