/*
 * Shows a one-time promotional full-image dialog on the home screen, driven by config values.
 * showDialog checks several config switches, a preferences flag keyed by the image URL, and that
 * the home fragment is visible. It then builds the dialog, but show() is only called once
 * ImageLoader reports the image loaded, and at that point the URL is recorded in preferences so
 * the same image is not offered again. Tapping the image opens WebActivity with the configured
 * target. Any dismissal hands control back to the home fragment's ads layer. A single static
 * Dialog is shared between showDialog and hideDialog.
 */
package com.zalnovex.yhglobal.ui.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import cc.zenrirex.app.helper.PreferencesHelper;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.app.MyApplication;
import com.zalnovex.yhglobal.manager.ConfigManager;
import com.zalnovex.yhglobal.ui.FrameworkActivity;
import com.zalnovex.yhglobal.ui.activity.WebActivity;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 欢迎弹出窗口
 */
public class AdsDoorBigImageDialog {
	
	private static AdsDoorBigImageDialog instance = null;
	/**
	 * The current dialog, kept across calls: showDialog replaces it, and hideDialog dismisses it
	 * and sets it back to null.
	 */
	private static Dialog dialog = null;
	
	private AdsDoorBigImageDialog(){}
	
	public static AdsDoorBigImageDialog getInstance(){
		if (instance == null) {
			instance = new AdsDoorBigImageDialog();
		}
		return instance;
	}
	
	public Dialog showDialog(final FrameworkActivity activity){
		// A dialog still on screen from an earlier call is closed before a new one is built.
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
		if(!Utils.isNull(activity)){
				final String imageUrl = (String) ConfigManager.getInstance().getConfigManagerMap().get("URL_DOOR_BIGIMAGE");
				//是否打开大图
				final Object isShowBigImage = ConfigManager.getInstance().getConfigManagerMap().get("URL_DOOR_BIGIMAGE_SWITCH");
				// Every condition must hold, otherwise null is returned: a non-empty image URL,
				// URL_DOOR_SWITCH and URL_DOOR_BIGIMAGE_SWITCH both equal to the string "1", no
				// true flag stored under this URL, and the home fragment currently showing.
				if(imageUrl !=null && !"".equals(imageUrl) 
						&& ConfigManager.getInstance().getConfigManagerMap().get("URL_DOOR_SWITCH")!=null
						&& "1".equals(ConfigManager.getInstance().getConfigManagerMap().get("URL_DOOR_SWITCH"))
						&& isShowBigImage != null && "1".equals(isShowBigImage)
						&& ! PreferencesHelper.getSharedPreferences(activity).getBoolean(imageUrl, false)//是否显示欢迎信息，由偏好设置中存储的获取的内容确定
					&& activity.checkStayHomeFragment()){//只有在主页时，弹出欢迎界面
					dialog = new Dialog(activity, R.style.CustomDialog);
					dialog.setCancelable(false);
			        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_layout_ads_door_big_image, null);
			        dialog.setContentView(view);
			        dialog.getWindow().setWindowAnimations(R.style.AnimDialog);
			        
			        ImageView back = (ImageView)view.findViewById(R.id.dialog_btn_back);
			        back.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								hideDialog();
							}
						});
			        final ImageView image = (ImageView) view.findViewById(R.id.dialog_big_image);
			        // The dialog is only shown in onLoadingComplete, so if the load fails or is
			        // cancelled, the dialog returned by this method stays built but never appears.
			        ImageLoader.getInstance().displayImage(imageUrl, image, MyApplication.getInstance().getOption(0), new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
		
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							//图片加载成功后，记录显示内容
							try {
								// This check is repeated because loading finishes asynchronously.
								// The flag is written only when the dialog is actually shown, so
								// if the user has left the home screen, a later call can still
								// offer this image.
								if(activity.checkStayHomeFragment()){
									dialog.show();
									PreferencesHelper.getSharedPreferences(activity).edit().putBoolean(imageUrl, true).apply();
								}
							} catch (Exception e) {
								BBGLogUtil.error(e);
								e.printStackTrace();
							}
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							
						}
					});
					// Tapping the image opens WebActivity with the URL_DOOR address and the
					// URL_DOOR_TITLE system parameter, then closes the dialog.
					image.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent mIntent = new Intent(activity,WebActivity.class);
							String clickToUrl = (String) ConfigManager.getInstance().getConfigManagerMap().get("URL_DOOR");
							mIntent.putExtra("url",clickToUrl);
							mIntent.putExtra("title", Utils.getSystemParams("URL_DOOR_TITLE"));
							activity.startActivity(mIntent);
							hideDialog();
						}
					});
					
					// This runs on every dismissal, including the back button, an image tap, or a
					// later showDialog closing this one, and each time it triggers the home
					// fragment's ads layer.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						
						@Override
						public void onDismiss(DialogInterface dialog) {
							activity.homeFragment.showAdsLayerView();
						}
					});
					return dialog;
				}
			}
		return null;
	}
	
	private void hideDialog(){
		try {
			if(dialog != null){
				dialog.dismiss();
				dialog = null;
			}
		} catch (Exception e) {
			BBGLogUtil.error(e);
		}
	}
	
}
