/*
 * Holds one coupon record as a flat set of private fields, each read and written through a
 * same-named getter and setter that only return or assign the field, plus two public boolean flags
 * accessed directly. Nothing here validates, converts or links values: numeric codes and their
 * text fields, counts and dates are stored exactly as given. Unset numbers stay 0 and unset
 * strings stay null.
 */
package com.dorlazo.module.api.model.coupon;

/**
 * 优惠券中心
 */
public class CouponCenterApi {
    /**
     * Kept as a long, so an instance whose id was never set reports 0 rather than null, and
     * callers cannot tell a missing id from a real 0.
     */
    private long voucher_t_id;
    private String voucher_t_title;
    //优惠券名称
    private String voucher_t_desc;
    //优惠券描述
    private long voucher_t_start_date;
    //优惠券开始日期
    private long voucher_t_end_date;
    //优惠券结束日期
    private int voucher_t_price;
    //优惠券面额
    private float voucher_t_limit;
    //优惠券使用时的最低限额
    private String voucher_t_store_id;
    //指定店铺的优惠券，此为店铺id
    private String voucher_t_storename;
    //优惠券指定店铺的名称
    private long voucher_t_sc_id;
    //指定的优惠券分类编号
    private long voucher_t_creator_id;
    //创建者编号
    private int voucher_t_state;
    //状态
    private int voucher_t_total;
    //发放数量
    private int voucher_t_giveout;
    //领取数量
    private int voucher_t_used;
    //使用数量
    private long voucher_t_add_date;
    //添加时间
    private long voucher_t_quotaid;
    //优惠券套餐编号
    private int voucher_t_points;
    //所需要兑换的积分
    private int voucher_t_eachlimit;
    //每人限领张数
    private String voucher_t_customimg;
    //自定义背景图
    private int voucher_t_recommend;
    //是否推荐到首页
    private int voucher_t_gettype;
    //是否免费领取的优惠券
    private int voucher_t_isbuild;
    //是否自动创建优惠券
    private int voucher_t_mgradelimit;
    //允许会员等级编号
    private String voucher_t_mgradelimittext;
    //允许会员等级
    private int voucher_t_type;
    //优惠券类型
    private float voucher_t_discount;
    /**
     * Text stored apart from voucher_t_sc_id; setting either one never changes the other.
     */
    private String voucher_t_sc_name;
    /**
     * Held as a String while voucher_t_gettype is an int; the two are independent fields, so a
     * caller that changes one must set the other itself.
     */
    private String voucher_t_gettype_key;
    //免费领取的优惠券时间查询
    private String voucher_t_gettype_text;
    /**
     * Stored beside the int voucher_t_state but never derived from it, so after setVoucher_t_state
     * alone this field is still null.
     */
    private String voucher_t_state_text;
    /**
     * Likewise separate from the long voucher_t_end_date; no formatting happens in this class, so
     * both must be set if both are needed.
     */
    private String voucher_t_end_date_text;
    /**
     * Int code paired with the string voucher_merge_state_text, following the same code-plus-text
     * layout as voucher_t_state; it defaults to 0.
     */
    private int voucher_merge_state;
    private String voucher_merge_state_text;

    /**
     * Plain accessor; like every getter here it returns the field as stored, without checks or
     * defaults.
     */
    public int getVoucher_merge_state() {
        return voucher_merge_state;
    }

    public void setVoucher_merge_state(int voucher_merge_state) {
        this.voucher_merge_state = voucher_merge_state;
    }

    public String getVoucher_merge_state_text() {
        return voucher_merge_state_text;
    }

    public void setVoucher_merge_state_text(String voucher_merge_state_text) {
        this.voucher_merge_state_text = voucher_merge_state_text;
    }

    public long getVoucher_t_id() {
        return voucher_t_id;
    }

    public void setVoucher_t_id(long voucher_t_id) {
        this.voucher_t_id = voucher_t_id;
    }

    public String getVoucher_t_title() {
        return voucher_t_title;
    }

    public void setVoucher_t_title(String voucher_t_title) {
        this.voucher_t_title = voucher_t_title;
    }

    public String getVoucher_t_desc() {
        return voucher_t_desc;
    }

    public void setVoucher_t_desc(String voucher_t_desc) {
        this.voucher_t_desc = voucher_t_desc;
    }

    /**
     * Dates are raw long values with no unit or ordering enforced, so a start later than
     * voucher_t_end_date is accepted as is.
     */
    public long getVoucher_t_start_date() {
        return voucher_t_start_date;
    }

    public void setVoucher_t_start_date(long voucher_t_start_date) {
        this.voucher_t_start_date = voucher_t_start_date;
    }

    public long getVoucher_t_end_date() {
        return voucher_t_end_date;
    }

    public void setVoucher_t_end_date(long voucher_t_end_date) {
        this.voucher_t_end_date = voucher_t_end_date;
    }

    /**
     * Returned as an int while voucher_t_limit is a float, so comparing the two in caller code
     * promotes the price to float, e.g. 10 against 99.5f compares 10.0f with 99.5f.
     */
    public int getVoucher_t_price() {
        return voucher_t_price;
    }

    public void setVoucher_t_price(int voucher_t_price) {
        this.voucher_t_price = voucher_t_price;
    }

    public float getVoucher_t_limit() {
        return voucher_t_limit;
    }

    public void setVoucher_t_limit(float voucher_t_limit) {
        this.voucher_t_limit = voucher_t_limit;
    }

    /**
     * Unlike the other ids, which are long, the store id is a String, so an unset value is null
     * rather than 0.
     */
    public String getVoucher_t_store_id() {
        return voucher_t_store_id;
    }

    public void setVoucher_t_store_id(String voucher_t_store_id) {
        this.voucher_t_store_id = voucher_t_store_id;
    }

    public String getVoucher_t_storename() {
        return voucher_t_storename;
    }

    public void setVoucher_t_storename(String voucher_t_storename) {
        this.voucher_t_storename = voucher_t_storename;
    }

    public long getVoucher_t_sc_id() {
        return voucher_t_sc_id;
    }

    public void setVoucher_t_sc_id(long voucher_t_sc_id) {
        this.voucher_t_sc_id = voucher_t_sc_id;
    }

    public long getVoucher_t_creator_id() {
        return voucher_t_creator_id;
    }

    public void setVoucher_t_creator_id(long voucher_t_creator_id) {
        this.voucher_t_creator_id = voucher_t_creator_id;
    }

    public int getVoucher_t_state() {
        return voucher_t_state;
    }

    public void setVoucher_t_state(int voucher_t_state) {
        this.voucher_t_state = voucher_t_state;
    }

    /**
     * The total, giveout and used counts are three independent ints; no setter checks that used is
     * at most giveout or that giveout is at most total, so total 100 with giveout 120 is stored
     * unchanged.
     */
    public int getVoucher_t_total() {
        return voucher_t_total;
    }

    public void setVoucher_t_total(int voucher_t_total) {
        this.voucher_t_total = voucher_t_total;
    }

    public int getVoucher_t_giveout() {
        return voucher_t_giveout;
    }

    public void setVoucher_t_giveout(int voucher_t_giveout) {
        this.voucher_t_giveout = voucher_t_giveout;
    }

    public int getVoucher_t_used() {
        return voucher_t_used;
    }

    public void setVoucher_t_used(int voucher_t_used) {
        this.voucher_t_used = voucher_t_used;
    }

    public long getVoucher_t_add_date() {
        return voucher_t_add_date;
    }

    public void setVoucher_t_add_date(long voucher_t_add_date) {
        this.voucher_t_add_date = voucher_t_add_date;
    }

    public long getVoucher_t_quotaid() {
        return voucher_t_quotaid;
    }

    public void setVoucher_t_quotaid(long voucher_t_quotaid) {
        this.voucher_t_quotaid = voucher_t_quotaid;
    }

    public int getVoucher_t_points() {
        return voucher_t_points;
    }

    public void setVoucher_t_points(int voucher_t_points) {
        this.voucher_t_points = voucher_t_points;
    }

    /**
     * Accepts any int, including 0 or negatives; what the limit means is left to callers.
     */
    public int getVoucher_t_eachlimit() {
        return voucher_t_eachlimit;
    }

    public void setVoucher_t_eachlimit(int voucher_t_eachlimit) {
        this.voucher_t_eachlimit = voucher_t_eachlimit;
    }

    public String getVoucher_t_customimg() {
        return voucher_t_customimg;
    }

    public void setVoucher_t_customimg(String voucher_t_customimg) {
        this.voucher_t_customimg = voucher_t_customimg;
    }

    /**
     * The recommend, gettype and isbuild flags are ints, not booleans, so any int value is stored
     * and callers decide which values count as yes.
     */
    public int getVoucher_t_recommend() {
        return voucher_t_recommend;
    }

    public void setVoucher_t_recommend(int voucher_t_recommend) {
        this.voucher_t_recommend = voucher_t_recommend;
    }

    public int getVoucher_t_gettype() {
        return voucher_t_gettype;
    }

    public void setVoucher_t_gettype(int voucher_t_gettype) {
        this.voucher_t_gettype = voucher_t_gettype;
    }

    public int getVoucher_t_isbuild() {
        return voucher_t_isbuild;
    }

    public void setVoucher_t_isbuild(int voucher_t_isbuild) {
        this.voucher_t_isbuild = voucher_t_isbuild;
    }

    /**
     * Paired with the string voucher_t_mgradelimittext, which has its own setter and is not
     * derived from this int.
     */
    public int getVoucher_t_mgradelimit() {
        return voucher_t_mgradelimit;
    }

    public void setVoucher_t_mgradelimit(int voucher_t_mgradelimit) {
        this.voucher_t_mgradelimit = voucher_t_mgradelimit;
    }

    public int getVoucher_t_type() {
        return voucher_t_type;
    }

    public void setVoucher_t_type(int voucher_t_type) {
        this.voucher_t_type = voucher_t_type;
    }

    /**
     * A float kept beside the int voucher_t_type; this class never applies it to voucher_t_price,
     * so any discount arithmetic happens in callers.
     */
    public float getVoucher_t_discount() {
        return voucher_t_discount;
    }

    public void setVoucher_t_discount(float voucher_t_discount) {
        this.voucher_t_discount = voucher_t_discount;
    }

    public String getVoucher_t_sc_name() {
        return voucher_t_sc_name;
    }

    public void setVoucher_t_sc_name(String voucher_t_sc_name) {
        this.voucher_t_sc_name = voucher_t_sc_name;
    }

    public String getVoucher_t_gettype_key() {
        return voucher_t_gettype_key;
    }

    public void setVoucher_t_gettype_key(String voucher_t_gettype_key) {
        this.voucher_t_gettype_key = voucher_t_gettype_key;
    }

    public String getVoucher_t_gettype_text() {
        return voucher_t_gettype_text;
    }

    public void setVoucher_t_gettype_text(String voucher_t_gettype_text) {
        this.voucher_t_gettype_text = voucher_t_gettype_text;
    }

    public String getVoucher_t_state_text() {
        return voucher_t_state_text;
    }

    public void setVoucher_t_state_text(String voucher_t_state_text) {
        this.voucher_t_state_text = voucher_t_state_text;
    }

    public String getVoucher_t_mgradelimittext() {
        return voucher_t_mgradelimittext;
    }

    public void setVoucher_t_mgradelimittext(String voucher_t_mgradelimittext) {
        this.voucher_t_mgradelimittext = voucher_t_mgradelimittext;
    }

    public String getVoucher_t_end_date_text() {
        return voucher_t_end_date_text;
    }

    public void setVoucher_t_end_date_text(String voucher_t_end_date_text) {
        this.voucher_t_end_date_text = voucher_t_end_date_text;
    }

    /**
     * Public mutable field with no getter or setter, read and written directly; every new instance
     * starts false.
     */
    public boolean isDraw = false;

    /**
     * Same pattern as isDraw: a public flag that starts false and changes only when some code
     * writes it directly.
     */
    public boolean isShowMoreContent = false;
}
