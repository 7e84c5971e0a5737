/*
 * Runs the sign-up screen, where the user enters a phone number, an SMS code, a password and, when
 * the server asks for one, an image captcha. Edits to the three main fields go through the
 * TextWatcher to the Handler, which turns the register button on or off, and the same Handler runs
 * the SMS button's countdown. Clicks build JSON bodies for RegisterPresenter, and its callbacks
 * show the captcha panel, save mSessionId and reset the countdown. register() refuses to send
 * until a captcha or SMS reply has filled mSessionId. On success the phone number and password go
 * back to the caller under RESULT_CODE.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.ConfigManager;
import com.zalnovex.yhglobal.manager.UserInfoManager;
import com.zalnovex.yhglobal.manager.bean.usercenter.CaptchaBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.RegisterBean;
import com.zalnovex.yhglobal.manager.presenter.RegisterPresenter;
import com.zalnovex.yhglobal.net.Secrt;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.iview.ICaptchaView;
import com.zalnovex.yhglobal.ui.iview.IRegisterView;
import com.zalnovex.yhglobal.ui.iview.ISmsCaptchaView;
import com.zalnovex.yhglobal.utils.AsynImageLoader;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.google.gson.JsonObject;
import com.tendcloud.appcpa.TalkingDataAppCpa;

/**
 * 注册页面
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener, IRegisterView, ICaptchaView, ISmsCaptchaView {

	/**
	 * Result code that registerSuccess sets on the reply intent, which carries the "userName" and
	 * "pwd" extras.
	 */
	public static final int RESULT_CODE = 10101;

	private static final String TAG = RegisterActivity.class.getSimpleName();
	/**
	 * Message codes for mHandler: start the countdown, tick it once, and recheck the register
	 * button.
	 */
	private final int NUMBER_CODE = 1;
	private final int NUMBER_CODE_SECEND = 2;
	private final int EDIT_TXT_CHANGE = 3;
	/**
	 * Countdown starting value in seconds, shown first when the SMS button is pressed.
	 */
	private final int TIME_OUT = 59;
	private Button btnNumCode;
	private Button btnDeal;
	private Button btnRegister;
	private EditText etTele;
	private EditText etNumCode;
	private EditText etPassword;
	private EditText etCaptcha;
	private LinearLayout layoutCaptcha;
	private ImageView imageViewCaptcha;
	private ImageButton btnRefreshCaptcha;
	private String imageUrl;
	/**
	 * Session id taken from captcha or SMS replies; it is sent with later captcha and SMS
	 * requests, and register() stops without it.
	 */
	private String mSessionId;
	private ImageView btnShowPwd;

	private RegisterPresenter mRegisterPresenter;


	/**
	 * Runs every countdown tick and button-state update on the looper of the thread that creates
	 * the activity, so views are only touched there.
	 */
	Handler mHandler = new Handler() {

		// Seconds left in the countdown; this state persists across messages because it lives on
		// the handler.
		int i;

		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NUMBER_CODE:
				// Resets to 59, shows it, and queues the first tick one second later.
				i = TIME_OUT;
				btnNumCode.setText(String.format(getString(R.string.register_btn_second), i));
				btnNumCode.setTextColor(getResources().getColor(R.color.black_999));
				sendEmptyMessageDelayed(NUMBER_CODE_SECEND, 1000);
				break;
			case NUMBER_CODE_SECEND:
				// Each tick decrements and shows the new value, e.g. 59 → 58, then queues the next
				// tick.
				btnNumCode.setClickable(false);
				i--;
				btnNumCode.setText(String.format(getString(R.string.register_btn_second), i));
				sendEmptyMessageDelayed(NUMBER_CODE_SECEND, 1000);
				// After the tick that shows 0, the next one reaches -1; removing messages cancels
				// the tick just queued above, and the label goes back to "re-get code".
				if (i == -1) {
					removeMessages(NUMBER_CODE_SECEND);
					btnNumCode.setText(getString(R.string.register_btn_reget_code));
					btnNumCode.setTextColor(getResources().getColor(R.color.color_f_b_selector));
					btnNumCode.setClickable(true);
				}
				break;
			case EDIT_TXT_CHANGE:
				// The button is enabled only when the SMS code, password and phone fields are all
				// non-empty; the captcha field is not checked here.
				if (!Utils.isEmpty(etNumCode.getText().toString()) && !Utils.isEmpty(etPassword.getText().toString()) && !Utils.isEmpty(etTele.getText().toString())) {
					btnRegister.setClickable(true);
					btnRegister.setBackgroundResource(R.drawable.btn_red_bg);
				} else {
					btnRegister.setClickable(false);
					btnRegister.setBackgroundResource(R.drawable.btn_red_disable_click);
				}
				break;
			default:
				break;
			}
		};
	};

	TextWatcher txtWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Every edit in any watched field posts a recheck, so the button state always follows
			// the latest text.
			mHandler.sendEmptyMessage(EDIT_TXT_CHANGE);
		}
	};
	/**
	 * Password visibility flag, flipped by showPwd().
	 */
	private boolean isChecked = false;


	@Override
	public void initContentView() {
		setContentView(R.layout.activity_register);
	}

	@Override
	public void initView() {

		setTitle(getString(R.string.register), R.drawable.filter_cancel, R.color.white, R.color.black_333);
		btnNumCode = (Button) findViewById(R.id.btn_get_numcode);
		btnRegister = (Button) findViewById(R.id.btn_register);
		btnDeal = (Button) findViewById(R.id.btn_deal);
		btnRefreshCaptcha = (ImageButton) findViewById(R.id.btn_refresh_captcha);
		etTele = (EditText) findViewById(R.id.et_tele);
		etNumCode = (EditText) findViewById(R.id.et_numcode);
		etPassword = (EditText) findViewById(R.id.et_password);
		etCaptcha = (EditText) findViewById(R.id.et_captcha);
		btnShowPwd = (ImageView) findViewById(R.id.btn_show_pwd);
		layoutCaptcha = (LinearLayout)findViewById(R.id.captcha_layout);
		imageViewCaptcha = (ImageView)findViewById(R.id.iv_captcha);

		btnNumCode.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		btnShowPwd.setOnClickListener(this);
		btnRefreshCaptcha.setOnClickListener(this);
		btnDeal.setOnClickListener(this);


		etTele.addTextChangedListener(txtWatcher);
		etNumCode.addTextChangedListener(txtWatcher);
		etPassword.addTextChangedListener(txtWatcher);
		// Starts disabled until the watcher's first recheck finds all three fields filled.
		btnRegister.setClickable(false);
	}

	@Override
	public void initPresenter() {
		// The presenter receives this activity as the register, captcha and SMS view, so all three
		// kinds of reply come back to this class.
		mRegisterPresenter = new RegisterPresenter(this);
		mRegisterPresenter.setCaptchaView(this);
		mRegisterPresenter.setSmsCaptchaView(this);
	}

	private void showPwd() {
		// Flips the flag and stores it as the view's tag; the tag then decides plain or masked
		// display and which eye icon to show.
		isChecked = !isChecked;
		btnShowPwd.setTag(isChecked);
		if ((boolean) btnShowPwd.getTag()) {
			// 如果选中
			etPassword.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			btnShowPwd.setImageResource(R.drawable.register_pwd_open);
		} else {
			etPassword.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			btnShowPwd.setImageResource(R.drawable.register_pwd_close);
		}
	}

	private void register() {
		// Checks the fields in this order: phone, captcha if shown, password, session id; the
		// first failure shows a toast and returns before any request.
		JsonObject js = new JsonObject();

		if (Utils.isMobileNO(etTele.getText().toString().trim())) {
			js.addProperty("mobile", etTele.getText().toString().trim());
		}else{
			showToast(R.string.register_tel_error);
			return ;
		}
		//判断是否有需要验证码，
		if(layoutCaptcha.isShown()){
			if(Utils.isEmpty(etCaptcha.getText().toString())){
				showToast(R.string.register_img_invali);
				return ;
			}

			js.addProperty("imageCaptcha", etCaptcha.getText().toString());
		}

		//判断密码格式是否合法
		String pwd = etPassword.getText().toString();
		if(!Utils.isPwdPattern(pwd)){
			showToast(R.string.register_pwd_length_error);
			return ;
		}

		// A session id exists only after a captcha or SMS reply, so the user must request a code
		// first.
		if(Utils.isEmpty(mSessionId)){
			showToast(R.string.register_sms_disable);
			return ;
		}else{
			js.addProperty("sessionId", mSessionId);
		}
		js.addProperty("source", "android");
		js.addProperty("source", "android");

		// Only the password goes through Secrt.encrypt; the SMS code is sent as typed.
		js.addProperty("password", Secrt.encrypt(pwd));
		js.addProperty("smsCaptcha", etNumCode.getText().toString());
		// The progress indicator shown here is hidden by registerSuccess or registerFailure.
		showProgress(false,"");
		mRegisterPresenter.register(js.toString());

	}

	private void userCompact() {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("title",getString(R.string.register_compact));
		// Default agreement page; a config value "URL_REGISTER_PROTOCOL" replaces it only when it
		// is non-null and longer than one character.
		String url = "https://ssl.shop.example/login/h5/agreement.html";
		if (ConfigManager.getInstance().getConfigManagerMap().containsKey("URL_REGISTER_PROTOCOL")) {
			String strValue = (String) ConfigManager.getInstance().getConfigManagerMap().get("URL_REGISTER_PROTOCOL");
			if ( strValue != null&&strValue.length() >1 ) {
				url = strValue;
			}
		}
		intent.putExtra("url", url);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn_show_pwd:
			showPwd();
			break;
		case R.id.btn_refresh_captcha:
			requireCaptcha();
			break;
		case R.id.btn_register:
			register();
			break;
		case R.id.btn_get_numcode:
			// Only the length (11) is checked here; register() later applies Utils.isMobileNO to
			// the trimmed text.
			if (etTele.getText().toString().length() == 11) {

				//发送短信之前，验证图片验证码

				JsonObject js = new JsonObject();
				js.addProperty("source", "android");
				js.addProperty("mobile", etTele.getText().toString());
				if(!Utils.isEmpty(mSessionId)){
					js.addProperty("sessionId", mSessionId);
				}

				//存在图片验证码，判断用户是否输入
				if(layoutCaptcha.isShown()){
					if(Utils.isEmpty(etCaptcha.getText().toString())){
						showToast(R.string.register_img_invali);

						//页面有进行变动，对于mHandler中的数据进行清空
						mHandler.removeMessages(NUMBER_CODE_SECEND);
						btnNumCode.setText(getString(R.string.register_btn_reget_code));
						btnNumCode.setTextColor(getResources().getColor(R.color.color_f_b_selector));
						btnNumCode.setClickable(true);
						break;
					}

					js.addProperty("captcha", etCaptcha.getText().toString());
				}

				showProgress(false,"");
				mRegisterPresenter.requireCaptchaSms(js.toString());
				// The countdown starts as soon as the request is sent, without waiting for the
				// reply; smsLoadFailure and the captcha branch of smsLoadSuccess reset it.
				mHandler.sendEmptyMessage(NUMBER_CODE);
			} else {
				showToast(getString(R.string.register_phone_error));
			}
			break;
		case R.id.checkbox_deal:
			mHandler.sendEmptyMessage(EDIT_TXT_CHANGE);
			break;
		case R.id.btn_deal:
			userCompact();
			break;

		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void requireCaptcha() {
		// Asks for a new image captcha, passing the current session id if there is one, so the
		// server can link it to that session.
		JsonObject json = new JsonObject();
		json.addProperty("source", "android");
		if(!Utils.isEmpty(mSessionId)){
			json.addProperty("sessionId", mSessionId);
		}

		showProgress(false,"");
		mRegisterPresenter.requireCaptcha(json.toString());
	}

	@Override
	public void captchaLoadSuccess(CaptchaBean captchaBean) {
		try{
			hideProgress();

			// A reply with an image URL shows the captcha panel and loads the image asynchronously
			// into imageViewCaptcha.
			if(!Utils.isNull(captchaBean.data) && !Utils.isEmpty(captchaBean.data.imageUrl)){
				if(!layoutCaptcha.isShown()){
					layoutCaptcha.setVisibility(View.VISIBLE);
				}
				new AsynImageLoader().showImageAsyn(imageViewCaptcha, captchaBean.data.imageUrl, R.color.transparent, false);
			}

			// The session id is replaced only when the reply carries a non-empty one; otherwise
			// the old value stays.
			if(!Utils.isNull(captchaBean.data) && !Utils.isEmpty(captchaBean.data.sessionId)){
				mSessionId = captchaBean.data.sessionId;
			}

		}catch (Exception e){
			BBGLogUtil.error(e);
		}
	}

	@Override
	public void captchaLoadFailure(String result, CaptchaBean captchaBean) {
		try{
			hideProgress();
			// An empty failure message shows no toast; only the progress indicator is hidden.
			if(!Utils.isEmpty(result)){
				showToast(result);
			}
		}catch (Exception e){
			BBGLogUtil.error(e);
		}
	}

    /**
     * 注册成功，返回登录页并提示用户
     */
    @Override
    public void registerSuccess(RegisterBean registerBean) {
		try{
			hideProgress();
			// The reply intent is filled and set before finish() so the caller gets the phone
			// number and password.
			String userName = etTele.getText().toString();
			Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
			intent.putExtra("userName",userName);
			intent.putExtra("pwd",etPassword.getText().toString());
			setResult(RESULT_CODE,intent);
			finish();
			//注册成功提醒
			if(!Utils.isNull(registerBean.data)){
				showToast(registerBean.data.message);

				//注册app统计
				if(registerBean != null){
					TalkingDataAppCpa.onRegister(""+UserInfoManager.getInstance().getMemberId());
				}

			}
		}catch (Exception e){
			BBGLogUtil.error(e);
		}

    }

    @Override
    public void registerFailure(String result, RegisterBean registerBean) {
		try{
			hideProgress();
			if(!Utils.isEmpty(result)){
				showToast(result);
			}

			// A failed registration can carry captchaImageUrl; it then shows the captcha panel so
			// the next attempt must include an image code.
			if(!Utils.isNull(registerBean) && !Utils.isNull(registerBean.data)){

				if(!Utils.isEmpty(registerBean.data.captchaImageUrl)){
					if(!layoutCaptcha.isShown()){
						layoutCaptcha.setVisibility(View.VISIBLE);
					}
					new AsynImageLoader().showImageAsyn(imageViewCaptcha, registerBean.data.captchaImageUrl, R.color.transparent, false);
				}

				showToast(""+registerBean.data.message);
			}
		}catch (Exception e){
			BBGLogUtil.error(e);
		}
    }

	@Override
	public void smsLoadSuccess(final CaptchaBean captchaBean) {
		try{
			hideProgress();

			if(!Utils.isNull(captchaBean)){
				// An image URL in an SMS reply means a captcha is needed: the panel is shown, a
				// fresh captcha is requested, and the countdown started by the click is cancelled.
				if(!Utils.isNull(captchaBean.data) && !Utils.isEmpty(captchaBean.data.imageUrl)){
					if(!layoutCaptcha.isShown()){
						layoutCaptcha.setVisibility(View.VISIBLE);
					}
					new AsynImageLoader().showImageAsyn(imageViewCaptcha, captchaBean.data.imageUrl, R.color.transparent, false);

					requireCaptcha();


					//页面有进行变动，对于mHandler中的数据进行清空
					mHandler.removeMessages(NUMBER_CODE_SECEND);
					btnNumCode.setText(getString(R.string.register_btn_reget_code));
					btnNumCode.setTextColor(getResources().getColor(R.color.color_f_b_selector));
					btnNumCode.setClickable(true);

					showToast(R.string.register_img_invali);

				}

				// Saves the session id even on the captcha branch, so the next SMS or register
				// request uses it.
				if(!Utils.isNull(captchaBean.data) && !Utils.isEmpty(captchaBean.data.sessionId)){
					mSessionId = captchaBean.data.sessionId;
				}
			}
		}catch (Exception e){
			BBGLogUtil.error(e);
		}
	}

	@Override
	public void smsLoadFailure(String result, CaptchaBean captchaBean) {
		try {
			hideProgress();
			if (!Utils.isEmpty(result)) {
				showToast("" + result);
			}

			// A failed send always stops the countdown and re-enables the button; a non-null bean
			// also triggers a new captcha request.
			mHandler.removeMessages(NUMBER_CODE_SECEND);
			btnNumCode.setText(getString(R.string.register_btn_reget_code));
			btnNumCode.setTextColor(getResources().getColor(R.color.color_f_b_selector));
			btnNumCode.setClickable(true);

			if (!Utils.isNull(captchaBean)) {
				requireCaptcha();
			}
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records a page visit each time the screen comes to the foreground.
		BIUtils.collectPage(this, "2.10", "register");
	}
}
