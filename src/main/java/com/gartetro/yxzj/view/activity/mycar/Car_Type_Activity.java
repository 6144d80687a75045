/*
 * Lists the car types of one model and returns the tapped one under result code 1. The model comes
 * from the model_id extra and the title from selected_name; without model_id no fetch runs.
 * GetCarTypelListTask loads the types into datas, and its callback renders them through
 * fillListView.
 */
package com.gartetro.yxzj.view.activity.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Car_Type_Adapter;
import com.gartetro.yxzj.bean.Car_Type;
import com.gartetro.yxzj.business.asyntask.GetCarTypelListTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * 
 * 
 *         根据车系获取车型信息，点击后返回该车型
 * */
public class Car_Type_Activity extends BaseFragmentActivity {
	private ListView data_list;
	private Car_Type_Adapter adapter;
	private List<Car_Type> datas;
	private LinearLayout ll_nodata;
	private TextView tv_message;
	
	private String model_id;
	private String selected_name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_type_list);
		model_id = getIntent().getStringExtra("model_id");
		// Read before initView, which uses it as the top bar title.
		selected_name = getIntent().getStringExtra("selected_name");
		initView();
		// Without a model id there is nothing to query, so loading is skipped.
		if(model_id !=null){
			initData();
		}
	}

	@Override
	protected void initView() {
		initTopBarForLeft(selected_name);
		data_list = (ListView) findViewById(R.id.data_list);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		data_list.setOnItemClickListener(new ItemClick());
		tv_message = (TextView) findViewById(R.id.tv_message);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initData() {
		new GetCarTypelListTask(this, "正在获取车型信息..",model_id, new GetCarTypelListTask.GetCarTypeFinishedListener() {

			@Override
			public void onGetCarTypeFinishedListener(Bundle result) {
				// A failure shows the message without calling fillListView, so the view stays as
				// the earlier call left it.
				if (result.getBoolean("success")) {
					datas =(List<Car_Type>) result.getSerializable("list");
					fillListView();
				} else {
					tv_message.setText(result.getString("message"));
					tv_message.setVisibility(View.VISIBLE);
				}
			}
		}).execute();
		// If the task has not delivered yet, datas is still null here, so the no-data panel shows
		// until the callback refills the list.
		fillListView();
	}
	
    private void fillListView(){
		// Null or empty data shows the no-data panel; the adapter is built once and refreshed in
		// place afterwards.
		if (datas != null && datas.size()>0) {
			if(adapter == null){
				adapter = new Car_Type_Adapter(this,datas);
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
	
    
    private void  setNoData(){
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}
	
	
	// 点击返回车型信息
	private class ItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> lisview, View view, int position, long id) {
			Car_Type car_Type = datas.get(position);
			// The launching intent is reused, so model_id and selected_name return alongside
			// car_type, which is put as an object extra and so must be Serializable or Parcelable.
			Intent data = getIntent();
			data.putExtra("car_type", car_Type);
			
			setResult(1, data);
			finish();
		}

	}
}
