/*
 * Checks the door ad from the stub server's start-up config across three launcher starts of one
 * Host. The first start clears preferences and shows the big-image dialog; closing it leaves the
 * layer on home, and tapping the layer opens the door page. The second start keeps preferences, so
 * only the layer shows. The third clears them again, and tapping the big image opens the page.
 * start drives the launch and guide pages, and door finds the dialog among Robolectric's shown
 * dialogs.
 */
package com.zalnovex.yhglobal.browse;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zalnovex.yhglobal.Host;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.ui.FrameworkActivity;
import com.zalnovex.yhglobal.ui.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start-up config's door ad on home, the big image once from the launcher, then its layer; both open the door page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoorAdTest {
    @Test
    public void bigImageOnceThenTheLayerOpenTheDoorPage() throws Exception {
        Host host = new Host();
        host.ensureServer();
        Dialog ad = start(host, true);
        View image = ad.findViewById(R.id.dialog_big_image), close = ad.findViewById(R.id.dialog_btn_back);
        int screen = host.activity().getWindow().getDecorView().getWidth();   // the big image fills a dialog most of the phone's width
        // The image must span the dialog's full width and more than three quarters of the screen.
        // With a 1080-pixel decor view, an image of 810 fails, since 3240 is not more than 3240.
        assertTrue(Kit.onScreen(image) && Kit.onScreen(close) && image.getWidth() == ad.getWindow().getDecorView().getWidth() && image.getWidth() * 4 > screen * 3);
        Kit.tap(close);
        View layer = Kit.byId(host.activity(), "adsDoorLayer");
        assertTrue(Kit.until(() -> !ad.isShowing() && Kit.onScreen(layer)));
        Kit.tap(layer);
        assertDoorPage(Kit.started());

        start(host, false);   // the next start: the layer only
        assertTrue(door() == null && Kit.onScreen(Kit.byId(host.activity(), "adsDoorLayer")));

        Dialog again = start(host, true);
        Kit.tap(again.findViewById(R.id.dialog_big_image));
        assertDoorPage(Kit.started());
    }

    /** A launcher start to home (through the guide pages of a first launch); fresh: as a new install, which has not shown the big image. */
    private static Dialog start(Host host, boolean fresh) throws Exception {
        // Clearing all the app's shared preferences is what lets the big image show again on this
        // start.
        if (fresh) cc.zenrirex.app.helper.PreferencesHelper.getSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        host.launch();
        // Up to 60 rounds of half a second each. Every round taps the skip button, or swipes the
        // guide pager when there is none. The loop ends once home is up and, on a fresh start, the
        // dialog shows.
        for (int i = 0; i < 60 && !(host.activity() instanceof FrameworkActivity && (!fresh || door() != null)); i++) {
            if (!host.tap("jumper") && Kit.byId(host.activity(), "viewFlow") != null) host.swipeLeft();
            host.run(500);
        }
        host.run(3000);   // home's answers, and the big image had it come
        return door();
    }

    /** The big image's dialog, if it shows. */
    private static Dialog door() {
        // Only a dialog still showing and holding the big image's view counts, so dialogs shown on
        // earlier starts are ignored.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.dialog_big_image) != null) return d;
        return null;
    }

    private static void assertDoorPage(Intent page) {
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The url doubles as the failure message, so a failure shows which page was asked for.
        assertTrue(page.getStringExtra("url"), page.getStringExtra("url").endsWith("/page/door"));
        assertEquals("新人礼", page.getStringExtra("title"));
    }
}
