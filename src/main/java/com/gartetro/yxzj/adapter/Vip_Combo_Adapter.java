/*
 * Shows a list of VIP combos, and the first row also carries a header for exchange, renewal and
 * car info. That header comes from item_vip_combo_top and is placed at the top of that row's own
 * layout. getView inflates each row from scratch and never reuses convertView. Taps go to
 * ViewClick, which compares the tapped view with the Holder kept for that row. It then either
 * starts an activity or runs openAccountVip or updateAccountVip; on success those open the cashier
 * with VIP_PAY_REQUEST. vipDetails is shared state: the constructor sets it, and getVipdetails
 * replaces it and redraws the list.
 */
package com.gartetro.yxzj.adapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.life_house.VipCombine;
import com.gartetro.yxzj.bean.life_house.VipDetails;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.life_house.ChangeLifeHallActivity;
import com.gartetro.yxzj.view.activity.life_house.ComboDescActivity;
import com.gartetro.yxzj.view.activity.mycar.My_Car_Activity;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;

import java.util.ArrayList;

public class Vip_Combo_Adapter extends BaseAdapter {
	private Context context;
	private ArrayList<VipCombine> listdata;
	/**
	 * Points at the header inflated most recently for row 0, and is set again each time row 0 is
	 * drawn. It is hidden when isPrerfection is 1 and is_vip is 1.
	 */
	private LinearLayout carinfo_ll;// 如果认证成功将其隐藏
	/**
	 * Set once in the constructor. 0 greys out every open button and attaches no listener to it. 1
	 * combined with is_vip 1 shows the renewal block in the header.
	 */
	private int isPrerfection;
	/**
	 * May be null. Then row 0's header skips both the renewal block and the status label, and open
	 * buttons follow isPrerfection alone. getVipdetails replaces it.
	 */
	private VipDetails vipDetails = null;
	/**
	 * Request code used when the cashier is started from both the open flow and the renewal flow,
	 * so the hosting Activity receives both results under one code.
	 */
	public static final int VIP_PAY_REQUEST = 1114;
	/**
	 * Public and reassigned to a newly inflated header each time row 0 is drawn.
	 */
	public View view = null;
	public RelativeLayout vip_xuzu_rl ;//续租
	private TextView carinfo_status;
	/**
	 * Refetches vipDetails on any broadcast it gets. It gets VIP_COMBO only after registBroadcast
	 * has registered it with context.
	 */
	public BroadcastReceiver vipComboReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			getVipdetails();
		}
	};
	
	/**
	 * listdata is a raw ArrayList kept as ArrayList<VipCombine>, so each element must be a
	 * VipCombine. context must be an Activity, because both pay flows cast it to start the cashier
	 * for a result.
	 */
	public Vip_Combo_Adapter(Context context, ArrayList listdata,
			VipDetails vipDetails, int isPrerfection) {
		this.context = context;
		this.listdata = listdata;
		this.vipDetails = vipDetails;
		this.isPrerfection = isPrerfection;
	}

	@Override
	public int getCount() {
		return listdata.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the VipCombine; callers that need the element must
		// index listdata.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VipCombine vipCombine = listdata.get(position);
		// A new Holder on each call. ViewClick keeps it to tell which view of this row was tapped.
		// On rows other than 0, duihuan, vip_xuzu and love_car stay null.
		final Holder holder = new Holder();
		View view = LayoutInflater.from(context).inflate(
				R.layout.item_vip_combo, null);

		// Only row 0 gets the header, added at index 0 of the row's LinearLayout root so it sits
		// above that row's own combo content. Redrawing row 0 inflates a new header each time and
		// repoints carinfo_ll, vip_xuzu_rl and carinfo_status at it.
		if (position == 0) {
			this.view = LayoutInflater.from(context).inflate(
					R.layout.item_vip_combo_top, null);
			holder.duihuan = (TextView) this.view.findViewById(R.id.duihuan);
			holder.vip_xuzu = (TextView) this.view.findViewById(R.id.vip_xuzu);
			holder.love_car = (RelativeLayout) this.view.findViewById(R.id.love_car);
			((LinearLayout) view).addView(this.view, 0);
			holder.duihuan.setOnClickListener(new ViewClick(holder, position));
			holder.vip_xuzu.setOnClickListener(new ViewClick(holder, position));
			holder.love_car.setOnClickListener(new ViewClick(holder, position));
			
			carinfo_ll = (LinearLayout) this.view
					.findViewById(R.id.carinfo_ll);
			vip_xuzu_rl=(RelativeLayout) this.view.findViewById(R.id.vip_xuzu_rl);
			carinfo_status=(TextView) this.view.findViewById(R.id.carinfo_status);
			
			// Opens the detail screen with xuzu set to 1 and the combo id of row 0's VipCombine,
			// together with vipDetails.
			vip_xuzu_rl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent =  new Intent(context, ComboDescActivity.class);
					intent.putExtra("xuzu", 1);
					intent.putExtra("vip_combine_id", vipCombine.getVip_combine_id());
					intent.putExtra("vipDetails", vipDetails);
					context.startActivity(intent);
				}
			});
			if (vipDetails != null){
				//如果认证成功，并且当前套餐状态为可用状态，则显示续租套餐信息
				if(1== isPrerfection && vipDetails.getIs_vip() ==1){
					vip_xuzu_rl.setVisibility(View.VISIBLE);
					carinfo_status.setVisibility(View.GONE);
					carinfo_ll.setVisibility(View.GONE);
					
					((TextView) this.view.findViewById(R.id.vip_combine_name_xuzu_tv)).setText(vipDetails.getVip_combine_name());
					((TextView) this.view.findViewById(R.id.vip_combine_xuzu_desc_tv)).setText(vipDetails.getVip_combine_desc());
					((TextView) this.view.findViewById(R.id.vip_combine_price_xuzu_tv)).setText("￥"+vipDetails.getVip_combine_price());
				}else{
					vip_xuzu_rl.setVisibility(View.GONE);
					// A status that is empty or outside 1001 to 1004 leaves the label empty. For
					// example, 1002 shows 等待验证.
					String status_name = "";
					if (!TextUtils.isEmpty(vipDetails.getAuthenticate_status())) {
						if(vipDetails.getAuthenticate_status().equals("1001") ){
							status_name = "等待提交";
						}else if(vipDetails.getAuthenticate_status().equals("1002") ){
							status_name = "等待验证";
						}else if(vipDetails.getAuthenticate_status().equals("1003") ){
							status_name = "验证成功";
						}else if(vipDetails.getAuthenticate_status().equals("1004") ){
							status_name = "认证失败";
						}
					}
					carinfo_status.setText(status_name);
				}
			
			}
			isPerfectionCarInfo();
		}

		// Every row, row 0 included, then binds its own combo from listdata below the optional
		// header.
		holder.left_rl = view.findViewById(R.id.left_rl);
		holder.left_rl.setOnClickListener(new ViewClick(holder, position));
		holder.vip_combine_name_tv = (TextView) view
				.findViewById(R.id.vip_combine_name_tv);
		holder.vip_combine_desc_tv = (TextView) view
				.findViewById(R.id.vip_combine_desc_tv);
		holder.vip_combine_price_tv = (TextView) view
				.findViewById(R.id.vip_combine_price_tv);
		holder.vip_combine_name_tv.setText(vipCombine.getVip_combine_name());
		holder.vip_combine_desc_tv.setText(vipCombine.getVip_combine_desc());
		holder.vip_combine_price_tv.setText("￥"
				+ vipCombine.getVip_combine_price());
		holder.open_combo = (TextView) view.findViewById(R.id.open_combo);

		// isPrerfection 0 greys the button. Otherwise a current VIP (is_vip 1) also greys it. A
		// click listener is attached only in the remaining case, and rows are never reused, so a
		// grey button has no listener.
		if (isPrerfection == 0) {
			holder.open_combo
					.setBackgroundResource(R.drawable.person_grey_corner);
			holder.open_combo.setTextColor(context.getResources().getColor(
					R.color.text_gray));
		} else {
			if (vipDetails != null && vipDetails.getIs_vip() == 1) {
				holder.open_combo
						.setBackgroundResource(R.drawable.person_grey_corner);
				holder.open_combo.setTextColor(context.getResources().getColor(
						R.color.text_gray));
			} else {
				holder.open_combo.setOnClickListener(new ViewClick(holder, position));
				holder.open_combo
						.setBackgroundResource(R.drawable.person_blue_corner);
				holder.open_combo.setTextColor(context.getResources().getColor(
						R.color.insu_qzf));
			}
		}

		return view;
	}

	/**
	 * Per-row view references, used only to compare against the tapped view in ViewClick.
	 */
	public class Holder {
		public TextView vip_combine_name_tv;
		public TextView vip_combine_desc_tv;
		public TextView vip_combine_price_tv;
		public View left_rl;
		public TextView open_combo;

		public TextView duihuan, vip_xuzu;
		public RelativeLayout love_car;
	}

	private void isPerfectionCarInfo() {
	}

	/**
	 * One listener class for every clickable view of a row. onClick checks the Holder's fields in
	 * order to find out which view was tapped.
	 */
	public class ViewClick implements View.OnClickListener {
		public Holder holder;
		public int position;

		public ViewClick(Holder holder, int position) {
			this.holder = holder;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The two header branches check that duihuan is not null, so rows other than 0 skip
			// them.
			if (holder.duihuan != null && holder.duihuan.equals(v)) {
				Intent intent = new Intent(context,
						ChangeLifeHallActivity.class);
				context.startActivity(intent);
			} else if (holder.duihuan != null && holder.love_car.equals(v)) {
				Intent intent = new Intent(context,
						My_Car_Activity.class);
				intent.putExtra("life_house", "life_house");
				context.startActivity(intent);

			} else if (holder.left_rl.equals(v)) {
					// A tap on the combo body opens the detail screen for this row's combo and
					// passes along the current vipDetails.
					Intent intent = new Intent(context,
					ComboDescActivity.class);
					intent.putExtra("vip_combine_id",
					listdata.get(position).getVip_combine_id());
					intent.putExtra("vipDetails", vipDetails);
					context.startActivity(intent);
			} else if (holder.open_combo.equals(v)) {
				// Opening uses the combo id of the row that was tapped.
				openAccountVip(listdata.get(position).getVip_combine_id(), listdata.get(position).getVip_combine_price());
			}else if(holder.vip_xuzu.equals(v)) {
				// Renewal uses the member's current combo id from vipDetails, not the id of the
				// row.
				updateAccountVip(vipDetails.getVip_combine_id(), vipDetails.getVip_combine_price());
			}
		}
	}

	/**
	 * Must be called before VIP_COMBO broadcasts can trigger getVipdetails.
	 */
	public void registBroadcast() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("VIP_COMBO");
		context.registerReceiver(vipComboReceiver, intentFilter);
	}
	
	/**
	 * Fetches details for AppConfig's account in a background task. On success it swaps in
	 * vipDetails and calls notifyDataSetChanged, so row 0's header and every open button redraw
	 * with the new state. When the call fails and a bundle exists, its message is shown; a null
	 * bundle does nothing.
	 */
	public void getVipdetails(){
		new BaseCustomDialogTask(context, "", false) {
			@Override
			protected Bundle doInBackground(Integer... params) {
				AppConfig appConfig = AppConfig.getInstance();
				return Life_House_Business.getInstance().getVipDetails(appConfig.getAccount_id());
			}

			@Override
			protected void onPostExecute(Bundle bundle) {
				super.onPostExecute(bundle);
				if(bundle != null && bundle.getBoolean("success")) {
					VipDetails vipDetails = (VipDetails) bundle.getSerializable("VipDetails");
					Vip_Combo_Adapter.this.vipDetails = vipDetails;
					notifyDataSetChanged();
				}else if (bundle != null) {
					Toast.makeText(context, bundle.getString("message"), Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
	}
	
	/**
	 * 开通
	 */
	private void openAccountVip( final String vip_combine_id, String vip_combine_price){
		
		// On success, opens the cashier with the order id and pay price from the server and
		// order_type 1009.
		new BaseCustomDialogTask(context, "") {
			@Override
			protected Bundle doInBackground(Integer... params) {
				AppConfig appConfig = AppConfig.getInstance();
					return  Life_House_Business.getInstance().openAccountVip(appConfig.getAccount_id(), vip_combine_id);
			}

			@Override
			protected void onPostExecute(Bundle bundle) {
				super.onPostExecute(bundle);
				if(bundle != null && bundle.getBoolean("success")){
					Intent intent = new Intent(context, Pay_Cashier_Activity.class);
					intent.putExtra("order_id", bundle.getString("order_id"));
					intent.putExtra("order_pay_price", bundle.getDouble("order_pay_price"));
					intent.putExtra("order_type", "1009");
					((Activity) context).startActivityForResult(intent, VIP_PAY_REQUEST);
					// The refetch starts right after the cashier is launched, without waiting for
					// its result.
					getVipdetails();
				}else if (bundle != null) {
					Toast.makeText(context, bundle.getString("message"), Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
	}
	
	/**
	 * 修改vip
	 */
	private void updateAccountVip( final String vip_combine_id, String vip_combine_price){
		
		// Follows the same flow as openAccountVip but calls updateAccountVip, and does not refetch
		// vipDetails afterwards.
		new BaseCustomDialogTask(context, "") {
			@Override
			protected Bundle doInBackground(Integer... params) {
				AppConfig appConfig = AppConfig.getInstance();
					return Life_House_Business.getInstance().updateAccountVip(appConfig.getAccount_id(), vip_combine_id);
			}

			@Override
			protected void onPostExecute(Bundle bundle) {
				super.onPostExecute(bundle);
				if(bundle != null && bundle.getBoolean("success")){
					Intent intent = new Intent(context, Pay_Cashier_Activity.class);
					intent.putExtra("order_id", bundle.getString("order_id"));
					intent.putExtra("order_pay_price", bundle.getDouble("order_pay_price"));
					intent.putExtra("order_type", "1009");
					((Activity) context).startActivityForResult(intent, VIP_PAY_REQUEST);
				}else if (bundle != null) {
					Toast.makeText(context, bundle.getString("message"), Toast.LENGTH_LONG).show();
				}
			}
		}.execute();
	}
	
}
