/*
 * Runs an SMS login screen where the user enters a phone number, requests a text-message code and
 * submits it together with a session id taken from earlier responses. Requests go out as JSON
 * strings through RegisterPresenter, which answers through the ICaptchaView, ISmsCaptchaView and
 * ILoginView callbacks implemented here. One Handler on the main thread drives three jobs: the
 * resend countdown, enabling the login button as fields change, and a looping scroll of the bottom
 * image strip. An image captcha field appears when a response carries an image URL or a login
 * failure asks for one, and its text is then added to later SMS requests; mSessionId is
 * overwritten by each response that carries a session id.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.eventbus.UpdatePersonMsg;
import com.zalnovex.yhglobal.manager.CartManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.usercenter.CaptchaBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.User;
import com.zalnovex.yhglobal.manager.db.DBUserManager;
import com.zalnovex.yhglobal.manager.presenter.RegisterPresenter;
import com.zalnovex.yhglobal.ui.iview.ICaptchaView;
import com.zalnovex.yhglobal.ui.iview.ILoginView;
import com.zalnovex.yhglobal.ui.iview.ISmsCaptchaView;
import com.zalnovex.yhglobal.ui.widget.button.SlideButton;
import com.zalnovex.yhglobal.utils.AsynImageLoader;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import de.greenrobot.event.EventBus;

/**
 * 登录 类型：SMS
 */

public class SMSLoginActivity extends BaseActivity implements View.OnClickListener, ICaptchaView, ISmsCaptchaView, ILoginView, SlideButton.OnToggleStateChangedListener {

    /**
     * Result code passed to setResult by onBackPressed, which both the back button and a
     * successful login go through.
     */
    public final static int RESULT_CODE_SUCC = 10102;
    public final static int RESULT_CODE_FAIL = 10103;
    private final static String TAG = RegisterActivity.class.getSimpleName();
    /**
     * Message codes for mHandler: NUMBER_CODE starts the resend countdown, NUMBER_CODE_SECEND
     * ticks it once per second, and EDIT_TXT_CHANGE re-checks whether the login button may be
     * pressed.
     */
    private final int NUMBER_CODE = 0x0001;
    private final int NUMBER_CODE_SECEND = 0x0002;
    private final int EDIT_TXT_CHANGE = 0x0003;
    /**
     * Countdown start in seconds; the code button counts 59 down to 0 and then shows the resend
     * text.
     */
    private final int TIME_OUT = 59;
    private SlideButton btnSwitch;
    private ImageButton btnBack;
    private TextView btnGetNumCode;
    private Button btnLogin;
    private EditText etTele, etNumCode, etCaptcha;
    private LinearLayout layoutCaptcha, layoutAuthCode;
    private ImageButton btnRefreshCaptcha;
    private ImageView imageViewCaptcha;
    /**
     * Session id copied from captcha and SMS responses; it is sent with later requests, and login
     * refuses to send without it.
     */
    private String mSessionId;
    private RegisterPresenter mRegisterPresenter;
    private ImageView ivAuthCodeLine;
    private HorizontalScrollView loginBottomImageScrollView;
    private LinearLayout login_bottom_imagelayout;
    private ImageView login_bottom_imageview4;
    /**
     * Message codes for the bottom image strip, which advances one pixel per message and jumps
     * back to the start at the end.
     */
    private static final int SCROLL_BY_CODE = 1020;
    private static final int SCROLL_TO_CODE = 1021;
    /**
     * Height in pixels for the view_spacing view, read from the launching intent.
     */
    private int spacing = 0;
    private Handler mHandler = new Handler() {

        // Seconds left in the countdown; it lives across messages and only this handler changes
        // it.
        int i;

        @SuppressLint("NewApi")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case NUMBER_CODE:
                    i = TIME_OUT;
                    btnGetNumCode.setText(String.format(getString(R.string.register_btn_second), i));
                    // Each tick schedules the next one a second later, so the countdown keeps
                    // itself going until stopped.
                    sendEmptyMessageDelayed(NUMBER_CODE_SECEND, 1000);
                    break;
                case NUMBER_CODE_SECEND:
                    btnGetNumCode.setClickable(false);
                    i--;
                    btnGetNumCode.setText(String.format(getString(R.string.register_btn_second), i));
                    // The next tick is queued before the -1 check, so when i reaches -1 that
                    // queued message must be removed or the count would continue below zero.
                    sendEmptyMessageDelayed(NUMBER_CODE_SECEND, 1000);
                    if (i == -1) {
                        removeMessages(NUMBER_CODE_SECEND);
                        btnGetNumCode.setText(getString(R.string.register_btn_reget_code));
                        btnGetNumCode.setClickable(true);
                    }
                    break;
                case EDIT_TXT_CHANGE:
                    String tele = etTele.getText().toString();
                    // Before the code field is shown only a valid phone number is needed; once it
                    // is visible a non-empty SMS code is also required.
                    if (layoutAuthCode.getVisibility() != View.VISIBLE) {
                        if (Utils.isEmpty(tele) || !Utils.isMobileNO(tele)) {
                            btnLogin.setClickable(false);
                            btnLogin.setBackgroundResource(R.drawable.login_enable);
                        } else {
                            btnLogin.setClickable(true);
                            btnLogin.setBackgroundResource(R.drawable.btn_red_bg);
                        }
                    } else {
                        if (Utils.isEmpty(etNumCode.getText().toString()) || Utils.isEmpty(tele) || !Utils.isMobileNO(tele)) {
                            btnLogin.setClickable(false);
                            btnLogin.setBackgroundResource(R.drawable.login_enable);
                        } else {
                            btnLogin.setClickable(true);
                            btnLogin.setBackgroundResource(R.drawable.btn_red_bg);
                        }
                    }

                    break;
                case SCROLL_BY_CODE:
                    loginBottomImageScrollView.scrollBy(1, 0);
                    int currentX = loginBottomImageScrollView.getScrollX();
                    // Stops one image width short of the last full scroll, for example a 1000 px
                    // layout with a 200 px image resets at scrollX 600, then restarts from zero.
                    if (currentX + login_bottom_imageview4.getMeasuredWidth() == login_bottom_imagelayout.getMeasuredWidth() - login_bottom_imageview4.getMeasuredWidth()) {
                        mHandler.sendEmptyMessage(SCROLL_TO_CODE);
                    } else {
                        mHandler.sendEmptyMessageDelayed(SCROLL_BY_CODE, 20);
                    }
                    break;
                case SCROLL_TO_CODE:
                    // Jumping back to 0 and continuing the 20 ms ticks makes the strip loop
                    // endlessly while the screen is resumed.
                    loginBottomImageScrollView.scrollTo(0, 0);
                    mHandler.sendEmptyMessageDelayed(SCROLL_BY_CODE, 20);
                    break;
            }

        }

    };
    TextWatcher txtWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each edit of a watched field posts a re-check through the handler rather than
            // changing the button here.
            mHandler.sendEmptyMessage(EDIT_TXT_CHANGE);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the strip scrolling each time the screen becomes visible; onPause cancels both
        // scroll messages so the loop stops off screen.
        mHandler.sendEmptyMessage(SCROLL_BY_CODE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHandler.removeMessages(SCROLL_BY_CODE);
        mHandler.removeMessages(SCROLL_TO_CODE);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_sms_login);
        // The extra key is spelled "sapcing"; the value defaults to 0 and is applied to
        // view_spacing in initView.
        spacing = getIntent().getIntExtra("sapcing", 0);
    }

    private TextView countLoginTxt, phoneLoginTxt;

    @Override
    public void initView() {
        btnBack = (ImageButton) findViewById(R.id.iv_back);
        btnSwitch = (SlideButton) findViewById(R.id.btn_switch);
        countLoginTxt = (TextView) findViewById(R.id.txt_count_login);
        phoneLoginTxt = (TextView) findViewById(R.id.txt_phone_login);
        btnSwitch.setmChangedListener(this);
        btnBack.setOnClickListener(this);
        btnSwitch.setToggleState(false);
        btnGetNumCode = (TextView) findViewById(R.id.btn_get_numcode);
        btnLogin = (Button) findViewById(R.id.btn_register);
        btnRefreshCaptcha = (ImageButton) findViewById(R.id.btn_refresh_captcha);
        etTele = (EditText) findViewById(R.id.et_tele);
        etNumCode = (EditText) findViewById(R.id.et_numcode);
        etCaptcha = (EditText) findViewById(R.id.et_captcha);
        layoutCaptcha = (LinearLayout) findViewById(R.id.captcha_layout);
        layoutAuthCode = (LinearLayout) findViewById(R.id.ll_authcode);
        ivAuthCodeLine = (ImageView) findViewById(R.id.iv_line);
        imageViewCaptcha = (ImageView) findViewById(R.id.iv_captcha);
        loginBottomImageScrollView = (HorizontalScrollView) findViewById(R.id.login_bottom_image_scrollview);
        login_bottom_imagelayout = (LinearLayout) findViewById(R.id.login_bottom_imagelayout);
        login_bottom_imageview4 = (ImageView) findViewById(R.id.login_bottom_imageview4);

        // Sets the spacer height from the intent so the form's top offset follows the caller's
        // value.
        View view = findViewById(R.id.view_spacing);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view.getLayoutParams();
        lp.height = spacing;
        view.setLayoutParams(lp);
        // The moblieLogin flag shows the mobile title and hides the login type switch row.
        if (getIntent().getBooleanExtra("moblieLogin", false)) {
            findViewById(R.id.mobile_title).setVisibility(View.VISIBLE);
            findViewById(R.id.layout_login_type).setVisibility(View.GONE);
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        btnRefreshCaptcha.setOnClickListener(this);
        btnGetNumCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        etTele.addTextChangedListener(txtWatcher);
        etNumCode.addTextChangedListener(txtWatcher);
        // The button starts disabled and is enabled only by the EDIT_TXT_CHANGE check once the
        // fields are valid.
        btnLogin.setClickable(false);
    }

    @Override
    public void initPresenter() {
        mRegisterPresenter = new RegisterPresenter();
        // This activity registers as all three views, so every presenter result arrives in the
        // callbacks below.
        mRegisterPresenter.setCaptchaView(this);
        mRegisterPresenter.setLoginView(this);
        mRegisterPresenter.setSmsCaptchaView(this);
    }

    /**
     * get numcode request
     */
    private void getNumCode() {
        // Only the length is checked here: any 11 characters pass, so this check alone does not
        // guarantee a valid mobile number.
        if (etTele.getText().toString().length() != 11) {
            showToast(getString(R.string.register_phone_error));
        } else {
            JsonObject js = new JsonObject();
            js.addProperty("source", "android");
            js.addProperty("mobile", etTele.getText().toString());
            js.addProperty("version", 2);
            if (!Utils.isEmpty(mSessionId)) {
                js.addProperty("sessionId", mSessionId);
            }
            // While the image captcha is visible its text is required; if it is empty the request
            // is not sent and the code button is reset to the resend state.
            if (layoutCaptcha.isShown()) {
                if (Utils.isEmpty(etCaptcha.getText().toString())) {
                    showToast(R.string.register_img_invali);
                    mHandler.removeMessages(NUMBER_CODE_SECEND);
                    btnGetNumCode.setText(getString(R.string.register_btn_reget_code));
                    btnGetNumCode.setClickable(true);
                    return;
                }
                js.addProperty("captcha", etCaptcha.getText().toString());
            }
            showProgress(false, "");
            mRegisterPresenter.requireCaptchaSms(js.toString());
            // The countdown starts as soon as the request is sent, without waiting for the reply;
            // the failure callbacks stop it again.
            mHandler.sendEmptyMessage(NUMBER_CODE);
        }
    }

    private void showAuthCodeLayout() {
        layoutAuthCode.setVisibility(View.VISIBLE);
        ivAuthCodeLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_refresh_captcha:
                requireCaptcha();
                break;
            case R.id.btn_register:
                // The first press shows the SMS code field and requests a code, switching the
                // button to its disabled style; later presses, with the field visible, submit the
                // login.
                if (layoutAuthCode.getVisibility() != View.VISIBLE) {
                    btnLogin.setText("手机号登录");
                    btnLogin.setClickable(false);
                    btnLogin.setBackgroundResource(R.drawable.login_enable);
                    this.showAuthCodeLayout();
                    this.getNumCode();
                } else {
                    login();
                }

                break;
            case R.id.btn_get_numcode:

                getNumCode();
                break;
            default:
                break;
        }
    }

    private void login() {
        JsonObject js = new JsonObject();
        js.addProperty("client", "android");
        js.addProperty("verifyCode", etNumCode.getText().toString());
        js.addProperty("mobile", etTele.getText().toString());
        js.addProperty("version", 2);
        // Without a session id from an earlier response the login is not sent and a toast is shown
        // instead.
        if (Utils.isEmpty(mSessionId)) {
            showToast(R.string.register_sms_disable);
        } else {
            js.addProperty("sessionId", mSessionId);
            showProgress(false, "");
            mRegisterPresenter.loginSMS(js.toString());
        }

    }

    private void requireCaptcha() {
        // Also changes the login button label, so a captcha refresh leaves the button reading
        // verify and log in.
        btnLogin.setText("验证并登陆");
        JsonObject json = new JsonObject();
        json.addProperty("source", "android");
        json.addProperty("version", 2);

        if (!Utils.isEmpty(mSessionId)) {
            json.addProperty("sessionId", mSessionId);
        }

        showProgress(false, "");
        mRegisterPresenter.requireCaptcha(json.toString());
    }

    @Override
    public void smsLoadSuccess(CaptchaBean data) {
        hideProgress();
        if (!Utils.isNull(data)) {
            // A successful SMS reply that carries an image URL is treated as a captcha challenge:
            // the image is shown, a fresh captcha is requested, and the countdown is stopped so
            // the user can retry.
            if (!Utils.isNull(data.data) && !Utils.isEmpty(data.data.imageUrl)) {
                if (!layoutCaptcha.isShown()) {
                    layoutCaptcha.setVisibility(View.VISIBLE);
                }
                new AsynImageLoader().showImageAsyn(imageViewCaptcha, data.data.imageUrl, R.color.transparent, false);
                requireCaptcha();
                mHandler.removeMessages(NUMBER_CODE_SECEND);
                btnGetNumCode.setText(getString(R.string.register_btn_reget_code));
                btnGetNumCode.setClickable(true);
                showToast(R.string.register_img_invali);
            }
            // The session id is stored whether or not an image came back, so login can use it.
            if (!Utils.isNull(data.data) && !Utils.isEmpty(data.data.sessionId)) {
                mSessionId = data.data.sessionId;
            }
        }
    }

    @Override
    public void smsLoadFailure(String result, CaptchaBean data) {
        hideProgress();
        if (!Utils.isEmpty(result)) {
            showToast("" + result);
        }
        // Any failure stops the countdown and re-enables the code button at once.
        mHandler.removeMessages(NUMBER_CODE_SECEND);
        btnGetNumCode.setText(getString(R.string.register_btn_reget_code));
        btnGetNumCode.setClickable(true);
        // A failure that still returns a body also triggers a new captcha request.
        if (!Utils.isNull(data)) {
            requireCaptcha();
        }
    }

    @Override
    public void captchaLoadSuccess(CaptchaBean data) {
        hideProgress();
        if (!Utils.isNull(data.data) && !Utils.isEmpty(data.data.imageUrl)) {
            if (!layoutCaptcha.isShown()) {
                layoutCaptcha.setVisibility(View.VISIBLE);
            }
            new AsynImageLoader().showImageAsyn(imageViewCaptcha, data.data.imageUrl, R.color.transparent, false);
        }
        if (!Utils.isNull(data.data) && !Utils.isEmpty(data.data.sessionId)) {
            mSessionId = data.data.sessionId;
        }
    }

    @Override
    public void captchaLoadFailure(String result, CaptchaBean data) {
        hideProgress();
        if (!Utils.isEmpty(result)) {
            showToast("" + result);
        }
    }

    @Override
    public void loginSuccess(User user) {
        hideProgress();
        showToast(getString(R.string.login_succ));
        // Saves the user to the local database and the in-memory manager, notifies listeners
        // through EventBus and asks the cart to reinitialise before closing.
        DBUserManager.saveUser(this, user);
        UserInfoManager.getInstance().setUserData(user);
        EventBus.getDefault().post(new UpdatePersonMsg());
        CartManager.getInstance(this).sendInitCartBroadCast();

        if (user != null) {
            TalkingDataAppCpa.onLogin("" + user.memberId);
        }
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Every exit path ends here, so the caller always receives RESULT_CODE_SUCC.
        setResult(RESULT_CODE_SUCC);
        finish();
    }

    @Override
    public void loginFailure(String result, boolean isRequire) {
        hideProgress();
        // When the failure flags that a captcha is required, the captcha field is shown and a new
        // image is requested before the message is displayed.
        if (isRequire) {
            if (!layoutCaptcha.isShown()) {
                layoutCaptcha.setVisibility(View.VISIBLE);
            }
            requireCaptcha();
        }
        if (!Utils.isEmpty(result)) showToast(result);
    }

    @Override
    public void onToggleStateChanged(boolean checked) {
        // Unchecked highlights the phone login label; checking the switch highlights the account
        // label and closes this screen.
        if (!checked) {
            countLoginTxt.setTextColor(0xffc0c0c0);
            phoneLoginTxt.setTextColor(getResources().getColor(R.color.red_f03458));
        } else {
            countLoginTxt.setTextColor(getResources().getColor(R.color.red_f03458));
            phoneLoginTxt.setTextColor(0xffc0c0c0);
            finish();
        }
    }
}
