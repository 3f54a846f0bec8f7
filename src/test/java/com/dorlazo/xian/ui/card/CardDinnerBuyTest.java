/*
 * Robolectric tests for redeeming goods from a package card. The shared helper openMySeasonCard
 * buys the season card, leaves the payment app's attempt failed, then settles the order through
 * the mock server's payment notice. It then opens the card from Me and waits until the card's
 * goods are listed. It also stores the Me list in the field `list`, and the first test reopens the
 * card from that list afterward. One test redeems part of a limit and checks what is left; the
 * other has no address in reach and is sent to pick another.
 */
package com.dorlazo.xian.ui.card;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.address.AddressListActivity;
import com.dorlazo.xian.ui.me.MeFragment;
import com.dorlazo.xian.ui.me.MeRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Goods taken from my package card, delivered to my address; the card was paid through a payment app. */
@RunWith(RobolectricTestRunner.class)
public class CardDinnerBuyTest {

    @Test
    public void redeemGoodsFromMyPackageCard() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900001100");   // a member with an address near the two-hour store
        CardDinnerBuyActivity redeem = openMySeasonCard(server);
        // The card list from Me is kept before redeeming, so the card can be reopened from it
        // afterward.
        ListView seasons = list;
        assertTrue(AppRunner.text(redeem.mListView).contains("李四"));
        View pay = redeem.findViewById(R.id.payTv);

        MeRunner.tap(pay);
        // Paying with nothing chosen only shows a toast.
        assertEquals("请选择要购买的商品", AppRunner.toast());
        View grapes = MeRunner.row(redeem.mListView, "阳光玫瑰葡萄");
        // The card holds six portions of these grapes.
        assertTrue(AppRunner.text(grapes).contains("剩余6份"));
        MeRunner.tap(grapes.findViewById(R.id.selectImg));
        // The count stops at the six portions left, so the extra tap on add shows the out-of-stock
        // message.
        for (int i = 0; i < 6; i++) MeRunner.tap(MeRunner.row(redeem.mListView, "阳光玫瑰葡萄").findViewById(R.id.addImg));
        assertEquals(redeem.getString(R.string.cart_add_out), AppRunner.toast());
        // Four taps on minus bring the count down from six to two portions, the total checked
        // next.
        for (int i = 0; i < 4; i++) MeRunner.tap(MeRunner.row(redeem.mListView, "阳光玫瑰葡萄").findViewById(R.id.minusImg));
        assertEquals("79.80", AppRunner.text(redeem.findViewById(R.id.allPv)).replace("¥", "").trim());

        MeRunner.tap(pay);
        // Taps the confirm button of the dialog that paying opens.
        MeRunner.tap(MeRunner.find(redeem.findViewById(android.R.id.content), redeem.getString(R.string.btn_ensure)));
        AppRunner.idleUntil(redeem::isFinishing);
        assertEquals("支付成功", AppRunner.toast());

        MeRunner.clickRow(seasons, "水果季卡");
        CardDinnerBuyActivity again = AppRunner.start(CardDinnerBuyActivity.class);
        AppRunner.idleUntil(() -> MeRunner.row(again.mListView, "阳光玫瑰葡萄") != null);
        // Two portions were taken from six, so four are left when the card is reopened.
        assertTrue(AppRunner.text(MeRunner.row(again.mListView, "阳光玫瑰葡萄")).contains("剩余4份"));
    }

    @Test
    public void redeemWithoutAnAddressInReachAsksForAnother() {
        MockServer server = AppRunner.server();
        // A new member with no address, so nothing lies within the store's delivery range.
        AppRunner.login(server, "13900001108");   // a new member, no address yet
        CardDinnerBuyActivity redeem = openMySeasonCard(server);
        // Without an address, the screen shows its empty-address hint.
        assertTrue(redeem.findViewById(R.id.locationEmptyTxt).isShown());
        MeRunner.tap(redeem.findViewById(R.id.payTv));
        View content = redeem.findViewById(android.R.id.content);
        // Paying without an address in reach opens a dialog instead of placing the order.
        assertTrue(AppRunner.text(content).contains("该地址不在配送范围内，请重新选择收货地址"));
        MeRunner.tap(MeRunner.find(content, "修改地址"));
        // Changing the address starts the address list for a result, so the chosen address can
        // come back to this screen.
        assertEquals(AddressListActivity.class.getName(),
                shadowOf(redeem).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /**
     * Set by openMySeasonCard and read by the test afterward, so the helper must run before the
     * field is used.
     */
    private ListView list;

    /** Buys the season card with a payment app (the app's notice settles it), then opens it from Me. */
    private CardDinnerBuyActivity openMySeasonCard(MockServer server) {
        // Opens the offer with id 2, the season card that both tests redeem from.
        CardStoreDetailActivity offer = AppRunner.launch(CardStoreDetailActivity.class,
                new Intent().putExtra(CardStoreDetailActivity.EXTRAS_ID, 2L));   // 水果季卡
        AppRunner.idleUntil(() -> offer.findViewById(R.id.payTxt).isShown());
        offer.findViewById(R.id.payTxt).performClick();
        AppRunner.idleUntil(() -> offer.findViewById(R.id.submitPayTv) != null);
        // If the balance is ticked, the tap clears it, so the order goes through the payment app.
        if (offer.findViewById(R.id.balance_iv).isSelected()) MeRunner.tap(offer.findViewById(R.id.balance_ll));
        MeRunner.tap(offer.findViewById(R.id.submitPayTv));
        // The payment app's attempt fails in the test run and shows this toast, which leaves the
        // order unpaid.
        AppRunner.idleUntil(() -> "微信支付失败".equals(AppRunner.toast()));
        CardStorePayFragment sheet = (CardStorePayFragment) offer.getSupportFragmentManager().findFragmentById(R.id.pay_fl);
        // The payment notice for the sheet's pay number settles the order on the mock server, so
        // the card is owned.
        server.payNotify(sheet.getArguments().getString(CardStorePayFragment.EXTRAS_PAY_SN));

        MeFragment me = MeRunner.openMe();
        me.getView().findViewById(R.id.myMealLayout).performClick();
        CardDinnerListActivity mine = AppRunner.start(CardDinnerListActivity.class);
        MeRunner.tap(mine.findViewById(R.id.tab02Btn));
        AppRunner.assertChosenShows(mine.findViewById(R.id.tab02Btn), mine.findViewById(R.id.tab01Btn));
        // The bought card is on the page with flag 2, which the second tab shows.
        list = ((CardDinnerListFragment) CardStoreBuyTest.page(mine, 2)).mListView;
        AppRunner.idleUntil(() -> MeRunner.row(list, "水果季卡") != null);
        MeRunner.clickRow(list, "水果季卡");
        CardDinnerBuyActivity redeem = AppRunner.start(CardDinnerBuyActivity.class);
        // The redeem screen loads its goods from the server, so the helper returns only once the
        // grapes are listed.
        AppRunner.idleUntil(() -> MeRunner.row(redeem.mListView, "阳光玫瑰葡萄") != null);
        return redeem;
    }
}
