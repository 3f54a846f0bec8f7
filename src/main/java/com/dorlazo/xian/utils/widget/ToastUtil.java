/*
 * Shows toast messages from any thread by handing them to a handler on the main looper. showToast
 * stores the text in shared static state, sends a message, and schedules a cancel 5000 ms later.
 * The handler then cancels any current toast and shows a new long one built from the app context.
 * setContext must run first, or nothing is shown.
 */
package com.dorlazo.xian.utils.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorlazo.xian.R;

public class ToastUtil {
	private static Context sAppContext;

	public static void setContext(Context context) {
		sAppContext = context;
	}

	private static Toast sToast;
	private static String sText;
	private static Handler mhandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Skips null, whitespace-only and the literal text "null", so such values never
			// replace the current toast.
			if(sText != null  && !TextUtils.isEmpty(sText.trim()) && !"null".equals(sText)) {
				int what = msg.what;
				if (sToast != null) {
					sToast.cancel();
				}
				if(sAppContext != null){
					sToast = Toast.makeText(sAppContext, sText, Toast.LENGTH_LONG);
					sToast.show();
					
				}
			}
		}
	};
	private static Runnable cancelToastTask = new Runnable() {
		@Override
		public void run() {
			if (sToast != null) {
				sToast.cancel();
			}
		}
	};

	private static void showToast(String text, int length) {
		if (!TextUtils.isEmpty(text)) {
			// Drops the previous 5000 ms cancel so an older timer cannot cut the new toast short.
			mhandler.removeCallbacks(cancelToastTask);
			sText = text;
			mhandler.sendEmptyMessage(length);
			mhandler.postDelayed(cancelToastTask, 5000);
		}
	}

	/**
	 * 吐司指定的id资源文件内容
	 * @param id
	 * @param length
	 */
	public static void showMessage(int id, int length){
		// Throws if setContext was never called, because the stored context is dereferenced here.
		showToast(sAppContext.getString(id), length);
	}

	public static void showMessage(String msg) {
		showToast(msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(int stringId) {
		showMessage(stringId, Toast.LENGTH_SHORT);
	}

	public static void showMessage(String msg, int length) {
		showToast(msg, length);
	}
	
	public static void showNetErrorToast(){
		showMessage(R.string.msg_net_error);
	}
	
	
}
