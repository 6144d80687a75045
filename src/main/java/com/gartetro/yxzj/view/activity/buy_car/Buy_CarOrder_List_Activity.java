/*
 * Shows the car purchase orders for the account id held in AppConfig as swipeable pages with a dot
 * indicator, switching between a data layout and an empty layout. onCreate registers a broadcast
 * receiver, binds the views, then starts the order-list task. The task's callback stores the list,
 * and fillListView picks which layout to show. The same broadcast action reruns initData, so later
 * updates reload the list, and the existing adapter is reused through setDatas. The back key and
 * both back controls leave through goBack, which also calls goHome when the screen was opened from
 * the cashier page.
 */
package com.gartetro.yxzj.view.activity.buy_car;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.core.widget.ViewPagerCompat;
import com.gartetro.core.widget.mindicator.CirclePageIndicator_b;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Buy_Car_OrderList_Adapter;
import com.gartetro.yxzj.bean.buy_car.Buy_Car_Order_List;
import com.gartetro.yxzj.business.asyntask.buycar.GetBuyCar_Order_ListTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.CallPopupWindow;
import com.gartetro.yxzj.widget.DepthPageTransformer;

import java.util.List;

/**
 * 订单列表
 */
public class Buy_CarOrder_List_Activity extends BaseFragmentActivity implements ViewPagerCompat.OnPageChangeListener
{
	private final int BUY_CAR_ORDER_DETAIL=111;
	private RelativeLayout top_b;
	private ImageView btn_back_a,iv_phone_order;
	private HeaderLayout common_actionbar;
	private FrameLayout data_container;
	/**
	 * Stays null until the first successful load; fillListView treats null and an empty list
	 * alike.
	 */
	private List<Buy_Car_Order_List> datas;
	Buy_Car_OrderList_Adapter adapter;
	private LinearLayout ll_main;
	private TextView tv_message;
	private LinearLayout ll_nodata;
	private LinearLayout ll_right ;
	private LinearLayout ll_left ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_car_order_list);
		registBroadCast();
		initView();
		initData();
	}
	
	private void registBroadCast()
	{
		IntentFilter filter = new IntentFilter();
		// This action string must match the one checked in onReceive and the one used by senders,
		// or updates never trigger a reload.
		filter.addAction("Buy_Car_Order_Log_Margin_Trading_Detail_Activity.ACTION_BUY_CARORDER_UPDATE");
		registerReceiver(broadcastReceiver, filter);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate, so the receiver does not outlive the activity.
		unregisterReceiver(broadcastReceiver);
		GartetroLogger.d(TAG, "onDestroy....");
		ll_main.removeAllViews();
		ll_main = null;
	}
	
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// A matching broadcast repeats the whole fetch, including its progress text, and then
			// refills the pages.
			if (intent.getAction().equals("Buy_Car_Order_Log_Margin_Trading_Detail_Activity.ACTION_BUY_CARORDER_UPDATE"))
			{
				initData();
			}
			
		}
	};

	
	@Override
	protected void initView()
	{
		initTopBarForLeft("购车订单");
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		tv_message= (TextView) findViewById(R.id.tv_message);
		id_viewpager = (ViewPagerCompat) findViewById(R.id.id_viewpager);
		id_viewpager.setPageTransformer(true, new DepthPageTransformer());
		data_container = (FrameLayout) findViewById(R.id.data_container);
		common_actionbar = (HeaderLayout) findViewById(R.id.common_actionbar);
		top_b = (RelativeLayout) findViewById(R.id.top_b);
		common_actionbar.setVisibility(View.VISIBLE);
		top_b.setVisibility(View.GONE);
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		ll_main.setBackgroundColor(getResources().getColor(R.color.myself_bg_color));
		btn_back_a = (ImageView) findViewById(R.id.btn_back_a);
		iv_phone_order = (ImageView) findViewById(R.id.iv_phone_order);
		iv_phone_order.setOnClickListener(new ViewClick());
		btn_back_a.setOnClickListener(new ViewClick());
		ll_trans_bg = (LinearLayout) findViewById(R.id.ll_trans_bg);
		circlePageIndicator = ( CirclePageIndicator_b) findViewById(R.id.indicator);
		ll_right= (LinearLayout) findViewById(R.id.ll_right);
		ll_left= (LinearLayout) findViewById(R.id.ll_left);
		ll_left.setOnClickListener(new ViewClick());
		ll_right.setOnClickListener(new ViewClick());
	}

	@Override
	protected void initData()
	{
		// The callback reads three keys from the result Bundle: the "success" flag, the serialized
		// "list" and, on failure, "message".
		new GetBuyCar_Order_ListTask(this, "正在获取订单信息...", AppConfig.getInstance().getAccount_id(), "1",
				new GetBuyCar_Order_ListTask.onGetFinishedListener()
				{

					@Override
					public void onGetFinishedListener(Bundle bundle)
					{
						if (bundle.getBoolean("success"))
						{
							datas = (List<Buy_Car_Order_List>) bundle.getSerializable("list");
							tv_message.setVisibility(View.GONE);
						} else
						{
							// On failure datas keeps its earlier value, so a failed refresh after
							// a good load still shows the old pages. Prefixing with "" turns a
							// missing message into the text "null".
							Toast.makeText(Buy_CarOrder_List_Activity.this, "" + bundle.getString("message"), Toast.LENGTH_SHORT)
									.show();
						}
						
						// Runs on both outcomes, so the layout always matches whatever datas now
						// holds.
						fillListView();
					}
				}).execute();

	}
	
	   @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event)
	    {
	        if (keyCode == KeyEvent.KEYCODE_BACK)
	        {
	        	goBack(); 
	        }
	        return super.onKeyDown(keyCode, event);
	    }

		private void goBack()
		{
			String pay_cashier = getIntent().getStringExtra("pay_cashier");
			// The null check comes first, so a launch without the "pay_cashier" extra just
			// finishes.
			if(pay_cashier!=null&&pay_cashier.equals(Pay_Cashier_Activity.PAY_TAG)){
				goHome();
				finish();
			}else{
				finish();
			}
		}
	
	private void fillMydatas(List<Buy_Car_Order_List> datas)
	{
		if (adapter == null)
		{
			// The first fill creates the adapter and attaches it to the pager; later fills swap
			// data in place, keeping the same adapter.
			adapter = new Buy_Car_OrderList_Adapter(this, datas, this);
			id_viewpager.setAdapter(adapter);
		} else
		{
			adapter.setDatas(datas);
			adapter.notifyDataSetChanged();
		}	
		
		// Restores the page kept in currentItem, so a reload triggered by the broadcast stays on
		// the page that was showing, for example index 2.
		id_viewpager.setCurrentItem(currentItem);
		id_viewpager.setOffscreenPageLimit(1);
		id_viewpager.setOnPageChangeListener(this);  
		circlePageIndicator.setViewPager(id_viewpager);
		circlePageIndicator.setOnPageChangeListener(this);
		circlePageIndicator.notifyDataSetChanged();
		// Called by hand so the indicator syncs even when setCurrentItem targets the page already
		// shown and no change is reported.
		onPageSelected(currentItem);
		
	}
	
    private class ViewClick implements View.OnClickListener
    {


       public void onClick(View v)
        {
            switch (v.getId())
            {

                // 返回
                case R.id.ll_left:
                case R.id.btn_back_a:
                    goBack();
                    break;
                case R.id.ll_right:
                case R.id.iv_phone_order:
                	// Both the right area and the phone icon open a call popup for the
                	// service_phone number, centred over ll_main.
                	CallPopupWindow callPopupWindow = new CallPopupWindow(Buy_CarOrder_List_Activity.this,getResources().getString(R.string.service_phone));
    				callPopupWindow.showAtLocation((View) Buy_CarOrder_List_Activity.this.findViewById(R.id.ll_main), Gravity.CENTER, 0, 0); 
                	break;
                default:
                    break;
            }
        	
        }


    }


	@Override
	protected void onResume() {
		super.onResume();
		 tv_message.setText("");
	}

	private void fillListView()
	{
		// A null list and an empty list both lead to setNoData.
		if (datas != null&&datas.size()>0)
		{
			fillMydatas(datas);
			data_container.setVisibility(View.VISIBLE);
			top_b.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
			common_actionbar.setVisibility(View.GONE);
			// setNoData reverses each of these visibility and background changes.
			ll_main.setBackgroundResource(R.mipmap.wode_aiche_bg);
		} else
		{
			
			setNoData();
		}
	}
	

	private void setNoData()
	{
		data_container.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
		common_actionbar.setVisibility(View.VISIBLE);
		top_b.setVisibility(View.GONE);
		ll_main.setBackgroundColor(getResources().getColor(R.color.myself_bg_color));
	}
	
	@Override
	public void onPageScrollStateChanged(int state)
	{
		// Only idle (0) and dragging (1) are handled; any other state leaves ll_trans_bg as it is.
		switch (state)
		{
		// 静止
		case 0 :
			ll_trans_bg.setVisibility(View.VISIBLE);
			ll_trans_bg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
			break;

		// 拖动中
		case 1 :
			ll_trans_bg.setVisibility(View.GONE);
			ll_trans_bg.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
			break;

		default :
			break;
		}
	}

	
	
	private LinearLayout ll_trans_bg;
	private ViewPagerCompat id_viewpager;
	private CirclePageIndicator_b circlePageIndicator;

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
	}
	
	/**
	 * Starts at 0, is updated by onPageSelected and is read by fillMydatas to restore the
	 * position.
	 */
	int currentItem = 0;

	@Override
	public void onPageSelected(int arrayIndex)
	{
		currentItem = arrayIndex;
		circlePageIndicator.setCurrentItem(currentItem);

	}


	
}
