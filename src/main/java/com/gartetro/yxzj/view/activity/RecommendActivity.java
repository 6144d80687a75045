/*
 * Shows the recommend-for-reward screen and keeps the display awake while it is open. When the
 * recommend button is tapped, it opens the share popup provided by BaseRecommendActivity.
 */
package com.gartetro.yxzj.view.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.gartetro.yxzj.R;

public class RecommendActivity extends BaseRecommendActivity {
    private Button btn_recommend;
    private ImageView iv_bg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The keep-screen-on window flag is set before super.onCreate, so the flag is already on
        // the window before the base class does its own setup.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend_activity);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when no such resource exists, and the method then returns 0 rather than a height in
        // pixels.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    @Override
    protected void initView() {
        initTopBarForLeft("推荐有奖");
        btn_recommend = (Button)findViewById(R.id.btn_recommend);
        btn_recommend.setOnClickListener(new ViewClick());
        iv_bg = (ImageView)findViewById(R.id.iv_bg);
    }
    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_recommend:
                    showSharePopuwindow();
                    break;
            }
        }
    }
}
