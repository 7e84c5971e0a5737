/*
 * Test helpers that stand in for the app's own login and build a paid order in the stub server's
 * store. They also advance Robolectric's main looper while network replies arrive on other
 * threads, and read the visible texts of a screen. signIn copies the server-side session into
 * UserInfoManager, so later screens send requests as that member. rows and texts flatten the
 * visible view tree into one string for the tests to search, and until polls a condition.
 */
package com.zalnovex.yhglobal.community;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;

import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.usercenter.User;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: a member signed in as the app's login leaves it, a paid order, looper pumping and screen texts. */
final class Community {
    private Community() {
    }

    /** Signs in the seeded member at the server and hands the session to the app as its login does. */
    static Store.User signIn(Store store) {
        // Logs the seeded member in at the stub server; the returned user carries the token and
        // secret the app will sign requests with.
        Store.User u = store.login(store.userByMobile("13800000000"));
        User ui = new User();
        ui.memberId = u.memberId;
        ui.accessToken = u.token;
        ui.secret = u.secret;
        ui.verifyMobile = 1;
        // From here on the app's UserInfoManager reports this member as logged in, so every screen
        // built afterwards uses this session.
        UserInfoManager.getInstance().setUserData(ui);
        return u;
    }

    /** A paid order of the member holding one unit of the product. */
    static Store.Order paidOrder(Store store, Store.User u, long productId) {
        Store.Product p = store.product(productId);
        Store.Order o = new Store.Order();
        // The store's shared counter gives the order an id that no other store object has.
        o.orderId = store.ids.incrementAndGet();
        o.memberId = u.memberId;
        o.created = System.currentTimeMillis();
        o.payStatus = 1;
        o.status = "paid";
        Store.OrderItem it = new Store.OrderItem();
        it.productId = p.productId; it.goodsId = p.goodsId; it.price = p.price; it.num = 1; it.name = p.name; it.image = p.image();
        o.items.add(it);
        // Only orders put in store.orders can be returned by the server; building the object alone
        // is not enough.
        store.orders.put(o.orderId, o);
        return o;
    }

    /** Runs the main looper (Volley answers on its own threads) until the condition holds or 10 s pass. */
    static boolean until(BooleanSupplier done) throws InterruptedException {
        // Each of the 200 rounds advances the looper clock 50 ms and then sleeps 50 ms of real
        // time so that background reply threads can post. That gives about 10 s of each.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        // One last idle runs whatever was posted after the final sleep before the condition is
        // checked again. A false result is returned, not thrown, so the caller decides.
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** Scrolls the list (or pull-to-refresh list) with the id to its first row below the headers and gives the texts shown. */
    static String rows(Activity a, int id) {
        View v = a.findViewById(id);
        // A pull-to-refresh view wraps its list, so the inner view is unwrapped. Any other view
        // must itself be a ListView, or the cast throws.
        ListView list = v instanceof PullToRefreshBase ? (ListView) ((PullToRefreshBase<?>) v).getRefreshableView() : (ListView) v;
        // Selecting the position equal to the header count scrolls to the first data row; with two
        // headers that is position 2.
        list.setSelection(list.getHeaderViewsCount());
        // Idling lets the list lay out and bind the rows it now shows before their texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        return texts(a);
    }

    static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    static String texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree, so hidden rows
        // and GONE panels add nothing.
        if (v.getVisibility() != View.VISIBLE) return;
        // Empty texts are left out, and texts are gathered depth-first in child order, so the
        // result reads like "[a, b]".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }
}
