/*
 * Runs the splash screen. It stores the screen, status bar and navigation bar sizes in AppConfig,
 * then asks AppBusiness on a background thread whether an update is required and handles the
 * answer on the UI thread. A required update shows a non-cancelable popup whose two buttons both
 * exit the app; the sure button first opens the version_address link. No update leads to skip(),
 * which opens the guide pages on first start and the home screen otherwise. A failed check shows a
 * message whose only button exits the app.
 */
package com.gartetro.yxzj.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.gartetro.core.util.AndroidUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.DialogPopupWindow;
import com.gartetro.yxzj.widget.DialogPopupWindowB;

import java.lang.reflect.Field;

public class WelComActivity extends BaseFragmentActivity {
    // 延时时间
    private final int SPLASH_DISPLAY_LENGHT = 1000;
    private RelativeLayout ll_main;
    @SuppressLint("Wakelock")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcom_activity);
        ll_main = (RelativeLayout) this.findViewById(R.id.ll_main);
        // setScreen runs before the update check starts, so the sizes are already in AppConfig
        // before skip() opens any later screen.
        setScreen();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The check runs on a worker thread and its Bundle is handed to the UI thread,
                // since dialogs and activity starts must happen there; the keys read are success,
                // is_update, version_address and message.
                final Bundle result = AppBusiness.getInstance().getIsUpdateNeeded();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getBoolean("success")) {
                            if (result.getBoolean("is_update")) {
                                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                final View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
                                DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView, WelComActivity.this, "当前版本过旧,需要更新后才能使用，是否继续?", "取消", "确定", new DialogPopupWindow.OnButtonClick(){

                                    @Override
                                    public void onSureClick() {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri
                                                .parse(result.getString("version_address"));
                                        intent.setData(content_url);
                                        startActivity(intent);
                                        YouXinZhiJianApplication.exit();
                                    }

                                    @Override
                                    public void onCancleClick() {
                                        YouXinZhiJianApplication.exit();
                                    }

                                });
                                // Not cancelable, so the user cannot close the update prompt
                                // without choosing one of its two exits.
                                dialogPopupWindow.setCancelable(false);
                                dialogPopupWindow.show(findViewById(R.id.ll_main));
                            } else {
                                skip();
                            }
                        } else {
                            // The "" + prefix makes the text a String even when the message key is
                            // missing, in which case the text reads null.
                            showMessage("提示","" + result.getString("message"),R.mipmap.do_paying);
                        }
                    }
                });
            }
        }).start();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showMessage(String title,String message,int imgSource){
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View mMenuView = inflater.inflate(R.layout.my_dialog_layout_b, null);
        DialogPopupWindowB dialogPopupWindow = new DialogPopupWindowB(mMenuView, WelComActivity.this, title, message, imgSource, "", "确定", new DialogPopupWindowB.OnButtonClick() {
            @Override
            public void onSureClick() {
                YouXinZhiJianApplication.exit();
            }

            @Override
            public void onCancleClick() {

            }
        });
        // The cancel view is hidden, which leaves the sure button, and its call to exit the app,
        // as the only way out of the message.
        dialogPopupWindow.getTv_cancle().setVisibility(View.GONE);
        dialogPopupWindow.showAtLocation(ll_main,
                Gravity.CENTER, 0, 0);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back exits the whole app through YouXinZhiJianApplication.exit(), and the key event is
        // still passed on to the default handling afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            YouXinZhiJianApplication.exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void skip() {
        // The first-start flag is cleared before the guide opens, so the guide shows only once;
        // finish() in both branches removes the splash from the back stack.
        if (AppConfig.getInstance().getFirststart()) {
            AppConfig.getInstance().setFirststart(false);
            Intent intent = new Intent(WelComActivity.this,
                    GuidPagerActivity.class);
            startActivity(intent);
            finish();
        } else {
            goHome();
            finish();
        }
    }

    private void setScreen() {
        int[] screen = AndroidUtil.getScreenWidthHeigth(this);
        AppConfig.getInstance().setScreenWidth(screen[0]);
        AppConfig.getInstance().setScreenHeight(screen[1]);
        // 状态栏高度
        AppConfig.getInstance().setStatusBar(this.getStatusBarHeight());
        // 获取底部栏高度
        AppConfig.getInstance()
                .setBottomBar(AndroidUtil.getNavigationBarHeight(this));
    }

    private boolean hasPermanentKey() {
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        boolean hasHomeKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
        // Returns true unless the device reports both a back key and a home key; for example, a
        // back key present and no home key gives true.
        return (hasBackKey && hasHomeKey) == true ? false : true;
    }



    private int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        // sbar starts at 75 and is returned unchanged if any reflective step throws, such as a
        // missing internal class or field.
        int x = 0, sbar = 75;
        try {
            // Reads the status_bar_height resource id from the platform's internal R$dimen class
            // by reflection, then converts that id to a pixel size with getDimensionPixelSize.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {
            e1.printStackTrace();
        }

        return sbar;
    }
}
