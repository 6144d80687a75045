/*
 * Full-screen, bottom-animated popup that lists an order's product entries through
 * Life_House_Order_Details_Adapter, with an iv_close button that dismisses it. The constructor
 * stores the list, fills the ListView, lifts ll_main by the bottom bar height from AppConfig, and
 * only then sets the content and size. setDetailses only replaces the stored list; fillListView
 * must be called again to change what is shown.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Life_House_Order_Details_Adapter;
import com.gartetro.yxzj.bean.life_house.Life_House_Order_Product_Info;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.util.List;

/**
 * 
 *@Description:生活房进入明细的popupwindow
 *
 */
public class Life_House_Order_Mingxi_PopupWindow extends PopupWindow {
	private View mMenuView;
	/**
	 * Read by the constructor, fillListView and the getter; may be null, which fillListView
	 * tolerates.
	 */
	List<Life_House_Order_Product_Info> detailses;

	ListView splitcart_listview;

	public List<Life_House_Order_Product_Info> getDetailses() {
		return detailses;
	}

	public void setDetailses(List<Life_House_Order_Product_Info> detailses) {
		this.detailses = detailses;
	}

	public Life_House_Order_Mingxi_PopupWindow(Context context, List<Life_House_Order_Product_Info> detailses) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 载入布局文件
		mMenuView = inflater.inflate(R.layout.life_house_order_details_lists, null);
		this.detailses = detailses;
		splitcart_listview = (ListView) mMenuView.findViewById(R.id.data_list);
		// fillListView needs splitcart_listview and detailses set first, which is why it comes
		// after both.
		fillListView(context);
		LinearLayout ll_main = (LinearLayout) mMenuView.findViewById(R.id.ll_main);
		// These WRAP_CONTENT params replace the ones from the layout XML, and bottomMargin equals
		// the bottom bar height; for example, a 48 px bar leaves a 48 px gap under ll_main.
		LinearLayout.LayoutParams item_mAdapter_sign_lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		item_mAdapter_sign_lp1.bottomMargin = AppConfig.getInstance().getBottomBarHeight();
		ll_main.setLayoutParams(item_mAdapter_sign_lp1);
		ImageView iv_close = (ImageView) mMenuView.findViewById(R.id.iv_close);
		iv_close.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.popu_trans_bg));
		this.setBackgroundDrawable(dw);
	}

	/**
	 * 填充明细列表，无数据时不设置adapter
	 *  
	 *@param context
	 * 上下文
	 */
	public void fillListView(Context context) {
		// With a null or empty list no adapter is set and the ListView stays empty; each non-empty
		// call creates a new adapter.
		if (detailses != null && detailses.size() > 0) {
			Life_House_Order_Details_Adapter adapter = new Life_House_Order_Details_Adapter(context, detailses);
			// setDatas receives the same list already passed to the adapter's constructor.
			adapter.setDatas(detailses);
			splitcart_listview.setAdapter(adapter);
		}
	}
}
