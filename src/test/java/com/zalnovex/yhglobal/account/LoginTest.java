/*
 * Robolectric tests of the login screen against the stub server. They cover password login and the
 * saved session after a restart, the refusals and the captcha that follows repeated failures, a
 * third-party login that fails, and a token the server drops. setUp only starts the server, so
 * each test either logs in itself or stays logged out. Results are read from the toast, from
 * UserInfoManager's login state and from the store's captcha and token tables.
 */
package com.zalnovex.yhglobal.account;

import android.content.Intent;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static com.zalnovex.yhglobal.account.Acc.*;
import static org.junit.Assert.*;

/** Password login (captcha after failures, third party), the saved login across a restart. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {

    @Before public void setUp() throws Exception { start(); }
    @After public void tearDown() { stop(); }

    @Test
    public void passwordLoginSavesUserThatSurvivesRestart() throws Exception {
        login();
        assertTrue(toastIs("登录成功"));
        long member = UserInfoManager.getInstance().getMemberId();
        assertTrue(member != 0);
        UserInfoManager.getInstance().clearUserData();   // the process dies
        ((MyApplication) app()).onCreate();               // and starts again
        // isLogin and the same member id after onCreate show that the session was restored from
        // storage and not kept in memory.
        assertTrue(UserInfoManager.getInstance().isLogin());
        assertEquals(member, UserInfoManager.getInstance().getMemberId());
    }

    @Test
    public void emptyNameAndWrongPasswordAreRefusedThenCaptchaIsAsked() throws Exception {
        LoginActivity a = open(LoginActivity.class);
        // With both fields empty, the click is refused before any request is made.
        a.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_username, "13800000000");
        type(a, R.id.et_password, "654321");
        // Three wrong passwords in a row. Resetting the toasts each time makes toastIs wait for
        // the new refusal, not the previous one.
        for (int i = 0; i < 3; i++) {
            ShadowToast.reset();
            a.findViewById(R.id.btn_login).performClick();
            assertTrue(toastIs("用户名或密码错误"));
        }
        assertFalse(UserInfoManager.getInstance().isLogin());
        // After the third failure the captcha row appears.
        assertTrue(until(() -> a.findViewById(R.id.ll_captcha).isShown()));
        // the right password alone no longer passes: the captcha shown must be typed
        type(a, R.id.et_password, "123456");
        String sid = null;
        // Waits up to 100 rounds of 50 ms pumping, 5000 ms in all, for the server to issue a
        // captcha session.
        for (int i = 0; i < 100 && sid == null; i++) { pump(50); sid = onlyCaptchaSession(); }
        assertNotNull(sid);
        // The test reads the expected answer from the store by that session id.
        type(a, R.id.et_captcha, server.store().captchas.get(sid));
        a.findViewById(R.id.btn_login).performClick();
        assertTrue(until(() -> UserInfoManager.getInstance().isLogin()));
    }

    /**
     * Returns the first captcha session id, or null before any is issued; the test expects only
     * one.
     */
    private static String onlyCaptchaSession() {
        return server.store().captchas.isEmpty() ? null : server.store().captchas.keySet().iterator().next();
    }

    @Test
    public void thirdPartyLoginReportsItDidNotHappen() throws Exception {
        // Registering the package makes the app see the third-party client as installed, so the
        // click takes the path for an installed client.
        org.robolectric.Shadows.shadowOf(app().getPackageManager()).installPackage(pkg("com.tencent.mm"));
        LoginActivity a = open(LoginActivity.class);
        a.findViewById(R.id.btn_login_weixin).performClick();
        assertTrue(toastIs("授权登录失败"));
        assertFalse(UserInfoManager.getInstance().isLogin());
    }

    /**
     * A minimal PackageInfo that names the package both on itself and on its ApplicationInfo.
     */
    private static android.content.pm.PackageInfo pkg(String name) {
        android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
        p.packageName = name;
        p.applicationInfo = new android.content.pm.ApplicationInfo();
        p.applicationInfo.packageName = name;
        return p;
    }

    @Test
    public void expiredTokenSendsUserToLogin() throws Exception {
        login();
        server.store().tokens.clear();   // the server lets the token expire
        com.zalnovex.yhglobal.ui.activity.usercenter.DynamicActivity d = open(com.zalnovex.yhglobal.ui.activity.usercenter.DynamicActivity.class);
        Intent[] next = new Intent[1];
        // Other screens may start first, so started intents are drained until one targets
        // LoginActivity; the one-slot array lets the lambda keep that intent.
        assertTrue(until(() -> {
            Intent i = nextStarted();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(LoginActivity.class.getName())) next[0] = i;
            return next[0] != null;
        }));
        // The login screen is told why it opened through the requestCode extra; 0 is the default
        // when the extra is absent.
        assertEquals(LoginActivity.TOKEN_INVALID_REQUEST_CODE, next[0].getIntExtra("requestCode", 0));
        open(LoginActivity.class, next[0]);
        // Opening the login screen with that intent leaves the user logged out.
        assertFalse(UserInfoManager.getInstance().isLogin());
    }
}
