/*
 * Lets the user pick one of the account's saved addresses and hand its id back to the screen that
 * opened this one. The address list is fetched with GetAddressTask when the screen is created and
 * again whenever an add or edit screen returns. The fetched list is stored in datas, which the
 * adapter reads directly. Each row can return its address id and close the screen, open the
 * editor, mark itself as the default through SaveAddressTask, or be removed through
 * DeleteAddressTask, after which the list is fetched again.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Address_Info;
import com.gartetro.yxzj.business.asyntask.account.DeleteAddressTask;
import com.gartetro.yxzj.business.asyntask.account.GetAddressTask;
import com.gartetro.yxzj.business.asyntask.account.SaveAddressTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.myaccoynt.Add_Address_Activity;
import com.gartetro.yxzj.view.activity.myaccoynt.Edit_Address_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 套餐地址
 */
public class InsuComboAddressActivity extends BaseFragmentActivity {
	private Button btn_add_address;
	private ListView listView;
	private LinearLayout ll_nodata;
	/**
	 * Request code for both the add and edit screens, so returning from either one reloads the
	 * list.
	 */
	private final int ADD_ADDRESS = 1;
	private Context context;
	private Intent intent;
	private List<Address_Info> datas;
	/**
	 * Id of the address the caller already has selected, read from the "address_id" extra; rows
	 * whose id equals it are highlighted.
	 */
	private String address_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_combo_address_manage);
		context = this;
		// Read before initView and initData so the adapter has it when rows are first drawn.
		address_id = this.getIntent().getStringExtra("address_id");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		initTopBarForLeft("选择地址");
		btn_add_address = (Button) findViewById(R.id.btn_add_address);
		listView = (ListView) findViewById(R.id.data_list);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		btn_add_address.setOnClickListener(ViewClick);
	}

	@Override
	protected void initData() {
		new GetAddressTask(this, "正在获取地址信息..", AppConfig.getInstance()
				.getAccount_id(), new GetAddressTask.GetAddressFinishedListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onGetAddressFinishedListener(Bundle arg0) {
				// When success is false nothing is touched, so the previous list and visibility
				// stay on screen.
				if (arg0.getBoolean("success")) {
					GartetroLogger.d("kason", String.valueOf(arg0
							.getSerializable("list")));
					datas = (List<Address_Info>) arg0.getSerializable("list");
					// The adapter is attached only once a non-empty list exists, so getCount never
					// reads datas before it is set.
					if (datas != null && datas.size() > 0) {
						ll_nodata.setVisibility(View.GONE);
						listView.setAdapter(addressAdapter);
						addressAdapter.notifyDataSetChanged();
						listView.setVisibility(View.VISIBLE);
						ll_nodata.setVisibility(View.GONE);
					} else {
						listView.setVisibility(View.GONE);
						ll_nodata.setVisibility(View.VISIBLE);
					}
				}
			}
		}).execute();
	}

	private View.OnClickListener ViewClick = new View.OnClickListener() {

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_add_address:
				intent = new Intent(context, Add_Address_Activity.class);
				startActivityForResult(intent, ADD_ADDRESS);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Rows are never recycled: getView inflates a fresh row on every call, so each listener below
	 * captures that row's position and its own convertView.
	 */
	private BaseAdapter addressAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view,
				ViewGroup parent) {
			final View convertView = LayoutInflater.from(InsuComboAddressActivity.this)
					.inflate(R.layout.item_combo_address, null);
			((TextView) convertView.findViewById(R.id.tv_contact_name))
					.setText(datas.get(position).getContact_name());
			((TextView) convertView.findViewById(R.id.tv_phone)).setText(datas
					.get(position).getContact_phone());
			((TextView) convertView.findViewById(R.id.tv_address))
					.setText(datas.get(position).getProvince_name()
							+ datas.get(position).getCity_name()
							+ datas.get(position).getArea_name());
			((TextView) convertView.findViewById(R.id.tv_addres_des))
					.setText(datas.get(position).getAddress_desc());
			// Only a value of 1 selects the button; any other value leaves the freshly inflated
			// button unselected.
			int is_default = datas.get(position).getIs_default();
			if (is_default == 1) {
				((ImageButton) convertView.findViewById(R.id.btn_isdefault))
						.setSelected(true);
			}
			// The row matching the caller's current address gets the blue border, and its delete
			// area is hidden and made unclickable, so the address in use cannot be deleted from
			// here.
			if (datas.get(position).getAddress_id().equals(address_id)) {
				convertView
						.findViewById(R.id.ll_container)
						.setBackgroundDrawable(
								getResources().getDrawable(
										R.drawable.round_blue));
				convertView.findViewById(R.id.ll_delete).setClickable(false);
				convertView.findViewById(R.id.ll_delete).setVisibility(
						View.GONE);
			}
			convertView.findViewById(R.id.ll_address).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							convertView.findViewById(R.id.ll_container)
									.setBackgroundDrawable(
											getResources().getDrawable(
													R.drawable.round_blue));
							// Sends the tapped row's id back under the key "address_id" with
							// result code 2, then closes this screen.
							Intent i = new Intent(
									InsuComboAddressActivity.this,
									InsuranceOrderActivity.class);
							i.putExtra("address_id", datas.get(position)
									.getAddress_id());
							setResult(2, i);
							finish();

						}
					});
			convertView.findViewById(R.id.ll_edit).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(InsuComboAddressActivity.this,
									Edit_Address_Activity.class);
							// The whole Address_Info goes to the editor as a Serializable, and
							// ADD_ADDRESS is reused so the list reloads when the editor returns.
							intent.putExtra("address_info", (Serializable) datas.get(position));
							startActivityForResult(intent, ADD_ADDRESS);

						}
					});
			convertView.findViewById(R.id.btn_isdefault).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Resends every field of this row to the server with the default flag
							// "1". The arguments are, in order: account, address id, province,
							// contact name, city, area, description, flag, phone.
							new SaveAddressTask(
									InsuComboAddressActivity.this,
									"正在保存..",
									AppConfig.getInstance().getAccount_id(),
									datas.get(position).getAddress_id(),
									datas.get(position).getProvince_id(),
									datas.get(position).getContact_name(),
									datas.get(position).getCity_id(),
									datas.get(position).getArea_id(),
									datas.get(position).getAddress_desc(), "1",
									datas.get(position).getContact_phone(),
									new SaveAddressTask.SaveFinishedListener() {

										public void onSaveFinishedListener(
												Bundle arg0) {
											if (arg0.getBoolean("success")) {
												// On success the flags are updated locally without a
												// refetch: every row is cleared and then this row is
												// set, so exactly one row shows as default. For
												// example, tapping row 3 of 4 leaves rows 1, 2 and 4
												// at 0 and row 3 at 1.
												for (Address_Info address : datas) {
													address.setIs_default(0);
												}
												datas.get(position)
														.setIs_default(1);
												notifyDataSetChanged();
											} else {
												Toast.makeText(
														InsuComboAddressActivity.this,
														"保存失败",
														Toast.LENGTH_SHORT)
														.show();
												// On failure the row keeps its default flag and its
												// button matches that flag.
												((ImageButton) convertView
														.findViewById(R.id.btn_isdefault))
														.setSelected(true);
												((ImageButton) convertView
														.findViewById(R.id.btn_isdefault))
														.setSelected(datas.get(position)
																.getIs_default() == 1);
											}
										}
									}).execute();
						}
					});
			convertView.findViewById(R.id.ll_delete).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							new DeleteAddressTask(context, "正在删除..",
									AppConfig.getInstance().getAccount_id(),
									datas.get(position).getAddress_id(),
									new DeleteAddressTask.DeleteFinishedListener() {

										@Override
										public void ondeleteFinishedListener(
												Bundle arg0) {
											if (arg0.getBoolean("success")) {
												// On success the row is removed at once, so deleting
												// row 2 of 5 shows 4 rows before the server list
												// comes back.
												datas.remove(position);
												notifyDataSetChanged();
											} else {
												Toast.makeText(context,
														"" + arg0.getString("message"),
														Toast.LENGTH_SHORT)
														.show();
											}
											// Runs after both success and failure, so the list on
											// screen is always replaced by the server's copy.
											initData();
										}
									}).execute();
						}

					});
			return convertView;
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode and data are ignored, so the list also reloads when the add or edit screen is
		// left without saving.
		if (requestCode == ADD_ADDRESS) {
			GartetroLogger.d("kason", "aaaaaaaaaa");
			if (requestCode == ADD_ADDRESS) {
				initData();
			}
		}
	}

}
