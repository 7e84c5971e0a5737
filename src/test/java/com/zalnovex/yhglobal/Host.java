/*
 * Acts as the device and the user around the app under Robolectric. open builds each activity
 * through its lifecycle and keeps it as the current one. run advances the looper and draws frames,
 * and on each pass it grants permission prompts, runs started services and hands started
 * activities to open. Taps, swipes, shots and text reads always act on the current activity, so
 * launch must come first. Every opened activity is kept in screens, and shots are numbered in the
 * order they are taken.
 */
package com.zalnovex.yhglobal;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.ShopServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as a device would do it under Robolectric: starts the stub server if none
 * listens at the app's address setting (the string server_host_release), launches the manifest's launcher activity, answers the
 * permission prompt as a user who allows it, runs the main looper while requests complete,
 * runs each service the app starts and follows each activity it starts, and saves a screenshot and the texts of each screen.
 */
public class Host {
    /**
     * Every activity opened, in order, including those later finished. Tests count in it.
     */
    public final List<Activity> screens = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private final File shots = new File("target/screens");
    /**
     * The activity treated as foreground. It stays null until launch or open.
     */
    private ActivityController<? extends Activity> current;
    /**
     * The permission request already granted. getLastRequestedPermission keeps returning the same
     * request, so without this each request would be answered on every pass.
     */
    private ShadowActivity.PermissionsRequest answered;
    /**
     * The reused draw target of frame(). It is made again only when the window's size changes.
     */
    private Bitmap frame;
    /**
     * The running count that prefixes screenshot names; for example, the third shot, taken on
     * LoadingActivity, is saved as 03-LoadingActivity.png.
     */
    private int shotsTaken;

    /** Starts the stub server at the host and port of the app's string resource api_host, unless one listens. */
    public void ensureServer() throws Exception {
        // The string is looked up by name at run time and must parse as a URI with both a host and
        // a port.
        URI uri = URI.create(app.getString(app.getResources().getIdentifier("server_host_release", "string", app.getPackageName())));
        try (Socket s = new Socket()) {
            // A connection within 500 ms means something already listens there, and it is left
            // alone. Any failure, refused or timed out, starts the stub server on that port.
            s.connect(new InetSocketAddress(uri.getHost(), uri.getPort()), 500);
        } catch (Exception none) {
            ShopServer.start(uri.getPort());
        }
    }

    /** Installs the app as a device does (an app that targets an SDK before 23 gets its permissions then) and launches the manifest's launcher activity. */
    public Activity launch() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // From SDK 23 on, permissions are asked at run time and run() answers them. Below 23, all
        // requested permissions are granted here at once.
        if (info.applicationInfo.targetSdkVersion < 23) shadowOf(app).grantPermissions(info.requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws Exception {
        // The previous activity is paused and stopped, as it would be under a new one. It is
        // destroyed only if it has finished itself, so an unfinished one stays alive behind the
        // new screen.
        if (current != null) {
            Activity old = current.get();
            current.pause().stop();
            if (old.isFinishing()) current.destroy();
        }
        // The intent must name an explicit component, because getComponent() is read without a
        // check.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the new activity is laid
        // out and takes input when this returns.
        current = Robolectric.buildActivity(cls, intent).setup();
        screens.add(current.get());
        return current.get();
    }

    public Activity activity() {
        return current.get();
    }

    /** Lets the app run for the given time of its own clock, answering permission prompts and following started activities. */
    public void run(long millis) throws Exception {
        // The deadline is on the Robolectric clock, which moves only through idleFor, so each pass
        // advances app time by 50 ms whatever the wall time. run(3000) therefore takes about 60
        // passes.
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end) {
            // idle runs what is due now. The 20 ms real sleep gives background threads, such as
            // network callbacks, time to post their results before the clock moves on.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // View animations and scrolls step on draws, so a frame is drawn on every pass.
            frame();
            ShadowActivity shadow = shadowOf(activity());
            ShadowActivity.PermissionsRequest ask = shadow.getLastRequestedPermission();
            // A new request is granted in the app's permission state and also reported to the
            // activity's callback with every result set to granted, as a user allowing the prompt
            // would.
            if (ask != null && ask != answered) {
                answered = ask;
                shadowOf(app).grantPermissions(ask.requestedPermissions);
                int[] granted = new int[ask.requestedPermissions.length];
                java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                activity().onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, granted);
            }
            // Every started service is drained before any activity is followed, so the work these
            // services post is handled in the same pass.
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) startService(service);
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent without a component is taken from the queue and ignored. Before the
            // switch, the leaving screen is shot.
            if (next != null && next.getComponent() != null) {
                shoot();
                open(next);
            }
        }
    }

    /** Runs a service the app started as the system does: found by its intent, an IntentService's work handled. */
    @SuppressWarnings("unchecked")
    private void startService(Intent intent) throws Exception {
        ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
        if (info == null) return;
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        if (IntentService.class.isAssignableFrom(cls)) {
            Robolectric.buildIntentService((Class<? extends IntentService>) cls, intent).create().handleIntent();
        } else {
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        }
    }

    /** Draws a frame of the screen, as a display does (scrolls and view animations advance on draws). */
    private void frame() {
        View root = activity().getWindow().getDecorView();
        // A window that isn't laid out yet has no size and is skipped, because a zero-sized bitmap
        // can't be created.
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        if (frame == null || frame.getWidth() != root.getWidth() || frame.getHeight() != root.getHeight()) {
            frame = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        }
        draw(root, frame);
    }

    /**
     * Draws the window at the host's clock, as a display's frame does: Android stamps each frame
     * with its time (AttachInfo.mDrawingTime) before the views draw, and animations, a list's entry
     * animation among them, advance by that stamp.
     */
    private static void draw(View root, Bitmap into) {
        try {
            // mAttachInfo is null for a view not attached to a window, and then the drawing-time
            // stamp is left as it is.
            java.lang.reflect.Field attach = View.class.getDeclaredField("mAttachInfo");
            attach.setAccessible(true);
            Object info = attach.get(root);
            if (info != null) {
                java.lang.reflect.Field time = info.getClass().getDeclaredField("mDrawingTime");
                time.setAccessible(true);
                time.setLong(info, SystemClock.uptimeMillis());
            }
        } catch (ReflectiveOperationException e) {
            // If the platform's fields differ, the test stops here with an exception instead of
            // drawing with a stale time.
            throw new IllegalStateException(e);
        }
        root.draw(new Canvas(into));
    }

    /** A user's swipe from right to left across the middle of the screen. */
    public void swipeLeft() {
        View root = activity().getWindow().getDecorView();
        // The swipe runs from 90 % to 10 % of the width at half height, in eight moves of 10 %,
        // each 10 ms apart. On a screen 1080 wide it goes from x 972 to x 108 within 90 ms.
        int w = root.getWidth(), y = root.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
    }

    /** A user's tap on the view with the given id name, if it shows. */
    public boolean tap(String idName) {
        // A view that isn't found, or that is hidden itself or through an ancestor, gives false
        // without a click.
        View v = activity().findViewById(app.getResources().getIdentifier(idName, "id", app.getPackageName()));
        if (v == null || !v.isShown()) return false;
        v.performClick();
        return true;
    }

    /** Saves the current screen as a PNG and prints the texts it shows. */
    public void shoot() throws Exception {
        Activity a = activity();
        View root = a.getWindow().getDecorView();
        shots.mkdirs();
        // The counter advances even when the window has no size and no PNG is written, so the file
        // numbers can skip.
        String name = String.format("%02d-%s", ++shotsTaken, a.getClass().getSimpleName());
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            draw(root, bitmap);
            try (FileOutputStream out = new FileOutputStream(new File(shots, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("== screen " + name + ": " + texts());
    }

    /** The texts that the current screen shows. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(activity().getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Whether a user sees the whole view at the screen's size: shown, with a size, and inside the
     * window once the ScrollView it sits in (if any) has scrolled to it.
     */
    public static boolean onScreen(View v) {
        if (v == null || !v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) return false;
        // Asks any scrolling parent to bring the whole view in at once (immediate is true) before
        // the visible part is measured.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        Rect r = new Rect();
        // The visible rectangle must match the view's full size, so a view that is partly clipped
        // fails.
        return v.getGlobalVisibleRect(r) && r.width() == v.getWidth() && r.height() == v.getHeight();
    }

    /** The first shown TextView under root whose text contains the given text, or null. */
    public static TextView withText(View root, String text) {
        if (!root.isShown()) return null;
        // The search is depth first in child order, and a hidden subtree is skipped whole.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void collect(View v, List<String> out) {
        // The walk is the same as in withText, but it gathers every non-empty text in view-tree
        // order instead of stopping at the first.
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
