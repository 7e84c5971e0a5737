/*
 * Builds custom confirmation dialogs from common_dialog_layout and keeps the latest one in a
 * single static field. The four builders differ as follows: a text message with an OK button, the
 * same shown as a system-alert window, a caller-supplied view in place of the text, and a caller
 * view whose OK button does not close the dialog. Each builder first dismisses any dialog still
 * showing, so only the newest one is tracked. hideDialog is what the back icon and most OK buttons
 * call to close and forget it. Every builder returns null when Utils.isNull rejects the context.
 */
package com.zalnovex.yhglobal.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.utils.BBGLogUtil;
import com.zalnovex.yhglobal.utils.Utils;

public class BBGGlobalDialog {
	private static BBGGlobalDialog bbgDialog = null;
	/**
	 * The one dialog tracked by this class. It is shared by all builders and is cleared by
	 * hideDialog.
	 */
	private static Dialog dialog = null;
	
	private BBGGlobalDialog(){}
	
	public static BBGGlobalDialog getInstance(){
		if(bbgDialog == null){
			bbgDialog = new BBGGlobalDialog();
		}
		return bbgDialog;
	}
	
	/**
	 * Passes a null button label, so the OK button keeps the text from the layout.
	 */
	public void showDialog(final Context mContext,String msg,final View.OnClickListener listener){
		showDialog(mContext, msg, null, listener);
	}
	
	public Dialog showDialog(final Context mContext,String msg,String positiveButonString,final View.OnClickListener listener){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
		if(!Utils.isNull(mContext)){
			dialog = new Dialog(mContext, R.style.CustomDialog);
			// Not cancelable, so the back key and outside taps do nothing; only the back icon or
			// the OK button close it.
			dialog.setCancelable(false);
	        View view = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_layout, null);
	        dialog.setContentView(view);
	        dialog.getWindow().setWindowAnimations(R.style.AnimDialog);
	        ImageView back = (ImageView)view.findViewById(R.id.dialog_btn_back);
	        back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideDialog();
					}
				});
	        Button okBtn = (Button)view.findViewById(R.id.dialog_ok_btn);
	        okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// hideDialog runs first, so a dialog the listener opens through this class stays.
					hideDialog();
					if(listener!=null){
						listener.onClick(v);
					}
				}
			});
	        // A null or empty label leaves the layout's default text on the OK button.
	        if(positiveButonString!=null && ! "".equals(positiveButonString)){
	        	okBtn.setText(positiveButonString);
	        }
	        TextView content = (TextView)view.findViewById(R.id.dialog_content);
	        content.setText(msg);
	        // Any exception from show() is logged, and the dialog is still returned to the caller.
	        try {
	        	dialog.show();
			} catch (Exception e) {
				BBGLogUtil.error(e);
			}
	        return dialog;
		}
		return null;
	}
	
	/**
	 * Same as the text showDialog, except the window is made a system alert.
	 */
	public Dialog showSystemDialog(final Context mContext,String msg,String positiveButonString,final View.OnClickListener listener){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
		if(!Utils.isNull(mContext)){
			dialog = new Dialog(mContext, R.style.CustomDialog);
			dialog.setCancelable(false);
			// The window type has to be set before show(). On Android a TYPE_SYSTEM_ALERT window
			// needs the overlay permission; without it, show() throws, and the catch below only
			// logs the error.
			dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT); 
	        View view = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_layout, null);
	        dialog.setContentView(view);
	        dialog.getWindow().setWindowAnimations(R.style.AnimDialog);
	        ImageView back = (ImageView)view.findViewById(R.id.dialog_btn_back);
	        back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideDialog();
					}
				});
	        Button okBtn = (Button)view.findViewById(R.id.dialog_ok_btn);
	        okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideDialog();
					if(listener!=null){
						listener.onClick(v);
					}
				}
			});
	        if(positiveButonString!=null && ! "".equals(positiveButonString)){
	        	okBtn.setText(positiveButonString);
	        }
	        TextView content = (TextView)view.findViewById(R.id.dialog_content);
	        content.setText(msg);
	        try {
	        	dialog.show();
			} catch (Exception e) {
				BBGLogUtil.error(e);
			}
	        return dialog;
		}
		return null;
	}
	
	/**
	 * Unlike the text builders, this dialog is cancelable, has no window animation, and calls
	 * show() outside a try block, so an exception from show() reaches the caller.
	 */
	public Dialog showDialog(Context mContext,View view,String positiveButonString,final View.OnClickListener listener){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
		if(!Utils.isNull(mContext)){
			dialog = new Dialog(mContext, R.style.CustomDialog);
			dialog.setCancelable(true);
	        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_layout, null);
	        dialog.setContentView(dialogView);
	        ImageView back = (ImageView)dialogView.findViewById(R.id.dialog_btn_back);
	        back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideDialog();
					}
				});
	        Button okBtn = (Button)dialogView.findViewById(R.id.dialog_ok_btn);
	        okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideDialog();
					if(listener!=null){
						listener.onClick(v);
					}
				}
			});
	        if(positiveButonString!=null && ! "".equals(positiveButonString)){
	        	okBtn.setText(positiveButonString);
	        }
	        
	        LinearLayout content = (LinearLayout)dialogView.findViewById(R.id.content_layout);
	        // Removes whatever the layout placed in content_layout so that only the caller's view
	        // is displayed. The view must not already have a parent, or addView throws.
	        content.removeAllViews();
	        content.addView(view);
	        dialog.show();
	        return dialog;
		}
		return null;
	}
	
	/**
	 * Not cancelable, and the OK button only forwards the click without closing the dialog. The
	 * caller's listener must call hideDialog, or the user must use the back icon, to close it.
	 */
	public Dialog showPacketDialog(Context mContext,View view,String positiveButonString,final View.OnClickListener listener){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
			dialog = null;
		}
		if(!Utils.isNull(mContext)){
			dialog = new Dialog(mContext, R.style.CustomDialog);
			dialog.setCancelable(false);
	        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.common_dialog_layout, null);
	        dialog.setContentView(dialogView);
	        ImageView back = (ImageView)dialogView.findViewById(R.id.dialog_btn_back);
	        back.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						hideDialog();
					}
				});
	        Button okBtn = (Button)dialogView.findViewById(R.id.dialog_ok_btn);
	        okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener!=null){
						listener.onClick(v);
					}
				}
			});
	        if(positiveButonString!=null && ! "".equals(positiveButonString)){
	        	okBtn.setText(positiveButonString);
	        }
	        
	        LinearLayout content = (LinearLayout)dialogView.findViewById(R.id.content_layout);
	        content.removeAllViews();
	        content.addView(view);
	        dialog.show();
	        return dialog;
		}
		return null;
	}
	
	/**
	 * Does nothing when no dialog is tracked. Errors from dismiss() are logged rather than thrown.
	 */
	public void hideDialog(){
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
