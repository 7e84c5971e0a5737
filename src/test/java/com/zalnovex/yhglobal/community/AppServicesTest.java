/*
 * Exercises app-wide services against a ShopServer started fresh for each test on a free port. Its
 * host is written into URLs.HOST, so the app's requests reach it. The areas covered are the web
 * screen and its JavaScript bridge, push routing, tracking broadcasts, start-up IntentService work
 * (database copies and analytics), hot-patch download, and update dialogs. Started activities are
 * read off the application shadow's queue through next(), and tests drain that queue before an
 * action whose intent they check. Singletons such as ConfigManager and the database statics
 * persist from test to test, so tests reset them in tearDown or at their own start.
 */
package com.zalnovex.yhglobal.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.zalnovex.yhglobal.Host;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.net.URLs;
import com.zalnovex.yhglobal.service.HotFixPatchDownloadService;
import com.zalnovex.yhglobal.service.LoadingBackgroundIntentService;
import com.zalnovex.yhglobal.ui.activity.LoadingActivity;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.DynamicActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.NotCommentActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.SettingsActivity;
import com.zalnovex.yhglobal.ui.receiver.PushReceiver;
import com.zalnovex.yhglobal.utils.BIUtils;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import cn.jpush.android.api.JPushInterface;
import stubserver.ShopServer;
import stubserver.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages and the JS bridge, push routes, click tracking, start-up work, hot patch, upgrade, analytics. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppServicesTest {
    private ShopServer server;
    private Store store;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port. URLs.HOST is static, so it is set before any
        // screen builds a request URL.
        server = ShopServer.start(0);
        URLs.HOST = server.host();
        store = server.store();
    }

    @After
    public void tearDown() {
        server.stop();
        // the start-up config lives in a singleton: leave no offered update to the next test
        com.zalnovex.yhglobal.manager.ConfigManager.getInstance().setUpdate(false);
        com.zalnovex.yhglobal.manager.ConfigManager.getInstance().getConfigManagerMap().remove("UPDATE_URL");
    }

    /**
     * Returns an empty Intent instead of null when nothing was started, so callers can chain
     * getStringExtra. An empty intent has no component, which nextClass turns into null.
     */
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
        // The web screen appends from_platform=android to the URL it was given.
        assertTrue(loaded, loaded.startsWith(server.host() + "page/welcome") && loaded.contains("from_platform=android"));
        BBGJsCallback bridge = (BBGJsCallback) shadowOf(view).getJavascriptInterface("AndroidJavascriptBridge");
        // Drains the queue, so the next intent read is the one the bridge call starts.
        next();
        bridge.vItem("1004");
        // The product screen may be started after the bridge call returns, so the test waits for
        // it before reading.
        assertTrue(Community.until(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent product = next();
        assertEquals("1004", product.getStringExtra("key_product_id"));
        // a share call with broken JSON is dropped without leaving the page
        bridge.vShare("{title:");
        // Idling the main looper runs anything the broken share call posted before the test checks
        // that nothing started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(web.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Depth-first search through the view tree that returns the first WebView found, or null if
     * there is none.
     */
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
        // The registration broadcast stores its id in Config.registrationID.
        assertEquals("reg-42", Config.registrationID);
        next();
        // jump routes by its type string: KEY_TRADE_LOGISTICS opens DynamicActivity, "0" opens a
        // product by id, and "1" opens a web page by URL.
        PushReceiver.jump(app, "KEY_TRADE_LOGISTICS", "物流", "55");
        assertEquals(DynamicActivity.class.getName(), nextClass());
        PushReceiver.jump(app, "0", "商品", "1005");
        assertEquals("1005", next().getStringExtra("key_product_id"));
        PushReceiver.jump(app, "1", "活动", server.host() + "page/a");
        Intent page = next();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(server.host() + "page/a", page.getStringExtra("url"));
        // A product id that is not numeric starts nothing and shows the product-id type error
        // toast. An unknown type also starts nothing.
        PushReceiver.jump(app, "0", "商品", "abc");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(app.getString(R.string.product_id_type_error), ShadowToast.getTextOfLatestToast());
        PushReceiver.jump(app, "NO_SUCH_TYPE", "?", "1");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void registrationIdFromThePushSdkReachesWebPages() throws Exception {
        // the SDK's registration broadcast carries no extra JSON
        app.sendBroadcast(new Intent(JPushInterface.ACTION_REGISTRATION_ID).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_REGISTRATION_ID, "reg-77"));
        Intent in = new Intent(app, WebActivity.class).putExtra("url", server.host() + "page/welcome").putExtra("title", "活动");
        WebView view = findWebView(Robolectric.buildActivity(WebActivity.class, in).setup().get().getWindow().getDecorView());
        ((BBGJsCallback) shadowOf(view).getJavascriptInterface("AndroidJavascriptBridge")).vGetRegistrationID("onId", "cb", "k");
        assertTrue(Community.until(() -> shadowOf(view).getLastLoadedUrl().startsWith("javascript:onId(")));
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().contains("reg-77"));
    }

    @Test
    public void pageStartsAndTapsReachTheTrackingReceiver() throws Exception {
        Community.signIn(store);
        // Logs are cleared so that only the hit logged by this activity's tap is found.
        ShadowLog.clear();
        Activity a = Robolectric.buildActivity(NotCommentActivity.class).setup().get();
        // Starting the activity must send an ACTIVITY_START broadcast.
        assertTrue(Community.until(() -> shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "bi.bubugaodemo.com.autobi.ACTIVITY_START".equals(i.getAction()))));
        long t = SystemClock.uptimeMillis();
        int x = a.getWindow().getDecorView().getWidth() / 2, y = a.getWindow().getDecorView().getHeight() / 2;
        // A down and an up 50 ms apart at the window's centre make a tap. The hit is then found
        // under log tag lyc with hitbox in its message.
        a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        a.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(Community.until(() -> ShadowLog.getLogsForTag("lyc").stream().anyMatch(l -> l.msg.contains("hitbox"))));
    }

    @Test
    public void startUpWorkCopiesTheDatabasesAndAnalyticsReachTheServer() throws Exception {
        // The database is deleted first, so its presence afterwards proves the COPYASSETS intent
        // created it.
        app.deleteDatabase("bbg_mall_area_db2_01.db3");
        // handleIntent runs the IntentService's work on the calling thread, so the copy is
        // finished when it returns.
        Robolectric.buildIntentService(LoadingBackgroundIntentService.class,
                new Intent("com.zalnovex.yhglobal.intent.COPYASSETS")).handleIntent();
        assertTrue(app.getDatabasePath("bbg_mall_area_db2_01.db3").length() > 0);

        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);   // as the device grants them at install (Host.launch)
        Activity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Robolectric.buildIntentService(LoadingBackgroundIntentService.class,
                new Intent("com.zalnovex.yhglobal.intent.BI")).handleIntent();
        // The BI intent creates the analytics database next to the area database.
        assertTrue(app.getDatabasePath("bbg_collect_db_01.db3").exists());
        assertTrue(Community.until(com.seldevan.bi.BusinessIntelligence::isEnable));
        // Collects the same event 60 times. The wait that follows passes once any upload reaches
        // the store, and the latest upload must contain this event id.
        for (int i = 0; i < 60; i++) BIUtils.collectEvent(loading, "3.1.1.1.22.0");
        assertTrue("enabled=" + com.seldevan.bi.BusinessIntelligence.isEnable() + " size=" + BIUtils.size, Community.until(() -> !store.biData.isEmpty()));
        assertTrue(store.biData.get(store.biData.size() - 1), store.biData.get(store.biData.size() - 1).contains("3.1.1.1.22.0"));
    }

    @Test
    public void analyticsSampleScreenCollectsIntoTheShippedDatabaseAndUploadsIt() throws Exception {
        // a fresh install: the shipped database not yet copied, no analytics database open
        android.database.sqlite.SQLiteDatabase open = org.robolectric.util.ReflectionHelpers.getStaticField(com.seldevan.bi.db.DBHelper.class, "addressDB");
        // An analytics database left open by an earlier test is closed and its static cleared, so
        // the service opens the file afresh.
        if (open != null) open.close();
        org.robolectric.util.ReflectionHelpers.setStaticField(com.seldevan.bi.db.DBHelper.class, "addressDB", null);
        app.deleteDatabase("bbg_collect_db_01.db3");
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);   // as the device grants them at install (Host.launch)
        Robolectric.buildIntentService(LoadingBackgroundIntentService.class,
                new Intent("com.zalnovex.yhglobal.intent.BI").setPackage(app.getPackageName())).create().handleIntent();
        Activity sample = Robolectric.buildActivity(com.seldevan.bi.simple.SimpleActivity.class).setup().get();
        String db = app.getDatabasePath("bbg_collect_db_01.db3").getPath();
        java.util.function.IntConsumer tap = id -> {   // a user's tap on a button the screen shows
            assertTrue(com.zalnovex.yhglobal.Host.onScreen(sample.findViewById(id)));
            sample.findViewById(id).performClick();
        };
        // Counts the rows in collect by opening the file directly, separately from the library's
        // own handle.
        java.util.function.LongSupplier rows = () -> {
            try (android.database.sqlite.SQLiteDatabase d = android.database.sqlite.SQLiteDatabase.openDatabase(db, null, 0)) {
                return android.database.DatabaseUtils.queryNumEntries(d, "collect");
            }
        };
        tap.accept(com.seldevan.bi.R.id.collect);
        tap.accept(com.seldevan.bi.R.id.collect);
        // Two taps on collect add exactly two rows.
        assertEquals(2, rows.getAsLong());
        tap.accept(com.seldevan.bi.R.id.get);
        tap.accept(com.seldevan.bi.R.id.upload);
        // After get and upload, the server must receive a JSON array of exactly those two rows,
        // carrying the sample's event id.
        assertTrue(Community.until(() -> store.biData.stream().anyMatch(d -> d.contains("4.1.1.2.1.2")
                && com.google.gson.JsonParser.parseString(d).getAsJsonArray().size() == 2)));
        tap.accept(com.seldevan.bi.R.id.delete);
        // delete empties the table, and the sample screen stays open.
        assertEquals(0, rows.getAsLong());
        assertFalse(sample.isFinishing());
    }

    private SharedPreferences patchPrefs() {
        // The patch state lives in the _hotfix_ preferences. The key checked below maps to the
        // saved patch name.
        return app.getSharedPreferences("_hotfix_", 0);
    }

    /** A first launch's jump, then the start asks for a patch: the stub's, on its patch host, reached through the device's proxy setting. */
    @Test
    public void hotPatchFromTheStartIsKeptAndNamed() throws Exception {
        // The stub answers the start's patch request with this name and these bytes.
        store.patchName = "start.apatch";
        store.patchContent = "patch-bytes-v1".getBytes(StandardCharsets.UTF_8);
        // These JVM properties route plain HTTP through the stub. They are cleared in finally, so
        // later tests connect directly.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            Host host = new Host();
            host.launch();
            // Swipes the guide pages until the jumper button can be tapped, up to 20 swipes with
            // 500 ms run between them.
            for (int i = 0; i < 20 && !host.tap("jumper"); i++) {
                host.swipeLeft();
                host.run(500);
            }
            // Polls for the saved name up to 40 times at 250 ms, about 10 s in all.
            for (int i = 0; i < 40 && patchPrefs().getString("2.2.3_60", null) == null; i++) host.run(250);
            assertEquals("start.apatch", patchPrefs().getString("2.2.3_60", null));
            // The patch file under files/hotpatch must hold exactly the stub's bytes.
            assertArrayEquals(store.patchContent, Files.readAllBytes(new File(app.getFilesDir(), "hotpatch/start.apatch").toPath()));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }

    @Test
    public void hotPatchIsRefusedWhenItsMd5DoesNotMatch() throws Exception {
        byte[] patch = "patch-bytes-v1".getBytes(StandardCharsets.UTF_8);
        // The stub serves uploads under files/ followed by their key, so the URL below returns
        // these bytes.
        store.uploads.put("patch1", patch);
        Intent in = new Intent("com.zalnovex.yhglobal.intent.UPDATEHOTPATCH").putExtra("url", server.host() + "files/patch1")
                .putExtra("md5", "00000000000000000000000000000000").putExtra("patchName", "bad.apatch");
        // startCommand runs onStartCommand. The download runs on a DownloadPatchThread, which is
        // found by class name and joined for up to 10 s.
        Robolectric.buildService(HotFixPatchDownloadService.class, in).create().startCommand(0, 1);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getClass().getName().endsWith("HotFixPatchDownloadService$DownloadPatchThread")) t.join(10000);
        }
        assertEquals(patch.length, new File(Config.PATCH_DIR, "temp_bad.apatch").length());   // downloaded, then refused
        // A refused patch records no name and leaves no file under hotpatch.
        assertNull(patchPrefs().getString("2.2.3_60", null));
        assertFalse(new File(app.getFilesDir(), "hotpatch/bad.apatch").exists());
    }

    @Test
    public void upgradeCheckFromSettingsSaysLatestOrShowsTheOfferedUpdate() throws Exception {
        // Clears any offered update in the shared ConfigManager before the screens read it.
        com.zalnovex.yhglobal.manager.ConfigManager.getInstance().setUpdate(false);
        Robolectric.buildActivity(com.zalnovex.yhglobal.ui.FrameworkActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());   // the main screen asks nothing
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.layout_set_update).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // With no update offered, the check only shows a toast.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // the start-up config offers one: "check for updates" in Settings shows its dialog
        com.zalnovex.yhglobal.manager.ConfigManager.getInstance().setUpdate(true);
        com.zalnovex.yhglobal.manager.ConfigManager.getInstance().getConfigManagerMap().put("UPDATE_URL", server.host() + "files/app-61.apk");
        com.zalnovex.yhglobal.manager.ConfigManager.getInstance().getConfigManagerMap().put("UPDATE_CONTENT", "修复若干问题");
        // A new SettingsActivity is built after the config change, and its click must show the
        // update dialog with the configured text.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.layout_set_update).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d != null && d.isShowing());
        assertEquals("修复若干问题", shadowOf(d).getMessage().toString());
    }

    /** A later start (the guide pages seen before, permissions granted at install): LoadingActivity asks the start-up config. */
    private LoadingActivity start() throws Exception {
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        com.zalnovex.yhglobal.utils.PreferencesUtils.putBoolean(app, LoadingActivity.KEY_ISFIRSTLAUNCHER, true);
        return Robolectric.buildActivity(LoadingActivity.class).setup().get();
    }

    /** Runs the next service the app started, if it has the action (Robolectric does not run started services). */
    private Intent runService(String action) {
        // Skips started services with other actions. If none matches it returns null and runs
        // nothing.
        Intent i = shadowOf(app).getNextStartedService();
        while (i != null && !action.equals(i.getAction())) i = shadowOf(app).getNextStartedService();
        if (i != null) Robolectric.buildIntentService(LoadingBackgroundIntentService.class, i).handleIntent();
        return i;
    }

    @Test
    public void newerAreaVersionInTheConfigUpdatesTheAreaDatabase() throws Exception {
        // a fresh process has no area database open (statics survive from test to test in one sandbox)
        org.robolectric.util.ReflectionHelpers.setStaticField(com.zalnovex.yhglobal.manager.db.VSDatabase.class, "addressDB", null);
        // the first start copied the area database; the shipped one is a 16 KB stand-in and the start only updates a
        // complete (4 MB) copy, so it is grown to that size
        app.deleteDatabase("bbg_mall_area_db2_01.db3");
        Robolectric.buildIntentService(LoadingBackgroundIntentService.class, new Intent("com.zalnovex.yhglobal.intent.COPYASSETS")).handleIntent();
        File db = app.getDatabasePath("bbg_mall_area_db2_01.db3");
        try (android.database.sqlite.SQLiteDatabase d = android.database.sqlite.SQLiteDatabase.openDatabase(db.getPath(), null, 0)) {
            // zeroblob adds a blob of 4,400,000 zero bytes, which makes the file larger than 4 MB.
            d.execSQL("create table filler(b)");
            d.execSQL("insert into filler values(zeroblob(4400000))");
        }
        // The copied database starts at version 1.
        assertEquals(1, com.zalnovex.yhglobal.manager.db.DBAddressmanager.getVersion(app));
        LoadingActivity loading = start();
        // config addressVersion 2 > 1: the incremental update is fetched and handed to the DOWNDB service
        assertTrue(Community.until(() -> shadowOf(app).getAllStartedServices().stream().anyMatch(i -> "com.zalnovex.yhglobal.intent.DOWNDB".equals(i.getAction()))));
        // Runs the DOWNDB intent the start queued. Afterwards the database reports version 2.
        runService("com.zalnovex.yhglobal.intent.DOWNDB");
        assertEquals(2, com.zalnovex.yhglobal.manager.db.DBAddressmanager.getVersion(app));
        com.zalnovex.yhglobal.ui.widget.wheel.CityPickerView picker = new com.zalnovex.yhglobal.ui.widget.wheel.CityPickerView(loading, new android.os.Handler());
        picker.initEditAresInfo("广东省", "深圳市", "龙岗区", null);
        // getAreaInfo joins the names with underscores and appends the district code after a
        // colon.
        assertEquals("广东省_深圳市_龙岗区_:440307", picker.getAreaInfo());
    }

    @Test
    public void updateOfferedByTheConfigShowsItsDialogOnTheMainScreen() throws Exception {
        // The stub's config offers an update with this URL and text.
        store.updateUrl = server.host() + "files/app-61.apk";
        store.updateContent = "修复若干问题";
        start();
        Intent main = null;
        // The start may launch several screens before the main one, so up to 20 are read until
        // FrameworkActivity appears.
        for (int i = 0; i < 20 && main == null; i++) {
            Community.until(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent n = next();
            if (n.getComponent() != null && n.getComponent().getClassName().endsWith("FrameworkActivity")) main = n;
        }
        assertTrue(main != null);
        Robolectric.buildActivity(com.zalnovex.yhglobal.ui.FrameworkActivity.class, main).setup();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d != null && d.isShowing());
        assertEquals("修复若干问题", shadowOf(d).getMessage().toString());
        assertTrue(d.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());   // 60 > min 0: the user may skip it
        // Drains every started activity, so the next read is the one the dialog's button starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent view = next();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The positive button opens the update URL with ACTION_VIEW.
        assertEquals(store.updateUrl, view.getDataString());
        // at or below the minimum version the update is forced: no way to skip it
        store.updateMinVersion = 60;
        start();
        // Waits until the new config, with minimum version 60, reaches ConfigManager before the
        // main screen is built again.
        assertTrue(Community.until(() -> "60".equals(com.zalnovex.yhglobal.manager.ConfigManager.getInstance().getConfigManagerMap().get("UPDATE_MIN_VERSION"))));
        Robolectric.buildActivity(com.zalnovex.yhglobal.ui.FrameworkActivity.class, main).setup();
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        // The forced dialog is a new one. It cannot be cancelled and has no skip button.
        assertTrue(forced != d && forced.isShowing());
        assertFalse(shadowOf(forced).isCancelable());
        assertFalse(forced.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
    }

    /**
     * Builds the opened-notification broadcast with the JSON payload in EXTRA_EXTRA and the shown
     * text in EXTRA_ALERT. The package is set, so only this app's receivers get it.
     */
    private static Intent notification(String extra, String alert) {
        return new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_EXTRA, extra).putExtra(JPushInterface.EXTRA_ALERT, alert);
    }

    /** The shown dialog that asks with the text (the push dialog's content). */
    private static android.app.Dialog asking(String text) {
        // Searches every shown dialog, not just the latest, for one whose dialog_content TextView
        // equals the text. Fails if no such dialog is showing.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.view.View content = d.findViewById(R.id.dialog_content);
            if (d.isShowing() && content instanceof android.widget.TextView && text.equals(((android.widget.TextView) content).getText().toString())) return d;
        }
        throw new AssertionError("no dialog shows " + text);
    }

    @Test
    public void openedNotificationAsksThenLeadsToItsScreen() throws Exception {
        // app in the foreground: the receiver's dialog, "查看详情" opens the product
        app.sendBroadcast(notification("{\"type\":\"0\",\"data\":\"1005\",\"title\":\"商品\"}", "新品到货"));
        assertTrue(Community.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null));
        android.app.Dialog asked = asking("新品到货");
        // Drains the queue, so the next intent read is the one the OK button starts.
        next();
        asked.findViewById(R.id.dialog_ok_btn).performClick();
        assertEquals("1005", next().getStringExtra("key_product_id"));
        // app in the background (another app's task on top): the main screen opens with the push and asks there
        android.app.ActivityManager.RunningTaskInfo other = new android.app.ActivityManager.RunningTaskInfo();
        // Putting another app's task on top of the activity manager's list makes the app count as
        // being in the background.
        other.topActivity = new android.content.ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");
        shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(other));
        app.sendBroadcast(notification("{\"type\":\"GROUP_ACTIVITY_INVITE\",\"title\":\"拼团\",\"gid\":\"g9\",\"pid\":\"1007\",\"aid\":\"8001\"}", "快来参团"));
        assertTrue(Community.until(() -> shadowOf(app).peekNextStartedActivity() != null));
        Intent main = next();
        assertEquals(com.zalnovex.yhglobal.ui.FrameworkActivity.class.getName(), main.getComponent().getClassName());
        // The main screen is started with isPush set to true, and it shows the dialog there.
        assertTrue(main.getBooleanExtra("isPush", false));
        Robolectric.buildActivity(com.zalnovex.yhglobal.ui.FrameworkActivity.class, main).setup();
        asked = asking("快来参团");
        while (shadowOf(app).getNextStartedActivity() != null) { }
        asked.findViewById(R.id.dialog_ok_btn).performClick();
        Intent group = next();
        assertEquals(com.zalnovex.yhglobal.ui.activity.group.GroupPurchaseDetailActivity.class.getName(), group.getComponent().getClassName());
        // The payload's gid is passed on as fightGroupsId.
        assertEquals("g9", group.getStringExtra("fightGroupsId"));
    }
}
