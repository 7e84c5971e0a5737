/*
 * Base class for the app's fragment-hosting screens. onCreate runs a fixed setup order: layout,
 * title bar, empty view, the subclass's view, listeners and presenter. Subclasses fill in the
 * abstract hooks and override the empty callbacks. As the IBaseView, it lets presenters show one
 * reused progress dialog, show toasts and send an invalid token to login. Each one-argument
 * startActivity is turned into startActivityForResult, so the TO_MAIN, TO_USER and EXIT result
 * codes pass back up the chain of screens. While in the foreground it also watches connectivity,
 * and it looks at every touch before normal dispatch.
 */
package com.zalnovex.yhglobal.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.RedPacketManager;
import com.zalnovex.yhglobal.manager.bean.RedPacketBean;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.common.EmptyLayout;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.receiver.DispatchTouchEventable;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.dialog.CustomProgressDialog;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.ShareUtil;
import com.zalnovex.yhglobal.utils.ToastUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.html.HttpUtils_2;
import com.zalnovex.yhglobal.utils.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity implements IBaseView, UMShareListener {

    /**
     * Created by the first showProgress call and reused after that; onDestroy dismisses it and
     * clears it.
     */
    private CustomProgressDialog progressDialog = null; // 自定义的漂亮遮罩
    /**
     * Receives every touch that lands inside one of the views listed in ids; while null, those
     * touches get no extra handling.
     */
    private DispatchTouchEventable dispatchTouchEventable;
    /**
     * View ids whose on-screen area dispatchTouchEvent tests; filled at the end of onCreate, and
     * ids missing from the layout are skipped because findViewById returns null.
     */
    private List<Integer> ids = new ArrayList<>();
    /**
     * Raw screen position of the last ACTION_DOWN; on ACTION_UP it tells a tap, moved less than 10
     * px on each axis, from a drag.
     */
    int tempTouchX;
    int tempTouchY;
    // 标题栏
    protected HeaderLayout mTitleBar;
    protected EmptyLayout mEmptyLayout;
    public static ViewGroup view;
    public static Activity instance;

    /**
     * Result codes set by toMainPage, toUserPage and exit and read in onActivityResult;
     * DEFAULT_REQUEST is the request code the startActivity override uses.
     */
    final int TO_MAIN = 789;
    final int TO_USER = 790;
    final int EXIT = 791;
    final int DEFAULT_REQUEST = 698;

    /**
     * 左标题栏点击事件监听 返回true，表示事件已经被消费了. 不需要重写finish方法
     *
     * @param v v
     * @return
     */
    public boolean leftTitleOnClick(View v) {
        // The default false lets the left title button finish the activity, as wired in initTitle.
        return false;
    }

    /**
     * 右标题栏点击事件监听
     *
     * @param v v
     */
    public void rightTitleOnClick(View v) {

    }

    /**
     * 网络状态差监听
     *
     * @param isNetwork
     */
    public void networkMonitor(boolean isNetwork) {
    }

    /** 系统联网广播（页面在前台时注册），转给本页和它显示的 BaseFragment 的 networkMonitor */
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Registering for CONNECTIVITY_ACTION in each onResume at once delivers the last
            // sticky broadcast; skipping it means the callbacks fire only on changes made after
            // registration.
            if (isInitialStickyBroadcast()) {
                return;
            }
            // The state comes from MyApplication, not from the intent's extras.
            boolean connected = MyApplication.isNetConnected();
            networkMonitor(connected);
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // The support FragmentManager can return null when no fragment was ever added, so an
            // empty list is used and the loop runs zero times.
            for (Fragment f : fragments == null ? new ArrayList<Fragment>() : fragments) {
                // Only fragments that are shown and marked visible to the user, such as the
                // current pager page, are told; hidden or offscreen pages are not.
                if (f instanceof BaseFragment && f.isVisible() && f.getUserVisibleHint()) {
                    ((BaseFragment) f).networkMonitor(connected);
                }
            }
        }
    };

    /*************************
     * 空视图部分
     ***********************/

    /**
     * 空视图刷新按钮监听
     *
     * @param v v
     */
    public void enmptyRefreshOnClick(View v) {

    }

    /**
     * 初始化控件点击事件监听
     */
    public void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Registered here and removed in onPause, so the two calls must stay paired: unregistering
        // a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // These statics are replaced on every onStart, so they hold the activity started most
        // recently, not necessarily this one. onDestroy clears them while they point at this one.
        view = (ViewGroup) getWindow().getDecorView();
        instance = this;
        // Sent as a broadcast to other apps, not a local one, on every start, carrying the class
        // name relative to the package.
        Intent intent = new Intent("bi.bubugaodemo.com.autobi.ACTIVITY_START");
        intent.putExtra("bi.bubugaodemo.com.autobi.ACTIVITY_START", getLocalClassName());
        sendBroadcast(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Set when the raw touch point falls inside the visible area of any tracked view.
        boolean isViewPager = false;
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        for (int id : ids) {
            // This local view hides the static field of the same name inside the loop.
            View view = findViewById(id);
            if (view != null) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                if (rect.contains(x, y)) {
                    isViewPager = true;
                }
            }
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            tempTouchX = (int) ev.getRawX();
            tempTouchY = (int) ev.getRawY();
            // tempTouchX and tempTouchY are saved first; if Utils.isFastDoubleClick reports true,
            // the down event is consumed here and never reaches the view tree.
            if (Utils.isFastDoubleClick()) {
                return true;
            }
        }
        // Touches inside a tracked pager go to dispatchTouchEventable for every action and never
        // cause the click broadcast. Elsewhere only a tap is broadcast: a down at (100,200) and up
        // at (108,195) gives offsets 8 and 5, both under 10, so it is sent; an up at (112,200)
        // gives 12 and is not.
        if (isViewPager) {
            if (dispatchTouchEventable != null) {
                dispatchTouchEventable.point(ev);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(tempTouchX - ev.getRawX()) < 10 && Math.abs(tempTouchY - ev.getRawY()) < 10) {
            Intent intent = new Intent("bi.bubugaodemo.com.autobi.VIEW_CLICK");
            // MotionEvent is Parcelable, so the whole event can travel as an extra.
            intent.putExtra("bi.bubugaodemo.com.autobi.VIEW_CLICK", ev);
            intent.putExtra("bi.bubugaodemo.com.autobi.VIEW_BASE", "BaseFragmentActivity");
            sendBroadcast(intent);
        }
        // Apart from the consumed fast double click, every event still goes through normal
        // dispatch after the checks above.
        return super.dispatchTouchEvent(ev);
    }

    public void setDispatchTouchEventable(DispatchTouchEventable dispatchTouchEventable) {
        this.dispatchTouchEventable = dispatchTouchEventable;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Must match the registration in onResume.
        unregisterReceiver(netReceiver);
    }


    /**
     * 标题栏的初始化
     */
    void initTitle() {
        // getTitleBar looks up R.id.titleBarView and can be overridden; when it returns null, no
        // listeners are set and every setTitle overload does nothing.
        mTitleBar = getTitleBar();
        if (mTitleBar != null) {
            mTitleBar.setLeftListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 用户未消费事件
                    if (!leftTitleOnClick(v)) {
                        // 这里先统一都放finish视图
                        finish();
                    }
                }
            });
            mTitleBar.setRightListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    rightTitleOnClick(v);
                }
            });
        }
    }

    /**
     * 设置标题栏内容
     *
     * @param leftResId
     * @param rightResId
     */
    protected void setTitle(CharSequence charSequence, int leftResId, int rightResId, int bgColor, int textColor) {
        // bgColor is passed to the bar as a background resource, while textColor is a colour
        // resource id resolved with getResources().getColor, so a raw colour value there would
        // throw Resources.NotFoundException.
        if (mTitleBar != null) {
            mTitleBar.setTitleBar(charSequence, leftResId, rightResId);
            mTitleBar.setTitleBarBackgroundResource(bgColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
        }
    }

    /**
     * 设置标题栏内容
     *
     * @param url
     * @param rightResId
     */
    protected void setTitle(CharSequence charSequence, Object url, int rightResId, int bgColor, int textColor) {
        // The left slot is passed to HeaderLayout as an Object instead of a resource id.
        if (mTitleBar != null) {
            mTitleBar.setTitleBar(charSequence, url, rightResId);
            mTitleBar.setTitleBarBackgroundResource(bgColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
        }
    }


    /**
     * 设置标题栏内容
     *
     * @param leftResId
     */
    protected void setTitle(CharSequence charSequence, int leftResId, int bgColor, int textColor) {
        if (mTitleBar != null) {
            mTitleBar.setTitleBar(charSequence, leftResId);
            mTitleBar.setTitleBarBackgroundResource(bgColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
        }
    }

    /**
     * 设置标题栏内容
     *
     * @param url
     */
    protected void setTitle(CharSequence charSequence, Object url, int resId, CharSequence rightTxt, int bgColor, int textColor) {
        if (mTitleBar != null) {
            mTitleBar.setTitleBar(charSequence, url, resId, rightTxt);
            mTitleBar.setTitleBarBackgroundResource(bgColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
        }
    }

    /**
     * 设置标题栏内容
     *
     * @param leftResId
     */
    protected void setTitle(CharSequence charSequence, int leftResId, int resId, CharSequence rightTxt, int bgColor, int textColor) {
        if (mTitleBar != null) {
            mTitleBar.setTitleBar(charSequence, leftResId, resId, rightTxt);
            mTitleBar.setTitleBarBackgroundResource(bgColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
        }
    }

    /**
     * Same as the six-argument Object overload, plus rightTextColor, resolved as a colour resource
     * id.
     */
    protected void setTitle(CharSequence charSequence, Object url, int resId, CharSequence rightTxt, int bgColor, int textColor, int rightTextColor) {
        if (mTitleBar != null) {
            mTitleBar.setTitleBar(charSequence, url, resId, rightTxt);
            mTitleBar.setTitleBarBackgroundResource(bgColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
            mTitleBar.setRightTextColor(getResources().getColor(rightTextColor));
        }
    }

    /**
     * 设置标题栏内容
     *
     * @param leftResId
     */
    protected void setTitle(CharSequence charSequence, int leftResId, CharSequence rightTxt, int bgColor, int textColor) {
        if (mTitleBar != null) {
            mTitleBar.setTitleBar(charSequence, leftResId, rightTxt);
            mTitleBar.setTitleBarBackgroundResource(bgColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
        }
    }

    protected void setTitle(CharSequence charSequence, int leftResId, CharSequence rightTxt, int bgColor, int textColor, int rightTextColor) {
        if (mTitleBar != null) {
            mTitleBar.setTitleBar(charSequence, leftResId, rightTxt);
            mTitleBar.setTitleBarBackgroundResource(bgColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
            mTitleBar.setRightTextColor(getResources().getColor(rightTextColor));
        }
    }

    /**
     * 设置标题栏内容
     *
     * @param leftResId
     */
    protected void setTitle(CharSequence charSequence, int leftResId, CharSequence rightTxt) {
        // This overload and the four-argument ones change no colours, so the bar keeps its current
        // background and text colour.
        if (mTitleBar != null) {
            mTitleBar.setTitleBar(charSequence, leftResId, rightTxt);
        }
    }

    protected void setTitle(CharSequence charSequence, int leftResId, int rightResId,
                            CharSequence rightTxt, int bgColor, int textColor, int rightTextColor) {
        if (mTitleBar != null) {
            mTitleBar.setTitleBar(charSequence, leftResId, rightResId, rightTxt);
            mTitleBar.setTitleBarBackgroundResource(bgColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
            mTitleBar.setRightTextColor(getResources().getColor(rightTextColor));
        }
    }

    /**
     * 设置标题栏内容
     *
     * @param leftResId
     */
    protected void setTitle(CharSequence charSequence, int leftResId, int rightResId, CharSequence rightTxt) {
        if (mTitleBar != null) {
            mTitleBar.setTitleBar(charSequence, leftResId, rightResId, rightTxt);
        }
    }

    /**
     * 设置标题栏内容
     *
     * @param leftResId
     */
    protected void setTitle(CharSequence charSequence, Object leftResId, int rightResId, CharSequence rightTxt) {
        if (mTitleBar != null) {
            mTitleBar.setTitleBar(charSequence, leftResId, rightResId, rightTxt);
        }
    }

    /**
     * 单独设置Title
     */
    protected void setTitleBar(CharSequence charSequence, int bgColor, int textColor) {
        // Sets only the title text, leaving the left and right slots as they are.
        if (mTitleBar != null) {
            mTitleBar.setTitleBar(charSequence);
            mTitleBar.setTitleBarBackgroundResource(bgColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is added, so this runs before
        // initContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // initTitle and initEnmpty find views by id, so they need the layout set by
        // initContentView. initView and initListener then run with mTitleBar and mEmptyLayout
        // already set, and initPresenter runs last.
        initContentView();
        initTitle();
        initEnmpty();
        initView();
        initListener();
        initPresenter();
        // The status bar tint is applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            //把默认的状态栏颜色改变
            final SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(0x22000000);
        }
        // Added once per instance, after setup, so the pager checks in dispatchTouchEvent apply
        // from the first touch.
        ids.add(R.id.content_viewpage);
        ids.add(R.id.viewpager_home);
    }

    /**
     * 摄像头是否可用
     *
     * @return
     */
    public boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            // Camera.open fails when the camera is busy or access is denied; that case returns
            // false.
            mCamera = Camera.open();
        } catch (Exception e) {
            e.printStackTrace();
            canUse = false;
        }
        if (canUse) {
            if (mCamera != null) {
                // The camera is released right away so that other code can open it.
                mCamera.release();
            }
        }
        return canUse;
    }

    /**
     * 初始化空视图
     */
    private void initEnmpty() {
        // getEnmptyLayout looks up R.id.enmpty_layout and can be overridden; with no empty view,
        // the refresh button is never wired.
        mEmptyLayout = getEnmptyLayout();
        if (mEmptyLayout != null) {
            mEmptyLayout.setRefreshBtnistener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    enmptyRefreshOnClick(v);
                }
            });
        }
    }

    protected EmptyLayout getEnmptyLayout() {
        EmptyLayout mEnmpty = (EmptyLayout) findViewById(R.id.enmpty_layout);
        return mEnmpty;
    }

    private void showEnmpty() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.show();
        }
    }

    /**
     * The text, image and refresh button are set before the layout is made visible.
     */
    protected void showEnmpty(CharSequence showTxt, int imgRes, boolean isShowRereshBtn) {
        if (mEmptyLayout != null) {
            mEmptyLayout.setEnmpty(showTxt, imgRes, isShowRereshBtn);
            showEnmpty();
        }
    }

    protected void hideEnmpty() {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
            mEmptyLayout.hide();
        }
    }

    // 销毁时调用
    @Override
    protected void onDestroy() {

        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        // The statics are cleared only while this activity holds them, leaving another activity's
        // references alone.
        if (instance == this) {
            instance = null;
            view = null;
        }
        super.onDestroy();
    }

    protected HeaderLayout getTitleBar() {
        HeaderLayout mHeaderLayout = (HeaderLayout) findViewById(R.id.titleBarView);
        return mHeaderLayout;
    }

    /**
     * 初始化布局的抽象
     */
    public abstract void initContentView();

    /**
     * 初始化视图的抽象函数
     */
    public abstract void initView();

    /**
     * 初始化Presenter
     */
    public abstract void initPresenter();

    /***
     * iBaseView 接口的的几个方法
     */

    /**
     * 显示进度条
     */
    @Override
    public void showProgress(boolean cancelable, String text) {
        try {
            // The first call builds the dialog, not closable by an outside tap, with an empty
            // message; later calls show the same instance again. Failures are logged, not thrown.
            if (progressDialog == null) {
                progressDialog = CustomProgressDialog
                        .createDialog(BaseFragmentActivity.this);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setMessage("");
                progressDialog.show();
            } else {
                progressDialog.show();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 隐藏进度条
     */
    @Override
    public void hideProgress() {
        if (progressDialog != null) {
            // The dialog is dismissed but kept, so the next showProgress shows it again.
            progressDialog.dismiss();
        }
    }


    @Override
    public void showToast(int resId) {
        showToast(getString(resId));
    }


    @Override
    public void showToast(String msg) {
        // No toast appears once the activity is finishing.
        if (!isFinishing()) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示NetError
     */
    @Override
    public void showNetError() {
        // The progress dialog is hidden first so it does not stay over the error.
        hideProgress();
        showToast(R.string.net_error);
    }

    /**
     * 显示解析错误
     */
    @Override
    public void showParseError() {

    }

    @Override
    public void tokenInvalid() {
        showToast(R.string.verification_error);
        hideProgress();
        // Started through the startActivity override, so LoginActivity opens for a result with
        // DEFAULT_REQUEST while this screen stays open.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("requestCode", 104);
        startActivity(intent);
    }

    /**
     * 显示T+错误
     */
    @Override
    public void showTMessage(String tMessage) {
        ToastUtil.show(this, tMessage);
    }

    @Override
    public void startActivity(Intent intent) {
        // Sending each plain start through startActivityForResult makes child screens return their
        // result codes to onActivityResult here.
        super.startActivityForResult(intent, DEFAULT_REQUEST);
    }

    protected void exit() {
        setResult(EXIT);
        finish();
    }

    public void toMainPage() {
        this.setResult(TO_MAIN);
        finish();
    }

    public void toUserPage() {
        this.setResult(TO_USER);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example chain FrameworkActivity, A, B: B calls toMainPage and finishes with TO_MAIN; A
        // is not FrameworkActivity, so it sets TO_MAIN and finishes too. FrameworkActivity stays
        // open and sends a local broadcast. TO_USER unwinds the same way.
        if (resultCode == TO_MAIN) {
            if (!getComponentName().getClassName().equals("com.zalnovex.yhglobal.ui.FrameworkActivity")) {
                this.setResult(TO_MAIN);
                finish();
            } else {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_logout_succ"));
            }
        } else if (resultCode == TO_USER) {
            if (!getComponentName().getClassName().equals("com.zalnovex.yhglobal.ui.FrameworkActivity")) {
                this.setResult(TO_USER);
                finish();
            } else {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_user_center"));
            }
        } else if (resultCode == EXIT) {
            this.setResult(TO_USER);
            finish();
        }
        // The superclass sees every result after the codes above are handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 红包显示
     */
    @SuppressLint("InflateParams")
    protected void showRedPacket(final RedPacketBean packetBean) {
        // Nothing is shown unless the bean, its data and shareUrl all pass Utils.isNull.
        if (!Utils.isNull(packetBean) && !Utils.isNull(packetBean.data)
                && !Utils.isNull(packetBean.data.shareUrl)) {
            Activity context = BaseFragmentActivity.this;
            View view = LayoutInflater.from(context).inflate(R.layout.red_packet_layout, null);
            TextView contentTitle = (TextView) view.findViewById(R.id.content_title);
            TextView contentAd = (TextView) view.findViewById(R.id.tv_packet_ad);
            contentTitle.setText("云猴送你新人红包！");
            // String concatenation turns any ad value, null included, into text.
            contentAd.setText(packetBean.data.ad + "");

            // The shared BBGGlobalDialog shows the inflated view with a single share button, and
            // that button triggers the share.
            BBGGlobalDialog.getInstance().showDialog(context, view, "分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a share title, the title and the content both use
                    // R.string.packet_share_title; otherwise both come from the bean.
                    if (Utils.isNull(packetBean.data.shareTitle)) {
                        packetShare(packetBean.data.shareUrl, getString(R.string.packet_share_title), getString(R.string.packet_share_title));
                    } else {
                        packetShare(packetBean.data.shareUrl, packetBean.data.shareTitle, packetBean.data.shareContent);
                    }
                    // Tells RedPacketManager that the dialog is no longer shown once the share
                    // starts.
                    RedPacketManager.getInstence().setDialogShow(false);
                }
            });
        }
    }

    /**
     * 分享
     *
     * @param url
     */
    protected void packetShare(String url, String shareTitle, String content) {
        UMImage urlImage = new UMImage(this, R.drawable.golbal_logo);
        // The URL goes through HttpUtils_2.addVeri before it is shared.
        String packetShareUrl = HttpUtils_2.addVeri(this, url);
        // This activity is passed as the UMShareListener, so the callbacks below receive the share
        // outcome.
        ShareUtil.share(Config.packetDisplaylist, BaseFragmentActivity.this, content, shareTitle, packetShareUrl, urlImage, BaseFragmentActivity.this);
    }

    /**
     * Success, error and cancel of a share all leave this screen unchanged.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

}
