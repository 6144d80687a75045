/*
 * Wraps a 24-hour TimePicker in an alert dialog and passes the chosen hour and minute to a
 * callback as two-digit strings. The constructor builds the picker and the dialog builder.
 * showDateDialog builds and shows the dialog, and only the confirm button reports a time.
 */
package com.gartetro.core.widget;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.TimePicker;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * 对时间选择对话框组件的封装
 * 
 * 
 */
public class TimePickerUtil {

	/**
	 * 项目上下文
	 */
	private Context context;

	/**
	 * 显示对话框的题目
	 */
	private String msg;

	/**
	 * 时间选择器
	 */
	private TimePicker mTimePicker;

	/**
	 * date dialog
	 */
	private Dialog dateDialog;

	/**
	 * builder
	 */
	private AlertDialog.Builder ab;

	/**
	 * date set finished
	 */
	private TimeSetFinished dateSetFinished;

	/**
	 * pick hour
	 */
	private String pickHour;

	/**
	 * pick minute
	 */
	private String pickMinute;

	/**
	 * 
	 * @param context
	 *            项目上下文
	 * @param msg
	 *            对话框的提示信息
	 */
	public TimePickerUtil(Context context, String msg, TimeSetFinished dateSetFinished) {
		this(context, msg, null, dateSetFinished);
	}

	/**
	 * @param context
	 *            项目上下文
	 * @param msg
	 *            对话框的提示信息
	 * @param date
	 *            日期（未使用）
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public TimePickerUtil(Context context, String msg, Date date, TimeSetFinished dateSetFinished) {
		this.context = context;
		this.msg = msg;
		this.dateSetFinished = dateSetFinished;
		mTimePicker = new TimePicker(context);
		// In 24-hour mode, getCurrentHour returns 0 to 23, so no AM/PM handling is needed.
		mTimePicker.setIs24HourView(true);
		ab = new AlertDialog.Builder(context);
	}

	public void showDateDialog() {
		ab.setTitle(msg);
		ab.setView(mTimePicker);
		ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Clearing focus makes a value still being typed count before the fields are read.
				mTimePicker.clearFocus();
				String parten = "00";
				// Pads to two digits, so 9:05 is reported as "09" and "05".
				DecimalFormat decimal = new DecimalFormat(parten);
				pickHour = String.valueOf(decimal.format(mTimePicker.getCurrentHour()));
				pickMinute = String.valueOf(decimal.format(mTimePicker.getCurrentMinute()));
				dateDialog.dismiss();
				// The dialog is dismissed before the callback runs.
				dateSetFinished.onTimeSetFinished(pickHour, pickMinute);
			}
		});
		// Cancel just closes the dialog without calling the callback.
		ab.setNegativeButton("取消", null);
		dateDialog = ab.create();
		dateDialog.show();
	}

	public interface TimeSetFinished {

		public void onTimeSetFinished(String pickHour, String pickMinute);
	}
}
