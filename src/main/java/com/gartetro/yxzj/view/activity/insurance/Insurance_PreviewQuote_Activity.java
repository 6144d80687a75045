/*
 * Shows a price preview for an insurance quote. onCreate reads four string extras, then initData
 * starts a dialog-backed background task that asks InsuranceBusiness for the quote, using the
 * current account id plus those extras. On success the post-execute step fills the four price
 * labels, the reward line and the option list. On failure it shows a popup whose confirm button
 * closes the screen. In both cases it then posts a message to the handler, which scrolls the page
 * back to the top, and either close control finishes the activity.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.MyListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Insurance_PreviewQuote_Item_Adapter;
import com.gartetro.yxzj.bean.insurance.InsurancePreviewQuote;
import com.gartetro.yxzj.bean.insurance.InsurancePreviewQuoteItem;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.DialogPopupWindow;

import java.util.List;

/**
 * 收益预览
 */
public class Insurance_PreviewQuote_Activity extends BaseFragmentActivity {

	/**
	 * Created only when the loaded option list has at least one item, and set on combo_listview at
	 * that moment.
	 */
	private Insurance_PreviewQuote_Item_Adapter items2_adapter;
	private MyListView combo_listview;
	private TextView item1_price;
	private TextView item2_price;
	private TextView total_price;
	private TextView rebate_price;
	private TextView tv_item2_all_fanli;
	private ImageView iv_close;
	private LinearLayout ll_close;
	private String account_info_id;
	private String order_info_list;
	private String rebate_type_id;
	private String package_id;
	private ScrollView scroll_list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_insurance_previewqutoe);
		// These must be read before initData, because the task's doInBackground reads the fields;
		// an absent extra stays null and is passed on as null.
		account_info_id = getIntent().getStringExtra("account_info_id");
		order_info_list = getIntent().getStringExtra("order_info_list");
		rebate_type_id = getIntent().getStringExtra("rebate_type_id");
		package_id = getIntent().getStringExtra("package_id");
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		super.initView();
		combo_listview = (MyListView) findViewById(R.id.combo_listview);
		
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new ViewClick());
		
		item1_price = (TextView) findViewById(R.id.item1_price);
		item2_price = (TextView) findViewById(R.id.item2_price);
		total_price = (TextView) findViewById(R.id.total_price);
		rebate_price = (TextView) findViewById(R.id.rebate_price);
		
		tv_item2_all_fanli = (TextView) findViewById(R.id.tv_item2_all_fanli);
		ll_close = (LinearLayout) findViewById(R.id.ll_close);
		ll_close.setOnClickListener(new ViewClick());	
		scroll_list = (ScrollView) findViewById(R.id.scroll_list);
	}
	
	@Override
	protected void initData() {
		super.initData();
		getInsurancePreviewQuote();
	}

	/**
	 * The message content is ignored, so any message scrolls to the top; because it is queued, the
	 * scroll runs after the current callback has finished filling the labels and list.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			GartetroLogger.d(TAG, "回到顶部");
			scroll_list.scrollTo(0, 0);
		};
	};
	
	public void getInsurancePreviewQuote(){
		BaseCustomDialogTask insurancePreviewQuoteTask = new BaseCustomDialogTask(Insurance_PreviewQuote_Activity.this, "正在获取报价信息...") {
			protected Bundle doInBackground(Integer... params) {
				return InsuranceBusiness.getInstance().getInsurancePreviewQuote(AppConfig.getInstance().getAccount_id(), account_info_id, package_id,order_info_list,rebate_type_id);
			}

			protected void onPostExecute(Bundle result) {
				super.onPostExecute(result);
				// A null result and a result whose success flag is false both go to the popup
				// branch; with a null result the popup gets null content.
				if (result != null && result.getBoolean("success")) {
					InsurancePreviewQuote itemBean = (InsurancePreviewQuote) result.getSerializable("itemBean");
					if (itemBean!=null) {
						// Each amount is shown with two decimals after a yuan sign, e.g. 12.5
						// becomes "¥12.50".
						item1_price.setText("¥"+String.format("%.2f", itemBean.getJqx_cjs_price()));
						item2_price.setText("¥"+String.format("%.2f", itemBean.getSyx_price()));
						total_price.setText("¥"+String.format("%.2f", itemBean.getTotal()));
						rebate_price.setText("¥"+String.format("%.2f", itemBean.getRebate_price()));
						// A null discount counts as 0 and shows "无奖励". Otherwise the cast
						// truncates the percentage, e.g. 0.25 gives "可奖励25%" and 0.257 (25.7) also
						// gives 25%.
						double syx_discount = itemBean.getSyx_discount()==null?0.00:itemBean.getSyx_discount();
						String syx_info = "";
						if (itemBean.getSyx_discount()!=null&&itemBean.getSyx_discount()>0) {
							syx_info = "可奖励"+(int)(syx_discount*100)+"%";
						}else {
							syx_info = "无奖励";
						}
						

						tv_item2_all_fanli.setText(syx_info);
						tv_item2_all_fanli.setVisibility(View.VISIBLE);
						List<InsurancePreviewQuoteItem> items2 = itemBean.getOption_list();
						
						// With a null or empty list no adapter is set, so the list keeps what it
						// already showed.
						if (items2!=null && items2.size()>0) {
							items2_adapter = new Insurance_PreviewQuote_Item_Adapter(Insurance_PreviewQuote_Activity.this, items2);
							combo_listview.setAdapter(items2_adapter);
							
						}
					}
					
				} else {
					showPayMessage("提示",result != null ? result.getString("message") : null);
				}
				// Sent on every outcome, including failure, so the scroll reset always happens
				// after loading.
				handler.sendMessage(Message.obtain(handler, 1));
			}
		};
		insurancePreviewQuoteTask.execute();
	}
	
	/**
	 * Each close view gets its own instance, and both ids lead to the same finish call.
	 */
	private class ViewClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				
				case R.id.ll_close:
				case R.id.iv_close:
					finish();
				break;

			default:
				break;
			}
		}

	}
	
	/**
	 * The cancel label is empty and its view is hidden, leaving one confirm button that finishes
	 * the activity. The popup is anchored on the view with id main, and the cancel callback does
	 * nothing.
	 */
	private void showPayMessage(String title, String content) {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflater.inflate(R.layout.error_dialog_layout, null);
		DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView, Insurance_PreviewQuote_Activity.this, content,"","确定",new DialogPopupWindow.OnButtonClick() {
			@Override
			public void onSureClick() {
				finish();
			}
			
			@Override
			public void onCancleClick() {
				
			}
		});
		dialogPopupWindow.getTv_cancle().setVisibility(View.GONE);
		dialogPopupWindow.show(findViewById(R.id.main));
	}
	
}
