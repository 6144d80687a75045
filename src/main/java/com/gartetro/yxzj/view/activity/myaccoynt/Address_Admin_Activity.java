/*
 * Lists the account's saved addresses, loading them through GetAddressTask and showing either the
 * list or an empty layout. The adapter is created on the first non-empty load and updated with new
 * data afterwards. The add button opens Add_Address_Activity for a result, and a returned code of
 * 1 triggers a fresh load.
 */
package com.gartetro.yxzj.view.activity.myaccoynt;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Address_Adapter;
import com.gartetro.yxzj.bean.Address_Info;
import com.gartetro.yxzj.business.asyntask.account.GetAddressTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

public class Address_Admin_Activity extends BaseFragmentActivity {

    private ListView data_list;
    private LinearLayout ll_nodata;
    private Button btn_add_address;
    private TextView tv_message;
    /**
     * Request code for the add screen; onActivityResult checks only the result code, not this
     * value.
     */
    private static final int ADD_ADDRESS=0;
    private Address_Adapter adapter;
    private List<Address_Info> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_admin);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        initTopBarForLeft("地址管理");
        btn_add_address = (Button)findViewById(R.id.btn_add_address);
        btn_add_address.setOnClickListener(new ViewClick());
        data_list = (ListView) findViewById(R.id.data_list);
        ll_nodata =(LinearLayout) findViewById(R.id.ll_nodata);
        tv_message=(TextView)findViewById(R.id.tv_message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides any earlier error text each time the screen comes back to the front.
        tv_message.setVisibility(View.GONE);
     }

    @Override
    protected void initData() {
        // Runs on create and again after a successful add; each successful run replaces datas with
        // the list from the server.
        new GetAddressTask(this, "正在获取地址信息..", AppConfig.getInstance().getAccount_id(), new GetAddressTask.GetAddressFinishedListener() {
            @Override
            public void onGetAddressFinishedListener(Bundle result) {
                if (result.getBoolean("success")) {
                    datas = (List<Address_Info>)result.getSerializable("list");
                    fillListView();
                    tv_message.setVisibility(View.GONE);
                } else {
                    tv_message.setText(result.getString("message"));
                    tv_message.setVisibility(View.VISIBLE);

                }
            }
        }).execute();
    }
    private void fillListView() {
        if (datas != null && datas.size() > 0) {
            // The adapter is created only once and is also handed the list view, the empty layout
            // and ll_main.
            if (adapter == null) {
                adapter = new Address_Adapter(this, datas, data_list, ll_nodata,this,findViewById(R.id.ll_main));
                data_list.setAdapter(adapter);
            } else {
                // Later loads give the new list to the same adapter instead of setting a new
                // adapter on the ListView.
                adapter.setDatas(datas);
                adapter.notifyDataSetChanged();
            }
            data_list.setVisibility(View.VISIBLE);
            ll_nodata.setVisibility(View.GONE);
        } else {
            // A null or empty list hides the list view but leaves the adapter holding its previous
            // data.
            setNoData();
        }
    }
    private void setNoData() {
        data_list.setVisibility(View.GONE);
        ll_nodata.setVisibility(View.VISIBLE);
    }


    /**
     * 屏幕点击事件
     */
    private class ViewClick implements View.OnClickListener {
        public void onClick(View v) {
            switch (v.getId()) {

                // 点击添加地址
                case R.id.btn_add_address:
                        Intent intent = new Intent(Address_Admin_Activity.this,Add_Address_Activity.class);
                        startActivityForResult(intent,ADD_ADDRESS);

                    break;

            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //添加地址返回
        if(resultCode==1){
          initData();

        }


    }
}
