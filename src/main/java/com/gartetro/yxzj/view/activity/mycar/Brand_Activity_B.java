/*
 * Shows every car brand and returns the tapped one to the caller as brand_id and brand_name under
 * result code 1. Brands come from the string stored in AppConfig, parsed by BrandBusiness, or from
 * GetCarBrandListTask when that string is empty. Either way the list lands in datas, and
 * fillListView shows it or the no-data panel. A side letter bar scrolls to the first brand of a
 * touched letter.
 */
package com.gartetro.yxzj.view.activity.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Brand_Adapter;
import com.gartetro.yxzj.bean.BrandInfo;
import com.gartetro.yxzj.bean.Car_Mode;
import com.gartetro.yxzj.business.asyntask.GetCarBrandListTask;
import com.gartetro.yxzj.business.asyntask.GetCarBrandModelListTask;
import com.gartetro.yxzj.business.httpbusiness.BrandBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.Car_Mode_RightPopupWindow;
import com.gartetro.yxzj.widget.SideBar;

import java.util.List;

/**
 * 
 * 
 * 获取所有车品牌lsit，点击后返回该品牌
 * */
public class Brand_Activity_B extends BaseFragmentActivity {
	private ListView data_list;
	private Brand_Adapter adapter;
	/**
	 * Holds the loaded brands; the click handler indexes it by row position, which matches because
	 * the adapter shows this same list.
	 */
	private List<BrandInfo> datas;
	private LinearLayout ll_nodata;
	private TextView tv_message ;
	private SideBar sideBar;
	private TextView dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_list);
		// initView runs first so the views used by the loading code are already looked up.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("请选择品牌");
		data_list = (ListView)findViewById(R.id.data_list);
		ll_nodata = (LinearLayout)findViewById(R.id.ll_nodata);
		data_list.setOnItemClickListener(new ItemClick());
		tv_message = (TextView)findViewById(R.id.tv_message);

		sideBar = (SideBar)findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		
		//设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			
			@Override
			public void onTouchingLetterChanged(String s) {
				// No adapter means nothing has loaded yet, so letter touches are ignored.
				if(adapter == null){
					return;
				}
				//该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// A position of -1 is skipped and the list is left where it is.
				if(position != -1){
					data_list.setSelection(position);
				}
				
			}
		});
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void initData() {
		getBrandInfos();
	}
	
	private void getBrandInfos(){
		// A non-empty stored brand string is parsed locally with no task; only an empty or missing
		// string starts the fetch below.
		if(!TextUtils.isEmpty(AppConfig.getInstance().getCar_Brand_info())){
			Bundle result = BrandBusiness.getInstance().parseCarBrandInfo(AppConfig.getInstance().getCar_Brand_info());
			// On failure datas stays as it was (null on first load), so fillListView falls back to
			// the no-data panel while the message is shown.
			if(result.getBoolean("success")){
				datas = (List<BrandInfo>)result.getSerializable("list");
			}else{
				tv_message.setText(result.getString("message"));
				tv_message.setVisibility(View.VISIBLE);
			}
			fillListView();
		}else{
			
			new GetCarBrandListTask(this ,"正在获取品牌信息..",
					new GetCarBrandListTask.GetCarBrandFinishedListener(){

						@Override
						public void onGetCarBrandFinishedListener(Bundle result) {
							// Both outcomes end in fillListView, the same as the cached path.
							if(result.getBoolean("success")){
								datas = (List<BrandInfo>)result.getSerializable("list");
							}else{
								tv_message.setText(result.getString("message"));
								tv_message.setVisibility(View.VISIBLE);
							}
							fillListView();
						}}).execute();
			
		}
	}
	
	private void fillListView(){
		// A null or empty list shows the no-data panel. Otherwise the adapter is created on the
		// first load and refreshed in place on later ones.
		if (datas != null && datas.size()>0) {
			if(adapter == null){
				adapter = new Brand_Adapter(this,datas);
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

	// 点击返回品牌信息
	private class ItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> lisview, View view, int position,
				long id) {
			// The row position indexes datas directly since the adapter was built from it.
			BrandInfo brand = datas.get(position);
			// The launching intent is reused as the result, so its incoming extras are returned
			// together with brand_id and brand_name.
			Intent data = getIntent();
			data.putExtra("brand_id", brand.getBrand_id());
			data.putExtra("brand_name", brand.getBrand_name());
			// Result code 1 signals that a brand was chosen; finish returns to the caller right
			// away.
			setResult(1,data);
			finish();
		}

	}
    
	//根据品牌获取车系
	private void getCarBrandModeList(final BrandInfo brand){
		// Fetches a brand's models and shows them in a popup under the action bar. Picking one
		// returns brand and model ids and names under result code 1 and finishes.
		new GetCarBrandModelListTask(this,"正在获取品牌车系..",brand.getBrand_id(),new GetCarBrandModelListTask.GetCarBrandModeFinishedListener(){

			@Override
			public void onGetCarBrandModeFinishedListener(Bundle result) {
				if(result.getBoolean("success")){
					List<Car_Mode> mode_list = (List<Car_Mode>)result.getSerializable("list");
					Car_Mode_RightPopupWindow menuWindow = new Car_Mode_RightPopupWindow(Brand_Activity_B.this,mode_list,new Car_Mode_RightPopupWindow.Car_Mode_SelecedListener(){
						@Override
						public void onCar_Mode_Seleced(Car_Mode car_mode) {
							// Reuses the launching intent, so its incoming extras are returned
							// with the four keys.
							Intent data = getIntent();
							data.putExtra("brand_id", brand.getBrand_id());
							data.putExtra("brand_name", brand.getBrand_name());
							data.putExtra("car_mode_id", car_mode.getModel_id());
							data.putExtra("car_mode_name", car_mode.getModel_name());
							setResult(1,data);
							finish();
						}
					});
					menuWindow.showAsDropDown(findViewById(R.id.common_actionbar));
				}else{
					// On failure only the message is shown and the brand list stays in place.
					tv_message.setText(result.getString("message"));
					tv_message.setVisibility(View.VISIBLE);
				}
			}}).execute();
	}
}
