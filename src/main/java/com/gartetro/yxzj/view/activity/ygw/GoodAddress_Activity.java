/*
 * Lists the account's saved addresses and lets the user pick one, returning it to the caller with
 * result code 1 and the extra selected_address. Each onResume reloads the list through
 * GetAddressTask. Its finish callback calls fillListView, which marks the entry whose id matches
 * the selectedDaddressId extra and binds the list to the adapter. The add button opens
 * Add_Address_Activity, and a result code of 1 from it triggers another load. An item tap, the
 * header back button and the hardware back key all finish with the current selection, which stays
 * null if nothing matched or was tapped.
 */
package com.gartetro.yxzj.view.activity.ygw;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Order_Address_Adapter;
import com.gartetro.yxzj.bean.Address_Info;
import com.gartetro.yxzj.business.asyntask.account.GetAddressTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.myaccoynt.Add_Address_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * 地址管理Activity
 */
public class GoodAddress_Activity extends BaseFragmentActivity {
	private ListView data_list;
	private LinearLayout ll_nodata;
	private TextView tv_message;
	private Order_Address_Adapter adapter;
	/**
	 * Address sent back to the caller; it is set by fillListView on an id match or by an item tap.
	 */
	Address_Info selected_address;
	private String selectedDaddressId;
	private List<Address_Info> datas;
	private Button btn_add_address;
	private static final int ADD_ADDRESS = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.address_admin);
		// Id of the address to preselect. It may be absent, in which case fillListView marks no
		// entry.
		selectedDaddressId = getIntent()
				.getStringExtra("selectedDaddressId");
		initView();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("地址管理", R.drawable.base_action_bar_back_bg_selector,
				new HeaderLayout.onLeftImageButtonClickListener() {

					@Override
					public void onClick() {
						// The launching Intent is reused as the result data, so its original
						// extras travel back along with selected_address.
						Intent data = getIntent();
						data.putExtra("selected_address", selected_address);
						GoodAddress_Activity.this.setResult(1, data);
						GoodAddress_Activity.this.finish();
					}
				});
		btn_add_address = (Button) findViewById(R.id.btn_add_address);
		btn_add_address.setOnClickListener(new ViewClick());
		data_list = (ListView) findViewById(R.id.data_list);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		tv_message = (TextView) findViewById(R.id.tv_message);
		data_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> listview, View view,
					int position, long id) {
				// Clearing every used flag first keeps exactly one entry marked. For example,
				// tapping position 2 after entry 0 was preselected leaves only entry 2 used.
				for (int i = 0; i < datas.size(); i++) {
					Address_Info item = datas.get(i);
					item.setUsed(false);
				}

				datas.get(position).setUsed(true);
				selected_address = datas.get(position);
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
				Intent data = getIntent();
				data.putExtra("selected_address", selected_address);
				GoodAddress_Activity.this.setResult(1, data);
				GoodAddress_Activity.this.finish();
			}
		});
	}

	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_add_address:
				Intent intent = new Intent(GoodAddress_Activity.this,
						Add_Address_Activity.class);
				startActivityForResult(intent, ADD_ADDRESS);
				break;
			default:
				break;
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// 重新获取地址数据
		tv_message.setVisibility(View.GONE);
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = getIntent();
			data.putExtra("selected_address", selected_address);
			GoodAddress_Activity.this.setResult(1, data);
			GoodAddress_Activity.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void initData() {
		new GetAddressTask(this, "正在获取地址信息..", AppConfig.getInstance().getAccount_id(),
				new GetAddressTask.GetAddressFinishedListener() {

					@Override
					public void onGetAddressFinishedListener(Bundle result) {
						// On failure, datas keeps whatever list a previous load stored, so
						// fillListView below still shows that list, or the empty view if none was
						// loaded.
						if (result.getBoolean("success")) {
							datas = (List<Address_Info>) result
									.getSerializable("list");
							tv_message.setVisibility(View.GONE);
						} else {
							tv_message.setText(result.getString("message"));
							tv_message.setVisibility(View.VISIBLE);
						}

						fillListView();
					}
				}).execute();

	}

	/**
	 * 填装数据
	 */
	private void fillListView() {
		if (datas != null && datas.size() > 0) {
			for (int i = 0; i < datas.size(); i++) {
				if (datas.get(i).getAddress_id().equals(selectedDaddressId)) {
					datas.get(i).setUsed(true);
					selected_address = datas.get(i);
					break;
				}
			}
			// The adapter is built once on the first non-empty load; later loads only swap its
			// data.
			if (adapter == null) {
				adapter = new Order_Address_Adapter(this, datas, data_list,
						ll_nodata, this,
						findViewById(R.id.ll_main));
				data_list.setAdapter(adapter);
			} else {
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else {
			setNoData();
		}
	}

	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 from the add screen reloads the list; any other code leaves it as it
		// is.
		if (requestCode == ADD_ADDRESS && resultCode == 1) {// 返回刷新数据
			initData();
		}
	}

}
