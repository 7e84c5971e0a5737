package com.zalnovex.yhglobal.promo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.Host;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.group.GroupListActivity;
import com.zalnovex.yhglobal.ui.activity.group.GroupPurchaseDetailActivity;
import com.zalnovex.yhglobal.ui.activity.group.MyGroupActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.BoundPhoneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group buy (list, detail, open or join, my groups) and binding a mobile number on the way. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroupBuyTest {
    Promo p;

    @Before public void setUp() throws Exception { p = new Promo(); }
    @After public void tearDown() { p.stop(); }

    /** List → detail → open a group (the server holds it) → my groups shows it, one member missing. */
    @Test public void openGroupFromListThenSeeItInMyGroups() throws Exception {
        p.login();
        GroupListActivity list = p.open(GroupListActivity.class);
        assertTrue(p.until(() -> Promo.texts(list).contains("深海鱼油软胶囊 200粒")));
        assertTrue(!p.view(list, "enmpty_layout").isShown());        // no reload prompt under a loaded list
        int bar0 = ((android.graphics.drawable.GradientDrawable) p.view(list, "layout_bottom").getBackground()).getColor().getDefaultColor();
        assertTrue(Integer.toHexString(bar0), android.graphics.Color.luminance(bar0) < 0.5f);   // an open group's white price reads on its bar
        p.started();
        p.view(list, "content").performClick();
        Intent go = p.startedOf(GroupPurchaseDetailActivity.class);
        Activity detail = p.open(GroupPurchaseDetailActivity.class, go);
        TextView todo = (TextView) p.view(detail, "group_todo_text");
        assertTrue(p.until(() -> "立即开团".equals(todo.getText().toString())));
        assertTrue(((ImageView) p.view(detail, "ib_titlebar_left")).getDrawable() instanceof BitmapDrawable);   // the back button shows its word
        View bar = p.view(detail, "btn_doSomeThing");
        assertTrue(Host.onScreen(bar));
        Rect barRect = new Rect();
        bar.getGlobalVisibleRect(barRect);
        assertAboveBar(detail.getWindow().getDecorView(), bar, barRect);

        bar.performClick();
        assertTrue(p.until(() -> "告诉更多人".equals(todo.getText().toString())));
        assertEquals(1, p.store().groups.size());
        Store.Group g = p.store().groups.values().iterator().next();
        assertEquals(p.member().memberId, g.opener);
        assertEquals(1, g.members.size());

        p.started();
        p.view(list, "ib_titlebar_right").performClick();
        Activity mine = p.open(MyGroupActivity.class, p.startedOf(MyGroupActivity.class));
        assertTrue(p.until(() -> Promo.texts(mine).contains("还差1人")));
        assertTrue(Promo.texts(mine).contains("拼团中"));
        assertTrue(Promo.texts(mine).contains("邀请"));
    }

    /** Joining a friend's group completes it; the pay button then buys the product directly. */
    @Test public void joinInvitedGroupThenPay() throws Exception {
        Store.Group g = group(1);
        p.login();
        Activity detail = p.open(GroupPurchaseDetailActivity.class, invite(g));
        TextView todo = (TextView) p.view(detail, "group_todo_text");
        assertTrue(p.until(() -> "立即开团".equals(todo.getText().toString())));
        p.view(detail, "btn_doSomeThing").performClick();
        assertTrue(p.until(() -> "立即支付".equals(todo.getText().toString())));
        assertEquals(2, g.members.size());
        assertTrue(g.members.contains(p.member().memberId));

        p.started();
        p.view(detail, "btn_doSomeThing").performClick();
        Intent settle = p.startedOf(SettleActivity.class);
        assertEquals("direct", settle.getStringExtra(SettleActivity.BUY_TYPE));
        assertEquals(Long.valueOf(1007), p.member().direct);
    }

    /** Joining a full group: the page says it is full and its button does nothing. */
    @Test public void fullGroupCannotBeJoined() throws Exception {
        Store.Group g = group(2);
        p.login();
        Activity detail = p.open(GroupPurchaseDetailActivity.class, invite(g));
        TextView todo = (TextView) p.view(detail, "group_todo_text");
        assertTrue(p.until(() -> "开团已满".equals(todo.getText().toString())));
        p.view(detail, "btn_doSomeThing").performClick();
        p.run(1000);
        assertEquals(2, g.members.size());
        assertTrue(!g.members.contains(p.member().memberId));
    }

    /** A completed group the member joined but did not pay in time: the page shows it ended and its button does not settle. */
    @Test public void lapsedGroupCannotBePaid() throws Exception {
        Store.Group g = group(1);
        p.login();
        g.members.add(p.member().memberId);
        g.created -= 2 * 24 * 3600_000L;                  // the group's day has passed: the server's pay time left reads 0
        Activity detail = p.open(GroupPurchaseDetailActivity.class, invite(g));
        TextView todo = (TextView) p.view(detail, "group_todo_text");
        assertTrue(p.until(() -> !"立即参团".equals(todo.getText().toString())));   // the footer follows the loaded detail
        assertEquals("活动已结束", todo.getText().toString());
        p.started();
        p.view(detail, "btn_doSomeThing").performClick();
        p.run(1000);
        assertEquals(null, shadowOf(p.app).getNextStartedActivity());
        assertEquals(null, p.member().direct);
    }

    /** A member without a bound mobile is sent to bind one (SMS code), then the group opens. */
    @Test public void bindMobileThenGroupOpens() throws Exception {
        p.login();
        Store.User me = p.member();
        me.mobile = null;                                  // as after a third-party sign-in (the share SDK stand-in can't sign in)
        UserInfoManager.getInstance().setVerifyMobile(0);
        Activity detail = p.open(GroupPurchaseDetailActivity.class, new Intent().putExtra("type", "1")
                .putExtra("productId", "1007").putExtra("activityId", "8001"));
        TextView todo = (TextView) p.view(detail, "group_todo_text");
        assertTrue(p.until(() -> "立即开团".equals(todo.getText().toString())));
        p.started();
        p.view(detail, "btn_doSomeThing").performClick();
        Intent bindIntent = p.startedOf(BoundPhoneActivity.class);

        Activity bind = p.open(BoundPhoneActivity.class, bindIntent);
        assertTrue(Host.onScreen(p.view(bind, "bound_phone_et_number")) && Host.onScreen(p.view(bind, "btn_get_smscaptcha")));
        ((EditText) p.view(bind, "bound_phone_et_number")).setText("13700000000");
        p.view(bind, "btn_get_smscaptcha").performClick();
        assertTrue(p.until(() -> p.store().smsCodes.containsKey("13700000000")));
        assertTrue(p.until(() -> Host.onScreen(p.view(bind, "bound_phone_et_msg_captcha")) && Host.onScreen(p.view(bind, "btn_bound_phone"))));
        ((EditText) p.view(bind, "bound_phone_et_msg_captcha")).setText(p.store().smsCodes.get("13700000000"));
        p.view(bind, "btn_bound_phone").performClick();
        assertTrue(p.until(bind::isFinishing));
        assertEquals("13700000000", me.mobile);
        assertTrue(UserInfoManager.getInstance().isVerifyMobile());

        shadowOf(detail).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        assertTrue(p.until(() -> "告诉更多人".equals(todo.getText().toString())));
        assertEquals(1, p.store().groups.size());
    }

    /** The rule tab shows the packaged group-buy rule picture (orange), not the grey placeholder. */
    @Test public void ruleTabShowsRulePicture() throws Exception {
        p.login();
        Activity detail = p.open(GroupPurchaseDetailActivity.class, invite(group(1)));
        assertTrue(p.until(() -> "立即开团".equals(((TextView) p.view(detail, "group_todo_text")).getText().toString())));
        p.view(detail, "tab_group_rule").performClick();
        ViewGroup pager = (ViewGroup) p.view(detail, "group_rule_detail");
        assertTrue(p.until(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                ImageView rule = (ImageView) p.view(pager.getChildAt(i), "group_rule");
                if (rule.isShown() && rule.getDrawable() instanceof BitmapDrawable) {
                    Bitmap b = ((BitmapDrawable) rule.getDrawable()).getBitmap();
                    return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) == 0xfff5a623;
                }
            }
            return false;
        }));
    }

    /** Every text the page shows outside its action bar lies above the bar, none under or behind it. */
    private static void assertAboveBar(View v, View bar, Rect barRect) {
        if (v == bar || !v.isShown()) return;
        Rect r = new Rect();
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(r)) {
            assertTrue(((TextView) v).getText() + " at " + r + ", bar at " + barRect, r.bottom <= barRect.top);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) assertAboveBar(((ViewGroup) v).getChildAt(i), bar, barRect);
        }
    }

    /** A group of the seeded activity opened by another member, with the given number of members. */
    private Store.Group group(int members) {
        Store.Group g = new Store.Group();
        g.groupId = String.valueOf(p.store().ids.incrementAndGet());
        g.productId = p.store().groupProductId;
        g.activityId = p.store().groupActivityId;
        g.created = System.currentTimeMillis();
        for (int i = 0; i < members; i++) g.members.add(p.store().newUser("1390000000" + i, "x").memberId);
        g.opener = g.members.get(0);
        p.store().groups.put(g.groupId, g);
        return g;
    }

    /** The join link's screen as the share lands on it. */
    private static Intent invite(Store.Group g) {
        return new Intent().putExtra("type", "3").putExtra("fightGroupsId", g.groupId);
    }
}
