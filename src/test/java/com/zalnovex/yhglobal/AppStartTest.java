/*
 * Two Robolectric tests drive the app's start through Host. Each makes sure the stub server
 * answers, launches, and then lets the looper run on the host's clock while Host follows each
 * activity that is started. One test walks the guide pages to the home screen and checks its tabs
 * and the tab bar's layout. The other taps skip during the fade-out and checks that the home
 * screen opens once.
 */
package com.zalnovex.yhglobal;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;

import com.zalnovex.yhglobal.ui.activity.LoadingActivity;
import com.zalnovex.yhglobal.utils.PreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start, as the README's start command runs it: the launcher activity on a first launch, the
 * guide pages, the splash, then the main frame with the home tab's floors from the server.
 * Screenshots go to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void firstLaunchReachesHomeWithServerData() throws Exception {
        Host host = new Host();
        host.ensureServer();
        host.launch();
        host.run(3000);
        // There are at most eight guide pages. On each page a shot is saved and the jumper button
        // is tried. While that button isn't shown, the pages are swiped on, with 1.5 s for the
        // pager to settle.
        for (int page = 0; page < 8; page++) {
            host.shoot();
            if (host.tap("jumper")) break;
            host.swipeLeft();
            host.run(1500);
        }
        // Host.run opens each activity started along the way, so after these 15 s activity() is
        // the last screen opened.
        host.run(15000);
        host.shoot();
        Activity home = host.activity();
        assertEquals("FrameworkActivity", home.getClass().getSimpleName());
        // the home tabs are the start-up config's tabVos from the server
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("热门", "美妆", "母婴", "食品")));
        // the tab bar is one row of five at a phone's size: 首页, 分类, 口碑, 购物车, 我的
        int[] ids = {R.id.rb_home, R.id.rb_category, R.id.rb_koubei, R.id.rb_cart, R.id.rb_personal};
        View bar = home.findViewById(R.id.main_radiogroup);
        int[] at = new int[2];
        bar.getLocationOnScreen(at);
        int lastX = -1;
        for (int id : ids) {
            View tab = home.findViewById(id);
            assertTrue(Host.onScreen(tab));
            int[] xy = new int[2];
            tab.getLocationOnScreen(xy);
            // A tab lies in the row when its vertical middle falls strictly between the bar's top
            // and bottom. For a bar at y 1800 that is 150 high, middles from 1801 to 1949 pass.
            // Each tab's left edge must also lie right of the one before, and the -1 lets a first
            // tab at x 0 pass.
            int middle = xy[1] + tab.getHeight() / 2;
            assertTrue("tab " + tab.getResources().getResourceEntryName(id) + " lies in the bar's row", middle > at[1] && middle < at[1] + bar.getHeight());
            assertTrue(xy[0] > lastX);
            lastX = xy[0];
        }
    }

    @Test
    public void skipDuringFadeOutOpensHomeOnce() throws Exception {
        Host host = new Host();
        host.ensureServer();
        // a later start: the guide pages were seen, so the splash shows the server's ad and its skip button
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), LoadingActivity.KEY_ISFIRSTLAUNCHER, true);
        ShadowChoreographer.setPaused(true);   // frames come with the host's clock, so the user can tap mid-animation
        host.launch();
        View splash = host.activity().findViewById(R.id.loadingImageView);
        // the ad fades in, zooms, then fades out
        for (int i = 0; i < 300 && !(splash.getAnimation() instanceof AnimationSet); i++) host.run(50);
        for (int i = 0; i < 300 && !(splash.getAnimation() instanceof AlphaAnimation && splash.getAnimation().hasStarted()); i++) host.run(50);
        host.shoot();
        assertTrue(host.tap("btn_skip"));
        host.run(3000);
        // screens keeps every activity Host opened, so a home screen opened both by the skip and
        // by the animation's end would count 2.
        assertEquals(1, host.screens.stream().filter(a -> a.getClass().getSimpleName().equals("FrameworkActivity")).count());
    }
}
