/*
 * Lists the user's addresses so one can be chosen for an order, and returns the choice to the
 * caller. The id passed as "selectedDaddressId" marks the matching address as used. GetAddressTask
 * reloads the list on every onResume, so an address added through Add_Address_Activity appears on
 * return. Tapping a row sends the Address_Info back under "selectedAddress" with result code 1 and
 * closes the screen.
 */
package com.gartetro.yxzj.view.activity.ygw.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.core.annotation.SavedInstanceState;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Order_Address_Adapter;
import com.gartetro.yxzj.bean.Address_Info;
import com.gartetro.yxzj.business.asyntask.account.GetAddressTask;
import com.gartetro.yxzj.business.asyntask.account.GetAddressTask.GetAddressFinishedListener;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.myaccoynt.Add_Address_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

public class Order_Address_Admin_Activity extends BaseFragmentActivity {

	private Button btn_add_address;
	private static final int ADD_ADDRESS = 0;
	private ListView data_list;
	private List<Address_Info> datas;
	private Order_Address_Adapter adapter;
	private LinearLayout ll_nodata;
	private TextView tv_message;
	@SavedInstanceState
	private String selectedDaddressId;
	private Address_Info selectedAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_admin);
		// Read before any load starts, so the id is logged and ready for marking when the first
		// result arrives.
		selectedDaddressId = getIntent().getStringExtra("selectedDaddressId");
		GartetroLogger.d(TAG, "selectedDaddressId : " + selectedDaddressId);
		initView();
	}

	@Override
	protected void initView() {
		this.initTopBarForLeft(getResources().getString(R.string.address_admin));
		btn_add_address = (Button) findViewById(R.id.btn_add_address);
		btn_add_address.setOnClickListener(new ViewClick());
		data_list = (ListView) findViewById(R.id.data_list);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		tv_message = (TextView) findViewById(R.id.tv_message);
		data_list.setOnItemClickListener(new ItemClick());
	}

	@Override
	protected void onResume() {
		super.onResume();
		tv_message.setVisibility(View.GONE);
		// Loading in onResume rather than onCreate refreshes the list each time the screen comes
		// back, including after an address is added.
		initData();
	}

	private class ViewClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_add_address:
				Intent intent = new Intent(Order_Address_Admin_Activity.this,
						Add_Address_Activity.class);
				startActivityForResult(intent, ADD_ADDRESS);
				break;
			}
		}
	}

	@Override
	protected void initData() {
		GetAddressTask getAddressTask = new GetAddressTask(this, "正在获取地址信息..",
				AppConfig.getInstance().getAccount_id(),
				new GetAddressFinishedListener() {

					@Override
					public void onGetAddressFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							datas = (List<Address_Info>) result
									.getSerializable("list");
							fillListView();
							tv_message.setVisibility(View.GONE);

						} else {

							// On failure the returned message is shown, and the list keeps
							// whatever it displayed before.
							tv_message.setText(result.getString("message"));
							tv_message.setVisibility(View.VISIBLE);
						}
					}
				});
		getAddressTask.execute();
	}

	private void fillListView() {
		if (datas != null && datas.size() > 0) {
			// 标记当前已选中的地址
			for(int i=0;i<datas.size();i++){
				if(datas.get(i).getAddress_id().equals(selectedDaddressId)){
					datas.get(i).setUsed(true);
					break;
				}
			}
			
			// The adapter is created on the first non-empty load, receiving the list, the empty
			// view and ll_main, and is reused on later loads.
			if (adapter == null) {
				adapter = new Order_Address_Adapter(
						Order_Address_Admin_Activity.this, datas, data_list,
						ll_nodata, this,findViewById(R.id.ll_main));
				data_list.setAdapter(adapter);
			} else {
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else {
			// A null or empty result hides the list and shows ll_nodata instead.
			setNoData();
		}
	}

	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	private class ItemClick implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> listview, View view,
				int position, long id) {
			// position indexes datas directly, which matches the rows because the adapter was
			// given this same list.
			selectedAddress = datas.get(position);
		
			// The launching intent is reused as the result, so its extras, such as
			// selectedDaddressId, go back along with "selectedAddress".
			Intent intent = getIntent();
			intent.putExtra("selectedAddress", selectedAddress);
			setResult(1, intent);
			finish();
		}

	}
}
