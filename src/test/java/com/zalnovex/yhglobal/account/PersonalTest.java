/*
 * Robolectric tests of the Me tab inside FrameworkActivity: showing and renaming the member, the
 * menu's screen launches, the avatar flow through picker, camera and crop to upload, and the
 * no-network dialog. setUp logs in, opens the main screen and switches to the personal tab, and
 * each test first waits for the nickname to load. answer plays the part of whatever screen the tab
 * started for a result and feeds its result back to main. Because of that, the picker, camera and
 * crop steps must be answered in the order the tab asks for them. noNetworkDialog and
 * networkReturns read and drive the connectivity state the dialog depends on.
 */
package com.zalnovex.yhglobal.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.MediaStore;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnovex.yhglobal.Host;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.ui.FrameworkActivity;
import com.zalnovex.yhglobal.ui.activity.LoadingActivity;
import com.zalnovex.yhglobal.ui.widget.popwindow.SelectPicPopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;

import static com.zalnovex.yhglobal.account.Acc.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The "Me" tab (member info, statistics, nickname) and its menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalTest {

    /**
     * The main screen opened in setUp; every helper looks its views up from here.
     */
    private FrameworkActivity main;

    @Before public void setUp() throws Exception {
        start();
        login();
        main = open(FrameworkActivity.class);
        // Gives the main screen time to settle before the tab button is clicked.
        pump(500);
        main.findViewById(R.id.rb_personal).performClick();
    }

    @After public void tearDown() { stop(); }

    /**
     * Looked up on each call, so it always finds the field in the current view tree.
     */
    private EditText nick() {
        return (EditText) main.findViewById(R.id.edit_personal_nickname);
    }

    @Test
    public void meShowsMemberAndRenamesOnServer() throws Exception {
        assertTrue(until(() -> "小桃".equals(nick().getText().toString())));
        // The badge colour is the default colour of the shape drawable behind the counts.
        int badge = ((android.graphics.drawable.GradientDrawable) main.getDrawable(R.drawable.personal_count_bg)).getColor().getDefaultColor();
        for (TextView count : new TextView[] {main.findViewById(R.id.layout_personal_pendingpayment).findViewById(R.id.fragment_personal_count), main.findViewById(R.id.tv_cart_count)}) {
            float a = android.graphics.Color.luminance(badge), b = android.graphics.Color.luminance(count.getCurrentTextColor());   // a count reads on its badge
            // Requires a contrast ratio above 3, computed as (lighter + 0.05) / (darker + 0.05);
            // white on black, for example, gives 1.05 / 0.05 = 21.
            assertTrue((Math.max(a, b) + 0.05f) / (Math.min(a, b) + 0.05f) > 3);
        }
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {   // the messages button reads as a word
            if (f instanceof com.zalnovex.yhglobal.ui.fragment.PersonalFragment) {
                assertTrue(((android.widget.ImageView) f.getView().findViewById(R.id.ib_titlebar_left)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
            }
        }
        nick().setText("大桃");
        // The rename is triggered by the Done editor action.
        nick().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(until(() -> "大桃".equals(server.store().userByMobile("13800000000").nickName)));
        // an empty name is not sent and the field shows the last name again
        nick().setText("");
        nick().onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Pumps for 300 ms so that a request, had one been sent, would have reached the store
        // before the check.
        pump(300);
        assertEquals("大桃", server.store().userByMobile("13800000000").nickName);
        assertTrue(until(() -> "大桃".equals(nick().getText().toString())));
    }

    @Test
    public void menuOpensItsScreens() throws Exception {
        assertTrue(until(() -> nick().getText().length() > 0));
        // Discards the intent already pending, so each click below is matched to the screen it
        // starts.
        nextStarted();
        int[] ids = {R.id.layout_personal_myaddress, R.id.layout_personal_idcard};
        String[] screens = {"UserAddressActivity", "IDCardListActivity"};
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            Intent next = nextStarted();
            assertNotNull(next);
            // The class name doubles as the failure message, and endsWith avoids hard-coding the
            // package.
            assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().endsWith(screens[i]));
        }
    }

    /** The next screen the Me tab asked a result from, answered as that screen (the picker, the camera, the crop) would. */
    private Intent answer(int resultCode, Intent data) {
        // Taking the request, rather than peeking at it, consumes it, so the next call to answer
        // sees the following request.
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull(asked);
        shadowOf(main).receiveResult(asked.intent, resultCode, data);
        return asked.intent;
    }

    @Test
    public void avatarShotFromMeIsUploadedAndShown() throws Exception {
        assertTrue(until(() -> nick().getText().length() > 0));
        mediaScanner();
        android.widget.ImageView avatar = (android.widget.ImageView) main.findViewById(R.id.imgview_personal_avatar);
        android.graphics.drawable.Drawable before = avatar.getDrawable();
        avatar.performClick();
        // the picker: "拍照" answers RESULT_CAMERA
        SelectPicPopupWindow pick = open(SelectPicPopupWindow.class);
        // The first popup button is the camera choice; the popup reports it through its own result
        // code.
        pick.findViewById(R.id.popup_first).performClick();
        assertEquals(SelectPicPopupWindow.RESULT_CAMERA, shadowOf(pick).getResultCode());
        // The first request the tab made is the picker, and its result code is passed back to
        // main.
        assertEquals(SelectPicPopupWindow.class.getName(), answer(shadowOf(pick).getResultCode(), null).getComponent().getClassName());
        // the camera writes its photo where the app asked, then the crop hands back the picture
        ShadowActivity.IntentForResult camera = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app names the output file through EXTRA_OUTPUT, and the test writes a 640 by 480
        // JPEG there, as a camera would.
        File photo = new File(((android.net.Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        Bitmap shot = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No data comes back from the camera; the app reads the file it named.
        answer(Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        // The crop returns a 128 by 128 bitmap in the data extra.
        answer(Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createScaledBitmap(shot, 128, 128, true)));
        // uploaded to the server, which now holds it as the member's head image; Me shows it
        stubserver.Store.User me = server.store().userByMobile("13800000000");
        assertTrue(until(() -> !me.headImg.isEmpty()));
        // The file id is the last path segment of the stored head image, which is the key the
        // upload was stored under.
        String id = me.headImg.substring(me.headImg.lastIndexOf('/') + 1);
        byte[] sent = server.store().uploads.get(id);
        Bitmap got = BitmapFactory.decodeByteArray(sent, 0, sent.length);
        // The server receives an image 300 pixels wide, not the 128 pixels the crop returned, so
        // the app rescales it before uploading.
        assertEquals(300, got.getWidth());
        // The avatar must end up holding a drawable that differs from the one before the click and
        // is a bitmap.
        assertTrue(until(() -> avatar.getDrawable() != before && avatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
    }

    /** Whether the no-network dialog (BBGGlobalDialog) shows. */
    private static boolean noNetworkDialog() {
        // Only the latest dialog is inspected, and it counts only while it is showing and contains
        // the message.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && Host.withText(d.getWindow().getDecorView(), "网络不给力，请重试") != null;
    }

    /** The system's connectivity broadcast, with a connected Wi-Fi network. */
    private static void networkReturns() {
        // Sets a connected Wi-Fi network as active before broadcasting, so receivers that query
        // the connectivity manager find the network up.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void noNetworkDialogClosesWhenTheNetworkReturns() throws Exception {
        assertTrue(until(() -> nick().getText().length() > 0));
        server.stop();   // the server unreachable: Me's rename fails
        nick().setText("大桃");
        nick().onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The rename failing with no server reachable is what brings up the dialog.
        assertTrue(until(PersonalTest::noNetworkDialog));
        networkReturns();
        // The dialog closes on the broadcast alone, even though the server is still stopped.
        assertTrue(until(() -> !noNetworkDialog()));
        // the start (a returning user's, so it asks the server at once) comes in front of Me; it finds no server
        new android.app.Instrumentation().callActivityOnPause(main);
        com.zalnovex.yhglobal.utils.PreferencesUtils.putBoolean(app(), LoadingActivity.KEY_ISFIRSTLAUNCHER, true);
        new Host().launch();
        // The start screen's own request fails the same way and brings the dialog back.
        assertTrue(until(PersonalTest::noNetworkDialog));
        networkReturns();
        assertTrue(until(() -> !noNetworkDialog()));
    }
}
