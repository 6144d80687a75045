/*
 * Forwards each entry to android.util.Log at the matching priority. The overload is chosen by
 * which arguments are present: message and throwable, message only, or else an empty message with
 * the throwable.
 */
package com.gartetro.core.log;

import android.util.Log;

/**
 * Write logs to the LogCat console
 */
public class PrintToLogCatLogger implements ILogger {

    @Override
    public void d(String tag, String msg, Throwable tr) {
        if (msg != null && msg.length() > 0 && tr != null) {
            Log.d(tag, msg, tr);
        } else if (msg != null && msg.length() > 0) {
            Log.d(tag, msg);
        } else {
            Log.d(tag, "", tr);
        }
    }

    @Override
    public void i(String tag, String msg, Throwable tr) {
        if (msg != null && msg.length() > 0 && tr != null) {
            Log.i(tag, msg, tr);
        } else if (msg != null && msg.length() > 0) {
            Log.i(tag, msg);
        } else {
            Log.i(tag, "", tr);
        }
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        if (msg != null && msg.length() > 0 && tr != null) {
            Log.w(tag, msg, tr);
        } else if (msg != null && msg.length() > 0) {
            Log.w(tag, msg);
        } else {
            // Unlike the other levels, warn uses the overload that takes only the tag and
            // throwable, with no message argument.
            Log.w(tag, tr);
        }
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        if (msg != null && msg.length() > 0 && tr != null) {
            Log.e(tag, msg, tr);
        } else if (msg != null && msg.length() > 0) {
            Log.e(tag, msg);
        } else {
            Log.e(tag, "", tr);
        }
    }
}
