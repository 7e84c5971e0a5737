/*
 * Splash screen that asks for runtime permissions, then starts app-wide services, deletes leftover
 * caches and either shows welcome pages (first launch) or requests startup config and a hot patch.
 * A successful config response sets adUrl and imgUrl, loads the image and runs a fade-in, scale,
 * fade-out chain. One second after the fade-out starts, the chain moves to FrameworkActivity
 * unless the user has opened the ad page; tapping skip leaves at once. initPresenter uses the
 * views that appStart looks up, so it needs appStart to have run first. A network failure shows an
 * empty view and a retry dialog, and both retry paths call startReqServer again.
 */
package com.zalnovex.yhglobal.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.zenrirex.app.MainApp;

import cn.jpush.android.api.JPushInterface;

import com.seldevan.bi.BusinessIntelligence;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.ConfigManager;
import com.zalnovex.yhglobal.manager.bean.AddressBean;
import com.zalnovex.yhglobal.manager.bean.PatchBean;
import com.zalnovex.yhglobal.manager.bean.usercenter.LoadingAdBean;
import com.zalnovex.yhglobal.manager.db.DBAddressmanager;
import com.zalnovex.yhglobal.manager.presenter.LoginPresenter;
import com.zalnovex.yhglobal.manager.presenter.PatchPresenter;
import com.zalnovex.yhglobal.net.URLs;
import com.zalnovex.yhglobal.ui.FrameworkActivity;
import com.zalnovex.yhglobal.ui.iview.ILoadingView;
import com.zalnovex.yhglobal.ui.iview.IPatchView;
import com.zalnovex.yhglobal.ui.widget.ads.WelcomPageView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.BIUtils;
import com.zalnovex.yhglobal.utils.MD5;
import com.zalnovex.yhglobal.utils.PreferencesUtils;
import com.zalnovex.yhglobal.utils.Utils;
import com.zalnovex.yhglobal.utils.app.AndroidDevice;
import com.zalnovex.yhglobal.utils.app.SystemUtils;
import com.google.gson.JsonObject;
import com.meituan.android.walle.WalleChannelReader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.AnalyticsConfig;

import java.io.File;
import java.util.ArrayList;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * 启动页
 */
public class LoadingActivity extends BaseActivity implements IPatchView, ILoadingView, View.OnClickListener, WelcomPageView.CallBack {

    public static final String INTENT_IS_STARTANIMATION = "intent_is_startAnimation";
    private LoginPresenter mPresenter;
    private PatchPresenter mPatchPresenter;
    private ImageView mImageView;
    private RelativeLayout mLayoutWelcomPage;
    private Animation mFadeIn;
    private Animation mFadeInScale;
    private Animation mFadeOut;
    /**
     * Holds only the delayed jump posted when the fade-out starts, so intentToFrameWork can cancel
     * it by clearing this handler; the JPush lookup uses the separate handler field.
     */
    private Handler mHandler = new Handler();
    private SharedPreferences mSp;
    /**
     * Preference set to true the first time the user reaches FrameworkActivity; while it is false,
     * initPresenter shows the welcome pages instead of requesting the server.
     */
    public static final String KEY_ISFIRSTLAUNCHER = "key_isFirstLauncher";
    //判断是不是首次进入app
    private boolean mIsNotFirstLauncher;
    /**
     * The four pages handed to WelcomPageView on first launch.
     */
    private int[] mWelcomImages = {R.drawable.img_welcom_01, R.drawable.img_welcom_02, R.drawable.img_welcom_03, R.drawable.img_welcom_04};

    /**
     * Matched by the PermissionSuccess and PermissionFail annotated methods below.
     */
    private static final int REQUECT_CODE_MAIN = 376;

    private int screenWidth;
    private int screenHeight;
    String adUrl = "";
    String imgUrl = "";
    private Button skip;
    /**
     * Set when the ad page is opened, so the delayed jump after the fade-out does not run; the
     * return from that page is handled in onActivityResult.
     */
    boolean openDetail = false;
    /**
     * Request code for the ad page; onActivityResult goes to FrameworkActivity when a result with
     * this code comes back.
     */
    final int requestCodeDetail = 8765;
    /**
     * Tab data from the config response, passed on to FrameworkActivity only when it is non-empty.
     */
    private ArrayList<LoadingAdBean.TabVos> tabVos;


    @Override
    public void networkMonitor(boolean isconnection) {
        // Only hides the retry dialog when the connection comes back; it does not resend the
        // requests.
        if (isconnection) {
            BBGGlobalDialog.getInstance().hideDialog();
        }
    }

    @Override
    public void tokenInvalid() {
        // Moves on to FrameworkActivity before the base class handles the invalid token.
        intentToFrameWork();
        super.tokenInvalid();
    }

    /**
     * Stays -1 until syncAddressData parses the server's address version; updateAddressSuccess
     * forwards it to the download service.
     */
    int newVersion = -1;
    /**
     * Mirrors the "ones" preference, which intentToFrameWork sets to true; while it is false,
     * initCollection clears BI data before uploading.
     */
    boolean ones = false;

    /**
     * Runs when the "action_copy_bidb_finish" broadcast arrives. It resets BIUtils.size,
     * configures BusinessIntelligence with channel, OS, device, screen size, app version and IMEI,
     * then uploads what has been collected.
     */
    void initCollection() {
        BIUtils.size = 0;
        BusinessIntelligence.init(this,
                "BI", "global_android",
                WalleChannelReader.getChannel(getApplicationContext())
                , "中文"
                , Build.VERSION.RELEASE
                , "Android"
                , Build.BRAND + " " + Build.MODEL
                , (getResources().getDisplayMetrics().widthPixels + "*" + getResources().getDisplayMetrics().heightPixels)
                , SystemUtils.getCurrentVersionName(this)
                , AndroidDevice.getIMEI(this)
                , "bbg_collect_db_01.db3", URLs.getURL("", null), Config.DEBUG);

        // Reads the preference again here because the broadcast can arrive before or after
        // appStart stores it.
        ones = PreferencesUtils.getBoolean(this, "ones");
        if (!ones) {
            BIUtils.clear(this);
        }

        BusinessIntelligence.upload(this, new BusinessIntelligence.IUploadListener() {
            @Override
            public void onBeginUpload() {

            }

            @Override
            public void onUploadSuccess() {
                // Stored records are cleared only after an upload succeeds; a failed upload keeps
                // them for a later attempt.
                BusinessIntelligence.clear(LoadingActivity.this);
            }

            @Override
            public void onUploadFail(Exception e) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Must run after adUrl and imgUrl are set, because initAnim picks the scale duration from
     * adUrl.
     */
    private void initImage() {
        initAnim();
        setListener();
        // With a remote image, skip becomes visible only when loading completes. A failed load
        // still starts the animation chain, so startup never stalls on the image.
        if (!Utils.isEmpty(imgUrl)) {
            ImageLoader.getInstance().displayImage(imgUrl, mImageView, MyApplication.getInstance().getCommentsOption(R.drawable.loading_icon_new), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    mImageView.startAnimation(mFadeIn);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    if (mFadeIn != null) {
                        mImageView.startAnimation(mFadeIn);
                        skip.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        } else {
            // With no remote image, the bundled drawable is shown and the chain starts at once.
            mImageView.setImageResource(R.drawable.loading_icon_new);
            mImageView.startAnimation(mFadeIn);
        }
    }

    /**
     * Both services are targeted by setPackage, so only this app's components receive these
     * actions.
     */
    private void startIntentService() {
        String actionCopyBI = "com.zalnovex.yhglobal.intent.BI";
        Intent intent = new Intent(actionCopyBI);
        intent.setPackage(getPackageName());
        startService(intent);

        String actionCopyLoc = "com.zalnovex.yhglobal.intent.COPYASSETS";
        Intent intentLoc = new Intent(actionCopyLoc);
        intentLoc.setPackage(getPackageName());
        startService(intentLoc);
    }

    private boolean mReceiverRegistered = false;

    /**
     * Called in appStart before startIntentService, so the receiver is already in place when the
     * services start.
     */
    private void registerBroadCast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_copy_bidb_finish");
        registerReceiver(receiver, filter);
        // The flag lets onDestroy unregister only when registration happened; unregisterReceiver
        // throws if the receiver was never registered.
        mReceiverRegistered = true;
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_copy_bidb_finish")) {
                initCollection();
            }
        }
    };
    Handler handler = new Handler();

    /**
     * Sends two independent requests: the ad/config request with sourceType 1, whose answer
     * arrives in loadingSuccess or loadingFailure, and the patch request carrying this build's
     * versionName and versionCode. If the package lookup fails, only the patch request is skipped.
     */
    private void startReqServer() {
        JsonObject params = new JsonObject();
        params.addProperty("sourceType", 1);
        mPresenter.loadingAdRequire(params.toString());

        try {
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            int versionCode = pi.versionCode;
            String versionName = pi.versionName;
            JsonObject paraObject = new JsonObject();
            paraObject.addProperty("versionName", versionName);
            paraObject.addProperty("versionCode", versionCode);
            mPatchPresenter.getPatch(paraObject.toString());
        } catch (PackageManager.NameNotFoundException e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Asks for an address update only when the config holds a non-empty addressVersion and the
     * local area database exists. The file must also be at least 4 * 1024 * 1024 = 4194304 bytes;
     * a smaller file returns early. For example, local version 3 and server "5" call
     * updateAddress("3") and keep newVersion at 5.
     */
    private void syncAddressData() {
        if (mPresenter == null || ConfigManager.getInstance().getConfigManagerMap().get("addressVersion") == null) {
            return;
        }

        File dbf = getDatabasePath("bbg_mall_area_db2_01.db3");
        if (!dbf.exists() || dbf.length() < 4 * 1024 * 1024) {
            return;
        }

        final String newVersionStr = (String) ConfigManager.getInstance().getConfigManagerMap().get("addressVersion");
        if (TextUtils.isEmpty(newVersionStr)) {
            return;
        }
        try {
            int version = DBAddressmanager.getVersion(this);
            // A non-numeric version string throws here and is only logged, so no update is
            // requested.
            newVersion = Integer.parseInt(newVersionStr);
            if (newVersion > version) {
                mPresenter.updateAddress("" + version);
            }
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * Shared exit point for skip, the ad page result, token invalidation and the end of the
     * animation chain.
     */
    private void intentToFrameWork() {

        Intent intent = new Intent(this, FrameworkActivity.class);
        if (tabVos != null && tabVos.size() > 0) {
            intent.putExtra("tabVos", tabVos);
        }
        // Setting both flags means the next launch skips the welcome pages and keeps BI data
        // instead of clearing it.
        PreferencesUtils.putBoolean(this, "ones", true);
        PreferencesUtils.putBoolean(this, KEY_ISFIRSTLAUNCHER, true);
        // Cancels the pending delayed jump so a second intentToFrameWork call cannot start
        // FrameworkActivity twice from this path.
        mHandler.removeCallbacksAndMessages(null);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    private void initAnim() {
        mFadeIn = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in);
        mFadeInScale = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in_scale);
        mFadeOut = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_out);
        // An ad link lengthens the scale phase to 5000 ms so there is time to tap it; without one,
        // the phase takes 2000 ms.
        if (!Utils.isNull(adUrl)) {
            mFadeInScale.setDuration(5000);
        } else {
            mFadeInScale.setDuration(2000);
        }
    }

    /**
     * Chains the animations: the end of fade-in starts the scale, the end of the scale starts the
     * fade-out. The fade-out's start schedules the exit one second later, so navigation does not
     * wait for the fade-out to end.
     */
    private void setListener() {
        mFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mImageView.startAnimation(mFadeInScale);
            }
        });
        mFadeInScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mImageView.startAnimation(mFadeOut);
            }
        });
        mFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!openDetail) {
                            intentToFrameWork();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }
        });
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_loading);
    }

    void appStart() {

        // Runs the shared library's startup with the Application, since this activity is the entry
        // point.
        MainApp.getInstance().onCreate(getApplication());

        //生成设备信息
        Config.imei = AndroidDevice.getIMEI(this);

        //防止第一次取不到JPUSH的RegistrationID
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Config.registrationID = JPushInterface.getRegistrationID(LoadingActivity.this);
            }
        }, 3000);

        // Finds the views and attaches click handlers; initPresenter relies on these fields being
        // non-null.
        ones = PreferencesUtils.getBoolean(this, "ones");
        mImageView = (ImageView) findViewById(R.id.loadingImageView);
        mLayoutWelcomPage = (RelativeLayout) findViewById(R.id.layout_welcom_page);
        skip = (Button) findViewById(R.id.btn_skip);

        skip.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels; // 屏幕宽度（像素）
        screenHeight = metric.heightPixels;

        registerBroadCast();
        startIntentService();
        //友盟渠道统计初始化
        String channelName = WalleChannelReader.getChannel(getApplicationContext());
        AnalyticsConfig.setChannel(channelName);

        //删除旧有版本遗留下来的数据
        File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), Config.IMAGE_CACHE_DIR);
        // Removes the old image cache directory together with its files.
        if ((cacheDir.exists() && cacheDir.isDirectory())) {
            for (File file : cacheDir.listFiles()) {
                file.delete();
            }
            cacheDir.delete();
        }
        File dbDir = new File(Config.DB_LOCATION_OLD);
        if ((dbDir.exists() && dbDir.isDirectory())) {
            for (File file : dbDir.listFiles()) {
                file.delete();
            }
            dbDir.delete();
        }

        // Only the files are deleted here; the old BI directory itself is kept.
        File biDir = new File(Config.COLLECT_DB_PATH_OLD);
        if (biDir.exists() && biDir.isDirectory()) {
            for (File file : biDir.listFiles()) {
                file.delete();
            }
        }
        // The recommend cache entry is keyed by the MD5 of its name, so the same key must be
        // computed to remove it.
        String cacheFileName = MD5.Md5("recommend");

        if (MyApplication.getDataCache().getAsObject(cacheFileName) != null) {
            MyApplication.getDataCache().remove(cacheFileName);
        }
    }


    /**
     * Both outcomes of the permission request call appStart, so startup continues even when
     * permissions are refused; a refusal only adds a toast.
     */
    @PermissionSuccess(requestCode = REQUECT_CODE_MAIN)
    public void requestLocationSuccess() {
        appStart();
    }

    @PermissionFail(requestCode = REQUECT_CODE_MAIN)
    public void requestLocationFailed() {
        showToast("缺少所需权限，部分功能可能会无法使用");
        appStart();
    }

    @Override
    public void initView() {
        // Starts the permission request; the result comes back through onRequestPermissionsResult
        // to the annotated methods.
        PermissionGen.needPermission(this, REQUECT_CODE_MAIN,
                new String[]{
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_PHONE_STATE
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes results to PermissionGen, which calls the method annotated with the matching
        // request code.
        PermissionGen.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /*JPush回调*/
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }


    int msec;

    @Override
    public void initPresenter() {
        try {
            if (mPresenter == null) {
                mPresenter = new LoginPresenter(null);
                mPresenter.setLoadingView(this);

            }
            if (mPatchPresenter == null) {
                mPatchPresenter = new PatchPresenter(this);
            }
            mIsNotFirstLauncher = PreferencesUtils.getBoolean(this, KEY_ISFIRSTLAUNCHER);
            if (!mIsNotFirstLauncher) {
                WelcomPageView welcomPageView = new WelcomPageView(this);
                welcomPageView.setBack(this);
                welcomPageView.initDataSource(mWelcomImages);
                mLayoutWelcomPage.addView(welcomPageView);
                mImageView.setVisibility(View.GONE);
                skip.setVisibility(View.GONE);
            } else {
                mImageView.setVisibility(View.VISIBLE);
                skip.setVisibility(View.GONE);
                startReqServer();
            }
        } catch (Exception e) {

        }


    }


    @Override
    public void loadingSuccess(LoadingAdBean ad) {
        // A null response or null data goes down the failure path, which shows the retry UI.
        if (ad == null || ad.data == null) {
            loadingFailure("request failed on loading");
            return;
        }
        hideEnmpty();
        if (ad.data.bmms != null) {
            ConfigManager.getInstance().setInitBmms(ad.data.bmms);
        }
        if (ad.data.global != null) {
            ConfigManager.getInstance().setInitGlobal(ad.data.global);
        }
        ConfigManager.getInstance().setUpdate(ad.data.isUpdate);
        ConfigManager.getInstance().setAdTrakcingSwitch(ad.data.adTrakcingSwitch);
        // Replaces the cached copy of the whole response, so later readers see this launch's
        // config.
        MyApplication.getDataCache().remove("LoadingConfigCache");
        MyApplication.getDataCache().put("LoadingConfigCache", ad, 1209600);

        // Runs after the config has been stored, because it reads addressVersion from
        // ConfigManager.
        syncAddressData();

        if (ConfigManager.getInstance().getConfigManagerMap().containsKey("stickerFontURL")) {
            MainApp.getInstance().initNet((String) ConfigManager.getInstance().getConfigManagerMap().get("stickerFontURL"));
        }

        if (ad.data.tabVos != null) {
            tabVos = ad.data.tabVos;
        }

        // Only the first load entry is used; it supplies the ad link and image for the animation.
        if (ad.data.load != null && ad.data.load.size() > 0) {
            LoadingAdBean.Load load = ad.data.load.get(0);
            adUrl = load.url;
            imgUrl = load.img;
        }
        initImage();
    }

    @Override
    public void loadingFailure(String error) {
        showNetError();
    }

    @Override
    public void updateAddressSuccess(AddressBean bean) {
        // A missing or empty address list is treated as a failure, which is only logged.
        if (bean == null || bean.data == null || bean.data.isEmpty()) {
            updateAddressFailure("address update unavailable");
            return;
        }
        String action = "com.zalnovex.yhglobal.intent.DOWNDB";
        Intent intent = new Intent(action);
        intent.setPackage(getPackageName());
        // The download service gets the address data and the target version that syncAddressData
        // parsed.
        intent.putExtra("BeanExtra", bean);
        intent.putExtra("VersionExtra", newVersion);
        startService(intent);
    }

    @Override
    public void updateAddressFailure(String error) {
        if (!TextUtils.isEmpty(error)) {
            Log.e("updateaddress", error);
        }
    }

    @Override
    public void enmptyRefreshOnClick(View v) {
        startReqServer();
    }

    @Override
    public void showNetError() {
        // Records that the first data fetch failed, then shows both the empty view and a retry
        // dialog; any error while showing them is logged.
        ConfigManager.getInstance().isFirstGetDataFailure = true;
        showEnmpty("网络不给力，请重试", R.drawable.empty_network, true);
        try {
            hideProgress();
            super.showNetError();
            BBGGlobalDialog.getInstance().showDialog(this, "网络不给力，请重试", "重试", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startReqServer();
                }
            });
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void showParseError() {
        ConfigManager.getInstance().isFirstGetDataFailure = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiverRegistered) {
            unregisterReceiver(receiver);
            mReceiverRegistered = false;
        }
        // Clears the image so the view does not keep a reference to the splash bitmap after the
        // activity is destroyed.
        if (mImageView != null) {
            mImageView.setImageURI(null);
        }
    }


    //下载补丁包
    @Override
    public void onGetPatchSuccess(PatchBean bean) {
        // A patch is fetched only when both a URL and an MD5 are present; the MD5 goes to the
        // service with the URL.
        if (bean == null || TextUtils.isEmpty(bean.patchData.url) || TextUtils.isEmpty(bean.patchData.MD5)) {
            return;
        }
        String url = bean.patchData.url;
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        // Removes the scheme, the dotted host and the first slash, leaving the path as the file
        // name. For example, a host followed by /p/1.apk gives patchName p/1.apk.
        String regStr = "http(s)?://([\\w-]+\\.)+[\\w-]+(/)";
        String patchName = url.replaceFirst(regStr, "");
        String patchPath = Config.PATCH_DIR + patchName;
        File file = new File(patchPath);
        // The download service starts only when no file with that name exists in PATCH_DIR yet, so
        // a patch is downloaded only once.
        if (!file.exists()) {
            Intent intent = new Intent("com.zalnovex.yhglobal.intent.UPDATEHOTPATCH");
            intent.setPackage(getPackageName());
            intent.putExtra("url", url);
            intent.putExtra("md5", bean.patchData.MD5);
            intent.putExtra("patchName", patchName);
            startService(intent);
        }
    }

    @Override
    public void onGetPatchFailed(String error) {
        BBGLogUtil.debug(error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the ad page ends the splash, whatever its result code.
        if (requestCode == requestCodeDetail) {
            intentToFrameWork();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the first signing certificate as a char string, or null when the package lookup
     * fails.
     */
    private String getSignature(Context context) {
        PackageInfo packageInfo = null;
        String s = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            s = packageInfo.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return s;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.loadingImageView:
                // A tap on the image does nothing unless an ad link came with the config.
                if (!Utils.isNull(adUrl)) {
                    openDetail = true;
                    Intent intent2 = new Intent(this, WebActivity.class);
                    intent2.putExtra("url", adUrl);
                    intent2.putExtra("title", "活动详情");
                    startActivityForResult(intent2, requestCodeDetail);
                }
                break;
            case R.id.btn_skip:
                intentToFrameWork();
                break;
        }
    }

    @Override
    public void onJumper(View view) {
        mLayoutWelcomPage.removeAllViews();
        mLayoutWelcomPage.setVisibility(View.GONE);
        mImageView.setVisibility(View.VISIBLE);
        skip.setVisibility(View.GONE);
        startReqServer();
    }
}
