package com.zalnovex.yhglobal.trade;

import android.app.Activity;
import android.content.Intent;

import com.zalnovex.yhglobal.manager.AddCartManager;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.cart.CartActivity;
import com.zalnovex.yhglobal.ui.activity.settlement.MyPayActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.OrderActivity;

import com.alipay.sdk.app.PayTask;
import com.zalnovex.yhglobal.ui.activity.settlement.SuccessPayActivity;
import org.robolectric.shadows.ShadowToast;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The main path: add to cart (29) → cart (30) → settle and submit (31) → cashier (32) → order list (34). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradeFlowTest {
    Shop shop;

    @Before public void setUp() throws Exception { shop = new Shop(); shop.login(); }
    @After public void tearDown() { shop.stop(); }

    @Test
    public void addToCartSettleSubmitAndSeeOrderInList() throws Exception {
        Activity cart = shop.open(CartActivity.class, null);
        AddCartManager.getInstance().addToCart(cart, "1006", null);   // a list's "+cart" button
        shop.waitFor(() -> shop.member().cart.containsKey(1006L));

        cart = shop.open(CartActivity.class, null);
        Activity c = cart;
        shop.waitFor(() -> Shop.texts(c).contains("婴儿纸尿裤 M码 64片"));
        shop.shown(cart, "cartBootomButCommit").performClick();
        Intent settle = shop.started();
        assertEquals(SettleActivity.class.getName(), settle.getComponent().getClassName());
        assertEquals("normal", settle.getStringExtra(SettleActivity.BUY_TYPE));

        Activity s = shop.open(SettleActivity.class, settle);
        shop.waitFor(() -> Shop.texts(s).toString().contains("张三"));
        shop.shown(s, "settle_bottom_commit").performClick();
        shop.waitFor(() -> !shop.store().orders.isEmpty());
        Store.Order order = shop.store().orders.values().iterator().next();
        assertEquals("wait_pay", order.status);
        shop.waitFor(() -> shop.startedNow(MyPayActivity.class) != null);

        Activity list = shop.open(OrderActivity.class, new Intent().putExtra("type", 0));
        shop.waitFor(() -> Shop.texts(list).toString().contains("婴儿纸尿裤 M码 64片"));
    }

    /** Job 32/33: the cashier shows the order; the pay stand-in answers "not paid" unless the test sets it. */
    @Test
    public void payStaysUnpaidUntilProviderSaysPaid() throws Exception {
        shop.member().cart.put(1008L, 2);
        shop.member().cartSelected.put(1008L, true);
        Activity s = shop.open(SettleActivity.class, new Intent().putExtra(SettleActivity.BUY_TYPE, "normal"));
        shop.waitFor(() -> Shop.texts(s).toString().contains("张三"));
        shop.shown(s, "settle_bottom_commit").performClick();
        Intent payIntent = shop.waitForStart(MyPayActivity.class);
        Store.Order order = shop.store().orders.values().iterator().next();

        Activity pay = shop.open(MyPayActivity.class, payIntent);
        shop.waitFor(() -> Shop.texts(pay).toString().contains("支付宝"));
        try {
            shop.shown(pay, "btn_payment").performClick();           // Alipay, chosen by default
            shop.waitFor(() -> "用户中途取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertNull(shop.startedNow(SuccessPayActivity.class));
            assertEquals("wait_pay", order.status);

            PayTask.setPaidForTest(true);
            shop.shown(pay, "btn_payment").performClick();
            Intent success = shop.waitForStart(SuccessPayActivity.class);
            Activity done = shop.open(SuccessPayActivity.class, success);
            shop.pump(2000);
            assertTrue(Shop.texts(done).size() > 0);
        } finally {
            PayTask.setPaidForTest(false);
        }
    }
}
