/*
 * Tests the filtered goods list, SearchListFilterActivity, against the stub server's products,
 * opening it straight from an intent. list builds a keyword intent. findList reaches the
 * AbsListView whether the layout holds it bare or inside a pull-to-refresh wrapper. row finds a
 * laid-out child by its text, and quickView waits for the product fragment the list adds over
 * itself. The tests cover price sorting, an empty next page, a stopped server, the quick view of a
 * chosen spec, the brand facet panel and a coupon's list.
 */
package com.zalnovex.yhglobal.browse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.AbsListView;

import com.zalnovex.yhglobal.net.URLs;
import com.zalnovex.yhglobal.ui.activity.finding.SearchListFilterActivity;
import com.zalnovex.yhglobal.ui.fragment.finding.SearchListFilterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The filtered goods list (keyword, sort, paging, a server error). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsListTest extends Kit {
    private static Activity list(String keywords) {
        Intent i = new Intent();
        i.putExtra("keywords", keywords);
        return Kit.open(SearchListFilterActivity.class, i);
    }

    /**
     * Index of the first text that contains part, or -1 when none does. The ordering checks
     * compare these indexes.
     */
    private static int at(List<String> texts, String part) {
        for (int i = 0; i < texts.size(); i++) if (texts.get(i).contains(part)) return i;
        return -1;
    }

    @Test
    public void keywordListSortsByPrice() throws Exception {
        Activity a = list("婴儿");
        assertTrue(Kit.texts(a).toString(), Kit.shows(a, "婴儿配方奶粉 3段 800g"));
        List<String> t = Kit.texts(a);
        // The default order puts the formula before the nappies, so a reversed order after the
        // price click shows the sort took effect.
        assertTrue(t.toString(), at(t, "婴儿纸尿裤") > at(t, "婴儿配方奶粉") && !t.toString().contains("面膜"));

        Kit.byId(a, "order_price_layout").performClick();   // price, ascending: the cheaper nappies first
        assertTrue(Kit.until(() -> {
            List<String> s = Kit.texts(a);
            return at(s, "婴儿纸尿裤") >= 0 && at(s, "婴儿纸尿裤") < at(s, "婴儿配方奶粉");
        }));

    }

    private static AbsListView findList(Activity a) {
        android.view.View v = Kit.byId(a, "search_list_view");
        if (v instanceof AbsListView) return (AbsListView) v;
        // Otherwise the id names a PullToRefreshBase, whose refreshable view is the list. Any
        // other view type would fail the cast.
        return (AbsListView) ((com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase<?>) v).getRefreshableView();
    }

    @Test
    public void loadingAnEmptyNextPageKeepsTheRows() throws Exception {
        Activity a = list("面膜");
        assertTrue(Kit.shows(a, "保湿面膜 10片装"));
        // Row count of the first page, read from the list's adapter.
        int before = findList(a).getAdapter().getCount();
        // The list's fragment sits in the activity's container named content. onLoadMore is called
        // on it directly instead of scrolling to the end.
        SearchListFilterFragment f = (SearchListFilterFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentById(
                a.getResources().getIdentifier("content", "id", a.getPackageName()));
        f.onLoadMore();
        Kit.pump(1500);
        assertEquals(before, findList(a).getAdapter().getCount());
        // Together with the count check, asserts that the empty answer adds no rows and leaves the
        // page index at 1.
        assertEquals(1, f.curPageIndex);
    }

    @Test
    public void serverErrorOffersRetry() throws Exception {
        // Stopping the server before the list opens makes its first request fail, so the retry
        // dialog comes up.
        server.stop();
        Activity a = list("面膜");
        assertTrue(Kit.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog d = ShadowDialog.getLatestDialog();
        List<String> shown = Kit.texts(d.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("网络不给力，请重试！"));
        // A server is started again and URLs.HOST repointed, so Kit's teardown has a server to
        // stop.
        server = ShopServer.start(0);
        URLs.HOST = server.host();
    }

    @Test
    public void tappedGoodsOpensItsQuickViewOfTheChosenSpec() throws Exception {
        Activity a = list("面膜");
        assertTrue(Kit.shows(a, "保湿面膜 10片装"));
        android.widget.ListView lv = (android.widget.ListView) findList(a);
        // The first position after the headers is the first goods row. The same row view is kept
        // so its spec buttons can be clicked later and the item click sent again with it.
        int pos = lv.getHeaderViewsCount();   // the first goods row (10片 chosen), as the list binds it
        android.view.View row = lv.getAdapter().getView(pos, null, lv);
        lv.performItemClick(row, pos, lv.getItemIdAtPosition(pos));
        assertTrue(Kit.texts(quickView(a)).toString(), Kit.texts(quickView(a)).toString().contains("保湿面膜 10片装"));

        a.onBackPressed();
        // layout_size holds the row's spec choices. After the second one is picked, the same row
        // is clicked again, so the quick view must show the newly chosen spec.
        android.view.ViewGroup specs = (android.view.ViewGroup) row.findViewById(a.getResources().getIdentifier("layout_size", "id", a.getPackageName()));
        specs.getChildAt(1).performClick();   // the 20片 spec
        lv.performItemClick(row, pos, lv.getItemIdAtPosition(pos));
        assertTrue(Kit.texts(quickView(a)).toString(), Kit.texts(quickView(a)).toString().contains("保湿面膜 20片装"));
    }

    /** The laid-out row (not an adapter copy) of the list that shows the text. */
    static android.view.View row(AbsListView list, String text) {
        // Only children the list has laid out are searched. A row scrolled off or not yet bound
        // gives null, which the callers wait on.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Kit.texts(list.getChildAt(i)).toString().contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    @Test
    public void facetPanelAppliesABrand() throws Exception {
        // Both the mask's and the nappies' names contain this keyword, so the brand filter later
        // has a row to drop.
        Activity a = list("片");
        assertTrue(Kit.until(() -> row(findList(a), "保湿面膜 10片装") != null));
        assertTrue(onScreen(row(findList(a), "保湿面膜 10片装")) && onScreen(row(findList(a), "婴儿纸尿裤")));

        Kit.byId(a, "search_list_title_filter").performClick();
        assertTrue(Kit.until(() -> Kit.byId(a, "filter_first_type_list") != null && row((AbsListView) Kit.byId(a, "filter_first_type_list"), "品牌") != null));
        android.widget.ListView groups = (android.widget.ListView) Kit.byId(a, "filter_first_type_list");
        // Opening the brand group shows the second-level list of brands, which the next line waits
        // for.
        groups.performItemClick(row(groups, "品牌"), groups.indexOfChild(row(groups, "品牌")), 0);
        assertTrue(Kit.until(() -> Kit.byId(a, "filter_second_type_list") != null));
        android.widget.ListView brands = (android.widget.ListView) Kit.byId(a, "filter_second_type_list");
        // A frame is drawn each round because the panel's movement advances on draws. The brand
        // row counts only once it is wholly on screen.
        assertTrue(Kit.until(() -> { Kit.draw(a); return onScreen(row(brands, "贝亲")); }));
        brands.performItemClick(row(brands, "贝亲"), brands.indexOfChild(row(brands, "贝亲")), 0);
        Kit.byId(a, "filter_second_sure").performClick();
        // After the brand is confirmed, the first-level list shows the chosen brand, and the
        // panel's confirm button must be fully visible.
        assertTrue(Kit.until(() -> { Kit.draw(a); return onScreen(Kit.byId(a, "filter_sure")) && onScreen(row(groups, "贝亲")); }));
        Kit.byId(a, "filter_sure").performClick();

        // The filtered list keeps the nappies and drops the mask, and the panel is then closed.
        assertTrue(Kit.until(() -> row(findList(a), "婴儿纸尿裤") != null && row(findList(a), "保湿面膜") == null));
        assertTrue(onScreen(row(findList(a), "婴儿纸尿裤")));
        assertTrue(!Kit.byId(a, "filter_sure").isShown());
    }

    @Test
    public void couponListShowsTheCouponNameAsItsTitle() throws Exception {
        // A coupon code and name instead of keywords. The list must show the coupon's goods, with
        // the name as its title and the title bar's search hidden.
        Intent i = new Intent().putExtra(SearchListFilterActivity.COUPON_CODE, "PEACH1").putExtra(SearchListFilterActivity.COUPON_NAME, "10元优惠券");
        Activity a = Kit.open(SearchListFilterActivity.class, i);
        assertTrue(Kit.until(() -> row(findList(a), "保湿面膜") != null));
        android.widget.TextView title = (android.widget.TextView) Kit.byId(a, "tv_ac_title");
        assertEquals("10元优惠券", title.getText().toString());
        assertTrue(onScreen(title) && !Kit.byId(a, "search_list_title_search").isShown() && onScreen(row(findList(a), "保湿面膜")));
    }

    /** The product quick view the list added over itself, once it shows its product. */
    private static android.view.View quickView(Activity a) throws InterruptedException {
        // A one-element array lets the lambda hand the found view out.
        android.view.View[] v = new android.view.View[1];
        Kit.until(() -> {
            // The quick view is the fragment added under the tag SearchListFilterActivity. It
            // counts only once it is added and shows the mask's name.
            android.support.v4.app.Fragment f = ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("SearchListFilterActivity");
            v[0] = f instanceof com.zalnovex.yhglobal.ui.fragment.product.ProductDetailFragment && f.isAdded() ? f.getView() : null;
            return v[0] != null && Kit.texts(v[0]).toString().contains("保湿面膜");
        });
        // Returns the last view seen, which is null if the 20 s of until ran out before a match.
        return v[0];
    }
}
