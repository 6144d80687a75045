/*
 * Placeholder screen for features not yet available, showing one of two panels chosen by the
 * "from_type" extra. onCreate reads the extra before initView, which hides one panel and shows the
 * other.
 */
package com.gartetro.yxzj.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 功能正在建设中
 */
public class Function_Wating_Activity extends BaseFragmentActivity
{

    LinearLayout ll_checheng;
    LinearLayout ll_weibao;
    String from_type;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.function_waiting);
        from_type = getIntent().getStringExtra("from_type");
        initView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void initView()
    {
        super.initView();
        initTopBarForLeft("");

        ll_checheng = (LinearLayout)findViewById(R.id.ll_checheng);
        ll_weibao = (LinearLayout)findViewById(R.id.ll_weibao);

        // "汽车配件" shows ll_checheng and hides ll_weibao, and "维保" does the reverse. Any other value
        // leaves both panels as the layout sets them.
        switch (from_type)
        {
            case "汽车配件":
                ll_weibao.setVisibility(View.GONE);
                ll_checheng.setVisibility(View.VISIBLE);
                break;
            case "维保":
                ll_weibao.setVisibility(View.VISIBLE);
                ll_checheng.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
