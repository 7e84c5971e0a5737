/*
 * Robolectric tests of the settings screen and of the start-up config, run logged in. The first
 * test flips the message switch and checks the store, then opens About. It then logs out and
 * checks that the server dropped the token and the app went to the login screen. The second test
 * lets LoadingActivity fetch the config, then checks three screens that read it. Intents started
 * by clicks are taken with nextStarted and drained first, so the intent checked is the click's
 * own.
 */
package com.zalnovex.yhglobal.account;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ToggleButton;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.activity.usercenter.AboutActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.SettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static com.zalnovex.yhglobal.account.Acc.*;
import static org.junit.Assert.*;

/** Settings (message switch, about) and logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @Before public void setUp() throws Exception { start(); login(); }
    @After public void tearDown() { stop(); }

    @Test
    public void switchAboutAndLogout() throws Exception {
        SettingsActivity s = open(SettingsActivity.class);
        // Waits for the switch row before reading the switch's state.
        assertTrue(until(() -> s.findViewById(R.id.dynamic_switch_layout).isShown()));
        ToggleButton sw = (ToggleButton) s.findViewById(R.id.dynamic_switch);
        // The state before the click is kept, so the expected server value is its opposite
        // whichever way it started.
        boolean was = sw.isChecked();
        sw.performClick();
        assertTrue(until(() -> server.store().userByMobile("13800000000").subscribed == !was));

        nextStarted();
        s.findViewById(R.id.layout_about).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
        open(AboutActivity.class);

        // Read before logout, so the server's token table can be checked for it afterwards.
        String token = UserInfoManager.getInstance().getToken();
        s.findViewById(R.id.exit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_ok_btn).performClick();
        // The logout request removes this token on the server.
        assertTrue(until(() -> !server.store().tokens.containsKey(token)));
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        open(LoginActivity.class, next);
        assertFalse(UserInfoManager.getInstance().isLogin());
        // Settings finishes itself on logout.
        assertTrue(s.isFinishing());
    }

    /** The start-up config, as LoadingActivity fetches it, gives the search box its hint, the Me page's invite row its page and Settings its update row. */
    @Test
    public void startUpConfigFillsSearchHintInviteAndUpdateRows() throws Exception {
        android.content.pm.PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS);
        // Grants every permission the manifest requests before the start screen opens.
        org.robolectric.Shadows.shadowOf(app()).grantPermissions(info.requestedPermissions);
        com.zalnovex.yhglobal.utils.PreferencesUtils.putBoolean(app(), com.zalnovex.yhglobal.ui.activity.LoadingActivity.KEY_ISFIRSTLAUNCHER, true);
        open(com.zalnovex.yhglobal.ui.activity.LoadingActivity.class);
        // A non-empty union_url system parameter marks the config as fetched.
        assertTrue(until(() -> !com.zalnovex.yhglobal.utils.Utils.getSystemParams("union_url").isEmpty()));

        android.widget.EditText box = (android.widget.EditText) open(com.zalnovex.yhglobal.ui.activity.product.SearchActivity.class).findViewById(R.id.edit_search_keyword);
        assertEquals("搜索商品、品牌、分类", String.valueOf(box.getHint()));

        com.zalnovex.yhglobal.ui.FrameworkActivity main = open(com.zalnovex.yhglobal.ui.FrameworkActivity.class);
        pump(500);
        main.findViewById(R.id.rb_personal).performClick();
        // Drains every intent started so far, so the next one taken is the invite click's.
        while (nextStarted() != null) { }
        main.findViewById(R.id.layout_personal_invited).performClick();
        Intent invite = nextStarted();
        // The invite page URL is built from the server host, the page path and the current token.
        assertEquals(server.host() + "page/union?token=" + UserInfoManager.getInstance().getToken(), invite.getStringExtra("url"));

        SettingsActivity s = open(SettingsActivity.class);
        // The update row appears once the config is in.
        assertTrue(until(() -> s.findViewById(R.id.layout_set_update).isShown()));
    }
}
