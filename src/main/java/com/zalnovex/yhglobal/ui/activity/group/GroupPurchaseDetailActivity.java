/*
 * Shows one group-buy offer: it loads the detail through the presenter using the intent extras,
 * hands the result to the pull layout, and sets up the footer action button from the returned
 * status string. initFooterInfo passes that status to one handler, which sets the labels, turns
 * the button on or off, records mBtnStatus and may start a one-second countdown on mHandler. A
 * later tap goes through doGroupSomeThing, which checks login and mobile binding first and then
 * acts on mBtnStatus. needOpenGroup carries the wish to open a group across a login or binding
 * round trip: the broadcast or the activity result reloads the detail, and the success callback
 * opens the group if the reloaded status still offers START_GROUP.
 */
package com.zalnovex.yhglobal.ui.activity.group;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.base.BaseFragmentActivity;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.ResponseBean;
import com.zalnovex.yhglobal.manager.bean.cart.Cart;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhglobal.manager.bean.groupbuy.GroupBuyDetailBean;
import com.zalnovex.yhglobal.manager.bean.share.ShareMessageInfo;
import com.zalnovex.yhglobal.manager.presenter.CartPresenter;
import com.zalnovex.yhglobal.manager.presenter.GroupBuyPresenter;
import com.zalnovex.yhglobal.net.NetCenter;
import com.zalnovex.yhglobal.ui.activity.SettleActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.BoundPhoneActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.OrderDetailActivity;
import com.zalnovex.yhglobal.ui.common.EmptyLayout;
import com.zalnovex.yhglobal.ui.iview.ICartView;
import com.zalnovex.yhglobal.ui.iview.groupbuy.IGroupBuyView;
import com.zalnovex.yhglobal.ui.widget.group.TeamPullLayout;
import com.zalnovex.yhglobal.ui.widget.image.CricleImageView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.DateUtils;
import com.zalnovex.yhglobal.utils.ShareUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

public class GroupPurchaseDetailActivity extends BaseFragmentActivity implements
		IGroupBuyView, View.OnClickListener,ICartView {

	/**
	 * Broadcast action. When it arrives and the user is logged in with a verified mobile, the
	 * detail is reloaded with needOpenGroup set.
	 */
	public static final String REFRESH_GROUP_DETAIL_ACTION = "refresh_group_detail_action" ;
	
	private LinearLayout mLayoutFooterGroup;
	private TeamPullLayout mLayoutMain;

	private GroupBuyPresenter mGroupBuyPresenter;

	private String mType;
	private String mProductId;
	private String mFightGroupsId;
	private String mActivityId;

	private Handler mHandler = null;
	private CountDownRunnabale mCountDownRunnabale;
	/**
	 * Latest detail, taken from either the detail load or the open/join response. The footer
	 * handlers read it without null checks, so initFooterInfo runs only after this is assigned.
	 */
	private GroupBuyDetailBean.GroupBuyDetailData mGroupBuyDetailData;
	/**
	 * Set to true in addMemberView when the current user's member id appears among the members. No
	 * code in this class sets it back to false.
	 */
	private boolean isGrouper;
	private ViewStub mStubEnmpty;
	private static final int LOGIN_CODE = 1001;
	private static final int BOUND_CODE = 1002;
	private LinearLayout mBtnDoSomeThing;
	/**
	 * Chosen by the footer handlers and read by doGroupSomeThing. enableBtn is called only for
	 * SHARE_GROUP, SETTLE_GROUP, LOOK_ORDER and START_GROUP; the other states detach the click
	 * listener.
	 */
	private GROUP_BUTTON_STATUS mBtnStatus;
	/**
	 * True between a login or binding refresh and the open/join call that it should trigger.
	 * onOpenOrJoinGroupSuccess clears it so the group is not opened twice.
	 */
	private boolean needOpenGroup = false ;
	/**
	 * Remaining milliseconds for the three countdown kinds: activity end, payment window and
	 * group-joining window. Each handler reads its own field.
	 */
	private long mLeftActivityTime;
	private long mLeftPayTime;
	private long mLeftGroupTime;

	public enum GROUP_BUTTON_STATUS {
		START_GROUP, NOSTORE_GROUP, JOIN_GROUP, SHARE_GROUP, LOOK_ORDER, SETTLE_GROUP, FULL_GROUP, END_GROUP;
	}

	/**
	 * Server status codes, compared as strings in initFooterInfo. A code outside this set hides
	 * the footer.
	 */
	public static final String GROUP_STATUS_END = "2";
	public static final String GROUP_STATUS_FINISH = "1";
	public static final String GROUP_STATUS_OPENING = "0";
	public static final String GROUP_STATUS_ORDER_COMMIT = "3";
	public static final String GROUP_STATUS_LACK = "4";
	public static final String GROUP_STATUS_FULL = "5";
	public static final String GROUP_STATUS_TOOPEN = "-1";

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_grouppurchase_detail);
		// Registered before any load so a refresh broadcast is never missed. onDestroy unregisters
		// it.
		registerReceiver(mBroadcastReceiver, new IntentFilter(REFRESH_GROUP_DETAIL_ACTION));
		Intent intent = this.getIntent();
		// The four extras are passed unchanged to every presenter call. mType may later change
		// from "1" to "3" after a successful open/join.
		mType = intent.getStringExtra("type");
		mProductId = intent.getStringExtra("productId");
		mFightGroupsId = intent.getStringExtra("fightGroupsId");
		mActivityId = intent.getStringExtra("activityId");
	}

	@Override
	public void initView() {
		setTitle("团购详情", R.drawable.icon_group_back,R.color.white,R.color.color_3);
		mLayoutFooterGroup = (LinearLayout) findViewById(R.id.layout_footer_group);
		mLayoutMain = (TeamPullLayout) findViewById(R.id.main_content);
		mLayoutMain.setTeamHome(this);

		mBtnDoSomeThing = (LinearLayout) findViewById(R.id.btn_doSomeThing);
	}

	private void initTabs() {
		findViewById(R.id.tab_group_detail).setOnClickListener(this);
		findViewById(R.id.tab_group_rule).setOnClickListener(this);
		findViewById(R.id.tab_group_detail).performClick();

		final TextView rule_title = (TextView) findViewById(R.id.rule_title);
		final TextView detail_title = (TextView) findViewById(R.id.detail_title);
		ViewTreeObserver rule = rule_title.getViewTreeObserver();
		// The title widths are known only after layout, so the underline sizing waits for the
		// first global layout. The listener removes itself so it runs once. Each underline gets
		// its title's width and a height of 4 px, and new params are created when the view has
		// none.
		rule.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {
				rule_title.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
				TextView rule_underline = (TextView) findViewById(R.id.rule_underline);
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rule_underline
						.getLayoutParams();
				if (params == null) {
					params = new RelativeLayout.LayoutParams(rule_title.getWidth(), 4);
				} else {
					params.width = rule_title.getWidth();
					params.height = 4;
				}
				rule_underline.setLayoutParams(params);
				TextView detail_underline = (TextView) findViewById(R.id.detail_underline);
				RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) detail_underline
						.getLayoutParams();
				if (params2 == null) {
					params2 = new RelativeLayout.LayoutParams(detail_title.getWidth(), 4);
				} else {
					params2.width = detail_title.getWidth();
					params2.height = 4;
				}
				detail_underline.setLayoutParams(params2);
			}
		});

	}

	@Override
	public void initPresenter() {
		mGroupBuyPresenter = new GroupBuyPresenter(this);
		getGroupDetail();
	}

	/**
	 * Shows progress, which the success or failure callback hides again.
	 */
	private void getGroupDetail() {
		showProgress(true, "");
		mGroupBuyPresenter.getGroupDetail(mFightGroupsId, mActivityId,mProductId, mType);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_doSomeThing:
			doGroupSomeThing();
			break;
		}
	}

	/**
	 * The open flag goes to the presenter as the text "true". The result arrives in
	 * onOpenOrJoinGroupSuccess or onOpenOrJoinGroupFailure.
	 */
	private void openOrJoinGroup(String isOpen) {
		showProgress(true, "");
		mGroupBuyPresenter.openOrJoinGroup(mFightGroupsId, mActivityId,
				mProductId,isOpen);
	}

	/**
	 * Login is checked before mobile binding, and each check opens its own screen for a result.
	 * Button states outside the four cases do nothing here, but those states have no click
	 * listener anyway.
	 */
	private void doGroupSomeThing() {
		if (!UserInfoManager.getInstance().isLogin()) {
			toLogin();
		} else if (!UserInfoManager.getInstance().isVerifyMobile()) {
			toBindMobile();
		} else {
			switch (mBtnStatus) {
			case SHARE_GROUP:
				shareGroup();
				break;
			case SETTLE_GROUP:
				toSettle();
				break;
			case LOOK_ORDER:
				toOrderDetail();
				break;
			case START_GROUP:
				openOrJoinGroup("true");
				break;
			}
		}
	}

	private void toOrderDetail() {
		if (mGroupBuyDetailData != null) {
			Intent intent = new Intent(this, OrderDetailActivity.class);
			// shopId is sent as a long, so it must be numeric text. When it is empty the extra is
			// left out.
			intent.putExtra("orderId", mGroupBuyDetailData.orderId);
			if (!TextUtils.isEmpty(mGroupBuyDetailData.shopId)) {
				intent.putExtra("shopId", Long.valueOf(mGroupBuyDetailData.shopId));
			}
			startActivity(intent);
		}
	
	}

	private void toBindMobile() {
		Intent intent = new Intent(this, BoundPhoneActivity.class);
		startActivityForResult(intent, BOUND_CODE);
	}

	private void toLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		intent.putExtra("moblieLogin", true);
		startActivityForResult(intent, LOGIN_CODE);
	}

	/**
	 * Buys quantity 1 of the product directly; onBuyNowSuccess then opens the settle screen in
	 * "direct" mode.
	 */
	private void toSettle() {
		if (mGroupBuyDetailData != null) {
			showProgress(true, "");
		}
		new CartPresenter(this).buyNow(mGroupBuyDetailData.productId, 1);
	}

	private void shareGroup() {
		if (mGroupBuyDetailData != null) {
			ShareMessageInfo.ShareMessageData shareMessageData = new ShareMessageInfo.ShareMessageData();
			String title = mGroupBuyDetailData.ptTipTitle;
			String content = mGroupBuyDetailData.ptTip;
			// Fallback title used when the server sends none. It names the number of people still
			// missing (groupPeople).
			if (TextUtils.isEmpty(title)) {
				title = "还差" + mGroupBuyDetailData.groupPeople + "人成团，还不来？";
			}
			if (TextUtils.isEmpty(content)) {
				content = "我在示例商城"
						+ Utils.FloatToString(mGroupBuyDetailData.uncrossPrice
								/ (float) 100) + "元拼"
						+ mGroupBuyDetailData.productName + "还包邮，快来参团吧～";
			}
			shareMessageData.image = mGroupBuyDetailData.productImg;
			String link = "http://m.shop.example/fightgroups/join";
			// When fightGroupsId is present, the share link ends with "/" plus that id, so the
			// link opens this exact group.
			if(!TextUtils.isEmpty(mGroupBuyDetailData.fightGroupsId)){
				link = link+"/"+ mGroupBuyDetailData.fightGroupsId;
			}
			shareMessageData.link = link;
			shareMessageData.message = content;
			shareMessageData.title = title;
			UMImage urlImage = new UMImage(this, mGroupBuyDetailData.productImg);
			ShareUtil.share(this, content, title, link,
					urlImage,this);
		}
	}

	/**
	 * Makes the footer visible, then passes control to one handler by status. For example, status
	 * "0" calls doGrouping and "-1" calls doOpenGroup. An unrecognised status hides the footer
	 * again.
	 */
	private void initFooterInfo() {

		mLayoutFooterGroup.setVisibility(View.VISIBLE);
		findViewById(R.id.btn_doSomeThing).setVisibility(View.VISIBLE);

		if (GROUP_STATUS_TOOPEN.equals(mGroupBuyDetailData.status)) {
			doOpenGroup();
		} else if (GROUP_STATUS_OPENING.equals(mGroupBuyDetailData.status)) {
			doGrouping();
		} else if (GROUP_STATUS_FINISH.equals(mGroupBuyDetailData.status)) {
			doFinishGroup();
		} else if (GROUP_STATUS_ORDER_COMMIT.equals(mGroupBuyDetailData.status)) {
			doLookOrder();
		} else if (GROUP_STATUS_END.equals(mGroupBuyDetailData.status)) {
			activityEnd();
		} else if (GROUP_STATUS_LACK.equals(mGroupBuyDetailData.status)) {
			doLackGoods();
		} else if (GROUP_STATUS_FULL.equals(mGroupBuyDetailData.status)) {
			doGroupFull();
		} else {
			mLayoutFooterGroup.setVisibility(View.GONE);
		}

	}

	/**
	 * An order already exists, so the timer and tips are hidden and the countdown is stopped. The
	 * button opens the order detail.
	 */
	private void doLookOrder() {
		TextView group_count_down = (TextView) findViewById(R.id.group_count_down);
		TextView group_isParty = (TextView) findViewById(R.id.group_isParty);
		TextView group_tips = (TextView) findViewById(R.id.group_tips);
		TextView group_todo_text = (TextView) findViewById(R.id.group_todo_text);
		findViewById(R.id.group_smaller_tips).setVisibility(View.GONE);
		mBtnStatus = GROUP_BUTTON_STATUS.LOOK_ORDER;
		enableBtn();
		group_todo_text.setText("查看订单");
		findViewById(R.id.layout_grouper).setVisibility(View.GONE);
		group_count_down.setVisibility(View.GONE);
		group_isParty.setVisibility(View.GONE);
		group_tips.setVisibility(View.GONE);
		stopCountDown();
	}

	/**
	 * The group is full. The button is greyed and detached, and no countdown is stopped or
	 * started.
	 */
	private void doGroupFull() {
		findViewById(R.id.layout_grouper).setVisibility(View.GONE);
		findViewById(R.id.group_tips).setVisibility(View.GONE);
		findViewById(R.id.group_count_down).setVisibility(View.GONE);
		findViewById(R.id.group_isParty).setVisibility(View.GONE);
		findViewById(R.id.group_smaller_tips).setVisibility(View.GONE);
		TextView group_todo_text = (TextView) findViewById(R.id.group_todo_text);
		mBtnStatus = GROUP_BUTTON_STATUS.FULL_GROUP;
		group_todo_text.setText("开团已满");
		disenableBtn();
	}

	/**
	 * Out of stock: the button is disabled, but a countdown to the activity end still runs. The
	 * server timestamp must parse as a long.
	 */
	private void doLackGoods() {
		findViewById(R.id.layout_grouper).setVisibility(View.GONE);
		TextView group_tips = (TextView) findViewById(R.id.group_tips);
		TextView group_count_down = (TextView) findViewById(R.id.group_count_down);
		TextView group_todo_text = (TextView) findViewById(R.id.group_todo_text);
		TextView group_isParty = (TextView) findViewById(R.id.group_isParty);
		TextView group_smaller_tips = (TextView) findViewById(R.id.group_smaller_tips);
		group_smaller_tips.setVisibility(View.VISIBLE);
		group_smaller_tips.setText("商品太火爆啦");
		group_todo_text.setText("补货中");
		disenableBtn();
		mBtnStatus = GROUP_BUTTON_STATUS.NOSTORE_GROUP;
		group_isParty.setText(mGroupBuyDetailData.groupsNum + "人成团");
		group_tips.setText("开团结束倒计时");
		// Remaining time is the activity end minus the server timestamp. For example, an end of
		// 1,000,000 and a timestamp of 940,000 give 60,000, which the countdown shows as 60
		// seconds. A result of zero or less ends the activity at once.
		mLeftActivityTime = mGroupBuyDetailData.activityEndTime
				- Long.parseLong(NetCenter.timestampStr);
		if (mLeftActivityTime > 0) {
			stopCountDown();
			mHandler = new Handler();
			mCountDownRunnabale = new CountDownRunnabale(mLeftActivityTime,
					group_count_down);
			mHandler.post(mCountDownRunnabale);
		} else {
			activityEnd();
		}

	}

	private void doFinishGroup() {
		// Runs first because addMemberView sets isGrouper, which the branch below reads.
		initFooterGrouper();
		
		TextView group_count_down = (TextView) findViewById(R.id.group_count_down);
		TextView group_isParty = (TextView) findViewById(R.id.group_isParty);
		TextView group_tips = (TextView) findViewById(R.id.group_tips);
		TextView group_todo_text = (TextView) findViewById(R.id.group_todo_text);
		findViewById(R.id.group_smaller_tips).setVisibility(View.GONE);
		// The server value is used directly as the remaining time. When it is zero or less,
		// activityEnd runs and the method returns before any pay labels are set.
		mLeftPayTime = mGroupBuyDetailData.orderCancelTimeOut;
		if (mLeftPayTime > 0) {
			stopCountDown();
			mHandler = new Handler();
			mCountDownRunnabale = new CountDownRunnabale(mLeftPayTime,
					group_count_down);
			mHandler.post(mCountDownRunnabale);
		} else {
			activityEnd();
			return;
		}
		group_tips.setText("支付倒计时间");
		// Only a listed member gets the pay button (SETTLE_GROUP). Anyone else sees a disabled
		// "full" button.
		if (isGrouper) {
			group_isParty.setVisibility(View.VISIBLE);
			group_isParty.setText("已成团");
			enableBtn();
			group_todo_text.setText("立即支付");
			mBtnStatus = GROUP_BUTTON_STATUS.SETTLE_GROUP;
		} else {
			group_todo_text.setText("参团人数已满");
			disenableBtn();
			mBtnStatus = GROUP_BUTTON_STATUS.FULL_GROUP;
		}

	}

	private void doGrouping() {
		initFooterGrouper();
		TextView group_count_down = (TextView) findViewById(R.id.group_count_down);

		// enabledTime is the remaining joining window. When it is zero or less, the activity ends
		// and the rest is skipped.
		mLeftGroupTime = mGroupBuyDetailData.enabledTime;
		if (mLeftGroupTime > 0) {
			stopCountDown();
			mHandler = new Handler();
			mCountDownRunnabale = new CountDownRunnabale(mLeftGroupTime,
					group_count_down);
			mHandler.post(mCountDownRunnabale);
		} else {
			activityEnd();
			return;
		}

		// When members is null, the labels, the button and mBtnStatus keep whatever values they
		// had before.
		if (mGroupBuyDetailData.members != null) {
			TextView group_smaller_tips = (TextView) findViewById(R.id.group_smaller_tips);
			TextView group_isParty = (TextView) findViewById(R.id.group_isParty);
			TextView group_tips = (TextView) findViewById(R.id.group_tips);
			TextView group_todo_text = (TextView) findViewById(R.id.group_todo_text);
			group_isParty.setVisibility(View.GONE);
			// Fewer members than the group size offers sharing; otherwise the button is disabled
			// as full. For example, 2 of 3 members gives SHARE_GROUP and 3 of 3 gives FULL_GROUP.
			if (mGroupBuyDetailData.members.size() < mGroupBuyDetailData.groupsNum) {
				group_smaller_tips.setVisibility(View.VISIBLE);
				enableBtn();
				group_tips.setText("参团关闭倒计时间");
				group_smaller_tips.setText("还差"
						+ mGroupBuyDetailData.groupPeople + "人成团");
				group_todo_text.setText("告诉更多人");
				mBtnStatus = GROUP_BUTTON_STATUS.SHARE_GROUP;
			} else {
				group_todo_text.setText("参团人数已满");
				disenableBtn();
				mBtnStatus = GROUP_BUTTON_STATUS.FULL_GROUP;
			}
		}

	}

	/**
	 * Shows the member strip only when at least one member exists, and fills it through
	 * addMemberView.
	 */
	private void initFooterGrouper() {
		if (mGroupBuyDetailData.members != null
				&& !mGroupBuyDetailData.members.isEmpty()) {
			findViewById(R.id.layout_grouper).setVisibility(View.VISIBLE);
			addMemberView(mGroupBuyDetailData.members);
		} else {
			findViewById(R.id.layout_grouper).setVisibility(View.GONE);
		}
	}

	/**
	 * Reattaching this activity as the listener is what makes taps reach onClick and
	 * doGroupSomeThing.
	 */
	private void enableBtn() {
		mBtnDoSomeThing.setOnClickListener(this);
		mBtnDoSomeThing.setBackgroundResource(R.drawable.button_red4_style);
	}

	private boolean judgeGrouper(long memberId) {
		long myMemberId = UserInfoManager.getInstance().getMemberId();
		return myMemberId == memberId;
	}

	/**
	 * No group exists yet. The button offers START_GROUP while the activity-end countdown runs,
	 * using the same end-minus-timestamp rule as doLackGoods.
	 */
	private void doOpenGroup() {
		findViewById(R.id.layout_grouper).setVisibility(View.GONE);
		TextView group_tips = (TextView) findViewById(R.id.group_tips);
		TextView group_count_down = (TextView) findViewById(R.id.group_count_down);
		TextView group_todo_text = (TextView) findViewById(R.id.group_todo_text);
		TextView group_isParty = (TextView) findViewById(R.id.group_isParty);
		findViewById(R.id.group_smaller_tips).setVisibility(View.GONE);
		group_todo_text.setText("立即开团");
		enableBtn();
		mBtnStatus = GROUP_BUTTON_STATUS.START_GROUP;
		group_isParty.setText(mGroupBuyDetailData.groupsNum + "人成团");
		group_tips.setText("开团结束倒计时");

		mLeftActivityTime = mGroupBuyDetailData.activityEndTime
				- Long.parseLong(NetCenter.timestampStr);
		if (mLeftActivityTime > 0) {
			stopCountDown();
			mHandler = new Handler();
			mCountDownRunnabale = new CountDownRunnabale(mLeftActivityTime,
					group_count_down);
			mHandler.post(mCountDownRunnabale);
		} else {
			activityEnd();
		}
	}

	/**
	 * Final state: hides every timer and tip view, disables the button and stops the countdown. It
	 * is also reached when any countdown hits zero.
	 */
	private void activityEnd() {
		findViewById(R.id.layout_grouper).setVisibility(View.GONE);
		findViewById(R.id.group_tips).setVisibility(View.GONE);
		findViewById(R.id.group_count_down).setVisibility(View.GONE);
		findViewById(R.id.group_isParty).setVisibility(View.GONE);
		findViewById(R.id.group_smaller_tips).setVisibility(View.GONE);
		TextView group_todo_text = (TextView) findViewById(R.id.group_todo_text);
		mBtnStatus = GROUP_BUTTON_STATUS.END_GROUP;
		group_todo_text.setText("活动已结束");
		disenableBtn();
		stopCountDown();
	}

	/**
	 * Removes pending posts from the current handler. Each new countdown replaces mHandler, so
	 * this runs before the replacement; otherwise the old runnable would keep ticking on the old
	 * handler.
	 */
	private void stopCountDown() {
		if (mHandler != null && mCountDownRunnabale != null) {
			mHandler.removeCallbacks(mCountDownRunnabale);
		}

	}

	/**
	 * With the listener removed, taps on a greyed button are ignored, which is why
	 * doGroupSomeThing does not guard these states.
	 */
	private void disenableBtn() {
		mBtnDoSomeThing.setBackgroundResource(R.drawable.backgroud_fill_gray_shap);
		mBtnDoSomeThing.setOnClickListener(null);
	}

	private void addMemberView(ArrayList<GroupBuyDetailBean.GroupBuyDetailData.GroupMemeber> members) {

		// Clearing first keeps repeated reloads from stacking avatars.
		LinearLayout party = (LinearLayout) findViewById(R.id.party);
		party.removeAllViews();
		// Square slots a tenth of the display width wide. For example, a width of 1080 gives 108
		// px squares with a 12 px right margin.
		int w = MyApplication.displayWidth / 10;
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(w, w);
		param.setMargins(0, 0, 12, 0);
		// One slot per seat in the group (groupsNum). Slots beyond members.size() show the default
		// head. For example, a group of 3 with 1 member gives one loaded avatar and two defaults.
		for (int i = 0; i < mGroupBuyDetailData.groupsNum; i++) {
			CricleImageView child = new CricleImageView(this);
			child.setLayoutParams(param);
			party.addView(child);
			if (i <= (members.size() - 1)) {
				GroupBuyDetailBean.GroupBuyDetailData.GroupMemeber memeber = mGroupBuyDetailData.members.get(i);
				ImageLoader.getInstance().displayImage(
						memeber.headImg,
						child,
						MyApplication.getInstance().getCommentsOption(
								R.drawable.icon_group_default_head));
				if (judgeGrouper(memeber.memberId)) {
					isGrouper = true;
				}
			} else {
				child.setImageResource(R.drawable.icon_group_default_head);
			}
		}

	}

	/**
	 * Updates the text, subtracts one second and posts itself again after 1000 ms until the time
	 * runs out. It posts on the outer mHandler, so that field must hold the handler it was started
	 * on.
	 */
	class CountDownRunnabale implements Runnable {
		private TextView mGroupCountDown;
		private long mLeftTime;

		public CountDownRunnabale(long leftTime, TextView view) {
			mGroupCountDown = view;
			mLeftTime = leftTime;
		}

		@Override
		public void run() {
			mGroupCountDown.setText(DateUtils.dateBetween(mLeftTime));
			mLeftTime -= 1000;
			// Trace for 2500: the runs show 2500, then 1500, then 500, after which the value drops
			// to -500, is clamped to 0, and activityEnd runs. Any countdown reaching zero ends the
			// activity, including the payment one.
			if (mLeftTime <= 0) {
				mLeftTime = 0;
				mHandler.removeCallbacks(this);
				activityEnd();
			} else {
				mHandler.postDelayed(this, 1000);
			}
		}
	}

	/**
	 * getCount returns 0 until setData supplies a list. POSITION_NONE makes the pager rebuild
	 * every page on each notifyDataSetChanged.
	 */
	class GroupDetailRuleViewPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<BaseFragment> mData;

		public void setData(ArrayList<BaseFragment> data) {
			mData = data;
			notifyDataSetChanged();
		}

		public GroupDetailRuleViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public BaseFragment getItem(int position) {
			return mData.get(position);
		}

		@Override
		public int getCount() {
			return mData == null ? 0 : mData.size();
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	@Override
	public void onGetGroupBuyDetailSuccess(GroupBuyDetailBean response) {
		hideProgress();
		// Data that is null only hides the progress. The needOpenGroup check comes after
		// initFooterInfo because mBtnStatus is assigned there.
		if (response.data != null) {
			mGroupBuyDetailData = response.data;
			mLayoutMain.setData(mGroupBuyDetailData);
			initFooterInfo();
			if (needOpenGroup && GROUP_BUTTON_STATUS.START_GROUP == mBtnStatus) {
				openOrJoinGroup("true");
			}
		}
	}

	@Override
	public void onGetGroupBuyDetailFailure(String message) {
		try {
			showEnmpty(message, R.drawable.empty_nodata, true);
			hideProgress();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	@Override
	public void onOpenOrJoinGroupSuccess(GroupBuyDetailBean response) {
		hideProgress();
		if (response.data != null) {
			mGroupBuyDetailData = response.data;
			// After a successful open/join, a type of "1" becomes "3", so later detail reloads
			// send the new type.
			if("1".equals(mType)){
				mType = "3";
			}
			mLayoutMain.setData(mGroupBuyDetailData);
			initFooterInfo();
			needOpenGroup = false;
		}
	}

	@Override
	public void onOpenOrJoinGroupFailure(String message) {
		try {
			showTMessage(message);
			hideProgress();
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	@Override
	public void enmptyRefreshOnClick(View v) {
	}

	@Override
	protected void showEnmpty(CharSequence showTxt, int imgRes,
			boolean isShowRereshBtn) {
		// A ViewStub can be inflated only once, so the stub is cached and the empty layout is
		// assigned only on the first call. The base showEnmpty then uses that layout.
		if (mStubEnmpty == null) {
			mStubEnmpty = (ViewStub) findViewById(R.id.viewstub_empty_product_detail);
			mEmptyLayout = (EmptyLayout) mStubEnmpty.inflate().findViewById(
					R.id.enmpty_layout);
		}
		super.showEnmpty(showTxt, imgRes, isShowRereshBtn);

	}

	  @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        if(mBroadcastReceiver != null){
	        	unregisterReceiver(mBroadcastReceiver);
	        }
	        // Removes any pending countdown tick so it does not run after the activity is gone.
	        if(mCountDownRunnabale != null){
	            mHandler.removeCallbacks(mCountDownRunnabale);
	        }
	    }
	    
	    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Cleared first so that a refresh while the user is logged out or unverified never
				// opens a group.
				needOpenGroup = false;
				if (intent.getAction().equals(REFRESH_GROUP_DETAIL_ACTION)) {
					if(UserInfoManager.getInstance().isLogin() && UserInfoManager.getInstance().isVerifyMobile()){
						needOpenGroup = true ;
						getGroupDetail();	
					}
				}
			}
		};

	@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only a BOUND_CODE result with RESULT_OK reloads here. A LOGIN_CODE result falls
			// through the switch unhandled.
			if(resultCode==Activity.RESULT_OK){
				needOpenGroup = false;
				switch (requestCode) {
				case BOUND_CODE:
					if(UserInfoManager.getInstance().isLogin() && UserInfoManager.getInstance().isVerifyMobile()){
						needOpenGroup = true ;
						getGroupDetail();	
					}
					break;
				}
			}
			
		}
	@Override
	public void onCartSuccess(Cart cart) {
	}


	@Override
	public void onBuyNowSuccess(ResponseBean bean) {
		// The "direct" buy type tells the settle screen this is an immediate purchase started by
		// toSettle.
		Intent toSettle = new Intent(this,SettleActivity.class);
		toSettle.putExtra(SettleActivity.BUY_TYPE, "direct");
		startActivity(toSettle);
	}
	@Override
	public void onCartFail(String msg) {
	}
	@Override
	public void onTimeoutFail(String msg) {
	}
	@Override
	public void onAdd2CartSuccess(SimplenessCart msg) {
	}
	@Override
	public void onAdd2CartFail(String msg) {
	}
	@Override
	public void onBuyNowFail(String msg) {
		// Hides the progress that toSettle showed, then shows the server message.
		hideProgress();
		showTMessage(msg);
	}

}
