/*
 * Runs the reputation and customer-service screens against a stub shop server that is started for
 * each test and stopped after it. `setUp` points `URLs.HOST` at that server and signs in a member.
 * It then seeds one post by another user on goods 2006, tagged with topic 303 and label 402. Each
 * test builds a screen with Robolectric and polls through `Community.until`, either for rendered
 * rows or for changes in the store's state, such as `praisedBy` or new comments. The fields are
 * shared within one test and reset for every test.
 */
package com.zalnovex.yhglobal.community;

import android.app.Activity;
import android.content.Intent;
import org.robolectric.shadows.ShadowToast;
import android.view.View;
import android.widget.EditText;

import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.net.URLs;
import com.zalnovex.yhglobal.ui.activity.reputation.AllCommentActivity;
import com.zalnovex.yhglobal.ui.activity.reputation.LabelDetailActivity;
import com.zalnovex.yhglobal.ui.activity.reputation.ProductDetailActivity;
import com.zalnovex.yhglobal.ui.activity.reputation.ReputationDetailActivity;
import com.zalnovex.yhglobal.ui.activity.reputation.TopicsDetailActivity;
import com.zalnovex.yhglobal.ui.activity.reputation.TopicsListActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.OrderDetailActivity;
import com.zalnovex.yhglobal.ui.fragment.KouBeiFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

import stubserver.ShopServer;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Customer service, the reputation feed with praise, topics, labels and reputation detail with replies. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReputationJobsTest {
    /**
     * New for each test; its `store` is the state that both the screens and the assertions read.
     */
    private ShopServer server;
    private Store store;
    /**
     * The signed-in member; the praise, reply, buy-now and customer-service checks all look for
     * this member's id.
     */
    private Store.User me;
    /**
     * Written by another user, so any praise or reply from `me` can be told apart from the post's
     * author.
     */
    private Store.Comment post;

    @Before
    public void setUp() throws Exception {
        // Started on port 0; `host()` then reports the address the server actually bound.
        server = ShopServer.start(0);
        // Must be set before any screen is built, since the screens take their server address from
        // this static field. Each `setUp` overwrites the value left by the previous test.
        URLs.HOST = server.host();
        store = server.store();
        // Signs in before any activity exists, so every request the screens make carries this
        // member.
        me = Community.signIn(store);
        Store.User other = store.newUser("13900000000", "x");
        other.nickName = "阿花";
        post = new Store.Comment();
        // Ids come from the store's own counter, so seeded comments never collide with the ids the
        // server hands out.
        post.commentId = store.ids.incrementAndGet();
        post.memberId = other.memberId;
        post.goodsId = 2006;
        // Set to now; the detail test formats this same instant to the minute and expects to see
        // it.
        post.created = System.currentTimeMillis();
        post.text = "鱼油每天一粒，精神好多了";
        // Topic "303" and label "402" are the ids the topic and label screens open further down.
        post.topicIds.add("303");
        post.labelIds.add("402");
        store.comments.put(post.commentId, post);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * An explicit intent on the application context; callers add the extras each screen reads.
     */
    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void reputationFeedShowsPostsAndAPraiseCounts() throws Exception {
        FeedHost host = Robolectric.buildActivity(FeedHost.class).setup().get();
        KouBeiFragment feed = new KouBeiFragment();
        // The feed fragment is hosted the same way as a tab: added, run right away, then marked
        // visible.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, feed).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        feed.setUserVisibleHint(true);
        assertTrue(Community.until(() -> Community.rows(host, R.id.lv_koubei).contains(post.text)));
        // The topic name the store serves for 303 must show in the feed's topic section.
        assertTrue(Community.texts(host), Community.texts(host).contains("健康生活"));
        android.widget.ImageView bell = host.findViewById(R.id.iv_bell);   // the messages button shows its word whole
        // The bell must be drawn from a bitmap, and it must be at least as wide as that bitmap, so
        // the picture is not cropped.
        assertTrue(bell.getDrawable() instanceof android.graphics.drawable.BitmapDrawable && bell.getWidth() >= bell.getDrawable().getIntrinsicWidth());
        // `findViewById` returns the first praise view in the tree, which belongs to the row for
        // the only seeded post.
        host.findViewById(R.id.view_praise).performClick();
        assertTrue(Community.until(() -> post.praisedBy.contains(me.memberId)));
    }

    @Test
    public void aFailedHotProductsLoadHidesTheHotProductsSection() throws Exception {
        // Stopped before the host is built, so every request the feed makes fails.
        server.stop();   // the server unreachable (a server error reply comes back as an answer without products)
        FeedHost host = Robolectric.buildActivity(FeedHost.class).setup().get();
        KouBeiFragment feed = new KouBeiFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, feed).commit();
        host.getSupportFragmentManager().executePendingTransactions();
        feed.setUserVisibleHint(true);
        View topics = host.findViewById(R.id.linear_koubei_topics), products = host.findViewById(R.id.linear_koubei_hotproducts);
        // The topics section is hidden as well; both sections are waited for separately.
        assertTrue(Community.until(() -> topics.getVisibility() == View.GONE));
        assertTrue("hot products section still shows", Community.until(() -> products.getVisibility() == View.GONE));
    }

    @Test
    public void topicsAndLabelsListTheirPosts() throws Exception {
        Activity topics = Robolectric.buildActivity(TopicsListActivity.class).setup().get();
        // The latest toast is added to the failure message, so a server error shown to the user
        // appears in the report.
        assertTrue(Community.texts(topics) + ShadowToast.getTextOfLatestToast(), Community.until(() -> Community.texts(topics).contains("健康生活")));
        // The count comes out as 1 because only the seeded post carries topic 303.
        assertTrue(Community.texts(topics), Community.texts(topics).contains("1篇口碑"));   // the one post naming 健康生活
        Activity topic = Robolectric.buildActivity(TopicsDetailActivity.class, intent(TopicsDetailActivity.class).putExtra("topic_id", "303")).setup().get();
        assertTrue(Community.texts(topic) + ShadowToast.getTextOfLatestToast(), Community.until(() -> Community.rows(topic, R.id.list_reputation).contains(post.text)));
        // Equal window y values mean the list starts at the very top, behind the title bar, not
        // below it.
        int[] bar = new int[2], list = new int[2];   // the clear title bar lies over the topic's picture
        topic.findViewById(R.id.titleBarView).getLocationInWindow(bar);
        topic.findViewById(R.id.list_reputation).getLocationInWindow(list);
        assertEquals(bar[1], list[1]);
        Activity label = Robolectric.buildActivity(LabelDetailActivity.class, intent(LabelDetailActivity.class).putExtra("label_id", "402")).setup().get();
        assertTrue(Community.texts(label), Community.until(() -> Community.rows(label, R.id.list_reputation).contains(post.text)));
    }

    @Test
    public void reputationDetailTakesAReplyAndAPraise() throws Exception {
        // The screen reads the id as a string, so the numeric comment id is converted first.
        Activity detail = Robolectric.buildActivity(ReputationDetailActivity.class,
                intent(ReputationDetailActivity.class).putExtra("reputation_id", String.valueOf(post.commentId))).setup().get();
        assertTrue(Community.texts(detail) + ShadowToast.getTextOfLatestToast(), Community.until(() -> Community.texts(detail).contains(post.text)));
        // Formatted in the test JVM's default time zone, the same one the screen uses. With minute
        // precision, the text matches the post's fixed `created`.
        assertTrue(Community.texts(detail), Community.texts(detail).contains(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(post.created))));
        detail.findViewById(R.id.view_praise).performClick();
        assertTrue(Community.until(() -> post.praisedBy.contains(me.memberId)));
        ((EditText) detail.findViewById(R.id.et_comment_input)).setText("我也在吃这个");
        detail.findViewById(R.id.tv_commit).performClick();
        // A reply is recognised by pointing at the post through `forCommentId` and carrying the
        // typed text.
        assertTrue(ShadowToast.getTextOfLatestToast(), Community.until(() -> store.comments.values().stream().anyMatch(c -> c.forCommentId == post.commentId && "我也在吃这个".equals(c.text))));
    }

    @Test
    public void allCommentsListTheRepliesOfAPost() throws Exception {
        // Seeded straight into the store, already linked to the post, so this test checks only
        // listing, not posting.
        Store.Comment reply = new Store.Comment();
        reply.commentId = store.ids.incrementAndGet();
        reply.memberId = me.memberId;
        reply.goodsId = post.goodsId;
        reply.forCommentId = post.commentId;
        reply.created = System.currentTimeMillis();
        reply.text = "哪里买的？";
        store.comments.put(reply.commentId, reply);
        Activity all = Robolectric.buildActivity(AllCommentActivity.class, intent(AllCommentActivity.class)
                .putExtra(AllCommentActivity.DATA_FOR_REPUTATION_ID, String.valueOf(post.commentId))).setup().get();
        assertTrue(Community.texts(all) + ShadowToast.getTextOfLatestToast(), Community.until(() -> Community.rows(all, R.id.list_comment).contains(reply.text)));
    }

    @Test
    public void mainProductPageShowsTheProductAndItsPosts() throws Exception {
        Activity page = Robolectric.buildActivity(ProductDetailActivity.class, intent(ProductDetailActivity.class)
                .putExtra(ProductDetailActivity.DATA_FOR_PRODUCT_ID, "1007")).setup().get();
        // The product page for 1007 must list the seeded post's text among its reputation rows.
        assertTrue(Community.texts(page) + ShadowToast.getTextOfLatestToast(), Community.until(() -> Community.rows(page, R.id.list_reputation).contains(post.text)));
        assertTrue(Community.texts(page), Community.texts(page).contains("深海鱼油软胶囊 200粒"));
        page.findViewById(R.id.iv_product_cart).performClick();   // buyType 2: buy-now
        // `Long.valueOf` is used because `direct` holds a boxed Long, and `equals` is false while
        // it is still null.
        assertTrue(Community.until(() -> Long.valueOf(1007).equals(me.direct)));
    }

    @Test
    public void aReplyToADeletedPostIsNotKept() throws Exception {
        Activity detail = Robolectric.buildActivity(ReputationDetailActivity.class,
                intent(ReputationDetailActivity.class).putExtra("reputation_id", String.valueOf(post.commentId))).setup().get();
        assertTrue(Community.texts(detail) + ShadowToast.getTextOfLatestToast(), Community.until(() -> Community.texts(detail).contains(post.text)));
        // Removed after the page has loaded, so the reply is sent for a post the server no longer
        // has.
        store.comments.remove(post.commentId);
        ((EditText) detail.findViewById(R.id.et_comment_input)).setText("还有吗");
        detail.findViewById(R.id.tv_commit).performClick();
        // The condition is never true, so this waits out the full polling time to let the reply
        // request finish. The result is ignored.
        Community.until(() -> false);
        // The only comment was removed, so an empty store proves no reply was saved.
        assertTrue(store.comments.isEmpty());
        // The input still holds the typed text because the reply was not accepted.
        assertEquals("还有吗", ((EditText) detail.findViewById(R.id.et_comment_input)).getText().toString());
    }

    @Test
    public void orderDetailServiceButtonReachesCustomerService() throws Exception {
        Store.Order o = Community.paidOrder(store, me, 1005);
        // `get(0)` needs the signed-in member to have at least one address in the store.
        o.address = store.addressesOf(me.memberId).get(0);
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent(OrderDetailActivity.class).putExtra("orderId", o.orderId)).setup().get();
        assertTrue(Community.until(() -> Community.texts(detail).contains("婴儿配方奶粉 3段 800g")));
        // The right title-bar button hands the member and order details to the customer-service
        // SDK.
        detail.findViewById(R.id.ib_titlebar_right).performClick();
        // `sUserInfo` is a private static field, read by reflection; `get(null)` works only
        // because it is static.
        Field f = Unicorn.class.getDeclaredField("sUserInfo");
        f.setAccessible(true);
        YSFUserInfo info = (YSFUserInfo) f.get(null);
        assertEquals(String.valueOf(me.memberId), info.userId);
        // The data string passed to the SDK must mention the order's id.
        assertTrue(info.data, info.data.contains(String.valueOf(o.orderId)));
    }
}
