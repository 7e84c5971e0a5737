/*
 * Drives the home frame's category tab through Robolectric against the stub server Kit starts for
 * each test, and checks which screens its taps start. Each test opens FrameworkActivity and
 * switches tabs by clicking rb_category. It then clicks rows or buttons and reads the next started
 * intent with Kit.started. Robolectric only records a start, so the test opens that activity
 * itself from the recorded intent. The country test reads the category tree from MyApplication's
 * data cache, so it must wait until the tab has shown its data, and it finds the expected goods in
 * the stub server's store.
 */
package com.zalnovex.yhglobal.browse;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;

import android.support.v4.app.FragmentActivity;

import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.goodslist.CategoryBean;
import com.zalnovex.yhglobal.ui.FrameworkActivity;
import com.zalnovex.yhglobal.ui.activity.finding.FindingSecondActivity;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.activity.product.SearchActivity;
import com.zalnovex.yhglobal.ui.fragment.finding.FindingFragment;
import com.zalnovex.yhglobal.utils.scanning.camera.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The category tab (first and second level from the server), its search and scan buttons. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryTest extends Kit {
    @Test
    public void categoryTabPicksSecondLevelAndOpensItsGoods() throws Exception {
        Activity home = Kit.open(FrameworkActivity.class, null);
        Kit.byId(home, "rb_category").performClick();
        // Passing the collected texts as the message puts everything the screen showed into a
        // failed assertion.
        assertTrue(Kit.texts(home).toString(), Kit.shows(home, "面部护理"));

        AbsListView first = (AbsListView) Kit.byId(home, "lv_category_first");
        // Clicks the second first-level row (position 1), and the next check waits until that
        // choice fills the second-level grid.
        first.performItemClick(first.getChildAt(1), 1, 1);
        assertTrue(Kit.shows(home, "奶粉"));
        AbsListView second = (AbsListView) Kit.byId(home, "gv_category_second");
        // The grid's children exist only after a layout pass run by the looper, so the click below
        // waits until at least one child is there.
        Kit.until(() -> second.getChildCount() > 0);
        second.performItemClick(second.getChildAt(0), 0, 0);
        // Kit.started pumps until the app asks to start an activity. The intent carries what the
        // goods list needs to show the chosen category.
        Intent list = Kit.started();
        assertEquals(SearchListFilterActivity.class.getName(), list.getComponent().getClassName());
        Activity goods = Kit.open(SearchListFilterActivity.class, list);
        assertTrue(Kit.texts(goods).toString(), Kit.shows(goods, "婴儿配方奶粉 3段 800g"));
        // Checks that the list is limited to the chosen category: a product of another category
        // must not appear.
        assertTrue(!Kit.texts(goods).toString().contains("纸尿裤"));
    }

    @Test
    public void searchAndScanButtonsOpenTheirScreens() throws Exception {
        Activity home = Kit.open(FrameworkActivity.class, null);
        Kit.byId(home, "rb_category").performClick();
        // Each click is matched with the next intent in Robolectric's queue of started activities,
        // so the clicks and checks must stay in this order.
        Kit.byId(home, "finding_title_search").performClick();
        assertEquals(SearchActivity.class.getName(), Kit.started().getComponent().getClassName());
        Kit.byId(home, "finding_title_scan").performClick();
        assertEquals(CaptureActivity.class.getName(), Kit.started().getComponent().getClassName());
    }
    @Test
    public void countryPageListsItsBrandsAndABrandItsGoods() throws Exception {
        Activity home = Kit.open(FrameworkActivity.class, null);
        Kit.byId(home, "rb_category").performClick();
        // Waiting for a shown category name means the tab's request has answered and the tree is
        // in the cache the loop below reads.
        assertTrue(Kit.shows(home, "面部护理"));
        CategoryBean.Category country = null;   // the first country of the server's answer, as the app keeps it
        // Scans the cached top-level groups for the one named 国家 and keeps its first child. If
        // several groups had that name, the last match would win.
        for (CategoryBean.Category group : ((CategoryBean) MyApplication.getDataCache().getAsObject("CategoryBean")).data)
            if ("国家".equals(group.catName)) country = group.childCategories.get(0);
        // The brand expected on the country page is that country's first child, as the cache holds
        // it.
        CategoryBean.Category brand = country.childCategories.get(0);
        // Finds the category tab's fragment among all the home activity's fragments and calls
        // selectedCountry on it directly, which starts the country page with an intent.
        for (android.support.v4.app.Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments())
            if (f instanceof FindingFragment) ((FindingFragment) f).selectedCountry(country);   // nothing in the app calls it: the host starts the page
        Intent page = Kit.started();
        assertEquals(FindingSecondActivity.class.getName(), page.getComponent().getClassName());
        Activity second = Kit.open(FindingSecondActivity.class, page);
        assertTrue(Kit.texts(second).toString(), Kit.shows(second, country.catName) && Kit.shows(second, brand.catName));

        AbsListView brands = (AbsListView) Kit.byId(second, "gv_country_brands");
        // The row view comes straight from the adapter, so the click works even before the grid
        // has laid out its children.
        brands.performItemClick(brands.getAdapter().getView(0, null, brands), 0, 0);
        Intent list = Kit.started();
        assertEquals(SearchListFilterActivity.class.getName(), list.getComponent().getClassName());
        String goods = null;
        // The expected goods name is the first product, in the store's iteration order, whose
        // brandId equals the brand's catId.
        for (Store.Product p : server.store().products.values()) if (p.brandId.equals(brand.catId) && goods == null) goods = p.name;
        Activity brandGoods = Kit.open(SearchListFilterActivity.class, list);
        assertTrue(Kit.texts(brandGoods).toString(), Kit.shows(brandGoods, goods));
    }
}
