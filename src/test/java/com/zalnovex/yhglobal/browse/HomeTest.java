package com.zalnovex.yhglobal.browse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalnovex.yhglobal.Host;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.bean.homepage.HomePageBean;
import com.zalnovex.yhglobal.ui.FrameworkActivity;
import com.zalnovex.yhglobal.ui.activity.LoadingActivity;
import com.zalnovex.yhglobal.ui.activity.homepage.NoticeDetailsActivity;
import com.zalnovex.yhglobal.utils.MD5;
import com.zalnovex.yhglobal.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main frame's cart badge, the home tab's floors from the server, laid out at phone size, its targets, the announcement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends Kit {
    @Test
    public void homeShowsFloorsAndAnnouncementOpensItsDetail() throws Exception {
        Activity home = Kit.open(FrameworkActivity.class, null);
        assertTrue(Kit.texts(home).toString(), Kit.shows(home, "保湿面膜 10片装"));
        // on the first screen, under the search bar and tabs: the banner, the one-line announcement, the seckill floor
        View row = ((ViewGroup) Kit.byId(home, "layout_new_ads")).getChildAt(0);
        assertTrue(Kit.until(() -> Kit.onScreen(row) && Kit.onScreen(Kit.byId(home, "seckill_title"))));
        assertEquals("公告", ((TextView) row.findViewById(home.getResources().getIdentifier("tv_ads_marquee", "id", home.getPackageName()))).getText().toString());

        Kit.tap(row);
        Intent notice = Kit.started();
        assertEquals(NoticeDetailsActivity.class.getName(), notice.getComponent().getClassName());
        Activity detail = Kit.open(NoticeDetailsActivity.class, notice);
        assertTrue(Kit.texts(detail).contains("全场满199元包邮"));
    }

    @Test
    public void bannerAndGroupFloorTapsOpenTheirTargets() throws Exception {
        Activity home = Kit.open(FrameworkActivity.class, null);
        assertTrue(Kit.shows(home, "保湿面膜 10片装"));
        List<View> banners = new ArrayList<>();
        find(Kit.byId(home, "layout_adv_pager"), "iv_banner", banners);
        List<String> targets = new ArrayList<>();
        for (View b : banners) {   // the flow holds pages of both ads: pointType 3 (product 1001) and 4 (keywords 奶粉)
            b.performClick();
            targets.addAll(startedNow());
        }
        assertTrue(targets.toString(), targets.contains("ProductDetailActivity 1001") && targets.contains("SearchListFilterActivity 奶粉"));

        // the user scrolls the home list, laid out, through all its floors to its end; each floor picture shown is tapped
        AbsListView list = (AbsListView) ((com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase<?>) Kit.byId(home, "lv_recommend")).getRefreshableView();
        int floorId = home.getResources().getIdentifier("seckill_product_layout", "id", home.getPackageName());
        Set<String> floors = new LinkedHashSet<>();
        for (int step = 0; step < 80; step++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View floor = list.getChildAt(i).findViewById(floorId);
                if (floor != null && Kit.onScreen(floor)) {
                    Kit.tap(floor);
                    floors.addAll(startedNow());
                }
            }
            if (!list.canScrollList(1)) {
                Kit.pump(1000);   // the feed's next page, if any, arrives
                if (!list.canScrollList(1)) break;
            }
            list.scrollListBy(list.getHeight() / 2);
            Kit.pump(100);
        }
        assertEquals(list.getAdapter().getCount() - 1, list.getLastVisiblePosition());
        assertTrue(floors.toString(), floors.contains("GroupListActivity null") && floors.contains("WebActivity " + server.host() + "page/seckill"));
    }

    /** A previous start left the app's cache holding a home page without banner slides: this start draws the server's fresh floors. */
    @Test
    public void cachedPageWithoutSlidesShowsTheFreshFloors() throws Exception {
        MyApplication.getDataCache().put(MD5.Md5("recommend"), new Gson().fromJson("{data:{chars:[]}}", HomePageBean.class), 300);
        Activity home = Kit.open(FrameworkActivity.class, null);
        assertTrue(Kit.until(() -> Kit.onScreen(Kit.byId(home, "seckill_title")) && Kit.texts(home).contains("热门活动")));
    }

    @Test
    public void anotherTabOfTheStartUpConfigShowsItsOwnFeed() throws Exception {
        com.zalnovex.yhglobal.manager.bean.usercenter.LoadingAdBean bean = new com.google.gson.Gson().fromJson(
                "{data:{tabVos:[{name:'热门',mark:'recommend'},{name:'母婴',mark:'mbaby'}]}}", com.zalnovex.yhglobal.manager.bean.usercenter.LoadingAdBean.class);
        Activity home = Kit.open(FrameworkActivity.class, new Intent().putExtra("tabVos", bean.data.tabVos));
        assertTrue(Kit.shows(home, "保湿面膜 10片装"));
        Kit.tap(Kit.withText(Kit.byId(home, "tab_view"), "母婴"));
        assertTrue(Kit.until(() -> {
            Kit.draw(home);   // the pager's scroll advances on frames
            TextView goods = Kit.withText(Kit.byId(home, "viewpager_home"), "婴儿纸尿裤 M码 64片");
            return goods != null && Kit.onScreen(goods);
        }));
    }

    /** The start-up config offers a tab with an empty mark: it gets no page, and no title either, so each title stays over its own page. */
    @Test
    public void emptyMarkTabOfTheStartUpConfigLeavesTitlesOverTheirPages() throws Exception {
        server.store().emptyMarkTab = "直邮";
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), LoadingActivity.KEY_ISFIRSTLAUNCHER, true);   // a later start
        new Host().launch();
        Intent main = Kit.started();
        while (main != null && !main.getComponent().getClassName().equals(FrameworkActivity.class.getName())) main = Kit.started();
        Activity home = Kit.open(FrameworkActivity.class, main);
        assertTrue(Kit.shows(home, "保湿面膜 10片装"));
        assertEquals(Arrays.asList("热门", "美妆", "母婴", "食品"), Kit.texts(Kit.byId(home, "tab_view")));
        Kit.tap(Kit.withText(Kit.byId(home, "tab_view"), "母婴"));
        assertTrue(Kit.until(() -> {
            Kit.draw(home);
            TextView goods = Kit.withText(Kit.byId(home, "viewpager_home"), "婴儿纸尿裤 M码 64片");
            return goods != null && Kit.onScreen(goods);
        }));
    }

    /** Main frame: logging in brings the cart badge (the kinds of goods in the server's cart) and, on the Me page it turns to, the unread-message icon. */
    @Test
    public void loginFromMeShowsCartBadgeAndMessageIcon() throws Exception {
        server.store().userByMobile("13800000000").cart.put(1001L, 3);
        server.store().userByMobile("13800000000").cart.put(1004L, 1);
        Activity home = Kit.open(FrameworkActivity.class, null);
        TextView badge = (TextView) Kit.byId(home, "tv_cart_count");
        assertTrue(!badge.isShown());
        Kit.byId(home, "rb_personal").performClick();   // Me asks for a login first
        Kit.login(Kit.started());
        assertTrue(Kit.until(() -> Kit.onScreen(badge) && "2".equals(badge.getText().toString())));
        assertTrue(Kit.until(() -> {
            Kit.draw(home);   // the pager's scroll to Me advances on frames
            List<View> icons = new ArrayList<>();
            find(home.getWindow().getDecorView(), "ib_titlebar_left", icons);   // the Me page's too, once the pager has made it
            return icons.stream().anyMatch(v -> Kit.onScreen(v)
                    && shadowOf(((android.widget.ImageView) v).getDrawable()).getCreatedFromResId() == com.zalnovex.yhglobal.R.drawable.icon_personal_has_message);
        }));
        assertTrue(Kit.onScreen(Kit.byId(home, "framework_img_dot")));   // and the tab bar's dot
    }

    private static void find(View v, String idName, List<View> out) {
        if (v.getId() == v.getResources().getIdentifier(idName, "id", v.getContext().getPackageName())) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), idName, out);
    }

    /** The activities started by the last tap: class name and its product id or keywords. */
    private static List<String> startedNow() throws InterruptedException {
        Kit.pump(200);
        List<String> out = new ArrayList<>();
        Intent i;
        while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            String extra = i.getStringExtra("key_product_id") != null ? i.getStringExtra("key_product_id")
                    : i.getStringExtra("keywords") != null ? i.getStringExtra("keywords") : i.getStringExtra("url");
            out.add(i.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + extra);
        }
        return out;
    }
}
