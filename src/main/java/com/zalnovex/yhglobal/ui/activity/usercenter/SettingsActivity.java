/*
 * Drives the settings screen: it measures and clears the image caches on background threads,
 * toggles a dynamic-subscription switch and a barrage preference, opens the feedback, update, flow
 * and about pages, and logs the user out. Worker threads never touch views; they send MSG_CACHE or
 * MSG_CLEAR to the main-thread handler, which updates the size label. Switch requests go through
 * SwitchPresenter, and the shared processType field records which request is pending. That lets
 * getSwitchSuccess and getSwitchFailure tell the initial query (1) from a turn-on (3) or a
 * turn-off (4). Unread feedback counts arrive through the IUnreadCountCallback methods and show or
 * hide a dot.
 */
package com.zalnovex.yhglobal.ui.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.Config;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.base.BaseActivity;
import com.zalnovex.yhglobal.manager.ConfigManager;
import com.zalnovex.yhglobal.manager.bean.usercenter.dynamic.DynamicSwitchBean;
import com.zalnovex.yhglobal.manager.presenter.SettingsPresenter;
import com.zalnovex.yhglobal.manager.presenter.SwitchPresenter;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.ui.activity.product.SearchActivity;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.iview.ISettingsView;
import com.zalnovex.yhglobal.ui.iview.ISwitchView;
import com.zalnovex.yhglobal.ui.widget.dialog.BBGGlobalDialog;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.FileUtils;
import com.zalnovex.yhglobal.utils.PreferencesUtils;
import com.zalnovex.yhglobal.utils.UpdateManager;
import com.zalnovex.yhglobal.utils.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.L;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * 设置菜单
 */
public class SettingsActivity extends BaseActivity implements ISettingsView, View.OnClickListener, ISwitchView, IUnreadCountCallback {
    /**
     * Last measured cache size in megabytes; onClear offers to clear only while it is above zero,
     * and MSG_CLEAR resets it to 0.
     */
    double Cachesize = 0;
    /**
     * Background thread started by updateCacheSize; onDestroy interrupts it and drops the
     * reference.
     */
    Thread t;
    private FeedbackAgent agent;
    static final int MSG_CLEAR = 0;
    static final int MSG_FAIL = 1;
    static final int MSG_CACHE = 2;
    /**
     * Created on the main thread when the activity is built, so every message and posted Runnable
     * runs there and may touch views.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_CLEAR:
                    Cachesize = 0;
                    tvSize.setText("当前缓存 " + Cachesize + "MB");
                    showToast(R.string.cache_clear);
                    break;
                case MSG_CACHE:
                    try {
                        // The local copy only feeds the label; the worker thread already set the
                        // field before sending.
                        double Cachesize = (Double) msg.obj;
                        tvSize.setText("当前缓存 " + Cachesize + "MB");
                    } catch (Exception e) {
                        BBGLogUtil.error(e);
                    }
                    break;
                case HANDLER_SHOW:
                    Toast.makeText(SettingsActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
                    break;
                case CHECK:
                    // Deferred through the handler so the update check starts from the main
                    // thread.
                    update();
                    break;
                //升级
                case HANDLER_UP:
                    // Asks the Umeng update agent to check for a newer build.
                    UmengUpdateAgent.update(SettingsActivity.this);
                    break;

            }


        }

        ;
    };
    TextView tvSize;
    private HeaderLayout mHeaderLayout;
    private RelativeLayout layout_set_backup;
    private RelativeLayout layout_set_clear;
    private RelativeLayout layout_set_update;
    private RelativeLayout layout_set_pack;
    private RelativeLayout layout_set_flow;
    private ImageView imageLine, imageLineFlow;
    private RelativeLayout layout_dynamic_switch;
    private ToggleButton dynamic_switch;
    private ToggleButton barrage_switch;
    private SwitchPresenter switchPresenter;
    private SettingsPresenter settingPresenter;
    /**
     * Message codes for the handler; CHECK is sent by onUpdate.
     */
    private final int HANDLER_SHOW = 1;
    private final int HANDLER_UP = 8;
    private final int CHECK = 3;
    /**
     * Which switch request is in flight: 1 for the initial query from initPresenter, 3 after the
     * toggle was switched on, 4 after it was switched off. Both switch callbacks read it to decide
     * how to update the toggle.
     */
    private int processType;
    public boolean click = false;
    /**
     * Set by the first update() call and never cleared here, so later taps on the update row do
     * nothing for the life of this activity.
     */
    public boolean isClick = false;
    ImageView img_backup_dot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mHeaderLayout = getTitleBar();
        mHeaderLayout.setTitleBar("设置", R.drawable.titile_bar_left_icon);
        mHeaderLayout.setTitleBarBackgroundColor(getResources().getColor(R.color.white));
        mHeaderLayout.setTitleTextColor(getResources().getColor(R.color.black_333));
        mHeaderLayout.setLeftListener(this);
        tvSize = (TextView) findViewById(R.id.tv_size);

        layout_set_update = (RelativeLayout) findViewById(R.id.layout_set_update);
        layout_set_update.setOnClickListener(this);
        imageLine = (ImageView) findViewById(R.id.title_line);
        imageLineFlow = (ImageView) findViewById(R.id.flow_line);
        img_backup_dot = (ImageView) findViewById(R.id.img_backup_dot);
        layout_set_clear = (RelativeLayout) findViewById(R.id.layout_set_clear);
        layout_set_clear.setOnClickListener(this);
        layout_set_backup = (RelativeLayout) findViewById(R.id.layout_set_backup);
        layout_set_backup.setOnClickListener(this);
        layout_set_pack = (RelativeLayout) findViewById(R.id.layout_set_pack);
        layout_set_flow = (RelativeLayout) findViewById(R.id.layout_set_flow);
        layout_set_pack.setOnClickListener(this);
        layout_set_flow.setOnClickListener(this);
        findViewById(R.id.exit).setOnClickListener(this);
        layout_dynamic_switch = (RelativeLayout) findViewById(R.id.dynamic_switch_layout);
        dynamic_switch = (ToggleButton) findViewById(R.id.dynamic_switch);
        barrage_switch = (ToggleButton) findViewById(R.id.barrage_switch);
        dynamic_switch.setOnClickListener(this);
        barrage_switch.setOnClickListener(this);
        // The stored flag means hide, so the toggle shows its inverse: checked means the barrage
        // is shown.
        barrage_switch.setChecked(!PreferencesUtils.getBoolean(this, Config.KEY_ISHIDE_BARRAGE));
        // Starts the size measurement in the background; the label is filled in later by
        // MSG_CACHE.
        try {
            updateCacheSize();
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FeedbackAPI.getFeedbackUnreadCount(this);
    }

    private void initUI() {
        // The flow row appears only when the remote config holds a value under this key, the same
        // URL that onClick later opens.
        if (!Utils.isNull(ConfigManager.getInstance().getConfigManagerMap().get("URL_TELECOM_FLOW"))) {
            layout_set_flow.setVisibility(View.VISIBLE);
            imageLineFlow.setVisibility(View.VISIBLE);
        } else {
            layout_set_flow.setVisibility(View.GONE);
            imageLineFlow.setVisibility(View.GONE);
        }

        // The update row needs the config value to be exactly "1"; a missing value or any other
        // value hides it and its divider.
        if (!Utils.isNull(ConfigManager.getInstance().getConfigManagerMap().get("openUpdateSwitch"))) {
            if ("1".equals(ConfigManager.getInstance().getConfigManagerMap().get("openUpdateSwitch"))) {
                layout_set_update.setVisibility(View.VISIBLE);
                imageLine.setVisibility(View.VISIBLE);
            } else {
                layout_set_update.setVisibility(View.GONE);
                imageLine.setVisibility(View.GONE);
            }
        } else {
            layout_set_update.setVisibility(View.GONE);
            imageLine.setVisibility(View.GONE);
        }

        findViewById(R.id.layout_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(SettingsActivity.this, AboutActivity.class );
                startActivity(intent);

            }
        });
    }

    public void onUpdate() {
        // Routed through the handler rather than calling update() directly; see CHECK in
        // handleMessage.
        handler.sendEmptyMessage(CHECK);
    }

    private void loginOut() {
        JsonObject js = new JsonObject();
        // Sends an empty JSON object "{}" as the request body; the result comes back through
        // loginOutSuccess or loginOutFailure.
        settingPresenter.loginOut(js.toString());
    }

    public void onPack() {
    }

    /**
     * 获取外部缓存目录
     *
     * @return 缓存目录文件夹 或 null（创建目录失败时）
     */
    private static File getExternalCacheDir(Context context) {
        // Builds <external storage>/bbg/cache/image. On first use it creates the folders and an
        // empty .nomedia file, which tells the media scanner to skip the cached images.
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "bbg"), "cache");
        File appCacheDir = new File(dataDir, "image");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                L.w("Unable to create external cache directory");
                // Null signals that the folders could not be created, and getCacheDirectory then
                // falls back to another folder.
                return null;
            }
            try {
                // A failure here is only logged; the directory is still returned.
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                BBGLogUtil.error(e);
                L.i("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return appCacheDir;
    }

    /**
     * Resolves a cache folder in three steps: the external image folder, then the context's
     * internal cache dir, then a fixed /data/data/<package>/cache/ path. clearCache deletes the
     * contents of whichever folder is chosen.
     */
    public File getCacheDirectory(Context context) {
        File appCacheDir = getExternalCacheDir(context);
        if (appCacheDir == null)
            appCacheDir = context.getCacheDir();

        if (appCacheDir == null) {
            String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
            appCacheDir = new File(cacheDirPath);
        }
        return appCacheDir;
    }

    void updateCacheSize() throws Exception {
        t = new Thread(new Runnable() {

            public void run() {
                try {
                    File imageload = new File(Config.IMAGE_CACHE_DIR);
                    File drawView = new File(getApplicationContext().getCacheDir().getAbsolutePath() + "/image_cache");
                    long imageloadSize = FileUtils.getFolderSize(imageload);
                    long drawViewSize = FileUtils.getFolderSize(drawView);
                    // Sums both folders in bytes and divides by 1000 then 1024 using integer
                    // division. For example, 5,120,000 bytes gives 5120 and then 5. Any total
                    // under 1,024,000 bytes yields 0, which stops onClear from offering to clear.
                    long size = (imageloadSize + drawViewSize) / 1000L / 1024L;
                    DecimalFormat df = new DecimalFormat("######0.00");
                    // Because size is already a whole number, formatting it with two decimals and
                    // parsing it back gives a value such as 5.0, never a fraction.
                    Cachesize = Double.parseDouble(df.format(size));
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_CACHE;
                    // The boxed Double is unboxed again in the MSG_CACHE branch of the handler.
                    msg.obj = Cachesize;
                    handler.sendMessage(msg);
                } catch (Exception e) {
                    BBGLogUtil.error(e);
                }
            }
        });
        // As a daemon thread it does not keep the JVM alive; onDestroy also interrupts it.
        t.setDaemon(true);
        t.start();
    }

    @Override
    protected void onDestroy() {
        if (t != null) {
            t.interrupt();
            t = null;
        }
        super.onDestroy();
    }

    /**
     * Deletes, on a new thread, the contents of the configured image cache dir and of the folder
     * from getCacheDirectory, then clears the disk caches of both image libraries.
     */
    void clearCache() {
        new Thread(new Runnable() {
            public void run() {
                try {
                    FileUtils.delAllFile(Config.IMAGE_CACHE_DIR);
                    FileUtils.delAllFile(getCacheDirectory(SettingsActivity.this).getAbsolutePath());
                    ImageLoader.getInstance().clearDiskCache();
                    Fresco.getImagePipeline().clearDiskCaches();
                } catch (Exception e) {
                    BBGLogUtil.error(e);
                }
                // Sent even if a deletion threw, so the label always drops to 0 MB and the toast
                // appears once the thread finishes.
                handler.sendEmptyMessage(MSG_CLEAR);
            }
        }).start();


    }

    public void onBack(View v) {
        finish();

    }

    private void update() {
        if (!isClick) {
            isClick = true;
            UpdateManager manager = new UpdateManager(SettingsActivity.this,true);
            manager.checkUpdate(true);
        }
    }

    public void onClear() {
        // A measured size of 0 makes the tap do nothing, and that includes anything under about 1
        // MB. Otherwise a confirmation dialog must be accepted before clearCache runs.
        if (Cachesize > 0) {
            try {
                BBGGlobalDialog.getInstance().showDialog(this, "是否清除缓存？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BBGGlobalDialog.getInstance().hideDialog();
                        clearCache();
                    }
                });
            } catch (Exception e) {
                BBGLogUtil.error(e);
            }
        }
    }

    public void onBackup() {
        // Opens the feedback screen; the unread dot is refreshed by the count request in the next
        // onResume.
        FeedbackAPI.openFeedbackActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A ToggleButton flips its checked state before the click listener runs, so isChecked
            // here is the new state. Unchecked sends request "4", checked sends "3", and
            // processType records which. The progress overlay stays up until a switch callback
            // calls hideProgress.
            case R.id.dynamic_switch:
                showProgress(true, "");
                if (!dynamic_switch.isChecked()) {
                    switchPresenter.getSwitch("4");
                    processType=4;
                } else {
                    switchPresenter.getSwitch("3");
                    processType=3;
                }
                break;
            case R.id.barrage_switch:
                // Stores the inverse of the toggle, matching how onCreate reads the flag back.
                PreferencesUtils.putBoolean(this, Config.KEY_ISHIDE_BARRAGE, !barrage_switch.isChecked());
                break;
            case R.id.layout_set_flow:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("url", ConfigManager.getInstance().getConfigManagerMap().get("URL_TELECOM_FLOW"));
                intent.putExtra("title", "电信免流量");
                startActivity(intent);
                break;
            case R.id.layout_set_update:
                onUpdate();
                break;
            case R.id.layout_set_clear:
                onClear();
                break;
            case R.id.layout_set_backup:
                onBackup();
                break;
            case R.id.layout_set_pack:
                onPack();
                break;
            case R.id.exit:
                // After confirmation it resets the saved search keywords to an empty list and
                // calls closeCustumer on the application. It then sends the logout request, opens
                // LoginActivity with requestCode 101, and returns result code 1001 to the caller
                // before finishing.
                BBGGlobalDialog.getInstance().showDialog(this, "确定要退出当前帐号吗？", "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PreferencesUtils.putString(SettingsActivity.this, SearchActivity.HISTORY_KEY_WORDS, "{'keywords':[]}");
                        MyApplication.getInstance().closeCustumer();
                        BBGGlobalDialog.getInstance().hideDialog();
                        loginOut();
                        Intent intent = new Intent(SettingsActivity.this, LoginActivity.class);
                        intent.putExtra("requestCode", 101);
                        startActivity(intent);
                        setResult(1001);
                        finish();
                    }
                });

                break;
            // The title bar's left icon is handled here because onCreate registered this activity
            // as its left listener.
            case R.id.ib_titlebar_left:
                finish();
                break;


        }
    }

    @Override
    public void initContentView() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initPresenter() {
        // Both presenters report back to this activity. onClick and the logout path use them, so
        // they must exist before any tap. Setup ends with the initial switch query (type 1) shown
        // behind a progress overlay.
        settingPresenter = new SettingsPresenter(this);
        switchPresenter = new SwitchPresenter(this);
        showProgress(true, "");
        switchPresenter.getSwitch("1");
        processType=1;
    }

    @Override
    public void loginOutSuccess() {
        // Broadcasts locally so that any registered receiver can hide its dynamic dot after
        // logout.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("action_hide_dynamic_dot"));
    }

    @Override
    public void loginOutFailure(String msg) {
    }

    @Override
    public void getSwitchSuccess(DynamicSwitchBean switchBean) {
        hideProgress();
        try {
            // Initial query: the row is revealed only now, and the toggle mirrors the server's
            // isSubScribe value.
            if (processType==1) {
                layout_dynamic_switch.setVisibility(View.VISIBLE);
                findViewById(R.id.dynamic_switch_line).setVisibility(View.VISIBLE);
                dynamic_switch.setChecked(switchBean.data.isSubScribe);
            } else if (processType==3) {
                // Turn-on request: the toggle stays on only if the server reports success;
                // otherwise it reverts to off.
                if (switchBean.data.isSuccess) {
                    dynamic_switch.setChecked(true);
                } else {
                    dynamic_switch.setChecked(false);
                }
            } else if (processType==4){
                // Turn-off request: the reverse case, where the toggle goes back on if the server
                // reports failure.
                if (switchBean.data.isSuccess) {
                    dynamic_switch.setChecked(false);
                } else {
                    dynamic_switch.setChecked(true);
                }
            }
        } catch (Exception e) {
            // A null bean or data field lands here and leaves the toggle as the user left it.
            BBGLogUtil.error(e);
        }
    }

    @Override
    public void getSwitchFailure(String result) {
        hideProgress();
        // On failure the initial query hides the whole row, while a turn-on or turn-off reverts
        // the toggle to its previous state.
        if (processType==1) {
            layout_dynamic_switch.setVisibility(View.GONE);
            findViewById(R.id.dynamic_switch_line).setVisibility(View.GONE);
        } else if (processType==3) {
            dynamic_switch.setChecked(false);
        } else if (processType==4){
            dynamic_switch.setChecked(true);
        }
        showToast("" + result);
    }
    @Override
    public void onSuccess(final int i) {

        // Posting through the handler runs the view change on the main thread, whatever thread the
        // feedback SDK calls back on.
        handler.post(new Runnable() {


            @Override
            public void run() {
                // Any positive unread count shows the dot; zero or a negative value hides it.
                if (i > 0) {
                    img_backup_dot.setVisibility(View.VISIBLE);
                } else {
                    img_backup_dot.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onError(int i, String s) {
        // An error hides the dot rather than leaving an old one showing.
        handler.post(new Runnable() {


            @Override
            public void run() {
                img_backup_dot.setVisibility(View.GONE);
            }
        });
    }
}
