/*
 * Lists insurance companies' phone details, fetched by GetInsurance_Phone_ListTask for the stored
 * account id. When the task finishes, a successful result replaces datas and a failed one shows
 * its message as a toast. fillListView then shows either the list or the no-data layout. The
 * adapter is created on the first non-empty result, and later results are pushed into it with
 * setDatas.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Insurance_Phone_Adapter;
import com.gartetro.yxzj.bean.insurance.InsuCpyInfo;
import com.gartetro.yxzj.business.asyntask.insurance.GetInsurance_Phone_ListTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

public class Insurance_Phone_Activity extends BaseFragmentActivity {
	private ListView data_list;
	private LinearLayout ll_nodata;
	private List<InsuCpyInfo> datas;
	private Insurance_Phone_Adapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insurance_phone);
		initView();
		initData();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("保险电话");
		data_list = (ListView) findViewById(R.id.data_list);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
	}

	@Override
	protected void initData() {
		getInsurance_Phone();
	}
	
	private void getInsurance_Phone(){
		GetInsurance_Phone_ListTask task = new GetInsurance_Phone_ListTask(this, "正在获取保险公司信息...", AppConfig.getInstance().getAccount_id(), new GetInsurance_Phone_ListTask.onFinishListener() {
			
			@Override
			public void onFinished(Bundle result) {
				if(result.getBoolean("success")){
					datas = (List<InsuCpyInfo>) result.getSerializable("list");
				}else{
					// Concatenating with an empty string means a missing message shows as the text
					// null.
					Toast.makeText(Insurance_Phone_Activity.this, result.getString("message")+"", Toast.LENGTH_SHORT).show();
				}
				// Also runs on failure, when datas keeps any earlier list; a failed reload
				// therefore still shows the previous rows.
				fillListView();
			}
		});
		task.execute();
	}
	
	private void fillListView(){
		// A null list and an empty list both show the no-data layout.
		if(datas!=null&&datas.size()>0){
			if(adapter==null){
				adapter = new Insurance_Phone_Adapter(this, datas);
				data_list.setAdapter(adapter);
			}else{
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		}else{
			setNoData();
		}
	}
	
	private void setNoData(){
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

}
