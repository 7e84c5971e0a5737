package com.zalnovex.yhglobal.browse;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.zalnovex.yhglobal.manager.bean.product.ump.SkuPromotionActivity;
import com.zalnovex.yhglobal.ui.activity.product.GiftsActivity;
import com.zalnovex.yhglobal.ui.activity.product.MultiPicActivity;
import com.zalnovex.yhglobal.ui.activity.product.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.ImageViewPagerActivity;
import com.zalnovex.yhglobal.utils.scanning.camera.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 11, 17, 18: the code scanner, the full-screen image viewers, the gift list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest extends Kit {

    @Test
    public void scannedBarcodeOpensItsProduct() throws Exception {
        CaptureActivity scan = Kit.open(CaptureActivity.class, null);
        int w = 400, h = 200;
        String seeded = server.store().product(1005).barCode();
        BitMatrix code = new EAN13Writer().encode(seeded, BarcodeFormat.EAN_13, w, h);
        byte[] nv21 = new byte[w * h * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) nv21[y * w + x] = (byte) (code.get(x, y) ? 0 : 255);
        Camera camera = Camera.open();
        Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(w, h);
        camera.setParameters(p);
        scan.onPreviewFrame(nv21, camera);
        Intent next = Kit.started();
        assertEquals(ProductDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(seeded, next.getStringExtra(ProductDetailActivity.KEY_PRODUCT_BARCODE));
        Activity product = Kit.open(ProductDetailActivity.class, next);
        assertTrue(Kit.texts(product).toString(), Kit.shows(product, "婴儿配方奶粉 3段 800g"));
    }

    @Test
    public void imageViewersPageThroughTheirPictures() throws Exception {
        Intent i = new Intent();
        i.putStringArrayListExtra("imgIdArray", new ArrayList<>(Arrays.asList("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png")));
        i.putExtra("position", 1);
        Activity a = Kit.open(ImageViewPagerActivity.class, i);
        assertTrue(Kit.texts(a).toString(), Kit.texts(a).contains("2/2"));
        ((ViewPager) Kit.byId(a, "viewPager")).setCurrentItem(0);
        assertTrue(Kit.shows(a, "1/2"));

        Intent m = new Intent();
        m.putExtra("imglist", new String[]{"http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png", "http://127.0.0.1:1/c.png"});
        m.putExtra("position", 2);
        Activity multi = Kit.open(MultiPicActivity.class, m);
        assertTrue(Kit.texts(multi).toString(), Kit.texts(multi).contains("3/3"));
    }

    @Test
    public void giftListShowsEachGift() throws Exception {
        ArrayList<SkuPromotionActivity.Gifts> gifts = new Gson().fromJson("[{\"id\":1,\"name\":\"旅行装面膜\"},{\"id\":2,\"name\":\"化妆棉\"}]",
                new TypeToken<ArrayList<SkuPromotionActivity.Gifts>>() { }.getType());
        Intent i = new Intent();
        i.putExtra("GIFTS_LIST", gifts);
        Activity a = Kit.open(GiftsActivity.class, i);
        assertTrue(Kit.texts(a).toString(), Kit.texts(a).containsAll(Arrays.asList("赠品", "旅行装面膜", "化妆棉")));
    }
}
