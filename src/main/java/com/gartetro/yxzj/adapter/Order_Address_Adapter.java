/*
 * Binds a list of delivery addresses to reusable row views and handles three row actions: delete
 * after a confirmation popup, edit in a separate screen that returns a result, and make an address
 * the default. Each row caches its child views in a holder stored as the row's tag, and every
 * clickable view gets a listener that carries the holder and the row position. Delete and
 * set-default run background tasks whose callbacks change the shared data list, redraw the
 * adapter, then call fillListView to switch between the list and the empty placeholder.
 */
package com.gartetro.yxzj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.util.StringUtils;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Address_Info;
import com.gartetro.yxzj.business.asyntask.account.DeleteAddressTask;
import com.gartetro.yxzj.business.asyntask.account.SaveAddressTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.myaccoynt.Edit_Address_Activity;
import com.gartetro.yxzj.widget.DialogPopupWindow;

import java.util.List;

/**
 * 用户地址适配器
 * 
 */
public class Order_Address_Adapter extends MyBaseAdapter<Address_Info> {
	/**
	 * Request code for startActivityForResult; the host activity must match it to recognise the
	 * edit screen's reply.
	 */
	private static final int EDIT_ADDRESS = 111; //编辑
	/**
	 * The list and the no-data view are toggled by fillListView.
	 */
	ListView listview;
	View ll_nodata;
	/**
	 * Launches the edit screen so its result returns to this activity.
	 */
	Activity activity;
	/**
	 * Anchor view for the delete confirmation popup.
	 */
	View main_view;

	public Order_Address_Adapter(Context context, List<Address_Info> datas,
			ListView listview, View ll_nodata, Activity activity, View view) {
		super(context, datas);
		this.listview = listview;
		this.ll_nodata = ll_nodata;
		this.activity = activity;
		this.main_view = view;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when no recycled view is offered, and the lookups are kept in
		// the tag so scrolling skips repeated findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.address_item, null);
			holder.tv_contact_name = (TextView) convertView
					.findViewById(R.id.tv_contact_name);
			holder.tv_phone = (TextView) convertView
					.findViewById(R.id.tv_phone);
			holder.tv_addres_des = (TextView) convertView
					.findViewById(R.id.tv_addres_des);
			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);

			holder.ll_edit = (LinearLayout)convertView.findViewById(R.id.ll_edit);
			holder.ll_delete = (LinearLayout)convertView.findViewById(R.id.ll_delete);
			holder.ll_address = (LinearLayout)convertView.findViewById(R.id.ll_address);
			holder.btn_isdefault = (ImageButton) convertView
					.findViewById(R.id.btn_isdefault);


			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (datas != null) {

			holder.tv_contact_name.setText(datas.get(position)
					.getContact_name());
			// The phone number is passed through StringUtils.secretPhoneNum before it is shown.
			holder.tv_phone.setText(StringUtils.secretPhoneNum(datas.get(position)
					.getContact_phone()));
			holder.tv_addres_des.setText(datas.get(position).getAddress_desc());
			// Province, city and area names are joined with no separator between them.
			holder.tv_address.setText(datas.get(position).getProvince_name()
					+ datas.get(position).getCity_name()
					+ datas.get(position).getArea_name());

			// Only an is_default value of exactly 1 selects the button, and the click handler
			// reads that selection to decide whether a save is needed.
			if (1 == datas.get(position).getIs_default()) {
				holder.btn_isdefault.setSelected(true);
			} else {
				holder.btn_isdefault.setSelected(false);
			}

			// A used address gets a fixed background and its delete control is hidden, so only
			// unused addresses show the delete action.
			if(datas.get(position).isUsed()){
				holder.ll_address.setBackgroundResource(R.drawable.address_bg_shape);
				holder.ll_delete.setVisibility(View.GONE);
			}else {
				holder.ll_address.setBackgroundResource(R.drawable.item_bg_selector);
				holder.ll_delete.setVisibility(View.VISIBLE);
			}
		}
		// Listeners are attached again on every bind because a recycled row may now show another
		// position, and each listener keeps the position from this bind.
		holder.ll_delete.setOnClickListener(new ViewClick(holder, position));
		holder.btn_isdefault.setOnClickListener(new ViewClick(holder, position));
		holder.ll_edit.setOnClickListener(new ViewClick(holder,
				position));

		return convertView;
	}

	/**
	 * 从新填写数据
	 */
	private void fillListView() {

			// 若没有数据，则显示暂无数据
			if (datas != null && datas.size() > 0) {
				// A null or empty list hides the list and shows the no-data view; this runs after
				// every delete or default-save callback.
				listview.setVisibility(View.VISIBLE);
				ll_nodata.setVisibility(View.GONE);
			} else {
				listview.setVisibility(View.GONE);
				ll_nodata.setVisibility(View.VISIBLE);
			}
		}

	/**
	 * A single class serves all three actions, and onClick picks the action by comparing the
	 * clicked view with the holder's fields.
	 */
	private class ViewClick implements View.OnClickListener {
		ViewHolder holder;
		int position;

		public ViewClick(ViewHolder holder, int position) {
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (v.equals(holder.ll_delete)) {

				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View mMenuView = inflater.inflate(R.layout.my_dialog_layout,
						null);
				// Only the confirm button starts DeleteAddressTask, with the account id and this
				// row's address id; cancel does nothing.
				DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(
						mMenuView, mContext, "是否删除地址?", "取消", "确定",
						new DialogPopupWindow.OnButtonClick() {

							@Override
							public void onSureClick() {
								// 调用删除地址方法
								new DeleteAddressTask(mContext, "正在删除..",
										AppConfig.getInstance().getAccount_id(),
										datas.get(position).getAddress_id(),
										new DeleteAddressTask.DeleteFinishedListener() {

											// The result Bundle holds a boolean "success" and, on
											// failure, a "message" string that is toasted; in both
											// cases the empty-state check runs afterwards, so
											// deleting the last address shows the placeholder.
											@Override
											public void ondeleteFinishedListener(
													Bundle result) {
												// 删除成功
												if (result
														.getBoolean("success")) {

													// 删除item
													datas.remove(position);
													notifyDataSetChanged();

												} else {
													Toast.makeText(mContext,
															""
																	+ result.getString("message"), Toast.LENGTH_SHORT)
															.show();

												}
												fillListView();

											}
										}).execute();

							}

							@Override
							public void onCancleClick() {
							}
						});

				dialogPopupWindow.setCancelable(true);
				dialogPopupWindow.show(main_view);
			}

			if (v.equals(holder.ll_edit)) {

				Intent intent = new Intent(mContext,
						Edit_Address_Activity.class);
				// The address object travels as an Intent extra under "address_info".
				intent.putExtra("address_info", datas.get(position));
				activity.startActivityForResult(intent, EDIT_ADDRESS);
			}

			// 设置默认地址
			if (v.equals(holder.btn_isdefault)) {
				// 若已经是默认地址（需要至少有一个默认地址）
				if (holder.btn_isdefault.isSelected()) {
					// A selected button means this row is already the default, so it stays
					// selected and no request is sent, keeping at least one default.
					holder.btn_isdefault.setSelected(true);
					Toast.makeText(mContext, "至少有一个默认地址",
							Toast.LENGTH_SHORT).show();
				} else { // 若点击不是默认的地址

					// The button is selected before the task arguments are built, so the
					// is-default argument read from isSelected() below is "1".
					holder.btn_isdefault.setSelected(true);
					// 调用修改默认地址方法
					new SaveAddressTask(mContext, "正在保存..", AppConfig
							.getInstance().getAccount_id(), datas
							.get(position).getAddress_id(), datas
							.get(position).getProvince_id(), datas
							.get(position).getContact_name(), datas
							.get(position).getCity_id(), datas.get(position)
							.getArea_id(), datas.get(position)
							.getAddress_desc(), holder.btn_isdefault
							.isSelected() ? "1" : "0", datas.get(position)
							.getContact_phone(),
							new SaveAddressTask.SaveFinishedListener() {

								@Override
								public void onSaveFinishedListener(Bundle result) {
									if (result.getBoolean("success")) {

										// On success every address is set to 0 and then this one
										// to 1, so exactly one row shows as default after the
										// redraw.
										for (Address_Info address_info : datas) {
											address_info.setIs_default(0);
										}
										datas.get(position).setIs_default(1);
										notifyDataSetChanged();
									} else {
										// 若保存失败，设置该地址默认取消
										Toast.makeText(mContext, "保存失败",
												Toast.LENGTH_SHORT).show();
										// On failure this address's flag is reset to 0 and the
										// rows are redrawn, which clears the selection made before
										// the request.
										datas.get(position).setIs_default(0);
										notifyDataSetChanged();
									}
									fillListView();
								}
							}).execute();

				}
			}
		}
	}

	public class ViewHolder {
		// 收货人姓名
		TextView tv_contact_name;
		// 联系电话
		TextView tv_phone;
		// 详细的收货地址
		TextView tv_addres_des;
		// 省 - 城市 - 地区
		TextView tv_address;
		// 删除地址
		LinearLayout ll_delete;
		// 编辑地址
		LinearLayout ll_edit;
		// 地址的布局
		LinearLayout ll_address;
		//是否是默认地址
		ImageButton btn_isdefault;
		
	}
}
