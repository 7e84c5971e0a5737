/*
 * Base screen that the app's activities extend: onCreate runs the subclass hooks in a fixed order
 * (content view, empty view, title bar, views, listeners, presenter), then binds title-bar and
 * empty-view clicks to overridable callbacks. While a screen is in the foreground it records
 * analytics, relays connectivity changes to networkMonitor, and may show a pending red-packet
 * share dialog. Every startActivity call becomes startActivityForResult, so the result codes
 * TO_MAIN, TO_USER and EXIT can close a chain of screens one by one back to the framework screen.
 * It also implements the presenter-facing view callbacks (progress, toasts, network and token
 * errors) and screens touch events before normal dispatch.
 */
package com.zalnovex.yhglobal.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.RedPacketManager;
import com.zalnovex.yhglobal.manager.bean.RedPacketBean;
import com.zalnovex.yhglobal.ui.activity.usercenter.LoginActivity;
import com.zalnovex.yhglobal.ui.common.EmptyLayout;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.receiver.DispatchTouchEventable;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.ui.widget.dialog.CustomProgressDialog;
import com.zalnovex.yhglobal.ui.widget.pullrefresh.PullToRefreshListView;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.ShareUtil;
import com.zalnovex.yhglobal.utils.ToastUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.html.HttpUtils_2;
import com.zalnovex.yhglobal.utils.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

/**
 * Activity基类
 */
public abstract class BaseActivity extends Activity implements IBaseView,
        UMShareListener {

    public static Activity instance = null;
    public static ViewGroup view;
    private CustomProgressDialog progressDialog = null;
    private Dialog dlg = null;

    /**
     * Optional hook fed each touch event that passes the double-click filter in
     * dispatchTouchEvent; when it is null that step is skipped.
     */
    private DispatchTouchEventable dispatchTouchEventable;

    public void setDispatchTouchEventable(
            DispatchTouchEventable dispatchTouchEventable) {
        this.dispatchTouchEventable = dispatchTouchEventable;
    }

    /**
     * 设置View的标题
     */
    protected HeaderLayout mTitleBar;

    /**
     * Filled by initEnmpty from R.id.enmpty_layout and null when the layout lacks that view; the
     * empty helpers check for null, but setEmptyBtnText needs a non-null value.
     */
    protected EmptyLayout mEmptyLayout;
    private ProgressDialog pd;

    /**
     * Called first in onCreate and must set the content view, because initEnmpty and initTitle
     * look up views with findViewById straight after it.
     */
    public abstract void initContentView();

    public void initListener() {

    }

    /**
     * Called last in onCreate, after views and listeners exist, so a presenter created here can
     * use them at once.
     */
    public abstract void initPresenter();

    public abstract void initView();

    /**
     * 标题左侧监听
     *
     * @return
     */
    public boolean leftTitleOnClick(View v) {

        // Returning true tells the title bar's left listener not to run its default of hiding the
        // keyboard and finishing the screen.
        return false;
    }


    /**
     * 联网状态监听.
     */
    public void networkMonitor(boolean isNetwork) {

    }

    /** 系统联网广播（页面在前台时注册），转给 networkMonitor */
    private final BroadcastReceiver netReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Connectivity broadcasts are sticky, so registering in onResume delivers the last one
            // at once; skipping that copy means networkMonitor only hears changes that happen
            // after each resume.
            if (!isInitialStickyBroadcast()) {
                networkMonitor(MyApplication.isNetConnected());
            }
        }
    };


    /**
     * 标题右侧监听
     */
    public void rightTitleOnClick(View v) {
    }



    /**
     * 点击页面空提示刷新
     */
    public void enmptyRefreshOnClick(View v) {

    }

    @Override
    protected void onResume() {

        super.onResume();
        MobclickAgent.onResume(this);
        // Registered on every resume and unregistered in onPause; the two calls must stay paired,
        // because unregistering a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        if (RedPacketManager.getInstence().getDialogShow()) {
            // The flag is cleared before the dialog is shown, so a later resume does not show the
            // same packet again.
            RedPacketManager.getInstence().setDialogShow(false);
            showRedPacket(RedPacketManager.getInstence().getPacketBean());
        }
    }
    /**
     * Result codes read by onActivityResult; DEFAULT_REQUEST is the request code that the
     * startActivity override attaches to every launch.
     */
    final int TO_MAIN = 789;
    final int TO_USER = 790;
    final int EXIT = 791;
    final int DEFAULT_REQUEST = 698;

    protected void toMainPage() {
        // Example: in stack A -> B -> C, when C calls this, B receives TO_MAIN and, if it is not
        // FrameworkActivity, sets the same code and finishes, and so on down until the framework
        // screen broadcasts instead.
        setResult(TO_MAIN);
        finish();
    }

    protected void toUserPage() {
        setResult(TO_USER);
        finish();
    }

    protected void exit() {
        setResult(EXIT);
        finish();
    }

    @Override
    protected void onPause() {

        super.onPause();
        MobclickAgent.onPause(this);
        unregisterReceiver(netReceiver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initContentView();
        initEnmpty();
        initTitle();
        initView();
        initListener();
        initPresenter();
        // The status bar tint is applied only from KitKat up; older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(0x22000000); // 设置上方状态栏的资源
        }
        final ViewTreeObserver observer = getWindow().findViewById(android.R.id.content).getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the logging runs only once, after the
                // first layout pass.
                getWindow().findViewById(android.R.id.content).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Log.d("lyc", "height:   " + getWindow().findViewById(android.R.id.content).getHeight());

            }
        });
    }

    @Override
    protected void onRestart() {

        super.onRestart();
    }

    /**
     * 设置标题栏的左右按钮和文字
     *
     * @param title
     */
    protected void setTitle(CharSequence title, int leftRes, int rightRes,
                            int backgroupColor, int textColor) {

        // Each setTitle overload does nothing when the layout has no title bar; textColor and
        // rightColor are color resource ids resolved through getResources, not raw colors.
        if (mTitleBar != null) {
            mTitleBar.setTitleBar(title, leftRes, rightRes);
            mTitleBar.setTitleBarBackgroundResource(backgroupColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
        }
    }

    /**
     * 设置标题栏的左右按钮和文字
     *
     * @param title
     */
    protected void setTitle(
            CharSequence title,
            Object leftRes,
            int rightRes,
            int backgroupColor, int textColor) {

        if (mTitleBar != null) {
            // The Object leftRes overloads are picked over the int ones by the argument's static
            // type, and HeaderLayout decides what a non-int left value means.
            mTitleBar.setTitleBar(title, leftRes, rightRes);
            mTitleBar.setTitleBarBackgroundResource(backgroupColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
        }
    }

    /**
     * 设置标题栏的标题文字
     *
     * @param title
     */
    protected void setTitle(CharSequence title,
                            int leftRes, int backgroupColor, int textColor) {

        if (mTitleBar != null) {
            mTitleBar.setTitleBar(title, leftRes);
            mTitleBar.setTitleBarBackgroundResource(backgroupColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
        }
    }

    /**
     * 设置标题栏的左右按钮和文字
     *
     * @param title
     */
    protected void setTitle(CharSequence title, Object object, int rightRes,
                            CharSequence rightText, int backgroupColor, int textColor) {

        if (mTitleBar != null) {
            mTitleBar.setTitleBar(title, object, rightRes, rightText);
            mTitleBar.setTitleBarBackgroundResource(backgroupColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
        }
    }

    /**
     * 设置标题栏的左右按钮和文字
     *
     * @param title
     */
    protected void setTitle(CharSequence title, int leftRes, int rightRes,
                            CharSequence rightText, int backgroupColor, int textColor) {

        if (mTitleBar != null) {
            mTitleBar.setTitleBar(title, leftRes, rightRes, rightText);
            mTitleBar.setTitleBarBackgroundResource(backgroupColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
        }
    }

    /**
     * 字体颜色不一样
     */
    protected void setTitle(CharSequence title, Object object, int rightRes,
                            CharSequence rightText, int backgroupColor, int textColor, int rightColor) {

        if (mTitleBar != null) {
            mTitleBar.setTitleBar(title, object, rightRes, rightText);
            mTitleBar.setTitleBarBackgroundResource(backgroupColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
            mTitleBar.setRightTextColor(getResources().getColor(rightColor));
        }
    }

    /**
     * 设置标题栏的左右按钮和文字
     *
     * @param title
     */
    protected void setTitle(CharSequence title, int leftRes, int rightRes,
                            CharSequence rightText, int backgroupColor, int textColor, int rightColor) {

        if (mTitleBar != null) {
            mTitleBar.setTitleBar(title, leftRes, rightRes, rightText);
            mTitleBar.setTitleBarBackgroundResource(backgroupColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
            mTitleBar.setRightTextColor(getResources().getColor(rightColor));
        }
    }

    /**
     * 设置标题栏的左右按钮和文字
     *
     * @param title
     */
    protected void setTitle(CharSequence title, int leftRes, int rightRes,
                            CharSequence rightText) {

        if (mTitleBar != null) {
            mTitleBar.setTitleBar(title, leftRes, rightRes, rightText);
        }
    }

    /**
     * 设置标题栏的左右按钮和文字
     *
     * @param title
     */
    protected void setTitle(CharSequence title, Object leftRes, int rightRes,
                            CharSequence rightText) {

        if (mTitleBar != null) {
            mTitleBar.setTitleBar(title, leftRes, rightRes, rightText);
        }
    }

    /**
     * 设置标题栏的左右按钮和文字
     *
     * @param title
     */
    protected void setTitle(CharSequence title, int leftRes,
                            CharSequence rightText, int backgroupColor, int textColor) {

        if (mTitleBar != null) {
            mTitleBar.setTitleBar(title, leftRes, rightText);
            mTitleBar.setTitleBarBackgroundResource(backgroupColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
        }
    }

    /**
     * 设置标题栏的左右按钮和文字,字体颜色不一样
     *
     * @param title
     */
    protected void setTitle(CharSequence title, int leftRes,
                            CharSequence rightText, int backgroupColor, int textColor, int rightColor) {

        if (mTitleBar != null) {
            mTitleBar.setTitleBar(title, leftRes, rightText);
            mTitleBar.setTitleBarBackgroundResource(backgroupColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
            mTitleBar.setRightTextColor(getResources().getColor(rightColor));
        }
    }

    /**
     * 设置标题栏的左右按钮和文字
     *
     * @param title
     */
    protected void setTitle(CharSequence title, int leftRes,
                            CharSequence rightText) {

        if (mTitleBar != null) {
            mTitleBar.setTitleBar(title, leftRes, rightText);
        }
    }

    /**
     * 设置标题栏的标题文字
     *
     * @param title
     */
    protected void setTitleBar(CharSequence title, int backgroupColor,
                               int textColor) {

        if (mTitleBar != null) {
            mTitleBar.setTitleBar(title);
            mTitleBar.setTitleBarBackgroundResource(backgroupColor);
            mTitleBar.setTitleTextColor(getResources().getColor(textColor));
        }
    }

    /**
     * 显示空提示
     */
    protected void showEnmpty(View view) {

        // The empty layout is configured first and then made visible by the private showEnmpty, so
        // its content is set before it appears.
        if (mEmptyLayout != null) {
            mEmptyLayout.setEnmpty(view);
            showEnmpty();
        }
    }

    /**
     * 显示空提示
     */
    protected void showEnmpty(CharSequence showTxt, boolean isShowRereshBtn) {

        if (mEmptyLayout != null) {
            mEmptyLayout.setEnmpty(showTxt, isShowRereshBtn);
            showEnmpty();
        }
    }

    /**
     * 显示空提示
     */
    protected void showEnmpty(CharSequence showTxt, int imgRes,
                              boolean isShowRereshBtn) {

        if (mEmptyLayout != null) {
            mEmptyLayout.setEnmpty(showTxt, imgRes, isShowRereshBtn);
            showEnmpty();
        }
    }

    public void setEmptyBtnText(String text) {
        mEmptyLayout.setBtnText(text);
    }

    /**
     * 显示空提示
     */
    protected void showEnmpty(CharSequence showTxt, int imgRes, int bgRes,
                              boolean isShowRereshBtn) {

        if (mEmptyLayout != null) {
            mEmptyLayout.setEnmpty(showTxt, imgRes, bgRes, isShowRereshBtn);
            showEnmpty();
        }
    }

    /**
     * 设置空提示文本
     *
     * @param showTxt
     */
    protected void setEnmptyShowTxt(CharSequence showTxt) {

        if (mEmptyLayout != null) {
            mEmptyLayout.setEnmptyShowTxt(showTxt);
        }
    }

    /**
     * 设置空提示文字颜色
     *
     * @param color
     */
    protected void setShowTextColor(int color) {

        if (mEmptyLayout != null) {
            mEmptyLayout.setShowTextColor(color);
        }
    }

    /**
     * 设置空提示图片
     *
     * @param imgRes
     */
    protected void setEnmptyShowImg(int imgRes) {

        if (mEmptyLayout != null) {
            mEmptyLayout.setEnmptyShowImg(imgRes);
        }
    }

    /**
     * 初始化子容器数据加载的空提示
     */
    private void initEnmpty() {

        // The lookup is overridable through getEnmptyLayout; the refresh button is wired only when
        // a layout is found.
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

    /**
     * 隐藏软键盘
     */
    protected void closeInputMethod() {

        try {

            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus returns null when no view has focus, and the resulting exception is
            // caught and logged, so the call leaves the screen as it is.
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 刷新更新
     *
     * @param view
     */
    protected void refreshUpdate(PullToRefreshListView view) {

        // The label combines the current date and time in abbreviated form; it is set before
        // onRefreshComplete so the header shows the new time as it closes.
        String label = DateUtils.formatDateTime(getApplicationContext(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        view.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        view.onRefreshComplete();
    }

    void initTitle() {
        mTitleBar = getTitleBar();
        if (mTitleBar != null) {
            mTitleBar.setLeftListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Default back behavior hides the keyboard before finishing, so the keyboard
                    // is not left open over the previous screen.
                    if (!leftTitleOnClick(v)) {
                        closeInputMethod();
                        BaseActivity.this.finish();
                    }
                }
            });

            mTitleBar.setRightListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The right button has no default action; only a subclass override of
                    // rightTitleOnClick gives it one.
                    rightTitleOnClick(v);
                }
            });
        }
    }

    @Override
    protected void onStart() {

        super.onStart();
        // These statics always point at the most recently started BaseActivity, not necessarily
        // the visible one. onDestroy clears them while they still point at this activity.
        view = ((ViewGroup) this.getWindow().getDecorView());
        instance = this;
        // Every start of any subclass broadcasts its local class name under a fixed action, so
        // receivers can follow which screens are opened.
        Intent intent = new Intent("bi.bubugaodemo.com.autobi.ACTIVITY_START");
        intent.putExtra("bi.bubugaodemo.com.autobi.ACTIVITY_START", this.getLocalClassName());
        sendBroadcast(intent);
    }

    protected void onStartActivity(Class<?> clazz) {

        Intent intent = new Intent(this, clazz);
        this.startActivity(intent);
    }

    @Override
    protected void onDestroy() {

        // Dialogs still showing when the activity is destroyed would leak its window, so both are
        // dismissed and the references dropped before super.onDestroy.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        if (dlg != null) {
            if (dlg.isShowing()) {
                dlg.dismiss();
            }
            dlg = null;
        }
        // The statics are cleared only if they still point at this activity, so destroying an
        // older screen does not wipe the newer one's references.
        if (instance == this) {
            instance = null;
            view = null;
        }
        super.onDestroy();
    }

    /**
     * 获取标题导航
     *
     * @return
     */
    protected HeaderLayout getTitleBar() {

        HeaderLayout mHeaderLayout = ((HeaderLayout) findViewById(R.id.titleBarView));
        return mHeaderLayout;
    }

    /**
     * 获取空提示布局
     *
     * @return
     */
    protected EmptyLayout getEnmptyLayout() {

        EmptyLayout mEnmpty = ((EmptyLayout) findViewById(R.id.enmpty_layout));
        return mEnmpty;
    }

    /**
     * 显示空提示
     */
    private void showEnmpty() {

        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.show();
        }
    }

    /**
     * 隐藏空提示
     */
    protected void hideEnmpty() {

        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(View.GONE);
            mEmptyLayout.hide();
        }
    }

    public void hideDialog() {
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    @Override
    public void showProgress(boolean flag, String message) {

        try {
            // The dialog is built once and reused; later calls only show it again, and any
            // exception while creating or showing it is caught and logged.
            if (progressDialog == null && !this.isFinishing()) {
                progressDialog = CustomProgressDialog
                        .createDialog(BaseActivity.this);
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

    @Override
    public void hideProgress() {

        // Only dismisses a showing dialog; the instance is kept for reuse by showProgress until
        // onDestroy.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void showToast(int resId) {

        showToast(getString(resId));
    }

    @Override
    public void showToast(String msg) {

        // Toasts are skipped once the screen is finishing.
        if (!this.isFinishing())
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showNetError() {

        // Progress is hidden before the error toast, so a failed request does not leave the
        // spinner up.
        hideProgress();
        showToast(R.string.net_error);
    }

    @Override
    public void showParseError() {

    }

    @Override
    public void tokenInvalid() {

        // The login screen is started through the overridden startActivity, so its result comes
        // back through onActivityResult with DEFAULT_REQUEST.
        showToast(R.string.verification_error);
        hideProgress();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("requestCode", 104);
        startActivity(intent);

    }

    /**
     * 显示信息
     */
    @Override
    public void showTMessage(String tMessage) {
        ToastUtil.show(this, tMessage);
    }

    @Override
    public void startActivity(Intent intent) {
        // Turning every launch into startActivityForResult is what lets the child screens' result
        // codes reach onActivityResult here and unwind the stack.
        super.startActivityForResult(intent, DEFAULT_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any screen other than FrameworkActivity passes TO_MAIN on to its own parent and
        // finishes; FrameworkActivity ends the chain by sending a local broadcast for its own
        // receivers.
        if (resultCode == TO_MAIN) {//从子界面返回到主界面
            if (!getComponentName().getClassName().equals("com.zalnovex.yhglobal.ui.FrameworkActivity")) {//如果不是framework强制finish
                setResult(TO_MAIN);
                finish();
            } else {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_logout_succ"));
            }
        } else if (resultCode == TO_USER) {//从子界面返回到主界面
            if (!getComponentName().getClassName().equals("com.zalnovex.yhglobal.ui.FrameworkActivity")) {
                setResult(TO_USER);
                finish();
            } else {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_user_center"));
            }
        } else if (resultCode == EXIT) {
            setResult(TO_USER);
            finish();
        }

        // Any other result code falls through with no action from this class, leaving subclasses
        // to handle it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示红包
     */
    @SuppressLint("InflateParams")
    protected void showRedPacket(final RedPacketBean packetBean) {
        // The dialog appears only when the bean, its data and the share URL all pass Utils.isNull;
        // otherwise the call does nothing.
        if(!Utils.isNull(packetBean)&&!Utils.isNull(packetBean.data)&&!Utils.isNull(packetBean.data.shareUrl)) {
            View view = LayoutInflater.from(this).inflate(R.layout.red_packet_layout, null);
            TextView contentTitle = (TextView) view.findViewById(R.id.content_title);
            TextView contentAd = (TextView) view.findViewById(R.id.tv_packet_ad);
            contentTitle.setText("云猴送你新人红包！");
            // String concatenation turns the ad value into text whatever its type.
            contentAd.setText("" + packetBean.data.ad);
            BBGGlobalDialog.getInstance().showDialog(this, view, "分享", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a share title the string resource is used for both title and
                    // content; otherwise the bean's title and content are used.
                    if (Utils.isNull(packetBean.data.shareTitle)) {
                        share(packetBean.data.shareUrl, getString(R.string.packet_share_title), getString(R.string.packet_share_title), R.drawable.golbal_logo);
                    } else {
                        share(packetBean.data.shareUrl, packetBean.data.shareTitle, packetBean.data.shareContent, R.drawable.golbal_logo);
                    }
                    // The flag is cleared only when the share button is pressed.
                    RedPacketManager.getInstence().setDialogShow(false);
                }
            });
        }
    }

    protected void share(String url, String shareTitle, String content, int img) {
        BIUtils.collectEvent(this, "3.1.1.1.19.0");
        // Example: "p" becomes "p?share=ok" and "p?a=1" becomes "p?a=1&share=ok"; the tagged URL
        // is then passed to HttpUtils_2.addVeri before sharing.
        url = HttpUtils_2.addVeri(this, url.contains("?") ? url + "&share=ok" : url + "?share=ok");
        UMImage urlImage = new UMImage(this, img);
        // This activity is passed as the share listener, so results come back to onResult, onError
        // and onCancel below.
        ShareUtil.share(this, content, shareTitle, url, urlImage, this);
    }

    /**
     * 针对新人红包
     *
     * @param share_media（QQ,微信，微信朋友圈，qq空间，新浪微博等）
     */
    protected void packetShare(SHARE_MEDIA share_media, String url, String shareTitle, String content) {
        BIUtils.collectEvent(this, "3.1.1.1.19.0");
        url = HttpUtils_2.addVeri(this, url.contains("?") ? url + "&share=ok" : url + "?share=ok");
        UMImage urlImage = new UMImage(this, R.drawable.golbal_logo);
        // Same URL tagging as share, but it targets the one platform given and always uses the app
        // logo image.
        ShareUtil.share(share_media, this, content, shareTitle, url, urlImage);
    }

    //分享监听
    @Override
    public void onResult(SHARE_MEDIA platform) {
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
    }


    /**
     * 拦截触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handle;
        // A down event judged a fast repeat by Utils.isFastDoubleClick is reported as handled and
        // never reaches the views.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && Utils.isFastDoubleClick()) {
            handle = true;
        } else {
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                // Every up event that is not filtered out is broadcast with the MotionEvent
                // attached, before normal dispatch.
                Intent intent = new Intent("bi.bubugaodemo.com.autobi.VIEW_CLICK");
                intent.putExtra("bi.bubugaodemo.com.autobi.VIEW_CLICK", ev);
                intent.putExtra("bi.bubugaodemo.com.autobi.VIEW_BASE", "BaseActivity");
                sendBroadcast(intent);
            }
            if (null != dispatchTouchEventable) {
                dispatchTouchEventable.point(ev);
            }
            // The return value of the normal view dispatch is what gets reported for every event
            // that passed the filter.
            handle = super.dispatchTouchEvent(ev);
        }
        return handle;
    }


}
