package com.zalnovex.yhglobal.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.net.URLs;
import com.zalnovex.yhglobal.service.HotFixPatchDownloadService;
import com.zalnovex.yhglobal.service.LoadingBackgroundIntentService;
import com.zalnovex.yhglobal.ui.activity.LoadingActivity;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.DynamicActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.NotCommentActivity;
import com.zalnovex.yhglobal.ui.receiver.PushReceiver;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.UpdateManager;
import com.zalnovex.yhglobal.utils.html.BBGJsCallback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import cn.jpush.android.api.JPushInterface;
import stubserver.ShopServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 52 and 54-59: web pages and the JS bridge, push routes, click tracking, start-up work, hot patch, upgrade, analytics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppServicesTest {
    private ShopServer server;
    private Store store;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0);
        URLs.HOST = server.host();
        store = server.store();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent next() {
        Intent i = shadowOf(app).getNextStartedActivity();
        return i == null ? new Intent() : i;
    }

    private String nextClass() {
        Intent i = next();
        return i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void webPageLoadsWithSourceAndItsBridgeOpensProducts() throws Exception {
        Intent in = new Intent(app, WebActivity.class).putExtra("url", server.host() + "page/welcome").putExtra("title", "活动");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, in).setup().get();
        WebView view = findWebView(web.getWindow().getDecorView());
        String loaded = shadowOf(view).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(server.host() + "page/welcome") && loaded.contains("from_platform=android"));
        BBGJsCallback bridge = (BBGJsCallback) shadowOf(view).getJavascriptInterface("AndroidJavascriptBridge");
        next();
        bridge.vItem("1004");
        Community.until(() -> false);
        Intent product = next();
        assertEquals("1004", product.getStringExtra("key_product_id"));
        // a share call with broken JSON is dropped without leaving the page
        bridge.vShare("{title:");
        Community.until(() -> false);
        assertFalse(web.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                WebView w = findWebView(((android.view.ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void pushTypesLeadToTheirScreens() throws Exception {
        Intent reg = new Intent(JPushInterface.ACTION_REGISTRATION_ID).putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-42")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{}");
        new PushReceiver().onReceive(app, reg);
        assertEquals("reg-42", Config.registrationID);
        next();
        PushReceiver.jump(app, "KEY_TRADE_LOGISTICS", "物流", "55");
        assertEquals(DynamicActivity.class.getName(), nextClass());
        PushReceiver.jump(app, "0", "商品", "1005");
        assertEquals("1005", next().getStringExtra("key_product_id"));
        PushReceiver.jump(app, "1", "活动", server.host() + "page/a");
        Intent page = next();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.host() + "page/a", page.getStringExtra("url"));
        PushReceiver.jump(app, "0", "商品", "abc");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.product_id_type_error), ShadowToast.getTextOfLatestToast());
        PushReceiver.jump(app, "NO_SUCH_TYPE", "?", "1");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void pageStartsAndTapsReachTheTrackingReceiver() throws Exception {
        Community.signIn(store);
        ShadowLog.clear();
        Activity a = Robolectric.buildActivity(NotCommentActivity.class).setup().get();
        Community.until(() -> false);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "bi.bubugaodemo.com.autobi.ACTIVITY_START".equals(i.getAction())));
        long t = SystemClock.uptimeMillis();
        int x = a.getWindow().getDecorView().getWidth() / 2, y = a.getWindow().getDecorView().getHeight() / 2;
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        Community.until(() -> false);
        assertTrue(ShadowLog.getLogsForTag("lyc").stream().anyMatch(l -> l.msg.contains("hitbox")));
    }

    @Test
    public void startUpWorkCopiesTheDatabasesAndAnalyticsReachTheServer() throws Exception {
        app.deleteDatabase("bbg_mall_area_db2_01.db3");
        Robolectric.buildIntentService(LoadingBackgroundIntentService.class,
                new Intent("com.zalnovex.yhglobal.intent.COPYASSETS")).handleIntent();
        assertTrue(app.getDatabasePath("bbg_mall_area_db2_01.db3").length() > 0);

        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);   // as the device grants them at install (Host.launch)
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Robolectric.buildIntentService(LoadingBackgroundIntentService.class,
                new Intent("com.zalnovex.yhglobal.intent.BI")).handleIntent();
        assertTrue(app.getDatabasePath("bbg_collect_db_01.db3").exists());
        assertTrue(Community.until(com.seldevan.bi.BusinessIntelligence::isEnable));
        for (int i = 0; i < 60; i++) BIUtils.collectEvent(loading, "3.1.1.1.22.0");
        assertTrue("enabled=" + com.seldevan.bi.BusinessIntelligence.isEnable() + " size=" + BIUtils.size, Community.until(() -> !store.biData.isEmpty()));
        assertTrue(store.biData.get(store.biData.size() - 1), store.biData.get(store.biData.size() - 1).contains("3.1.1.1.22.0"));
    }

    private static String md5(byte[] b) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
    }

    private SharedPreferences patchPrefs() {
        return app.getSharedPreferences("_hotfix_", 0);
    }

    private void download(String name, String md5) throws Exception {
        Intent in = new Intent("com.zalnovex.yhglobal.intent.UPDATEHOTPATCH").putExtra("url", server.host() + "files/patch1")
                .putExtra("md5", md5).putExtra("patchName", name);
        Robolectric.buildService(HotFixPatchDownloadService.class, in).create().startCommand(0, 1);
    }

    @Test
    public void hotPatchIsKeptOnlyWhenItsMd5Matches() throws Exception {
        byte[] patch = "patch-bytes-v1".getBytes(StandardCharsets.UTF_8);
        store.uploads.put("patch1", patch);
        download("bad.apatch", "00000000000000000000000000000000");
        Thread.sleep(1500);
        Community.until(() -> false);
        assertNull(patchPrefs().getString("2.2.3_60", null));
        assertFalse(new File(app.getFilesDir(), "hotpatch/bad.apatch").exists());

        download("good.apatch", md5(patch));
        assertTrue(Community.until(() -> "good.apatch".equals(patchPrefs().getString("2.2.3_60", null))));
        assertEquals(patch.length, new File(app.getFilesDir(), "hotpatch/good.apatch").length());
    }

    @Test
    public void upgradeCheckSaysLatestWhenTheConfigOffersNone() throws Exception {
        com.zalnovex.yhglobal.manager.ConfigManager.getInstance().setUpdate(false);
        Activity a = Robolectric.buildActivity(NotCommentActivity.class).setup().get();
        new UpdateManager(a, true).checkUpdate(true);
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
    }
}
