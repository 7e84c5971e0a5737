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

/** Job 43: settings (message switch, about) and logout. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    @Before public void setUp() throws Exception { start(); login(); }
    @After public void tearDown() { stop(); }

    @Test
    public void switchAboutAndLogout() throws Exception {
        SettingsActivity s = open(SettingsActivity.class);
        assertTrue(until(() -> s.findViewById(R.id.dynamic_switch_layout).isShown()));
        ToggleButton sw = (ToggleButton) s.findViewById(R.id.dynamic_switch);
        boolean was = sw.isChecked();
        sw.performClick();
        assertTrue(until(() -> server.store().userByMobile("13800000000").subscribed == !was));

        nextStarted();
        s.findViewById(R.id.layout_about).performClick();
        assertEquals(AboutActivity.class.getName(), nextStarted().getComponent().getClassName());
        open(AboutActivity.class);

        String token = UserInfoManager.getInstance().getToken();
        s.findViewById(R.id.exit).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(until(() -> !server.store().tokens.containsKey(token)));
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        open(LoginActivity.class, next);
        assertFalse(UserInfoManager.getInstance().isLogin());
        assertTrue(s.isFinishing());
    }
}
