/*
 * Shared host for the promo tests. The constructor clears the app's singleton user and red-packet
 * state, starts a new stub server and points the app's host at it, so each test instance talks to
 * its own server. Tests then log in through the real login screen, open activities through
 * Robolectric, and poll with until or run. Both interleave idling the main looper, a short real
 * sleep so server threads can answer, and advancing the looper clock. started empties the shadow
 * application's queue of started intents before an action, and startedOf drains it afterwards.
 */
package com.zalnovex.yhglobal.promo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.view.ViewGroup;

import com.zalnovex.yhglobal.manager.RedPacketManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.net.URLs;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ShopServer;
import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** The promo tests' own small host: a fresh stub server, the app's login screen, looper pumping, view lookup. */
class Promo {
    final ShopServer server;
    /**
     * The Robolectric application for the current test, used for resources, system services and
     * the started-intent queue.
     */
    final Application app = RuntimeEnvironment.getApplication();

    Promo() throws Exception {
        // These singletons live across tests in the same process, so stale login and packet data
        // must be cleared first.
        UserInfoManager.getInstance().clearUserData();
        RedPacketManager.getInstence().clear();
        NetCenter.getInstance();   // loads the signing library, as the app's first request does
        server = ShopServer.start(0);
        // URLs.HOST is static, so it is set here, before any activity is opened and makes a
        // request.
        URLs.HOST = server.host();
    }

    Store store() { return server.store(); }

    /**
     * Looked up by the seeded mobile on every call rather than cached.
     */
    Store.User member() { return store().userByMobile("13800000000"); }

    void stop() { server.stop(); }

    /** Runs the main looper (and its clock) until the condition holds, at most 15 s of real time. */
    boolean until(BooleanSupplier done) throws Exception {
        // Each round does four things: idle pending main-looper work, check the condition, sleep
        // 20 ms of real time so the server can answer, then advance the looper clock 50 ms so
        // delayed posts fire. The 15-s limit is real time, so a failing wait costs about 15 s.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // One last check after the deadline counts a condition that became true during the final
        // round.
        return done.getAsBoolean();
    }

    /**
     * The same pumping as until with no condition, for a fixed span of real time. Each round
     * advances the looper clock 50 ms, so the looper time passed depends on how many rounds fit.
     */
    void run(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Logs the seeded member in through the app's own login screen. */
    LoginActivity login() throws Exception {
        LoginActivity a = open(LoginActivity.class, new Intent());
        // a device always lists the running task (Robolectric's list is empty until set)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Marks the login screen as the top activity of the single running task.
        task.topActivity = a.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ((EditText) view(a, "et_username")).setText("13800000000");
        ((EditText) view(a, "et_password")).setText("123456");
        click(a, "btn_login");
        // The failure message carries the login screen's texts, which show any error it displays.
        if (!until(() -> UserInfoManager.getInstance().isLogin())) throw new AssertionError("login failed: " + texts(a));
        until(() -> member().firstPacketGiven);   // the login screen's new-user packet request has reached the server
        // A short extra pump lets the client handle the answer to that packet request too.
        run(300);
        return a;
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass is applied to the caller's intent, so an intent captured by startedOf keeps its
        // extras. setup takes the activity through create, start, resume and visible.
        intent.setClass(app, cls);
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        return c.get();
    }

    <T extends Activity> T open(Class<T> cls) { return open(cls, new Intent()); }

    View view(Activity a, String idName) { return view(a.getWindow().getDecorView(), idName); }

    View view(View root, String idName) {
        // The id is resolved by resource name in the app's package. Callers get null when no view
        // in the tree carries it, which several tests rely on.
        return root.findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
    }

    void click(Activity a, String idName) {
        View v = view(a, idName);
        if (v == null) throw new AssertionError("no view " + idName);
        v.performClick();
    }

    /** Forgets the activities started so far. */
    void started() { while (shadowOf(app).getNextStartedActivity() != null) { } }

    /** The next activity of the given class that the app started (waits for it). */
    Intent startedOf(Class<?> cls) throws Exception {
        // A one-element array lets the lambda store what it finds. Each poll drains the whole
        // queue, so the last matching intent wins and any others drained along the way are lost.
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        if (found[0] == null) throw new AssertionError("not started: " + cls.getSimpleName());
        return found[0];
    }

    /** Adds a (non-default) address of the seeded member to the server's store. */
    Store.Address address(String name, String mobile, String addr) {
        Store.Address a = new Store.Address();
        // The id comes from the store's shared counter.
        a.addrId = store().ids.incrementAndGet(); a.memberId = member().memberId; a.name = name; a.realName = name;
        a.mobile = mobile; a.addr = addr; a.areaInfo = "广东省_深圳市_福田区:440304";
        store().addresses.put(a.addrId, a);
        return a;
    }

    static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Only VISIBLE views count, and a hidden group hides its whole subtree. Empty texts are
        // skipped, so callers see only text actually shown.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
