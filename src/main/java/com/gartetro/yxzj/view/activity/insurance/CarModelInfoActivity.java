/*
 * Lists the car types for an insurance account and lets the user pick exactly one, then saves it
 * and opens InsuranceCombo_B_Activity. onCreate reads the Intent extras, then calls initView and
 * then initData, which builds the adapter and fetches the list in a BaseCustomDialogTask.
 * cartypeList holds the chosen Cartype and is shared by the row click handlers and the next
 * button. selectList and notselectList collect every row's indicator icons, so that choosing one
 * row can reset all the others. Both the fetch and the save need an account id from AppConfig;
 * without one, the user is sent to LoginActivity.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.CommonAdapter;
import com.gartetro.yxzj.adapter.ViewHolder;
import com.gartetro.yxzj.bean.Cartype;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.DialogPopupWindowB;
import com.gartetro.yxzj.widget.Insurance_Main_PopupWindow;

import java.util.ArrayList;

public class CarModelInfoActivity extends BaseFragmentActivity{
	
	private ListView activity_car_related_info_lv;
	private Button next_button;
	/**
	 * Backing list handed to the adapter. It is refilled in place so that the adapter keeps seeing
	 * the same object.
	 */
	private ArrayList<Cartype>carTypeData;
	private Context context;
	private String company_id;
	private String account_info_id;
	private String company_name;
	private String brand_id;
	private String import_flag_name;
	//存放选择的车型
	private ArrayList<Cartype>cartypeList=new ArrayList<Cartype>();
	/**
	 * Icons are added on every row bind, so a new choice can hide all "selected" icons and show
	 * all "unselected" ones in one pass.
	 */
	ArrayList<ImageView>selectList=new ArrayList<ImageView>();
	ArrayList<ImageView>notselectList=new ArrayList<ImageView>();
	private Insurance_Main_PopupWindow mainPopupWindow;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_related_info);
		
		initTopBarForBoth("请选择车型", R.mipmap.ic_shezhi, new HeaderLayout.onRightImageButtonClickListener() {

			@Override
			public void onClick() {
				// The popup is created on the first tap of the right header button and reused
				// after that.
				if (mainPopupWindow == null) {
					mainPopupWindow = new Insurance_Main_PopupWindow(
							CarModelInfoActivity.this, true);
				}
				// Anchored below the header's right view and lifted 10dp so it overlaps the header
				// slightly.
				mainPopupWindow.showAsDropDown(
						findViewById(R.id.header_layout_rightview_container),
						0,
						-PixelUtil.dp2px(10f));
			}
		});
		
		context=this;
		account_info_id=getIntent().getStringExtra("account_info_id");
		GartetroLogger.d(TAG, "account_info_id: "+account_info_id);
		company_id=getIntent().getStringExtra("company_id");
		brand_id=getIntent().getStringExtra("brand_id");
		company_name=getIntent().getStringExtra("company_name");
		import_flag_name=getIntent().getStringExtra("import_flag_name");
		initView();
		
		
		initData();
	}
	//弹框提示
	
	
	private void showMessage(String title , String message,int imgSource){
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(
				R.layout.my_dialog_layout_b, null);
		DialogPopupWindowB dialogPopupWindow = new DialogPopupWindowB(
				mMenuView, this, title,
				message, imgSource, "", "确定",
				new DialogPopupWindowB.OnButtonClick() {

					@Override
					public void onSureClick() {
					}

					@Override
					public void onCancleClick() {
						
					}
				});
		dialogPopupWindow.getTv_cancle().setVisibility(View.GONE);
		dialogPopupWindow.show(findViewById(R.id.ll_main));
	}
	
	@Override
	protected void initView() {
		super.initView();
		activity_car_related_info_lv=(ListView) findViewById(R.id.activity_car_related_info_lv);
		next_button=(Button) findViewById(R.id.next_button);
		next_button.setOnClickListener(ViewClick);
	}


	@Override
	protected void initData() {
		super.initData();
		
		// The null check keeps the existing list, and so the adapter's data, if initData runs
		// again.
		if(carTypeData==null)carTypeData=new ArrayList<Cartype>();
		
		//适配器
		final CommonAdapter<Cartype> cartypeAdapter=new CommonAdapter<Cartype>(context,carTypeData,R.layout.item_listview_car_related_info_cartype) {
			@Override
			public void convert(ViewHolder holder, final Cartype data) {
				holder.setText(R.id.car_type_name, data.car_name);
				holder.setText(R.id.car_kuan, data.market_date);
				holder.setText(R.id.car_buy_price, data.purchase_price);
				holder.setText(R.id.car_buy_real_price, data.actual_value);
				holder.setText(R.id.car_type_info, data.model_desc);
				final ImageView car_relate_info_cartype_select=(ImageView) holder.getView(R.id.car_relate_info_cartype_select);
				final ImageView car_relate_info_cartype_not_select=(ImageView) holder.getView(R.id.car_relate_info_cartype_not_select);
				// Visibility is taken from cartypeList on every bind, so the icons match the
				// stored choice whichever row view shows the item.
				boolean selected=cartypeList.contains(data);
				car_relate_info_cartype_select.setVisibility(selected?View.VISIBLE:View.GONE);
				car_relate_info_cartype_select.setClickable(selected);
				car_relate_info_cartype_not_select.setVisibility(selected?View.GONE:View.VISIBLE);
				car_relate_info_cartype_not_select.setClickable(!selected);
				//为了控制单选，用List装了起来
				selectList.add(car_relate_info_cartype_select);
				notselectList.add(car_relate_info_cartype_not_select);
				// Tapping the "selected" icon deselects: it drops the stored choice and flips only
				// this row back.
				car_relate_info_cartype_select.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(cartypeList.size()>0)cartypeList.remove(0);
						car_relate_info_cartype_select.setVisibility(View.GONE);
						car_relate_info_cartype_select.setClickable(false);
						car_relate_info_cartype_not_select.setVisibility(View.VISIBLE);
						car_relate_info_cartype_not_select.setClickable(true);
					}
				});
				// Example: A is chosen and B is tapped. cartypeList goes from [A] to [], every
				// tracked icon is set to unselected, then B is added and B's row shows selected.
				car_relate_info_cartype_not_select.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(cartypeList.size()>0)cartypeList.remove(0);
						if(selectList!=null&&selectList.size()>0)
						for(ImageView select_iv:selectList){
							select_iv.setVisibility(View.GONE);	
							select_iv.setClickable(false);
						}
						if(notselectList!=null&&notselectList.size()>0)
						for(ImageView notselect_iv:notselectList){
							notselect_iv.setVisibility(View.VISIBLE);
							notselect_iv.setClickable(true);
						}
						cartypeList.add(data);
						car_relate_info_cartype_select.setVisibility(View.VISIBLE);
						car_relate_info_cartype_select.setClickable(true);
						car_relate_info_cartype_not_select.setVisibility(View.GONE);
						car_relate_info_cartype_not_select.setClickable(false);
						
					}
				});
				
			}
		};
		activity_car_related_info_lv.setAdapter(cartypeAdapter);
		
		//获取车型列表
		if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
			Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(CarModelInfoActivity.this, LoginActivity.class);
			startActivity(intent);
		}else {
			// doInBackground runs off the UI thread. The returned Bundle carries "success", plus
			// "list" on success or "message" on failure.
			new BaseCustomDialogTask(CarModelInfoActivity.this, "获取保险车型选择列表") {
				
				@Override
				protected Bundle doInBackground(Integer... params) {
					String account_id = AppConfig.getInstance().getAccount_id();
					return InsuranceBusiness.getInstance().getCarTypeList(account_id,account_info_id);
				}
				
				@Override
				protected void onPostExecute(Bundle bundle) {
					super.onPostExecute(bundle);
					if(bundle != null && bundle.getBoolean("success")) {
						@SuppressWarnings("unchecked")
						ArrayList<Cartype> list = (ArrayList<Cartype>) bundle.getSerializable("list");
						// Clearing and refilling rather than assigning a new list keeps the
						// adapter's reference valid.
						carTypeData.clear();
						carTypeData.addAll(list);
						cartypeAdapter.notifyDataSetChanged();
						// An empty result shows the ll placeholder and hides the list.
						if(carTypeData!=null&&carTypeData.size()==0){
							//无数据
							findViewById(R.id.ll).setVisibility(View.VISIBLE);
							activity_car_related_info_lv.setVisibility(View.GONE);
						}else{
							//有数据
							findViewById(R.id.ll).setVisibility(View.GONE);
							activity_car_related_info_lv.setVisibility(View.VISIBLE);
						}
					}else {
						// The message is shown only when a Bundle came back; in either failure
						// case the placeholder replaces the list.
						if (bundle != null) {
							Toast.makeText(CarModelInfoActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
						}
						//无数据
						findViewById(R.id.ll).setVisibility(View.VISIBLE);
						activity_car_related_info_lv.setVisibility(View.GONE);
					}
					// The import prompt appears after the fetch, whether it succeeded or not, when
					// the "import_flag_name" extra equals "进口".
					if(!TextUtils.isEmpty(import_flag_name)&&"进口".equals(import_flag_name)){
						showMessage("提示", "如果您不了解爱车具体车型，请等待客服联系您并为您提供专属服务!", R.mipmap.jinkou_alarm);
					}
				}
			}.execute();
		}
		
	}
	
	
	
	/**
	 * Click handler for the next button; other ids fall through to default and do nothing.
	 */
	private View.OnClickListener ViewClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			//下一步
			case R.id.next_button:
				if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					Toast.makeText(CarModelInfoActivity.this, "请先登录!", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(CarModelInfoActivity.this, LoginActivity.class);
					CarModelInfoActivity.this.startActivity(intent);
				}
				else 
				{
					if(cartypeList.size()==0){
						Toast.makeText(context, "请选择一款车型", Toast.LENGTH_SHORT).show();
						// break leaves the switch, so no save task is started without a choice.
						break;
					}
					//保存选中的数据
					new BaseCustomDialogTask(CarModelInfoActivity.this, "保存选中的车型") {
						@Override
						protected Bundle doInBackground(Integer... params) {
							String account_id = AppConfig.getInstance().getAccount_id();
							//车型型号
							String vehicle_model_dto=cartypeList.get(0).vehicle_model_dto==null?"":cartypeList.get(0).vehicle_model_dto;
							//车型ID
							String tmb_vehicle_info=cartypeList.get(0).tmb_vehicle_info==null?"":cartypeList.get(0).tmb_vehicle_info;
							return InsuranceBusiness.getInstance().saveSelectCar(account_id,account_info_id,vehicle_model_dto,tmb_vehicle_info);
						}

						@Override
						protected void onPostExecute(Bundle bundle) {
							super.onPostExecute(bundle);
							if(bundle != null && bundle.getBoolean("success")) {
								// On success, the company, account info and brand ids are passed
								// on to the package screen. The Intent is kept in the intent
								// field.
								intent=new Intent(context,InsuranceCombo_B_Activity.class);
								intent.putExtra("company_id", company_id);
								intent.putExtra("company_name", company_name);
								intent.putExtra("account_info_id", account_info_id);
								GartetroLogger.d(CarModelInfoActivity.this.TAG, "account_info_id: c "+account_info_id);
								intent.putExtra("brand_id", brand_id);
								startActivity(intent);
								
							}
							else if (bundle != null)
							{
								// A failed save with a Bundle shows its message; a null Bundle
								// ends silently.
								Toast.makeText(CarModelInfoActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();		
							}
						}
					}.execute();
				}
				
				break;

			default:
				break;
			}
		}
	};

}
