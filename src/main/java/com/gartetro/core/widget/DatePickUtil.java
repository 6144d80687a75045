/*
 * Wraps a DatePicker in an alert dialog and hands the chosen date to a callback as zero-padded
 * strings. The constructor builds the picker, optionally starting it at a given date that also
 * becomes the earliest selectable day. showDateDialog builds and shows the dialog; only the
 * confirm button reports a date.
 */
package com.gartetro.core.widget;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.DatePicker;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 对日期选择对话框组件的封装
 * 
 *  
 */
public class DatePickUtil {

    /**
     * 项目上下文
     */
    private Context context;

    /**
     * 显示对话框的题目
     */
    private String msg;

    /**
     * 需要显示的日期
     */
    private DatePicker mDatePicker;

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
    private DateSetFinished dateSetFinished;

    /**
     * pick year
     */
    private String pickYear;

    /**
     * pick month
     */
    private String pickMonth;

    /**
     * pick day
     */
    private String pickDay;

    /**
     * 
     * @param context
     *            项目上下文
     * @param msg
     *            对话框的提示信息
     */
    public DatePickUtil(Context context, String msg, DateSetFinished dateSetFinished) {
        this(context, msg, null, dateSetFinished);
    }

    /**
     * @param context
     *            项目上下文
     * @param msg
     *            对话框的提示信息
     * @param date
     *            需要显示的日期
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public DatePickUtil(Context context, String msg, Date date, DateSetFinished dateSetFinished) {
        this.context = context;
        this.msg = msg;
        this.dateSetFinished = dateSetFinished;
        mDatePicker = new DatePicker(context);

        if (date != null) {
            // The given date is both the earliest allowed day and the starting selection.
            mDatePicker.setMinDate(date.getTime());
            Calendar c = Calendar.getInstance();
            c.setTime(date);

            // Calendar months are zero-based, matching what DatePicker.init expects; no change
            // listener is attached.
            mDatePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), null);
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // On API 11 and later this hides the calendar view, leaving only the spinners.
            mDatePicker.setCalendarViewShown(false);
        }
        ab = new AlertDialog.Builder(context);
    }

    public void showDateDialog() {
        ab.setTitle(msg);
        ab.setView(mDatePicker);
        ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Clearing focus makes a value still being typed into a spinner field count before
                // the fields are read.
                mDatePicker.clearFocus();
                String parten = "00";
                // The "00" pattern pads to at least two digits: a zero-based month of 2 becomes
                // "03", day 5 becomes "05", and a four-digit year stays as it is.
                DecimalFormat decimal = new DecimalFormat(parten);
                pickYear = String.valueOf(decimal.format(mDatePicker.getYear()));
                pickMonth = String.valueOf(decimal.format(mDatePicker.getMonth() + 1));
                pickDay = String.valueOf(decimal.format(mDatePicker.getDayOfMonth()));
                dateDialog.dismiss();
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                dateSetFinished.onDateSetFinished(pickYear, pickMonth, pickDay);
            }
        });
        // Cancel only closes the dialog; the callback is not called and the pick fields keep their
        // earlier values.
        ab.setNegativeButton("取消", null);
        dateDialog = ab.create();
        dateDialog.show();
    }

    public interface DateSetFinished {

        public void onDateSetFinished(String pickYear, String pickMonth, String pickDay);
    }
}
