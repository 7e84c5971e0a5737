/*
 * A RelativeLayout that shows a tappable door image driven by ConfigManager values and opens
 * WebActivity when tapped. Each constructor stores the context, registers the layout as its own
 * click listener and then calls init. init inflates the overlay, hides it, and calls showUrlDoor
 * only when the config flags allow it. showUrlDoor shows the overlay and loads its image, and
 * onClick reads the page URL and title at tap time.
 */
package com.zalnovex.yhglobal.ui.widget.ads;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.zenrirex.app.helper.PreferencesHelper;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.ConfigManager;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AdsLayerView extends RelativeLayout implements View.OnClickListener {

    private View view;
    private Context mContext;
    private ImageView iconDoor;

    public AdsLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The listener is registered on the whole layout, not on iconDoor, so a click anywhere
        // inside this layout reaches onClick.
        setOnClickListener(this);
        init();
    }

    public AdsLayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOnClickListener(this);
        init();
    }

    public AdsLayerView(Context context) {
        super(context);
        mContext = context;
        setOnClickListener(this);
        init();
    }

    /***
     * 初始化视图, 按配置决定是否显示
     */
    private void init() {
        // Inflating with a null root drops the XML root's layout params, so the addView at the end
        // attaches the overlay with default params.
        view = LayoutInflater.from(mContext).inflate(R.layout.layout_ads_layer, null);
        iconDoor = (ImageView) view.findViewById(R.id.iconDoor);
        // Starts hidden, so the overlay stays gone unless showUrlDoor later finds URL_DOOR_SWITCH
        // set to "1".
        view.setVisibility(GONE);

        // showUrlDoor runs when URL_DOOR_BIGIMAGE_SWITCH is missing, is not "1", or when the
        // stored boolean preference named by the URL_DOOR_BIGIMAGE value is true; otherwise the
        // overlay keeps the GONE set above.
        if (ConfigManager.getInstance().getConfigManagerMap().get("URL_DOOR_BIGIMAGE_SWITCH") == null
                || !"1".equals(ConfigManager.getInstance().getConfigManagerMap().get("URL_DOOR_BIGIMAGE_SWITCH"))
                || PreferencesHelper.getSharedPreferences(mContext).getBoolean(
                        (String) ConfigManager.getInstance().getConfigManagerMap().get("URL_DOOR_BIGIMAGE"), false)) {
            showUrlDoor();
        }

        addView(view);
    }

    /*****
     * 网络加载url_door
     */
    public void showUrlDoor() {
        try {

            // Only the exact string "1" counts as on; a missing value or any other value hides the
            // overlay. A ClassCastException from a non-String URL_DOOR_IMAGE is caught and logged
            // below.
            if (ConfigManager.getInstance().getConfigManagerMap().get("URL_DOOR_SWITCH") != null
                    && "1".equals(ConfigManager.getInstance().getConfigManagerMap().get("URL_DOOR_SWITCH"))) {
                view.setVisibility(VISIBLE);

                String url_door_image = (String) ConfigManager.getInstance().getConfigManagerMap().get("URL_DOOR_IMAGE");
                ImageLoader.getInstance().displayImage(url_door_image, iconDoor,
                        MyApplication.getInstance().getOption(0));
            } else {
                view.setVisibility(GONE);
            }

        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {

        try {
            // The URL and title are read when the tap happens, so config changes made after
            // construction are used.
            Intent intent = new Intent(mContext, (Class<?>) WebActivity.class);
            intent.putExtra("url",
                    (String) ConfigManager.getInstance().getConfigManagerMap().get("URL_DOOR"));
            intent.putExtra("title",
                    Utils.getSystemParams("URL_DOOR_TITLE"));
            mContext.startActivity(intent);
        } catch (Exception e) {
            BBGLogUtil.error(e);
        }
    }

}
