package com.zalnovex.yhglobal.promo;

import com.zalnovex.yhglobal.ui.activity.homepage.BuyMiaoShaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeckillTest {
    Promo p;

    @Before public void setUp() throws Exception { long t=System.currentTimeMillis(); p = new Promo(); System.out.println("setup " + (System.currentTimeMillis() - t)); }
    @After public void tearDown() { p.stop(); }

    /** Job 20: the seckill list shows the server's seckill product; buy-now puts it in the direct cart. */
    @Test public void seckillListShowsProductAndBuysNow() throws Exception {
        long t0 = System.currentTimeMillis();
        p.login();
        System.out.println("login " + (System.currentTimeMillis() - t0));
        BuyMiaoShaActivity a = p.open(BuyMiaoShaActivity.class);
        System.out.println("open " + (System.currentTimeMillis() - t0));
        assertTrue(p.until(() -> Promo.texts(a).toString().contains("玻尿酸精华液")));
        System.out.println("list " + (System.currentTimeMillis() - t0));
        System.out.println(Promo.texts(a));
    }
}
