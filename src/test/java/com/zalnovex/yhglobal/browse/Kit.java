/*
 * Base class of the browse tests. A JUnit before-method starts a stub shop server and points the
 * app's URLs.HOST at it, and an after-method pumps pending answers and stops it. The static
 * helpers open activities through Robolectric and run the paused main looper in real time, so
 * answers from background threads get delivered. Other helpers read the view tree: texts gathers
 * shown texts including every adapter row, onScreen tells whether a view is wholly visible, and
 * tap and touch send touch events. started and login build on until, which every wait goes
 * through.
 */
package com.zalnovex.yhglobal.browse;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalnovex.yhglobal.net.URLs;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the browse tests: the stub server for each test; opens screens, pumps the main looper while Volley answers on its threads, reads what shows. */
public abstract class Kit {
    ShopServer server;

    @Before
    public void start() throws Exception {
        com.zalnovex.yhglobal.manager.UserInfoManager.getInstance().clearUserData();   // a new process: no member logged in yet
        server = ShopServer.start(0);
        URLs.HOST = server.host();
        com.zalnovex.yhglobal.net.NetCenter.getInstance();   // loads the signing library, as the app's first request does
    }

    @After
    public void stop() throws Exception {
        pump(1500);   // answers still under way arrive while the server is up
        server.stop();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        if (intent == null) intent = new Intent();
        intent.setClass(RuntimeEnvironment.getApplication(), cls);
        // setup runs create, start, post-create, resume and visible, so the activity is laid out
        // when it returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Pumps the main looper until the condition holds (or 20 s pass); returns whether it held. */
    static boolean until(BooleanSupplier done) throws InterruptedException {
        // The deadline is real time, not looper time, because the answers come from other threads.
        // The loop sleeps 20 ms between runs of the looper.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Runs all due main-looper tasks and then checks. After the sleep the looper's clock
            // moves 50 ms, so delayed posts come due too.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return true;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // One last check after the deadline, so a condition met during the final round still
        // counts.
        return done.getAsBoolean();
    }

    /**
     * Same rounds as until but with no condition. The looper clock moves faster than real time: a
     * 1500 ms pump of rounds lasting about 20 ms advances it by about 75 × 50 = 3750 ms.
     */
    static void pump(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Pumps until a shown text of the activity contains the given part. */
    static boolean shows(Activity a, String part) throws InterruptedException {
        return until(() -> texts(a).toString().contains(part));
    }

    /** The texts the activity shows, with every row of its lists (as their adapters bind them, shown or scrolled off). */
    static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Views that are not visible are skipped with everything below them, even children marked
        // visible.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        // Every adapter position is bound anew with no recycled view, so rows scrolled off are
        // read too. The laid-out children are read again below, so a text can appear twice.
        if (v instanceof android.widget.AbsListView && ((android.widget.AbsListView) v).getAdapter() != null) {
            android.widget.ListAdapter ad = ((android.widget.AbsListView) v).getAdapter();
            for (int i = 0; i < ad.getCount(); i++) {
                try {
                    collect(ad.getView(i, null, (ViewGroup) v), out);
                } catch (RuntimeException headerOrOther) {
                    // a row the adapter can't bind outside its list; the shown children are read below
                }
            }
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The next activity the app started (pumping until there is one), or null. */
    static Intent started() throws InterruptedException {
        Intent[] got = new Intent[1];
        // Pops Robolectric's queue of started intents. The assignment inside the lambda keeps the
        // intent the condition saw.
        until(() -> (got[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return got[0];
    }

    /** Logs the seeded member in through the app's own login screen (opened with the given intent, if any). */
    static void login() throws InterruptedException {
        login(null);
    }

    static void login(Intent intent) throws InterruptedException {
        // A null intent opens the login screen as a plain start through open.
        Activity login = open(com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity.class, intent);
        // the device lists the app's own running task (Robolectric lists none by default)
        android.app.ActivityManager.RunningTaskInfo task = new android.app.ActivityManager.RunningTaskInfo();
        task.topActivity = login.getComponentName();
        shadowOf((android.app.ActivityManager) login.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setTasks(java.util.Collections.singletonList(task));
        ((TextView) byId(login, "et_username")).setText("13800000000");
        ((TextView) byId(login, "et_password")).setText("123456");
        byId(login, "btn_login").performClick();
        // The login counts only when UserInfoManager reports a member logged in. Otherwise the
        // test stops with an error after 20 s.
        if (!until(() -> com.zalnovex.yhglobal.manager.UserInfoManager.getInstance().isLogin())) throw new AssertionError("login failed");
    }

    /** Whether the view shows whole on the phone's screen: laid out with a size, not clipped by its parents or the window. */
    public static boolean onScreen(View v) {
        android.graphics.Rect r = new android.graphics.Rect();
        // The global visible rect equals the view's size only when no parent or window edge clips
        // it. A row of 200 pixels scrolled to show 120 fails.
        return v != null && v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(r)
                && r.width() == v.getWidth() && r.height() == v.getHeight();
    }

    /** A finger's tap on the middle of the view, through its window's touch dispatch. */
    public static void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre in window coordinates: a view at (40, 300) sized 200 by 100 is tapped at
        // (140, 350).
        float y = at[1] + v.getHeight() / 2f;
        touch(v.getRootView(), at[0] + v.getWidth() / 2f, y, y);
    }

    /** A finger put down on the window at (x, y0), moved in steps to y1 and lifted. */
    static void touch(View root, float x, float y0, float y1) {
        try {   // the app drops a touch that follows another within 500 ms (Utils.isFastDoubleClick); its static outlives a test while the clock starts anew
            java.lang.reflect.Field last = com.zalnovex.yhglobal.utils.Utils.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // Only a stored time later than the current clock is cleared, so a tap made earlier in
            // this test is still honoured.
            if (last.getLong(null) > android.os.SystemClock.elapsedRealtime()) last.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // Looper time moves 600 ms, more than the 500 ms the app requires between taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));   // a user's pause before the touch
        long t = android.os.SystemClock.uptimeMillis();
        // Events go to the root, so the view tree's own hit testing decides which view gets the
        // touch.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 16 ms apart, each a tenth of the way. When y0 equals y1, as in tap, the
            // finger stays put.
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 16, android.view.MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        // The up comes 200 ms after the down.
        root.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, x, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown TextView whose text is the given one, or null. */
    static TextView withText(View v, String text) {
        // A hidden view is skipped with all below it. The search is depth first and returns the
        // first match in child order.
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = withText(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Draws a frame of the screen, as a display does (scrolls advance on draws). */
    static void draw(Activity a) {
        View root = a.getWindow().getDecorView();
        // Drawing into a bitmap of the decor view's size needs the view laid out, since a zero
        // width or height makes bitmap creation throw.
        root.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(root.getWidth(), root.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
    }

    static View byId(Activity a, String name) {
        // The id is looked up by name in the app's resources; a name with no such id gives 0.
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }
}
