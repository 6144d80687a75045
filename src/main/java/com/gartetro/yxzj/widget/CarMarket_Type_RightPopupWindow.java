/*
 * Popup sliding in from the right that lists car brands and reports the tapped brand to a
 * Car_Mode_SelecedListener. When AppConfig holds a cached brand string, BrandBusiness parses it on
 * the spot; otherwise GetCarBrandListTask fetches the brands and reports back through a callback.
 * Either way an extra leading entry with an empty brand_id is placed before the fetched brands,
 * and fillListView rebuilds the adapter from datas. On an item tap every entry's selected flag is
 * cleared and the tapped one is set before the popup closes; a fling also closes it.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gartetro.core.util.PixelUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.CarMarket_Right_Adapter;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.bean.BrandInfo;
import com.gartetro.yxzj.business.asyntask.GetCarBrandListTask;
import com.gartetro.yxzj.business.httpbusiness.BrandBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class CarMarket_Type_RightPopupWindow extends PopupWindow
{
	private View mMenuView;
	private Context context;
	private ListView data_list;
	private LinearLayout ll_nodata;
	
	private CarMarket_Right_Adapter adapter;
	/**
	 * Stays null until brands are loaded; once filled, index 0 holds the added leading entry.
	 */
	private List<BrandInfo> datas;
	private Car_Mode_SelecedListener car_Mode_SelecedListener;
	
	public CarMarket_Type_RightPopupWindow(Context context,final Car_Mode_SelecedListener car_Mode_SelecedListener)
	{
		super(context);
		this.context = context;
		this.car_Mode_SelecedListener = car_Mode_SelecedListener;	
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.brand_drag_layout_right, null);
		
		LinearLayout pop_layout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout_inner);
		// The panel wraps its content, sits 100 dp from the left edge and stops above the bottom
		// bar height, so the rest of the full-screen window shows the translucent background.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		params.leftMargin = PixelUtil.dp2px(100);
		params.bottomMargin = AppConfig.getInstance().getBottomBarHeight();
		pop_layout.setLayoutParams(params);
		
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimationRight);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.popu_trans_bg));
		this.setBackgroundDrawable(dw);

		// A click on pop_layout_inner itself dismisses the popup.
		pop_layout.setOnClickListener(new ViewClick());
		
		mMenuView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				//未点击窗口
				return mGestureDetector.onTouchEvent(event);
			}

		});
		
		ll_nodata = (LinearLayout) mMenuView.findViewById(R.id.ll_nodata);
		data_list = (ListView) mMenuView.findViewById(R.id.data_list);
		data_list.setOnItemClickListener(new ItemClick());
		// On the cached path getCarBrand has already filled the list, and this call fills it
		// again. On the task path datas is still null here, so the no-data view shows until the
		// callback runs.
		getCarBrand();
		fillListView();
	}
	
	private void getCarBrand()
	{
		// A non-empty cached brand string lets the popup skip the task entirely.
		if(!TextUtils.isEmpty(AppConfig.getInstance().getCar_Brand_info()))
		{
			Bundle result = BrandBusiness.getInstance().parseCarBrandInfo(AppConfig.getInstance().getCar_Brand_info());
			datas = new ArrayList<BrandInfo>();
			
			BrandInfo b = new BrandInfo();
			b.setBrand_id("");
			b.setBrand_name("全品牌");
			b.setBrand_litter("选择品牌");
			datas.add(b);
			
			// The cast expects the parsed Bundle's "list" entry to be a List of BrandInfo; its
			// order is kept after the leading entry.
			datas.addAll((List<BrandInfo>) result.getSerializable("list"));
			
			fillListView();
		}
		else
		{
			new GetCarBrandListTask(context,"正在获取品牌信息..",new GetCarBrandListTask.GetCarBrandFinishedListener()
			{
				@Override
				public void onGetCarBrandFinishedListener(Bundle result)
				{
					// When success is false, datas keeps its previous value, so fillListView shows
					// the no-data view if nothing was loaded before.
					if(result.getBoolean("success"))
					{
						datas = new ArrayList<BrandInfo>();
						
						BrandInfo b = new BrandInfo();
						b.setBrand_id("");
						b.setBrand_name("全品牌");
						b.setBrand_litter("选择品牌");
						datas.add(b);
						
						datas.addAll((List<BrandInfo>) result.getSerializable("list"));
					}
					
					fillListView();
					
				}
			}).execute();
		}
	}
	
	private void fillListView()
	{
		if(datas != null && datas.size()>0)
		{
			// A fresh adapter is created on every call rather than updating the previous one.
			adapter = new CarMarket_Right_Adapter(context, datas);
			data_list.setAdapter(adapter);
			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		}
		else
		{
			setNoData();
		}
	}
	
	private void setNoData()
	{
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}
	
	public interface Car_Mode_SelecedListener
	{
		public void onCar_Mode_Seleced(BrandInfo car_Brand);
	}
	
	private class ViewClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.pop_layout_inner:
				dismiss();
				break;

			}
		}
	}
	
	private class ItemClick implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The listener is called before the selection flags change, so during the call the
			// tapped BrandInfo still carries its previous flag.
			if(car_Mode_SelecedListener != null)
			{
				car_Mode_SelecedListener.onCar_Mode_Seleced(datas.get(position));
			}
			
			// Leaves exactly one entry selected: tapping position 2 of [leading, A, B] clears all
			// three flags, then sets B's.
			if(datas != null && datas.size() > 0)
			{
				for (BrandInfo info : datas)
				{
					info.setIsSelected(false);
				}
				
				datas.get(position).setIsSelected(true);
				
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			
			dismiss();
		}
		
	}
	
	/**
	 * A fling with horizontal travel under 10 px and speed above 10 dismisses the popup. For
	 * example, a drag from x 500 to x 100 (-400) at speed 800 closes it.
	 */
	GestureDetector mGestureDetector = new GestureDetector(YouXinZhiJianApplication.getContext(),new GestureDetector.SimpleOnGestureListener()
	{
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) //Fling：急速
		{
			boolean flag = false;
			if(e2.getRawX() - e1.getRawX() < 10 
					&& Math.abs(velocityX) > 10)
			{
				dismiss();
				flag = true;
			}
			else
			{
				flag = super.onFling(e1, e2, velocityX, velocityY);
			}
			return flag;
		}
	});
}
