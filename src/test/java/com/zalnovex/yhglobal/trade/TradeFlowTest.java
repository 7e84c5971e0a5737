/*
 * Robolectric tests that walk the purchase path through the app's own screens against a Shop
 * fixture. In that fixture, the member holds the cart, the selection and the buy-now product, and
 * the store holds orders, coupons, addresses and uploads. Each test seeds the member directly,
 * opens a screen, waits for its loaded text, clicks views by id name and reads the Intent the
 * click started. That Intent is then opened by hand as the next screen, because Robolectric
 * records starts instead of running them. Picked coupons, addresses and photos come back through
 * shadowOf(...).receiveResult with the started Intent.
 */
package com.zalnovex.yhglobal.trade;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.cart.CartActivity;
import com.zalnovex.yhglobal.ui.activity.settlement.MyPayActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.OrderActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.settlement.UseCouponsActivity;
import com.zalnovex.yhglobal.ui.activity.useraddress.ChangeAddressActivity;
import com.zalnovex.yhglobal.ui.widget.popwindow.SelectPicPopupWindow;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.view.View;
import com.zalnovex.yhglobal.Host;

import com.alipay.sdk.app.PayTask;
import com.zalnovex.yhglobal.ui.activity.settlement.SuccessPayActivity;
import org.robolectric.shadows.ShadowToast;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main path: add to cart (29) → cart (30) → settle and submit (31) → cashier (32) → order list (34). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TradeFlowTest {
    /**
     * A new fixture for each test: setUp builds it and logs in, and tearDown stops it.
     */
    Shop shop;

    /**
     * Logs in before any screen opens, since every test then reads or fills shop.member().
     */
    @Before public void setUp() throws Exception { shop = new Shop(); shop.login(); }
    @After public void tearDown() { shop.stop(); }

    @Test
    public void addToCartSettleSubmitAndSeeOrderInList() throws Exception {
        // Seeds the cart on the member record itself, so the screen finds it already filled when
        // it loads.
        shop.member().cart.put(1006L, 1);   // added by a "+cart" button (cartButtonsOfProductScreenAndGoodsListFillServerCart)
        // Selection is a separate map from the quantities, so each seeded line needs both puts.
        shop.member().cartSelected.put(1006L, true);
        Activity cart = shop.open(CartActivity.class, null);
        Activity c = cart;
        // The product title appearing means the cart has loaded, so the click below acts on a
        // filled screen.
        shop.waitFor(() -> Shop.texts(c).contains("婴儿纸尿裤 M码 64片"));
        // In Robolectric the settle button only records a start; started() then hands that Intent
        // back.
        shop.shown(cart, "cartBootomButCommit").performClick();
        Intent settle = shop.started();
        assertEquals(SettleActivity.class.getName(), settle.getComponent().getClassName());
        // Checkout from the cart is marked "normal"; buy-now marks it "direct", as
        // buyNowFromListAndProductScreenGoesToCheckout checks.
        assertEquals("normal", settle.getStringExtra(SettleActivity.BUY_TYPE));

        // Opens the settle screen with the very Intent the cart built, so the screen gets the
        // cart's extras.
        Activity s = shop.open(SettleActivity.class, settle);
        // Waits until the address block has text; without an address the commit button stays
        // disabled, as TradeRulesTest shows.
        shop.waitFor(() -> Shop.texts(s).toString().contains("张三"));
        shop.shown(s, "settle_bottom_commit").performClick();
        // Submitting is asynchronous, so the test waits on the store rather than on the screen.
        shop.waitFor(() -> !shop.store().orders.isEmpty());
        Store.Order order = shop.store().orders.values().iterator().next();
        assertEquals("wait_pay", order.status);
        shop.waitFor(() -> shop.startedNow(MyPayActivity.class) != null);

        // The order list is opened directly with type 0 rather than by a click, and it must show
        // the new order's product.
        Activity list = shop.open(OrderActivity.class, new Intent().putExtra("type", 0));
        shop.waitFor(() -> Shop.texts(list).toString().contains("婴儿纸尿裤 M码 64片"));
    }

    /** The cashier shows the order; the pay stand-in answers "not paid" unless the test sets it. */
    @Test
    public void payStaysUnpaidUntilProviderSaysPaid() throws Exception {
        shop.member().cart.put(1008L, 2);
        shop.member().cartSelected.put(1008L, true);
        // Opens checkout directly with the cart's buy type and skips the cart screen.
        Activity s = shop.open(SettleActivity.class, new Intent().putExtra(SettleActivity.BUY_TYPE, "normal"));
        shop.waitFor(() -> Shop.texts(s).toString().contains("张三"));
        assertTrue(((ImageView) shop.shown(s, "settle_title_cancel")).getDrawable() instanceof BitmapDrawable);   // back reads 返回
        shop.shown(s, "settle_bottom_commit").performClick();
        // waitForStart waits until a screen of this class is started and returns its Intent.
        Intent payIntent = shop.waitForStart(MyPayActivity.class);
        Store.Order order = shop.store().orders.values().iterator().next();

        Activity pay = shop.open(MyPayActivity.class, payIntent);
        // Waits for both the payment text and the pay button, so the click does not race the
        // cashier's loading.
        shop.waitFor(() -> Shop.texts(pay).toString().contains("支付宝") && shop.shown(pay, "btn_payment") != null);
        assertTrue(((ImageView) shop.shown(pay, "ib_titlebar_left")).getDrawable() instanceof BitmapDrawable);
        // setPaidForTest is a static switch, so the finally block resets it even when an assertion
        // fails, and later tests get the unpaid answer again.
        try {
            shop.shown(pay, "btn_payment").performClick();           // Alipay, chosen by default
            // The unpaid answer ends in the cancelled-by-user toast, which ShadowToast reads.
            shop.waitFor(() -> "用户中途取消".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            // No success screen appears and the order still waits for payment, so the unpaid
            // answer changed nothing.
            assertNull(shop.startedNow(SuccessPayActivity.class));
            assertEquals("wait_pay", order.status);

            // From here on, the same button gets the paid answer.
            PayTask.setPaidForTest(true);
            shop.shown(pay, "btn_payment").performClick();
            Intent success = shop.waitForStart(SuccessPayActivity.class);
            // The order id travels as a bracketed list string: order 42 would arrive as "[42]".
            assertEquals("[" + order.orderId + "]", success.getStringExtra("orderId"));
            Activity done = shop.open(SuccessPayActivity.class, success);
            TextView toOrders = (TextView) shop.shown(done, "btn_pay_success_to_orders");
            // The label comes from a string resource, so it is compared with that resource rather
            // than with a literal.
            assertEquals(done.getString(R.string.res_label_btn_pay_success_to_orders), toOrders.getText().toString());
            toOrders.performClick();
            assertEquals(1, shop.waitForStart(OrderActivity.class).getIntExtra("type", 0));   // the paid orders
        } finally {
            PayTask.setPaidForTest(false);
        }
    }

    /** Adding to the cart from the screens' own buttons: the product screen's "加入购物车", then a goods list row's cart button → server cart, badges. */
    @Test
    public void cartButtonsOfProductScreenAndGoodsListFillServerCart() throws Exception {
        // The product id goes in as a String, while the member's cart keys it as a Long (1008L
        // below).
        Activity p = shop.open(ProductDetailActivity.class, new Intent().putExtra(ProductDetailActivity.KEY_PRODUCT_ID, "1008"));
        shop.waitFor(() -> Shop.texts(p).toString().contains("海苔脆片 6袋装"));
        shop.view(p, "btn_add2art").performClick();
        shop.waitFor(() -> shop.member().cart.containsKey(1008L));
        // The badge must read 1, one product in the cart; shown is checked first because the badge
        // may not be on screen yet.
        shop.waitFor(() -> shop.shown(p, "tv_cartCount") != null && "1".equals(((TextView) shop.shown(p, "tv_cartCount")).getText().toString()));

        Activity goods = shop.open(SearchListFilterActivity.class, new Intent().putExtra("keywords", "婴儿"));
        android.view.View lv = shop.view(goods, "search_list_view");
        android.widget.AbsListView rows = lv instanceof android.widget.AbsListView ? (android.widget.AbsListView) lv
                : (android.widget.AbsListView) ((com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase<?>) lv).getRefreshableView();
        // boundRow finds the bound row with this title and returns its buy button. The wait also
        // needs the bottom count to read 1, so the later 2 comes from the click and not from a
        // late first load.
        shop.waitFor(() -> shop.boundRow(rows, "婴儿配方奶粉 3段 800g", "iv_item_buy") != null
                && "1".equals(((TextView) shop.view(goods, "bottom_addtocart_num")).getText().toString()));   // the screen's own cart answer came
        shop.boundRow(rows, "婴儿配方奶粉 3段 800g", "iv_item_buy").performClick();
        shop.waitFor(() -> shop.member().cart.containsKey(1005L));
        shop.waitFor(() -> "2".equals(((TextView) shop.view(goods, "bottom_addtocart_num")).getText().toString()));   // two kinds now
    }

    /** A coupon chosen on the coupon screen lowers the settle total; another address chosen becomes the order's. */
    @Test
    public void checkoutWithChosenCouponAndAddress() throws Exception {
        shop.store().giveCoupon(shop.store().coupons.get("PEACH1"), shop.member());   // 10 元, 满100
        Store.Address other = new Store.Address();
        // The address carries the logged-in member's id so that the address screen can list it.
        other.addrId = 777001; other.memberId = shop.member().memberId; other.name = other.realName = "李四";
        other.mobile = "13900000000"; other.addr = "人民路8号"; other.areaInfo = "广东省_广州市_天河区:440106";
        shop.store().addresses.put(other.addrId, other);
        shop.member().cart.put(1005L, 1);
        shop.member().cartSelected.put(1005L, true);
        Activity s = shop.open(SettleActivity.class, new Intent().putExtra(SettleActivity.BUY_TYPE, "normal"));
        TextView total = (TextView) shop.view(s, "settle_bottom_price");
        // 219 is above the coupon's 100 threshold, so the coupon can apply: 219 − 10 gives the 209
        // waited for below.
        shop.waitFor(() -> total.getText().toString().contains("219"));

        // The returned Intent is dropped; only what the coupon click starts matters below.
        shop.started();
        shop.shown(s, "settle_coupon_layout").performClick();
        Intent pick = shop.waitForStart(UseCouponsActivity.class);
        // The coupon screen gets a copy, while pick itself stays the key that routes the result
        // back at receiveResult.
        Activity coupons = shop.open(UseCouponsActivity.class, new Intent(pick));
        shop.waitFor(() -> Shop.texts(coupons).toString().contains("10元优惠券"));
        ExpandableListView list = (ExpandableListView) shop.view(coupons, "listview_use_coupons");
        list.performItemClick(list.getChildAt(1), 1, 0);   // the first available coupon
        // Choosing a coupon finishes the coupon screen with its result.
        shop.waitFor(coupons::isFinishing);
        // The member's usedCoupon map, keyed by buy type, now names the chosen coupon; its amount
        // of 1000 is the 10 元 in hundredths.
        Store.Coupon coupon = shop.store().coupons.get(shop.member().usedCoupon.get("normal"));
        assertEquals(1000, coupon.amount);
        // Robolectric does not return results on its own, so the coupon screen's result Intent is
        // handed to the settle screen here.
        shadowOf(s).receiveResult(pick, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        shop.waitFor(() -> total.getText().toString().contains("209"));

        shop.shown(s, "address_view_address").performClick();
        Intent change = shop.waitForStart(ChangeAddressActivity.class);
        Activity addresses = shop.open(ChangeAddressActivity.class, new Intent(change));
        // shownWith looks for a shown layout_item holding this text; the list loads
        // asynchronously, hence the wait.
        shop.waitFor(() -> shop.shownWith(addresses, "layout_item", "李四") != null);
        shop.shownWith(addresses, "layout_item", "李四").performClick();
        shop.waitFor(addresses::isFinishing);
        // The same hand-off as for the coupon, this time with the address screen's result.
        shadowOf(s).receiveResult(change, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        shop.waitFor(() -> Shop.texts(s).toString().contains("李四"));

        shop.shown(s, "settle_bottom_commit").performClick();
        shop.waitFor(() -> !shop.store().orders.isEmpty());
        Store.Order order = shop.lastOrder();
        assertEquals("李四", order.address.name);
        // The discount of 1000 matches the coupon amount checked above.
        assertEquals(1000, order.discount);
        assertEquals(2, coupon.status);   // used
    }

    /** Checkout when customs want the ID card's photos: the front, picked and cropped, is uploaded (the crop hands it back as "data" only). */
    @Test
    public void idCardPhotoPickedAndCroppedAtCheckoutIsUploaded() throws Exception {
        shop.store().idCheckType = 2;
        shop.member().cart.put(1006L, 1);
        shop.member().cartSelected.put(1006L, true);
        Activity s = shop.open(SettleActivity.class, new Intent().putExtra(SettleActivity.BUY_TYPE, "normal"));
        shop.waitFor(() -> Shop.texts(s).toString().contains("张三"));

        // The front-photo control opens SelectPicPopupWindow as its own activity.
        shop.shown(s, "address_view_front").performClick();
        Intent pick = shop.waitForStart(SelectPicPopupWindow.class);
        Activity picker = shop.open(SelectPicPopupWindow.class, new Intent(pick));
        shop.view(picker, "popup_second").performClick();   // 从相册选择
        // Only the picker's result code goes back, with no data; the settle screen answers by
        // starting the gallery.
        shadowOf(s).receiveResult(pick, shadowOf(picker).getResultCode(), null);
        Intent gallery = shop.started();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery answers with a file Uri in the app's cache dir.
        shadowOf(s).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(shop.app.getCacheDir(), "idcard.jpg"))));
        Intent crop = shop.started();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // Counting uploads before the crop result shows that the result causes exactly one more
        // upload.
        int before = shop.store().uploads.size();
        shadowOf(s).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888)));
        shop.waitFor(() -> shop.store().uploads.size() == before + 1);
        shop.waitFor(() -> Shop.texts(s).contains("正面已上传"));
    }

    /** At a phone's size: the cart shows flat rows and one bottom bar, 删除 only in edit mode; a long checkout scrolls, 提交订单 stays on screen. */
    @Test
    public void cartAndCheckoutFitAPhone() throws Exception {
        // Six selected products make the cart and the checkout long enough to need scrolling.
        for (long id : new long[] {1001, 1003, 1004, 1006, 1007, 1008}) {
            shop.member().cart.put(id, 1);
            shop.member().cartSelected.put(id, true);
        }
        Activity cart = shop.open(CartActivity.class, null);
        shop.waitFor(() -> Shop.texts(cart).contains("海苔脆片 6袋装"));
        // Sizes are compared in dp: at density 2, 120 dp is 240 px.
        float dp = cart.getResources().getDisplayMetrics().density;
        View box = shop.shown(cart, "cartContentCheckBox");
        // The checkbox's parent is the row, so its height bounds one whole cart line.
        assertTrue("a cart row is one line of checkbox, image, texts and stepper", ((View) box.getParent()).getHeight() < 120 * dp);
        View bar = shop.shown(cart, "cartBootomLayout");
        assertTrue(Host.onScreen(bar) && bar.getHeight() < 70 * dp);
        assertTrue(Host.onScreen(shop.shown(cart, "cart_btn_sel_all")) && Host.onScreen(shop.shown(cart, "cartBootomButCommit")));
        // shown gives null for the delete button outside edit mode.
        assertNull(shop.shown(cart, "cart_btn_del"));
        TextView right = (TextView) shop.shown(cart, "ib_titlebar_right");
        assertEquals("编辑", right.getText().toString());

        right.performClick();                                      // edit mode
        // pump(300) lets the click's UI updates run before the title is read again.
        shop.pump(300);
        assertEquals("完成", right.getText().toString());
        assertTrue(Host.onScreen(shop.shown(cart, "cart_btn_del")));
        // In edit mode, delete takes the settle button's place in the bar.
        assertNull(shop.shown(cart, "cartBootomButCommit"));
        // Edit mode is left first, since shown returns null for the settle button while it is on.
        right.performClick();
        shop.pump(300);
        shop.shown(cart, "cartBootomButCommit").performClick();

        Activity s = shop.open(SettleActivity.class, shop.waitForStart(SettleActivity.class));
        shop.waitFor(() -> Shop.texts(s).toString().contains("张三"));
        assertTrue(Host.onScreen(shop.shown(s, "settle_bottom_commit")));
        // The scroll view's last child is checked below, along with the commit button.
        android.view.ViewGroup content = (android.view.ViewGroup) shop.shown(s, "settle_scroll_view");
        assertTrue(Host.onScreen(content.getChildAt(content.getChildCount() - 1)));   // the total, reached by the page's scroll
    }

    /** The cart with two products: unselect one, select all again, per-line tax, delete one (the app sends "[1002,1001]"). */
    @Test
    public void cartSelectionTaxAndDeleteWithTwoProducts() throws Exception {
        shop.member().cart.put(1001L, 1);
        shop.member().cart.put(1002L, 3);
        shop.member().cartSelected.put(1001L, true);
        shop.member().cartSelected.put(1002L, true);
        Activity cart = shop.open(CartActivity.class, null);
        shop.waitFor(() -> Shop.texts(cart).contains("保湿面膜 20片装"));
        // 507 × 0.119 = 60.333, which is shown rounded to 60.33.
        assertTrue(Shop.texts(cart).toString(), Shop.texts(cart).contains("税费：¥60.33"));   // 3 × 169.00 at 11.9 %, as checkout taxes it

        // The checkbox of the 10-piece row toggles product 1001, as the next wait checks on the
        // member record.
        shop.shownWith(cart, "cartContentCheckBox", "保湿面膜 10片装").performClick();
        // The selection reaches the member record asynchronously, hence the wait.
        shop.waitFor(() -> !shop.member().cartSelected.get(1001L));
        assertTrue(shop.member().cartSelected.get(1002L));
        shop.waitFor(() -> "¥567.33".equals(((TextView) shop.view(cart, "cartBootomText")).getText().toString()));   // 507.00 + 60.33 tax

        shop.shownWith(cart, "cartContentCheckBox", "保湿面膜 10片装").performClick();
        shop.waitFor(() -> shop.member().cartSelected.get(1001L) && shop.member().cartSelected.get(1002L));
        // With both lines selected the total rises from 567.33 by 99.59, which is the 10-piece
        // line with its tax.
        shop.waitFor(() -> "¥666.92".equals(((TextView) shop.view(cart, "cartBootomText")).getText().toString()));   // the screen has the answer

        // Deleting asks for confirmation; clickInDialog presses the dialog's OK button.
        shop.shownWith(cart, "cartContentDelete", "保湿面膜 10片装").performClick();
        shop.clickInDialog("dialog_ok_btn");
        shop.waitFor(() -> !shop.member().cart.containsKey(1001L));
        // The other line keeps its quantity of 3.
        assertEquals(3, (int) shop.member().cart.get(1002L));
        shop.waitFor(() -> !Shop.texts(cart).contains("保湿面膜 10片装"));
    }

    /** Buy-now (productType 1-3) from a goods list and from the product screen: checkout lists the product with its quantity. */
    @Test
    public void buyNowFromListAndProductScreenGoesToCheckout() throws Exception {
        Activity goods = shop.open(SearchListFilterActivity.class, new Intent().putExtra("keywords", "口红"));
        android.view.View lv = shop.view(goods, "search_list_view");
        android.widget.AbsListView rows = lv instanceof android.widget.AbsListView ? (android.widget.AbsListView) lv
                : (android.widget.AbsListView) ((com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase<?>) lv).getRefreshableView();
        // Waits for the bound row before clicking, since the list fills asynchronously.
        shop.waitFor(() -> shop.boundRow(rows, "柔雾口红 01号", "iv_item_buy") != null);
        shop.boundRow(rows, "柔雾口红 01号", "iv_item_buy").performClick();
        Intent settle = shop.waitForStart(SettleActivity.class);
        assertEquals("direct", settle.getStringExtra(SettleActivity.BUY_TYPE));
        // Buy-now puts the product in the member's direct field, not in the cart, which stays
        // empty.
        assertEquals(Long.valueOf(1003), shop.member().direct);
        assertTrue(shop.member().cart.isEmpty());
        Activity s = shop.open(SettleActivity.class, settle);
        shop.waitFor(() -> Shop.texts(s).contains("柔雾口红 01号") && Shop.texts(s).contains("×1"));

        Activity p = shop.open(ProductDetailActivity.class, new Intent().putExtra(ProductDetailActivity.KEY_PRODUCT_ID, "1007"));
        shop.waitFor(() -> Shop.texts(p).contains("买买买"));
        // The product screen's pay layout is its buy-now control.
        shop.shown(p, "layout_pay").performClick();
        Intent direct = shop.waitForStart(SettleActivity.class);
        // A second buy-now replaces the direct product with 1007.
        assertEquals(Long.valueOf(1007), shop.member().direct);
        Activity s2 = shop.open(SettleActivity.class, direct);
        shop.waitFor(() -> Shop.texts(s2).contains("深海鱼油软胶囊 200粒") && Shop.texts(s2).contains("×1"));
        shop.shown(s2, "settle_bottom_commit").performClick();
        shop.waitFor(() -> shop.lastOrder() != null);
        // The submitted order holds one line: product 1007, quantity 1.
        assertEquals(1007, shop.lastOrder().items.get(0).productId);
        assertEquals(1, shop.lastOrder().items.get(0).num);
        Activity pay = shop.open(MyPayActivity.class, shop.waitForStart(MyPayActivity.class));
        shop.waitFor(() -> Shop.texts(pay).contains("支付公告"));   // the announcement of type 2 (payment)
    }
}
