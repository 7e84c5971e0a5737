/*
 * Holds the static helpers that the account tests call. start runs a fresh stub server on a free
 * port and points URLs.HOST at it. login drives LoginActivity with the seeded member. until and
 * pump advance the main looper while replies arrive from other threads. The server field is shared
 * by the helpers and the tests, and every start must be followed by stop. MediaScanner is a
 * minimal content provider registered under the media authority.
 */
package com.zalnovex.yhglobal.account;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.net.URLs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account tests: the stub server, pumping the looper, logging in through LoginActivity. */
class Acc {
    /**
     * Set by start and read by stop and by the tests' store checks. It is null before the first
     * start.
     */
    static ShopServer server;

    static void start() throws Exception {
        // Port 0 lets the system choose a free port, so each test gets its own server.
        server = ShopServer.start(0);
        URLs.HOST = server.host();
        // Clears any login left from an earlier test, so login() always begins logged out.
        UserInfoManager.getInstance().clearUserData();
        // a device always lists the caller's own task (LoginActivity reads it after a login)
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = new android.content.ComponentName(app(), "com.zalnovex.yhglobal.ui.FrameworkActivity");
        shadowOf((android.app.ActivityManager) app().getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
        com.zalnovex.yhglobal.net.NetCenter.getInstance();   // loads the signing library, as the app's first request does
    }

    static void stop() {
        server.stop();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (Volley answers on its own threads), at most 15 s. */
    static boolean until(BooleanSupplier done) throws Exception {
        // The bound is wall time, not the looper clock, because replies come from real threads.
        // Each pass runs what is due, checks the condition, sleeps 20 ms, then moves the clock 30
        // ms so that timers fire.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
        }
        // One last check after the deadline, so a reply that lands during the final sleep still
        // counts.
        return done.getAsBoolean();
    }

    static void pump(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        // The condition turns true only after the deadline, so until simply runs to it. A pump
        // longer than 15 s is still capped by until.
        until(() -> System.currentTimeMillis() > end);
    }

    static boolean toastIs(String text) throws Exception {
        // Only the latest toast is compared, so a matching toast that was later replaced by
        // another doesn't count.
        return until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // A null intent becomes a plain explicit intent for the class.
        if (intent == null) intent = new Intent(app(), cls);
        // setup drives the activity to resumed and visible. The controller is dropped, so this
        // helper never ends the activity.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> cls) {
        return open(cls, null);
    }

    static View view(Activity a, int id) {
        return a.findViewById(id);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static Intent nextStarted() {
        // Takes the oldest started intent not yet read. Tests call it once to throw away a
        // leftover start before they expect the next one.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Logs the seeded member in through the app's login screen. */
    static void login() throws Exception {
        Activity a = open(com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity.class);
        type(a, com.zalnovex.yhglobal.R.id.et_username, "13800000000");
        type(a, com.zalnovex.yhglobal.R.id.et_password, "123456");
        a.findViewById(com.zalnovex.yhglobal.R.id.btn_login).performClick();
        // Waits for the login flag, not for the screen. On timeout, the latest toast goes into the
        // failure message.
        if (!until(() -> UserInfoManager.getInstance().isLogin())) throw new AssertionError("login failed: " + ShadowToast.getTextOfLatestToast());
        // A further 300 ms lets anything posted after the flag is set run before the test goes on.
        pump(300);
    }

    /** The device's media scanner as far as a camera intent needs it: it answers a scan, keeping the file's own Uri. */
    public static class MediaScanner extends android.content.ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle out = new android.os.Bundle();
            // The scanned path arrives as arg and is returned unchanged as a file Uri under
            // EXTRA_STREAM. The other operations answer null or 0.
            out.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new java.io.File(arg)));
            return out;
        }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri u) { return null; }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    static void mediaScanner() {
        // Registers the provider under MediaStore.AUTHORITY, so calls made to that authority reach
        // MediaScanner.
        Robolectric.buildContentProvider(MediaScanner.class).create(android.provider.MediaStore.AUTHORITY);
    }
}
