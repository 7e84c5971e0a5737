/*
 * Logs in and opens either the product page or a web activity page against the stub server. It
 * taps the title bar's right button and watches the member's peach balance and shared-target list
 * in the server's store. For the web page, the share data is first pushed in by calling the object
 * the page registered on its WebView, the way page script would.
 */
package com.zalnovex.yhglobal.promo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.utils.html.BBGJsCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Earning peach points by sharing a product (type item) or a web activity page (type activity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePeachTest {
    Promo p;

    @Before public void setUp() throws Exception { p = new Promo(); }
    /**
     * Runs the app another 500 ms before stopping, so work still queued after the last check runs
     * while the server is up.
     */
    @After public void tearDown() throws Exception { p.run(500); p.stop(); }

    /** The product page's share button reports the share; the member's balance on the server grows by the share reward. */
    @Test public void sharingAProductEarnsPeach() throws Exception {
        p.login();
        Activity a = p.open(ProductDetailActivity.class, new Intent().putExtra(ProductDetailActivity.KEY_PRODUCT_ID, "1001"));
        assertTrue(Promo.texts(a).toString(), p.until(() -> Promo.texts(a).toString().contains("保湿面膜 10片装")));
        p.click(a, "ib_titlebar_right");
        // 210 is the balance the store must reach after one reward; the target is recorded as
        // type, a colon and the id, here item:1001.
        assertTrue(p.until(() -> p.member().peach == 210));
        assertTrue(p.member().sharedTargets.contains("item:1001"));
    }

    /** A web activity page hands its share data over the JS bridge; the title bar's share then earns points for that activity. */
    @Test public void sharingAWebActivityEarnsPeach() throws Exception {
        p.login();
        WebActivity a = p.open(WebActivity.class, new Intent().putExtra("url", p.server.host() + "page/sale").putExtra("title", "活动"));
        // Takes the object registered under AndroidJavascriptBridge on the page's first WebView;
        // the cast throws if it is not a BBGJsCallback.
        BBGJsCallback bridge = (BBGJsCallback) shadowOf(webView(a.getWindow().getDecorView())).getJavascriptInterface("AndroidJavascriptBridge");
        bridge.vShare("{\"url\":\"" + p.server.host() + "page/sale\",\"title\":\"年终大促\",\"activityId\":\"9001\"}");
        // Lets the page take in the share data before the title bar's share is tapped.
        p.run(300);
        p.click(a, "ib_titlebar_right");
        assertTrue(p.until(() -> p.member().peach == 210));
        assertTrue(p.member().sharedTargets.contains("activity:9001"));
    }

    /**
     * Searches the view tree depth-first and returns the first WebView met, or null when there is
     * none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
