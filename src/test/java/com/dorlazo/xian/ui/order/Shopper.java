package com.dorlazo.xian.ui.order;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.model.GoodCommentApi;
import com.dorlazo.module.api.model.cart.CartGoodApi;
import com.dorlazo.module.api.model.cart.CartStoreApi;
import com.dorlazo.module.api.model.cart.step.CartStep1DataApi;
import com.dorlazo.module.api.model.order.MyOrderApi;
import com.dorlazo.module.api.model.order.MyOrderRejectApi;
import com.dorlazo.module.api.response.cart.CartListResponse;
import com.dorlazo.module.api.response.cart.CartStep1DataResponse;
import com.dorlazo.module.api.response.cart.CartStep2DataResponse;
import com.dorlazo.module.api.response.cart.PayInfoResponse;
import com.dorlazo.module.api.response.good.GoodCommentsResponse;
import com.dorlazo.module.api.response.me.MyMoneyPaySnResponse;
import com.dorlazo.module.api.response.order.MyOrderRejectResponse;
import com.dorlazo.module.api.response.order.OrderOperatorResponse;
import com.dorlazo.module.api.response.order.OrderSimpleResponse;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.address.AddressPresenter;
import com.dorlazo.xian.present.address.AddressPresenterSimpleListener;
import com.dorlazo.xian.present.cart.CartPresenter;
import com.dorlazo.xian.present.cart.CartPresenterSimpleListener;
import com.dorlazo.xian.present.good_detail.GoodDetailPresenter;
import com.dorlazo.xian.present.good_detail.GoodDetailPresenterSimpleListener;
import com.dorlazo.xian.present.my_money.MyMoneyPresenter;
import com.dorlazo.xian.present.my_money.MyMoneyPresenterSimpleListener;
import com.dorlazo.xian.present.order.OrderBalancePresenter;
import com.dorlazo.xian.present.order.OrderBalancePresenterSimpleListener;
import com.dorlazo.xian.present.order.OrderPresenter;
import com.dorlazo.xian.present.order.OrderPresenterSimpleListener;
import com.dorlazo.xian.ui.main.MainActivity;
import com.dorlazo.xian.ui.photo.SelectPhotoActivity;
import com.dorlazo.xian.utils.img.AlbumUtil;
import com.dorlazo.xian.utils.img.SelectedPhotosMng;

import net.alhazmy13.gota.GotaActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new member for the order tests: signs in on the login screen with the SMS code, then tops up
 * the balance, saves an address and places orders through the app's own presenters, as the
 * checkout screens do, paying from the balance. Also the screen steps the order tests share: list
 * rows, buttons, confirm boxes, toasts and the photo picker.
 */
public final class Shopper {

    /**
     * Seeded from the clock so phone numbers and file names differ between runs. Ms ending 123456
     * seeds 1234560, so the first phone is 13961234561.
     */
    private static final AtomicLong NEXT = new AtomicLong(System.currentTimeMillis() % 1000000L * 10);

    final MockServer server;
    final String phone;

    private Shopper(MockServer server, String phone) {
        this.server = server;
        this.phone = phone;
    }

    /** Signs a new member in on the login screen's phone tab; stores 1 and 3 are the chosen ones. */
    static Shopper signIn(MockServer server) {
        // Four fixed digits plus seven zero-padded ones make an 11-digit phone number.
        return new Shopper(server, String.format("1396%07d", NEXT.incrementAndGet() % 10000000L)).logIn();
    }

    /** Logs the member in on the login screen's phone tab with the SMS code (the server opens an account for a new phone). */
    Shopper logIn() {
        // The stores are set before logging in, so the app starts with them.
        MainActivity.mFastStoreId = 1;
        DataCacheUtils.saveStoreByFast(1, "鲜生活仓山店");
        DataCacheUtils.saveStoreByTwo(3, "鲜生活两小时达");
        AppRunner.login(server, phone);
        return this;
    }

    /** Recharges the balance by WeChat Pay, as the balance screen does, and the gateway confirms. */
    Shopper topUp(int yuan) {
        // One box serves both callbacks and is cleared between the two requests.
        final AtomicReference<Object> box = new AtomicReference<>();
        MyMoneyPresenter money = new MyMoneyPresenter(new MyMoneyPresenterSimpleListener() {
            @Override
            public void onMyMoneyPaySn(MyMoneyPaySnResponse response) {
                box.set(response);
            }

            @Override
            public void onBuyPayKey(PayInfoResponse response) {
                box.set(response);
            }
        });
        money.requestMyMoneyPaySn(yuan);
        String paySn = ((MyMoneyPaySnResponse) await(box)).getDatas().getPay_sn();
        // Without clearing, the wait below would return the first response at once.
        box.set(null);
        money.requestBuyPayKey(paySn, "wxpay_mb");
        assertTrue(((PayInfoResponse) await(box)).isSuccess());
        // Only after this notification does the recharge count and the balance grow.
        server.payNotify(paySn);
        return this;
    }

    /** Saves a default delivery address in the range of stores 1 and 3. */
    Shopper address() {
        final AtomicReference<BaseObjectResponse> box = new AtomicReference<>();
        new AddressPresenter(new AddressPresenterSimpleListener() {
            @Override
            public void onAddressSave(BaseObjectResponse response) {
                box.set(response);
            }
        }).requestAddressSave(0, 11, "福建省 福州市 仓山区", "城门镇8号", "", 111, "王小二", phone, 1,
                "城门小区", "119.378", "25.988", "家");
        // On failure, the server's message becomes the assertion text.
        assertTrue(await(box).getMessage(), box.get().isSuccess());
        return this;
    }

    /** Puts the goods in the cart and submits them as an order (a pickup point id, or 0 for delivery); the pay_sn. */
    String order(long goodsId, int num, long pickupPoint) {
        final AtomicReference<BaseObjectResponse> added = new AtomicReference<>();
        MainModule.getInstance().getCartModule().requestCartAdd(goodsId, num, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse response) {
                added.set(response);
            }
        });
        assertTrue(await(added).getMessage(), added.get().isSuccess());
        final AtomicReference<CartListResponse> cart = new AtomicReference<>();
        new CartPresenter(new CartPresenterSimpleListener() {
            @Override
            public void onCartList(CartListResponse response) {
                cart.set(response);
            }
        }).requestCartList();
        // Stays null when the goods are not in the cart. The last matching line wins.
        String cartId = null;
        for (CartStoreApi store : await(cart).getDatas().getCart_list()) {
            for (CartGoodApi good : store.getGoods()) {
                // The same "cartId|num" form the checkout takes.
                if (good.getGoods_id() == goodsId) cartId = good.getCart_id() + "|" + good.getGoods_num();
            }
        }
        return submit(cartId, pickupPoint, false);
    }

    /** Opens (group 0) or joins a group buy of the group-buy product; the pay_sn. */
    String group(long ppId, long groupId) {
        return submit(ppId + "|" + groupId + "|1", 0, true);
    }

    private String submit(String cartId, long pickupPoint, boolean group) {
        final AtomicReference<Object> box = new AtomicReference<>();
        OrderBalancePresenter balance = new OrderBalancePresenter(new OrderBalancePresenterSimpleListener() {
            @Override
            public void onBuyStep1(CartStep1DataResponse response) {
                box.set(response);
            }

            @Override
            public void onBuyStep2(CartStep2DataResponse response) {
                box.set(response);
            }
        });
        if (group) {
            balance.requestPingTuanBuyStep1(0, cartId);
        } else {
            balance.requestBuyStep1(0, cartId);
        }
        CartStep1DataResponse step1 = (CartStep1DataResponse) await(box);
        assertTrue(step1.getMessage(), step1.isSuccess());
        CartStep1DataApi data = step1.getDatas();
        // Cleared so the wait below returns step 2's answer, not step 1's.
        box.set(null);
        // Step 2 sends back the hashes and address that step 1 returned, so it can only follow
        // step 1.
        balance.requestBuyStep2(data.getAddress_api().getOffpay_hash_batch(), data.getVat_hash(),
                data.getAddress_api().getOffpay_hash(), data.getAddress_info().getAddress_id(), null, 0, cartId,
                "", 1, "", pickupPoint, group);
        CartStep2DataResponse step2 = (CartStep2DataResponse) await(box);
        assertTrue(step2.getMessage(), step2.isSuccess());
        return step2.getDatas().getPay_sn();
    }

    /** Pays the orders of pay_sn from the balance, as the pay screen does. */
    Shopper pay(String paySn) {
        final AtomicReference<PayInfoResponse> box = new AtomicReference<>();
        new OrderBalancePresenter(new OrderBalancePresenterSimpleListener() {
            @Override
            public void onBuyPayKey(PayInfoResponse response) {
                box.set(response);
            }
        }).requestBuyPayKey(paySn, null, true, 0);
        assertTrue(await(box).getMessage(), box.get().isSuccess());
        return this;
    }

    /** An order of two of the goods that the store has sent out (or made ready at the pickup point); its pay_sn. */
    String shipped(long goodsId, long pickupPoint) {
        // A delay of 0 makes the paid order go out at once. 120 is set again afterwards, so later
        // orders wait.
        server.setDispatchDelay(0);
        String paySn = order(goodsId, 2, pickupPoint);
        pay(paySn);
        // A pickup order must reach state 35, a delivery order 30.
        assertEquals(pickupPoint > 0 ? 35 : 30, find(paySn).getOrder_state());
        server.setDispatchDelay(120);
        return paySn;
    }

    /** The member's order of pay_sn as the order list gives it (null when none). */
    MyOrderApi find(String paySn) {
        final AtomicReference<OrderSimpleResponse> box = new AtomicReference<>();
        new OrderPresenter(new OrderPresenterSimpleListener() {
            @Override
            public void onMyOrders(OrderSimpleResponse response) {
                box.set(response);
            }
        }).requestMyOrders("state_all", 1);
        // Only the first page of all orders is searched; an order beyond it gives null.
        for (MyOrderApi o : await(box).getDatas()) {
            if (paySn.equals(o.getPay_sn())) return o;
        }
        return null;
    }

    /** Confirms the delivery of the order, as the order list does. */
    Shopper receive(long orderId) {
        final AtomicReference<OrderOperatorResponse> box = new AtomicReference<>();
        new OrderPresenter(new OrderPresenterSimpleListener() {
            @Override
            public void onOrderReceive(OrderOperatorResponse response) {
                box.set(response);
            }
        }).requestOrderReceive(orderId, null);
        assertTrue(await(box).getMessage(), box.get().isSuccess());
        return this;
    }

    /** Cancels the unpaid order, as the order list does. */
    Shopper cancel(long orderId) {
        final AtomicReference<BaseObjectResponse> box = new AtomicReference<>();
        new OrderPresenter(new OrderPresenterSimpleListener() {
            @Override
            public void onOrderCancel(BaseObjectResponse response) {
                box.set(response);
            }
        }).requestOrderCancel(orderId);
        assertTrue(await(box).getMessage(), box.get().isSuccess());
        return this;
    }

    /** The reviews of the goods that have pictures, newest first, as the goods screen's 有图 tab loads them. */
    static List<GoodCommentApi> reviewsWithPictures(long goodsId) {
        final AtomicReference<GoodCommentsResponse> box = new AtomicReference<>();
        new GoodDetailPresenter(new GoodDetailPresenterSimpleListener() {
            @Override
            public void onGoodDetailComments(GoodCommentsResponse response) {
                box.set(response);
            }
        }).requestComments(goodsId, 1, 4);
        return await(box).getDatas();
    }

    /** Applies for a refund of the order's goods (ids joined by commas), with no photos, as the refund screen does. */
    Shopper refund(long orderId, String goodsIds, float amount, int num, long reasonId) {
        final AtomicReference<BaseObjectResponse> box = new AtomicReference<>();
        // Clears photos picked earlier, so the refund goes without photos.
        SelectedPhotosMng.getInstance().clearData();
        new OrderPresenter(new OrderPresenterSimpleListener() {
            @Override
            public void onRejectAdd(BaseObjectResponse response) {
                box.set(response);
            }
        }).requestRejectAdd(orderId, goodsIds, amount, num, "", reasonId);
        assertTrue(await(box).getMessage(), box.get().isSuccess());
        return this;
    }

    /** The member's refunds, newest first, as the 退款退货 tab loads them. */
    List<MyOrderRejectApi> refunds() {
        final AtomicReference<MyOrderRejectResponse> box = new AtomicReference<>();
        new OrderPresenter(new OrderPresenterSimpleListener() {
            @Override
            public void onMyOrdersReject(MyOrderRejectResponse response) {
                box.set(response);
            }
        }).requestMyOrders("state_rejected", 1);
        return await(box).getDatas();
    }

    /** What the cart holds, as "goodsId x num" items. */
    String cart() {
        final AtomicReference<CartListResponse> box = new AtomicReference<>();
        new CartPresenter(new CartPresenterSimpleListener() {
            @Override
            public void onCartList(CartListResponse response) {
                box.set(response);
            }
        }).requestCartList();
        StringBuilder out = new StringBuilder();
        for (CartStoreApi store : await(box).getDatas().getCart_list()) {
            // Each item is followed by a space. An empty cart gives an empty string.
            for (CartGoodApi good : store.getGoods()) out.append(good.getGoods_id()).append('x').append(good.getGoods_num()).append(' ');
        }
        return out.toString();
    }

    /** The screen of that type the app asked Android for last (the others asked for are passed over), or null. */
    static Intent started(Class<? extends Activity> type) {
        Intent found = null;
        Intent next;
        // Drains the whole queue of started screens, so a later call sees none of these. The last
        // matching one wins.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) found = next;
        }
        return found;
    }

    /** Puts a new picture in the device's gallery (the media store), as the camera would. */
    public static void galleryPhoto() {
        // A real 64×48 PNG, so the picker finds a file it can decode.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, 0xF4A020);
        ContentValues row = new ContentValues();
        row.put(Media.DISPLAY_NAME, "IMG_" + NEXT.incrementAndGet() + ".png");
        row.put(Media.MIME_TYPE, "image/png");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The media store picks the file's path in its DATA column. The picture is written there
        // afterwards.
        Cursor added = resolver.query(resolver.insert(Media.EXTERNAL_CONTENT_URI, row), new String[]{Media.DATA}, null, null, null);
        added.moveToFirst();
        File file = new File(added.getString(0));
        added.close();
        // The folder for that path may not exist yet.
        file.getParentFile().mkdirs();
        try {
            ImageIO.write(image, "png", file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // Without this permission, the picker cannot read the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The album and the selection are cleared so the picker reads the gallery afresh.
        AlbumUtil.clear();
        SelectedPhotosMng.getInstance().clearData();
    }

    /** On the photo screen the activity opened, picks the gallery's photo, and hands the result back as Android does. */
    public static void pickPhoto(Activity from) {
        SelectPhotoActivity photos = AppRunner.start(SelectPhotoActivity.class);
        AppRunner.start(GotaActivity.class);
        final GridView grid = photos.findViewById(R.id.photoGridview);
        AppRunner.idleUntil(() -> grid.getAdapter().getCount() > 0);
        View cell = grid.getAdapter().getView(0, null, grid);
        // With a limit of 1, or no limit given, a tap returns the photo. Otherwise the photo is
        // ticked and sent.
        if (photos.getIntent().getIntExtra(SelectPhotoActivity.EXTRAS_MAX_SELECT_NUMBER, 1) == 1) {
            cell.performClick();
        } else {
            cell.findViewById(R.id.selImg).performClick();
            photos.findViewById(R.id.sendView).performClick();
        }
        assertTrue(photos.isFinishing());
        // Hands the photo screen's result to the opener, as Android would on finishing.
        shadowOf(from).receiveResult(photos.getIntent(), shadowOf(photos).getResultCode(), shadowOf(photos).getResultIntent());
    }

    /** The rows of the list as its adapter draws them, those scrolled off the screen too. */
    static List<View> rows(ListView list) {
        List<View> rows = new ArrayList<>();
        // Headers and footers are skipped; i is an adapter position.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            // A null convertView builds every row, those off the screen too.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** All the list shows: its header, rows and footer, those scrolled off the screen too. */
    static String all(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) out.append(AppRunner.text(list.getAdapter().getView(i, null, list)));
        return out.toString();
    }

    /** Taps the first view under this one that reacts to a tap. */
    static void tap(View view) {
        // The view itself comes first, then its touchables in order.
        if (view.hasOnClickListeners()) {
            view.performClick();
            return;
        }
        for (View v : view.getTouchables()) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("nothing to tap in\n" + AppRunner.text(view));
    }

    /** The shown button under the view that reads the label. */
    static View button(View view, String label) {
        View found = find(view, label);
        if (found == null) throw new AssertionError("no button " + label + " in\n" + AppRunner.text(view));
        return found;
    }

    private static View find(View view, String label) {
        // A hidden view and everything under it are passed over.
        if (view.getVisibility() != View.VISIBLE) return null;
        // getText can return a styled CharSequence, so contentEquals compares by characters.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    /** Answers the confirm box the screen shows, after checking its question. */
    static void answer(Activity activity, String question, String button) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The box is the last view added to the screen's content.
        View box = content.getChildAt(content.getChildCount() - 1);
        String text = AppRunner.text(box);
        // The question must make up the whole first line, not just begin it.
        assertTrue(text, text.startsWith(question + "\n"));
        button(box, button).performClick();
    }

    /** The next toast that shows, after the screen's request has been answered. */
    static String toast() {
        // Counted before waiting, so only a toast shown after this call is returned.
        final int before = ShadowToast.shownToastCount();
        AppRunner.idleUntil(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    private static <T> T await(final AtomicReference<T> box) {
        // Only a non-null value counts as an answer.
        AppRunner.idleUntil(() -> box.get() != null);
        return box.get();
    }
}
