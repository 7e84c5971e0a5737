/*
 * Builds the messages screen and the web page against a stub server and checks their layout in
 * screen pixels. The checks cover where tabs, underline and pager sit, where the web footer lies,
 * and how the progress bar reflects page progress. shown finds a visible text view by its content,
 * and onScreen accepts only views drawn whole within a 640 dp tall phone. Between steps, the
 * looper is pumped so that the server's replies reach the UI.
 */
package com.zalnovex.yhglobal.community;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.net.URLs;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.DynamicActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.ShopServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** As a phone shows them: the message tabs over their pages, the web page with its footer and progress bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesWebScreensTest {
    private ShopServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port; URLs.HOST then sends all of the app's
        // requests to it.
        server = ShopServer.start(0);
        URLs.HOST = server.host();
    }

    @After
    public void stop() throws Exception {
        // Pumping first lets replies still on their way land before the server goes away.
        pump();
        server.stop();
    }

    private static void pump() throws InterruptedException {
        // Twenty rounds of 50 ms move both the looper clock and real time about one second,
        // whatever the screen is doing.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** The laid-out, shown view under root whose text contains the part, or null. */
    private static View shown(View root, String part) {
        // isShown is false when this view or any ancestor is hidden or detached, so that whole
        // branch is pruned. The first match in depth-first order wins.
        if (!root.isShown()) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), part);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The view's area on screen, when all of it lies within the phone's 640 dp. */
    private static Rect onScreen(View v) {
        Rect r = new Rect();
        // The visible rect must be as tall as the view, so a view cut off by its parent fails. It
        // must not be empty, and its bottom must lie within 640 dp in pixels; at density 2 that is
        // 1280 px.
        boolean whole = v.isShown() && v.getGlobalVisibleRect(r) && r.height() == v.getHeight() && r.height() > 0
                && r.bottom <= 640 * v.getResources().getDisplayMetrics().density;
        return whole ? r : null;
    }

    @Test
    public void messageTabsSitOverThePagerThatShowsTheMessages() throws Exception {
        Store.User u = Community.signIn(server.store());
        server.store().message(u.memberId, 1, "小明", "谢谢分享", 0);
        DynamicActivity a = Robolectric.buildActivity(DynamicActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // Waits until the message line is both found and wholly on screen, searching afresh each
        // time because the list may rebuild its rows.
        assertTrue(Community.until(() -> shown(root, "小明：谢谢分享") != null && onScreen(shown(root, "小明：谢谢分享")) != null));
        Rect tab = onScreen(shown(a.findViewById(R.id.tab_indicator), "消息"));
        Rect line = onScreen(a.findViewById(R.id.underline_indicator));
        Rect pager = onScreen(a.findViewById(R.id.dynamic_ViewPager));
        assertNotNull(tab);
        // Tab, underline and pager must stack top to bottom without overlap, and the underline
        // must be thinner than a tenth of the pager; with a 1000 px pager, that means under 100
        // px.
        assertTrue(line.top >= tab.bottom && pager.top >= line.bottom && line.height() < pager.height() / 10);
    }

    @Test
    public void webFooterSitsBelowThePageAndHidesWithTheBar() throws Exception {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", server.host() + "page/welcome").putExtra("title", "活动").putExtra("isNav", true);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, in).setup().get();
        pump();
        WebView page = web.findViewById(R.id.webview);
        View bar = web.findViewById(R.id.footerWebViewBar);
        ViewGroup screen = (ViewGroup) bar.getParent();
        // the bar ends the screen, after the web view (which Robolectric's WebView doesn't size)
        assertTrue(onScreen(bar) != null && onScreen(bar).bottom == onScreen(screen).bottom);
        // A higher child index means the bar is placed after the web view in the screen's layout.
        assertTrue(screen.indexOfChild(bar) > screen.indexOfChild(page));
        for (int id : new int[]{R.id.ib_footerbar_left, R.id.ib_footerbar_center, R.id.ib_footerbar_right}) {
            assertNotNull(onScreen(web.findViewById(id)));
        }

        // Robolectric's WebView loads nothing, so page progress is reported straight to the
        // activity's chrome client.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 40);
        ProgressBar progress = web.findViewById(R.id.progress_horizontal);
        pump();
        // The bar must be drawn whole and show a fixed value rather than spinning.
        assertTrue(onScreen(progress) != null && !progress.isIndeterminate());
        assertEquals(40, progress.getProgress());

        // Called directly, as a page would, to hide the bar; its right button must then no longer
        // be shown.
        web.vNavbar(false);
        assertFalse(web.findViewById(R.id.ib_footerbar_right).isShown());
    }
}
