package com.zalnovex.yhglobal.trade;

import android.app.Activity;
import android.content.Intent;

import com.zalnovex.yhglobal.ui.activity.express.ExpressNewsActivity;
import com.zalnovex.yhglobal.ui.activity.settlement.MyPayActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.OrderDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.AfterSaleListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Store;
import stubserver.TradeApi;

import static org.junit.Assert.assertEquals;

/** Jobs 35 (order detail and its actions) and 36 (logistics news). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderTest {
    Shop shop;

    @Before public void setUp() throws Exception { shop = new Shop(); shop.login(); }
    @After public void tearDown() { shop.stop(); }

    @Test
    public void unpaidOrderDetailPaysThroughCashier() throws Exception {
        shop.placeOrder(1004);
        Store.Order order = shop.lastOrder();
        Activity d = shop.open(OrderDetailActivity.class, new Intent().putExtra("orderId", order.orderId));
        shop.waitFor(() -> Shop.texts(d).contains("去付款") && Shop.texts(d).toString().contains("玻尿酸精华液 30ml"));
        shop.shown(d, "btnBottomUp").performClick();
        Intent pay = shop.waitForStart(MyPayActivity.class);
        assertEquals(String.valueOf(order.orderId), pay.getStringArrayListExtra("orderIds").get(0));
    }

    @Test
    public void shippedOrderShowsInLogisticsNews() throws Exception {
        shop.placeOrder(1007);
        Store.Order order = shop.lastOrder();
        TradeApi.markPaid(shop.store(), order.orderId, "支付宝");
        TradeApi.ship(shop.store(), order.orderId);
        Activity news = shop.open(ExpressNewsActivity.class, null);
        shop.waitFor(() -> Shop.texts(news).contains("已发货") && Shop.texts(news).toString().contains("SF" + order.orderId));
    }

    /** Job 37: an after-sale application of a received order shows in the after-sale list. */
    @Test
    public void afterSaleApplicationShowsInList() throws Exception {
        shop.placeOrder(1008);
        Store.Order order = shop.lastOrder();
        TradeApi.markPaid(shop.store(), order.orderId, "支付宝");
        TradeApi.ship(shop.store(), order.orderId);
        Store.Reverse r = new Store.Reverse();   // the application as the apply screen's save leaves it
        r.id = 900001; r.orderId = order.orderId; r.memberId = order.memberId; r.created = System.currentTimeMillis();
        r.type = "1"; r.reason = "商品破损"; r.items.add(order.items.get(0)); r.amount = order.items.get(0).price;
        shop.store().reverses.put(r.id, r);
        Activity list = shop.open(AfterSaleListActivity.class, null);
        shop.waitFor(() -> Shop.texts(list).toString().contains("海苔脆片 6袋装"));
    }
}
