/*
 * Shows the conversation settings screen by inflating de_ac_setting, with nothing beyond the base
 * activity's behaviour.
 */
package com.gartetro.yxzj.rongyunchat;

import android.os.Bundle;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class ConversationSettingActivity extends BaseFragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.de_ac_setting);
    }
}
