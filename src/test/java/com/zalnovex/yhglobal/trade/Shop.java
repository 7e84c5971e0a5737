/*
 * Starts the stub server, points the app's static host at it and clears any stored login. It then
 * provides what the trade tests need: logging in through the real login screen, placing and
 * shipping orders, opening activities, finding shown views by id name and text, and running the
 * main looper until a condition holds. pump interleaves idling the main looper with short real
 * sleeps, and waitFor and waitForStart poll on top of it. One Shop serves one test and must be
 * stopped, so that the server closes and the login is cleared.
 */
package com.zalnovex.yhglobal.trade;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.net.URLs;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ShopServer;
import stubserver.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trade tests' small host: the stub server, the member logged in through the login screen, looper pumping. */
class Shop {
    final ShopServer server;
    final Application app = RuntimeEnvironment.getApplication();

    Shop() throws Exception {
        server = ShopServer.start(0);
        // URLs.HOST is static, so each new Shop repoints the app at its own server.
        URLs.HOST = server.host();
        Class.forName("com.zalnovex.yhglobal.net.NetCenter");   // loads the signing library, as the app's start does
        // Clears a login that a previous test may have left in the user manager.
        UserInfoManager.getInstance().clearUserData();
    }

    Store store() { return server.store(); }

    /**
     * The same mobile number that login types; the member is looked up on each call, so changes
     * the server makes are seen.
     */
    Store.User member() { return store().userByMobile("13800000000"); }

    /** Logs the seeded member in through the app's login screen. */
    void login() throws Exception {
        Activity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // as on a device, the running task list holds the app's own task (LoginActivity reads its top activity)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = a.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        ((EditText) view(a, "et_username")).setText("13800000000");
        ((EditText) view(a, "et_password")).setText("123456");
        view(a, "btn_login").performClick();
        waitFor(() -> UserInfoManager.getInstance().isLogin());
    }

    /** Places an order of the product through the settle screen, as the cart's "settle" does; returns the cashier's intent. */
    Intent placeOrder(long productId) throws Exception {
        // One selected unit is the cart from which the settle screen, with the "normal" buy type,
        // builds its order.
        member().cart.put(productId, 1);
        member().cartSelected.put(productId, true);
        Activity s = open(com.zalnovex.yhglobal.ui.activity.SettleActivity.class,
                new Intent().putExtra(com.zalnovex.yhglobal.ui.activity.SettleActivity.BUY_TYPE, "normal"));
        // The address name showing is taken as the settle data having loaded, before commit is
        // pressed.
        waitFor(() -> texts(s).toString().contains("张三"));
        shown(s, "settle_bottom_commit").performClick();
        return waitForStart(com.zalnovex.yhglobal.ui.activity.settlement.MyPayActivity.class);
    }

    /** An order of the product placed as placeOrder does, then paid by Alipay and shipped (the test's calls that stand in for the payer and the shop). */
    Store.Order shippedOrder(long productId) throws Exception {
        placeOrder(productId);
        Store.Order order = lastOrder();
        stubserver.TradeApi.markPaid(store(), order.orderId, "支付宝");
        stubserver.TradeApi.ship(store(), order.orderId);
        return order;
    }

    /**
     * Returns the final entry in the orders map's iteration order, or null when there are no
     * orders.
     */
    Store.Order lastOrder() {
        Store.Order last = null;
        for (Store.Order o : store().orders.values()) last = o;
        return last;
    }

    <T extends Activity> T open(Class<T> cls, Intent intent) {
        if (intent == null) intent = new Intent();
        intent.setClass(app, cls);
        // setup() takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    View view(Activity a, String idName) {
        // Finds the view whether or not it is shown, unlike shown.
        return a.findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
    }

    /** The first shown view with the given id name (lists included), or null. */
    View shown(Activity a, String idName) {
        return find(a.getWindow().getDecorView(), app.getResources().getIdentifier(idName, "id", app.getPackageName()));
    }

    /** The first shown view with the given id name whose own subtree shows the text (a list row's button), or null. */
    View shownWith(Activity a, String idName, String text) {
        List<View> hits = new ArrayList<>();
        all(a.getWindow().getDecorView(), app.getResources().getIdentifier(idName, "id", app.getPackageName()), hits);
        for (View v : hits) {
            // Climbs from the match through its parents, joining the shown texts of each
            // ancestor's subtree. The climb stops at the row, the child of an AdapterView, so a
            // button never matches on another row's text. Example: with two rows each holding
            // btn_order_ok, the first button's climb fails within its own row, and the second
            // button is tried.
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                List<String> t = new ArrayList<>();
                collect(p, t);
                if (t.toString().contains(text)) return v;
                if (p.getParent() instanceof android.widget.AdapterView) break;
            }
        }
        return null;
    }

    /** A list row as the list's adapter binds it (for lists that are not laid out here), then its view with the given id name. */
    View boundRow(android.widget.AbsListView list, String text, String idName) {
        android.widget.ListAdapter ad = list.getAdapter();
        for (int i = 0; ad != null && i < ad.getCount(); i++) {
            View row = ad.getView(i, null, list);
            if (row == null) continue;
            // Measures with zero, that is unspecified, specs, because these rows are never laid
            // out.
            row.measure(0, 0);
            List<String> t = new ArrayList<>();
            // Hidden views are read too: a detached row is not shown, so collect would skip all of
            // it.
            collectAll(row, t);
            if (t.toString().contains(text)) return row.findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
        }
        return null;
    }

    private static void collectAll(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectAll(((ViewGroup) v).getChildAt(i), out);
    }

    private static void all(View v, int id, List<View> out) {
        if (!v.isShown()) return;
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** Clicks the view with the given id name in the dialog shown last (the app's confirm dialogs and pickers). */
    void clickInDialog(String idName) throws Exception {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // A one-slot array lets the lambda hand back the dialog it found.
        android.app.Dialog[] d = new android.app.Dialog[1];
        waitFor(() -> (d[0] = org.robolectric.shadows.ShadowDialog.getLatestDialog()) != null && d[0].isShowing() && d[0].findViewById(id) != null);
        d[0].findViewById(id).performClick();
        // Lets the click's effects run on the looper before returning.
        pump(300);
    }

    private static View find(View v, int id) {
        if (!v.isShown()) return null;
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    void pump(long ms) throws Exception {
        // Each 70 ms step idles the looper, sleeps 20 ms of real time so other threads such as the
        // server's can run, then moves the looper clock 50 ms. pump(1000) runs 15 steps, about 750
        // ms of looper time.
        for (long t = 0; t < ms; t += 70) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Runs the app until the condition holds (at most 20 s) and fails otherwise. */
    void waitFor(BooleanSupplier done) throws Exception {
        // The condition is checked before any pumping, so a condition already met costs no time.
        boolean ok = done.getAsBoolean();
        for (long end = System.currentTimeMillis() + 20000; !ok && System.currentTimeMillis() < end; ) {
            pump(70);
            ok = done.getAsBoolean();
        }
        // The failure message carries the last toast, to show what the app last reported.
        assertTrue("condition not reached; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), ok);
    }

    /** The activity the app started last (null if none), of the given class or any. */
    Intent started() {
        // Takes the recorded start off Robolectric's queue, so each start is returned once.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The next started activity of the given class (others started before it are passed over), or null. */
    Intent startedNow(Class<?> cls) {
        // Starts of other classes met first are taken off the queue and are lost to later lookups.
        for (Intent i; (i = started()) != null; ) if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) return i;
        return null;
    }

    Intent waitForStart(Class<?> cls) throws Exception {
        Intent[] got = new Intent[1];
        // Polls until a start of the class is recorded, and fails after 20 s.
        waitFor(() -> (got[0] = startedNow(cls)) != null);
        return got[0];
    }

    static List<String> texts(Activity a) {
        List<String> out = new ArrayList<>();
        // Only shown, non-empty TextViews are read, in depth-first order; callers use contains on
        // the list for an exact element and on its toString for a substring.
        collect(a.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    void stop() {
        // The login is cleared before the server stops, so the next test starts logged out.
        UserInfoManager.getInstance().clearUserData();
        server.stop();
    }
}
