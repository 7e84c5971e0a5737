/*
 * Starts screens that nothing in the app opens, directly, against the stub server that Kit
 * provides, and waits for each to show a text the server sends. The two `shows` overloads do the
 * work: one hosts a fragment in a fresh FeedHost, the other opens an activity through `Kit.open`
 * with no intent. The retry test switches the server's `failing` flag off between the failed load
 * and the retry. The last test only parses JSON into a channel bean and builds one row from it,
 * with no screen.
 */
package com.zalnovex.yhglobal.browse;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.Gson;
import com.zalnovex.yhglobal.community.FeedHost;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpBean;
import com.zalnovex.yhglobal.manager.bean.makeup.MakeUpListBean;
import com.zalnovex.yhglobal.ui.activity.health.FoodActivity;
import com.zalnovex.yhglobal.ui.activity.health.HealthProductActivity;
import com.zalnovex.yhglobal.ui.activity.makeup.MakeUpBrandActivity;
import com.zalnovex.yhglobal.ui.activity.makeup.MakeUpEffectActivity;
import com.zalnovex.yhglobal.ui.activity.makeup.MakeUpFeaturesActivity;
import com.zalnovex.yhglobal.ui.fragment.home.BeautyFragment;
import com.zalnovex.yhglobal.ui.fragment.home.FoodAndHealthFragment;
import com.zalnovex.yhglobal.ui.fragment.home.HealthFragment;
import com.zalnovex.yhglobal.ui.fragment.home.JapanFragment;
import com.zalnovex.yhglobal.ui.fragment.product.NewGoodsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The screens nothing in the app opens, each started directly by a host, show the server's answer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrphanScreensTest extends Kit {
    /** Hosts the fragment as a tab is hosted (added, then shown to the user) and waits for the part to show. */
    private static void shows(Fragment f, String part) throws InterruptedException {
        // Each call builds and sets up a new host activity, so fragments checked one after another
        // never share a container.
        FeedHost host = Robolectric.buildActivity(FeedHost.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, f).commit();
        // Runs the add right away, so the fragment has its view before the visible hint below
        // reaches it.
        host.getSupportFragmentManager().executePendingTransactions();
        f.setUserVisibleHint(true);
        // `Kit.shows` decides whether the text appears. On failure, the message names the fragment
        // class and lists every text the host showed instead.
        assertTrue(f.getClass().getSimpleName() + ": " + Kit.texts(host), Kit.shows(host, part));
    }

    /**
     * The activity form: opened with a null intent, so these screens must load without any extras.
     */
    private static void shows(Class<? extends Activity> cls, String part) throws InterruptedException {
        Activity a = Kit.open(cls, null);
        assertTrue(cls.getSimpleName() + ": " + Kit.texts(a), Kit.shows(a, part));
    }

    @Test
    public void channelPagesAndNewArrivalsShowTheirProducts() throws Exception {
        // Each line hosts a new fragment instance, and each expected name is a product the stub
        // server serves for that channel.
        shows(new BeautyFragment(), "保湿面膜 10片装");           // tagType 2: makeup
        shows(new FoodAndHealthFragment(), "婴儿配方奶粉 3段 800g"); // tagType 3
        shows(new HealthFragment(), "婴儿配方奶粉 3段 800g");
        shows(new JapanFragment(), "深海鱼油软胶囊 200粒");       // tagType 4
        shows(new NewGoodsFragment(), "玻尿酸精华液 30ml");
    }

    @Test
    public void brandEfficacyAndTopicScreensShowTheirLists() throws Exception {
        shows(FoodActivity.class, "热门品牌");   // the server's brand group (its brands show as pictures)
        shows(HealthProductActivity.class, "热门品牌");
        // The same brand group is expected on all three brand screens, so they are all served the
        // same custom page.
        shows(MakeUpBrandActivity.class, "热门品牌");
        shows(MakeUpEffectActivity.class, "面部护理");
        shows(MakeUpFeaturesActivity.class, "我的护肤心得");
    }

    @Test
    public void brandListLoadedOnRetryHidesTheEmptyViewOfTheFailedLoad() throws Exception {
        server.store().failing = "custom.page.get";   // the first load gets a server error: empty view and a retry dialog
        Activity a = Kit.open(MakeUpBrandActivity.class, null);
        // The id name is looked up as the layout spells it.
        View empty = Kit.byId(a, "enmpty_layout");
        // Both conditions must hold together: the empty view is visible and the latest dialog is
        // up and showing. Only then is the failed load fully handled.
        assertTrue(Kit.until(() -> empty.getVisibility() == View.VISIBLE && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        // The flag is cleared before the tap, or the retried load would hit the same server error
        // again.
        server.store().failing = null;
        // The retry button is found by its text inside the latest dialog's own window, not in the
        // activity's views.
        Kit.tap(Kit.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "重试"));
        assertTrue(Kit.texts(a).toString(), Kit.shows(a, "热门品牌"));
        // The check is "not VISIBLE", so either GONE or INVISIBLE passes once the retry succeeds.
        assertNotEquals("the empty view of the failed load still shows", View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void channelProductWithoutGoodsStatusBecomesARowWithNoStatus() {
        // parsed as GsonParseRequest does, made a row as BeautyFragment and FoodAndHealthFragment do
        MakeUpBean bean = new Gson().fromJson("{\"code\":\"0000\",\"data\":{\"products\":[{\"productId\":\"1001\"}]}}", MakeUpBean.class);
        // The JSON sets only `productId`, so `goodsStatus` is never given a value by the parse.
        MakeUpListBean row = new MakeUpListBean();
        row.setProData(bean.data.products.get(0), 0, true);
        // -1 is the value a row holds when its product arrives with no status at all.
        assertEquals(-1, row.getGoodsStatus());
    }
}
