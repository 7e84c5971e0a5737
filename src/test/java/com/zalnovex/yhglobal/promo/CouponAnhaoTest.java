/*
 * Robolectric tests that drive the coupon and promo-code screens against a new stub server per
 * test, seeding its store directly and then checking either the rendered view texts or the store's
 * state. Every test logs in through Promo first, because member() and the new-user packet depend
 * on that login. setUp builds a new Promo and tearDown stops its server, so no store state crosses
 * tests. The pager tests find the page in view by its scroll offset, while the goods check reads
 * rows through the list's adapter rather than the view tree.
 */
package com.zalnovex.yhglobal.promo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;

import com.zalnovex.yhglobal.ui.activity.usercenter.AnHaoActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.HaveAnHaoActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.MyCouponActivity;
import com.zalnovex.yhglobal.ui.widget.AutoLoadListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My coupons by status, and the anhao promo code (enter, list, delete). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CouponAnhaoTest {
    /**
     * Per-test host, rebuilt in setUp so each test starts with cleared user state and its own
     * server.
     */
    Promo p;

    @Before public void setUp() throws Exception { p = new Promo(); }
    /**
     * Stops the stub server that the Promo constructor started.
     */
    @After public void tearDown() { p.stop(); }

    /** Each tab lists the member's coupons of its status only (usable first, then the expired tab, then back to the used tab). */
    @Test public void couponsListedByStatus() throws Exception {
        p.login();
        // Statuses 1, 2 and 3 are expected on pager tabs 0, 1 and 2. Status 3 also gets an end
        // time that is already past (see coupon).
        coupon("PEACH2", "可用券", 1);
        coupon("PEACH2", "已用券", 2);
        coupon("PEACH3", "过期券", 3);
        MyCouponActivity a = p.open(MyCouponActivity.class);
        ViewPager pager = (ViewPager) p.view(a, "viewpager_mycoupon");
        // until pumps the looper while the first tab's request completes. The assertion fails if
        // the name never shows within the wait.
        assertTrue(p.until(() -> shown(pager).contains("可用券")));
        assertFalse(shown(pager).contains("已用券"));
        // Without smooth scrolling the pager's scroll offset jumps to the target page's left edge,
        // which is what page() matches after the next pump.
        pager.setCurrentItem(2, false);
        assertTrue(p.until(() -> shown(pager).contains("过期券")));
        assertFalse(shown(pager).contains("可用券"));
        assertFalse(shown(pager).contains("已用券"));
        pager.setCurrentItem(1, false);
        assertTrue(p.until(() -> shown(pager).contains("已用券")));
        assertFalse(shown(pager).contains("过期券"));
    }

    /** A usable coupon's "use now" opens the goods list for that coupon code, titled with the coupon's name. */
    @Test public void usableCouponLeadsToItsGoods() throws Exception {
        p.login();
        Store.Coupon c = coupon("PEACH2", "可用券", 1);
        MyCouponActivity a = p.open(MyCouponActivity.class);
        ViewPager pager = (ViewPager) p.view(a, "viewpager_mycoupon");
        assertTrue(p.until(() -> shown(pager).contains("可用券")));
        // The list is looked up only inside the current page, so a list on a neighbouring tab
        // can't be picked.
        ListView list = (ListView) page(pager).findViewById(android.R.id.list);
        View row = null;
        // Only rows currently laid out as children are scanned. If none holds the name, row stays
        // null and the lookup below fails.
        for (int i = 0; i < list.getChildCount(); i++) if (Promo.texts(list.getChildAt(i)).contains("可用券")) row = list.getChildAt(i);
        // Clears earlier start requests so startedOf sees only what this click starts.
        p.started();
        p.view(row, "use_coupon_now").performClick();
        Intent go = p.startedOf(SearchListFilterActivity.class);
        // The coupon's code is the only link between the clicked row and the goods query.
        assertEquals(c.code, go.getStringExtra("couponCode"));
        Activity goods = p.open(SearchListFilterActivity.class, go);
        // The title is read from the window, but the goods come from the adapter, so rows not yet
        // laid out still count.
        assertTrue(p.until(() -> Promo.texts(goods).contains("可用券") && rows(goods).contains("保湿面膜")));
    }

    /** The texts of every row of the goods list, as its adapter binds them. */
    private static String rows(Activity a) {
        // Yields an empty string while no list or adapter exists yet, so a caller's until keeps
        // polling.
        AutoLoadListView list = find(a.getWindow().getDecorView());
        StringBuilder out = new StringBuilder();
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for every position, including
            // those off screen.
            out.append(Promo.texts(list.getAdapter().getView(i, null, list)));
        }
        return out.toString();
    }

    /**
     * Depth-first search for the first AutoLoadListView in the tree. Returns null if there is
     * none.
     */
    private static AutoLoadListView find(View v) {
        if (v instanceof AutoLoadListView) return (AutoLoadListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AutoLoadListView l = find(((ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    /** The texts of the page the pager shows now. */
    private static List<String> shown(ViewPager pager) {
        View page = page(pager);
        // An empty list instead of null lets contains simply fail, and until retries.
        return page == null ? new ArrayList<>() : Promo.texts(page);
    }

    /**
     * The shown page is the child whose left edge equals the pager's scroll offset. For example,
     * with 1080-px pages on tab 2, scrollX is 2160 and the child laid out at 2160 matches. Returns
     * null before layout or mid-scroll.
     */
    private static View page(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        }
        return null;
    }

    /** A valid code is taken (the server grants its coupon), listed, then deleted from the list. */
    @Test public void enterListAndDeleteCode() throws Exception {
        p.login();
        AnHaoActivity enter = p.open(AnHaoActivity.class);
        ((EditText) p.view(enter, "et_anhao")).setText("HELLO2016");
        p.started();
        p.view(enter, "btn_confirm_anhao").performClick();
        Intent listIntent = p.startedOf(HaveAnHaoActivity.class);
        // Read from the store: the code is now on the member's server-side list.
        assertTrue(p.member().anhao.contains("HELLO2016"));
        assertEquals(2, coupons());   // the new-user packet and the code's coupon

        Activity list = p.open(HaveAnHaoActivity.class, listIntent);
        assertTrue(p.until(() -> Promo.texts(list).contains("HELLO2016")));
        // The title bar's right button is clicked first so that the delete icon can be found and
        // clicked. run(300) lets the change settle.
        p.view(list, "ib_titlebar_right").performClick();
        p.run(300);
        // view returns the first iv_delete in the tree, which with one code is that code's icon.
        p.view(list, "iv_delete").performClick();
        assertTrue(p.until(() -> p.member().anhao.isEmpty() && !Promo.texts(list).contains("HELLO2016")));
    }

    /** Deleting both of two codes before the first answer arrives removes both, on the server and from the list. */
    @Test public void deleteTwoCodesAtOnce() throws Exception {
        p.login();
        // The second code is mapped on the server to a coupon template. Both codes are then put on
        // the member directly, skipping the entry screen.
        p.store().anhaoCodes.put("SPRING2016", "PEACH2");
        p.member().anhao.add("HELLO2016");
        p.member().anhao.add("SPRING2016");
        Activity list = p.open(HaveAnHaoActivity.class);
        assertTrue(p.until(() -> Promo.texts(list).contains("SPRING2016")));
        p.view(list, "ib_titlebar_right").performClick();
        p.run(300);
        ListView lv = (ListView) p.view(list, "lv_anhao");
        // Both clicks happen in one pass with no looper pumping between them, so the second delete
        // goes out before the first answer is handled.
        for (int i = 0; i < lv.getChildCount(); i++) {
            View del = p.view(lv.getChildAt(i), "iv_delete");
            // Rows without a delete icon give null and are skipped.
            if (del != null) del.performClick();
        }
        assertTrue(p.until(() -> p.member().anhao.isEmpty()
                && !Promo.texts(list).contains("HELLO2016") && !Promo.texts(list).contains("SPRING2016")));
    }

    /** An empty code is refused on the screen without a request; a wrong code is refused by the server. */
    @Test public void emptyOrWrongCodeIsRefused() throws Exception {
        p.login();
        AnHaoActivity enter = p.open(AnHaoActivity.class);
        // With the field empty, the toast appears during the click itself, so it is read without
        // pumping.
        p.view(enter, "btn_confirm_anhao").performClick();
        assertEquals("请输入暗号！", ShadowToast.getTextOfLatestToast());
        ((EditText) p.view(enter, "et_anhao")).setText("NOSUCHCODE");
        p.view(enter, "btn_confirm_anhao").performClick();
        // The wrong code needs a server round trip, hence the wait.
        assertTrue(p.until(() -> "暗号不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(p.member().anhao.isEmpty());
        // A refused code leaves the entry screen open.
        assertFalse(enter.isFinishing());
    }

    /**
     * Gives the member a copy of a seeded template through the store, then overrides name and
     * status on the returned object. For status 3 the end time is moved 86,400,000 ms (one day)
     * into the past.
     */
    private Store.Coupon coupon(String template, String name, int status) {
        Store.Coupon c = p.store().giveCoupon(p.store().coupons.get(template), p.member());
        c.name = name;
        c.status = status;
        if (status == 3) c.end = System.currentTimeMillis() - 86400_000L;
        return c;
    }

    /**
     * Counts every store coupon owned by the member, whatever its status.
     */
    private int coupons() {
        int n = 0;
        for (Store.Coupon c : p.store().coupons.values()) if (c.memberId == p.member().memberId) n++;
        return n;
    }
}
