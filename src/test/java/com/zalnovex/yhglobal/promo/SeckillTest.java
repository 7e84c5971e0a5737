/*
 * Drives the seckill screens in Robolectric against a stub server whose store holds the seckill
 * window and the orders. Each test reads or edits that store and checks what the screens show or
 * start. Every test builds a fresh harness in setUp and stops it in tearDown. The ordering tests
 * log in before opening the product page. Each next screen is opened with the intent the last one
 * started, and a result is handed back by hand through Robolectric's shadows.
 */
package com.zalnovex.yhglobal.promo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovex.yhglobal.browse.Kit;
import com.zalnovex.yhglobal.ui.activity.homepage.BuyMiaoShaActivity;
import com.zalnovex.yhglobal.ui.activity.product.SeckillProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.settlement.MyPayActivity;
import com.zalnovex.yhglobal.ui.activity.useraddress.SeckillChangeAddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seckill list, the seckill product with its address choice and fast order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeckillTest {
    Promo p;

    @Before public void setUp() throws Exception { p = new Promo(); }
    @After public void tearDown() { p.stop(); }

    /** The list shows the server's seckill at its seckill price; a tap opens that seckill's product page. */
    @Test public void listShowsSeckillAndOpensItsPage() throws Exception {
        BuyMiaoShaActivity a = p.open(BuyMiaoShaActivity.class);
        assertTrue(p.until(() -> Promo.texts(a).contains("玻尿酸精华液 30ml")));
        assertTrue(Promo.texts(a).contains("59.00"));
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("MM月dd日 HH:mm");
        // The window text is built from the store's start and end with the same month-day
        // hour-minute pattern in the JVM's default time zone, joined by " - ", so the list must
        // format both ends that way.
        String window = f.format(new java.util.Date(p.store().seckillStart)) + " - " + f.format(new java.util.Date(p.store().seckillEnd));
        assertTrue(Promo.texts(a).toString(), Promo.texts(a).contains(window));
        p.started();
        p.view(a, "view_main_single_product").performClick();
        Intent detail = p.startedOf(SeckillProductDetailActivity.class);
        // The extras must name the seeded seckill, the same product and activity ids that
        // seckill() sends in the other tests.
        assertEquals("1004", detail.getStringExtra(SeckillProductDetailActivity.KEY_PRODUCT_ID));
        assertEquals("7001", detail.getStringExtra(SeckillProductDetailActivity.KEY_ACTIVITY_ID));
    }

    /** Another address is chosen on the seckill page, and the fast order goes to it at the seckill price. */
    @Test public void fastOrderGoesToTheChosenAddress() throws Exception {
        // The second address is added before login, so the member has two; the page is expected to
        // start on 张三 and is switched to 李四.
        Store.Address second = p.address("李四", "13900000000", "海滨路8号");
        p.login();
        Activity detail = p.open(SeckillProductDetailActivity.class, seckill());
        TextView pay = (TextView) p.view(detail, "tv_pay");
        assertTrue(p.until(() -> "立即支付".equals(pay.getText().toString())));
        assertTrue(Promo.texts(detail).toString(), Promo.texts(detail).toString().contains("张三"));

        p.started();
        p.view(detail, "address_view_address").performClick();
        Intent pick = p.startedOf(SeckillChangeAddressActivity.class);
        Activity change = p.open(SeckillChangeAddressActivity.class, pick);
        ListView list = (ListView) p.view(change, "address_list");
        assertTrue(p.until(() -> list.getChildCount() == 2));
        // If no row shows 李四, row stays null and the click below throws; if several rows matched,
        // the last one would win.
        View row = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Promo.texts(list.getChildAt(i)).contains("李四")) row = p.view(list.getChildAt(i), "layout_item");
        }
        row.performClick();
        assertTrue(change.isFinishing());
        // The detail activity gets no result by itself here, so the test hands over the request
        // intent with the result code and data the change screen set before finishing.
        shadowOf(detail).receiveResult(pick, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        assertTrue(p.until(() -> Promo.texts(detail).toString().contains("李四") && "立即支付".equals(pay.getText().toString())));

        // the first phone screen shows the product, its seckill price and the pay button; a tap on 立即支付 orders
        assertTrue(Kit.onScreen(p.view(detail, "tv_name")) && Kit.onScreen(p.view(detail, "tv_payPrice")) && Kit.onScreen(pay));
        Kit.tap(pay);
        assertTrue(p.until(() -> !p.store().orders.isEmpty()));
        Store.Order order = p.store().orders.values().iterator().next();
        assertEquals(second.addrId, order.address.addrId);
        // The 59.00 shown on the list is held as 5900 in the order's item, so the order kept the
        // seckill price.
        assertEquals(5900L, order.items.get(0).price);
        Intent payIntent = p.startedOf(MyPayActivity.class);
        assertEquals(String.valueOf(order.orderId), payIntent.getStringArrayListExtra("orderIds").get(0));
    }

    /** A seckill that has ended: the page says so and its pay button places no order. */
    @Test public void endedSeckillTakesNoOrder() throws Exception {
        // A start two hours back and an end one minute back put the current time past the window.
        p.store().seckillStart = System.currentTimeMillis() - 7200_000L;
        p.store().seckillEnd = System.currentTimeMillis() - 60_000L;
        p.login();
        Activity detail = p.open(SeckillProductDetailActivity.class, seckill());
        TextView pay = (TextView) p.view(detail, "tv_pay");
        assertTrue(p.until(() -> "秒杀已结束".equals(pay.getText().toString())));
        p.view(detail, "layout_pay").performClick();
        // Gives any request the click started time to reach the server before the store is
        // checked.
        p.run(1000);
        assertTrue(p.store().orders.isEmpty());
    }

    /** A seckill about to start: the page counts down and takes no order; at the start time its pay button opens. */
    @Test public void seckillBeforeStartOpensAtItsStart() throws Exception {
        p.login();
        // Set after login and before the page opens, so the page loads a start four seconds ahead;
        // the later waits span that gap until the start passes.
        p.store().seckillStart = System.currentTimeMillis() + 4000;
        Activity detail = p.open(SeckillProductDetailActivity.class, seckill());
        TextView status = (TextView) p.view(detail, "activityStatus");
        assertTrue(p.until(() -> "即将开始".equals(status.getText().toString())));
        p.view(detail, "layout_pay").performClick();
        p.run(500);
        assertTrue(p.store().orders.isEmpty());

        TextView pay = (TextView) p.view(detail, "tv_pay");
        assertTrue(p.until(() -> "立即支付".equals(pay.getText().toString())));
        assertEquals("秒杀进行中", status.getText().toString());
        p.view(detail, "layout_pay").performClick();
        assertTrue(p.until(() -> !p.store().orders.isEmpty()));
    }

    /**
     * Builds the intent the seckill page reads: product 1004 in activity 7001, the ids the list
     * test sees the list send.
     */
    private static Intent seckill() {
        return new Intent().putExtra(SeckillProductDetailActivity.KEY_PRODUCT_ID, "1004")
                .putExtra(SeckillProductDetailActivity.KEY_ACTIVITY_ID, "7001");
    }
}
