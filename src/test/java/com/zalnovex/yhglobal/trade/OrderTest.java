/*
 * Runs the order, after-sale and payment flows against the stub server. The Shop harness logs in
 * and makes orders, some after-sale applications are put straight into the store, and TradeApi
 * calls act for the shop's side, such as approving a return. Each test clicks through the screens,
 * opening each next activity with the intent the last one started. It checks both the server's
 * store and what the screens show or start. The WeChat test flips a static pay flag and resets it
 * in a finally block, so later tests see the default.
 */
package com.zalnovex.yhglobal.trade;

import android.app.Activity;
import android.content.Intent;

import com.zalnovex.yhglobal.ui.activity.express.ExpressNewsActivity;
import com.zalnovex.yhglobal.ui.activity.settlement.MyPayActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.OrderDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.AfterSaleListActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.AfterSaleDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.AfterSaleExpressActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.ApplyAfterSaleActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.ApplyAfterSaleSuccessActivity;
import android.widget.EditText;
import com.zalnovex.yhglobal.Host;
import org.robolectric.shadows.ShadowToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Store;
import stubserver.TradeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order detail and its actions, and logistics news. */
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
        // The first check needs one text element equal to 去付款, while the second matches the
        // product name anywhere in the joined texts.
        shop.waitFor(() -> Shop.texts(d).contains("去付款") && Shop.texts(d).toString().contains("玻尿酸精华液 30ml"));
        shop.shown(d, "btnBottomUp").performClick();
        Intent pay = shop.waitForStart(MyPayActivity.class);
        // The cashier gets the order id as a string, first in its orderIds list.
        assertEquals(String.valueOf(order.orderId), pay.getStringArrayListExtra("orderIds").get(0));
        Activity cashier = shop.open(MyPayActivity.class, pay);
        shop.waitFor(() -> shop.shown(cashier, "btn_payment") != null);
        assertTrue(Host.onScreen(shop.shown(cashier, "pay_order_id")));   // the order being paid shows at a phone's size
        assertTrue(Host.onScreen(shop.shown(cashier, "btn_payment")));
    }

    @Test
    public void shippedOrderShowsInLogisticsNews() throws Exception {
        Store.Order order = shop.shippedOrder(1007);
        // Shop.open turns the null intent into an empty one.
        Activity news = shop.open(ExpressNewsActivity.class, null);
        // The news must show the shipped state and a waybill made of SF followed by the order id.
        shop.waitFor(() -> Shop.texts(news).contains("已发货") && Shop.texts(news).toString().contains("SF" + order.orderId));
    }

    /** An application of a shipped order, as the apply screen's save leaves it (status 10, 待审核). */
    private Store.Reverse application(long productId, long id, String type) throws Exception {
        Store.Order order = shop.shippedOrder(productId);
        Store.Reverse r = new Store.Reverse();
        // Fields not set here keep their Store.Reverse defaults; the application copies the
        // order's first item and uses its price as the amount.
        r.id = id; r.orderId = order.orderId; r.memberId = order.memberId; r.created = System.currentTimeMillis();
        r.type = type; r.reason = "外观破损"; r.items.add(order.items.get(0)); r.amount = order.items.get(0).price;
        // The application goes straight into the store's map, so an id already there would be
        // replaced; each test passes its own id.
        shop.store().reverses.put(r.id, r);
        return r;
    }

    /** An application waiting for review shows in the after-sale list, and its row cancels it. */
    @Test
    public void afterSaleApplicationShowsInListAndCancels() throws Exception {
        Store.Reverse r = application(1008, 900001, "1");
        Activity list = shop.open(AfterSaleListActivity.class, null);
        // The cancel button is found in the row that shows the product, and the page must also
        // show 待审核.
        shop.waitFor(() -> shop.shownWith(list, "btn_order_cancel", "海苔脆片 6袋装") != null);
        assertTrue(Shop.texts(list).contains("待审核"));
        shop.shownWith(list, "btn_order_cancel", "海苔脆片 6袋装").performClick();
        shop.clickInDialog("dialog_ok_btn");
        // Waits until the server has set the application's status to 2.
        shop.waitFor(() -> r.status == 2);
    }

    /** The apply screen refuses a submit without a reason; with one, the server holds the application and its detail shows it. */
    @Test
    public void afterSaleApplyNeedsReasonThenShowsInDetail() throws Exception {
        Store.Order order = shop.shippedOrder(1008);
        // Here the order id goes as a string, unlike the long the order detail page reads.
        Activity a = shop.open(ApplyAfterSaleActivity.class,
                new Intent().putExtra("orderId", String.valueOf(order.orderId)).putExtra("isDelivery", true));
        shop.waitFor(() -> shop.shownWith(a, "cartContentCheckBox", "海苔脆片 6袋装") != null);
        // Ticks the product's row so the application covers that item.
        shop.shownWith(a, "cartContentCheckBox", "海苔脆片 6袋装").performClick();
        assertNull(shop.shown(a, "cartContentDelete"));   // one minus beside the count, which the screen wires
        assertTrue(Host.onScreen(shop.view(a, "btn_apply_comment")));
        ((EditText) shop.view(a, "reason_description_et_comment")).setText("包装袋破了");
        shop.view(a, "btn_apply_comment").performClick();            // no reason yet
        // Pumps 15 steps, about 750 ms of looper time, so the toast shows before it is read.
        shop.pump(1000);
        assertEquals("请选择退货原因", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // No application may reach the server while the reason is missing.
        assertTrue(shop.store().reverses.isEmpty());

        shop.view(a, "select_reason").performClick();
        // The first reason in this picker is 过期/长霉/变质; the typed description is sent with it as
        // desc.
        shop.clickInDialog("picker_ok");                              // first reason
        shop.view(a, "btn_apply_comment").performClick();
        Intent success = shop.waitForStart(ApplyAfterSaleSuccessActivity.class);
        Store.Reverse r = shop.store().reverses.values().iterator().next();
        assertEquals("过期/长霉/变质", r.reason);
        assertEquals("包装袋破了", r.desc);
        assertEquals(order.orderId, r.orderId);
        // The success screen gets the new application's id as a string, and the detail page later
        // shows that id.
        assertEquals(String.valueOf(r.id), success.getStringExtra("reverseApplyId"));

        Activity done = shop.open(ApplyAfterSaleSuccessActivity.class, success);
        shop.view(done, "btn_pay_success_to_orders").performClick();
        // The detail page is opened with the intent the success screen's button started.
        Activity detail = shop.open(AfterSaleDetailActivity.class, shop.waitForStart(AfterSaleDetailActivity.class));
        shop.waitFor(() -> Shop.texts(detail).toString().contains("包装袋破了") && Shop.texts(detail).toString().contains(String.valueOf(r.id)));
        assertTrue(Host.onScreen(Host.withText(detail.getWindow().getDecorView(), "包装袋破了")));   // reached by the page's scroll
    }

    /** An approved return's list row opens the express screen; it needs a company, then the waybill reaches the application. */
    @Test
    public void returnExpressNeedsCompanyThenReachesApplication() throws Exception {
        Store.Reverse r = application(1003, 900002, "2");
        // Approval is what makes the list show the express button for this return; without it, the
        // wait below finds no such button.
        TradeApi.approveReverse(shop.store(), r.id);                 // the shop approves the return
        Activity list = shop.open(AfterSaleListActivity.class, null);
        shop.waitFor(() -> shop.shown(list, "btn_exist_express_ok") != null);
        shop.shown(list, "btn_exist_express_ok").performClick();
        Activity e = shop.open(AfterSaleExpressActivity.class, shop.waitForStart(AfterSaleExpressActivity.class));
        // The screen has loaded its data once 退货仓1号 shows.
        shop.waitFor(() -> Shop.texts(e).toString().contains("退货仓1号"));
        ((EditText) shop.view(e, "express_number_editText")).setText("SF123456");
        shop.view(e, "btn_express_comment").performClick();          // no company yet
        // Without a company, the waybill is refused and the application keeps no express number.
        assertEquals("请选择物流公司", String.valueOf(ShadowToast.getTextOfLatestToast()));

        shop.view(e, "select_express").performClick();
        shop.clickInDialog("picker_ok");                              // 顺丰速运
        shop.view(e, "btn_express_comment").performClick();
        shop.waitFor(() -> "SF123456".equals(r.expressNo));
        assertEquals("顺丰速运", r.expressCompanyName);
        shop.waitFor(e::isFinishing);
        // The express screen finishes with result code 101 once the waybill is saved.
        assertEquals(101, shadowOf(e).getResultCode());

        // The detail page is opened fresh with the application id as a string, to see the saved
        // waybill there.
        Activity detail = shop.open(AfterSaleDetailActivity.class, new Intent().putExtra("reverseApplyId", String.valueOf(r.id)));
        shop.waitFor(() -> Shop.texts(detail).contains("SF123456"));
        assertTrue(Host.onScreen(shop.shown(detail, "btn_return_express_detail")));   // reached by the page's scroll
    }

    /** Paying by WeChat: not installed, the order stays unpaid; once WeChat pays (set by the test), its answer reaches WXPayEntryActivity and the cashier leads to the success screen. */
    @Test
    public void weChatPayReachesSuccessOnlyThroughItsEntryScreen() throws Exception {
        Intent payIntent = shop.placeOrder(1004);
        Store.Order order = shop.lastOrder();
        Activity pay = shop.open(MyPayActivity.class, payIntent);
        shop.waitFor(() -> Shop.texts(pay).contains("微信支付") && shop.shown(pay, "btn_payment") != null);
        // Finds the 微信支付 label; its parent row is the view clicked to choose WeChat.
        android.view.View wx = find(pay.getWindow().getDecorView(), "微信支付");
        ((android.view.View) wx.getParent()).performClick();
        try {
            shop.shown(pay, "btn_payment").performClick();
            shop.waitFor(() -> "未安装微信".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertEquals(null, shop.startedNow(com.zalnovex.yhglobal.wxapi.WXPayEntryActivity.class));
            assertEquals("wait_pay", order.status);

            // A static switch on WXAPIFactory, so it would outlive this test if the finally block
            // did not reset it.
            com.tencent.mm.sdk.openapi.WXAPIFactory.setPaidForTest(true);
            shop.shown(pay, "btn_payment").performClick();
            Activity entry = shop.open(com.zalnovex.yhglobal.wxapi.WXPayEntryActivity.class, shop.waitForStart(com.zalnovex.yhglobal.wxapi.WXPayEntryActivity.class));
            // The entry screen handles the pay answer and finishes at once, then the success
            // screen is started.
            assertTrue(entry.isFinishing());
            Intent success = shop.waitForStart(com.zalnovex.yhglobal.ui.activity.settlement.SuccessPayActivity.class);
            // Only containment is checked, so the extra may hold more than this order's id.
            assertTrue(String.valueOf(success.getStringExtra("orderId")).contains(String.valueOf(order.orderId)));
        } finally {
            com.tencent.mm.sdk.openapi.WXAPIFactory.setPaidForTest(false);
        }
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the given text; it returns
     * null if none matches, and the parent lookup above then throws.
     */
    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
