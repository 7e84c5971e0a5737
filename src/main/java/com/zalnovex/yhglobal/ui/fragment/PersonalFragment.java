/*
 * Shows the signed-in member's personal center: order-state count badges, member level, avatar and
 * nickname, plus rows that open other screens. getNetData asks PersonalPresenter for statistics,
 * member info and comment counts, and the presenter answers through the IPersonalView callbacks
 * further down, which fill the views. An avatar change runs as a chain of activity results:
 * picker, then camera or album, then crop, then setPicToView saves a 300x300 JPEG that a worker
 * thread uploads, and the handler hands the returned image id to setAvator on the main thread.
 * userNickeName holds the last confirmed nickname, and edits are reverted to it when they are
 * cancelled or fail. mPersonalPresenter is used without null checks, so initPresenter must have
 * run before any request is made.
 */
package com.zalnovex.yhglobal.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.blog.www.guideview.Guide;
import com.blog.www.guideview.GuideBuilder;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.base.BaseFragmentActivity;
import com.zalnovex.yhglobal.base.IBaseView;
import com.zalnovex.yhglobal.eventbus.UpdatePersonMsg;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.MemberInfoBean;
import com.zalnovex.yhglobal.manager.bean.MemberInfoStatisticsBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.UserImageBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.comments.NotCommentCountBean;
import com.zalnovex.yhglobal.manager.presenter.PersonalPresenter;
import com.zalnovex.yhglobal.net.URLs;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.express.ExpressNewsActivity;
import com.zalnovex.yhglobal.ui.activity.useraddress.UserAddressActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.AfterSaleListActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.AnHaoActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.DynamicActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.HaveAnHaoActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.IDCardListActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.MyCouponActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.MyPeachActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.MyPraiseActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.OrderActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.SettingsActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.UserCommentsActivity;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.common.RoundImageView;
import com.zalnovex.yhglobal.ui.iview.IPersonalView;
import com.zalnovex.yhglobal.ui.widget.FlexibleScrollView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.popwindow.SelectPicPopupWindow;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.DensityUtil;
import com.zalnovex.yhglobal.utils.ImageTools;
import com.zalnovex.yhglobal.utils.JsonUtils;
import com.zalnovex.yhglobal.utils.PreferencesUtils;
import com.zalnovex.yhglobal.utils.SystemPhotoUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.guide.component.MutiComponent;
import com.zalnovex.yhglobal.utils.guide.component.SimpleComponent;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

/**
 * Listens to the scroll view to fade the title bar, and to the nickname field's editor actions to
 * commit a new name. It also takes the presenter's callbacks and every row click.
 */
public class PersonalFragment extends BaseFragment implements FlexibleScrollView.OnScollListener,
    IPersonalView, View.OnClickListener, TextView.OnEditorActionListener {

  private RoundImageView imgView_personal_Avatar;

  private EditText edt_personal_Nickname;

  /**
   * Declared as TextView even though the Retlly prefix is shared with the RelativeLayout rows
   * below; the casts in initView must match the layout's widget types.
   */
  private TextView Retlly_personal_myCoupon;
  private TextView Retlly_personal_myPeach;
  private RelativeLayout Retlly_personal_myAddress;
  private RelativeLayout Retlly_personal_myIDCard;
  private RelativeLayout Retlly_personal_myExpress;
  private RelativeLayout Retlly_personal_myAfterSale;
  private RelativeLayout Retlly_personal_myCustomer;

  private LinearLayout layoutPersonalAvatar;

  private LinearLayout member_level_layout;

  private TextView member_level;

  private HeaderLayout mHeaderLayout;

  /**
   * Count badges for the first four order tiles, filled by getMemberInfoStatisticsSuccess. The
   * all-orders tile has no badge.
   */
  private TextView txt_superscript_Pendingpayment;
  private TextView txt_superscript_toBeShipped;
  private TextView txt_superscript_Inbound;
  private TextView txt_superscript_received;

  private RelativeLayout Retlly_personal_myComments;
  private TextView mTvPersonalMycomments;
  private TextView Retlly_personal_myLike;

  /**
   * Parsed response of the last avatar upload. uploadFile writes it on a worker thread and
   * handleMessage reads it on the main thread.
   */
  private UserImageBean imgBean;
  private FlexibleScrollView mScrollView;

  private PersonalPresenter mPersonalPresenter = null;
  private InputMethodManager imm;

  /**
   * True from the moment a nickname is submitted until member info or a failure callback arrives,
   * so that the failure paths know to restore userNickeName in the field.
   */
  private boolean isSetNickName = false;
  private boolean isFirstTime = true;
  private boolean isUserVisibleHint = false;

  /**
   * Last nickname known to be valid, taken from the layout at first and then from each member-info
   * response. Used to roll back drafts and failed edits.
   */
  private String userNickeName;

  /**
   * Count from the statistics response. It decides which screen the anhao row opens and stays 0
   * until the first statistics response arrives.
   */
  private int anhaoCount = 0;
  /**
   * Looked up with the same id as Retlly_personal_myPeach, so both fields point at one view. This
   * one is the target of the second guide.
   */
  TextView layout_personal_taozi;
  ImageView iv_level;

  /**
   * Created when the fragment is constructed, so messages are handled on that thread's looper,
   * normally the main thread. Message 0 is sent by uploadFile when the upload ends.
   */
  private Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 0:
          // Only a parsed response with a data list goes on, and the id of its first element
          // becomes the new head image through setAvator.
          if (!Utils.isNull(imgBean) && !Utils.isNull(imgBean.data)) {
            setAvator(imgBean.data.get(0).id);
          }
          break;
        default:
          break;
      }
    }
  };

  /**
   * Set true when the first guide appears and false only when the second guide is dismissed, so it
   * covers both guides shown one after the other.
   */
  boolean guideShowing = false;

  /**
   * Highlights the member level row with a semi-opaque overlay (alpha 150 of 255) and a rounded,
   * padded cutout. Outside touches are blocked so the user has to deal with the guide.
   */
  public void showGuideView() {
    GuideBuilder builder1 = new GuideBuilder();

    builder1.setTargetView(member_level_layout)
        .setAlpha(150)
        .setHighTargetCorner(20)
        .setHighTargetPadding(10)
        .setOverlayTarget(false)
        .setOutsideTouchable(false);
    //设置引导页的显隐监听，回调方法分别在消失和显示的时候回调
    builder1.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
      @Override public void onShown() {
        guideShowing = true;
      }

      @Override public void onDismiss() {
      }
    });
    // The component supplies the guide's content drawn over the overlay. createGuide must come
    // after every builder setting because the guide is built from them.
    builder1.addComponent(new MutiComponent());
    Guide guide = builder1.createGuide();
    guide.setShouldCheckLocInWindow(false);
    guide.show(getActivity());
  }

  /**
   * Second guide step, highlighting the peach row. Its dismiss listener is the one that clears
   * guideShowing.
   */
  public void showGuideView2() {
    GuideBuilder builder = new GuideBuilder();

    builder.setTargetView(layout_personal_taozi)
        .setHighTargetGraphStyle(1)
        .setAlpha(150)
        .setHighTargetPadding(0)
        .setOverlayTarget(false)
        .setOutsideTouchable(false);
    builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
      @Override public void onShown() {

      }

      @Override public void onDismiss() {
        guideShowing = false;
      }
    });
    builder.addComponent(new SimpleComponent());
    Guide guide = builder.createGuide();
    guide.setShouldCheckLocInWindow(false);
    guide.show(getActivity());
  }

  /**
   * Decodes the image file and compresses it to JPEG at quality 100. It then sends the bytes as a
   * single-line Base64 string (NO_WRAP adds no line breaks) in a JSON "FileData" field to the
   * presenter.
   */
  public void uploadPic(String path) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();

    Bitmap bm = BitmapFactory.decodeFile(path);

    bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
    JsonObject js = new JsonObject();
    js.addProperty("FileData", Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP));
    mPersonalPresenter.uploadPic(js.toString());
  }

  /**
   * Shows the progress indicator, then asks the presenter to store the uploaded image id as
   * "headImg". On success the reply comes back in setAvatorSuccess.
   */
  public void setAvator(String path) {
    showProgress(false, "");
    JsonObject js = new JsonObject();
    js.addProperty("headImg", path);
    mPersonalPresenter.setAvator(js.toString());
  }

  /**
   * When connectivity returns, hides the shared global dialog, such as the retry dialog opened by
   * showNetError.
   */
  @Override public void networkMonitor(boolean isNetwork) {
    if (isNetwork) {
      BBGGlobalDialog.getInstance().hideDialog();
    }
  }

  public boolean guideIsShowing() {
    return guideShowing;
  }

  public void showGuide() {
    // The stored "guide" flag marks that the first-run step has run. Once it has been written as
    // true, later calls do nothing.
    boolean first = PreferencesUtils.getBoolean(getActivity(), "guide");
    if (!first) {
      handler.postDelayed(new Runnable() {
        @Override public void run() {
        }
      }, 1000);
      PreferencesUtils.putBoolean(getActivity(), "guide", true);
    }
  }

  /**
   * Looks up and wires every view, then registers for EventBus. The scroll view is looked up in
   * the view passed in. The others go through the private findViewById, which reads getView(), so
   * this relies on the fragment's root view already being set.
   */
  @Override
  public void initView(View view, Bundle savedInstanceState) {
    mScrollView = (FlexibleScrollView) view.findViewById(R.id.scrollView);
    mScrollView.setOnScollListener(this);
    // 120dp converted to pixels. onScrollChanged also uses it as the point at which the background
    // switches to the solid colour.
    mScrollView.setMaxOverDistance(DensityUtil.dip2px(getActivity(), 120));

    imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imgView_personal_Avatar = (RoundImageView) findViewById(R.id.imgview_personal_avatar);
    member_level_layout = (LinearLayout) findViewById(R.id.member_level_layout);

    Retlly_personal_myComments = (RelativeLayout) findViewById(R.id.layout_personal_mycomments);
    mTvPersonalMycomments = (TextView) findViewById(R.id.tv_personal_mycomments);
    member_level = (TextView) findViewById(R.id.member_level);

    Retlly_personal_myLike = (TextView) findViewById(R.id.layout_personal_mylike);
    Retlly_personal_myCoupon = (TextView) findViewById(R.id.layout_personal_mycoupon);
    Retlly_personal_myPeach = (TextView) findViewById(R.id.layout_personal_mypeach);
    Retlly_personal_myAddress = (RelativeLayout) findViewById(R.id.layout_personal_myaddress);
    Retlly_personal_myExpress = (RelativeLayout) findViewById(R.id.layout_personal_express);
    Retlly_personal_myAfterSale = (RelativeLayout) findViewById(R.id.layout_personal_aftersale);
    Retlly_personal_myCustomer = (RelativeLayout) findViewById(R.id.layout_personal_customer);

    Retlly_personal_myIDCard = (RelativeLayout) findViewById(R.id.layout_personal_idcard);
    edt_personal_Nickname = (EditText) findViewById(R.id.edit_personal_nickname);
    // Seeds the rollback name with whatever text the layout starts with, until member info
    // replaces it.
    userNickeName = edt_personal_Nickname.getText().toString().trim();

    mHeaderLayout = (HeaderLayout) findViewById(R.id.titleBarView);

    layout_personal_taozi = (TextView) findViewById(R.id.layout_personal_mypeach);

    iv_level = (ImageView) findViewById(R.id.iv_level);

    // Must come after the lookups above, because setListener dereferences those fields.
    setListener();
    initTitleBar(R.drawable.icon_personnal_message);

    initSonTabItem(view);

    // The guard prevents a second registration when the view is created again. onDestroyView
    // unregisters.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  /**
   * Sets the title with the message icon on the left and the settings icon on the right, both on
   * transparent backgrounds.
   */
  private void initTitleBar(int leftRes) {
    this.setTitle("我的", leftRes, R.drawable.icon_personnal_setting, R.color.transparent,
        R.color.transparent);
  }

  /**
   * Opens the dynamic screen and returns true to report the click as handled.
   */
  @Override public boolean leftTitleOnClick(View v) {
    //我的动态
    this.startActivity(new Intent(getActivity(), DynamicActivity.class));
    return true;
  }

  @Override public void rightTitleOnClick(View v) {
    super.rightTitleOnClick(v);
    // Request code 1 is shared with the avatar picker. onActivityResult branches on resultCode
    // before it looks at requestCode.
    this.startActivityForResult(new Intent(getActivity(), SettingsActivity.class), 1);
    getActivity().overridePendingTransition(R.anim.activity_goodslist_open,
        R.anim.activity_goodslist_close);
  }

  /**
   * 查找View通过Id，减少findViewById转型。
   *
   * @param <T> 泛型
   * @param id Id
   * @return 泛型View
   */
  @SuppressWarnings("unchecked")
  private <T extends View> T findViewById(int id) {
    // Unchecked cast to whatever type the caller assigns to. A wrong widget type fails with
    // ClassCastException at the call site, and a null root view throws before the lookup.
    return (T) getView().findViewById(id);
  }

  /**
   * 初始化子Tab
   */
  private void initSonTabItem(View view) {
    //待付款
    View layout_personal_pendingpayment = view.findViewById(R.id.layout_personal_pendingpayment);
    // All five order tiles reuse one inner layout with the same child ids, so each lookup is
    // scoped to its own tile's view. Every tile gets its own icon, label and click listener, and
    // the first four also keep their count badge.
    ImageButton pendIMG =
        (ImageButton) layout_personal_pendingpayment.findViewById(R.id.fragment_personal_icon);
    TextView pendName =
        (TextView) layout_personal_pendingpayment.findViewById(R.id.fragment_personal_name);
    txt_superscript_Pendingpayment =
        (TextView) layout_personal_pendingpayment.findViewById(R.id.fragment_personal_count);
    pendIMG.setBackgroundResource(R.drawable.icon_personnal_wait_pay);
    pendName.setText(R.string.personal_order_pending);
    layout_personal_pendingpayment.setOnClickListener(this);

    //待发货
    View layout_personal_tobeshipped = view.findViewById(R.id.layout_personal_tobeshipped);
    ImageButton toIMG =
        (ImageButton) layout_personal_tobeshipped.findViewById(R.id.fragment_personal_icon);
    TextView toName =
        (TextView) layout_personal_tobeshipped.findViewById(R.id.fragment_personal_name);
    txt_superscript_toBeShipped =
        (TextView) layout_personal_tobeshipped.findViewById(R.id.fragment_personal_count);
    toIMG.setBackgroundResource(R.drawable.icon_personnal_wait_send_good);
    toName.setText(R.string.personal_order_tobeship);
    layout_personal_tobeshipped.setOnClickListener(this);

    //待入仓
    View layout_personal_inbound = view.findViewById(R.id.layout_personal_inbound);
    ImageButton inIMG = (ImageButton) layout_personal_inbound.findViewById(R.id.fragment_personal_icon);
    TextView inName = (TextView) layout_personal_inbound.findViewById(R.id.fragment_personal_name);
    txt_superscript_Inbound =
        (TextView) layout_personal_inbound.findViewById(R.id.fragment_personal_count);
    inIMG.setBackgroundResource(R.drawable.icon_personnal_wait_receive_goods);
    inName.setText(R.string.personal_order_wait_receive);
    layout_personal_inbound.setOnClickListener(this);

    //待收货
    View layout_personal_received = view.findViewById(R.id.layout_personal_received);
    ImageButton reIMG = (ImageButton) layout_personal_received.findViewById(R.id.fragment_personal_icon);
    TextView reName = (TextView) layout_personal_received.findViewById(R.id.fragment_personal_name);
    txt_superscript_received =
        (TextView) layout_personal_received.findViewById(R.id.fragment_personal_count);
    reIMG.setBackgroundResource(R.drawable.icon_personnal_received);
    reName.setText(R.string.personal_order_received);
    layout_personal_received.setOnClickListener(this);

    //已完成
    View layout_personal_completed = view.findViewById(R.id.layout_personal_completed);
    ImageButton comIMG =
        (ImageButton) layout_personal_completed.findViewById(R.id.fragment_personal_icon);
    TextView comName = (TextView) layout_personal_completed.findViewById(R.id.fragment_personal_name);
    comIMG.setBackgroundResource(R.drawable.icon_personnal_allorder);
    comName.setText(R.string.personal_order_all);
    layout_personal_completed.setOnClickListener(this);
  }

  private void initBounds() {
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself.
    return inflater.inflate(R.layout.fragment_personal, container, false);
  }

  /**
   * Switches the left title icon between the variants for pending messages and for none.
   */
  public void showMessageCount(boolean hasMessage) {
    if (hasMessage) {
      mHeaderLayout.setLeftImageView(R.drawable.icon_personal_has_message);
    } else {
      mHeaderLayout.setLeftImageView(R.drawable.icon_personnal_message);
    }
  }

  @Override public void setUserVisibleHint(boolean userVisibleHint) {
    super.setUserVisibleHint(userVisibleHint);
    // Refreshes the data each time the fragment becomes visible to the user, for example when its
    // page is selected.
    if (getUserVisibleHint()) {
      getNetData();
    }
  }

  public void getNetData() {
    // The three requests go out only for a logged-in user, and their results arrive in separate
    // callbacks in no fixed order. When logged out nothing is requested and the views keep what
    // they show.
    if (UserInfoManager.getInstance().isLogin()) {
      mPersonalPresenter.getMemberInfoStatistics(UserInfoManager.getInstance().getMemberId());
      mPersonalPresenter.getMemberInfo(UserInfoManager.getInstance().getMemberId());
      mPersonalPresenter.getMyCommentCount();
    }
  }

  /**
   * Routes every row, the avatar and the nickname field to onClick, and nickname editor actions to
   * onEditorAction.
   */
  private void setListener() {
    Retlly_personal_myIDCard.setOnClickListener(this);
    imgView_personal_Avatar.setOnClickListener(this);

    member_level_layout.setOnClickListener(this);

    Retlly_personal_myComments.setOnClickListener(this);
    findViewById(R.id.layout_personal_anhao).setOnClickListener(this);
    findViewById(R.id.layout_personal_invited).setOnClickListener(this);

    Retlly_personal_myLike.setOnClickListener(this);
    Retlly_personal_myCoupon.setOnClickListener(this);
    Retlly_personal_myPeach.setOnClickListener(this);

    Retlly_personal_myAddress.setOnClickListener(this);
    Retlly_personal_myExpress.setOnClickListener(this);
    Retlly_personal_myAfterSale.setOnClickListener(this);
    Retlly_personal_myCustomer.setOnClickListener(this);
    edt_personal_Nickname.setOnClickListener(this);
    edt_personal_Nickname.setOnEditorActionListener(this);

    layoutPersonalAvatar = (LinearLayout) findViewById(R.id.layout_personal_avatar);

    // Any touch on the avatar area closes the keyboard and drops the unsaved nickname draft.
    // Returning false leaves the touch unconsumed, so child views still get their clicks.
    layoutPersonalAvatar.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        hideSoftIME();
        return false;
      }
    });
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void initPresenter() {
    // Created only once, so calling this again keeps the same presenter and its callbacks.
    if (null == mPersonalPresenter) {
      mPersonalPresenter = new PersonalPresenter(this, this);
    }
  }

  /**
   * 收键盘
   */
  private void hideSoftIME() {
    // Puts back the last confirmed nickname, discarding whatever was typed without pressing done,
    // then hides the keyboard and returns the field to its read-only look.
    edt_personal_Nickname.setText(userNickeName);
    hideSoft(true);

    // 禁止编辑
    edt_personal_Nickname.setCursorVisible(false);
    edt_personal_Nickname.setBackgroundResource(R.drawable.transparent_background);
  }

  void hideSoft(boolean isHide) {
    if (isHide) {
      // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, which hideSoftIME and
      // onEditorAction do.
      imm.hideSoftInputFromWindow(edt_personal_Nickname.getWindowToken(), 0);
    } else {
      imm.showSoftInput(edt_personal_Nickname, InputMethodManager.SHOW_FORCED);
    }
  }

  @Override
  public void onClick(View v) {
    // Two passes: the first closes the keyboard and reverts the nickname draft for any click
    // except on the nickname field itself, and the second opens the target of the click.
    int id = v.getId();

    switch (id) {
      case R.id.edit_personal_nickname:
        break;
      default:
        if (imm != null && imm.isActive()) {
          hideSoftIME();
        }
    }

    switch (id) {
      // 待付款
      case R.id.layout_personal_pendingpayment:
        Intent intent = new Intent(getActivity(), OrderActivity.class);
        // The type extras 0 to 4 follow the tile order: pending payment, to be shipped, inbound,
        // received, and all orders. OrderActivity reads the value.
        intent.putExtra("type", 0);
        getActivity().startActivity(intent);
        break;
      // 代发货
      case R.id.layout_personal_tobeshipped:
        Intent intent0 = new Intent(getActivity(), OrderActivity.class);
        intent0.putExtra("type", 1);
        getActivity().startActivity(intent0);
        break;
      // 代入仓
      case R.id.layout_personal_inbound:
        Intent intent1 = new Intent(getActivity(), OrderActivity.class);
        intent1.putExtra("type", 2);
        getActivity().startActivity(intent1);
        break;
      // 代收货
      case R.id.layout_personal_received:
        Intent intent2 = new Intent(getActivity(), OrderActivity.class);
        intent2.putExtra("type", 3);
        getActivity().startActivity(intent2);
        break;
      // 全部订单
      case R.id.layout_personal_completed:
        Intent intent3 = new Intent(getActivity(), OrderActivity.class);
        intent3.putExtra("type", 4);
        getActivity().startActivity(intent3);
        break;

      //我的桃子
      case R.id.layout_personal_mypeach:
        Intent intentSearch = new Intent(getActivity(), MyPeachActivity.class);
        getActivity().startActivity(intentSearch);
        break;
      //我的优惠券
      case R.id.layout_personal_mycoupon:
        Intent intentShoppingCart = new Intent(getActivity(), MyCouponActivity.class);
        getActivity().startActivity(intentShoppingCart);
        break;
      //我的点赞
      case R.id.layout_personal_mylike:
        Intent intentMyLike = new Intent(getActivity(), MyPraiseActivity.class);
        getActivity().startActivity(intentMyLike);
        break;

      //评论晒图
      case R.id.layout_personal_mycomments:
        Intent intentShare = new Intent(getActivity(), UserCommentsActivity.class);
        getActivity().startActivity(intentShare);
        break;
      // 跳转到我的地址
      case R.id.layout_personal_myaddress:
        Intent intentBaidu = new Intent(getActivity(), UserAddressActivity.class);
        getActivity().startActivity(intentBaidu);
        break;
      //身份证管理
      case R.id.layout_personal_idcard:
        Intent intentIdCard = new Intent(getActivity(), IDCardListActivity.class);
        getActivity().startActivity(intentIdCard);
        break;
      case R.id.layout_personal_invited:
        // Reads the invitation base URL from the system parameters. If it is empty the click does
        // nothing; otherwise the user's token is appended as a query parameter and the page opens
        // in WebActivity.
        String url = Utils.getSystemParams("union_url");
        if (!Utils.isEmpty(url)) {
          Intent intentInviteFriends = new Intent(getActivity(), WebActivity.class);
          intentInviteFriends.putExtra("url", url + "?token=" + UserInfoManager.getInstance().getToken());
          BBGLogUtil.debug("intentInviteFriends url:" + url);
          BIUtils.collectPage(getActivity(), "2.13", "invitation");
          intentInviteFriends.putExtra("title", "示例网购物，暗号有优惠");
          getActivity().startActivity(intentInviteFriends);
        }
        break;
      case R.id.layout_personal_anhao:
        // Logs a page-collection event, then opens the entry screen when anhaoCount is 0 and the
        // existing-code screen otherwise. Before statistics arrive the count is 0, so the entry
        // screen opens.
        BIUtils.collectPage(getActivity(), "2.13", "bindCode");
        if (anhaoCount == 0) {
          Intent intentAnhao = new Intent();
          intentAnhao.setClass(getActivity(), AnHaoActivity.class);
          getActivity().startActivity(intentAnhao);
        } else {
          Intent intentAnhao = new Intent();
          intentAnhao.setClass(getActivity(), HaveAnHaoActivity.class);
          getActivity().startActivity(intentAnhao);
        }

        break;
      //物流动态
      case R.id.layout_personal_express:
        Intent intent9 = new Intent(getActivity(), ExpressNewsActivity.class);
        getActivity().startActivity(intent9);
        break;
      //售后
      case R.id.layout_personal_aftersale:
        Intent intent10 = new Intent(getActivity(), AfterSaleListActivity.class);
        getActivity().startActivity(intent10);
        break;

      case R.id.layout_personal_customer:
        BBGGlobalDialog.getInstance().showDialog(getActivity(), "是否拨打客服电话", "是",
            new View.OnClickListener() {
              @Override public void onClick(View v) {
                try {
                  // ACTION_CALL dials at once and needs the call-phone permission. Without it
                  // startActivity throws SecurityException, which is logged and turned into a
                  // toast.
                  Intent intentCallCustomer = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000-000-000"));
                  getActivity().startActivity(intentCallCustomer);
                } catch (SecurityException e) {
                  BBGLogUtil.error(e);
                  showToast(R.string.permissions_callphone);
                }
              }
            });
        break;

      // 选择系统照片
      case R.id.imgview_personal_avatar:
        // The picker runs as an activity. Its result code (1 camera, 2 album) picks the branch in
        // onActivityResult.
        startActivityForResult(new Intent(getActivity(), SelectPicPopupWindow.class), 1);
        break;
      // 可编辑
      case R.id.edit_personal_nickname:
        // Enters edit mode with a visible cursor, an underline background and the keyboard shown.
        // Editing ends through onEditorAction or hideSoftIME.
        edt_personal_Nickname.setCursorVisible(true);
        edt_personal_Nickname.setBackgroundResource(R.drawable.edittext_bottom_line);
        hideSoft(false);
        break;

      //会员
      case R.id.member_level_layout:
        Intent intentVip = new Intent(getActivity(), WebActivity.class);
        // Opens the member level page in WebActivity, passing the user's token as a query
        // parameter.
        intentVip.putExtra("url",
            "https://m.shop.example/peach/levels?appToken=" + UserInfoManager.getInstance().getToken());
        intentVip.putExtra("title", "会员");
        startActivity(intentVip);
        break;

      default:
        break;
    }
  }

  public void setNickName(String name) {
    // An empty name is refused with a toast and the field is reset to the last confirmed name.
    // Otherwise isSetNickName marks the request as pending before it is sent.
    if (Utils.isNull(name)) {
      showToast(R.string.nickname_is_null);
      edt_personal_Nickname.setText(userNickeName);
    } else {
      isSetNickName = true;
      JsonObject js = new JsonObject();
      js.addProperty("nickName", name);
      mPersonalPresenter.setNickName(js.toString());
    }
  }

  @Override public void showProgress(boolean flag, String message) {
    // The cast fails if the host activity is not a BaseFragmentActivity or is null. Either error
    // is caught and logged, so no progress indicator is shown.
    try {
      ((BaseFragmentActivity) getActivity()).showProgress(flag, message);
    } catch (Exception e) {
      BBGLogUtil.error(e);
    }
  }

  @Override public void hideProgress() {
    try {
      ((IBaseView) getActivity()).hideProgress();
    } catch (Exception e) {
      BBGLogUtil.error(e);
    }
  }

  @Override public void showToast(int texId) {
    // getString needs an attached fragment, so nothing is shown before the fragment is added or
    // after it is removed.
    if (isAdded()) {
      showToast(getString(texId));
    }
  }

  @Override public void showToast(String msg) {
    // Empty messages are skipped, and so is everything once the fragment is detached.
    if (!isDetached() && !TextUtils.isEmpty(msg)) {
      Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // First branch on resultCode: 1 and 2 come from the avatar picker. Any other result code falls
    // through to a branch on requestCode, which carries the rest of the chain: 4 camera done, 5
    // album picked, 3 crop done.
    switch (resultCode) {
      //相机拍照
      case 1:
        ImageTools.savePhotoToSDCard(null, Config.AVATOR_LOCATION, "yh_global_avator");

        // Makes the camera write its full-size photo to the fixed avatar file, which the request-4
        // branch below reads again to crop.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 下面这句指定调用相机拍照后的照片存储的路径
        Uri imageUri = Uri.fromFile(new File(Config.AVATOR_LOCATION, "yh_global_avator.jpg"));
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, 4);
        break;
      //相册选择
      case 2:
        // Lets the user pick any image. The chosen Uri comes back under request code 5.
        Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
        openAlbumIntent.setType("image/*");
        startActivityForResult(openAlbumIntent, 5);
        break;
      default:

        Intent intent = new Intent();
        switch (requestCode) {
          case 3://图片处理完毕后回调

            // The crop result counts only if its extras hold a "data" entry. A result without one
            // is ignored and the avatar stays unchanged.
            if ((data != null) && (data.getExtras() != null) && (data.getExtras().get("data") != null)) {
              setPicToView(data);
            }

            break;

          case 4:
            // If the camera was cancelled, nothing happens. Otherwise the saved photo is sent to a
            // 128x128 crop whose result returns as request 3.
            if (resultCode == Activity.RESULT_OK) {
              intent = SystemPhotoUtils.startPhotoZoom(getActivity(),
                  Uri.fromFile(new File(Config.AVATOR_LOCATION, "yh_global_avator.jpg")),

                  true, true, true, false, 128, 128);

              startActivityForResult(intent, 3);
            }
            break;

          case 5:
            if (data != null) {
              // On API 19 and later the picked Uri is turned into a file path by
              // ImageTools.getPath and wrapped in a file Uri before cropping. Older versions pass
              // the picked Uri straight to the crop.
              if (Build.VERSION.SDK_INT >= 19) {
                Uri selectedImage = data.getData();
                String imagePath = ImageTools.getPath(getActivity(), selectedImage);
                Uri newUri = Uri.parse("file:///" + imagePath);
                intent = SystemPhotoUtils.startPhotoZoom(getActivity(), newUri,

                    true, true, true, false, 128, 128);
                startActivityForResult(intent, 3);
              } else {
                intent = SystemPhotoUtils.startPhotoZoom(getActivity(), data.getData(),

                    true, true, true, false, 128, 128);

                startActivityForResult(intent, 3);
              }
            }

            break;

          default:
            break;
        }
    }
  }

  @Override public void showNetError() {
    try {
      // If a nickname change was pending, the field goes back to the last confirmed name. Then the
      // progress indicator closes and a retry dialog opens, and networkMonitor closes that dialog
      // again when connectivity returns.
      if (isSetNickName) {
        isSetNickName = false;
        if (!Utils.isNull(userNickeName.trim())) {
          edt_personal_Nickname.setText(userNickeName);
        }
      }
      hideProgress();
      BBGGlobalDialog.getInstance().showDialog(getActivity(), "网络不给力，请重试！", "重试",
          new View.OnClickListener() {
            @Override public void onClick(View v) {

            }
          });
    } catch (Exception e) {
      BBGLogUtil.error(e);
    }
  }

  @Override public void showTMessage(String tMessage) {

  }

  @Override public void showParseError() {

  }

  @Override public void tokenInvalid() {

  }

  /**
   * 裁剪图片后设置头像
   *
   * @param picdata 图片data
   */
  private void setPicToView(Intent picdata) {
    // Tries the bitmap sources in order: the file behind the result's Uri, then the "data" bitmap
    // in the extras, and finally the avatar file already on disk. The winner is scaled to 300x300
    // and saved over the avatar file, which the upload then sends.
    Bitmap photo = null;
    Uri photoUri = picdata.getData();
    if (photoUri != null) {
      photo = BitmapFactory.decodeFile(photoUri.getPath());
    }
    if (photo == null) {
      Bundle extra = picdata.getExtras();
      if (extra != null && extra.get("data") != null) {
        photo = (Bitmap) extra.get("data");

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 100, stream);
      }
    }

    Bitmap bitmap;
    if (photo == null) {
      bitmap = BitmapFactory.decodeFile(Config.AVATOR_LOCATION + "yh_global_avator.jpg");
      bitmap = ImageTools.zoomBitmap(bitmap, 300, 300);
    } else {
      bitmap = ImageTools.zoomBitmap(photo, 300, 300);
      // The scaled copy has already been made, so the decoded source bitmap is freed here to
      // release its memory early.
      photo.recycle();
    }
    ImageTools.savePhotoToSDCard(bitmap, Config.AVATOR_LOCATION, "yh_global_avator");
    // uploadFile does blocking network I/O and runs on its own thread. Its result returns to the
    // main thread through the handler.
    new Thread() {

      @Override
      public void run() {
        uploadFile();
      }
    }.start();
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // IME_ACTION_DONE comes from the keyboard's done key, and IME_NULL from an enter key. Both
    // commit the trimmed text and end edit mode.
    if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
      setNickName(v.getText().toString().trim());
      hideSoft(true);
      // 禁止编辑
      edt_personal_Nickname.setCursorVisible(false);
      edt_personal_Nickname.setBackgroundResource(R.drawable.transparent_background);
    }
    // Returns true for every action, including ones not handled above, so the field never applies
    // default editor handling.
    return true;
  }

  @Override public void getMemberInfoStatisticsSuccess(MemberInfoStatisticsBean memberInfoStatisticsBean) {
    try {
      hideProgress();

      // Each badge follows the same rule: 0 hides it, 1 to 9 shows the number on the small
      // background, 10 to 99 on the wider one, and 100 or more shows "99+" on the wider one. For
      // example 7 gives "7", 42 gives "42" and 150 gives "99+". A negative count matches no branch
      // and leaves the badge as it was.
      if (!Utils.isNull(memberInfoStatisticsBean) && !Utils.isNull(memberInfoStatisticsBean.data)) {

        // Kept for the anhao row click, which picks its target screen from this count.
        anhaoCount = memberInfoStatisticsBean.data.anhaoCount;

        if (memberInfoStatisticsBean.data.unpaidOrderCount == 0) {
          txt_superscript_Pendingpayment.setVisibility(View.GONE);
        } else if (memberInfoStatisticsBean.data.unpaidOrderCount > 0
            && memberInfoStatisticsBean.data.unpaidOrderCount < 100) {
          txt_superscript_Pendingpayment.setText(memberInfoStatisticsBean.data.unpaidOrderCount + "");

          if (memberInfoStatisticsBean.data.unpaidOrderCount < 10) {
            txt_superscript_Pendingpayment.setBackgroundResource(R.drawable.personal_count_bg);
          } else {
            txt_superscript_Pendingpayment.setBackgroundResource(R.drawable.personal_count2_bg);
          }

          txt_superscript_Pendingpayment.setVisibility(View.VISIBLE);
        } else if (memberInfoStatisticsBean.data.unpaidOrderCount >= 100) {
          txt_superscript_Pendingpayment.setBackgroundResource(R.drawable.personal_count2_bg);
          txt_superscript_Pendingpayment.setText("99+");
          txt_superscript_Pendingpayment.setVisibility(View.VISIBLE);
        }

        if (memberInfoStatisticsBean.data.waitSendGoodsCount == 0) {
          txt_superscript_toBeShipped.setVisibility(View.GONE);
        } else if (memberInfoStatisticsBean.data.waitSendGoodsCount > 0
            && memberInfoStatisticsBean.data.waitSendGoodsCount < 100) {
          txt_superscript_toBeShipped.setText(memberInfoStatisticsBean.data.waitSendGoodsCount + "");
          txt_superscript_toBeShipped.setVisibility(View.VISIBLE);

          if (memberInfoStatisticsBean.data.waitSendGoodsCount < 10) {
            txt_superscript_toBeShipped.setBackgroundResource(R.drawable.personal_count_bg);
          } else {
            txt_superscript_toBeShipped.setBackgroundResource(R.drawable.personal_count2_bg);
          }
        } else if (memberInfoStatisticsBean.data.waitSendGoodsCount >= 100) {
          txt_superscript_toBeShipped.setBackgroundResource(R.drawable.personal_count2_bg);
          txt_superscript_toBeShipped.setText("99+");
          txt_superscript_toBeShipped.setVisibility(View.VISIBLE);
        }
        if (memberInfoStatisticsBean.data.logisticsCount == 0) {
          txt_superscript_Inbound.setVisibility(View.GONE);
        } else if (memberInfoStatisticsBean.data.logisticsCount > 0
            && memberInfoStatisticsBean.data.logisticsCount < 100) {
          txt_superscript_Inbound.setText(memberInfoStatisticsBean.data.logisticsCount + "");
          txt_superscript_Inbound.setVisibility(View.VISIBLE);

          if (memberInfoStatisticsBean.data.logisticsCount < 10) {
            txt_superscript_Inbound.setBackgroundResource(R.drawable.personal_count_bg);
          } else {
            txt_superscript_Inbound.setBackgroundResource(R.drawable.personal_count2_bg);
          }
        } else if (memberInfoStatisticsBean.data.logisticsCount >= 100) {
          txt_superscript_Inbound.setBackgroundResource(R.drawable.personal_count2_bg);

          txt_superscript_Inbound.setText("99+");
          txt_superscript_Inbound.setVisibility(View.VISIBLE);
        }

        if (memberInfoStatisticsBean.data.receiveGoodsCount == 0) {
          txt_superscript_received.setVisibility(View.GONE);
        } else if (memberInfoStatisticsBean.data.receiveGoodsCount > 0
            && memberInfoStatisticsBean.data.receiveGoodsCount < 100) {
          txt_superscript_received.setText(memberInfoStatisticsBean.data.receiveGoodsCount + "");
          txt_superscript_received.setVisibility(View.VISIBLE);

          if (memberInfoStatisticsBean.data.receiveGoodsCount < 10) {
            txt_superscript_received.setBackgroundResource(R.drawable.personal_count_bg);
          } else {
            txt_superscript_received.setBackgroundResource(R.drawable.personal_count2_bg);
          }
        } else if (memberInfoStatisticsBean.data.receiveGoodsCount >= 100) {
          txt_superscript_received.setBackgroundResource(R.drawable.personal_count2_bg);
          txt_superscript_received.setText("99+");
          txt_superscript_received.setVisibility(View.VISIBLE);
        }
      }
    } catch (Exception e) {
      BBGLogUtil.error(e);
    }
  }

  @Override public void getMemberInfoSuccess(MemberInfoBean memberInfoBean) {
    try {

      // Registers the member's encrypted id as the push alias so that pushes can target this user.
      // The callback ignores the result.
      JPushInterface.setAlias(getActivity(), memberInfoBean.data.memberIdEncrypt,
          new TagAliasCallback() {
            @Override public void gotResult(int responseCode, String alias, Set<String> tags) {
            }
          });
      if (this.isUserVisibleHint && isFirstTime) {
        this.isUserVisibleHint = false;
        isFirstTime = false;
      }

      // Fresh member info settles any pending nickname change, so the failure paths have nothing
      // left to roll back.
      isSetNickName = false;
      hideProgress();

      if (!Utils.isNull(memberInfoBean) && !Utils.isNull(memberInfoBean.data)) {
        // Stores the bean in the shared UserInfoManager so other screens see the same member data.
        UserInfoManager.getInstance().setMemberInfo(memberInfoBean);

        member_level.setText(memberInfoBean.data.memberLevel);

        if (!Utils.isNull(memberInfoBean.data.headImg)) {
          ImageLoader.getInstance()
              .displayImage(memberInfoBean.data.headImg, imgView_personal_Avatar,
                  MyApplication.getInstance().getOption(R.drawable.avatar_default));
        }

        if (!Utils.isNull(memberInfoBean.data.nickName)) {
          edt_personal_Nickname.setText(memberInfoBean.data.nickName);
          // A non-empty server nickname becomes the new rollback value used by hideSoftIME,
          // showNetError and getMemberInfoFailure.
          userNickeName = memberInfoBean.data.nickName;
        }

        if (!Utils.isNull(memberInfoBean.data.memberLevelImg)) {
          ImageLoader.getInstance()
              .displayImage(memberInfoBean.data.memberLevelImg, iv_level,
                  MyApplication.getInstance().getOption(0));
        }
      }
    } catch (Exception e) {
      BBGLogUtil.error(e);
    }
  }

  @Override public void getMemberInfoFailure(String result) {
    try {
      hideProgress();
      // Only a pending nickname change is rolled back here, and only when the remembered name is
      // not empty after trimming.
      if (isSetNickName) {
        isSetNickName = false;
        if (!Utils.isNull(userNickeName.trim())) {
          edt_personal_Nickname.setText(userNickeName);
        }
      }
    } catch (Exception e) {
      BBGLogUtil.error(e);
    }
  }

  /**
   * Posts the avatar file as multipart field "userfile" over HTTP/1.1 and parses the reply into
   * imgBean. It must run off the main thread because execute blocks.
   */
  private void uploadFile() {
    HttpClient httpclient = new DefaultHttpClient();
    // 设置通信协议版本
    httpclient.getParams()
        .setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);

    HttpPost httppost = new HttpPost(URLs.getUploadURL());
    File file = new File(Config.AVATOR_LOCATION + "yh_global_avator.jpg");

    MultipartEntity mpEntity = new MultipartEntity(); // 文件传输
    ContentBody cbFile = new FileBody(file);
    mpEntity.addPart("userfile", cbFile);

    httppost.setEntity(mpEntity);
    System.out.println("executing request " + httppost.getRequestLine());
    HttpResponse response;
    try {
      response = httpclient.execute(httppost);

      HttpEntity resEntity = response.getEntity();

      System.out.println(response.getStatusLine());
      if (resEntity != null) {
        String json = EntityUtils.toString(resEntity, "utf-8");
        imgBean = (UserImageBean) JsonUtils.parseJsonObj(json, UserImageBean.class);
      }
      if (resEntity != null) {
        // Consumes the rest of the body so the connection can be released before the connection
        // manager shuts down.
        resEntity.consumeContent();
      }
    } catch (Exception e1) {
      BBGLogUtil.error(e1);
    }

    httpclient.getConnectionManager().shutdown();
    // Sent whether the request succeeded or threw. handleMessage goes on only if imgBean holds
    // data.
    handler.sendEmptyMessage(0);
  }

  @Override public void setAvatorSuccess(MemberInfoBean memberInfoBean) {
    try {
      // The reply carries member info, so the same rendering path updates the avatar, nickname and
      // level.
      getMemberInfoSuccess(memberInfoBean);
    } catch (Exception e) {
      BBGLogUtil.error(e);
    }
  }

  @Override public void setAvatorFailure() {

  }

  @Override public void setUpdate(boolean isUpdate) {
    // Refreshes all data when the presenter reports an update.
    if (isUpdate) {
      getNetData();
    }
  }

  @Override public void getcommentsSuccess(NotCommentCountBean.MyNotCommentCountData data) {
    try {
      // Closes the progress indicator, then sets the label of the comments row. Errors are caught
      // and logged.
      hideProgress();

      if (!Utils.isNull(data)) {

        if (data.countsForShareOrder > 0) {
          mTvPersonalMycomments.setText("晒单");
        } else {
          mTvPersonalMycomments.setText("晒单");
        }
      } else {
        mTvPersonalMycomments.setText("晒单");
      }
    } catch (Exception e) {
      BBGLogUtil.error(e);
    }
  }

  /**
   * EventBus delivers methods with this name on the main thread, so any UpdatePersonMsg post can
   * refresh the views safely.
   */
  public void onEventMainThread(UpdatePersonMsg msg) {
    getNetData();
  }

  @Override public void onDestroyView() {
    // Pairs with the registration in initView, so a destroyed view receives no more events.
    EventBus.getDefault().unregister(this);
    super.onDestroyView();
  }

  @Override public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onScrollChanged(FlexibleScrollView scrollView, int l, int t, int oldl, int oldt,
      float offset) {
    // At or above the top edge the header image fills the background. From the maximum over-scroll
    // distance on, a solid colour is used. In between, the background is left as it was.
    if (t <= 0) {
      //不超出顶部的时候，将背景图填充顶部
      mScrollView.setBackgroundResource(R.drawable.img_personnal_head_bg);
    } else if (t >= mScrollView.getMaxOverDistance()) {
      //当scroll到达最大偏移距离时，设置一个完成的颜色背景，这个背景色最好和你画面内容的底色一致，这样阅读体验会更好一些
      mScrollView.setBackgroundResource(R.color.color_f6);
    }
    //根据偏移距离，定义标题栏的透明度，从而实现渐变的效果
    float f = (1 - (float) Math.cos(offset * Math.PI)) * 0.5f * 255;
    // The alpha follows a cosine ease, (1 - cos(offset * PI)) / 2 * 255, truncated to an int. For
    // offset 0 it is 0 (transparent), for 0.5 it is 127, and for 1 it is 255 (opaque). The title
    // text colour fades with the same alpha.
    mHeaderLayout.setTitleBarBackgroundColor(Color.argb((int) f, 255, 255, 255));
    mHeaderLayout.setTitleTextColor(Color.argb((int) f, 0x42, 0x42, 0x42));
  }
}
