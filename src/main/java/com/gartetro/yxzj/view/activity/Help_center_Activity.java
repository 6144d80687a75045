/*
 * Help center screen that loads a list of HelpCenter entries and lets each row expand or collapse
 * on tap. onCreate binds the list in initView before initData starts GethelpListTask. That task's
 * listener stores the "list" from the result bundle and then builds the adapter. A tap flips the
 * entry's isSelected flag, animates the row's iv_see_order container and refreshes the adapter, so
 * datas is shared by the task callback, the adapter and the click handler.
 */
package com.gartetro.yxzj.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.gartetro.core.widget.ExpandAnimation;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.HelpCenter_Adapter;
import com.gartetro.yxzj.bean.HelpCenter;
import com.gartetro.yxzj.business.asyntask.app.GethelpListTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

public class Help_center_Activity extends BaseFragmentActivity
{
    private HelpCenter_Adapter adapter;
    private ListView data_list;
    private List<HelpCenter> datas;// 帮助信息list

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_center);
        initView();
        initData();
    }

    @Override
    protected void initView()
    {
        initTopBarForLeft("帮助中心");
        data_list = (ListView)findViewById(R.id.data_list);
        data_list.setOnItemClickListener(new ItemClick());
        data_list.setVisibility(View.VISIBLE);

    }

    @Override
    protected void initData()
    {
        new GethelpListTask(this, "正在获取帮助信息...", new GethelpListTask.GetFinishedListener()
        {

            @Override
            public void onGetFinishedListener(Bundle result)
            {
                if (result.getBoolean("success"))
                {
                    // The serializable "list" replaces datas wholesale; the cast is unchecked.
                    datas = (List<HelpCenter>)result.getSerializable("list");

                }
                else
                {
                    Toast.makeText(Help_center_Activity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
                }
                // This runs on failure too, after the toast, so the adapter is built from whatever
                // datas held before the request.
                fillListView();
            }
        }).execute();

    }

    private void fillListView()
    {
        // A new adapter is made on each call rather than updating the old one.
        adapter = new HelpCenter_Adapter(this, datas);
        data_list.setAdapter(adapter);
    }

    /**
     * ListView的条目点击事件
     */
    private class ItemClick implements android.widget.AdapterView.OnItemClickListener
    {

        @Override
        public void onItemClick(android.widget.AdapterView<?> listView, View view, final int position, long id)
        {
            LinearLayout v = (LinearLayout)view.findViewById(R.id.iv_see_order);

            // The animation targets the tapped row's own container view v.
            final ExpandAnimation expandAni = new ExpandAnimation(v, 500);

            v.startAnimation(expandAni);
            // 点击更改标识
            if (datas.get(position).isSelected())
            {
                datas.get(position).setIsSelected(false);
            }
            else
            {
                datas.get(position).setIsSelected(true);
            }
            adapter.setDatas(datas);
            adapter.notifyDataSetChanged();
        }

    }

}
