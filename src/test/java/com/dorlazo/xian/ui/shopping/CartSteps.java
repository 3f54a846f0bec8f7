package com.dorlazo.xian.ui.shopping;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.model.cart.CartGoodApi;
import com.dorlazo.module.api.model.cart.CartStoreApi;
import com.dorlazo.module.api.response.cart.CartListResponse;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.main.MainActivity;
import com.dorlazo.xian.ui.order.OrderBalanceActivity;
import com.google.gson.Gson;

import net.alhazmy13.gota.GotaActivity;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Steps the cart, checkout and payment tests share: filling the cart, reaching the cart tab and the checkout. */
public final class CartSteps {

    private CartSteps() {
    }

    /** One call of the app's own API client with the signed-in key; answers the server's reply. */
    public static <T extends BaseObjectResponse> T call(String actOp, Class<T> type, Object... kv) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        final Object[] out = new Object[1];
        ApiManager.requestObject(actOp, map, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse response) {
                out[0] = response;
            }
        });
        AppRunner.idleUntil(() -> out[0] != null);
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(out[0]), type);
    }

    /** Adds goods as the pay-success grid does (CartModule). */
    public static void addToCart(long goodsId, int quantity) {
        final BaseObjectResponse[] out = new BaseObjectResponse[1];
        MainModule.getInstance().getCartModule().requestCartAdd(goodsId, quantity, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse response) {
                out[0] = response;
            }
        });
        AppRunner.idleUntil(() -> out[0] != null);
        assertTrue(out[0].getMessage(), out[0].isSuccess());
    }

    /** Adds a default address at the given position (the fast store 1 delivers around 25.99, 119.38). */
    public static void addAddress(String lat, String lng) {
        BaseObjectResponse r = call("act=member_address&op=address_add", BaseObjectResponse.class,
                "true_name", "李四", "mob_phone", "13900007000", "city_id", 11, "area_id", 111,
                "area_info", "福建省 福州市 仓山区", "address", "城门镇8号", "map_lat", lat, "map_lng", lng, "is_default", 1);
        assertTrue(r.getMessage(), r.isSuccess());
    }

    /** The cart line of the goods as the server holds it, or null. */
    public static CartGoodApi cartLine(long goodsId) {
        CartListResponse r = call("act=member_cart&op=cart_list", CartListResponse.class);
        assertTrue(r.getMessage(), r.isSuccess());
        for (CartStoreApi s : r.getDatas().getCart_list()) {
            for (CartGoodApi g : s.getGoods()) if (g.getGoods_id() == goodsId) return g;
        }
        return null;
    }

    /** The main screen after the app has located the device and chosen its stores (fast 1, two-hour 3). */
    public static MainActivity openMain() {
        MainActivity.mFastStoreId = 0;
        MainActivity.mTwoStoreId = 0;
        AppRunner.device(25.985, 119.380, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = AppRunner.launch(MainActivity.class, new Intent());
        assertNotNull(AppRunner.start(GotaActivity.class));
        AppRunner.idleUntil(() -> MainActivity.mFastStoreId == 1);
        return main;
    }

    /** The cart tab of the main screen, loaded from the server. */
    public static ShoppingFragment openCart(final MainActivity main) {
        main.findViewById(R.id.shoppingTabBtn).performClick();
        final ShoppingFragment[] cart = new ShoppingFragment[1];
        AppRunner.idleUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ShoppingFragment && f.getView() != null
                        && f.getView().findViewById(R.id.loadingView).getVisibility() != View.VISIBLE) {
                    cart[0] = (ShoppingFragment) f;
                }
            }
            return cart[0] != null;
        });
        return cart[0];
    }

    /** The checkout screen of the given "cartId|num" lines, opened as the cart's 结算 opens it, after step 1 has loaded. */
    public static OrderBalanceActivity openCheckout(long storeId, String cartIds) {
        return loaded(AppRunner.launch(OrderBalanceActivity.class, checkoutIntent(storeId, cartIds)));
    }

    public static Intent checkoutIntent(long storeId, String cartIds) {
        Intent intent = new Intent(MainModule.getInstance().getContext(), OrderBalanceActivity.class);
        intent.putExtra(OrderBalanceActivity.EXTRAS_STORE_ID, storeId);
        intent.putExtra(OrderBalanceActivity.EXTRAS_CART_ID, cartIds);
        return intent;
    }

    /** Waits until the checkout's step 1 answer is shown. */
    public static OrderBalanceActivity loaded(OrderBalanceActivity checkout) {
        final View submit = checkout.findViewById(R.id.submitTxt);
        AppRunner.idleUntil(() -> submit.getVisibility() == View.VISIBLE);
        return checkout;
    }

    /** Clicks the shown view whose text is exactly the given one (dialog buttons, rows). */
    public static void click(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows \"" + text + "\"", v);
        v.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static String shown(Activity activity) {
        return AppRunner.text(activity.getWindow().getDecorView());
    }

    public static void assertShows(Activity activity, String expected) {
        String shown = shown(activity);
        assertTrue("screen shows:\n" + shown, shown.contains(expected));
    }
}
