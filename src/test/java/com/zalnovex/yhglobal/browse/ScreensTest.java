/*
 * Covers the barcode scanner, the full-screen image viewers, the gift list, and a broad check of
 * layout structure. The scanner is given a grey NV21 frame drawn from an EAN-13 encoding of a
 * seeded product's barcode, and must start that product's detail screen. The viewers and the gift
 * list are opened with the extras those screens read. The layout check inflates each listed layout
 * into a FrameLayout that is 360 dp wide with unlimited height. It makes each named part visible
 * and checks that the part has a size and holds its inner view. A second table checks that a
 * picture and a name sit side by side in a row.
 */
package com.zalnovex.yhglobal.browse;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.product.ump.SkuPromotionActivity;
import com.zalnovex.yhglobal.ui.activity.product.GiftsActivity;
import com.zalnovex.yhglobal.ui.activity.product.MultiPicActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.ImageViewPagerActivity;
import com.zalnovex.yhglobal.utils.scanning.camera.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The code scanner, the full-screen image viewers, the gift list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest extends Kit {

    @Test
    public void scannedBarcodeOpensItsProduct() throws Exception {
        // Kit.open returns the CaptureActivity itself, so the test can call its preview callback
        // directly instead of waiting for a real camera frame.
        CaptureActivity scan = Kit.open(CaptureActivity.class, null);
        int w = 400, h = 200;
        // The barcode comes from seeded product 1005, so the scanned value and the product opened
        // afterwards belong together.
        String seeded = server.store().product(1005).barCode();
        BitMatrix code = new EAN13Writer().encode(seeded, BarcodeFormat.EAN_13, w, h);
        // NV21 holds a full-size luminance plane of w*h bytes followed by interleaved chroma at
        // quarter resolution, w*h/2 bytes. For 400 by 200 that is 80000 + 40000 = 120000 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // 128 is neutral chroma, so the frame has no colour. The loop below overwrites only the
        // luminance plane, the first w*h bytes.
        Arrays.fill(nv21, (byte) 128);
        // Each set module becomes black (0) and each gap white (255) at the same x and y, so the
        // luminance plane is the encoded barcode as a grey image.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) nv21[y * w + x] = (byte) (code.get(x, y) ? 0 : 255);
        Camera camera = Camera.open();
        Camera.Parameters p = camera.getParameters();
        // The preview size is set to the frame's 400 by 200, the shape the bytes were laid out in.
        p.setPreviewSize(w, h);
        camera.setParameters(p);
        scan.onPreviewFrame(nv21, camera);
        Intent next = Kit.started();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        // The scan must pass the barcode under KEY_PRODUCT_BARCODE, not a product id.
        assertEquals(seeded, next.getStringExtra(ProductDetailActivity.KEY_PRODUCT_BARCODE));
        Activity product = Kit.open(ProductDetailActivity.class, next);
        // Opening that same intent must show the product that belongs to the barcode.
        assertTrue(Kit.texts(product).toString(), Kit.shows(product, "婴儿配方奶粉 3段 800g"));
    }

    @Test
    public void imageViewersPageThroughTheirPictures() throws Exception {
        Intent i = new Intent();
        i.putStringArrayListExtra("imgIdArray", new ArrayList<>(Arrays.asList("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png")));
        i.putExtra("position", 1);
        Activity a = Kit.open(ImageViewPagerActivity.class, i);
        // Position is zero-based and the counter is one-based. Position 1 of two images shows 2/2.
        assertTrue(Kit.texts(a).toString(), Kit.texts(a).contains("2/2"));
        ((ViewPager) Kit.byId(a, "viewPager")).setCurrentItem(0);
        assertTrue(Kit.shows(a, "1/2"));

        Intent m = new Intent();
        // MultiPicActivity takes a String array under imglist, unlike the list under imgIdArray
        // above. Position 2 of three shows 3/3.
        m.putExtra("imglist", new String[]{"http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png", "http://127.0.0.1:1/c.png"});
        m.putExtra("position", 2);
        Activity multi = Kit.open(MultiPicActivity.class, m);
        assertTrue(Kit.texts(multi).toString(), Kit.texts(multi).contains("3/3"));
    }

    @Test
    public void giftListShowsEachGift() throws Exception {
        // The TypeToken keeps the generic element type, so Gson builds Gifts objects rather than
        // maps, matching the ArrayList<Gifts> the screen reads from GIFTS_LIST.
        ArrayList<SkuPromotionActivity.Gifts> gifts = new Gson().fromJson("[{\"id\":1,\"name\":\"旅行装面膜\"},{\"id\":2,\"name\":\"化妆棉\"}]",
                new TypeToken<ArrayList<SkuPromotionActivity.Gifts>>() { }.getType());
        Intent i = new Intent();
        i.putExtra("GIFTS_LIST", gifts);
        Activity a = Kit.open(GiftsActivity.class, i);
        // Both gift names and the screen's title must be among the texts.
        assertTrue(Kit.texts(a).toString(), Kit.texts(a).containsAll(Arrays.asList("赠品", "旅行装面膜", "化妆棉")));
    }

    /**
     * Rows and screens whose code shows, hides, taps or sizes a part as a whole: each part holds
     * its views, and at phone width (360 dp) a row fits a phone screen and a part with content has
     * a size. Each entry: layout, then pairs of (part, a view inside it, or -1: the part itself).
     */
    @Test
    public void partsHoldTheViewsTheirCodeUses() {
        // A plain Activity only supplies the context and resources for inflation. None of the
        // layouts is set as its content.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        int[][] cases = {
                {R.layout.adapter_usercenter_my_comments, R.id.layout_first_comments, R.id.first_iv_comments_images01, R.id.first_layout_my_recomment, R.id.first_my_recomments_content},
                {R.layout.adapter_usercenter_all_comments, R.id.layout_recomment, R.id.tv_recomment_user_content, R.id.layout_comments_images_top, R.id.iv_comments_images01},
                {R.layout.adapter_product_all_comments_item, R.id.rl_recomments, R.id.nsgv_recomments_user_pictures, R.id.rl_comments_time_more, R.id.tv_comments_time},
                {R.layout.adapter_home_recommed_main_single_product, R.id.view_main_single_product, R.id.tv_main_single_product_name},
                {R.layout.adapter_home_recommed_custom_view_for_intent, R.id.view_seckill_intent_layout, R.id.view_seckill_intent},
                {R.layout.layout_home_custom_intent, R.id.layout8, R.id.tv_name8},
                {R.layout.adapter_makeup_product_item, R.id.ll_product, R.id.tv_name},
                {R.layout.adapter_mbaby_two_ads_item, R.id.view_mbaby_two_ads_layout, R.id.view_mbaby_two_ads_right},
                {R.layout.adapter_reputation_list, R.id.view_reputation, R.id.iv_cover_img, R.id.view_praise, R.id.tv_praise_count},
                {R.layout.adapter_reputation_comment_list, R.id.view_praise, R.id.iv_praise},
                {R.layout.activity_reputation_detail, R.id.view_comment, R.id.list_comment, R.id.view_product, R.id.tv_product_title},
                {R.layout.activity_reputation_product_detail, R.id.view_product, R.id.tv_product_name},
                {R.layout.list_header_view_topic_detail, R.id.view_reputation_gang, R.id.view_image_horizontal},
                {R.layout.list_header_view_product_detail, R.id.view_reputation_gang, R.id.view_image_horizontal},
                {R.layout.list_header_view_reputation_gang, R.id.view_reputation_gang, R.id.view_image_horizontal},
                {R.layout.header_koubei_home, R.id.linear_koubei_topics, R.id.list_hot_topics, R.id.linear_koubei_hotproducts, R.id.list_hot_products},
                {R.layout.adapter_topic_list_item, R.id.layout_image, R.id.iv_topic_image},
                {R.layout.item_dynamic_layout, R.id.ll_praise_content, R.id.ll_header_icon},
                {R.layout.order_list_item, R.id.layout_more, -1},
                {R.layout.adapter_apply_after_sale_list_item, R.id.layout_more, -1},
                {R.layout.adapter_mygroup_list_item, R.id.layout_order_item_first, -1},
                {R.layout.adapter_group_list_item, R.id.content, R.id.start_group},
                {R.layout.adapter_usercenter_my_coupon, R.id.coupon_explain_layout, R.id.coupon_explain_info, R.id.bottom, R.id.coupon_explain},
                {R.layout.adapter_settlement_coupon, R.id.layout_coupons, R.id.layout_info, R.id.coupon_explain_layout, R.id.coupon_explain_shopname},
                {R.layout.adapter_usercenter_my_praise, R.id.layout_usercenter_margintop_10dp, -1},
                {R.layout.item_lv_coupon, R.id.root_view, R.id.tv_discount},
                {R.layout.fragment_personal, R.id.layout_personal_myaddress, -1, R.id.layout_personal_customer, -1, R.id.layout_personal_invited, -1},
                {R.layout.activity_order_detail, R.id.copy_order_number, -1},
                {R.layout.comments_more, R.id.tv_more_reply, -1},
                {R.layout.dialog_style_layout, R.id.dialog_dimiss, -1},
                {R.layout.activity_user_comments, R.id.klrl_activity_user_comments, R.id.prlv_user_comments_list, R.id.rl_user_reply_comments, R.id.et_user_reply_comments,
                        R.id.user_comments_top, R.id.btn_user_comments_top},
                {R.layout.activity_user_all_comments, R.id.klrl_activity_user_all_comments, R.id.prlv_user_all_comments_list, R.id.rl_user_all_comments_reply, R.id.btn_user_all_comments},
                {R.layout.activity_usercenter_all_comments, R.id.activity_usercenter_all_comment_kblayout, R.id.lv_all_comments_list, R.id.layout_usercenter_reply_comment, R.id.edit_usercenter_reply_comment},
                {R.layout.activity_new_comments, R.id.layout_tag_and_topic, R.id.layout_add_tag_topic, R.id.gv_comments_imagelist, -1},
                {R.layout.content_tag_editlayout, R.id.content_tag_layout, R.id.content_tag_del_btn},
                {R.layout.activity_search, R.id.search_history_view, R.id.gridview_search_history, R.id.layout_search_clear_history, R.id.btn_search_clear_history, R.id.search_back, -1},
                {R.layout.dialog_peach, R.id.dialog_peach_titile, -1, R.id.dialog_peach_bottom_btn, -1},
                {R.layout.activity_notice_details, R.id.notice_layout_main, R.id.notice_tv_content, R.id.notice_layout_bottom, R.id.notice_botton_bg},
                {R.layout.adapter_pay_order_list_item, R.id.layout_order_num, R.id.pay_order_id},
                {R.layout.cash_coupon_item_layout, R.id.right_layout, R.id.need_peach},
                {R.layout.item_goodssubtopics, R.id.layout_image, R.id.goods_image},
                {R.layout.item_hot_products_koubei, R.id.layout_image, R.id.special_product_nullstore},
                {R.layout.adapter_makeup_brand_explosion_item, R.id.adapter_explosion_brand_img_layout, R.id.adapter_explosion_brand_img, R.id.adapter_explosion_product_right, -1},
                {R.layout.activity_aftersale_express, R.id.select_express, R.id.select_express_text},
                {R.layout.layout_order_track_item, R.id.trackInfo, -1},
                {R.layout.fragment_finding, R.id.finding_title_search, R.id.finding_txt_search, R.id.finding_title_scan, -1},
                {R.layout.activity_use_coupons, R.id.not_use_coupon, -1, R.id.enmpty_layout_txt, -1},
                {R.layout.fragment_home_recommend, R.id.iv_return_top, -1},
                {R.layout.fragment_koubei, R.id.iv_return_top, -1},
                {R.layout.fragment_home_mbaby, R.id.mbaby_fragment_headerView, R.id.header_iv_effect, R.id.iv_return_top, -1},
                {R.layout.fragment_home_makeup_beauty, R.id.makeup_view_top, R.id.header_iv_features},
                {R.layout.fragment_home_other_tab, R.id.layout_inner_shortcut, R.id.headView_divide_1},
                {R.layout.adapter_change_address_item, R.id.layout_item, R.id.tv_area},
                {R.layout.activity_product_all_comments, R.id.klrl_activity_product_all_comments, R.id.ptlv_comment, R.id.ll_comments_reply_commit, -1},
                {R.layout.activity_usercenter_my_comments, R.id.layout_activity_usercenter_comment, R.id.lv_my_comments_list, R.id.layout_usercenter_reply_comment, R.id.edit_usercenter_reply_comment},
                {R.layout.common_dialog_layout, R.id.content_layout, R.id.dialog_content},
                {R.layout.umeng_fb_list_item, R.id.layout_bg, R.id.umeng_fb_reply_content, R.id.layout_bg2, R.id.umeng_fb_reply_content2},
                {R.layout.adapter_user_comments_item, R.id.rl_user_comments_item, R.id.iv_user_comments_item_product_name, R.id.tv_user_comments_to_all, -1},
                {R.layout.view_settle_shop, R.id.settle_coupon_layout, R.id.settle_coupon_using},
                {R.layout.fragment_home_makeup, R.id.makeup_view_top, R.id.header_iv_brand},
                {R.layout.fragment_new_goods, R.id.mobile_bottom_addtocart_layout, R.id.bottom_addtocart_btn},
                {R.layout.activity_backup, R.id.umeng_fb_send, -1},
                {R.layout.activity_reputation_all_comment, R.id.tv_commit, -1},
                {R.layout.activity_pay_success, R.id.layout_hongbao, R.id.layout_share, R.id.layout_friend, -1},
        };
        // density converts dp to pixels. At density 2, the 640 dp limit is 1280 pixels.
        float dp = a.getResources().getDisplayMetrics().density;
        for (int[] c : cases) {
            String name = a.getResources().getResourceEntryName(c[0]);
            // Each layout is inflated fresh into its own frame, so visibility changes made for one
            // case never reach another case.
            View root = laidOut(a, c[0]);
            // A root with MATCH_PARENT height counts as a whole screen and skips the height limit.
            // Any other root is a row and must be shorter than 640 dp.
            boolean screen = root.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT;
            assertTrue(name + " is taller than a phone screen", screen || root.getMeasuredHeight() < 640 * dp);
            // i steps over the pairs. For {layout, a, b, c, d}, it visits (a, b) and then (c, d).
            for (int i = 1; i < c.length; i += 2) {
                View part = root.findViewById(c[i]);
                // The part is made visible first, as its code would do, because a GONE part
                // measures to zero and would fail the size check.
                part.setVisibility(View.VISIBLE);
                // root's parent is the frame built by laidOut, so the whole tree is measured and
                // laid out again with the part now visible.
                layOut((View) root.getParent());
                String partName = a.getResources().getResourceEntryName(part.getId());
                // -1 selects the part itself, so only the part's own size and the trivial
                // containment are checked.
                View inner = c[i + 1] == -1 ? part : root.findViewById(c[i + 1]);
                // The size check applies when the inner view has height, meaning the part has
                // content, or when the part itself is the target. An inner view with zero height
                // leaves the part's size unchecked.
                if (inner.getMeasuredHeight() > 0 || inner == part) {
                    assertTrue(name + ": " + partName + " has no size", part.getMeasuredHeight() > 0 && part.getMeasuredWidth() > 0);
                }
                boolean inside = false;
                // Climbs from the inner view through its parents until it reaches the part or runs
                // out of View parents. When the inner view is the part, the first step already
                // matches.
                for (View v = inner; v != null && !inside; v = v.getParent() instanceof View ? (View) v.getParent() : null) inside = v == part;
                assertTrue(name + ": " + a.getResources().getResourceEntryName(inner.getId()) + " lies outside " + partName, inside);
            }
        }
        // Rows a phone shows side by side: the second view sits beside the first (a goods name beside its picture).
        int[][] beside = {
                {R.layout.view_settle_shop_goodslist_item, R.id.item_goods_iamge, R.id.item_goods_name},
                {R.layout.layout_order_detail_item, R.id.item_goods_image, R.id.item_goods_name},
                {R.layout.adapter_layout_order_apply_after_sale_detail_item, R.id.item_goods_image, R.id.item_goods_name},
                {R.layout.adapter_mygroup_goods_item, R.id.item_goods_image, R.id.item_goods_name},
                {R.layout.activity_new_comments_list_item, R.id.iv_product, R.id.tv_name},
                {R.layout.layout_order_track_item, R.id.trackImage, R.id.trackInfo},
                {R.layout.adapter_usercenter_not_comments, R.id.img_not_comment_product_icon, R.id.tv_not_comment_product_name},
                {R.layout.adapter_layout_order_apply_after_sale_item, R.id.item_goods_image, R.id.item_goods_name},
                {R.layout.adapter_makeup_brand_explosion_item, R.id.adapter_explosion_product_left, R.id.adapter_explosion_product_right},
        };
        for (int[] c : beside) {
            View root = laidOut(a, c[0]);
            View picture = root.findViewById(c[1]), name = root.findViewById(c[2]);
            // Positions are summed up to the root, because getLeft and getTop are relative to the
            // direct parent only.
            int[] p = at(picture, root), n = at(name, root);
            // The name must start at or right of the picture's right edge, and its top must be
            // above the picture's bottom. For a picture at (10, 10) that is 80 wide and 80 tall,
            // the name needs x ≥ 90 and y < 90.
            assertTrue(a.getResources().getResourceEntryName(c[0]), n[0] >= p[0] + picture.getWidth() && n[1] < p[1] + picture.getHeight());
        }
    }

    /** The layout inflated into a frame and laid out 360 dp wide, as tall as it wants. */
    private static View laidOut(Activity a, int layout) {
        // Inflating against the frame without attaching gives the root real
        // FrameLayout.LayoutParams built from its own layout_width and layout_height. The
        // MATCH_PARENT check in the caller relies on those params.
        FrameLayout parent = new FrameLayout(a);
        View root = LayoutInflater.from(a).inflate(layout, parent, false);
        parent.addView(root);
        layOut(parent);
        return root;
    }

    private static void layOut(View parent) {
        float dp = parent.getResources().getDisplayMetrics().density;
        // The width is exactly 360 dp, a phone's width. An UNSPECIFIED height lets every view take
        // the height its content needs, so heights can be compared with a screen's.
        parent.measure(View.MeasureSpec.makeMeasureSpec((int) (360 * dp), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Layout places each view at its measured size, which is what getLeft, getTop and the
        // location checks read afterwards.
        parent.layout(0, 0, parent.getMeasuredWidth(), parent.getMeasuredHeight());
    }

    /** The view's position within root. */
    private static int[] at(View v, View root) {
        int[] xy = new int[2];
        // v must lie inside root. The loop climbs parents and stops only when it reaches root.
        for (; v != root; v = (View) v.getParent()) {
            xy[0] += v.getLeft();
            xy[1] += v.getTop();
        }
        return xy;
    }
}
