package com.zalnovex.yhglobal.promo;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.zalnovex.yhglobal.ui.activity.usercenter.AnHaoActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.HaveAnHaoActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.MyCouponActivity;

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

/** Job 27 (my coupons by status) and job 28 (the anhao promo code: enter, list, delete). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CouponAnhaoTest {
    Promo p;

    @Before public void setUp() throws Exception { p = new Promo(); }
    @After public void tearDown() { p.stop(); }

    /** Job 27: each tab lists the member's coupons of its status only (usable first, then the expired tab). */
    @Test public void couponsListedByStatus() throws Exception {
        p.login();
        coupon("PEACH2", "可用券", 1);
        coupon("PEACH2", "已用券", 2);
        coupon("PEACH3", "过期券", 3);
        MyCouponActivity a = p.open(MyCouponActivity.class);
        ViewPager pager = (ViewPager) p.view(a, "viewpager_mycoupon");
        assertTrue(p.until(() -> shown(pager).contains("可用券")));
        assertFalse(shown(pager).contains("已用券"));
        pager.setCurrentItem(2, false);
        assertTrue(p.until(() -> shown(pager).contains("过期券")));
        assertFalse(shown(pager).contains("可用券"));
        assertFalse(shown(pager).contains("已用券"));
    }

    /** The texts of the page the pager shows now. */
    private static List<String> shown(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return Promo.texts(pager.getChildAt(i));
        }
        return new ArrayList<>();
    }

    /** Job 28: a valid code is taken (the server grants its coupon), listed, then deleted from the list. */
    @Test public void enterListAndDeleteCode() throws Exception {
        p.login();
        AnHaoActivity enter = p.open(AnHaoActivity.class);
        ((EditText) p.view(enter, "et_anhao")).setText("HELLO2016");
        p.started();
        p.view(enter, "btn_confirm_anhao").performClick();
        Intent listIntent = p.startedOf(HaveAnHaoActivity.class);
        assertTrue(p.member().anhao.contains("HELLO2016"));
        assertEquals(2, coupons());   // the new-user packet and the code's coupon

        Activity list = p.open(HaveAnHaoActivity.class, listIntent);
        assertTrue(p.until(() -> Promo.texts(list).contains("HELLO2016")));
        p.view(list, "ib_titlebar_right").performClick();
        p.run(300);
        p.view(list, "iv_delete").performClick();
        assertTrue(p.until(() -> p.member().anhao.isEmpty() && !Promo.texts(list).contains("HELLO2016")));
    }

    /** An empty code is refused on the screen without a request; a wrong code is refused by the server. */
    @Test public void emptyOrWrongCodeIsRefused() throws Exception {
        p.login();
        AnHaoActivity enter = p.open(AnHaoActivity.class);
        p.view(enter, "btn_confirm_anhao").performClick();
        assertEquals("请输入暗号！", ShadowToast.getTextOfLatestToast());
        ((EditText) p.view(enter, "et_anhao")).setText("NOSUCHCODE");
        p.view(enter, "btn_confirm_anhao").performClick();
        assertTrue(p.until(() -> "暗号不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(p.member().anhao.isEmpty());
        assertFalse(enter.isFinishing());
    }

    private void coupon(String template, String name, int status) {
        Store.Coupon c = p.store().giveCoupon(p.store().coupons.get(template), p.member());
        c.name = name;
        c.status = status;
        if (status == 3) c.end = System.currentTimeMillis() - 86400_000L;
    }

    private int coupons() {
        int n = 0;
        for (Store.Coupon c : p.store().coupons.values()) if (c.memberId == p.member().memberId) n++;
        return n;
    }
}
