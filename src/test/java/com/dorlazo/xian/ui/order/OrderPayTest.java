/*
 * Pays a one-banana order on the pay screen with each payment way, then checks both the screen and
 * the server. orderBanana places the order through the checkout. paid taps pay and confirms
 * through payInfo that the server no longer offers the order for payment. The funds come from
 * recharge or from the demo member's shopping card. The WeChat and Alipay test checks that failed
 * attempts leave the order payable. The last test follows the pay-success screen's goods grid and
 * order link, watching the cart badge through EventBus.
 */
package com.dorlazo.xian.ui.order;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.event.FreshCartCountEvent;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.shopping.CartSteps;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import stubs.server.MockServer;

import static com.dorlazo.xian.ui.shopping.CartSteps.cartLine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Paying an order (balance, shopping card, WeChat, Alipay) and the pay-success screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class OrderPayTest {

    /** Takes the cart count the app posts for the cart tab's badge. */
    public static class CartBadge {
        /**
         * Starts at -1 so that a posted count of 0 can be told apart from no event; volatile so a
         * write from the posting thread is seen by the wait loop.
         */
        volatile int count = -1;

        @Subscribe
        public void onCount(FreshCartCountEvent event) {
            // Keeps only the latest count.
            count = event.getCount();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Orders one banana (6.90 + 5.00 freight) through the checkout and answers the loaded pay screen. */
    private static OrderPayActivity orderBanana() {
        CartSteps.addToCart(103, 1);
        OrderBalanceActivity checkout = CartSteps.openCheckout(1, cartLine(103).getCart_id() + "|1");
        // Submits with the default delivery, so the amount includes freight.
        checkout.findViewById(R.id.submitTxt).performClick();
        AppRunner.idleUntil(checkout::isFinishing);
        OrderPayActivity pay = AppRunner.start(OrderPayActivity.class);
        final View payButton = pay.findViewById(R.id.submitTxt);
        AppRunner.idleUntil(() -> payButton.getVisibility() == View.VISIBLE);
        // Every caller relies on this amount of ¥11.90.
        assertEquals("¥11.90", text(pay, R.id.pay_amount_pv));
        return pay;
    }

    /** The server's answer to loading the pay screen again: it only answers for an unpaid order. */
    private static BaseObjectResponse payInfo(OrderPayActivity pay) {
        // Sent with the pay serial the pay screen was started with, this same request tells
        // whether the order can still be paid.
        return CartSteps.call("act=member_buy&op=pay", BaseObjectResponse.class,
                "pay_sn", pay.getIntent().getStringExtra(OrderPayActivity.EXTRAS_PAY_SN), "client", "android");
    }

    private static OrderPaySuccessActivity paid(OrderPayActivity pay) {
        // Taps pay with whichever way is selected, then waits for the pay screen to close.
        pay.findViewById(R.id.submitTxt).performClick();
        AppRunner.idleUntil(pay::isFinishing);
        // A failed answer here means the server now counts the order as paid.
        assertFalse(payInfo(pay).isSuccess());
        return AppRunner.start(OrderPaySuccessActivity.class);
    }

    /** Tops up the balance as the recharge screen does, the payment gateway confirming the WeChat payment. */
    private static void recharge(MockServer server, int yuan) {
        // The recharge order's data is read as an untyped map.
        Map<?, ?> recharge = (Map<?, ?>) CartSteps.call("act=member_fund&op=recharge_add", BaseObjectResponse.class,
                "pdr_amount", yuan, "client", "android").getDatas();
        // The same pay serial ties together the recharge, its WeChat payment request and the
        // notice that payNotify then sends to the server as the gateway would.
        String paySn = (String) recharge.get("pay_sn");
        CartSteps.call("act=member_payment&op=pd_order", BaseObjectResponse.class,
                "pay_sn", paySn, "payment_code", "wxpay_mb", "client", "android");
        server.payNotify(paySn);
    }

    @Test
    public void balancePaysTheWholeOrder() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900007301");
        CartSteps.addAddress("25.988", "119.378");
        // A top-up of 100 covers the ¥11.90 order, so the balance can pay all of it.
        recharge(server, 100);

        OrderPayActivity pay = orderBanana();
        assertEquals("可用余额100.00", text(pay, R.id.balance_tv));
        assertTrue(pay.findViewById(R.id.balance_iv).isSelected());
        // The fresh member has no shopping card.
        assertEquals("暂无可用购物卡", text(pay, R.id.cardTv));

        OrderPaySuccessActivity success = paid(pay);
        assertEquals("支付方式：余额支付", text(success, R.id.pay_type_tv));
        assertEquals("支付金额：¥11.90", text(success, R.id.pay_price_tv));

        // Relaunching the pay screen with the same intent now meets a paid order: the server
        // refuses, and the screen shows its error and hides the pay button.
        final OrderPayActivity again = AppRunner.launch(OrderPayActivity.class, pay.getIntent());
        AppRunner.idleUntil(() -> AppRunner.text(again.findViewById(R.id.noDataView)).contains("订单不存在或已支付"));
        assertEquals(View.GONE, again.findViewById(R.id.submitTxt).getVisibility());
    }

    @Test
    public void shoppingCardPaysWhenTheBalanceIsLeftOut() {
        MockServer server = AppRunner.server();
        // Unlike the fresh members, the demo member has bound shopping cards.
        AppRunner.login(server, "13800000000");
        OrderPayActivity pay = orderBanana();
        // Deselecting the balance lets a shopping card pay instead.
        pay.findViewById(R.id.balance_ll).performClick();
        assertFalse(pay.findViewById(R.id.balance_iv).isSelected());
        assertTrue(text(pay, R.id.cardTv).endsWith("张可用"));
        // This row expands the card list so that the cards can be tapped.
        pay.findViewById(R.id.buyTitleRl).performClick();
        // The card's remaining value is read from the server before paying, for comparison
        // afterwards.
        float before = cardLeft();
        ViewGroup cards = pay.findViewById(R.id.cardsLl);
        for (int i = 0; i < cards.getChildCount(); i++) {
            View card = cards.getChildAt(i);
            // Every card row with the wanted name is tapped.
            if ("50元购物卡".equals(((TextView) card.findViewById(R.id.nameTv)).getText().toString())) card.performClick();
        }

        OrderPaySuccessActivity success = paid(pay);
        assertEquals("支付方式：购物卡支付", text(success, R.id.pay_type_tv));
        // The card pays the whole order, so with 50.00 left before, 38.10 must be left after;
        // floats are compared within 0.001.
        assertEquals(before - 11.9f, cardLeft(), 0.001f);
    }

    /** What is left on the demo member's bound card 88000003, as the server holds it. */
    private static float cardLeft() {
        List<?> cards = (List<?>) CartSteps.call("act=member_card&op=card_list", BaseObjectResponse.class, "status", 1).getDatas();
        for (Object c : cards) {
            Map<?, ?> card = (Map<?, ?>) c;
            // left_price is parsed from its string form, whatever type the map holds.
            if ("88000003".equals(card.get("cardno"))) return Float.parseFloat(String.valueOf(card.get("left_price")));
        }
        throw new AssertionError("card 88000003 not bound or used up");
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900007302");
        CartSteps.addAddress("25.988", "119.378");
        final OrderPayActivity pay = orderBanana();
        // With no balance, balance payment is unavailable, and the first attempt goes through
        // WeChat, which fails here.
        assertEquals("余额不足", text(pay, R.id.balance_tv));
        final View submit = pay.findViewById(R.id.submitTxt);

        submit.performClick();
        // The button becoming enabled again marks the end of the attempt, after which its toast is
        // read.
        AppRunner.idleUntil(submit::isEnabled);
        assertEquals("微信支付失败", AppRunner.toast());

        assertEquals("微信支付\n支付宝支付", AppRunner.text(pay.findViewById(R.id.weixin_rl)).trim() + "\n" + AppRunner.text(pay.findViewById(R.id.aipay_rl)).trim());
        // Choosing Alipay selects its row and shows a tick image.
        pay.findViewById(R.id.aipay_rl).performClick();
        assertTrue("the chosen way shows its tick", pay.findViewById(R.id.aipay_iv).isSelected() && ((android.widget.ImageView) pay.findViewById(R.id.aipay_iv)).getDrawable() != null);
        submit.performClick();
        AppRunner.idleUntil(submit::isEnabled);
        // The Alipay attempt ends with a toast about Alipay that is not the success text.
        assertTrue(AppRunner.toast(), AppRunner.toast().startsWith("支付宝支付"));
        assertFalse("支付宝支付成功".equals(AppRunner.toast()));

        assertFalse(pay.isFinishing());
        assertNull(AppRunner.start(OrderPaySuccessActivity.class));
        // The order stays payable on the server after both attempts.
        assertTrue(payInfo(pay).isSuccess());
    }

    @Test
    public void paySuccessOffersStoreGoodsAndLeadsToTheOrders() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900007303");
        CartSteps.addAddress("25.988", "119.378");
        // A top-up of 20 covers the ¥11.90 order.
        recharge(server, 20);
        final OrderPaySuccessActivity success = paid(orderBanana());
        final GridView goods = success.findViewById(R.id.good_gv);
        // The grid of store goods loads after the screen opens.
        AppRunner.idleUntil(() -> goods.getAdapter().getCount() > 0);
        View first = goods.getAdapter().getView(0, null, goods);
        String name = ((TextView) first.findViewById(R.id.goodNameTxt)).getText().toString();
        assertEquals("进口香蕉", name);

        final CartBadge badge = new CartBadge();
        // Registered before the tap so that the count posted for it is caught, and unregistered
        // afterwards because the default EventBus is shared across the process.
        EventBus.getDefault().register(badge);
        first.findViewById(R.id.buyImg).performClick();
        AppRunner.idleUntil(() -> "已加入购物车".equals(AppRunner.toast()));
        assertNotNull(cartLine(103));
        // The badge must reach 1, counting the banana just added.
        AppRunner.idleUntil(() -> badge.count == 1);
        EventBus.getDefault().unregister(badge);

        ((ViewGroup) success.findViewById(R.id.show_order_sl)).getChildAt(0).performClick();
        // The first item of the order links row closes the success screen and opens My Orders.
        assertTrue(success.isFinishing());
        assertNotNull(AppRunner.start(MyOrderActivity.class));
    }
}
