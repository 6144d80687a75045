/*
 * Static helpers over Android framework calls for display measurement, system bars, input, intents
 * and a few widgets. Methods without a Context argument read BaseApplication's stored context, so
 * they work only after the application's onCreate has run. The intent helpers share startActivity,
 * which adds the new-task flag when the context is not an Activity.
 */
package com.gartetro.core.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.gartetro.core.BaseApplication;

/**
 * Android常用工具
 */
public class AndroidUtil {

    /**
     * 屏幕宽度(px)
     */
    public static int getDisplayWidth() {
        return BaseApplication.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getDisplayHeight() {
        return BaseApplication.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕的宽和高 {width, height}
     */
    public static int[] getScreenWidthHeigth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Reads the default display through the activity's window manager, whereas getDisplayWidth
        // and getDisplayHeight read the application resources.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    /**
     * 底部导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        // Looks up the framework's own dimen resource by name. An id of 0 means the system defines
        // no such resource, and the method then returns 0 instead of throwing.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 设备ID
     */
    public static String getDeviceId() {
        // ANDROID_ID from secure settings, read on every call rather than cached.
        return Settings.Secure.getString(BaseApplication.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * 关闭软键盘
     */
    public static void closeSolftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // Falls back to the decor view when nothing has focus, so a window token is still
        // available to hide the keyboard.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 从相册返回的Intent中取图片的Uri，file://的Uri转换成媒体库的content://Uri
     */
    public static Uri geturi(Intent intent, Context context) {
        Uri uri = intent.getData();
        if (uri != null && "file".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.ImageColumns._ID},
                    MediaStore.Images.ImageColumns.DATA + "=?", new String[]{uri.getPath()}, null);
            if (cursor != null) {
                try {
                    // When no image row matches the path, the original file URI is returned.
                    if (cursor.moveToFirst()) {
                        // Column 0 is _ID, the only column requested, and it is appended to the
                        // external images URI; for example, id 42 gives ".../images/media/42".
                        uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return uri;
    }

    /**
     * 根据子项计算并设置ListView的高度(用于嵌套在ScrollView中)
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each item view is created fresh, and measure(0, 0) passes UNSPECIFIED specs, so it
        // reports the height it wants with no width limit.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        // getLayoutParams is null until the ListView has been given params, for example by
        // inflation or by adding it to a parent, so call this only after that.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between items, so n items add n-1 divider heights. For example, 3
        // items of 100 px with 2 px dividers give 304 px; with no items the height is 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * 打开拨号界面
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in.
        startActivity(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 直接拨打电话
     */
    public static void callPhone_directed(Context context, String phone) {
        // ACTION_CALL places the call at once, which Android permits only when the CALL_PHONE
        // permission is granted.
        startActivity(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    /**
     * 打开短信界面发送短信
     */
    public static void sendMessage(Context context, String phone, String message) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // sms_body is the extra that messaging apps read as the prefilled text.
        intent.putExtra("sms_body", message);
        startActivity(context, intent);
    }

    private static void startActivity(Context context, Intent intent) {
        // Starting an Activity from a non-Activity context such as the application requires
        // FLAG_ACTIVITY_NEW_TASK, or the framework rejects the call.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 切换密码是否明文显示
     */
    public static void switchPasswordVisable(boolean visable, EditText editText) {
        editText.setTransformationMethod(visable ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Changing the transformation method moves the cursor, so it is put back at the end of the
        // text.
        editText.setSelection(editText.getText().length());
    }
}
