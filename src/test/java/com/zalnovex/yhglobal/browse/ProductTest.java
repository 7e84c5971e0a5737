package com.zalnovex.yhglobal.browse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 14-16 and 19: product detail, the actions out of it, its comments, the liked products. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductTest extends Kit {
    @Before
    public void loggedOut() {
        com.zalnovex.yhglobal.manager.UserInfoManager.getInstance().clearUserData();   // each test starts logged out
    }

    private static Activity detail(String productId) {
        Intent i = new Intent();
        i.putExtra(ProductDetailActivity.KEY_PRODUCT_ID, productId);
        return Kit.open(ProductDetailActivity.class, i);
    }

    @Test
    public void detailShowsProductAndLeadsToCommentsShopAndLogin() throws Exception {
        Activity a = detail("1001");
        assertTrue(Kit.texts(a).toString(), Kit.shows(a, "保湿面膜 10片装"));

        Kit.byId(a, "layout_comment_more").performClick();
        Intent comments = Kit.started();
        assertEquals(ProductAllCommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("2001", comments.getStringExtra("good_id"));
        Kit.byId(a, "layout_shop_name").performClick();
        Intent shop = Kit.started();
        assertEquals(SearchListFilterActivity.class.getName(), shop.getComponent().getClassName());
        Kit.byId(a, "btn_add2art").performClick();
        Intent login = Kit.started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(102, login.getIntExtra("requestCode", 0));
    }

    @Test
    public void productThatDoesNotExistShowsTheServersWord() throws Exception {
        Activity a = detail("999999");
        assertTrue(Kit.texts(a).toString(), Kit.shows(a, "商品不存在"));
    }

    @Test
    public void postedCommentReachesServerAndList() throws Exception {
        Kit.login();
        Intent i = new Intent();
        i.putExtra(ProductAllCommentsActivity.KEY_GOOD_ID, "2001");
        Activity a = Kit.open(ProductAllCommentsActivity.class, i);
        ((EditText) Kit.byId(a, "et_comments_text")).setText("很好用的面膜");
        Kit.byId(a, "ll_comments_reply_commit").performClick();
        assertTrue(Kit.until(() -> server.store().comments.size() == 1));
        Store.Comment c = server.store().comments.values().iterator().next();
        assertEquals("很好用的面膜", c.text);
        assertEquals(2001, c.goodsId);
        assertTrue(Kit.texts(a).toString(), Kit.shows(a, "很好用的面膜"));
    }

    @Test
    public void likedProductShowsInMyLikes() throws Exception {
        Kit.login();
        Activity a = detail("1003");
        assertTrue(Kit.shows(a, "柔雾口红 01号"));
        Kit.byId(a, "imageview_product_detail_like").performClick();
        assertTrue(Kit.until(() -> server.store().userByMobile("13800000000").praised.contains(1003L)));
        Activity likes = Kit.open(MyPraiseActivity.class, null);
        assertTrue(Kit.texts(likes).toString(), Kit.shows(likes, "柔雾口红 01号"));
        assertTrue(Kit.texts(likes).toString(), Kit.texts(likes).contains("¥129.00"));
        Kit.byId(likes, "btn_cancel_praise").performClick();   // unlike from the list
        assertTrue(Kit.until(() -> !server.store().userByMobile("13800000000").praised.contains(1003L)));
        assertTrue(Kit.until(() -> Kit.byId(likes, "btn_praise").isShown()));
    }

    @Test
    public void viewedProductsShowInHistoryAndServersPopUpShows() throws Exception {
        Store st = server.store();
        Store.Order o = new Store.Order();   // another member's paid order: the server answers it as a pop-up
        o.orderId = 777; o.memberId = st.userByMobile("13800000000").memberId; o.created = System.currentTimeMillis(); o.payStatus = 1;
        Store.OrderItem it = new Store.OrderItem();
        it.productId = 1003; it.name = "柔雾口红 01号"; it.image = "p.png";
        o.items.add(it);
        st.orders.put(o.orderId, o);

        Activity first = detail("1001");
        assertTrue(Kit.shows(first, "保湿面膜 10片装"));
        assertTrue(Kit.texts(first).toString(), Kit.shows(first, "刚刚购买了 柔雾口红 01号"));
        assertEquals(null, com.zalnovex.yhglobal.manager.db.DBProductPopUpManager.getProductPopUpList(first));   // a shown pop-up leaves the store
        Kit.pump(1500);
        Activity second = detail("1003");
        assertTrue(Kit.shows(second, "柔雾口红 01号"));
        assertTrue(Kit.until(() -> Kit.byId(second, "browsing_layout").getVisibility() == android.view.View.VISIBLE));
        Kit.byId(second, "browsing_toggle").performClick();
        assertTrue(Kit.texts(Kit.byId(second, "browsing_list")).toString(), Kit.texts(Kit.byId(second, "browsing_list")).toString().contains("保湿面膜 10片装"));
    }
}
