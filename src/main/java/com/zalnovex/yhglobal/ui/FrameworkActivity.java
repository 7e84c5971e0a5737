/*
 * Hosts the app's main screen: a five-page ViewPager whose pages are chosen from a bottom
 * RadioGroup, plus a separate cart button that opens the cart activity instead of a page. A tab
 * change goes through onCheckedChanged, which records the old and new page index and the tab's
 * centre, then posts SWITCH_FRAGMENT to mHandler; the handler either switches the page at once or,
 * when isAnim is set, plays a circular reveal over a snapshot of the old page. Local broadcasts
 * drive login and logout tab changes, the cart badge and the message dot, and presenters report
 * back through the cart, red-packet and dynamic-status view callbacks. onActivityResult chains the
 * picture picker, the camera and the image editor, and onCreate can show a forced or config-driven
 * update dialog.
 */
package com.zalnovex.yhglobal.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.gallery.ImageBuilder;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseFragmentActivity;
import com.zalnovex.yhglobal.manager.CartManager;
import com.zalnovex.yhglobal.manager.ConfigManager;
import com.zalnovex.yhglobal.manager.RedPacketManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.RedPacketBean;
import com.zalnovex.yhglobal.manager.bean.cart.SimplenessCart;
import com.zalnovex.yhglobal.manager.bean.usercenter.LoadingAdBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicStatusBean;
import com.zalnovex.yhglobal.manager.presenter.CartPresenter;
import com.zalnovex.yhglobal.manager.presenter.DynamicStatusPresenter;
import com.zalnovex.yhglobal.manager.presenter.RedPacketPresenter;
import com.zalnovex.yhglobal.ui.activity.cart.CartActivity;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.fragment.HomeFragment;
import com.zalnovex.yhglobal.ui.fragment.KouBeiFragment;
import com.zalnovex.yhglobal.ui.fragment.PersonalFragment;
import com.zalnovex.yhglobal.ui.fragment.finding.FindingFragment;
import com.zalnovex.yhglobal.ui.iview.IDynamicStatusView;
import com.zalnovex.yhglobal.ui.iview.IRedPacketView;
import com.zalnovex.yhglobal.ui.iview.ISimplenessCartView;
import com.zalnovex.yhglobal.ui.receiver.PushReceiver;
import com.zalnovex.yhglobal.ui.widget.dialog.AdsDoorBigImageDialog;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.noscroll.NoScrollViewPager;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.DensityUtil;
import com.zalnovex.yhglobal.utils.DialogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.app.AndroidDevice;
import com.google.gson.JsonObject;
import com.loveplusplus.update.UpdateChecker;
import com.umeng.analytics.MobclickAgent;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主框架
 */
public class FrameworkActivity extends BaseFragmentActivity implements
        RadioGroup.OnCheckedChangeListener, IRedPacketView,
        ISimplenessCartView, ViewPager.OnPageChangeListener,IDynamicStatusView{

    /**
     * Tag for the lifecycle and activity-result log lines.
     */
    private static final String TAG = FrameworkActivity.class.getSimpleName();
    /**
     * Page order in this list must match the INDEX_* constants, because the adapter returns
     * fragmentList.get(position) and the tab code switches by index.
     */
    private List<Fragment> fragmentList;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * The ViewPager that will host the section contents.
     */
    private NoScrollViewPager mViewPager;
    /**
     * Holds the same view id as mMainRadiogroup; this reference is only used by setTheme to set
     * the bar background.
     */
    private RadioGroup main_radiogroup;
    private RadioButton rb_home;
    private RadioButton rb_category;
    private RadioButton rb_personal;
    private RadioButton rb_koubei;
    private Button rb_cart;
    /**
     * Last tab that actually switched the page; the login-failed broadcast re-checks it to return
     * to that tab.
     */
    private RadioButton mCurRadioButton;
    private TextView mCartCount;
    /**
     * Created once in initPresenter and reused by the logout and cart-refresh broadcasts.
     */
    private CartPresenter mCartPresenter;
    /**
     * During a reveal animation this layout shows the old page's snapshot as its background, so
     * the old content stays visible outside the growing circle.
     */
    private RelativeLayout id_content_overlay;
    /**
     * Snapshot of the outgoing page; it is recycled when the reveal ends, so a new one is drawn
     * for each animation.
     */
    private Bitmap bgBitmap;
    private DynamicStatusPresenter dynamicStatusPresenter;

    /**
     * 列表中的主题集合
     */
    private ArrayList<LoadingAdBean.TabVos> tabVos;

    /**
     * Request code for the login screen opened when the personal tab is chosen while logged out;
     * it is also put into the intent as the "requestCode" extra.
     */
    private final int FRAMEWORK_REQUEST_CODE = 105;
    /**
     * Message codes handled by mHandler; SWITCH_FRAGMENT decides whether to run START_ANIMATION or
     * switch directly.
     */
    private static final int START_ANIMATION = 10001;
    private static final int SWITCH_FRAGMENT = 10002;
    /**
     * Page indices, in the order the fragments are added in initContentView; INDEX_CART is a plain
     * empty Fragment, because cart access goes through the separate cart button.
     */
    private final int INDEX_HOME = 0;

    private final int INDEX_CATEGORY = 1;

    private final int INDEX_KOUBEI = 2;

    private final int INDEX_CART = 3;

    private final int INDEX_PERSONAL = 4;
    /**
     * Group passed to onCheckedChanged, given this activity as its listener in initListener, and
     * checked programmatically when returning from an emptied cart.
     */
    private RadioGroup mMainRadiogroup;
    /**
     * mCurPosition is the page being switched to; prePosition keeps the previous one so
     * START_ANIMATION can snapshot the page being left.
     */
    private int mCurPosition = 0;
    private int prePosition = mCurPosition;

    public HomeFragment homeFragment = null;
    private FindingFragment findingFragment = null;
    private PersonalFragment personalFragment = null;
    private KouBeiFragment kouBeiFragment = null;
    /**
     * Reused for every tab change; onCheckedChanged overwrites its fields just before posting
     * SWITCH_FRAGMENT.
     */
    private Item mItem = new Item();
    private Fragment fragmentCase;
    /**
     * When false, SWITCH_FRAGMENT calls setCurrentItem directly and no reveal animation runs.
     */
    boolean isAnim = false;
    /**
     * Time of the last back press, compared against a 2000 ms window in onKeyDown.
     */
    private long mLastPressBackTime = 0;
    /**
     * Time of the last home tab tap that started a new 500 ms double-tap window.
     */
    private long mLastHomePageTime = 0;
    private LocalBroadcastManager lbm;
    /**
     * Request codes for the picture flow in onActivityResult: picker, editor, camera, and the cart
     * screen.
     */
    public static final int PICK_PICTURE = 55;
    public static final int EDIT_PICTURE = 56;
    public static final int CAPTURE_PICTURE = 57;
    public static final int REQ_CART_EMPTY = 58;
    /**
     * Only assigned when onCreate finds a version code below 55; the delayed handler message
     * dismisses it.
     */
    private AlertDialog updateDialog;

    /**
     * Runs on the main thread, so the page switch and the reveal happen after the current click or
     * broadcast handling finishes.
     */
    Handler mHandler = new Handler() {
        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case START_ANIMATION:
                    // Child view at the previous index is used as the snapshot source; if none
                    // exists, the page is switched without the animation.
                    View mView = mViewPager.getChildAt(prePosition);
                    if (mView == null) {
                        mViewPager.setCurrentItem(mCurPosition);
                        return;
                    }
                    // Radius is the diagonal of the page, so the circle covers the whole view: a
                    // 1080 by 1920 view gives sqrt(1166400 + 3686400) ≈ 2202.9, cast to 2202.
                    int finalRadius = (int) Math.sqrt(mView.getWidth() * mView.getWidth() + mView.getHeight() * mView.getHeight());
                    // Snapshot can be null for a view with zero width or height, in which case the
                    // overlay keeps its current background.
                    bgBitmap = getBitmap(mView);
                    if (bgBitmap != null) {
                        id_content_overlay.setBackgroundDrawable(new BitmapDrawable(getResources(), bgBitmap));
                    }
                    // The circle starts at the tapped tab's horizontal centre and the bottom edge
                    // of the page, then grows from radius 0 to the diagonal.
                    SupportAnimator animator = ViewAnimationUtils.createCircularReveal(mViewPager, mItem.centerX, mView.getHeight(), 0, finalRadius);
                    animator.setInterpolator(new AccelerateInterpolator());
                    animator.setDuration(500);
                    animator.start();
                    // Page is switched right after the animator starts, so the circle reveals the
                    // new page while the overlay still shows the old one.
                    mViewPager.setCurrentItem(mCurPosition);
                    animator.addListener(new SupportAnimator.AnimatorListener() {
                        @Override
                        public void onAnimationStart() {

                        }

                        @Override
                        public void onAnimationEnd() {
                            // Overlay background is cleared before the bitmap is recycled, so no
                            // drawable keeps drawing a recycled bitmap.
                            if (id_content_overlay != null) {
                                id_content_overlay.setBackgroundDrawable(null);
                            }
                            if (bgBitmap != null && !bgBitmap.isRecycled()) {
                                bgBitmap.recycle();
                            }
                        }

                        @Override
                        public void onAnimationCancel() {

                        }

                        @Override
                        public void onAnimationRepeat() {

                        }
                    });
                    break;
                case SWITCH_FRAGMENT:
                    // Path for every tab change posted by onCheckedChanged.
                    if (!isAnim) {
                        mViewPager.setCurrentItem(mCurPosition);
                    } else {
                        sendEmptyMessage(START_ANIMATION);
                    }
                    break;
                //隐藏版本更新对话框
                case 1193046:
                    // Posted one second after the download button in onCreate's update dialog is
                    // clicked.
                    updateDialog.dismiss();
                    break;
                // Posted three seconds after the update dialog is dismissed; it shows a toast
                // asking for the new version and closes this activity.
                case 19088743:
                    Toast.makeText(FrameworkActivity.this,
                            "请更新完新版本再试", Toast.LENGTH_SHORT).show();
                    finish();
                    break;
            }
        }
    };

    /**
     * Acts only when the intent has the boolean extra "isPush" set to true; the dialog's "查看详情"
     * button forwards type, title, data and the whole intent to PushReceiver.jump.
     */
    void pushMessage(final Intent intent) {
        boolean isPush = intent.getBooleanExtra("isPush", false);
        if (isPush) {
            final String type = intent.getStringExtra("type");
            final String title = intent.getStringExtra("title");
            final String data = intent.getStringExtra("data");
            String content = intent.getStringExtra("content");
            BBGGlobalDialog.getInstance().showDialog(FrameworkActivity.this, content,
                    "查看详情", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Exceptions from the jump are logged, so a bad payload leaves the
                            // dialog action doing nothing instead of crashing.
                            try {
                                PushReceiver.jump(FrameworkActivity.this, type, title, data, intent);
                            } catch (Exception e) {
                                BBGLogUtil.error(e);
                            }
                        }
                    });
        }
    }


    /**
     * With a reused instance, setIntent makes later getIntent calls see the new extras; a
     * "requestCode" of REQ_CART_EMPTY switches back to the home page and tab.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(TAG,"onNewIntent...");
        super.onNewIntent(intent);
        setIntent(intent);
        int requestCode = intent.getIntExtra("requestCode",0);
        if (requestCode==REQ_CART_EMPTY){
            if (mViewPager != null) {
                mViewPager.setCurrentItem(INDEX_HOME);
            }
            mMainRadiogroup.check(rb_home.getId());
        }
        // Push dialogs are also shown for intents delivered to an already running instance, not
        // only at creation.
        pushMessage(intent);
    }

    /**
     * Setup order matters: views are looked up after setContentView, the fragment list is filled
     * before the adapter is attached, and the home tab is selected last.
     */
    @Override
    public void initContentView() {
        // Intent extras from a push are handled before the layout is set.
        pushMessage(getIntent());

        // Optional tab themes passed by the launching screen; when absent, tabVos stays null and
        // HomeFragment.newInstance receives null.
        if (getIntent().getSerializableExtra("tabVos") != null) {
            tabVos = (ArrayList<LoadingAdBean.TabVos>) getIntent().getSerializableExtra("tabVos");
        }

        // Sets the debug flag and the log tag for BBGLogUtil.
        BBGLogUtil.setDebug(Config.DEBUG);
        BBGLogUtil.setTAG("bbgglobal");
        setContentView(R.layout.activity_framework);
        fragmentList = new ArrayList<>();
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        // Set up the ViewPager with the sections adapter.
        mViewPager = (NoScrollViewPager) findViewById(R.id.content_viewpage);
        // With five pages, a limit of 4 keeps every page attached, so switching tabs never
        // destroys a fragment's view.
        mViewPager.setOffscreenPageLimit(4);
        id_content_overlay = (RelativeLayout) findViewById(R.id.id_content_overlay);
        main_radiogroup = (RadioGroup) findViewById(R.id.main_radiogroup);
        rb_home = (RadioButton) findViewById(R.id.rb_home);

        rb_category = (RadioButton) findViewById(R.id.rb_category);
        rb_koubei = (RadioButton) findViewById(R.id.rb_koubei);
        rb_cart = (Button) findViewById(R.id.rb_cart);
        mCartCount = (TextView) findViewById(R.id.tv_cart_count);

        // The cart button sits outside the radio logic, so pressing it never changes the checked
        // tab or the ViewPager position.
        rb_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoManager.getInstance().isLogin()) {
                    Intent intentCart = new Intent(FrameworkActivity.this, CartActivity.class);
                    // Started for a result so onActivityResult can return to the home tab when the
                    // cart reports result code 111.
                    startActivityForResult(intentCart,REQ_CART_EMPTY);
                } else {
                    Intent intent = new Intent(FrameworkActivity.this, LoginActivity.class);
                    // Login for the cart is started without a result; only the "requestCode" extra
                    // of 103 goes with it.
                    intent.putExtra("requestCode",103);
                    startActivity(intent);
                }
            }
        });

        rb_personal = (RadioButton) findViewById(R.id.rb_personal);
        // setTheme needs main_radiogroup, so it must run after the view lookups above.
        setTheme();
        homeFragment = HomeFragment.newInstance(tabVos);
        findingFragment = new FindingFragment();
        personalFragment = new PersonalFragment();
        kouBeiFragment = new KouBeiFragment();
        // Placeholder for the cart slot, kept so the indices of the pages after it stay at 4.
        fragmentCase = new Fragment();
        fragmentList.add(homeFragment);
        fragmentList.add(findingFragment);
        fragmentList.add(kouBeiFragment);
        fragmentList.add(fragmentCase);
        fragmentList.add(personalFragment);
        // Adapter is attached only after all five fragments are in the list, because getCount
        // reads the list size.
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.setOnPageChangeListener(this);
        rb_home.setChecked(true);
        // onCheckedChanged is called directly so mCurPosition, mItem and mCurRadioButton are set
        // for the home tab without relying on a change listener firing.
        onCheckedChanged(mMainRadiogroup, rb_home.getId());

        // Tapping home twice within 500 ms calls backToRecomment: taps at 1000 ms and 1300 ms
        // trigger it, and because the second tap does not update the stored time, a third tap at
        // 1600 ms starts a new window.
        rb_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - mLastHomePageTime > 500) {
                    mLastHomePageTime = currentTime;
                } else {
                    if (homeFragment != null) {
                        homeFragment.backToRecomment();
                    }
                }
            }
        });
        // Device red packets are fetched only for a logged-in user; the result comes back through
        // onPacketSucc or onPacketFail.
        if (UserInfoManager.getInstance().isLogin()) {
            getDeviceRedPacket();
        }
    }

    /**
     * The "Root" theme name, compared ignoring case, gives the bar its drawable background; any
     * other value gives plain white.
     */
    private void setTheme() {
        String themeName = Utils.getSystemParams("THEME_RESOURCE_NAME");
        if (themeName.equalsIgnoreCase("Root")) {
            main_radiogroup.setBackgroundResource(R.drawable.bottom_bar_bg);
        } else {
            main_radiogroup.setBackgroundColor(getResources().getColor(R.color.white));
        }

    }

    /**
     * 获取设备优惠券
     */
    private void getDeviceRedPacket() {
        // Request body is an empty Gson JsonObject, which serializes to "{}".
        JsonObject json = new JsonObject();
        RedPacketPresenter packetPresenter = new RedPacketPresenter(this);
        packetPresenter.getDevicePacket(json.toString());
    }


    /**
     * Registers the local broadcast receiver; onDestroy unregisters it through lbm, which is set
     * here.
     */
    @Override
    public void initView() {
        mMainRadiogroup = (RadioGroup) findViewById(R.id.main_radiogroup);
        registerBoradcastReceiver();
    }

    /**
     * Presenters are created once, but cart and status requests are sent only when a user is
     * logged in; logged-out users fill them later through the login broadcast.
     */
    @Override
    public void initPresenter() {
        if (mCartPresenter == null) {
            mCartPresenter = new CartPresenter();
            mCartPresenter.SimplenessCartPresenter(FrameworkActivity.this);
        }
        if (dynamicStatusPresenter==null){
            dynamicStatusPresenter = new DynamicStatusPresenter(this);
        }

        if (UserInfoManager.getInstance().isLogin()) {
            mCartPresenter.getSimplecartCart();
            dynamicStatusPresenter.getStatus();
        }
    }


    /**
     * Tab clicks reach onCheckedChanged only after this listener is attached.
     */
    @Override
    public void initListener() {
        mMainRadiogroup.setOnCheckedChangeListener(this);
    }

    /**
     * Two update paths run here: a hard-coded forced update for version codes below 55, and an
     * optional one driven by ConfigManager.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG,"onCreate...");
        MobclickAgent.updateOnlineConfig(this);
        final int versionCode = AndroidDevice.getVersionCode(this);
        // Dialog has only a positive button, and every dismissal posts the delayed toast and
        // finish, so the activity always closes after this dialog goes away.
        if (versionCode < 55) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            String msg = "请下载新版本";
            builder.setTitle("发现新版本")
                    .setMessage(msg)
                    .setPositiveButton("立即下载",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Uri uri = Uri.parse("http://download.example/app_v2.1.0.1_378.apk");
                                    Intent viewIntent = new Intent("android.intent.action.VIEW", uri);
                                    startActivity(viewIntent);
                                    // Download link opens through a VIEW intent, then the dialog
                                    // is dismissed one second later by mHandler.
                                    mHandler.sendEmptyMessageDelayed(1193046, 1000);
                                }
                            }
                    );
            updateDialog = builder.create();
            updateDialog.show();
            // Dialog buttons exist only after show(), so the positive button is looked up and
            // recoloured after the call above.
            Button btn = (Button) updateDialog.findViewById(android.R.id.button1);
            btn.setBackgroundColor(Color.parseColor("#008bea"));
            updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    mHandler.sendEmptyMessageDelayed(19088743, 3000);
                }
            });
        }
        // Config update needs both the update flag and an "UPDATE_URL" entry; missing content
        // becomes an empty string.
        if (ConfigManager.getInstance().isUpdate() && ConfigManager.getInstance().getConfigManagerMap().containsKey("UPDATE_URL")) {
            String content = ConfigManager.getInstance().getConfigManagerMap().get("UPDATE_CONTENT");
            if (Utils.isNull(content)) {
                content = "";
            }
            // A missing or unparsable "UPDATE_MIN_VERSION" leaves 0, whose error is only logged.
            int minVersion = 0;
            if (ConfigManager.getInstance().getConfigManagerMap().containsKey("UPDATE_MIN_VERSION")) {
                try {
                    minVersion = Integer.parseInt(ConfigManager.getInstance().getConfigManagerMap().get("UPDATE_MIN_VERSION"));
                } catch (Exception e) {
                    BBGLogUtil.error(e);
                }
            }
            boolean mustUpdate = false;
            // Update is mandatory when the minimum is at or above the installed version: a minimum
            // of 60 with version 60 forces it, while 59 leaves it optional.
            if (minVersion >= AndroidDevice.getVersionCode(this)) {
                mustUpdate = true;
            }
            UpdateChecker.showDialog(this, content, ConfigManager.getInstance().getConfigManagerMap().get("UPDATE_URL"), mustUpdate);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i(TAG,"onStart...");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG,"onStop...");
    }

    /**
     * Each case saves the previous index, sets the new one, stores the tab's horizontal centre for
     * the reveal and posts SWITCH_FRAGMENT; a tab 216 px wide at x 216 gives centre 216 / 2 + 216
     * = 324.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_home:
                if (homeFragment != null) {
                    prePosition = mCurPosition;
                    mCurPosition = INDEX_HOME;
                    // Width is halved with integer division before the float x is added, and the
                    // sum is truncated to int.
                    mItem.centerX = (int) (rb_home.getWidth() / 2 + rb_home.getX());
                    mItem.centerY = (int) rb_home.getY();
                    mItem.item = homeFragment;
                    mHandler.obtainMessage(SWITCH_FRAGMENT).sendToTarget();
                    mCurRadioButton = rb_home;
                }

                break;
            case R.id.rb_category:
                if (findingFragment != null) {
                    prePosition = mCurPosition;
                    mCurPosition = INDEX_CATEGORY;
                    mItem.centerX = (int) (rb_category.getWidth() / 2 + rb_category.getX());
                    mItem.centerY = (int) rb_category.getY();
                    mItem.item = findingFragment;
                    mHandler.obtainMessage(SWITCH_FRAGMENT).sendToTarget();
                    mCurRadioButton = rb_category;
                }

                break;
            case R.id.rb_koubei:
                if (kouBeiFragment != null) {
                    prePosition = mCurPosition;
                    mCurPosition = INDEX_KOUBEI;
                    mItem.centerX = (int) (rb_koubei.getWidth() / 2 + rb_koubei.getX());
                    mItem.centerY = (int) rb_koubei.getY();
                    mItem.item = kouBeiFragment;
                    mHandler.obtainMessage(SWITCH_FRAGMENT).sendToTarget();
                    mCurRadioButton = rb_koubei;
                }
                break;
            case R.id.rb_personal:
                if (personalFragment != null) {
                    prePosition = mCurPosition;
                    mCurPosition = INDEX_PERSONAL;
                    // mCurPosition becomes INDEX_PERSONAL even when the login screen is opened
                    // instead; the page and mCurRadioButton stay unchanged until a login broadcast
                    // selects personal or restores the last tab.
                    if (UserInfoManager.getInstance().isLogin()) {
                        mItem.centerX = (int) (rb_personal.getWidth() / 2 + rb_personal.getX());
                        mItem.centerY = (int) rb_personal.getY();
                        mItem.item = personalFragment;
                        mHandler.obtainMessage(SWITCH_FRAGMENT).sendToTarget();
                        mCurRadioButton = rb_personal;
                    } else {
                        Intent intent = new Intent(FrameworkActivity.this, LoginActivity.class);
                        intent.putExtra("requestCode",FRAMEWORK_REQUEST_CODE);
                        startActivityForResult(intent, FRAMEWORK_REQUEST_CODE);
                    }

                }
                break;
        }
    }

    /**
     * Returns null for a null view or a zero-sized one; RGB_565 uses 2 bytes per pixel, so a 1080
     * by 1920 page takes 4,147,200 bytes.
     */
    private Bitmap getBitmap(View containerView) {
        Bitmap bitmap = null;
        if (containerView != null) {
            int width = containerView.getWidth();
            int height = containerView.getHeight();
            if (width > 0 && height > 0) {
                bitmap = Bitmap.createBitmap(containerView.getWidth(), containerView.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                // Draws the view's current content into the bitmap; nothing is read from the
                // screen.
                containerView.draw(canvas);
            }
        }
        return bitmap;
    }

    /**
     * Page view statistics are recorded again on every resume, only for the category and personal
     * pages.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int index = mViewPager.getCurrentItem();
        switch (index) {
            case INDEX_CATEGORY:
                BIUtils.collectPage(FrameworkActivity.this, "2.14", "category");
                break;
            case INDEX_PERSONAL:
                BIUtils.collectPage(FrameworkActivity.this, "2.13",
                        "personalCenter");
                break;
        }

        /**
         * 首页活动弹窗
         */
        AdsDoorBigImageDialog.getInstance().showDialog(this);
    }

    /**
     * Receives the local broadcasts listed in registerBoradcastReceiver; each branch re-checks a
     * tab and calls onCheckedChanged directly so position and reveal data update as with a tap.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // After login the personal tab is selected and the message-dot status is requested
                // again.
                case "action_login_succ":
                    rb_personal.setChecked(true);
                    onCheckedChanged(mMainRadiogroup, rb_personal.getId());
                    if (dynamicStatusPresenter!=null){
                        dynamicStatusPresenter.getStatus();
                    }

                    break;
                // After logout the user returns to home and the cart count is fetched again.
                case "action_logout_succ":
                    rb_home.setChecked(true);
                    onCheckedChanged(mMainRadiogroup, rb_home.getId());
                    mCartPresenter.getSimplecartCart();
                    break;
                case "action_login_fail":
                    //从个人中心进入登录页面没有登录，回到之前选中的页签
                    if (!Utils.isNull(mCurRadioButton)) {
                        // Returns to the tab that last switched the page, so a cancelled login
                        // from the personal tab shows the earlier page again.
                        mCurRadioButton.setChecked(true);
                        onCheckedChanged(mMainRadiogroup, mCurRadioButton.getId());
                    } else {
                        //没有选中的页签时，跳转到首页
                        prePosition = mCurPosition;
                        // Fallback when no tab has switched yet: position 0 is forced and the
                        // pager is set to home directly as well.
                        mCurPosition = 0;
                        rb_home.setChecked(true);
                        onCheckedChanged(mMainRadiogroup, rb_home.getId());
                        mViewPager.setCurrentItem(0);
                    }
                    break;
                case "action_clear_packet":
                    //清除优惠券
                    if (!Utils.isNull(homeFragment)) {
                        // Clearing the packet only updates the home fragment; RedPacketManager
                        // keeps its stored bean until onDestroy.
                        homeFragment.setRedPacketBean(null);
                    }
                    break;
                case "action_go_to_cart": {
                    // Opened without a result, unlike the cart button, so an emptied cart does not
                    // return to home from this path.
                    Intent intentCart = new Intent(FrameworkActivity.this, CartActivity.class);
                    startActivity(intentCart);
                }
                break;
                case "action_init_cart":
                    mCartPresenter.getSimplecartCart();
                    break;
                case "action_user_center":
                    rb_personal.setChecked(true);
                    onCheckedChanged(mMainRadiogroup, rb_personal.getId());
                    break;
                // Badge rules by CartManager count: 0 or less hides it, 1 to 99 shows the number,
                // 100 or more shows "99+". A count of 7 uses wrap height, 42 uses a fixed 18 dp
                // height, and 150 shows "99+" with the second background.
                case "action_get_cart": {
                    if (CartManager.getInstance(FrameworkActivity.this).getCartCount() <= 0) {
                        mCartCount.setVisibility(View.GONE);

                    } else if (CartManager.getInstance(FrameworkActivity.this).getCartCount() > 0 && CartManager.getInstance(FrameworkActivity.this).getCartCount() < 100) {
                        mCartCount.setVisibility(View.VISIBLE);
                        mCartCount.setText(String.valueOf(CartManager.getInstance(FrameworkActivity.this).getCartCount()));
                        mCartCount.setBackgroundResource(R.drawable.personal_count_bg);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mCartCount.getLayoutParams();
                        if (CartManager.getInstance(FrameworkActivity.this).getCartCount() < 10) {
                            params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        } else {
                            params.height = DensityUtil.dip2px(FrameworkActivity.this, 18);
                        }
                        mCartCount.setLayoutParams(params);
                        mCartCount.setPadding(DensityUtil.dip2px(FrameworkActivity.this, 4), 0, DensityUtil.dip2px(FrameworkActivity.this, 4), 0);

                    } else if (CartManager.getInstance(FrameworkActivity.this).getCartCount() >= 100) {
                        mCartCount.setVisibility(View.VISIBLE);
                        mCartCount.setText("99+");
                        mCartCount.setBackgroundResource(R.drawable.personal_count2_bg);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mCartCount.getLayoutParams();
                        params.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                        mCartCount.setLayoutParams(params);
                        mCartCount.setPadding(DensityUtil.dip2px(FrameworkActivity.this, 4), 0, DensityUtil.dip2px(FrameworkActivity.this, 4), 0);
                    }
                }
                break;
                // Hides the badge and resets its text to "0".
                case "action_get_cart_empty":
                    mCartCount.setVisibility(View.GONE);
                    mCartCount.setText(String.valueOf(0));
                    break;
                case "action_hide_dynamic_dot":
                    hideDynamicDot();
                    break;

                // Shows the dot only through a new status request; onGetStatusSuccess decides
                // whether it becomes visible.
                case "action_show_dynamic_dot":
                    if (dynamicStatusPresenter!=null){
                        dynamicStatusPresenter.getStatus();
                    }
                    break;
            }
        }
    };


    /**
     * Each action added here needs a matching case in mBroadcastReceiver; an action without one is
     * received and ignored.
     */
    private void registerBoradcastReceiver() {
        lbm = LocalBroadcastManager.getInstance(this);
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("action_login_succ");
        myIntentFilter.addAction("action_logout_succ");
        myIntentFilter.addAction("action_go_to_cart");
        myIntentFilter.addAction("action_get_cart");
        myIntentFilter.addAction("action_get_cart_empty");
        myIntentFilter.addAction("action_login_fail");
        myIntentFilter.addAction("action_clear_packet");
        myIntentFilter.addAction("action_init_cart");
        myIntentFilter.addAction("action_user_center");
        myIntentFilter.addAction("action_hide_dynamic_dot");
        myIntentFilter.addAction("action_show_dynamic_dot");
        lbm.registerReceiver(mBroadcastReceiver, myIntentFilter);
    }


    /**
     * Unregisters the receiver and clears red-packet state before the base teardown.
     */
    @Override
    protected void onDestroy() {
        Log.i(TAG,"onDestroy...");
        lbm.unregisterReceiver(mBroadcastReceiver);
        RedPacketManager.getInstence().clear();
        super.onDestroy();
    }


    /**
     * Picture flow: the picker's result goes to the editor, a capture request from the picker
     * opens the camera, a camera photo goes to the editor, and a cancelled camera or editor
     * reopens the picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG,"onActivityResult requestCode:"+requestCode+",resultCode:"+resultCode);
        // Result code 111 from the cart screen moves to the home page and tab.
        if (requestCode==REQ_CART_EMPTY && resultCode == 111) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(INDEX_HOME);
            }
            mMainRadiogroup.check(rb_home.getId());
        }
        if (requestCode == FrameworkActivity.PICK_PICTURE && resultCode == RESULT_OK) {
            List<Uri> uris = ImageBuilder.obtainResult(data);
            // Only the first picked uri is edited, along with the size type the picker returned.
            if (uris.size() > 0) {
                ImageSpc imageSpc = new ImageSpc(uris.get(0));
                imageSpc.setSizeType(ImageBuilder.obtainResultSizeType(data));
                ImageEditActivity.start(FrameworkActivity.this, imageSpc, FrameworkActivity.EDIT_PICTURE);
            }
        }
        // A cancelled picker whose result intent carries the capture action asks for the camera,
        // which needs a camera feature and a usable camera.
        if (requestCode == FrameworkActivity.PICK_PICTURE && resultCode == RESULT_CANCELED && data != null && data.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE")) {
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                showToast("未检测到摄像头");
                return;
            }
            if (!isCameraCanUse()) {
                try {
                    DialogUtil.showDialog(this, "相机无法启动,请打开手机系统相机权限或重新启动手机",
                            "去打开", "关闭", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Same picker settings as the cancel paths below: capture off,
                                    // camera entry shown, quality bounds of 10 * 1024 to
                                    // Integer.MAX_VALUE, and a count of 0 to 1.
                                    ImageBuilder.from(FrameworkActivity.this).choose().capture(false).isShowCamera(true).quality(10 * 1024, Integer.MAX_VALUE).count(0, 1)
                                            .forResult(FrameworkActivity.PICK_PICTURE);
                                    dialog.dismiss();

                                }
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            Intent intent = new Intent(FrameworkActivity.this, CameraActivity.class);
            startActivityForResult(intent, FrameworkActivity.CAPTURE_PICTURE);
            // Custom fade transition for opening the camera screen.
            overridePendingTransition(R.anim.camera_fade_in2, R.anim.camera_fade_out2);
        }
        if (requestCode == FrameworkActivity.CAPTURE_PICTURE && resultCode == RESULT_OK) {
            ImageSpc imageSpc = new ImageSpc(data.getData());
            // Size type defaults to -1 when the camera result has no "sizeType" extra.
            imageSpc.setSizeType(data.getIntExtra("sizeType", -1));
            ImageEditActivity.start(FrameworkActivity.this, imageSpc, FrameworkActivity.EDIT_PICTURE);
        }
        if (requestCode == FrameworkActivity.CAPTURE_PICTURE && resultCode == RESULT_CANCELED) {
            ImageBuilder.from(FrameworkActivity.this).choose().capture(false).isShowCamera(true).quality(10 * 1024, Integer.MAX_VALUE).count(0, 1).forResult(PICK_PICTURE);
        }
        if (requestCode == FrameworkActivity.EDIT_PICTURE && resultCode == RESULT_CANCELED) {
            ImageBuilder.from(FrameworkActivity.this).choose().capture(false).isShowCamera(true).quality(10 * 1024, Integer.MAX_VALUE).count(0, 1).forResult(PICK_PICTURE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back presses are always consumed here, so the default back handling never runs; while
        // the personal guide is showing, they do nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!personalFragment.guideIsShowing()) {
                // Exit needs two presses within 2000 ms: presses at 0 ms and 1500 ms finish the
                // activity, while a second press at 2500 ms only shows the toast again. Because
                // the stored time starts at 0, the first press always shows the toast.
                if (System.currentTimeMillis() - mLastPressBackTime > 2000) {
                    showToast(R.string.two_click_exit);
                    mLastPressBackTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onSimplecartSuccess(SimplenessCart cart) {
        try {
            // Only a positive total quantity sends the cart update broadcast; a null cart or zero
            // quantity hides the badge, and an exception such as missing data is logged.
            if (cart != null && cart.data.totalQuantity > 0) {
                CartManager.getInstance(this).sendUpdateCartBroadCast(cart);
            } else {
                mCartCount.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onCartFail(String msg) {
        try {
            // Any cart failure hides the badge.
            mCartCount.setVisibility(View.GONE);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void onPacketSucc(RedPacketBean packetBean) {
        //第一次弹框时间
        RedPacketManager.getInstence().setFirstShowTime(System.currentTimeMillis());
        // Packet bean and first display time go to RedPacketManager, then to the home fragment for
        // display.
        RedPacketManager.getInstence().setPacketBean(packetBean);
        homeFragment.setRedPacketBean(packetBean);
    }

    @Override
    public void onPacketFail(String result) {
        // On failure the home fragment's packet is cleared.
        homeFragment.setRedPacketBean(null);
    }

    @Override
    public void onTimeoutFail(String msg) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {
        // Records page and click events for the category, koubei and personal pages; home and the
        // cart placeholder record nothing.
        switch (index) {
            case INDEX_CATEGORY:
                BIUtils.collectPage(FrameworkActivity.this, "2.14", "category");
                BIUtils.collectEvent(FrameworkActivity.this, "3.1.1.1.20.0");    // 分类
                break;
            case INDEX_KOUBEI:
                BIUtils.collectEvent(FrameworkActivity.this, "3.1.1.1.34.0");    // 点击口碑
                break;
            case INDEX_PERSONAL:
                BIUtils.collectPage(FrameworkActivity.this, "2.13",
                        "personalCenter");
                BIUtils.collectEvent(FrameworkActivity.this, "3.1.1.1.22.0");
                break;
        }
    }

    @Override
    public void onGetStatusSuccess(DynamicStatusBean statusData) {
        try {
            // Dot shows when any of the four flags is true; that also sets
            // MyApplication.isHideDynamicDot to true and tells the personal and koubei fragments
            // to show their message count.
            if (statusData.data.activity || statusData.data.information||statusData.data.logistics||statusData.data.order){
                findViewById(R.id.framework_img_dot).setVisibility(View.VISIBLE);
                MyApplication.isHideDynamicDot =true;
                if (personalFragment!=null){
                    personalFragment.showMessageCount(true);

                }
                if (kouBeiFragment!=null){
                    kouBeiFragment.showMessageCount(true);
                }

            }else {
                hideDynamicDot();
            }

            // Checks run from lowest to highest priority, so later true flags overwrite earlier
            // ones: information gives 0, then order 1, logistics 2 and activity 3. With activity
            // and order both true the value is 1, and with no flags it stays 0.
            MyApplication.selectDynamicCount=0;
            if (statusData.data.activity) {
                MyApplication.selectDynamicCount=3;

            }
            if (statusData.data.logistics) {
                MyApplication.selectDynamicCount=2;

            }

            if (statusData.data.order){
                MyApplication.selectDynamicCount=1;

            }

            if (statusData.data.information){
                MyApplication.selectDynamicCount=0;
            }

        }catch (Exception ex){
            BBGLogUtil.error(ex);
        }

    }


    /**
     * INVISIBLE keeps the dot's layout space, so the tab bar does not shift when the dot appears
     * again.
     */
    public void hideDynamicDot(){
        findViewById(R.id.framework_img_dot).setVisibility(View.INVISIBLE);
        MyApplication.isHideDynamicDot =false;
        if (personalFragment!=null){
            personalFragment.showMessageCount(false);

        }
        if (kouBeiFragment!=null){
            kouBeiFragment.showMessageCount(false);
        }
    }

    @Override
    public void onGetStatusFailed(String errMsg) {
        // A failed status request resets the selection value to 0 but leaves the dot as it was.
        MyApplication.selectDynamicCount=0;

    }


    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    private class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * FragmentPagerAdapter keeps each created fragment in the fragment manager, so getItem is
         * called once per position.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment at the position; a null list gives null, and getCount
            // then reports 0 pages.
            return fragmentList != null ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }
    }

    /**
     * 判断首页是否显示
     */
    public boolean checkStayHomeFragment() {
        // Reflects the last requested tab, so it is false right after the personal tab is chosen
        // even if the login screen opened instead.
        if (mCurPosition == 0) {
            return true;
        }
        return false;
    }


    /**
     * Holds data for the pending tab change; centerX is the horizontal origin of the circular
     * reveal in START_ANIMATION.
     */
    class Item {
        public int centerX;
        public int centerY;
        public Fragment item;
    }


}
