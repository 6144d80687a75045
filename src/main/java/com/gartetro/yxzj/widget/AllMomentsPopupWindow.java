/*
 * Full-screen popup that lists moment titles and reports the tapped one to a
 * Moment_SelecedListener. The constructor inflates the layout and sets up the window. It then
 * wires a dismiss click on the inner panel, a fling detector on the root view and an item
 * listener. Finally it fills the list once from the list it was given. Nothing reloads the list
 * later, so the caller must supply the data before construction; a null or empty list shows the
 * no-data view instead.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.All_Moments_Popup_Adapter;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.bean.club.Moments_Title_List_Bean;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.util.List;

public class AllMomentsPopupWindow extends PopupWindow
{
	private View mMenuView;
	private Context context;
	private ListView data_list;
	private LinearLayout ll_nodata;
	
	private All_Moments_Popup_Adapter adapter;
	private List<Moments_Title_List_Bean> datas;
	/**
	 * Receives the chosen moment; may be null, in which case a tap only dismisses the popup.
	 */
	private Moment_SelecedListener car_Mode_SelecedListener;
	
	public AllMomentsPopupWindow(Context context,List<Moments_Title_List_Bean> datas,Moment_SelecedListener car_Mode_SelecedListener)
	{
		super(context);
		
		this.context = context;
		this.datas = datas;
		this.car_Mode_SelecedListener = car_Mode_SelecedListener;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.popup_window_all_moments, null);
		
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimationAlpha);
		// Translucent backdrop drawn across the whole full-screen window behind the panel.
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.popu_trans_bg));
		this.setBackgroundDrawable(dw);

		LinearLayout pop_layout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout_inner);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
		// The bottom margin equals the height reported by getBottomBarHeight, so the panel stops
		// above that strip instead of covering it.
		params.bottomMargin = AppConfig.getInstance().getBottomBarHeight();
		pop_layout.setLayoutParams(params);
		pop_layout.setOnClickListener(new ViewClick());
		
		// mGestureDetector is already built here even though it is declared further down, because
		// field initializers run right after super() and before the rest of this constructor body.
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
		
		fillListView();
	}
	
	private void fillListView()
	{
		// After either branch exactly one of data_list and ll_nodata is visible.
		if(datas != null && datas.size()>0)
		{
			adapter = new All_Moments_Popup_Adapter(context, datas);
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
			// Dismisses first, then notifies; position indexes datas directly because the adapter
			// was built from this same list.
			dismiss();
			if(car_Mode_SelecedListener != null)
			{
				car_Mode_SelecedListener.onMoment_Seleced(datas.get(position));
			}
		}
		
	}
	
	/**
	 * A fling dismisses when the horizontal travel is under 10 px and the horizontal speed is
	 * above 10. For example, a start at x 300 and an end at x 120 gives -180, so a fast leftward
	 * fling closes the popup. A rightward fling of 200 px falls through to the default handling.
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
	
	/**
	 * Implemented by the caller to learn which moment was tapped.
	 */
	public interface Moment_SelecedListener
	{
		public void onMoment_Seleced(Moments_Title_List_Bean moment);
	}
}
