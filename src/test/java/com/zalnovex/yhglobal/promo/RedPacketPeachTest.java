/*
 * Robolectric tests of red packets and peach points against the stub server. Logging in already
 * grants the new-user packet as a coupon, so every count of the member's coupons starts from one.
 * The tests open each screen, wait with until for views backed by network data, and check dialogs
 * through ShadowDialog, toasts through ShadowToast and outcomes in the store. The helpers seed
 * orders and count coupons straight in the store, and find an exchange row by the coupon name it
 * shows.
 */
package com.zalnovex.yhglobal.promo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovex.yhglobal.manager.RedPacketManager;
import com.zalnovex.yhglobal.ui.activity.settlement.SuccessPayActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.MyCouponActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.MyPeachActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.MyPeachDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.TradeApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** New-user and after-payment red packets, and peach points (exchange, history). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RedPacketPeachTest {
    /**
     * Per-test host; each test gets a fresh server and cleared user state.
     */
    Promo p;

    @Before public void setUp() throws Exception { p = new Promo(); }
    @After public void tearDown() { p.stop(); }

    /** The first login brings the new-user packet (a coupon on the server, a dialog on the next screen); a second login none. */
    @Test public void newUserPacketOnFirstLoginOnly() throws Exception {
        p.login();
        assertTrue(p.member().firstPacketGiven);
        assertEquals(1, coupons(p.member()));
        Activity mine = p.open(MyCouponActivity.class);
        // No wait is needed: the dialog is already showing once open has set the screen up.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        assertTrue(Promo.texts(d.getWindow().getDecorView()).contains("云猴送你新人红包！"));
        assertTrue(Promo.texts(d.getWindow().getDecorView()).contains("恭喜获得10元优惠券，满100元可用"));   // the packet's ad
        assertTrue(p.until(() -> p.view(mine, "right_layout") != null && p.view(mine, "right_layout").isShown()));
        int block = ((android.graphics.drawable.GradientDrawable) p.view(mine, "right_layout").getBackground()).getColor().getDefaultColor();
        // Contrast ratio of block and amount colours. For example, luminances 0.9 and 0.1 give
        // 0.95 / 0.15 ≈ 6.3, above the required 3.
        float a = android.graphics.Color.luminance(block), b = android.graphics.Color.luminance(((android.widget.TextView) p.view(mine, "coupon_explain_money")).getCurrentTextColor());
        assertTrue((Math.max(a, b) + 0.05f) / (Math.min(a, b) + 0.05f) > 3);   // the amount reads on its block

        // Logging in again uses the same member; the coupon count below must stay at one.
        p.login();
        assertTrue(p.until(() -> RedPacketManager.getInstence().getPacketBean() == null));   // the second login's answer holds no packet
        assertEquals(1, coupons(p.member()));
    }

    /** A paid order's success page offers the share packet; an unpaid order gets none. */
    @Test public void paidOrderPacketOnlyWhenPaid() throws Exception {
        p.login();
        Store.Order unpaid = order(), paid = order();
        // Only the second order is marked paid, with a payment-method label.
        TradeApi.markPaid(p.store(), paid.orderId, "支付宝");

        // The order id is passed inside brackets, as a one-element list string.
        Activity none = p.open(SuccessPayActivity.class, new Intent().putExtra("orderId", "[" + unpaid.orderId + "]"));
        // A fixed pump instead of until, because the check is that the block stays GONE after the
        // page has had time to load.
        p.run(1500);
        assertEquals(View.GONE, p.view(none, "layout_hongbao").getVisibility());

        Activity ok = p.open(SuccessPayActivity.class, new Intent().putExtra("orderId", "[" + paid.orderId + "]"));
        assertTrue(p.until(() -> p.view(ok, "layout_hongbao").getVisibility() == View.VISIBLE));
        assertEquals(2, coupons(p.member()));   // the new-user packet and this one
    }

    /** Exchanging 100 points for a coupon; the balance, the exchange history and the points detail follow. */
    @Test public void exchangePeachForCoupon() throws Exception {
        p.login();
        MyPeachActivity a = p.open(MyPeachActivity.class);
        TextView total = (TextView) p.view(a, "peachTot");
        // The seeded member starts with 200 points. The row is awaited too, because the exchange
        // list loads separately.
        assertTrue(p.until(() -> "200".equals(total.getText().toString()) && row(a, "10元优惠券") != null));
        p.view(row(a, "10元优惠券"), "need_peach").performClick();
        // Clicking the cost opens a confirm dialog, which is now the latest one.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Promo.texts(confirm.getWindow().getDecorView()).contains("确定花费100积分兑换？"));
        p.view(confirm.getWindow().getDecorView(), "dialog_cash_peach_commit_btn").performClick();
        // 200 - 100 = 100 once the exchange answer arrives.
        assertTrue(p.until(() -> "100".equals(total.getText().toString())));
        assertEquals(100, p.member().peach);
        assertEquals(2, coupons(p.member()));   // the new-user packet and the exchanged one
        assertTrue(p.until(() -> Promo.texts(p.view(a, "cash_coupon_history_listview")).contains("10元优惠券")));

        // Earlier start requests are cleared so startedOf returns the detail intent from this
        // click.
        p.started();
        p.view(a, "ib_titlebar_right").performClick();
        Activity detail = p.open(MyPeachDetailActivity.class, p.startedOf(MyPeachDetailActivity.class));
        assertTrue(p.until(() -> Promo.texts(detail).contains("兑换10元优惠券") && Promo.texts(detail).contains("-100")));
    }

    /** Too few points: a coupon the balance can't pay only answers with a toast, and nothing is exchanged. */
    @Test public void tooFewPointsExchangesNothing() throws Exception {
        p.login();
        // Set before the screen opens, so the loaded balance is 50, below the 100 the coupon
        // costs.
        p.member().peach = 50;
        MyPeachActivity a = p.open(MyPeachActivity.class);
        assertTrue(p.until(() -> row(a, "10元优惠券") != null));
        // The latest dialog is kept before the click, so an identity check afterwards shows that
        // no confirm dialog appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        p.view(row(a, "10元优惠券"), "need_peach").performClick();
        assertTrue(p.until(() -> "暂时不能兑换该优惠券".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(ShadowDialog.getLatestDialog() == before);
        assertEquals(50, p.member().peach);
        assertEquals(1, coupons(p.member()));
    }

    /** The exchange list's row showing the given coupon name. */
    private View row(Activity a, String name) {
        // Only laid-out children are searched. Null while the name isn't shown yet, which the
        // callers' until retries.
        ViewGroup list = (ViewGroup) p.view(a, "cash_coupon_expandable_listview");
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Promo.texts(list.getChildAt(i)).contains(name)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * Counts every store coupon owned by the given user, whatever its status.
     */
    private int coupons(Store.User u) {
        int n = 0;
        for (Store.Coupon c : p.store().coupons.values()) if (c.memberId == u.memberId) n++;
        return n;
    }

    /**
     * A minimal unpaid order of the member with a total of 8900, as the store holds it; the id
     * comes from the shared counter.
     */
    private Store.Order order() {
        Store.Order o = new Store.Order();
        o.orderId = p.store().ids.incrementAndGet();
        o.memberId = p.member().memberId;
        o.created = System.currentTimeMillis();
        o.total = 8900;
        p.store().orders.put(o.orderId, o);
        return o;
    }
}
