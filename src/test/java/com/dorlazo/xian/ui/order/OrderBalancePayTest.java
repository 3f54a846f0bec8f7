/*
 * Drives the checkout screen under Robolectric against a mock server. Each test logs in a fresh
 * member, adds an address and cart lines through CartSteps, opens the checkout for those lines and
 * works the screen by clicking its views. Screens opened for a result, the coupons and the
 * invoice, finish themselves, and returnTo hands their result back to the checkout. submit then
 * follows the order onto the pay screen, whose loaded amount is what the server charges. The last
 * test cuts the network, then removes the cart line on the server, to show a failed load and a
 * refused order.
 */
package com.dorlazo.xian.ui.order;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.cart.ReceiptResponse;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.coupon.OrderCouponActivity;
import com.dorlazo.xian.ui.shopping.CartSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.MockServer;

import static com.dorlazo.xian.ui.shopping.CartSteps.cartLine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Self-pickup, coupon and invoice on the checkout screen, each ending in an order the server accepts, and its failures. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class OrderBalancePayTest {

    /**
     * Reads a view's current text as a String; the id must name a TextView or the cast fails.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Places the order and answers the amount the pay screen loads for it from the server. */
    private static String submit(OrderBalanceActivity checkout) {
        checkout.findViewById(R.id.submitTxt).performClick();
        // Waiting for the checkout to finish gives the order request time to complete before the
        // pay screen it started is picked up.
        AppRunner.idleUntil(checkout::isFinishing);
        OrderPayActivity pay = AppRunner.start(OrderPayActivity.class);
        final View payButton = pay.findViewById(R.id.submitTxt);
        // The pay button appears once the pay screen has loaded the order, so the amount read next
        // comes from that load.
        AppRunner.idleUntil(() -> payButton.getVisibility() == View.VISIBLE);
        return text(pay, R.id.pay_amount_pv);
    }

    /** Hands the result of a screen opened for a result back to the checkout, as Android does. */
    private static void returnTo(OrderBalanceActivity checkout, Activity opened) {
        // The opened screen must already have finished after setting its result; otherwise there
        // is no result to deliver.
        assertTrue(opened.isFinishing());
        // The shadow delivers the opened screen's result code and data to the checkout's result
        // handler, matched by the intent that started that screen.
        shadowOf(checkout).receiveResult(opened.getIntent(), shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
    }

    @Test
    public void pickupOrderNeedsAPointAndChargesNoFreight() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900007201");
        CartSteps.addAddress("25.988", "119.378");
        CartSteps.addToCart(103, 1);
        OrderBalanceActivity checkout = CartSteps.openCheckout(1, cartLine(103).getCart_id() + "|1");
        // With home delivery the banana line costs ¥11.90: 6.90 for the goods plus 5.00 freight.
        assertEquals("¥11.90", text(checkout, R.id.payPriceTxt));

        // Switching to self-pickup drops the 5.00 freight, so the payable amount falls from ¥11.90
        // to ¥6.90.
        checkout.findViewById(R.id.oneselfTxt).performClick();
        AppRunner.assertChosenShows(checkout.findViewById(R.id.oneselfTxt), checkout.findViewById(R.id.sendTxt));
        assertEquals("¥6.90", text(checkout, R.id.payPriceTxt));
        // Submitting before any pickup point is chosen is refused with a toast, and the checkout
        // stays open.
        checkout.findViewById(R.id.submitTxt).performClick();
        assertEquals("请先选择自提地点", AppRunner.toast());

        checkout.findViewById(R.id.oneselfAddressLayout).performClick();
        // A one-slot array lets the wait lambda hand out the list it finds, since a lambda can
        // only capture effectively final locals.
        final ListView[] points = new ListView[1];
        AppRunner.idleUntil(() -> {
            // The fragment and its list are looked up again on every idle turn; the wait ends only
            // when the list exists and has at least one row.
            PickGoodsFragment f = (PickGoodsFragment) checkout.getSupportFragmentManager().findFragmentByTag("pickGoodsFragment");
            points[0] = f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.listView);
            return points[0] != null && points[0].getAdapter().getCount() > 0;
        });
        // Clicking the first point fills in the pickup location and, as the next asserts show,
        // removes the picker fragment.
        points[0].performItemClick(points[0].getAdapter().getView(0, null, points[0]), 0, 0);
        assertEquals("城门镇驿站", text(checkout, R.id.oneselfLocationTxt));
        assertEquals(null, checkout.getSupportFragmentManager().findFragmentByTag("pickGoodsFragment"));

        // The pay screen's amount confirms that the server also left out the freight.
        assertEquals("¥6.90", submit(checkout));
    }

    @Test
    public void chosenCouponIsTakenOffTheOrder() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900007202");
        CartSteps.addAddress("25.988", "119.378");
        // Claims the voucher with tid 1 for this member; if the claim is refused, the server's
        // message becomes the failure text.
        BaseObjectResponse claim = CartSteps.call("act=member_voucher&op=voucher_freeex", BaseObjectResponse.class, "tid", 1);
        assertTrue(claim.getMessage(), claim.isSuccess());
        CartSteps.addToCart(101, 1);
        CartSteps.addToCart(102, 1);
        // Cart lines are passed as comma-separated cart_id|quantity pairs.
        OrderBalanceActivity checkout = CartSteps.openCheckout(1,
                cartLine(101).getCart_id() + "|1," + cartLine(102).getCart_id() + "|1");
        // Before a choice the coupon row shows how many coupons apply; after one is chosen it
        // shows that coupon's title instead.
        assertEquals("1张可用", text(checkout, R.id.couponCountTxt));

        checkout.findViewById(R.id.couponLayout).performClick();
        OrderCouponActivity coupons = AppRunner.start(OrderCouponActivity.class);
        CartSteps.assertShows(coupons, "满30减5");
        coupons.findViewById(R.id.bgIv).performClick();
        // The coupon screen closes itself on the tap, and its result must be handed back before
        // the checkout can show the discount.
        returnTo(checkout, coupons);
        assertEquals("满30减5", text(checkout, R.id.couponCountTxt));
        assertTrue(text(checkout, R.id.couponPriceTxt).contains("5.00"));
        assertEquals("¥36.30", text(checkout, R.id.payPriceTxt));

        // The submitted order keeps the discount: the pay screen loads the same ¥36.30.
        assertEquals("¥36.30", submit(checkout));
    }

    @Test
    public void companyInvoiceIsCheckedSavedAndUsedForTheOrder() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900007203");
        CartSteps.addAddress("25.988", "119.378");
        CartSteps.addToCart(105, 1);
        OrderBalanceActivity checkout = CartSteps.openCheckout(1, cartLine(105).getCart_id() + "|1");

        // The invoice screen shows its content only after it loads, so the clicks wait for that
        // first.
        checkout.findViewById(R.id.receiptLayout).performClick();
        final ReceiptActivity invoice = AppRunner.start(ReceiptActivity.class);
        AppRunner.idleUntil(() -> invoice.findViewById(R.id.contentLl).getVisibility() == View.VISIBLE);
        // Choosing the company type makes the company name and the taxpayer number required; each
        // save below fails on the first missing or bad field, in that order.
        invoice.findViewById(R.id.companyLayout).performClick();
        invoice.findViewById(R.id.saveTxt).performClick();
        assertEquals("请填写公司名称", AppRunner.toast());
        ((TextView) invoice.findViewById(R.id.companyEdit)).setText("福州鲜果有限公司");
        invoice.findViewById(R.id.saveTxt).performClick();
        assertEquals("请填写纳税人识别号", AppRunner.toast());
        ((TextView) invoice.findViewById(R.id.taxesNoEdit)).setText("123");
        invoice.findViewById(R.id.saveTxt).performClick();
        // This third check's toast is waited for, not read at once, because it is not there right
        // after the click.
        AppRunner.idleUntil(() -> "请输入正确的纳税人识别号".equals(AppRunner.toast()));
        ((TextView) invoice.findViewById(R.id.taxesNoEdit)).setText("91350100MA2Y000001");
        // An 18-character taxpayer number passes, and the save finishes the invoice screen.
        invoice.findViewById(R.id.saveTxt).performClick();
        AppRunner.idleUntil(invoice::isFinishing);
        returnTo(checkout, invoice);
        assertEquals("福州鲜果有限公司", text(checkout, R.id.receiptTxt));

        submit(checkout);
        // The member's saved invoice, read from the server after the order, holds the title and
        // number entered above.
        ReceiptResponse saved = CartSteps.call("act=member_invoice&op=invoice_user", ReceiptResponse.class);
        assertEquals("福州鲜果有限公司", saved.getDatas().getInv_title());
        assertEquals("91350100MA2Y000001", saved.getDatas().getInv_code());
    }

    @Test
    public void checkoutShowsAnOfflineLoadAndARefusedOrder() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900007204");
        CartSteps.addAddress("25.988", "119.378");
        CartSteps.addToCart(103, 1);
        long cartId = cartLine(103).getCart_id();
        // Robolectric's shadow of the connectivity service controls which network the app sees as
        // active; the current info is kept so it can be restored.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network the checkout cannot load the order and shows its load-failure
        // message instead.
        shadowOf(network).setActiveNetworkInfo(null);
        OrderBalanceActivity offline = AppRunner.launch(OrderBalanceActivity.class, CartSteps.checkoutIntent(1, cartId + "|1"));
        CartSteps.assertShows(offline, "订单信息加载失败");

        // Restores the network before a working checkout is opened.
        shadowOf(network).setActiveNetworkInfo(online);
        OrderBalanceActivity checkout = CartSteps.openCheckout(1, cartId + "|1");
        // The cart line is deleted on the server behind the open checkout, so the screen still
        // shows it but the server no longer has it.
        assertTrue(CartSteps.call("act=member_cart&op=cart_multidel", BaseObjectResponse.class, "cart_ids", cartId).isSuccess());
        final View submit = checkout.findViewById(R.id.submitTxt);
        submit.performClick();
        // Waiting for the submit button to be enabled again lets the refused request finish before
        // its toast is read.
        AppRunner.idleUntil(submit::isEnabled);
        assertEquals("购物车商品不存在", AppRunner.toast());
        assertFalse(checkout.isFinishing());
        // No pay screen was started, so start finds none and returns null.
        assertNull(AppRunner.start(OrderPayActivity.class));
    }
}
