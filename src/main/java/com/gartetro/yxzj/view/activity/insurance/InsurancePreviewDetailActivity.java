/*
 * Shows a single text passed in the "option_des" intent extra under a titled header. onCreate
 * reads the extra before initView and initData run, so initData can put it into the TextView. The
 * header's right image button opens a dropdown popup that is built on the first tap and reused
 * afterwards.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.os.Bundle;
import android.widget.TextView;

import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.Insurance_Main_PopupWindow;

public class InsurancePreviewDetailActivity extends BaseFragmentActivity {

    private TextView tv;
    private String option_des;
    private Insurance_Main_PopupWindow p;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_preview_detail);
        option_des = getIntent().getStringExtra("option_des");
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        initTopBarForBoth("险种预览详情", R.mipmap.ic_shezhi, new HeaderLayout.onRightImageButtonClickListener() {
            @Override
            public void onClick() {
                // The popup is built only on the first tap; later taps show the same instance
                // again.
                if (p == null) {
                    p = new Insurance_Main_PopupWindow(InsurancePreviewDetailActivity.this, true);

                }
                // The negative y offset of 10dp pulls the popup up so it overlaps the bottom of
                // the header's right button area.
                p.showAsDropDown(findViewById(R.id.header_layout_rightview_container), 0, -PixelUtil.dp2px(10));

            }
        });
        tv = (TextView) findViewById(R.id.tv);
    }

    @Override
    protected void initData() {
        super.initData();
        tv.setText(option_des);
    }
}
