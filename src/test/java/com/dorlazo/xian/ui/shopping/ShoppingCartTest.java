/*
 * Tests the cart tab against the server from AppRunner.server(). Each test logs in with its own
 * phone, fills the cart through CartSteps, opens the main screen with stores chosen, then reads
 * and taps rows in the fast and two-hour store sections. row and count find a goods row by its
 * name label, and submit places the order from checkout and waits for the pay screen. What the
 * server holds is checked with cartLine, which asks the server for the cart instead of reading the
 * screen.
 */
package com.dorlazo.xian.ui.shopping;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlazo.module.event.FreshCartListEvent;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.address.AddressListActivity;
import com.dorlazo.xian.ui.login.LoginActivity;
import com.dorlazo.xian.ui.main.MainActivity;
import com.dorlazo.xian.ui.order.OrderBalanceActivity;
import com.dorlazo.xian.ui.order.OrderPayActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.MockServer;

import static com.dorlazo.xian.ui.shopping.CartSteps.cartLine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cart tab (view, change, delete) and its checkout, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class ShoppingCartTest {

    /**
     * Only the direct children of the section's goodLayout are searched, matched by the exact text
     * of their name label.
     */
    private static View row(View section, String goodsName) {
        ViewGroup rows = section.findViewById(R.id.goodLayout);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (goodsName.equals(((TextView) row.findViewById(R.id.goodNameTxt)).getText().toString())) return row;
        }
        // A missing row fails the test with the goods name in the message.
        throw new AssertionError("no cart row " + goodsName);
    }

    /**
     * The quantity is the text of the row's buyCountTxt.
     */
    private static String count(View section, String goodsName) {
        return ((TextView) row(section, goodsName).findViewById(R.id.buyCountTxt)).getText().toString();
    }

    /** The pay screen the checkout opens once its order is placed, after it has loaded. */
    private static OrderPayActivity submit(OrderBalanceActivity checkout) {
        checkout.findViewById(R.id.submitTxt).performClick();
        // The checkout finishes once the order is placed, and only then is the pay screen started.
        AppRunner.idleUntil(checkout::isFinishing);
        OrderPayActivity pay = AppRunner.start(OrderPayActivity.class);
        final View payButton = pay.findViewById(R.id.submitTxt);
        // The pay button becomes visible only when the pay screen has loaded.
        AppRunner.idleUntil(() -> payButton.getVisibility() == View.VISIBLE);
        return pay;
    }

    @Test
    public void cartShowsEachStoreAndChangesQuantities() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900007101");
        // Goods 101 and 105 go to the fast store section and 301 goes to the two-hour section, as
        // the rows asserted below show.
        CartSteps.addToCart(101, 1);
        CartSteps.addToCart(105, 1);
        CartSteps.addToCart(301, 1);
        MainActivity main = CartSteps.openMain();
        final View page = CartSteps.openCart(main).getView();
        final View fast = page.findViewById(R.id.fastLayout), two = page.findViewById(R.id.twoLayout);
        String shown = AppRunner.text(page);
        assertTrue(shown, shown.contains("鲜生活仓山店") && shown.contains("红富士苹果") && shown.contains("12.80"));
        assertTrue(shown, shown.contains("鲜生活两小时达") && shown.contains("鲜牛奶"));

        // Newly added lines start ticked.
        assertTrue(row(fast, "有机小白菜").findViewById(R.id.selectImg).isSelected());
        row(fast, "有机小白菜").findViewById(R.id.selectImg).performClick();
        row(fast, "红富士苹果").findViewById(R.id.addImg).performClick();
        // Adding one apple takes its count from 1 to 2, which the server then holds too.
        AppRunner.idleUntil(() -> "2".equals(count(fast, "红富士苹果")));
        assertEquals(2, cartLine(101).getGoods_num());
        // The + causes a reload, and the cabbage the test unticked stays unticked.
        assertFalse("a reload keeps the user's ticks", row(fast, "有机小白菜").findViewById(R.id.selectImg).isSelected());
        String total = ((TextView) fast.findViewById(R.id.allPriceView)).getText().toString();
        // With only the apples ticked, the total is 2 × 12.80 = 25.60.
        assertTrue(total, total.endsWith("25.60"));

        // At quantity 1, minus asks whether to delete the line instead of lowering the count.
        row(two, "鲜牛奶").findViewById(R.id.minusImg).performClick();
        CartSteps.assertShows(main, "鲜牛奶\n确定删除该商品吗？");
        CartSteps.click(main, "确定");
        // The two-hour section is hidden once its only line is deleted.
        AppRunner.idleUntil(() -> two.getVisibility() == View.GONE);
        assertNull(cartLine(301));
        // The fast section's goods are still shown.
        assertTrue(AppRunner.text(page).contains("红富士苹果"));
    }

    @Test
    public void editModeDeletesOnlyWhatIsSelected() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900007102");
        // Eight bananas put the order past the store's free-freight sum.
        CartSteps.addToCart(103, 8);
        MainActivity main = CartSteps.openMain();
        final View page = CartSteps.openCart(main).getView();
        assertEquals("past the free-freight sum", "免运费", AppRunner.text(page.findViewById(R.id.freightPrice)).trim());
        TextView edit = page.findViewById(R.id.right_txt);
        // Edit mode switches the label to "完成", and it is back to "编辑" after the cart empties.
        edit.performClick();
        assertEquals("完成", edit.getText().toString());

        // Clicking the banana's tick unselects the only line, so the delete that follows finds
        // nothing selected.
        row(page.findViewById(R.id.fastLayout), "进口香蕉").findViewById(R.id.selectImg).performClick();
        page.findViewById(R.id.allDelTxt).performClick();
        CartSteps.click(main, "删除");
        assertEquals("请先选择要删除的商品！", AppRunner.toast());
        // The refused delete leaves the line on the server.
        assertNotNull(cartLine(103));

        assertTrue(AppRunner.text(page.findViewById(R.id.delAllSelectLayout)).contains("全选"));
        // Two clicks of select-all leave the line selected, as the confirmation that follows
        // shows.
        page.findViewById(R.id.delAllSelectLayout).performClick();
        page.findViewById(R.id.delAllSelectLayout).performClick();
        page.findViewById(R.id.allDelTxt).performClick();
        CartSteps.assertShows(main, "确定删除选中的商品吗？");
        CartSteps.click(main, "删除");
        // Deleting the last line shows the empty-cart message.
        AppRunner.idleUntil(() -> AppRunner.text(page).contains("购物车还是空的，快去挑选商品吧"));
        assertNull(cartLine(103));
        assertEquals("编辑", edit.getText().toString());
    }

    @Test
    public void expiredLoginShowsTheLoadErrorAndAsksToSignInAgain() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900007103");
        MainActivity main = CartSteps.openMain();
        // Sessions expire after the main screen is open, so the cart load is the first request to
        // fail.
        server.expireSessions();
        View page = CartSteps.openCart(main).getView();
        // A failed load shows the retry message in the page.
        assertTrue(AppRunner.text(page).contains("数据加载失败，点击重试"));
        assertEquals("登录已失效，请重新登录", AppRunner.toast());
        assertNotNull(AppRunner.start(LoginActivity.class));
    }

    @Test
    public void checkoutPlacesTheSelectedGoodsAndOpensPayment() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900007104");
        // This address lies inside fast store 1's delivery area.
        CartSteps.addAddress("25.988", "119.378");
        CartSteps.addToCart(103, 2);
        MainActivity main = CartSteps.openMain();
        View page = CartSteps.openCart(main).getView();
        page.findViewById(R.id.fastLayout).findViewById(R.id.balanceTxt).performClick();

        OrderBalanceActivity checkout = CartSteps.loaded(AppRunner.start(OrderBalanceActivity.class));
        String shown = CartSteps.shown(checkout);
        // Two bananas cost ￥13.80 and freight adds ￥5.00.
        assertTrue(shown, shown.contains("进口香蕉") && shown.contains("李四") && shown.contains("￥13.80") && shown.contains("￥5.00"));
        // The payable sum is 13.80 + 5.00 = 18.80.
        assertEquals("¥18.80", ((TextView) checkout.findViewById(R.id.payPriceTxt)).getText().toString());
        assertTrue(shown, shown.contains("发票"));
        assertEquals("备注", ((TextView) checkout.findViewById(R.id.memoEdit)).getHint().toString());

        OrderPayActivity pay = submit(checkout);
        shown = CartSteps.shown(pay);
        assertTrue(shown, shown.contains("18.80") && shown.contains("鲜生活仓山店"));
        // Placing the order removes the line from the server's cart.
        assertNull(cartLine(103));
    }

    @Test
    public void twoHourStoreCheckoutIsPaidAtThatStore() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900007105");
        CartSteps.addAddress("25.988", "119.378");
        CartSteps.addToCart(103, 1);
        // Both stores hold goods, so the test can choose the two-hour section's checkout.
        CartSteps.addToCart(301, 1);
        MainActivity main = CartSteps.openMain();
        View page = CartSteps.openCart(main).getView();
        // Only the two-hour section's checkout is pressed, so the order is placed at that store.
        page.findViewById(R.id.twoLayout).findViewById(R.id.balanceTxt).performClick();

        OrderPayActivity pay = submit(CartSteps.loaded(AppRunner.start(OrderBalanceActivity.class)));
        assertEquals("鲜生活两小时达", ((TextView) pay.findViewById(R.id.store_name_tv)).getText().toString());
    }

    @Test
    public void checkoutStopsWithoutAddressSelectionOrDeliveryRange() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900007106");
        CartSteps.addToCart(105, 1);
        MainActivity main = CartSteps.openMain();
        final View page = CartSteps.openCart(main).getView();
        View fast = page.findViewById(R.id.fastLayout);
        // With no address yet, the page asks for one and checkout is refused with a toast.
        assertEquals("请选择收货地址", AppRunner.text(page.findViewById(R.id.locationEmptyTxt)).trim());
        fast.findViewById(R.id.balanceTxt).performClick();
        assertEquals("请先选择收货地址", AppRunner.toast());

        // Unticking the only line leaves nothing to check out.
        row(fast, "有机小白菜").findViewById(R.id.selectImg).performClick();
        fast.findViewById(R.id.balanceTxt).performClick();
        assertEquals("请先选择要结算的商品", AppRunner.toast());

        // This address is far from the fast store.
        CartSteps.addAddress("24.480", "118.090");
        // Posting the event makes the cart reload and pick up the new default address.
        EventBus.getDefault().post(new FreshCartListEvent());
        final View outOfRange = fast.findViewById(R.id.distCcopeTv);
        // The out-of-range label appears only after that reload.
        AppRunner.idleUntil(() -> outOfRange.getVisibility() == View.VISIBLE);
        assertEquals("不在配送范围内", AppRunner.text(outOfRange).trim());
        fast.findViewById(R.id.balanceTxt).performClick();
        CartSteps.assertShows(main, "您的默认收货地址超出当前店铺的配送范围，请设置适合的默认地址以方便结算！");
        // "修改" opens the address list instead of the checkout.
        CartSteps.click(main, "修改");
        assertNotNull(AppRunner.start(AddressListActivity.class));
        // No checkout screen was started.
        assertNull(AppRunner.start(OrderBalanceActivity.class));
    }
}
