/*
 * Robolectric tests of SMS login and registration against the stub server, run logged out. Both
 * screens may ask for an image captcha first, which answerCaptcha types in from the store. The SMS
 * code is likewise read from the store's smsCodes once the request for it lands. text reads a
 * field's text, or its hint when the field is empty, so labels and placeholders can be checked
 * alike. Registration is started for a result from the login page, and feeding its result back is
 * what signs the login page in.
 */
package com.zalnovex.yhglobal.account;

import com.zalnovex.yhglobal.browse.Kit;
import android.app.Activity;
import android.content.Intent;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.RegisterActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.SMSLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.zalnovex.yhglobal.account.Acc.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** SMS quick login, and register (then the login page signs in with the new account). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SmsRegisterTest {

    @Before public void setUp() throws Exception { start(); }
    @After public void tearDown() { stop(); }

    /**
     * Falls back to the hint when the field is empty; String.valueOf turns a missing hint into
     * "null", which the register test checks against.
     */
    private static String text(Activity a, int id) {
        android.widget.TextView t = (android.widget.TextView) a.findViewById(id);
        return t.getText().length() > 0 ? t.getText().toString() : String.valueOf(t.getHint());
    }

    /** Types the image captcha the server issued, when the screen shows one. */
    private static void answerCaptcha(Activity a, int layout) throws Exception {
        // Gives the screen 300 ms to decide whether it shows a captcha.
        pump(300);
        if (a.findViewById(layout).isShown()) {
            assertTrue(until(() -> !server.store().captchas.isEmpty()));
            // Types the first issued answer, expecting a single captcha session.
            type(a, R.id.et_captcha, server.store().captchas.values().iterator().next());
        }
    }

    @Test
    public void smsLoginWithTheTextedCode() throws Exception {
        SMSLoginActivity a = open(SMSLoginActivity.class);
        answerCaptcha(a, R.id.captcha_layout);
        assertEquals("账号登录 手机快捷登录 请输入手机号 获取验证码", text(a, R.id.txt_count_login) + " " + text(a, R.id.txt_phone_login)
                + " " + text(a, R.id.et_tele) + " " + text(a, R.id.btn_register));
        for (int id : new int[]{R.id.iv_back, R.id.txt_count_login, R.id.txt_phone_login, R.id.et_tele, R.id.btn_register}) {
            assertTrue(Kit.onScreen(a.findViewById(id)));
        }
        // The bottom image layout must sit directly inside the scroll view.
        assertSame(a.findViewById(R.id.login_bottom_image_scrollview), a.findViewById(R.id.login_bottom_imagelayout).getParent());
        type(a, R.id.et_tele, "13900000001");
        // On this screen the same button first asks for the SMS code, then logs in once the code
        // is typed.
        a.findViewById(R.id.btn_register).performClick();
        assertTrue(until(() -> server.store().smsCodes.containsKey("13900000001")));
        pump(200);
        // After the code is requested, the code field shows its hint.
        assertEquals("短信验证码", text(a, R.id.et_numcode));
        assertTrue(Kit.onScreen(a.findViewById(R.id.et_numcode)) && Kit.onScreen(a.findViewById(R.id.btn_register)));
        type(a, R.id.et_numcode, server.store().smsCodes.get("13900000001"));
        a.findViewById(R.id.btn_register).performClick();
        assertTrue(until(() -> UserInfoManager.getInstance().isLogin()));
        // The SMS screen finishes after a successful login.
        assertTrue(a.isFinishing());
    }

    @Test
    public void smsLoginRefusesShortPhoneAndWrongCode() throws Exception {
        SMSLoginActivity a = open(SMSLoginActivity.class);
        answerCaptcha(a, R.id.captcha_layout);
        type(a, R.id.et_tele, "1390000");
        a.findViewById(R.id.btn_register).performClick();
        // A seven-digit number is refused with a toast before any code is requested.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_tele, "13900000001");
        a.findViewById(R.id.btn_get_numcode).performClick();
        assertTrue(until(() -> server.store().smsCodes.containsKey("13900000001")));
        pump(200);
        String right = server.store().smsCodes.get("13900000001");
        // Picks a code that is sure to be wrong: 000000, or 111111 when the issued code happens to
        // be 000000.
        type(a, R.id.et_numcode, right.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.btn_register).performClick();
        assertTrue(toastIs("短信验证码错误"));
        assertFalse(UserInfoManager.getInstance().isLogin());
    }

    @Test
    public void registerThenLoginPageSignsIn() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.btn_register).performClick();
        // The login page starts registration for a result, which is how the new account gets
        // handed back to it.
        ShadowActivity.IntentForResult asked = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterActivity.class.getName(), asked.intent.getComponent().getClassName());
        RegisterActivity r = open(RegisterActivity.class, asked.intent);
        answerCaptcha(r, R.id.captcha_layout);
        int above = 0;   // the fields, each with its hint, in order above 注册, all on screen
        for (int id : new int[]{R.id.et_tele, R.id.et_numcode, R.id.et_password, R.id.btn_register}) {
            android.view.View v = r.findViewById(id);
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            // Each view must be on screen, lower than the previous one, and carry text or a hint;
            // "null" is what text returns when both are missing.
            assertTrue(Kit.onScreen(v) && at[1] > above && !text(r, id).equals("null"));
            above = at[1];
        }
        assertEquals("注册", text(r, R.id.btn_register));
        type(r, R.id.et_tele, "13900000002");
        r.findViewById(R.id.btn_get_numcode).performClick();
        assertTrue(until(() -> server.store().smsCodes.containsKey("13900000002")));
        pump(200);
        type(r, R.id.et_numcode, server.store().smsCodes.get("13900000002"));
        type(r, R.id.et_password, "abc123");
        r.findViewById(R.id.btn_register).performClick();
        // Registration finishes its screen on success, and the account is then in the store.
        assertTrue(until(r::isFinishing));
        assertNotNull(server.store().userByMobile("13900000002"));
        // Feeding the register screen's result code and intent back to the login page is what
        // signs it in.
        shadowOf(login).receiveResult(asked.intent, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertTrue(until(() -> UserInfoManager.getInstance().isLogin()));
    }

    @Test
    public void registerRefusesInvalidPhone() throws Exception {
        RegisterActivity r = open(RegisterActivity.class);
        // An 11-digit number starting with 2 is refused with the format toast.
        type(r, R.id.et_tele, "23900000002");
        r.findViewById(R.id.btn_register).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
    }
}
