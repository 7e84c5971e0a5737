/*
 * Checks the order buttons against the stub server. Each test makes an order through the Shop
 * harness, either placed only or placed, paid and shipped. It then opens the detail or list page,
 * clicks a button, confirms the dialog and waits for the order in the server's store to change.
 * Finally it checks what the app shows or starts. The harness logs the member in before every test
 * and stops the server after it.
 */
package com.zalnovex.yhglobal.trade;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.zalnovex.yhglobal.ui.activity.cart.CartActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.OrderActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.OrderDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.ReceivingGoodsSucceedActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order actions, from the order detail (cancel, confirm receipt, buy again) and the list rows (buy again, delete, confirm receipt). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderActionsTest {
    Shop shop;

    @Before public void setUp() throws Exception { shop = new Shop(); shop.login(); }
    @After public void tearDown() { shop.stop(); }

    private Activity detail(Store.Order order) {
        // The order id goes as a long extra, the form the detail page reads.
        return shop.open(OrderDetailActivity.class, new Intent().putExtra("orderId", order.orderId));
    }

    /**
     * True only when a shown view with the id reads exactly the text; a shown view with that id
     * that is not a Button makes the cast throw.
     */
    private boolean label(Activity a, String id, String text) {
        return shop.shown(a, id) != null && text.equals(((Button) shop.shown(a, id)).getText().toString());
    }

    @Test
    public void cancelWithReasonThenBuyAgainFromDetail() throws Exception {
        shop.placeOrder(1004);
        Store.Order order = shop.lastOrder();
        Activity d = detail(order);
        shop.waitFor(() -> label(d, "btnBottomDown", "取消订单"));
        shop.shown(d, "btnBottomDown").performClick();
        shop.clickInDialog("picker_ok");                       // the reason picker, first reason
        shop.waitFor(() -> "canceled".equals(order.status));
        assertEquals("太贵了！", order.cancelReason);

        // After the cancel, the same two buttons change role: the upper one buys again and the
        // lower one deletes.
        shop.waitFor(() -> label(d, "btnBottomUp", "再次购买") && label(d, "btnBottomDown", "删除订单"));
        shop.started();
        shop.shown(d, "btnBottomUp").performClick();
        shop.waitForStart(CartActivity.class);
        // Buying again must leave exactly one unit of the product in the member's cart.
        assertEquals(1, (int) shop.member().cart.get(1004L));
    }

    @Test
    public void confirmReceiptFromDetailLeadsToReceivedScreen() throws Exception {
        Store.Order order = shop.shippedOrder(1003);
        Activity d = detail(order);
        shop.waitFor(() -> label(d, "btnBottomUp", "确认收货"));
        shop.shown(d, "btnBottomUp").performClick();
        shop.clickInDialog("dialog_ok_btn");                   // "确定已收到货了吗？"
        Intent received = shop.waitForStart(ReceivingGoodsSucceedActivity.class);
        assertEquals("ship_success", order.status);
        ArrayList<?> goods = (ArrayList<?>) received.getSerializableExtra("goods_data_for_show_order");
        // The order holds one product, so the received screen gets a one-item goods list.
        assertEquals(1, goods.size());
    }

    /** The list row of an order the server cancelled (unpaid past the pay timeout): buy again, then delete. */
    @Test
    public void listRowBuysAgainAndDeletesCancelledOrder() throws Exception {
        shop.placeOrder(1008);
        Store.Order order = shop.lastOrder();
        // Moves the order's creation 31 minutes back; the test then expects the server to have
        // cancelled it by the time the list shows its row.
        order.created -= 31 * 60_000L;                          // the pay window has passed
        Activity list = shop.open(OrderActivity.class, new Intent().putExtra("type", 4));   // page 4: 全部
        // Rows are told apart by the product name in them, since every row's buttons share the
        // same ids.
        shop.waitFor(() -> shop.shownWith(list, "btn_order_ok", "海苔脆片 6袋装") != null);
        assertEquals("canceled", order.status);
        shop.started();
        shop.shownWith(list, "btn_order_ok", "海苔脆片 6袋装").performClick();         // 再次购买
        shop.waitForStart(CartActivity.class);
        assertTrue(shop.member().cart.containsKey(1008L));

        shop.shownWith(list, "btn_order_cancel", "海苔脆片 6袋装").performClick();     // 删除订单
        shop.clickInDialog("dialog_ok_btn");
        shop.waitFor(() -> order.deleted);
        // The row must leave the list as well, not only be marked deleted in the store.
        shop.waitFor(() -> !Shop.texts(list).toString().contains("海苔脆片 6袋装"));
    }

    @Test
    public void listRowConfirmsReceiptAndTheOrderLeavesThePage() throws Exception {
        Store.Order order = shop.shippedOrder(1003);
        Activity list = shop.open(OrderActivity.class, new Intent().putExtra("type", 2));   // page 2: 待收货
        shop.waitFor(() -> shop.shownWith(list, "btn_order_ok", "柔雾口红 01号") != null);
        shop.shownWith(list, "btn_order_ok", "柔雾口红 01号").performClick();             // 确认收货
        shop.clickInDialog("dialog_ok_btn");
        shop.waitFor(() -> "ship_success".equals(order.status));
        // Once received, the order no longer belongs on the awaiting-receipt page, so its row must
        // go.
        shop.waitFor(() -> !Shop.texts(list).toString().contains("柔雾口红 01号"));
    }
}
