/*
 * Drives the product detail screen and the screens around it against the stub server, with product
 * 1001 as the main fixture. detail(id) opens ProductDetailActivity for a product id. Each test
 * then checks one of three things: what the screen shows, which intent a click starts, or what the
 * server's store records after an action (a comment, a like, an order). The @Before clears user
 * data, so only tests that call Kit.login act as a member. The other tests see the logged-out
 * paths, such as the login redirect.
 */
package com.zalnovex.yhglobal.browse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductAllCommentsActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.MyPraiseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Product detail at phone size, its description and FAQ pages, its spec sheet, the actions out of it, its comments, the liked products. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductTest extends Kit {
    @Before
    public void loggedOut() {
        com.zalnovex.yhglobal.manager.UserInfoManager.getInstance().clearUserData();   // each test starts logged out
    }

    /**
     * The id travels as a String extra under KEY_PRODUCT_ID. The tests use 1001 and 1003 as
     * products the server knows and 999999 as one it does not.
     */
    private static Activity detail(String productId) {
        Intent i = new Intent();
        i.putExtra(ProductDetailActivity.KEY_PRODUCT_ID, productId);
        return Kit.open(ProductDetailActivity.class, i);
    }

    @Test
    public void detailShowsProductAndLeadsToCommentsShopAndLogin() throws Exception {
        Activity a = detail("1001");
        assertTrue(Kit.texts(a).toString(), Kit.shows(a, "保湿面膜 10片装"));
        // Each listed view must be on screen without any scrolling. The failure message names the
        // view id that is off screen.
        for (String id : new String[] {"tv_name", "tv_payPrice", "contact_server", "layout_pay", "btn_add2art"}) {   // the first phone screen
            assertTrue(id, Kit.onScreen(Kit.byId(a, id)));
        }
        assertEquals("¥89.00", ((TextView) Kit.byId(a, "tv_payPrice")).getText().toString());
        assertTrue(Kit.until(() -> Kit.byId(a, "adViewPager") != null));   // the pictures sit centred in their carousel
        View pics = Kit.byId(a, "adViewPager");
        int[] at = new int[2];
        pics.getLocationInWindow(at);
        // Centred means equal margins on the left and right, so twice the left edge plus the width
        // equals the window width. For example, a 300-wide pager at x 30 in a 360-wide window
        // gives 2*30+300 = 360. A difference of 1 pixel is allowed for rounding.
        assertTrue(at[0] + " " + pics.getWidth(), pics.getWidth() > 0 && Math.abs(2 * at[0] + pics.getWidth() - a.getWindow().getDecorView().getWidth()) <= 1);

        Kit.byId(a, "layout_comment_more").performClick();
        // The comments screen gets goods id 2001, not the product id 1001 that the detail was
        // opened with.
        Intent comments = Kit.started();
        assertEquals(ProductAllCommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("2001", comments.getStringExtra("good_id"));
        Kit.byId(a, "layout_shop_name").performClick();
        Intent shop = Kit.started();
        assertEquals(SearchListFilterActivity.class.getName(), shop.getComponent().getClassName());
        // With no one logged in, add-to-cart starts LoginActivity carrying 102 as its requestCode
        // extra.
        Kit.tap(Kit.byId(a, "btn_add2art"));
        Intent login = Kit.started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(102, login.getIntExtra("requestCode", 0));
    }

    /** A drag up past the product's end turns to the server's HTML description; the FAQ tab opens the FAQ page. */
    @Test
    public void dragReachesDescriptionAndFaqOpens() throws Exception {
        Activity a = detail("1001");
        assertTrue(Kit.shows(a, "保湿面膜 10片装"));
        Kit.pump(1000);   // the description's answer arrives
        ScrollView top = (ScrollView) Kit.byId(a, "sv_top");
        // Scrolling by the child's full height puts the top ScrollView at its end, because
        // ScrollView clamps the position. The drag below then starts past the product's end
        // instead of scrolling within it.
        top.scrollTo(0, top.getChildAt(0).getHeight());
        View swipe = Kit.byId(a, "swipe");
        int[] at = new int[2];
        swipe.getLocationInWindow(at);
        // The drag runs upward from 80% to 20% of the swipe view's height, in window coordinates
        // because at[1] is its top in the window. For a view 1000 pixels tall at top 100, that is
        // y 900 to y 300.
        Kit.touch(swipe.getRootView(), swipe.getWidth() / 2f, at[1] + swipe.getHeight() * 0.8f, at[1] + swipe.getHeight() * 0.2f);
        assertTrue(Kit.until(() -> {
            Kit.draw(a);
            // The swipe view must have scrolled by exactly its own height, so the lower page fills
            // it, and the description WebView must exist.
            return swipe.getScrollY() == swipe.getHeight() && Kit.byId(a, "webView_product_detail") != null;
        }));
        WebView web = (WebView) Kit.byId(a, "webView_product_detail");
        assertTrue(Kit.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        // The HTML reaches the WebView through loadDataWithBaseURL, so the check reads the data
        // the shadow recorded, not a loaded URL.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("保湿面膜 10片装，正品保证"));
        assertTrue(Kit.onScreen(Kit.byId(a, "webView_product_detail_btn")));

        Kit.tap(Kit.byId(a, "problems_answer_layout"));
        assertTrue(Kit.until(() -> {
            Kit.draw(a);
            // The question is looked for only inside sv_bottom_viewpager, and it must also be on
            // screen, so a copy that is laid out elsewhere or off the page does not count.
            TextView q = Kit.withText(Kit.byId(a, "sv_bottom_viewpager"), "1.税费是怎么计算的？");
            return q != null && Kit.onScreen(q);
        }));
    }

    /** The spec sheet switches to the other spec: its product, price and single spec group follow the server's answer. */
    @Test
    public void specSheetSwitchesSpec() throws Exception {
        Activity a = detail("1001");
        assertTrue(Kit.shows(a, "保湿面膜 10片装"));
        Kit.tap(Kit.byId(a, "layout_spec"));
        // The spec sheet is a dialog, so its views are reached through the latest dialog's decor
        // view, not through the activity.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Kit.until(() -> Kit.withText(sheet, "20片") != null));
        Kit.tap(Kit.withText(sheet, "20片"));
        assertTrue(Kit.texts(sheet).toString(), Kit.until(() -> Kit.texts(sheet).contains("保湿面膜 20片装")));
        assertTrue(Kit.texts(sheet).contains("¥169.00"));
        // Collections.frequency counts exact text matches. A count of two would mean the switch
        // added a spec group beside the old one instead of replacing it.
        assertEquals(Kit.texts(sheet).toString(), 1, Collections.frequency(Kit.texts(sheet), "规格"));
        // After the switch, the previous option and the add-to-cart button must both stay on
        // screen.
        assertTrue(Kit.onScreen(Kit.withText(sheet, "10片")) && Kit.onScreen(Kit.withText(sheet, "加入购物车")));
    }

    @Test
    public void productThatDoesNotExistShowsTheServersWord() throws Exception {
        Activity a = detail("999999");
        assertTrue(Kit.texts(a).toString(), Kit.shows(a, "商品不存在"));
    }

    @Test
    public void postedCommentReachesServerAndList() throws Exception {
        // Posting needs a member, so this test logs in after the @Before has cleared the user.
        Kit.login();
        Intent i = new Intent();
        i.putExtra(ProductAllCommentsActivity.KEY_GOOD_ID, "2001");
        Activity a = Kit.open(ProductAllCommentsActivity.class, i);
        View empty = Kit.byId(a, "enmpty_layout"), input = Kit.byId(a, "layout_comments_input");
        // The notice shows only once the empty comment answer has arrived, so the test waits for
        // it before measuring positions.
        assertTrue(Kit.until(empty::isShown));
        int[] e = new int[2], in = new int[2];
        empty.getLocationInWindow(e);
        input.getLocationInWindow(in);
        assertTrue(e[1] + empty.getHeight() <= in[1]);   // no comments yet: the notice stands above the input bar at the foot
        ((EditText) Kit.byId(a, "et_comments_text")).setText("很好用的面膜");
        Kit.byId(a, "ll_comments_reply_commit").performClick();
        // The store is read directly: exactly one comment must arrive, with the typed text and
        // goods id 2001.
        assertTrue(Kit.until(() -> server.store().comments.size() == 1));
        Store.Comment c = server.store().comments.values().iterator().next();
        assertEquals("很好用的面膜", c.text);
        assertEquals(2001, c.goodsId);
        // The posted text must then appear in the screen's own list as well.
        assertTrue(Kit.texts(a).toString(), Kit.shows(a, "很好用的面膜"));
    }

    @Test
    public void likedProductShowsInMyLikes() throws Exception {
        Kit.login();
        Activity a = detail("1003");
        assertTrue(Kit.shows(a, "柔雾口红 01号"));
        Kit.byId(a, "imageview_product_detail_like").performClick();
        // The like is checked in the store for the member with this mobile number. Product ids are
        // kept there as longs, hence 1003L.
        assertTrue(Kit.until(() -> server.store().userByMobile("13800000000").praised.contains(1003L)));
        Activity likes = Kit.open(MyPraiseActivity.class, null);
        assertTrue(Kit.texts(likes).toString(), Kit.shows(likes, "柔雾口红 01号"));
        assertTrue(Kit.texts(likes).toString(), Kit.texts(likes).contains("¥129.00"));
        Kit.byId(likes, "btn_cancel_praise").performClick();   // unlike from the list
        assertTrue(Kit.until(() -> !server.store().userByMobile("13800000000").praised.contains(1003L)));
        // After the unlike, the row stays in the list and the btn_praise button shows in place of
        // btn_cancel_praise.
        assertTrue(Kit.until(() -> Kit.byId(likes, "btn_praise").isShown()));
    }

    @Test
    public void viewedProductsShowInHistoryAndServersPopUpShows() throws Exception {
        Store st = server.store();
        Store.Order o = new Store.Order();   // another member's paid order: the server answers it as a pop-up
        // The order is put straight into the store under its own id. No login happens in this
        // test, so the viewer is not this member.
        o.orderId = 777; o.memberId = st.userByMobile("13800000000").memberId; o.created = System.currentTimeMillis(); o.payStatus = 1;
        Store.OrderItem it = new Store.OrderItem();
        it.productId = 1003; it.name = "柔雾口红 01号"; it.image = "p.png";
        o.items.add(it);
        st.orders.put(o.orderId, o);

        Activity first = detail("1001");
        assertTrue(Kit.shows(first, "保湿面膜 10片装"));
        // The pop-up text joins a fixed prefix with the ordered item's name.
        assertTrue(Kit.texts(first).toString(), Kit.shows(first, "刚刚购买了 柔雾口红 01号"));
        assertEquals(null, com.zalnovex.yhglobal.manager.db.DBProductPopUpManager.getProductPopUpList(first));   // a shown pop-up leaves the store
        Kit.pump(1500);
        Activity second = detail("1003");
        assertTrue(Kit.shows(second, "柔雾口红 01号"));
        // The history bar on the second detail screen waits for the earlier visit to 1001 to be
        // recorded.
        assertTrue(Kit.until(() -> Kit.byId(second, "browsing_layout").getVisibility() == android.view.View.VISIBLE));
        Kit.byId(second, "browsing_toggle").performClick();
        // The toggle opens the history list, and its texts must include the first product viewed.
        assertTrue(Kit.texts(Kit.byId(second, "browsing_list")).toString(), Kit.texts(Kit.byId(second, "browsing_list")).toString().contains("保湿面膜 10片装"));
    }
}
