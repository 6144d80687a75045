/*
 * Shows a prompt whose title comes from the "message" extra and whose only exit is the confirm
 * button, which logs the user out. onCreate reads the extra before initView so the title can be
 * set there. The click handler ends the chat connection, clears stored user data, broadcasts a
 * logout when clearing succeeds, and opens the login screen. The back key is swallowed, so the
 * prompt cannot be dismissed without confirming.
 */
package com.gartetro.yxzj.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.rongyunchat.RongyunHelper;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class Dialog_Activity extends BaseFragmentActivity
{
    TextView tv_sure;
    TextView tv_title;
    String message;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_activity_layout);
        GartetroLogger.d(TAG, "Dialog_Activity onCreate");
        // This is null or empty when the extra is absent, and initView then keeps the layout's own
        // title text.
        message=getIntent().getStringExtra("message");
        initView();

    }

    protected void initView()
    {
        tv_sure=(TextView)findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new ViewClick());
        tv_title=(TextView)findViewById(R.id.tv_title);

        if (!TextUtils.isEmpty(message))
        {
            tv_title.setText(message);
        }
    }

    private class ViewClick implements android.view.View.OnClickListener
    {
        @Override
        public void onClick(android.view.View v)
        {
            switch (v.getId())
            {
                case R.id.tv_sure:
                    // 结束融云连接
                    RongyunHelper.getInstance().logout();

                    // 清除当前登陆用户数据
                    if (AppConfig.getInstance().clearUserInfo())
                    {
                        // 发出退出登陆广播
                        Intent intent = new Intent("com.gartetro.yxzj.logout");
                        sendBroadcast(intent);
                    }
                    // 跳转到登陆页
                    Intent intent1 = new Intent(Dialog_Activity.this, LoginActivity.class);
                    startActivity(intent1);
                    // Finishing removes this prompt from the back stack, so leaving the login
                    // screen does not bring it back.
                    finish();
                    break;
                default:
                    break;
            }
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returning true consumes the back press, so the user must tap confirm to leave.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {// 表示按返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
