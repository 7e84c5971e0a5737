/*
 * Robolectric tests drive the review screens against a stub shop server that is started fresh for
 * each test, then check both what the screens show and what the server's Store holds afterward.
 * Each test seeds the Store directly with paid orders, comments or gallery photos, then builds the
 * activity under test. No real activity stack runs, so results pass between activities by hand
 * with getNextStartedActivityForResult and receiveResult. The photo tests chain the review,
 * picker, camera and editor helpers in that order, and they share the static Gallery photo list,
 * which each of them clears first.
 */
package com.zalnovex.yhglobal.community;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.camera.CameraActivity;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.net.URLs;
import com.zalnovex.yhglobal.ui.activity.product.MoreNewCommentsActivity;
import com.zalnovex.yhglobal.ui.activity.product.NewCommentsActivity;
import com.zalnovex.yhglobal.ui.activity.product.NewCommentsAddTagsActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.MyCommentsActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.NotCommentActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.UserAllCommentsActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.UserCommentsActivity;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;

import stubserver.ShopServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** My reviews, the not-yet-reviewed list, writing a review (single, per order, tags, photos, camera). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewJobsTest {
    /**
     * Started in setUp and stopped in tearDown, so every test sees its own server and an empty
     * store.
     */
    private ShopServer server;
    private Store store;
    private Store.User me;

    @Before
    public void setUp() throws Exception {
        // URLs.HOST is a static that the screens read, so it is pointed at this server before any
        // activity is built.
        server = ShopServer.start(0);
        URLs.HOST = server.host();
        store = server.store();
        // Every test acts as this signed-in member, and the comment helper stamps its memberId on
        // what it makes.
        me = Community.signIn(store);
    }

    @After
    public void tearDown() {
        // The static URLs.HOST keeps this stopped server's host until the next setUp overwrites
        // it.
        server.stop();
    }

    /**
     * Puts a comment straight into the store without the app, taking its id from the store's
     * shared counter. Callers may change memberId afterward, as the reply test does.
     */
    private Store.Comment comment(long goodsId, String text) {
        Store.Comment c = new Store.Comment();
        c.commentId = store.ids.incrementAndGet();
        c.memberId = me.memberId;
        c.goodsId = goodsId;
        c.created = System.currentTimeMillis();
        c.text = text;
        store.comments.put(c.commentId, c);
        return c;
    }

    @Test
    public void myReviewsShowTheMembersComments() throws Exception {
        // The paid order is seeded before the screen opens, and the second assertion expects the
        // goods' name to appear beside the comment text.
        Community.paidOrder(store, me, 1001);
        comment(2001, "面膜很好用，补水效果明显");
        Activity a = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
        // The first argument of assertTrue is the failure message, so a failure prints every text
        // on screen; the list arrives over the network, hence the wait.
        assertTrue(Community.texts(a), Community.until(() -> Community.texts(a).contains("面膜很好用，补水效果明显")));
        assertTrue(Community.texts(a).contains("保湿面膜 10片装"));
    }

    @Test
    public void notReviewedGoodsLeadToAReviewThatTheServerKeeps() throws Exception {
        // The later assertions expect the review to land on goods 2003, the goods that this paid
        // order brings.
        Community.paidOrder(store, me, 1004);
        Activity list = Robolectric.buildActivity(NotCommentActivity.class).setup().get();
        assertTrue(Community.texts(list), Community.until(() -> Community.texts(list).contains("玻尿酸精华液 30ml")));
        // findViewById gives the first matching button, so this reviews the first unreviewed
        // goods, here the only one.
        list.findViewById(R.id.btn_to_comment).performClick();
        // Robolectric records started activities instead of running them, so the review screen is
        // built by hand from the recorded intent and keeps whatever extras the list put in it.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NewCommentsActivity.class.getName(), next.getComponent().getClassName());

        NewCommentsActivity write = Robolectric.buildActivity(NewCommentsActivity.class, next).setup().get();
        ((EditText) write.findViewById(R.id.et_comment)).setText("精华液很清爽");
        // rightTitleOnClick is the title bar's submit; the test calls it directly with no view.
        write.rightTitleOnClick(null);
        assertTrue(Community.until(write::isFinishing));
        // The store started empty, so the first comment it holds is the one just posted.
        Store.Comment kept = store.comments.values().iterator().next();
        assertEquals("精华液很清爽", kept.text);
        assertEquals(2003, kept.goodsId);
    }

    /** A photo file as the picker or camera leaves it. */
    private static File photo(Activity a, String name) throws Exception {
        File f = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /** Taps the tag with the text in the tag row (a WordWrapView of content_tag_editlayout views). */
    private static void tapTag(Activity a, int rowId, String text) {
        // Each child of the row is one tag view holding a content_tag_text. The first child whose
        // text matches is clicked, and if none matches the test fails with the row's texts.
        ViewGroup row = (ViewGroup) a.findViewById(rowId);
        for (int i = 0; i < row.getChildCount(); i++) {
            View tag = row.getChildAt(i);
            if (text.equals(((TextView) tag.findViewById(R.id.content_tag_text)).getText().toString())) {
                tag.performClick();
                return;
            }
        }
        fail(text + " not in " + Community.texts(row));
    }

    @Test
    public void chosenTopicsAndLabelsReachTheServerAndStopAtFive() throws Exception {
        Community.paidOrder(store, me, 1004);
        // Opening the review with a goodsId extra skips the not-reviewed list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommentsActivity.class).putExtra("goodsId", "2003");
        NewCommentsActivity write = Robolectric.buildActivity(NewCommentsActivity.class, intent).setup().get();
        write.findViewById(R.id.layout_add_tag_topic).performClick();
        // The tag screen is opened for a result, so the request is kept in order to send its
        // answer back to the review later.
        ShadowActivity.IntentForResult ask = shadowOf(write).getNextStartedActivityForResult();
        NewCommentsAddTagsActivity tags = Robolectric.buildActivity(NewCommentsAddTagsActivity.class, ask.intent).setup().get();
        assertTrue(Community.texts(tags), Community.until(() -> Community.texts(tags).contains("#健康生活#")));
        // Two topics and then four labels make six taps, so the last label, 包装好, is the sixth and
        // the one refused.
        for (String t : new String[]{"#健康生活#", "#宝宝好物#"}) tapTag(tags, R.id.ongoing_tags_wordwrap, t);
        for (String t : new String[]{"正品", "好用", "物流快", "包装好"}) tapTag(tags, R.id.hot_tags__wordwrap, t);
        assertEquals("最多只能添加五个话题和标签", ShadowToast.getTextOfLatestToast());   // the sixth is refused
        // Confirming sets the tag screen's result intent, which is read on the next line.
        tags.rightTitleOnClick(null);
        // receiveResult hands the tag screen's result to the review as if the system had delivered
        // it.
        shadowOf(write).receiveResult(ask.intent, Activity.RESULT_OK, shadowOf(tags).getResultIntent());
        assertTrue(Community.texts(write), Community.texts(write).contains("#健康生活#"));
        ((EditText) write.findViewById(R.id.et_comment)).setText("宝宝也能用");
        write.rightTitleOnClick(null);
        assertTrue(Community.until(write::isFinishing));
        Store.Comment kept = store.comments.values().iterator().next();
        // The topic ids follow the tap order, with 健康生活 as 303 as in the per-order test. Only
        // three label ids arrive, because the two topics took two of the five places.
        assertEquals("[303, 302]", kept.topicIds.toString());
        assertEquals("[402, 401, 403]", kept.labelIds.toString());
    }

    /** Scrolls the list to the row and gives its view. */
    private static View row(ListView list, int position) {
        // setSelection scrolls only at the next layout, so the main looper is idled before the
        // children are read. getChildAt counts from the first visible row, hence the subtraction,
        // and it gives null for a row that is off screen.
        list.setSelection(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    @Test
    public void perOrderReviewsNeedEveryRowThenReachTheServerWithTheirTopics() throws Exception {
        // Two paid orders are merged into one so that the per-order screen gets two rows, goods
        // 2003 and 2001. The emptied second order is then removed from the store.
        Store.Order o = Community.paidOrder(store, me, 1004);
        Store.Order other = Community.paidOrder(store, me, 1001);
        o.items.addAll(other.items);
        store.orders.remove(other.orderId);
        // GOODS_ITEM_LIST carries the order id as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreNewCommentsActivity.class)
                .putExtra(MoreNewCommentsActivity.GOODS_ITEM_LIST, String.valueOf(o.orderId));
        MoreNewCommentsActivity write = Robolectric.buildActivity(MoreNewCommentsActivity.class, intent).setup().get();
        ListView rows = (ListView) write.findViewById(R.id.activity_new_comment_listview);
        // Waits until the adapter exists and holds both rows.
        assertTrue(Community.texts(write), Community.until(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2));
        ((EditText) row(rows, 0).findViewById(R.id.et_comment)).setText("精华液好吸收");
        write.findViewById(R.id.btn_submit_comments).performClick();
        // Waiting on a condition that never holds gives pending work the whole wait to run, so the
        // toast and the empty store are checked after it.
        Community.until(() -> false);
        // Submitting with one row filled and the other empty shows the same toast as an empty
        // single review, and neither row is posted.
        assertEquals(write.getString(R.string.comments_is_null), ShadowToast.getTextOfLatestToast());   // a row without text
        assertTrue(store.comments.isEmpty());

        ((EditText) row(rows, 1).findViewById(R.id.et_comment)).setText("面膜很水润");
        // The topics in a row are plain TextViews; only the one reading 健康生活 is clicked, and it
        // reaches the server as topic 303.
        ViewGroup topics = (ViewGroup) row(rows, 1).findViewById(R.id.tag_ll_sortliner);
        for (int i = 0; i < topics.getChildCount(); i++) {
            if ("健康生活".equals(((TextView) topics.getChildAt(i)).getText().toString())) topics.getChildAt(i).performClick();
        }
        GridView photos = (GridView) row(rows, 1).findViewById(R.id.gv_comments_imagelist);
        photos.performItemClick(photos.getChildAt(0), 0, 0);   // the add cell: picker, then the editor saves the photo
        // The editor sends this action with the saved file's path, so the photo arrives without
        // building the picker or the editor, and the count below checks that it lands in this
        // row's grid.
        write.sendBroadcast(new Intent(ImageEditActivity.ACTION_MEDIA_EDIT_PICTURE).putExtra(ImageEditActivity.PICTURE_SAVEPATH, photo(write, "row.png").getPath()));
        // Waiting on a condition that holds at once lets the broadcast be handled before the count
        // is read.
        Community.until(() -> true);
        assertEquals(2, photos.getAdapter().getCount());   // the photo and the add cell
        write.findViewById(R.id.btn_submit_comments).performClick();
        // Once every row has text, both rows are posted; if they do not arrive, the latest toast
        // is the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), Community.until(() -> store.comments.size() == 2));
        for (Store.Comment c : store.comments.values()) {
            // Both comments carry the merged order's id, and the goods id tells which row's text
            // and topics each should hold. Row 2003 chose no topic, so its list is empty.
            assertEquals(o.orderId, c.orderId);
            assertEquals(c.goodsId == 2003 ? "精华液好吸收" : "面膜很水润", c.text);
            assertEquals(c.goodsId == 2003 ? "[]" : "[303]", c.topicIds.toString());
        }
    }

    @Test
    public void userCommentsShowTheLatestPerGoodsAndAllCommentsShowEveryOne() throws Exception {
        // Four comments on one goods, with the fourth made last.
        for (int i = 1; i <= 4; i++) comment(2001, "第" + i + "次回购");
        UserCommentsActivity mine = Robolectric.buildActivity(UserCommentsActivity.class).setup().get();
        // Community.rows reads the list with this id, so the wait ends only when the newest
        // comment shows in the list itself.
        assertTrue(Community.texts(mine), Community.until(() -> Community.rows(mine, R.id.prlv_user_comments_list).contains("第4次回购")));
        assertTrue(Community.texts(mine).contains("保湿面膜 10片装"));
        // Of the four comments, the first is absent from this screen.
        assertTrue(!Community.texts(mine).contains("第1次回购"));   // the latest three a goods here
        mine.findViewById(R.id.tv_user_comments_to_all).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        Activity all = Robolectric.buildActivity(UserAllCommentsActivity.class, next).setup().get();
        // The pull-to-refresh view wraps the ListView, and only the inner list is scrolled.
        ListView list = (ListView) ((PullToRefreshBase<?>) all.findViewById(R.id.prlv_user_all_comments_list)).getRefreshableView();
        assertTrue(Community.texts(all), Community.until(() -> {
            // Each poll scrolls to the last row and idles the looper, so the lower rows, where the
            // oldest comment is expected, get laid out before the check.
            list.setSelection(list.getCount() - 1);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            return Community.texts(all).contains("第1次回购");
        }));
    }

    @Test
    public void aPhotoShotFromThePickerIsEditedAndPostedWithTheReview() throws Exception {
        // The launch screen runs first, so the network client is set up before the photo flow
        // starts.
        startApp();
        Community.paidOrder(store, me, 1001);
        // The camera feature and one camera's info are added so that the camera path can open.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // The list is static and shared with the other photo test, so it is cleared; it stays
        // empty here, which leaves only the camera cell in the grid.
        Gallery.photos.clear();
        // Registers Gallery under the media store's authority so that the picker's queries reach
        // it.
        Robolectric.buildContentProvider(Gallery.class).create(android.provider.MediaStore.AUTHORITY);
        // review taps the photo grid's add cell, which opens the picker for a result.
        NewCommentsActivity write = review("2001");
        ShadowActivity.IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
        cc.zenrirex.gallery.ImageSelectActivity picker = Robolectric.buildActivity(cc.zenrirex.gallery.ImageSelectActivity.class, pick.intent).setup().get();
        assertTrue(((android.widget.ImageView) picker.findViewById(R.id.btn_back)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);   // back reads 返回
        GridView photos = (GridView) picker.findViewById(R.id.image_grid);
        photos.performItemClick(photos.getChildAt(0), 0, -1);   // the camera cell: the review opens its own camera
        // Delivering the picker's result, with whatever code it finished with, makes the review
        // start the camera, which is recorded on the next line.
        shadowOf(write).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ShadowActivity.IntentForResult cam = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), cam.intent.getComponent().getClassName());

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, cam.intent).setup().get();
        camera.clickedTakePhoto();   // Robolectric's camera hands over an empty frame
        // An empty frame cannot be saved, so the camera shows the save-fail toast and stays open.
        assertEquals(camera.getString(R.string.camera_save_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(!camera.isFinishing());
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();   // the frame a device's camera hands over
        Bitmap frame = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        frame.eraseColor(0xffcc6633);
        frame.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // onPhoto is private, so reflection reaches it, and the cast to Object passes the byte
        // array as the one argument.
        Method onPhoto = CameraActivity.class.getDeclaredMethod("onPhoto", byte[].class);
        onPhoto.setAccessible(true);
        onPhoto.invoke(camera, (Object) jpeg.toByteArray());
        // A JPEG that decodes is saved, and the camera finishes with a result.
        assertTrue(camera.isFinishing());
        shadowOf(write).receiveResult(cam.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        // The review then opens the editor with the shot, and editAndPost finishes the flow from
        // there.
        editAndPost(write, "2001 实拍");
    }

    @Test
    public void anEmptyReviewIsRefusedBeforeReachingTheServer() throws Exception {
        // No order is seeded here, and the check below expects the blank text to be refused before
        // any comment reaches the store.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommentsActivity.class).putExtra("goodsId", "2001");
        NewCommentsActivity write = Robolectric.buildActivity(NewCommentsActivity.class, intent).setup().get();
        ((EditText) write.findViewById(R.id.et_comment)).setText("   ");
        // Text of spaces only counts as empty: the toast is the same as for no text, nothing is
        // posted and the screen stays open.
        write.rightTitleOnClick(null);
        Community.until(() -> false);
        assertEquals(write.getString(R.string.comments_is_null), ShadowToast.getTextOfLatestToast());
        assertTrue(store.comments.isEmpty());
        assertTrue(!write.isFinishing());
    }

    @Test
    public void pickedPhotosGoToTheEditorAndStopAtFive() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommentsActivity.class).putExtra("goodsId", "2001");
        NewCommentsActivity write = Robolectric.buildActivity(NewCommentsActivity.class, intent).setup().get();
        // One file serves both the picker's result and all five saved broadcasts.
        File photo = photo(write, "pick.png");
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo));
        // The picked file Uris travel under this extra key. With PICK_PICTURE and RESULT_OK, the
        // review sends the photo to the editor instead of adding it to the grid at once.
        Intent result = new Intent().putParcelableArrayListExtra("cc.zenrirex.gallery.ImageBuilder.EXTRA_RESULT_SELECTION", picked);
        shadowOf(write).callOnActivityResult(NewCommentsActivity.PICK_PICTURE, Activity.RESULT_OK, result);
        assertEquals(ImageEditActivity.class.getName(), shadowOf(write).getNextStartedActivity().getComponent().getClassName());

        GridView grid = (GridView) write.findViewById(R.id.gv_comments_imagelist);
        for (int i = 1; i <= 5; i++) {   // the editor's "saved" broadcast, once per edited photo
            write.sendBroadcast(new Intent(ImageEditActivity.ACTION_MEDIA_EDIT_PICTURE).putExtra(ImageEditActivity.PICTURE_SAVEPATH, photo.getPath()));
            Community.until(() -> true);
            // After photo i the grid holds i photos plus the add cell, giving 2, 3, 4 and 5. At
            // the fifth photo the add cell goes, which leaves 5.
            assertEquals(i < 5 ? i + 1 : 5, grid.getAdapter().getCount());   // the photos, and the add button until there are five
        }
    }

    @Test
    public void aReplyToAProductCommentReachesTheServerAndShowsInTheList() throws Exception {
        // memberId is changed after the helper set it, so the comment belongs to another user and
        // the reply has someone else to name.
        Store.Comment theirs = comment(2001, "这款面膜敷完脸很润");
        Store.User other = store.newUser("13900000001", "x");
        theirs.memberId = other.memberId;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), com.zalnovex.yhglobal.ui.activity.product.ProductAllCommentsActivity.class)
                .putExtra("good_id", "2001").putExtra("productId", "1001");   // as the product detail's 查看全部评论 opens it
        Activity all = Robolectric.buildActivity(com.zalnovex.yhglobal.ui.activity.product.ProductAllCommentsActivity.class, intent).setup().get();
        ListView list = (ListView) ((PullToRefreshBase<?>) all.findViewById(R.id.ptlv_comment)).getRefreshableView();
        assertTrue(Community.texts(all), Community.until(() -> Community.texts(all).contains("这款面膜敷完脸很润")));
        // The first data row comes after the list's headers. Tapping it makes that comment the
        // reply target, and the hint then shows its author's nickName.
        row(list, list.getHeaderViewsCount()).performClick();
        EditText box = (EditText) all.findViewById(R.id.et_comments_text);
        assertEquals("回复 " + other.nickName, box.getHint().toString());
        box.setText("我也在用，确实不错");
        all.findViewById(R.id.ll_comments_reply_commit).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), Community.until(() -> store.comments.size() == 2));
        // The reply is whichever comment is not the seeded one, and it must point back at the
        // seeded one through forCommentId.
        Store.Comment reply = store.comments.values().stream().filter(c -> c != theirs).findFirst().get();
        assertEquals("我也在用，确实不错", reply.text);
        assertEquals(theirs.commentId, reply.forCommentId);
        assertTrue(Community.texts(all), Community.until(() -> Community.texts(all).contains("我也在用，确实不错")));
    }

    /** The device's media store as far as the picker reads it: the photos' ids, newest first, and each photo's bytes. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Static so that a test can fill it before the provider is built; it is shared across
         * tests, hence the clear before each use.
         */
        static final ArrayList<File> photos = new ArrayList<>();
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{"_id", "datetaken"});
            // Rows run from photos.size() down to 1, with id and date equal, so the highest id
            // comes first; with two photos the rows are 2, then 1.
            for (int i = photos.size(); i > 0; i--) c.addRow(new Object[]{i, i});
            return c;
        }
        @Override public android.os.ParcelFileDescriptor openFile(Uri u, String mode) throws java.io.FileNotFoundException {
            // The Uri's trailing id counts from one, so id 2 opens photos.get(1), the second file
            // added. Every mode is opened read-only.
            return android.os.ParcelFileDescriptor.open(photos.get((int) android.content.ContentUris.parseId(u) - 1), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Every photo is reported as JPEG, whatever the file holds.
         */
        @Override public String getType(Uri u) { return "image/jpeg"; }
        /**
         * Writes change nothing and report nothing done.
         */
        @Override public Uri insert(Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    /** A JPEG of the size, as a phone's gallery holds it. */
    private static File jpeg(String name, int w, int h) throws Exception {
        // Uses the application's cache dir, so files can be made before any activity exists.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xff3366cc);
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** A later start of the app: LoadingActivity reads the start-up config, which points the photo editor at the sticker list. */
    private void startApp() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Reads the permissions that the package requests and grants them all.
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);   // as the device grants them at install
        // The flag is stored before the launch screen is built, so LoadingActivity finds it when
        // it starts.
        com.zalnovex.yhglobal.utils.PreferencesUtils.putBoolean(app, com.zalnovex.yhglobal.ui.activity.LoadingActivity.KEY_ISFIRSTLAUNCHER, true);
        Robolectric.buildActivity(com.zalnovex.yhglobal.ui.activity.LoadingActivity.class).setup();
        // The wait holds until the network client reports that it has been set up.
        assertTrue(Community.until(() -> cc.zenrirex.app.network.NetClient.getInstance().isInit()));
    }

    @Test
    public void aPhotoPickedAndEditedWithStickersFilterAndTextIsPostedWithTheReview() throws Exception {
        startApp();
        Community.paidOrder(store, me, 1004);
        Gallery.photos.clear();
        // big.jpg gets id 1 and small.jpg id 2, so small.jpg shows first after the camera cell.
        Gallery.photos.add(jpeg("big.jpg", 640, 480));
        Gallery.photos.add(jpeg("small.jpg", 80, 60));
        Robolectric.buildContentProvider(Gallery.class).create(android.provider.MediaStore.AUTHORITY);
        NewCommentsActivity write = review("2003");
        ShadowActivity.IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
        cc.zenrirex.gallery.ImageSelectActivity picker = Robolectric.buildActivity(cc.zenrirex.gallery.ImageSelectActivity.class, pick.intent).setup().get();
        GridView photos = (GridView) picker.findViewById(R.id.image_grid);
        // The three cells are the camera cell, then small.jpg, then big.jpg.
        assertTrue(Community.until(() -> photos.getChildCount() == 3));   // the camera cell, then the newest first
        // Checking the 80 by 60 photo is refused as too small; the 640 by 480 photo in the next
        // cell is accepted.
        photos.getChildAt(1).findViewById(R.id.image_check).performClick();
        assertEquals("图片太小，请选择更清晰的图片", ShadowToast.getTextOfLatestToast());
        photos.getChildAt(2).findViewById(R.id.image_check).performClick();
        // Done finishes the picker with the one checked photo as its result.
        picker.findViewById(R.id.image_done).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(write).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // The review sends the picked photo to the editor, and editAndPost goes on from there.
        editAndPost(write, "上脸效果如图");
    }

    /** The review of the goods, with its photo grid's add cell tapped. */
    private static NewCommentsActivity review(String goodsId) {
        // goodsId is passed as a string extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommentsActivity.class).putExtra("goodsId", goodsId);
        NewCommentsActivity write = Robolectric.buildActivity(NewCommentsActivity.class, intent).setup().get();
        ((GridView) write.findViewById(R.id.gv_comments_imagelist)).getChildAt(0).performClick();
        return write;
    }

    /** The editor the review opened: a filter, a sticker and a text, saved; then the review is posted and the server holds the photo. */
    private void editAndPost(NewCommentsActivity write, String text) throws Exception {
        // The latest activity that the review started for a result is the editor, whichever way
        // the photo came.
        ShadowActivity.IntentForResult edit = shadowOf(write).getNextStartedActivityForResult();
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, edit.intent).setup().get();
        String saved = edit(editor);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The editor's result, which carries its saved path, is handed to the review.
        shadowOf(write).receiveResult(edit.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        Community.until(() -> true);
        assertEquals(2, ((GridView) write.findViewById(R.id.gv_comments_imagelist)).getAdapter().getCount());   // the edited photo and the add cell

        ((EditText) write.findViewById(R.id.et_comment)).setText(text);
        write.rightTitleOnClick(null);
        assertTrue(ShadowToast.getTextOfLatestToast(), Community.until(write::isFinishing));
        // The store held no comments before, so the first one is this post. Its images field must
        // equal the key of the first upload, and the uploaded bytes must decode as a bitmap, with
        // the saved path as the failure message.
        Store.Comment kept = store.comments.values().iterator().next();
        assertEquals(text, kept.text);
        assertEquals(store.uploads.keySet().iterator().next(), kept.images);
        byte[] up = store.uploads.get(kept.images);
        assertTrue(saved, android.graphics.BitmapFactory.decodeByteArray(up, 0, up.length) != null);
    }

    /** Taps the view with the id in the list row that shows the text. */
    private static void tapRow(Activity a, String text, int id) throws Exception {
        // Waits for the text to show anywhere, then takes the visible TextView that shows it and
        // climbs its parents until one contains the id.
        assertTrue(text + " not in " + Community.texts(a), Community.until(() -> Community.texts(a).contains(text)));
        View found = find(a.getWindow().getDecorView(), text);
        while (found.findViewById(id) == null) found = (View) found.getParent();
        found.findViewById(id).performClick();
    }

    private static View find(View v, String text) {
        // Depth-first search where the first visible match wins, so hidden views with the same
        // text are passed over.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** In the editor: a filter, a sticker and a text from the server's list, then save; gives the saved file. */
    private static String edit(ImageEditActivity editor) throws Exception {
        // The filter row is found by its text, and the small_filter view inside it is clicked.
        tapRow(editor, "情书", R.id.small_filter);   // the filter tool opens with the photo
        // The filter is confirmed once the confirm button shows.
        assertTrue(Community.until(() -> editor.findViewById(R.id.imageconfirm).isShown()));
        editor.findViewById(R.id.imageconfirm).performClick();
        // Opens the sticker tool, whose rows hold a view with the sticker id; tapping 爱心 should
        // put one entry into the sticker view's bank.
        editor.findViewById(R.id.sticker).performClick();
        tapRow(editor, "爱心", R.id.sticker);
        assertTrue(Community.until(() -> editor.getStickerView().getBank().size() == 1));
        // The second tool works the same way, and 今日好物 should put one entry into the second view's
        // bank.
        editor.findViewById(R.id.sticker2).performClick();
        tapRow(editor, "今日好物", R.id.sticker);
        assertTrue(Community.until(() -> editor.getSticker2View().getBank().size() == 1));
        // Saving must finish the editor, and if it does not, the latest toast explains why. The
        // saved path comes back under PICTURE_SAVEPATH and must name a file that is not empty.
        editor.findViewById(R.id.save_btn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), editor.isFinishing());
        String saved = shadowOf(editor).getResultIntent().getStringExtra(ImageEditActivity.PICTURE_SAVEPATH);
        assertTrue(new File(saved).length() > 0);
        return saved;
    }
}
