/*
 * Binds a mobile number to the current account in two network steps run through
 * BoundPhonePresenter. getCaptcha gathers the phone number, image code and any sessionId into a
 * {"context":{...}} JSON string and requests an SMS. getSmsSuccess then does one of three things:
 * it resets and requests again, it shows the image-code row with a fresh picture, or it shows the
 * SMS-code row and bind button and keeps the returned sessionId. boundPhone sends the SMS code
 * with that sessionId, and boundPhoneSuccess marks the user's mobile as verified and finishes with
 * RESULT_OK. A Handler-driven countdown on the state label runs alongside each SMS request.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.usercenter.BoundPhoneGetSmsBean;
import com.zalnovex.yhglobal.manager.presenter.BoundPhonePresenter;
import com.zalnovex.yhglobal.ui.iview.IBoundPhoneView;
import com.zalnovex.yhglobal.utils.AsynImageLoader;
import com.google.gson.JsonObject;

public class BoundPhoneActivity extends BaseActivity implements IBoundPhoneView, View.OnClickListener {

    private static final String TAG = BoundPhoneActivity.class.getSimpleName();

    /**
     * This is the message code for the one-second countdown tick; removeMessages also uses it to
     * drop pending ticks.
     */
    private static final int UPDATE_CAPTCHA_STATE = 11001;

    private RelativeLayout bound_phone_parent_layout;

    private LinearLayout bound_phone_main_layout;

    private EditText bound_phone_et_number;

    private EditText bound_phone_et_captcha;

    private EditText bound_phone_et_msg_captcha;

    private ImageView bound_phone_captcha_cutline;

    private ImageView bound_phone_captcha_cut_off_line;

    private ImageView bound_phone_iv_captcha;

    private LinearLayout bound_phone_captcha_layout;

    private LinearLayout bound_phone_et_msg_captcha_layout;

    private ImageButton bound_phone_btn_refresh_captcha;

    private TextView bound_phone_msg_captcha_state;

    private Button btn_bound_phone;

    private Button btn_get_smscaptcha;

    private Context mContext;

    private BoundPhonePresenter mBoundPhonePresenter;

    private String phoneNumber;

    private String imageCaptcha;

    private String smsCaptcha;

    /**
     * Holds the server session from the last getSmsSuccess. It is cleared when the server asks for
     * a new image check, and it is sent with both requests whenever it is non-empty.
     */
    private String sessionId;

    private CaptchaState captchaState = CaptchaState.INIT;

    enum CaptchaState {
        INIT, RUN, TIMEOUT
    }

    /**
     * Seconds left in the countdown: getCaptcha sets it to 59, and each tick lowers it by one
     * until it reaches 0.
     */
    int captchaTime = 0;

    /**
     * Each UPDATE_CAPTCHA_STATE message is one tick. While seconds remain, the tick decrements and
     * re-enters RUN, which posts the next tick, so the loop ends by itself at TIMEOUT. Starting
     * from 59, the label shows 59, then 58 down to 0 over 59 ticks, and the 60th tick shows the
     * retry text.
     */
    Handler mHandle = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATE_CAPTCHA_STATE:
                    if (captchaTime > 0) {
                        captchaTime--;
                        updateCaptchaState(CaptchaState.RUN);
                    } else {
                        updateCaptchaState(CaptchaState.TIMEOUT);
                    }
                    break;
            }
        }
    };

    /**
     * Applies a countdown state to the label, and only RUN schedules another tick one second
     * later. The label stays disabled while running, so clicking it cannot restart the countdown.
     * RUN formats captchaTime into register_btn_second through mContext, so initContentView must
     * already have run.
     */
    private void updateCaptchaState(CaptchaState state) {
        switch (state) {
            case INIT:
                bound_phone_msg_captcha_state.setEnabled(true);
                bound_phone_msg_captcha_state.setText("获取验证码");
                break;
            case RUN:
                bound_phone_msg_captcha_state.setText(String.format(mContext.getString(R.string.register_btn_second),
                        captchaTime));
                bound_phone_msg_captcha_state.setEnabled(false);
                mHandle.sendEmptyMessageDelayed(UPDATE_CAPTCHA_STATE, 1000);
                break;
            case TIMEOUT:
                bound_phone_msg_captcha_state.setEnabled(true);
                bound_phone_msg_captcha_state.setText("重新获取验证码");
                break;
            default:
                break;
        }

    }

    @Override
    public void initContentView() {
        // Kept for updateCaptchaState, which reads the countdown format string from resources.
        this.mContext = this;
        setContentView(R.layout.activity_bound_phone);
    }

    @Override
    public void initView() {
        setTitle("绑定手机号", R.drawable.white_back, "", android.R.color.transparent,
                R.color.white, R.color.red);
        bound_phone_parent_layout = (RelativeLayout) findViewById(R.id.bound_phone_parent_layout);
        bound_phone_main_layout = (LinearLayout) findViewById(R.id.bound_phone_main_layout);
        bound_phone_captcha_layout = (LinearLayout) findViewById(R.id.bound_phone_captcha_layout);
        bound_phone_et_msg_captcha_layout = (LinearLayout) findViewById(R.id.bound_phone_et_msg_captcha_layout);
        bound_phone_et_number = (EditText) findViewById(R.id.bound_phone_et_number);
        bound_phone_et_captcha = (EditText) findViewById(R.id.bound_phone_et_captcha);
        bound_phone_et_msg_captcha = (EditText) findViewById(R.id.bound_phone_et_msg_captcha);
        bound_phone_captcha_cutline = (ImageView) findViewById(R.id.bound_phone_captcha_cutline);
        bound_phone_captcha_cut_off_line = (ImageView) findViewById(R.id.bound_phone_captcha_cut_off_line);
        bound_phone_iv_captcha = (ImageView) findViewById(R.id.bound_phone_iv_captcha);
        bound_phone_btn_refresh_captcha = (ImageButton) findViewById(R.id.bound_phone_btn_refresh_captcha);
        bound_phone_msg_captcha_state = (TextView) findViewById(R.id.bound_phone_msg_captcha_state);

        btn_bound_phone = (Button) findViewById(R.id.btn_bound_phone);
        btn_bound_phone.setOnClickListener(this);
        // Both action buttons start unclickable with the disabled background; the text watchers
        // below switch them on.
        btn_bound_phone.setClickable(false);
        btn_bound_phone.setBackgroundResource(R.drawable.login_enable);

        btn_get_smscaptcha = (Button) findViewById(R.id.btn_get_smscaptcha);
        btn_get_smscaptcha.setOnClickListener(this);
        btn_get_smscaptcha.setClickable(false);
        btn_get_smscaptcha.setBackgroundResource(R.drawable.login_enable);

        bound_phone_btn_refresh_captcha.setOnClickListener(this);
        bound_phone_msg_captcha_state.setOnClickListener(this);

        bound_phone_et_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At least 11 characters are needed before an SMS can be requested; getCaptcha
                // checks the same length before sending.
                if (s.length() < 11) {
                    btn_get_smscaptcha.setClickable(false);
                    btn_get_smscaptcha.setBackgroundResource(R.drawable.login_enable);
                } else {
                    btn_get_smscaptcha.setClickable(true);
                    btn_get_smscaptcha.setBackgroundResource(R.drawable.btn_red_default);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        bound_phone_et_captcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The image-code field controls the same SMS button and needs at least 4
                // characters. Whichever watcher fired last decides the button's state.
                if (s.length() < 4) {
                    btn_get_smscaptcha.setClickable(false);
                    btn_get_smscaptcha.setBackgroundResource(R.drawable.login_enable);
                } else {
                    btn_get_smscaptcha.setClickable(true);
                    btn_get_smscaptcha.setBackgroundResource(R.drawable.btn_red_default);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        bound_phone_et_msg_captcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // At least 6 characters of SMS code enable the bind button.
                if (s.length() < 6) {
                    btn_bound_phone.setClickable(false);
                    btn_bound_phone.setBackgroundResource(R.drawable.login_enable);
                } else {
                    btn_bound_phone.setClickable(true);
                    btn_bound_phone.setBackgroundResource(R.drawable.btn_red_default);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        intBackgroundImg();
    }

    @Override
    public void initPresenter() {
        mBoundPhonePresenter = new BoundPhonePresenter(this);
    }

    /**
     * Decodes the background as RGB_565, which stores two bytes per pixel instead of four for
     * ARGB_8888 and so halves its memory.
     */
    private void intBackgroundImg() {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.login_bg, opt);
        BitmapDrawable bd = new BitmapDrawable(getResources(), bm);
        bound_phone_parent_layout.setBackgroundDrawable(bd);
    }

    /**
     * Handles the SMS-request reply in three cases. With imgVerifyAgain, it clears both code
     * fields and the session, then requests again at once. With requireCaptcha, it keeps the new
     * sessionId, shows the image-code row and loads the picture from imageUrl, and hides the SMS
     * row and bind button, so the user must request again through btn_get_smscaptcha. Otherwise it
     * shows the SMS row and the bind button. A null bean or null data hides the SMS row.
     */
    @Override
    public void getSmsSuccess(BoundPhoneGetSmsBean boundPhoneGetSmsBean) {
        hideProgress();
        // Re-enables the bind button that onClick disables, whichever branch follows.
        btn_bound_phone.setEnabled(true);
        if (boundPhoneGetSmsBean != null && boundPhoneGetSmsBean.data != null) {
            if (boundPhoneGetSmsBean.data.imgVerifyAgain) {
                bound_phone_et_captcha.setText(null);
                bound_phone_et_msg_captcha.setText(null);
                sessionId = null;
                getCaptcha();
            } else {
                // These rows are shown first for the plain case; the requireCaptcha branch below
                // hides them again.
                bound_phone_et_msg_captcha_layout.setVisibility(View.VISIBLE);
                bound_phone_captcha_cut_off_line.setVisibility(View.VISIBLE);
                sessionId = boundPhoneGetSmsBean.data.sessionId;
                if (boundPhoneGetSmsBean.data.requireCaptcha) {
                    // The SMS button stays off until the image-code watcher sees 4 characters.
                    btn_get_smscaptcha.setClickable(false);
                    btn_get_smscaptcha.setBackgroundResource(R.drawable.login_enable);
                    bound_phone_captcha_layout.setVisibility(View.VISIBLE);
                    bound_phone_captcha_cutline.setVisibility(View.VISIBLE);

                    bound_phone_et_msg_captcha_layout.setVisibility(View.GONE);
                    bound_phone_captcha_cut_off_line.setVisibility(View.GONE);
                    btn_bound_phone.setVisibility(View.GONE);
                    btn_get_smscaptcha.setVisibility(View.VISIBLE);

                    AsynImageLoader loader = new AsynImageLoader();
                    loader.showImageAsyn(bound_phone_iv_captcha, boundPhoneGetSmsBean.data.imageUrl, R.color.transparent,
                            false);
                } else {
                    bound_phone_captcha_layout.setVisibility(View.GONE);
                    bound_phone_captcha_cutline.setVisibility(View.GONE);
                    btn_bound_phone.setVisibility(View.VISIBLE);
                    btn_get_smscaptcha.setVisibility(View.GONE);
                }
            }
        } else {
            bound_phone_et_msg_captcha_layout.setVisibility(View.GONE);
            bound_phone_captcha_cut_off_line.setVisibility(View.GONE);
        }
    }

    @Override
    public void getSmsFailure(String result) {
        showToast(result);
        btn_bound_phone.setEnabled(true);
        hideProgress();
    }

    /**
     * Setting verifyMobile to 1 updates the shared user info before RESULT_OK tells the caller
     * that binding succeeded.
     */
    @Override
    public void boundPhoneSuccess(BoundPhoneGetSmsBean boundPhoneGetSmsBean) {
        btn_bound_phone.setEnabled(true);
        showToast("绑定成功");
        UserInfoManager.getInstance().setVerifyMobile(1);
        hideProgress();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void boundPhoneFailure(String result) {
        showToast(result);
        btn_bound_phone.setEnabled(true);
        hideProgress();
    }

    /**
     * The bind button stays disabled until a presenter callback re-enables it, which blocks repeat
     * submissions. The refresh icon, the state label and the SMS button all lead to getCaptcha.
     */
    @Override
    public void onClick(View v) {
        if (v == btn_bound_phone) {
            btn_bound_phone.setEnabled(false);
            boundPhone();
        } else if (v == bound_phone_btn_refresh_captcha) {
            getCaptcha();
        } else if (v == bound_phone_msg_captcha_state) {
            getCaptcha();
        } else if (v == btn_get_smscaptcha) {
            getCaptcha();
        }
    }

    /**
     * Reads the three fields into the cached strings and rejects numbers shorter than 11
     * characters with a toast. It then builds the request, leaving out empty values. For example,
     * number 12345678901 with no image code and no session yields
     * {"context":{"mobile":"12345678901"}}.
     */
    private void getCaptcha() {
        if (bound_phone_et_number.getText() != null) {
            phoneNumber = bound_phone_et_number.getText().toString();
            if (phoneNumber.length() < 11) {
                showToast("请输入正确的手机号码");
                return;
            }
        }

        if (bound_phone_et_captcha.getText() != null) {
            imageCaptcha = bound_phone_et_captcha.getText().toString();
        }

        if (bound_phone_et_msg_captcha.getText() != null) {
            smsCaptcha = bound_phone_et_msg_captcha.getText().toString();
        }
        JsonObject js = new JsonObject();
        JsonObject context = new JsonObject();
        if (imageCaptcha != null && imageCaptcha.length() > 0) {
            context.addProperty("imageCaptch", imageCaptcha);
        }

        if (phoneNumber != null && phoneNumber.length() > 0) {
            context.addProperty("mobile", phoneNumber);
        }

        if (sessionId != null && sessionId.length() > 0) {
            context.addProperty("sessionId", sessionId);
        }
        js.add("context", context);
        mBoundPhonePresenter.getSms(js.toString());
        // Restarts the countdown at 59 on every request, including the automatic re-request made
        // for imgVerifyAgain.
        captchaTime = 59;
        // Queued ticks are removed first, so a repeat request never runs two countdown loops at
        // once.
        mHandle.removeMessages(UPDATE_CAPTCHA_STATE);
        updateCaptchaState(CaptchaState.RUN);
        showProgress(false, "");
    }

    /**
     * Only the SMS code, under "smsCaptch", and the stored sessionId go into this body. The number
     * and image code are refreshed in their fields but are not sent.
     */
    private void boundPhone() {
        if (bound_phone_et_number.getText() != null) {
            phoneNumber = bound_phone_et_number.getText().toString();
        }

        if (bound_phone_et_captcha.getText() != null) {
            imageCaptcha = bound_phone_et_captcha.getText().toString();
        }

        if (bound_phone_et_msg_captcha.getText() != null) {
            smsCaptcha = bound_phone_et_msg_captcha.getText().toString();
        }

        JsonObject js = new JsonObject();
        JsonObject context = new JsonObject();
        if (smsCaptcha != null && smsCaptcha.length() > 0) {
            context.addProperty("smsCaptch", smsCaptcha);
        }

        if (sessionId != null && sessionId.length() > 0) {
            context.addProperty("sessionId", sessionId);
        }

        js.add("context", context);
        mBoundPhonePresenter.boundPhone(js.toString());
        showProgress(false, "");
    }

}
