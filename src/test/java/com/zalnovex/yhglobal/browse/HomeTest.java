package com.zalnovex.yhglobal.browse;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.zalnovex.yhglobal.net.URLs;
import com.zalnovex.yhglobal.ui.FrameworkActivity;
import com.zalnovex.yhglobal.ui.activity.homepage.NoticeDetailsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.ShopServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Jobs 1-3: the home tab's floors from the server, its targets, the announcement. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    private ShopServer server;

    @Before
    public void start() throws Exception {
        server = ShopServer.start(0);
        URLs.HOST = server.host();
    }

    @After
    public void stop() throws Exception {
        Kit.pump(1500);   // answers still under way arrive while the server is up
        server.stop();
    }

    @Test
    public void homeShowsFloorsAndAnnouncementOpensItsDetail() throws Exception {
        Activity home = Kit.open(FrameworkActivity.class, null);
        assertTrue(Kit.texts(home).toString(), Kit.shows(home, "保湿面膜 10片装"));
        assertTrue(Kit.texts(home).toString().contains("公告"));

        ViewGroup marquee = (ViewGroup) Kit.byId(home, "layout_new_ads");
        marquee.getChildAt(0).performClick();
        Intent notice = Kit.started();
        assertEquals(NoticeDetailsActivity.class.getName(), notice.getComponent().getClassName());
        Activity detail = Kit.open(NoticeDetailsActivity.class, notice);
        assertTrue(Kit.texts(detail).contains("全场满199元包邮"));
    }
}
