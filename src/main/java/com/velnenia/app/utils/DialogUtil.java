/*
 * Shows a centred dialog around a caller-supplied view, using the DialogUtil theme and the
 * order_qr_style animation. It keeps the last dialog it showed so callers can get it back through
 * getCurDialog. The constructor ignores its context.
 */
package com.velnenia.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.velnenia.app.R;
import com.velnenia.app.TazuApplication;

public class DialogUtil {
	
	/**
	 * Holds the dialog most recently shown. Each show call overwrites the reference.
	 */
	private Dialog vDialog = null;
	
	public DialogUtil(Context context){
	}

	/**
	 * 显示自定义对话框，宽度为屏幕宽度的 3/4
	 * 
	 * @param activity
	 */
	public void showCustomDialog(Activity activity,View contentView) {
		vDialog = new Dialog(activity, R.style.DialogUtil);
		vDialog.setContentView(contentView);
		WindowManager.LayoutParams layoutParams = vDialog.getWindow().getAttributes();
		// The width is three quarters of the stored screen width. For example, SCREEN_W 1080 gives
		// 810 pixels.
		layoutParams.width = (int) (TazuApplication.SCREEN_W * 0.75);
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		vDialog.getWindow().setAttributes(layoutParams);
		Window window = vDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.order_qr_style);
		vDialog.show();
		
	}
	
	public void showGoodsDialog(Activity activity,View contentView) {
		vDialog = new Dialog(activity, R.style.DialogUtil);
		vDialog.setContentView(contentView);
		WindowManager.LayoutParams LayoutParams = vDialog.getWindow().getAttributes();
		// Unlike showCustomDialog, the width follows the content instead of the screen.
		LayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		LayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		vDialog.getWindow().setAttributes(LayoutParams);
		Window window = vDialog.getWindow();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.order_qr_style);
		vDialog.show();
		
	}

	public Dialog getCurDialog(){
		return vDialog;
	}
	
}
