/*
 * Offers ready-made dialogs: simple message alerts built on AlertView, confirmation dialogs built
 * on CustomDialog, factory methods for the store, tag and phone dialogs, and a bounded date
 * picker. All showCustomDialog overloads fill in defaults (prompt title, ensure text, no cancel
 * button, cancelable) and funnel into the eight-argument version, which builds through
 * getCustomDialog and then shows. getDatePicker changes its wiring by API level so that the
 * set-date listener fires once and picks stay between 1900-01-01 and today.
 */
package com.dorlazo.xian.utils.dialog;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.DatePicker;

import com.dorlazo.module.api.model.StoreApi;
import com.dorlazo.venice.widget.alertview.AlertView;
import com.dorlazo.xian.R;

import java.util.Calendar;
import java.util.List;

/**
 * 
 * 创建描述：自定义Dialog工具类
 * 
 */
public class DialogUtils {

	/**
	 * Shows an AlertView in Alert style whose title is msg_prompt and whose only button is
	 * btn_ensure.
	 */
	public static void showMsgDialog(final Context context, String message) {
		AlertView msgAlertView = new AlertView(
				context.getString(R.string.msg_prompt), message, null,
				new String[] { context.getString(R.string.btn_ensure) }, null,
				context, AlertView.Style.Alert, null);
		msgAlertView.show();
	}

	public static void showMsgDialog(final Context context, int msgResId) {
		AlertView msgAlertView = new AlertView(
				context.getString(R.string.msg_prompt),
				context.getString(msgResId), null, new String[] { context
						.getString(R.string.btn_ensure) }, null, context,
				AlertView.Style.Alert, null);
		msgAlertView.show();
	}

	/**
	 * Passing a null cancel text makes CustomDialog hide the cancel button, so these short
	 * overloads show a single OK button.
	 */
	public static void showCustomDialog(Context context, final String message) {
		showCustomDialog(context, context.getString(R.string.msg_prompt),
				message, true, context.getString(R.string.btn_ensure), null,
				null, null);
	}

	public static void showCustomDialog(Context context, String title,
			String message) {
		showCustomDialog(context, title, message, true,
				context.getString(R.string.btn_ensure), null, null, null);
	}

	public static void showCustomDialog(Context context, String title,
			String message, DialogInterface.OnClickListener okListener) {
		showCustomDialog(context, title, message, true,
				context.getString(R.string.btn_ensure), null, okListener, null);
	}

	public static void showCustomDialog(Context context, String title,
			String message, boolean isCancelable,
			DialogInterface.OnClickListener okListener) {
		showCustomDialog(context, title, message, isCancelable,
				context.getString(R.string.btn_ensure), null, okListener, null);
	}

	public static void showCustomDialog(Context context, String title,
			String message, String okBtnTxt,
			DialogInterface.OnClickListener okListener) {
		showCustomDialog(context, title, message, true, okBtnTxt, null,
				okListener, null);
	}

	public static void showCustomDialog(Context context, String title,
			String message, boolean isCancelable, String okBtnTxt,
			DialogInterface.OnClickListener okListener) {
		showCustomDialog(context, title, message, isCancelable, okBtnTxt, null,
				okListener, null);
	}

	public static void showCustomDialog(Context context, String message,
			boolean isCancelable, DialogInterface.OnClickListener okListener) {
		showCustomDialog(context, context.getString(R.string.msg_prompt),
				message, isCancelable, context.getString(R.string.btn_ensure),
				null, okListener, null);
	}

	/**
	 * Same as the five-argument OK-only overload, but it also shows a Cancel button labelled
	 * btn_cancel that just cancels the dialog.
	 */
	public static void showCustomDialogByExistCancel(Context context, String title,
			String message, String okBtnTxt,DialogInterface.OnClickListener okListener) {
		showCustomDialog(context, title, message, okBtnTxt,
				context.getString(R.string.btn_cancel), okListener, null);
	}

	public static void showCustomDialog(Context context, String title,
			String message, String okBtnTxt, String cancelBtnTxt,
			DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		showCustomDialog(context, title, message, true, okBtnTxt, cancelBtnTxt,
				okListener, cancelListener);
	}

	public static void showCustomDialog(Context context, String title,
			String message, boolean isCancelable, String okBtnTxt,
			String cancelBtnTxt, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {

		CustomDialog dialog = getCustomDialog(context, title, message,
				isCancelable, okBtnTxt, cancelBtnTxt, okListener,
				cancelListener);

		if (context != null) {
			dialog.show();
		}
	}

	/**
	 * Fills default listeners so every shown button closes the dialog: a null OK listener becomes
	 * dismiss and a null cancel listener becomes cancel. A caller-supplied listener replaces this,
	 * so it must close the dialog itself if needed.
	 */
	public static CustomDialog getCustomDialog(Context context, String title,
			String message, boolean isCancelable, String okBtnTxt,
			String cancelBtnTxt, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {

		CustomDialog.Builder builder = new CustomDialog.Builder(context);
		builder.setMessage(message);
		builder.setTitle(title);
		if (null != okListener) {
			builder.setOKButton(okBtnTxt, okListener);
		} else {
			builder.setOKButton(okBtnTxt,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}

		// A Cancel listener is always set, but the button stays hidden when cancelBtnTxt is null,
		// since create checks only the text.
		if (null != cancelListener) {
			builder.setCancelButton(cancelBtnTxt, cancelListener);
		} else {
			builder.setCancelButton(cancelBtnTxt,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
		}

		CustomDialog dialog = builder.create();

		// set cancel event
		dialog.setCancelable(isCancelable);
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	/**
	 * Passes the store list, the cancel flag and the selection listener to
	 * StoreSelectDialog.Builder and returns the created dialog without showing it.
	 */
	public static StoreSelectDialog getStoreSelectDialog(Context context,
			List<StoreApi> list, boolean isCancel,
			StoreSelectDialog.Builder.OnStoreSelectListener listener) {

		StoreSelectDialog.Builder builder = new StoreSelectDialog.Builder(
				context);
		builder.setStoreData(list);
		builder.setIsCancel(isCancel);
		builder.setListener(listener);
		return builder.create();
	}
	
	/**
	 * Returns, without showing, a TagAddDialog prefilled with content and wired to the listener.
	 */
	public static TagAddDialog getTagAddDialog(Context context,String content,
			TagAddDialog.Builder.OnTagAddListener listener) {

		TagAddDialog.Builder builder = new TagAddDialog.Builder(
				context);
		builder.setContent(content);
		builder.setTagAddListener(listener);
		return builder.create();
	}

	/**
	 * Returns a PhoneDialog whose OK button calls back only after the number passes its checks.
	 * The caller must show it.
	 */
	public static PhoneDialog getPhoneDialog(Context context,
			PhoneDialog.Builder.OnPhoneListener listener) {

		PhoneDialog.Builder builder = new PhoneDialog.Builder(
				context);
		builder.setOnPhoneListener(listener);
		return builder.create();
	}

	/**
	 * Creates a date picker dialog limited to dates from 1900-01-01 up to
	 * today.
	 * 
	 * @param context
	 * @param onDateSetListener
	 * @param year
	 * @param monthOfYear
	 *            1-based month
	 * @param dayOfMonth
	 */
	public static DatePickerDialog getDatePicker(Context context,
			DatePickerDialog.OnDateSetListener onDateSetListener, int year, int monthOfYear,
			int dayOfMonth) {

		// The listener goes into the constructor only on Lollipop and later. Between Honeycomb and
		// Lollipop a null is passed instead and the custom positive button below calls the
		// listener, so it fires only on an explicit OK.
		DatePickerDialog.OnDateSetListener onListener = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? onDateSetListener
				: null;
		DatePickerDialog datePickerDialog;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Devices matched by isBrokenSamsungDevice get the alternate picker style. The month
			// is shifted to the 0-based form DatePickerDialog expects, for example monthOfYear 3
			// (March) becomes 2.
			if (isBrokenSamsungDevice()) {
				datePickerDialog = new DatePickerDialog(context,
						R.style.MyDatePickerStyle_b, onListener, year,
						monthOfYear - 1, dayOfMonth);
			} else {
				datePickerDialog = new DatePickerDialog(context,
						R.style.MyDatePickerStyle, onListener, year,
						monthOfYear - 1, dayOfMonth);
			}
		} else {
			/* Pre-Honeycomb: keep the picked date from going past today */
			datePickerDialog = new DatePickerDialog(context,
					R.style.MyDatePickerStyle, onDateSetListener, year,
					monthOfYear - 1, dayOfMonth) {
				// Both Calendars are created with the dialog, so "today" is fixed when the dialog
				// is built, not when a date is picked.
				Calendar nowDate = Calendar.getInstance();
				Calendar setDate = Calendar.getInstance();

				public void onDateChanged(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					this.setDate.set(year, monthOfYear, dayOfMonth);
					// Dates up to today go through normally. A later date makes the picker snap
					// back to the nowDate values, which keeps the pre-Honeycomb picker from
					// passing today.
					if (this.setDate.compareTo(this.nowDate) <= 0) {
						super.onDateChanged(view, year, monthOfYear, dayOfMonth);
					} else {
						view.updateDate(this.nowDate.get(Calendar.YEAR),
								this.nowDate.get(Calendar.MONTH),
								this.nowDate.get(Calendar.DAY_OF_MONTH));
					}
				};
			};
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Only year, month and day are changed, so the minimum keeps the current time of day
			// on 1900-01-01.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.YEAR, 1900);
			calendar.set(Calendar.MONTH, Calendar.JANUARY);
			calendar.set(Calendar.DATE, 1);
			datePickerDialog.getDatePicker().setMinDate(
					calendar.getTimeInMillis());
			datePickerDialog.getDatePicker().setMaxDate(
					System.currentTimeMillis());
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
				&& Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
					context.getString(android.R.string.ok),
					new DialogInterface.OnClickListener() {
						@TargetApi(Build.VERSION_CODES.HONEYCOMB)
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The listener is given the DatePicker's values, so its month is
							// 0-based, for example 2 for March.
							DatePicker datePicker = ((DatePickerDialog) dialog)
									.getDatePicker();
							// clearFocus makes the picker commit any value still being typed
							// before it is read.
							datePicker.clearFocus();

							if (onDateSetListener != null) {
								onDateSetListener.onDateSet(datePicker,
										datePicker.getYear(),
										datePicker.getMonth(),
										datePicker.getDayOfMonth());
							}
						}
					});
			datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					context.getString(android.R.string.cancel),
					new DialogInterface.OnClickListener() {
						@TargetApi(Build.VERSION_CODES.HONEYCOMB)
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							DatePicker datePicker = ((DatePickerDialog) dialog)
									.getDatePicker();
							datePicker.clearFocus();
						}
					});
		}
		// Back closes the picker, but touches outside do not.
		datePickerDialog.setCancelable(true);
		datePickerDialog.setCanceledOnTouchOutside(false);
		return datePickerDialog;
	}

	/**
	 * True only when Build.MANUFACTURER matches case-insensitively and the SDK is LOLLIPOP through
	 * LOLLIPOP_MR1 inclusive (21 or 22).
	 */
	private static boolean isBrokenSamsungDevice() {
		return (Build.MANUFACTURER.equalsIgnoreCase("samsung") && isBetweenAndroidVersions(
				Build.VERSION_CODES.LOLLIPOP, Build.VERSION_CODES.LOLLIPOP_MR1));
	}

	private static boolean isBetweenAndroidVersions(int min, int max) {
		return Build.VERSION.SDK_INT >= min && Build.VERSION.SDK_INT <= max;
	}

}
