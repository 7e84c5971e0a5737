package com.zalnovex.yhglobal;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
        for (int page = 0; page < 8; page++) {
            host.shoot();
            if (host.tap("jumper")) break;
            host.swipeLeft();
            host.run(1500);
        }
        host.run(15000);
        host.shoot();
        Activity home = host.activity();
        assertEquals("FrameworkActivity", home.getClass().getSimpleName());
        // the home tabs are the start-up config's tabVos from the server
        assertTrue(host.texts().toString(), host.texts().containsAll(java.util.Arrays.asList("热门", "美妆", "母婴", "食品")));
    }
}
