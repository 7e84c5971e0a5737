package com.zalnovex.yhglobal.trade;

import android.app.Activity;
import android.content.Intent;

import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.cart.CartActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the cart and checkout rest on: empty cart, quantity floor, missing address, token expiry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradeRulesTest {
    Shop shop;

    @Before public void setUp() throws Exception { shop = new Shop(); shop.login(); }
    @After public void tearDown() { shop.stop(); }

    @Test
    public void emptyCartPlacesNoOrderAndQuantityOneOffersDeleteNotMinus() throws Exception {
        Activity empty = shop.open(CartActivity.class, null);
        shop.waitFor(() -> shop.shown(empty, "enmpty_btn") != null);
        shop.started();
        shop.shown(empty, "cartBootomButCommit").performClick();   // settling an empty cart
        Intent settleIntent = shop.waitForStart(SettleActivity.class);
        Activity s = shop.open(SettleActivity.class, settleIntent);
        shop.pump(2000);
        if (shop.shown(s, "settle_bottom_commit") != null) shop.shown(s, "settle_bottom_commit").performClick();
        shop.pump(2000);
        assertTrue(shop.store().orders.isEmpty());

        shop.member().cart.put(1003L, 1);
        shop.member().cartSelected.put(1003L, true);
        Activity cart = shop.open(CartActivity.class, null);
        shop.waitFor(() -> shop.shown(cart, "cartContentDelete") != null);
        assertNull(shop.shown(cart, "cartContentMinus"));
        assertEquals(1, (int) shop.member().cart.get(1003L));
    }

    @Test
    public void settleWithoutAddressCannotSubmit() throws Exception {
        shop.store().addresses.clear();
        shop.member().cart.put(1004L, 1);
        shop.member().cartSelected.put(1004L, true);
        Activity s = shop.open(SettleActivity.class, new Intent().putExtra(SettleActivity.BUY_TYPE, "normal"));
        shop.waitFor(() -> Shop.texts(s).toString().contains("玻尿酸精华液 30ml"));
        shop.shown(s, "settle_bottom_commit").performClick();
        shop.pump(2000);
        assertTrue(shop.store().orders.isEmpty());
    }

    @Test
    public void tokenExpiredMidwayLeadsToLogin() throws Exception {
        shop.member().cart.put(1004L, 1);
        shop.store().tokens.clear();               // the server dropped the session
        shop.started();
        shop.open(CartActivity.class, null);
        assertNotNull(shop.waitForStart(LoginActivity.class));
    }
}
