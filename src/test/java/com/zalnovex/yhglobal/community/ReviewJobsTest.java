package com.zalnovex.yhglobal.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;

import cc.zenrirex.app.activities.imageedit.ImageEditActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import android.widget.EditText;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.net.URLs;
import com.zalnovex.yhglobal.ui.activity.product.NewCommentsActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.MyCommentsActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.NotCommentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.ShopServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 47 and 48: my reviews, the not-yet-reviewed list and writing a review. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewJobsTest {
    private ShopServer server;
    private Store store;
    private Store.User me;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0);
        URLs.HOST = server.host();
        store = server.store();
        me = Community.signIn(store);
    }

    @After
    public void tearDown() {
        server.stop();
    }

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
        Community.paidOrder(store, me, 1001);
        comment(2001, "面膜很好用，补水效果明显");
        Activity a = Robolectric.buildActivity(MyCommentsActivity.class).setup().get();
        assertTrue(Community.texts(a), Community.until(() -> Community.texts(a).contains("面膜很好用，补水效果明显")));
        assertTrue(Community.texts(a).contains("保湿面膜 10片装"));
    }

    @Test
    public void notReviewedGoodsLeadToAReviewThatTheServerKeeps() throws Exception {
        Community.paidOrder(store, me, 1004);
        Activity list = Robolectric.buildActivity(NotCommentActivity.class).setup().get();
        assertTrue(Community.texts(list), Community.until(() -> Community.texts(list).contains("玻尿酸精华液 30ml")));
        list.findViewById(R.id.btn_to_comment).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(NewCommentsActivity.class.getName(), next.getComponent().getClassName());

        NewCommentsActivity write = Robolectric.buildActivity(NewCommentsActivity.class, next).setup().get();
        ((EditText) write.findViewById(R.id.et_comment)).setText("精华液很清爽");
        write.rightTitleOnClick(null);
        assertTrue(Community.until(write::isFinishing));
        Store.Comment kept = store.comments.values().iterator().next();
        assertEquals("精华液很清爽", kept.text);
        assertEquals(2003, kept.goodsId);
    }

    @Test
    public void anEmptyReviewIsRefusedBeforeReachingTheServer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCommentsActivity.class).putExtra("goodsId", "2001");
        NewCommentsActivity write = Robolectric.buildActivity(NewCommentsActivity.class, intent).setup().get();
        ((EditText) write.findViewById(R.id.et_comment)).setText("   ");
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
        File photo = new File(write.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> picked = new ArrayList<>();
        picked.add(Uri.fromFile(photo));
        Intent result = new Intent().putParcelableArrayListExtra("cc.zenrirex.gallery.ImageBuilder.EXTRA_RESULT_SELECTION", picked);
        shadowOf(write).callOnActivityResult(NewCommentsActivity.PICK_PICTURE, Activity.RESULT_OK, result);
        assertEquals(ImageEditActivity.class.getName(), shadowOf(write).getNextStartedActivity().getComponent().getClassName());

        GridView grid = (GridView) write.findViewById(R.id.gv_comments_imagelist);
        for (int i = 1; i <= 5; i++) {   // the editor's "saved" broadcast, once per edited photo
            write.sendBroadcast(new Intent(ImageEditActivity.ACTION_MEDIA_EDIT_PICTURE).putExtra(ImageEditActivity.PICTURE_SAVEPATH, photo.getPath()));
            Community.until(() -> true);
            assertEquals(i < 5 ? i + 1 : 5, grid.getAdapter().getCount());   // the photos, and the add button until there are five
        }
    }
}
