/*
 * Shows a message in an alert that cannot be cancelled; its only button finishes the activity and
 * exits the process.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CustomDialog {
	Activity mContext;
	String mMsg;
	Handler mHandler;

	public CustomDialog(Activity context, String msg) {
		mContext = context;
		mMsg = msg;
	}

	public void showDialog() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {

			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setCancelable(false);
		builder.setMessage(mMsg);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				mContext.finish();
				System.exit(0);
			}
		});
		builder.create().show();
		// Looper.loop() runs the current thread's message queue inside this call, so showDialog
		// stays here until a RuntimeException leaves the loop, and that exception is then
		// swallowed.
		try {
			Looper.getMainLooper();
			Looper.loop();
		} catch (RuntimeException e2) {

		}
	}
}
