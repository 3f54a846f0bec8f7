/*
 * Tests the review flow on an order that was shipped and then received. Setup makes that order
 * through Shopper, and openReview reaches the review screen from the order list. The tests either
 * submit a text review with a gallery photo or back out of one. The results are checked on the
 * server through the order's evaluation state and the goods' stored reviews.
 */
package com.dorlazo.xian.ui.order;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlazo.module.api.model.GoodCommentApi;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.comment.GoodCommentAddActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Reviewing the goods of a received order (评价晒单), with a photo from the gallery. */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentTest {

    /**
     * Set in receivedOrder before each test and read by the tests: the server, the signed-in
     * member and the pay serial of the order under review.
     */
    private MockServer server;
    private Shopper me;
    private String paySn;

    @Before
    public void receivedOrder() {
        server = AppRunner.server();
        // The member gets a 200 top-up and an address so that an order can be placed and paid.
        me = Shopper.signIn(server).topUp(200).address();
        paySn = me.shipped(106, 0);
        // Receipt is confirmed by order id, which puts the order among those that openReview
        // reaches through the review tab.
        me.receive(me.find(paySn).getOrder_id());
    }

    @After
    public void storeShipsAtItsPace() {
        // Sets the server's dispatch delay to 120 after every test, whatever the test or its setup
        // left it at.
        server.setDispatchDelay(120);
    }

    @Test
    public void receivedGoodsAreReviewedWithAPhoto() {
        // The gallery photo is prepared before the review screen opens, so the picker finds it
        // when the add tile is tapped.
        Shopper.galleryPhoto();
        GoodCommentAddActivity review = openReview();
        View row = Shopper.rows(review.<ListView>findViewById(R.id.listView)).get(0);
        assertTrue(AppRunner.text(row).contains("土猪五花肉"));
        ((EditText) row.findViewById(R.id.contentEdit)).setText("肥瘦相间，很香");
        assertTrue(AppRunner.text(row.findViewById(R.id.selectLayout)).contains("匿名评价"));
        // This tap changes the anonymous choice; the stored review below carries the member's
        // phone as its author.
        row.findViewById(R.id.selectLayout).performClick();
        ViewGroup images = row.findViewById(R.id.imgFl);
        // The last child of the image row is the add tile.
        images.getChildAt(images.getChildCount() - 1).performClick();
        Shopper.pickPhoto(review);
        // The row is fetched again because adding the photo redraws the list, and the old view
        // need not be the one shown.
        row = Shopper.rows(review.<ListView>findViewById(R.id.listView)).get(0);
        assertEquals("the photo and the add tile", 3, ((ViewGroup) row.findViewById(R.id.imgFl)).getChildCount());

        Shopper.button(review.findViewById(android.R.id.content), "提交").performClick();
        assertEquals("发表评价成功", Shopper.toast());
        assertTrue(review.isFinishing());
        // The order's evaluation state becomes 1 once it is reviewed; the abandon test checks that
        // it stays 0.
        assertEquals(1, me.find(paySn).getEvaluation_state());
        GoodCommentApi mine = Shopper.reviewsWithPictures(106).get(0);
        assertEquals("肥瘦相间，很香", mine.getGeval_content());
        assertEquals(me.phone, mine.getGeval_frommembername());
        assertEquals(1, mine.getGeval_image_240().size());
        assertTrue(mine.getGeval_image_240().get(0).startsWith("http://server.example/data/upload/comment/"));
    }

    @Test
    public void leavingAReviewWithTextAsksFirst() {
        GoodCommentAddActivity review = openReview();
        ((EditText) Shopper.rows(review.<ListView>findViewById(R.id.listView)).get(0).findViewById(R.id.contentEdit)).setText("还行");
        // Pressing back with text in the review asks for confirmation: the keep-going answer
        // leaves the screen open, and the second press with the abandon answer closes it.
        review.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Shopper.answer(review, "确认放弃评价吗？", "继续评价");
        assertFalse(review.isFinishing());
        review.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Shopper.answer(review, "确认放弃评价吗？", "确认放弃");
        assertTrue(review.isFinishing());
        // Abandoning sends nothing, so the order is still unreviewed.
        assertEquals(0, me.find(paySn).getEvaluation_state());
    }

    /** My orders → 待评价 → the order's 评价 button. */
    private GoodCommentAddActivity openReview() {
        MyOrderActivity orders = AppRunner.launch(MyOrderActivity.class, new Intent());
        // The fifth tab's page is index 4 in MyOrderListTest.list, and its first row holds the
        // received order.
        orders.findViewById(R.id.tab05Btn).performClick();
        Shopper.button(Shopper.rows(MyOrderListTest.list(orders, 4)).get(0), "评价").performClick();
        GoodCommentAddActivity review = AppRunner.start(GoodCommentAddActivity.class);
        // Waits for the review screen to load the order's goods before any row is read.
        AppRunner.idleUntil(() -> review.<ListView>findViewById(R.id.listView).getCount() > 0);
        return review;
    }
}
