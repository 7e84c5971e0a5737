/*
 * Robolectric tests of the guards in front of ordering: an empty cart offers no settle button, a
 * line at quantity one offers delete instead of minus, and checkout without an address cannot
 * submit. Besides the screens and the store, each test watches the app's shared Volley queue.
 * setUp registers a listener that records the URL of every finished request, and orderRequested
 * looks for the order-add method among those URLs. tearDown removes the listener before it stops
 * the shop.
 */
package com.zalnovex.yhglobal.trade;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.volley.RequestQueue;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.net.VolleyRequestManager;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.cart.CartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules the cart and checkout rest on: empty cart, quantity floor, missing address. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradeRulesTest {
    /**
     * Built and logged in by setUp, stopped by tearDown.
     */
    Shop shop;
    /**
     * The queue's listener writes this list and the test reads it, so the list is synchronized.
     */
    final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    /**
     * Kept in a field so that tearDown removes the same listener object that setUp added.
     */
    final RequestQueue.RequestFinishedListener<Object> record = r -> sent.add(r.getUrl());

    @Before public void setUp() throws Exception {
        shop = new Shop();
        shop.login();
        // the URL of each request the app's Volley queue completes (its method is a query parameter)
        ReflectionHelpers.<RequestQueue>getStaticField(VolleyRequestManager.class, "mRequestQueue").addRequestFinishedListener(record);
    }

    @After public void tearDown() {
        // The queue is a static field that outlives this test, so the listener must come off, or
        // it would keep recording into this instance's list.
        ReflectionHelpers.<RequestQueue>getStaticField(VolleyRequestManager.class, "mRequestQueue").removeRequestFinishedListener(record);
        shop.stop();
    }

    private boolean orderRequested() {
        // Iterating a synchronized list needs its lock held, as Collections.synchronizedList
        // requires.
        synchronized (sent) {
            // endsWith matches only when the method parameter ends the URL.
            return sent.stream().anyMatch(u -> u.endsWith("method=zalnovex.mobile.global.trade.order.add"));
        }
    }

    @Test
    public void emptyCartPlacesNoOrderAndQuantityOneOffersDeleteNotMinus() throws Exception {
        Activity empty = shop.open(CartActivity.class, null);
        // the loaded empty cart shows its empty page and hides the bottom bar with the settle button
        shop.waitFor(() -> shop.shown(empty, "enmpty_btn") != null && shop.shown(empty, "cartBootomLayout") == null);
        // With no settle button at all, no order can be started from this screen.
        assertNull(shop.shown(empty, "cartBootomButCommit"));
        assertFalse(orderRequested());
        assertTrue(shop.store().orders.isEmpty());

        shop.member().cart.put(1003L, 1);
        shop.member().cartSelected.put(1003L, true);
        Activity cart = shop.open(CartActivity.class, null);
        // A line at quantity 1 shows the delete button in place of minus.
        shop.waitFor(() -> shop.shown(cart, "cartContentDelete") != null);
        assertNull(shop.shown(cart, "cartContentMinus"));
        for (String id : new String[] {"cartContentDelete", "cartContentAugment"}) {   // their words show
            assertTrue(id, shop.shown(cart, id).getBackground() instanceof android.graphics.drawable.BitmapDrawable);
        }
        // The quantity stays at 1, its floor.
        assertEquals(1, (int) shop.member().cart.get(1003L));
    }

    @Test
    public void settleWithoutAddressCannotSubmit() throws Exception {
        // Removing every address leaves checkout with none to use.
        shop.store().addresses.clear();
        shop.member().cart.put(1004L, 1);
        shop.member().cartSelected.put(1004L, true);
        Activity s = shop.open(SettleActivity.class, new Intent().putExtra(SettleActivity.BUY_TYPE, "normal"));
        shop.waitFor(() -> Shop.texts(s).toString().contains("玻尿酸精华液 30ml"));
        View commit = shop.shown(s, "settle_bottom_commit");
        assertFalse(commit.isEnabled());
        // performClick calls the click listener even on a disabled view, which is how the screen's
        // own check gets to run.
        commit.performClick();   // the screen's own check behind the disabled button
        assertEquals(s.getString(R.string.address_is_no_save), ShadowToast.getTextOfLatestToast());
        // Gives any request 1.5 s to finish before checking that none added an order.
        shop.pump(1500);
        assertFalse(orderRequested());
        assertTrue(shop.store().orders.isEmpty());
    }
}
