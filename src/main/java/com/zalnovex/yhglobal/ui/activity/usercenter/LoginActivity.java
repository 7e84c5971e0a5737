/*
 * Runs a login screen that offers account and password login with a captcha the server can demand,
 * third-party OAuth login through UMShareAPI, and a switch over to SMS login. Clicks and the Enter
 * key lead to login(), which builds a JSON body and hands it to LoginPresenter. The presenter
 * answers through the ILoginView and ICaptchaView callbacks. A successful login stores the user
 * and then asks RedPacketPresenter for a device red packet, and both red packet callbacks close
 * the screen through backPressed(). backPressed() turns the caller's "requestCode" extra into a
 * local broadcast, finishes the activity and frees the background bitmap 200 ms later. While the
 * screen is resumed, a Handler loop scrolls the bottom image strip.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.eventbus.UpdatePersonMsg;
import com.zalnovex.yhglobal.manager.CartManager;
import com.zalnovex.yhglobal.manager.ConfigManager;
import com.zalnovex.yhglobal.manager.RedPacketManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.RedPacketBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.CaptchaBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.User;
import com.zalnovex.yhglobal.manager.db.DBUserManager;
import com.zalnovex.yhglobal.manager.presenter.LoginPresenter;
import com.zalnovex.yhglobal.manager.presenter.RedPacketPresenter;
import com.zalnovex.yhglobal.net.Secrt;
import com.zalnovex.yhglobal.ui.FrameworkActivity;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.product.SearchActivity;
import com.zalnovex.yhglobal.ui.iview.ICaptchaView;
import com.zalnovex.yhglobal.ui.iview.ILoginView;
import com.zalnovex.yhglobal.ui.iview.IRedPacketView;
import com.zalnovex.yhglobal.ui.widget.button.SlideButton;
import com.zalnovex.yhglobal.utils.AsynImageLoader;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.CommonUtils;
import com.zalnovex.yhglobal.utils.PreferencesUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ILoginView, ICaptchaView, SlideButton.OnToggleStateChangedListener, IRedPacketView {

    private static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Values a caller puts in the "requestCode" intent extra. initContentView reads the value, and
     * backPressed picks its broadcast from it. LOGOUT and TOKEN_INVALID also make initContentView
     * clear the stored user before the form appears.
     */
    public static final int      LOGOUT_REQUEST_CODE         = 101;
    public static final int      PERSONAL_REQUEST_CODE         = 102;
    public static final int      CART_REQUEST_CODE         = 103;
    //token过期请求数
    public static final int      TOKEN_INVALID_REQUEST_CODE         = 104;
    public final static int FRAMEWORK_REQUEST_CODE = 105;
    public final static int FILTERLIST_REQUEST_CODE = 106;
    //秒杀详情
    public static final int SECKILL_DETAIL_REQUEST_CODE = 107;
    public static final int WEBACTIVITY_REQUEST_CODE = 108;

    /**
     * Filled from the OAuth result map in thirdLogin(SHARE_MEDIA) and sent to the server as openId
     * and thirdAccessToken.
     */
    private String openid = "";
    private String access_token = "";

    /**
     * Defaults to 0 when the extra is missing. 0 matches none of the codes, so backPressed then
     * sends no broadcast and only finishes.
     */
    private int requestCode;

    private LinearLayout layoutCaptcha;
    private ImageView imgCaptchaCutLine;
    private RelativeLayout layoutLogin;
    private HorizontalScrollView loginBottomImageScrollView;
    private LinearLayout login_bottom_imagelayout;
    private ImageButton btnBack;
    private ImageButton btnRefreshCaptcha;
    private ImageView login_bottom_imageview4;
    private Button btnForgotPwd;
    private Button btnLogin;
    private Button btnRegister;
    private Button btnLoginQQ;
    private Button btnLoginWeixin;
    private Button btnLoginSina;
    private Button btnLoginSms;
    private LinearLayout layoutThird;
    private LinearLayout llMain;
    private EditText editTextUsername;
    private EditText editTextPassword;
    private EditText editTexCaptcha;
    private ImageView btnShowPwd;
    private ImageView imgCaptcha;
    private LoginPresenter mLoginPresenter;
    private String mUserName;
    private String mPassword;
    private String mCaptcha;
    /**
     * Taken from captchaLoadSuccess. When it is non-empty, it goes back in both the next captcha
     * request and the login body.
     */
    private String mSessionId;
    /**
     * Overwritten by every loginFailure with the server's flag. login() asks for a captcha when
     * this is true or when the captcha row is visible.
     */
    private boolean mRequireCaptcha = false;
    UMShareAPI mShareAPI = null;
    private SlideButton btnSwitch;
    private TextView countLoginTxt;
    private TextView phoneLoginTxt;
    private String imgUrl;
    /**
     * Vertical offset handed to SMSLoginActivity as the "sapcing" extra. measureTheSpacing sets
     * it, either to a fixed 125 dp or to the screen height left over after the content and the
     * bars.
     */
    private int sapcing;
    private LocalBroadcastManager lbm;

    /**
     * Records the page with BIUtils and gets the UMShareAPI instance that thirdLogin and
     * onActivityResult use. Both steps run before super.onCreate.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        BIUtils.collectPage(LoginActivity.this, "2.9", "login");
        mShareAPI = UMShareAPI.get(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the launch code first, because backPressed depends on it. For LOGOUT or TOKEN_INVALID
     * it logs out locally before the form is shown.
     */
    @Override public void initContentView() {
        lbm = LocalBroadcastManager.getInstance(this);
        setContentView(R.layout.activity_login);
        requestCode = getIntent().getIntExtra("requestCode", 0);
        if (requestCode == LOGOUT_REQUEST_CODE || requestCode == TOKEN_INVALID_REQUEST_CODE) {
            logout();
        }
    }

    /**
     * Binds the views and routes every button to onClick. The password and captcha fields share
     * keyListener so that Enter submits. The username and password fields share txtWatcher, which
     * keeps the login button's state in step with the text.
     */
    @Override public void initView() {
        llMain = (LinearLayout) findViewById(R.id.ll_login_main);
        layoutLogin = (RelativeLayout) findViewById(R.id.layout_login);
        btnBack = (ImageButton) findViewById(R.id.iv_back);
        btnSwitch = (SlideButton) findViewById(R.id.btn_switch);
        countLoginTxt = (TextView) findViewById(R.id.txt_count_login);
        phoneLoginTxt = (TextView) findViewById(R.id.txt_phone_login);
        btnForgotPwd = (Button) findViewById(R.id.btn_forgot_pwd);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnRegister = (Button) findViewById(R.id.btn_register);
        btnRefreshCaptcha = (ImageButton) findViewById(R.id.btn_refresh_captcha);
        editTextUsername = (EditText) findViewById(R.id.et_username);
        editTextPassword = (EditText) findViewById(R.id.et_password);
        editTexCaptcha = (EditText) findViewById(R.id.et_captcha);
        layoutCaptcha = (LinearLayout) findViewById(R.id.ll_captcha);
        imgCaptchaCutLine = (ImageView) findViewById(R.id.captcha_cut_off_line);
        loginBottomImageScrollView = (HorizontalScrollView) findViewById(R.id.login_bottom_image_scrollview);
        login_bottom_imagelayout = (LinearLayout) findViewById(R.id.login_bottom_imagelayout);
        login_bottom_imageview4 = (ImageView) findViewById(R.id.login_bottom_imageview4);
        btnShowPwd = (ImageView) findViewById(R.id.btn_show_pwd);
        imgCaptcha = (ImageView) findViewById(R.id.iv_captcha);
        btnShowPwd.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        btnRefreshCaptcha.setOnClickListener(this);
        btnForgotPwd.setOnClickListener(this);
        btnSwitch.setmChangedListener(this);


        btnBack.setOnClickListener(this);

        editTextPassword.setOnKeyListener(keyListener);
        editTexCaptcha.setOnKeyListener(keyListener);

        //监听控件变化
        editTextUsername.addTextChangedListener(txtWatcher);
        editTextPassword.addTextChangedListener(txtWatcher);

        // initThirdView must run first, because measureTheSpacing branches on how many third-party
        // buttons are left after the missing apps are removed.
        initThirdView();
        measureTheSpacing();

    }

    /**
     * Password visibility state that showPwd flips. It starts false, so the first tap switches the
     * field to plain text.
     */
    private boolean isChecked = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the strip auto-scroll chain. onPause removes both scroll message codes, so the
        // loop runs only while the screen is resumed.
        handler.sendEmptyMessage(SCROLL_BY_CODE);
    }

    TextWatcher txtWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override public void afterTextChanged(Editable s) {
            editTxtChange();
        }
    };

    /**
     * Runs after each edit of either field. The button is enabled only when both username and
     * password are non-empty. Before the first edit, the button's state comes from the layout.
     */
    private void editTxtChange() {
        if (!Utils.isEmpty(editTextUsername.getText().toString()) && !Utils.isEmpty(editTextPassword.getText().toString())) {
            btnLogin.setClickable(true);
            btnLogin.setEnabled(true);
            btnLogin.setBackgroundResource(R.drawable.btn_red_bg);
        } else {
            btnLogin.setClickable(false);
            btnLogin.setEnabled(false);
            btnLogin.setBackgroundResource(R.drawable.login_enable);
        }
    }

    /**
     * Decodes the background as RGB_565, which uses 2 bytes per pixel instead of 4 for ARGB_8888.
     * A 1080x1920 image then needs about 4.1 MB instead of 8.3 MB. clearBackgroundImag later
     * recycles a bitmap background set this way.
     */
    private void intBackgroundImg() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.login_bg, opt);
        BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
        layoutLogin.setBackgroundDrawable(bd);

    }

    /**
     * Checks each third-party login button against whether its app package is installed and
     * removes the button if not. If no button is left, the "or" divider is hidden as well.
     */
    private void initThirdView() {
        layoutThird = (LinearLayout) findViewById(R.id.third_layout);
        btnLoginQQ = (Button) findViewById(R.id.btn_login_qq);
        btnLoginWeixin = (Button) findViewById(R.id.btn_login_weixin);
        btnLoginSina = (Button) findViewById(R.id.btn_login_sina);
        btnLoginQQ.setOnClickListener(this);
        btnLoginWeixin.setOnClickListener(this);
        btnLoginSina.setOnClickListener(this);
        if (!isAvilible(this, "com.sina.weibo")) {
            layoutThird.removeView(btnLoginSina);
        }
        if (!isAvilible(this, "com.tencent.mm")) {
            layoutThird.removeView(btnLoginWeixin);
        }
        if (!isAvilible(this, "com.tencent.mobileqq")) {
            layoutThird.removeView(btnLoginQQ);
        }
        if (layoutThird.getChildCount() == 0) {
            findViewById(R.id.iv_or).setVisibility(View.GONE);
        }
    }

    /**
     * With no third-party buttons, the ScrollView is pinned 125 dp (converted by Utils.dip2px)
     * below layout_top, and that pixel value becomes sapcing. Otherwise sapcing = displayHeight -
     * llMain height - title bar - status bar, measured after layout. For example, 1920 - 1200 -
     * 150 - 72 = 498. In both branches the moblieLogin switch is set only once sapcing is known,
     * because onToggleStateChanged(false) passes sapcing to SMSLoginActivity.
     */
    private void measureTheSpacing() {
        if (layoutThird.getChildCount() == 0) {
            //设置LinearLayout与title的间距
            ScrollView scrollView = (ScrollView) llMain.getParent();
            RelativeLayout.LayoutParams oldLp = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            sapcing = Utils.dip2px(getApplicationContext(), 125);
            oldLp.topMargin = sapcing;
            oldLp.addRule(RelativeLayout.BELOW, R.id.layout_top);
            scrollView.setLayoutParams(oldLp);
            if (getIntent().getBooleanExtra("moblieLogin", false)) {
                btnSwitch.setToggleState(false);
            }
        } else {
            ViewTreeObserver vto = llMain.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override public void onGlobalLayout() {
                    // Removing the listener makes the measurement run once. Otherwise every later
                    // layout pass would recompute sapcing and toggle the switch again.
                    llMain.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    mainHeight = llMain.getHeight();
                    sapcing = MyApplication.displayHeight - mainHeight - titleBarHeight - statusBarHeight;
                    if (getIntent().getBooleanExtra("moblieLogin", false)) {
                        btnSwitch.setToggleState(false);
                    }
                }
            });
            // These are set right away, before the layout pass that fires the listener above, so
            // the listener reads them already filled.
            titleBarHeight = Utils.dip2px(getApplicationContext(), 50);
            statusBarHeight = 0;
            // getIdentifier returns 0 when the platform has no such dimen, and statusBarHeight
            // then stays 0.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {

                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }

        }
    }

    int mainHeight;
    int titleBarHeight;
    int statusBarHeight;

    /**
     * Clears the in-memory user data, sets the push alias to an empty string with a callback that
     * does nothing, and deletes the stored user. Exceptions from the last two steps are logged
     * rather than thrown, while clearUserData runs outside the try.
     */
    private void logout() {
        UserInfoManager.getInstance().clearUserData();
        try{
            // 置空极光推送的别名
            JPushInterface.setAlias(this,"",new TagAliasCallback(){
                @Override public void gotResult(int code, String alias, Set<String> tags) {
                    //DO NOTHING
                }
            });
            DBUserManager.clearUser(this);// 清除数据库中的user
        }catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Hides the progress that loadCaptcha showed before checking for null, so the spinner is
     * cleared even when the bean or its data is missing. It keeps the sessionId for the next login
     * or refresh and loads the image asynchronously over a transparent placeholder.
     */
    @Override public void captchaLoadSuccess(CaptchaBean captchaBean) {
        try{
            hideProgress();
            if(Utils.isNull(captchaBean)){
                return;
            }
            if(Utils.isNull(captchaBean.data)){
                return;
            }
            mSessionId = captchaBean.data.sessionId;
            imgUrl = captchaBean.data.imageUrl;
            new AsynImageLoader().showImageAsyn(imgCaptcha, imgUrl, R.color.transparent, false);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Clears the progress and shows the server message only when it is non-empty.
     */
    @Override public void captchaLoadFailure(String result, CaptchaBean captchaBean) {
        try{
            hideProgress();
            if (!Utils.isEmpty(result)) {
                showToast(result + "");
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Order of steps: save the user to the database, set it in memory, post UpdatePersonMsg,
     * broadcast the cart init, reset the search history, then request the login red packet. The
     * screen does not close here. It closes when onPacketSucc or onPacketFail calls backPressed.
     */
    @Override public void loginSuccess(User user) {
        hideProgress();
        showToast(getString(R.string.login_succ));
        DBUserManager.saveUser(LoginActivity.this, user);

        UserInfoManager.getInstance().setUserData(user);

        //发出用户更新事件
        EventBus.getDefault().post(new UpdatePersonMsg());

        //初始化购物车
        CartManager.getInstance(LoginActivity.this).sendInitCartBroadCast();
        //清空搜索历史关键词
        PreferencesUtils.putString(LoginActivity.this, SearchActivity.HISTORY_KEY_WORDS,
                "{'keywords':[]}");
        //登录成功后请求登录红包
        getLoginRedPacket();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> rti = mActivityManager.getRunningTasks(1);
        if(rti != null){
            ActivityManager.RunningTaskInfo taskInfo = rti.get(0);
            String className = taskInfo.topActivity.toString();
        }
        // Reports the login to TalkingData with memberId converted to a string and logs the same
        // id.
        if(user != null){
            TalkingDataAppCpa.onLogin("" + user.memberId);
            BBGLogUtil.debug( "talkingData.onLogin" , "memberId == " + user.memberId);
        }
    }

    /**
     * Shows the message, hides the progress and copies the server flag. When a captcha is
     * required, the first time shows the row and its divider and attaches this activity as the
     * presenter's captcha view; the isShown guard stops this from repeating. Every such failure
     * then fetches a new captcha image.
     */
    @Override public void loginFailure(String result, boolean requireCaptcha) {
        try{
            if (!Utils.isEmpty(result)) {
                showToast(result + "");
            }
            hideProgress();
            mRequireCaptcha = requireCaptcha;
            if (mRequireCaptcha) {
                if (!layoutCaptcha.isShown()) {
                    layoutCaptcha.setVisibility(View.VISIBLE);
                    imgCaptchaCutLine.setVisibility(View.VISIBLE);
                    mLoginPresenter.setCaptchaView(this);
                }
                loadCaptcha();
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Builds the login body with loginname and client. The checks run in order: captcha (when
     * required), empty username, empty password, then Utils.isPwdPattern. The first check that
     * fails shows a toast and stops. For example, a blank captcha together with a blank username
     * shows only the captcha toast. The password is added through Secrt.encrypt only after every
     * check has passed.
     */
    private void login() {
        mUserName = editTextUsername.getText().toString();
        mPassword = editTextPassword.getText().toString();
        JsonObject js = new JsonObject();
        js.addProperty("loginname", mUserName);
        js.addProperty("client", "android");
        // The captcha is required when the last failure flagged it or when the row is still
        // visible.
        if (mRequireCaptcha || layoutCaptcha.isShown()) {
            mCaptcha = editTexCaptcha.getText().toString();
            if (Utils.isEmpty(mCaptcha)) {
                showToast(getString(R.string.captcha_null));
                return;
            }
            // sessionId exists only after a captcha has loaded, so it is sent only in that case.
            if (!Utils.isEmpty(mSessionId)) {
                js.addProperty("sessionId", mSessionId);
            }
            js.addProperty("captcha", mCaptcha);
        }
        if (Utils.isEmpty(mUserName)) {
            showToast(R.string.login_username_null);
        } else if (Utils.isEmpty(mPassword)) {
            showToast(R.string.login_password_null);
        } else if (!Utils.isPwdPattern(mPassword)) {
            showToast(R.string.login_pwd_error_tip);
        } else {
            showProgress(false, "");
            js.addProperty("password", Secrt.encrypt(mPassword));
            mLoginPresenter.login(js.toString());
        }
    }

    /**
     * Maps the clicked button id to its SHARE_MEDIA constant. It posts a ThirdLoginRunnable to the
     * handler, so the OAuth call starts on a later main-loop turn, after the click dispatch has
     * returned.
     */
    private void thirdLogin(int vId) {
        switch (vId) {
            case R.id.btn_login_qq:
                handler.post(new ThirdLoginRunnable(SHARE_MEDIA.QQ));
                break;
            case R.id.btn_login_weixin:
                handler.post(new ThirdLoginRunnable(SHARE_MEDIA.WEIXIN));
                break;
            case R.id.btn_login_sina:
                handler.post(new ThirdLoginRunnable(SHARE_MEDIA.SINA));
                break;
            default:
                break;
        }
    }

    /**
     * Holds the chosen platform and calls the SHARE_MEDIA overload of thirdLogin when it runs.
     */
    private class ThirdLoginRunnable implements Runnable {
        SHARE_MEDIA share_media;

        public ThirdLoginRunnable(SHARE_MEDIA share_media) {
            this.share_media = share_media;
        }

        @Override public void run() {
            thirdLogin(share_media);
        }
    }

    /**
     * Stores the flipped state as the button's tag and then branches on that tag.
     * HideReturnsTransformationMethod shows the password as plain text, and
     * PasswordTransformationMethod masks it again. The icon follows the state.
     */
    private void showPwd() {
        isChecked = !isChecked;// 将原值取反
        btnShowPwd.setTag(isChecked);// 设置最新状态

        if ((Boolean) btnShowPwd.getTag()) {
            editTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            btnShowPwd.setImageResource(R.drawable.show_pwd);
        } else {
            editTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            btnShowPwd.setImageResource(R.drawable.show_pwd_no);
        }
    }

    /**
     * Shows the progress and asks for a captcha, sending the current sessionId when there is one.
     * The result arrives through captchaLoadSuccess or captchaLoadFailure.
     */
    private void loadCaptcha() {
        showProgress(false, "");
        JsonObject reJosn = new JsonObject();
        reJosn.addProperty("client", "android");
        if (!Utils.isEmpty(mSessionId)) {
            reJosn.addProperty("sessionId", mSessionId);
        }
        mLoginPresenter.requireCaptcha(reJosn.toString());
    }

    /**
     * Opens WebActivity at a default address. The configured URL_FINDPWD value replaces it only
     * when that value is a string longer than one character, so an empty or single-character value
     * keeps the default.
     */
    private void findPassword() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "忘记密码");
        String url = "https://ssl.shop.example/login/app-next.php";
        if(ConfigManager.getInstance().getConfigManagerMap().containsKey("URL_FINDPWD")){
            String strValue = (String) ConfigManager.getInstance().getConfigManagerMap().get("URL_FINDPWD");
            if(strValue != null && strValue.length() > 1){
                url = strValue;
            }
        }
        intent.putExtra("url", url);
        startActivity(intent);
    }

    //画面轮播
    private static final int SCROLL_BY_CODE = 1020;
    private static final int SCROLL_TO_CODE = 1021;
    /**
     * Drives the image strip. Each SCROLL_BY message moves it 1 px and posts itself again after 20
     * ms, about 50 px per second. When scrollX reaches the layout width minus twice the width of
     * the fourth image, SCROLL_TO jumps back to 0 and the loop resumes. For example, with a 2000
     * px layout and 400 px images, the reset happens at scrollX 1200.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SCROLL_BY_CODE:
                    loginBottomImageScrollView.scrollBy(1, 0);
                    if (loginBottomImageScrollView.getScrollX() + login_bottom_imageview4.getMeasuredWidth() == login_bottom_imagelayout.getMeasuredWidth() - login_bottom_imageview4.getMeasuredWidth()) {
                        handler.sendEmptyMessage(SCROLL_TO_CODE);
                    } else {
                        handler.sendEmptyMessageDelayed(SCROLL_BY_CODE, 20);
                    }
                    break;
                case SCROLL_TO_CODE:
                    loginBottomImageScrollView.scrollTo(0, 0);
                    handler.sendEmptyMessageDelayed(SCROLL_BY_CODE, 20);
                    break;
            }
        }
    };

    /**
     * Registration opens with request code 1. Its outcome is handled in onActivityResult by
     * resultCode rather than by request code. The three third-party buttons share a single path.
     */
    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                backPressed();
                break;
            case R.id.btn_show_pwd:
                showPwd();
                break;
            case R.id.btn_forgot_pwd:
                findPassword();
                break;
            case R.id.btn_refresh_captcha:
                loadCaptcha();
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.btn_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_login_qq:
            case R.id.btn_login_weixin:
            case R.id.btn_login_sina:
                thirdLogin(v.getId());
                break;
            default:
                break;
        }
    }

    /**
     * 清空背景图片
     */
    private void clearBackgroundImag() {
        // Detaches the drawable from the view and drops its callback before recycling the bitmap,
        // so the view no longer draws a recycled bitmap. It returns early when there is no
        // drawable or no bitmap, and it skips a bitmap that is already recycled.
        BitmapDrawable bd = (BitmapDrawable) layoutLogin.getBackground();
        if (bd == null) {
            return;
        }

        layoutLogin.setBackgroundResource(0);
        bd.setCallback(null);

        Bitmap bitmap = bd.getBitmap();
        if (bitmap == null) {
            return;
        }

        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Attaches only the ILoginView side at first. The captcha view is attached in loginFailure
     * once a captcha is required.
     */
    @Override public void initPresenter() {
        mLoginPresenter = new LoginPresenter(this);
    }

    /**
     * The title back button goes through backPressed, so the caller's broadcast is sent on this
     * exit too.
     */
    @Override public boolean leftTitleOnClick(View v) {
        backPressed();
        return true;
    }

    /**
     * The hardware back key takes the same path and consumes the event, so the default finish
     * never bypasses the broadcasts.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the keyboard, then sends a broadcast that depends on the single requestCode. FRAMEWORK
     * and WEBACTIVITY send login_succ or login_fail. LOGOUT sends login_succ or logout_succ.
     * PERSONAL, SECKILL_DETAIL, CART and FILTERLIST send their action only when the user is logged
     * in. TOKEN_INVALID without a login starts FrameworkActivity.
     */
    public void backPressed() {
        CommonUtils.hideSoftKeybord(LoginActivity.this);
        if (requestCode == FRAMEWORK_REQUEST_CODE) {
            if(UserInfoManager.getInstance().isLogin()){
                lbm.sendBroadcast(new Intent("action_login_succ"));
            }else{
                lbm.sendBroadcast(new Intent("action_login_fail"));
            }
        }
        if (requestCode == WEBACTIVITY_REQUEST_CODE) {
            if(UserInfoManager.getInstance().isLogin()){
                lbm.sendBroadcast(new Intent("action_login_succ"));
            }else{
                lbm.sendBroadcast(new Intent("action_login_fail"));
            }
        }
        if (requestCode == LOGOUT_REQUEST_CODE) {
            if(UserInfoManager.getInstance().isLogin()){
                lbm.sendBroadcast(new Intent("action_login_succ"));
            }else{
                lbm.sendBroadcast(new Intent("action_logout_succ"));
            }
        }
        if(requestCode == PERSONAL_REQUEST_CODE){
            if(UserInfoManager.getInstance().isLogin()){
                lbm.sendBroadcast(new Intent("action_product_detail_praise_login_succ"));
            }
        }
        if(requestCode == SECKILL_DETAIL_REQUEST_CODE){
            if (UserInfoManager.getInstance().isLogin()) {
                lbm.sendBroadcast(new Intent("action_seckill_product_detail_login_succ"));
            }
        }
        if(requestCode == CART_REQUEST_CODE){
            if(UserInfoManager.getInstance().isLogin()){
                lbm.sendBroadcast(new Intent("action_go_to_cart"));
            }
        }
        if(requestCode == TOKEN_INVALID_REQUEST_CODE) {
            if (!UserInfoManager.getInstance().isLogin()) {
                Intent intent = new Intent(this, FrameworkActivity.class);
                startActivity(intent);
            }
        }

        //从筛选页面过来登录
        if(requestCode == FILTERLIST_REQUEST_CODE && UserInfoManager.getInstance().isLogin()){
            lbm.sendBroadcast(new Intent("action_go_to_filterlist"));
        }

        finish();
        // Posted as a runnable, which onPause's removeMessages calls do not remove, so it still
        // runs 200 ms after finish() and frees the background bitmap.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                clearBackgroundImag();
            }
        }, 200);
    }

    /**
     * Starts the platform OAuth flow. A null result map, an error and a cancel all show the same
     * failure toast. WEIXIN supplies openid, access_token and unionid, while the other platforms
     * supply uid as the openId. unionId is sent only for WEIXIN and only when it is non-empty, and
     * the platform goes to the presenter along with the body.
     */
    private void thirdLogin(SHARE_MEDIA platform) {
        mShareAPI.doOauthVerify(this, platform, new UMAuthListener() {
            @Override public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                if (map == null) {
                    showToast(R.string.login_authorized_fail);
                } else {
                    BBGLogUtil.debug(TAG, map.keySet().toString());
                    String unionId = "";
                    if (platform.equals(SHARE_MEDIA.WEIXIN)) {
                        openid = map.get("openid");
                        access_token = map.get("access_token");
                        unionId = map.get("unionid");
                    } else {
                        openid = map.get("uid");
                        access_token = map.get("access_token");
                    }
                    JsonObject reJosn = new JsonObject();
                    reJosn.addProperty("client", "android");
                    reJosn.addProperty("openId", openid);
                    reJosn.addProperty("thirdAccessToken", access_token);
                    if (platform.equals(SHARE_MEDIA.WEIXIN) && !Utils.isEmpty(unionId)) {
                        reJosn.addProperty("unionId", unionId);
                    }
                    showProgress(false, "");
                    mLoginPresenter.thirdLogin(reJosn.toString(), platform);
                }
            }

            @Override public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                showToast(R.string.login_authorized_fail);
            }

            @Override public void onCancel(SHARE_MEDIA share_media, int i) {
                showToast(R.string.login_authorized_fail);
            }
        });
    }

    /**
     * Passes every result to mShareAPI first for the OAuth flow. resultCode 10101 with data hides
     * the captcha row, fills in the returned userName and pwd and logs in straight away, skipping
     * the checks in login(). resultCode 10102 requests the red packet and, when launched with
     * moblieLogin, sends a global broadcast and finishes without calling backPressed.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10101 && data != null) {
            layoutCaptcha.setVisibility(View.GONE);
            imgCaptchaCutLine.setVisibility(View.GONE);
            mUserName = data.getStringExtra("userName");
            mPassword = data.getStringExtra("pwd");
            if (!Utils.isEmpty(mUserName) && !Utils.isEmpty(mPassword)) {
                editTextUsername.setText(mUserName);
                editTextPassword.setText(mPassword);
                JsonObject js = new JsonObject();
                js.addProperty("loginname", mUserName);
                js.addProperty("client", "android");
                js.addProperty("password", Secrt.encrypt(mPassword));
                showProgress(false, "");
                mLoginPresenter.login(js.toString());
            }
        }else if(resultCode == 10102){
            getLoginRedPacket();
            if(getIntent().getBooleanExtra("moblieLogin", false)){
                sendBroadcast(new Intent("refresh_group_detail_action"));
                this.finish();
            }
        }
    }

    /**
     * Fetches the full installed-package list on each call and checks whether the name is in it. A
     * null list gives false. initThirdView calls it once for each platform.
     */
    private boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> pName = new ArrayList<String>();
        //从pinfo中将包名字逐一取出，压入pName list中
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                pName.add(pn);
            }
        }
        //判断pName中是否有目标程序的包名，有TRUE，没有FALSE
        return pName.contains(packageName);
    }

    /**
     * 200 ms after pausing, the switch is set back to the account side unless the screen was
     * launched for mobile login. The scroll loop is stopped.
     */
    @Override protected void onPause() {
        super.onPause();
        handler.postDelayed(new Runnable() {
            @Override public void run() {
                if (!getIntent().getBooleanExtra("moblieLogin", false)) {
                    btnSwitch.setToggleState(true);
                }
            }
        }, 200);

        handler.removeMessages(SCROLL_BY_CODE);
        handler.removeMessages(SCROLL_TO_CODE);
    }

    /**
     * true colors the account label red and the phone label grey. false reverses the colors and
     * opens SMSLoginActivity with request code 2, passing sapcing and, only when set, the
     * moblieLogin extra.
     */
    @Override
    public void onToggleStateChanged(boolean state) {
        if (state) {
            countLoginTxt.setTextColor(getResources().getColor(R.color.red_f03458));
            phoneLoginTxt.setTextColor(0xffc0c0c0);
        } else {
            countLoginTxt.setTextColor(0xffc0c0c0);
            phoneLoginTxt.setTextColor(getResources().getColor(R.color.red_f03458));

            Intent intent1 = new Intent(LoginActivity.this,SMSLoginActivity.class);
            intent1.putExtra("sapcing", sapcing);
            if (getIntent().getBooleanExtra("moblieLogin", false)) {
                intent1.putExtra("moblieLogin", getIntent().getBooleanExtra("moblieLogin", false));
            }
            startActivityForResult(intent1, 2);
        }
    }

    /**根据设备信息获取红包*/
    private void getLoginRedPacket() {
        // Sends an empty JSON object and uses a new presenter on each call. The answer comes to
        // onPacketSucc or onPacketFail.
        JsonObject js = new JsonObject();
        RedPacketPresenter packetPresenter = new RedPacketPresenter(this);
        packetPresenter.getDevicePacket(js.toString());
    }

    /**
     * A missing bean, data or shareUrl counts as no packet. The manager state is reset (dialog
     * off, bean null, first show time -1) and action_clear_packet is broadcast. Otherwise the bean
     * is stored with the current time. In both cases backPressed closes the screen.
     */
    @Override
    public void onPacketSucc(RedPacketBean packetBean) {
        try{
            if(Utils.isNull(packetBean) || Utils.isNull(packetBean.data) || Utils.isNull(packetBean.data.shareUrl)){
                RedPacketManager.getInstence().setDialogShow(false);
                RedPacketManager.getInstence().setPacketBean(null);
                RedPacketManager.getInstence().setFirstShowTime(-1L);
                lbm.sendBroadcast(new Intent("action_clear_packet"));
            }else {
                RedPacketManager.getInstence().setDialogShow(true);
                RedPacketManager.getInstence().setPacketBean(packetBean);
                RedPacketManager.getInstence().setFirstShowTime(System.currentTimeMillis());
            }
            backPressed();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Resets the packet state in the same way as the no-packet case, broadcasts the clear action
     * and closes the screen, so a failed packet request does not keep the user on the login form.
     */
    @Override
    public void onPacketFail(String result) {
        showToast(result + "");
        RedPacketManager.getInstence().setDialogShow(false);
        RedPacketManager.getInstence().setPacketBean(null);
        RedPacketManager.getInstence().setFirstShowTime(-1L);
        lbm.sendBroadcast(new Intent("action_clear_packet"));
        backPressed();
    }

    /**
     * Reacts only to ACTION_DOWN of Enter, so the matching key-up does not submit a second time.
     * It consumes that event. Other keys return false and keep their normal handling.
     */
    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                CommonUtils.hideSoftKeybord(LoginActivity.this);
                login();
                return true;
            }
            return false;
        }
    };
}
