/*
 * Robolectric tests that drive the ID card list, the message tabs and the comment thread screen
 * against the stub server, each test beginning logged in. Every test seeds rows straight into
 * server.store(), opens the screen, and waits with until for the UI or the store to change, then
 * asserts both sides. The list and thread helpers dig the ListView out of a tab fragment or out of
 * the goods row. The comment helper builds a Store.Comment with a fresh id from the store's shared
 * counter.
 */
package com.zalnovex.yhglobal.account;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.MyCommentsBean;
import com.zalnovex.yhglobal.ui.activity.usercenter.DynamicActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.DynamicCommentActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.IDCardListActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.fragment.ActivityFragment;
import com.zalnovex.yhglobal.ui.activity.usercenter.fragment.MessageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Store;

import static com.zalnovex.yhglobal.account.Acc.*;
import static org.junit.Assert.*;

/** ID cards (list, delete) and the messages tabs (a reply opening its comment thread). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdCardMessageTest {

    /**
     * start and login run before every test and stop after it, so each test begins logged in as
     * the account that memberId looks up.
     */
    @Before public void setUp() throws Exception { start(); login(); }
    @After public void tearDown() { stop(); }

    /**
     * Looks up the logged-in account by its mobile number in the stub store, so that seeded rows
     * belong to the user the app shows.
     */
    private long memberId() {
        return server.store().userByMobile("13800000000").memberId;
    }

    @Test
    public void idCardListShowsMaskedNumberAndDeletes() throws Exception {
        Store.IdCard card = new Store.IdCard();
        // Seeds one card for this member directly in the store; its 18-character number is what
        // the list must mask.
        card.id = 888; card.memberId = memberId(); card.realName = "张三"; card.idCard = "44030119900101123X";
        server.store().idCards.put(card.id, card);
        IDCardListActivity a = open(IDCardListActivity.class);
        ListView lv = (ListView) a.findViewById(R.id.lv_idcard);
        // The adapter count includes footer views, so subtracting them leaves only the data rows;
        // exactly one means the seeded card arrived.
        assertTrue(until(() -> lv.getAdapter().getCount() - lv.getFooterViewsCount() == 1));
        View row = lv.getAdapter().getView(0, null, lv);
        // The mask keeps the first 4 and the last 4 characters and stars the 10 in between: 18 = 4
        // + 10 + 4.
        assertEquals("4403**********123X", ((TextView) row.findViewById(R.id.tv_idcard_number)).getText().toString());
        row.findViewById(R.id.tv_idcard_delete).performClick();
        // The delete click only opens a confirmation dialog; its OK button is what sends the
        // delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        assertTrue(until(() -> server.store().idCards.isEmpty()));
        // With its only card gone, the list stops being shown.
        assertTrue(until(() -> !lv.isShown()));
    }

    /**
     * Returns the pull-to-refresh list inside the first fragment of the given class whose view
     * exists. It returns null when that tab has not built its view yet, so callers must check for
     * null while waiting.
     */
    private static ListView list(DynamicActivity a, Class<?> tab) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.getView() != null) {
                return ((PullToRefreshListView) f.getView().findViewById(R.id.lv_dynamic)).getRefreshableView();
            }
        }
        return null;
    }

    @Test
    public void messageTabsShowServerMessagesAndReplyOpensThread() throws Exception {
        Store.Message reply = server.store().message(memberId(), 1, "小明", "谢谢分享", 0);
        DynamicActivity a = open(DynamicActivity.class);
        // The null check comes first because the message tab's fragment may not exist until the
        // pager creates it.
        assertTrue(until(() -> list(a, MessageFragment.class) != null && list(a, MessageFragment.class).getAdapter().getCount() > 0));
        ListView msgs = list(a, MessageFragment.class);
        // Header views come first in the adapter, so the first message row sits at the header
        // count.
        int pos = msgs.getHeaderViewsCount();
        View row = msgs.getAdapter().getView(pos, null, msgs);
        assertEquals("小明：谢谢分享", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // Discards the intent already pending, so the next call returns the one the item click
        // starts.
        nextStarted();
        msgs.performItemClick(row, pos, msgs.getAdapter().getItemId(pos));
        Intent next = nextStarted();
        assertEquals(DynamicCommentActivity.class.getName(), next.getComponent().getClassName());
        // The thread screen is told which message to open through the msgKey extra, carried as a
        // string.
        assertEquals(String.valueOf(reply.id), next.getStringExtra("msgKey"));
        // the activity tab loads the activity messages (the server marks them read when sent)
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.dynamic_ViewPager)).setCurrentItem(3);
        // Waits until every stored message of group 4 is marked read, which happens once the
        // server has sent them to the tab.
        assertTrue(until(() -> server.store().messages.values().stream().filter(m -> m.group == 4).allMatch(m -> m.read)));
        assertTrue(until(() -> list(a, ActivityFragment.class).getAdapter().getCount() > 0));
    }

    @Test
    public void replyInCommentThreadReachesServer() throws Exception {
        // Builds a two-level thread: a top comment by this member, another member's reply to it,
        // and a message pointing at the top comment.
        Store st = server.store();
        long goods = st.products.values().iterator().next().goodsId;
        Store.User other = st.newUser("13900000009", "x");
        Store.Comment top = comment(st, memberId(), goods, 0, "很好用");
        Store.Comment theirs = comment(st, other.memberId, goods, top.commentId, "同感");
        Store.Message msg = st.message(memberId(), 1, "评论", "同感", top.commentId);
        Intent intent = new Intent(app(), DynamicCommentActivity.class).putExtra("msgKey", String.valueOf(msg.id)).putExtra("msgType", 1);
        DynamicCommentActivity a = open(DynamicCommentActivity.class, intent);
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.prlv_user_comments_list)).getRefreshableView();
        // Waits until the adapter holds more than its headers and footers, which means the goods
        // row has loaded.
        assertTrue(until(() -> lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount()));
        View goodsRow = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        ListView thread = (ListView) goodsRow.findViewById(R.id.tv_user_comments_item_list);
        // The nested thread lists the top comment and the other member's reply: 2 rows.
        assertEquals(2, thread.getAdapter().getCount());
        thread.getAdapter().getView(1, null, thread).performClick();   // reply to the other member's comment
        type(a, R.id.et_user_reply_comments, "谢谢");
        // The size is taken before sending, so the new reply shows up as exactly one more entry.
        int before = st.comments.size();
        a.findViewById(R.id.btn_user_reply_comments).performClick();
        assertTrue(until(() -> st.comments.size() == before + 1));
        // Relies on the store's comments map iterating in insertion order, so the entry at index
        // before is the reply just sent.
        Store.Comment mine = (Store.Comment) st.comments.values().toArray()[before];
        assertEquals("谢谢", mine.text);
        // The reply points at the comment that was clicked, not at the top comment.
        assertEquals(theirs.commentId, mine.forCommentId);
        // the thread reloads whole: the replied-to comment stays above the new reply, and can still be praised
        assertTrue(until(() -> thread(lv).getAdapter().getCount() == 3));
        assertEquals(theirs.text, ((MyCommentsBean.Comment) thread(lv).getAdapter().getItem(1)).comment);
        assertEquals(mine.text, ((MyCommentsBean.Comment) thread(lv).getAdapter().getItem(2)).comment);
        // Praising the replied-to comment after the reload must still reach the server under this
        // member.
        thread(lv).getAdapter().getView(1, null, thread(lv)).findViewById(R.id.iv_comments_parise_already).performClick();
        assertTrue(until(() -> theirs.praisedBy.contains(memberId())));
    }

    /**
     * Rebuilds the goods row at the first non-header position and returns its nested list, so
     * every call sees the adapter's current data.
     */
    private static ListView thread(ListView lv) {
        View goodsRow = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        return (ListView) goodsRow.findViewById(R.id.tv_user_comments_item_list);
    }

    @Test
    public void praiseAndDeleteInCommentThreadReachServer() throws Exception {
        // Here the top comment belongs to the other member and the reply is this member's, the
        // reverse of the test above.
        Store st = server.store();
        long goods = st.products.values().iterator().next().goodsId;
        Store.User other = st.newUser("13900000008", "x");
        Store.Comment top = comment(st, other.memberId, goods, 0, "很好用");
        Store.Comment mine = comment(st, memberId(), goods, top.commentId, "同感");
        Store.Message msg = st.message(memberId(), 1, "评论", "很好用", top.commentId);
        Intent intent = new Intent(app(), DynamicCommentActivity.class).putExtra("msgKey", String.valueOf(msg.id)).putExtra("msgType", 1);
        DynamicCommentActivity a = open(DynamicCommentActivity.class, intent);
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.prlv_user_comments_list)).getRefreshableView();
        assertTrue(until(() -> lv.getAdapter().getCount() > lv.getHeaderViewsCount() + lv.getFooterViewsCount()));
        ListView thread = thread(lv);
        assertEquals(2, thread.getAdapter().getCount());
        // praise the other member's comment: the count shows at once, the server keeps it after the animation
        View theirs = thread.getAdapter().getView(0, null, thread);
        // The delete button is hidden on another member's comment.
        assertEquals(View.GONE, theirs.findViewById(R.id.iv_comments_delete).getVisibility());
        theirs.findViewById(R.id.iv_comments_parise_already).performClick();
        assertEquals("1", ((TextView) theirs.findViewById(R.id.tv_comments_user_praise)).getText().toString());
        assertTrue(until(() -> top.praisedBy.contains(memberId())));
        // A freshly built row must also read 1, which proves the adapter data holds the count and
        // not only the clicked view.
        assertTrue(until(() -> "1".equals(((TextView) thread(lv).getAdapter().getView(0, null, thread).findViewById(R.id.tv_comments_user_praise)).getText().toString())));
        // delete my own reply after the confirmation: gone on the server, the thread reloads without it
        View own = thread(lv).getAdapter().getView(1, null, thread);
        own.findViewById(R.id.iv_comments_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_btn).performClick();
        // The reply is removed from the store only after the dialog's OK.
        assertTrue(until(() -> !st.comments.containsKey(mine.commentId)));
        assertTrue(until(() -> thread(lv).getAdapter().getCount() == 1));
        // Deleting a reply leaves its parent comment in the store.
        assertTrue(st.comments.containsKey(top.commentId));
    }

    /**
     * Builds a comment whose id comes from the store's shared counter, so it cannot clash with
     * other ids drawn from that counter. Callers pass 0 as forId for a top comment, or a comment
     * id to make a reply to it.
     */
    private static Store.Comment comment(Store st, long member, long goods, long forId, String text) {
        Store.Comment c = new Store.Comment();
        c.commentId = st.ids.incrementAndGet(); c.memberId = member; c.goodsId = goods; c.forCommentId = forId;
        c.text = text; c.created = System.currentTimeMillis();
        st.comments.put(c.commentId, c);
        return c;
    }
}
