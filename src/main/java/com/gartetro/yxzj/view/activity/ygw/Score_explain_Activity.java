/*
 * Displays a static points explanation page: it only inflates its layout, has an empty view setup,
 * and then runs the inherited data initialisation.
 */
package com.gartetro.yxzj.view.activity.ygw;

import android.os.Bundle;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class Score_explain_Activity extends BaseFragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_explain);
        initView();
        initData();
    }

    @Override
    protected void initView() {

    }
}
