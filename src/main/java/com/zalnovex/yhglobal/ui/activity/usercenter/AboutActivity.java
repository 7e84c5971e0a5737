/*
 * Shows the About screen: a title bar that closes the screen, the app version, and a platform info
 * text that the arrow toggles open and shut. Quick taps on the logo are counted. Once enough land
 * in a row, a background thread waits, then posts a confirm dialog to the UI thread through the
 * handler. Confirming turns on developer mode and offers a list of launch modes. The tap counter,
 * timestamp and flags are fields shared by the click listeners and that thread.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.AppManager;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.utils.ChannelUtils;

/**
 * @ClassName: AboutActivity
 * @Description: 关于页面
 *
 */
public class AboutActivity extends Activity implements View.OnClickListener {

	private HeaderLayout mHeaderLayout;
	/**
	 * Milliseconds allowed between two logo taps, and also how long the thread waits before
	 * checking the count.
	 */
	final long FLAG_TIME = 500;
	final int FLAG_COUNT = 9;
	/**
	 * Number of consecutive quick taps so far. The first tap always resets it to 0, because time
	 * starts at 0, so it takes ten quick taps to reach FLAG_COUNT.
	 */
	int count = 0;
	long time = 0;
	/**
	 * Once true, logo taps are ignored, so the dialog cannot be offered again.
	 */
	boolean isDevelopment = false;
	boolean isReady = false;

	/**
	 * Created when the activity is constructed, so posted runnables run on the UI thread.
	 */
	Handler handler = new Handler();
	/**
	 * True while the platform info text is hidden; each arrow tap flips it.
	 */
	Boolean isFold = true;

	void initTitle() {
		mHeaderLayout = (HeaderLayout) findViewById(R.id.titleBarView);
		mHeaderLayout.setTitleBarBackgroundColor(getResources().getColor(
				R.color.white));
		mHeaderLayout.setRightTextColor(getResources()
				.getColor(R.color.color_6));
		mHeaderLayout.setLeftListener(this);
		mHeaderLayout.setTitleTextColor(getResources()
				.getColor(R.color.black_333));
		mHeaderLayout.setTitleBar("关于", R.drawable.titile_bar_left_icon);
		mHeaderLayout.setLeftListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initTitle();
		initView();

	}

	public void initView() {

		TextView tvAppVersion = (TextView) findViewById(R.id.tv_app_version);
		tvAppVersion.setText(getVersion());

		final ImageView ivLogo = (ImageView) findViewById(R.id.iv_logo);

		final TextView tvPlatformInfo = (TextView) findViewById(R.id.tv_platform_info);

		final ImageView ivArrow = (ImageView) findViewById(R.id.iv_arrow);

		ivArrow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (isFold) {
					ivArrow.setImageResource(R.drawable.arrow_up_deep_gray);
					tvPlatformInfo.setVisibility(View.VISIBLE);
					isFold = false;
				} else {
					ivArrow.setImageResource(R.drawable.arrow_down_deep_gray);
					tvPlatformInfo.setVisibility(View.GONE);
					isFold = true;
				}
			}
		});

		// Tapping the logo FLAG_COUNT times in quick succession offers developer mode
		ivLogo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isDevelopment) {
					// Example: taps 400 ms apart keep counting, while a gap of 600 ms resets count
					// to 0 before time is updated.
					if (System.currentTimeMillis() - time <= FLAG_TIME) {
						count++;
						if (count >= FLAG_COUNT) {
							isReady = true;
							new Thread(new Runnable() {

								@Override
								public void run() {
									try {
										Thread.sleep(FLAG_TIME);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									// Checks for exactly FLAG_COUNT after the wait. If more taps
									// came in meanwhile, count is higher and no dialog is shown.
									if (count == FLAG_COUNT) {
										development();
										count = 0;
										time = 0;
									}
								}
							}).start();

						}
					} else {
						count = 0;
					}
					time = System.currentTimeMillis();
				}
			}
		});
	}

	/**
	 * Returns "V" plus the package version name, or an empty string if the package lookup throws.
	 */
	public String getVersion() {
		String versionName = "";
		try {
			PackageManager manager = getPackageManager();
			PackageInfo info = manager.getPackageInfo(getPackageName(), 0);
			String version = info.versionName;
			versionName = "V" + version;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	void development() {
		// Runs on the UI thread, because the tap thread cannot show dialogs itself.
		handler.post(new Runnable() {

			@Override
			public void run() {
				BBGGlobalDialog dialog = BBGGlobalDialog.getInstance();

				dialog.showDialog(AboutActivity.this, "是否开启开发者模式？",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								isDevelopment = true;
								Config.debugMoed = true;

								// Names are filled in enum order, so the picked index `which` maps
								// straight back to LaunchMode.values()[which].
								String[] mItems = new String[AppManager.LaunchMode
										.values().length];
								int i = 0;
								for (AppManager.LaunchMode mode : AppManager.LaunchMode
										.values()) {
									mItems[i] = mode.name();
									i++;
								}

								AlertDialog.Builder builder = new AlertDialog.Builder(
										AboutActivity.this);
								builder.setTitle("选择模式("
										+ ChannelUtils
												.getChannel(AboutActivity.this)
										+ ")");
								builder.setItems(mItems,
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												Config.mode = AppManager.LaunchMode
														.values()[which];
												// The result of initAPPConfig decides whether a
												// success or failure toast is shown; Config.mode
												// stays set either way.
												if (AppManager.initAPPConfig(
														Config.mode,
														AboutActivity.this)) {
													showToast(getResources()
															.getString(
																	R.string.select_mode)
															+ AppManager.LaunchMode
																	.values()[which]
																	.name());
												} else {
													showToast(R.string.config_load_fail);
												}
											}
										});
								builder.create().show();
							}
						});
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_titlebar_left:

			finish();
			break;

		default:
			break;
		}

	}

	public void showToast(int resId) {
		showToast(getString(resId));
	}

	public void showToast(String msg) {
		// Skips the toast while the activity is finishing, since the dialog callbacks may arrive
		// late.
		if (isFinishing())
			return;
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
