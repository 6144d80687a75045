/*
 * Shows a full-screen popup that slides up from the bottom and lists the split-cart groups handed
 * to the constructor. fillListView logs each group's total price and binds a SplitCart_Adapter.
 * The main layout gets a bottom margin equal to AppConfig's bottom bar height, so it sits above
 * that bar.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.SplitCart_Adapter;
import com.gartetro.yxzj.bean.SplitCart;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.util.List;

/**
 * 商品拆单界面弹出
 */
public class SplictCartPopupWindow extends PopupWindow {
	private View mMenuView;
	ListView splitcart_listview;
	List<SplitCart> splitCarts;

	public List<SplitCart> getSplitCarts() {
		return splitCarts;
	}

	/**
	 * Replacing the list does not rebind the view; fillListView must be called again to show the
	 * new data.
	 */
	public void setSplitCarts(List<SplitCart> splitCarts) {
		this.splitCarts = splitCarts;
	}

	public SplictCartPopupWindow(final Context context,
			List<SplitCart> splitCarts) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.splitcart_lists, null);
		this.splitCarts = splitCarts;
		// The list view must be looked up before fillListView runs, because that method sets its
		// adapter.
		splitcart_listview = (ListView) mMenuView.findViewById(R.id.data_list);
		fillListView(context);
		LinearLayout ll_main = (LinearLayout) mMenuView
				.findViewById(R.id.ll_main);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Example: a stored bar height of 150 leaves a 150 px gap under ll_main.
		params.bottomMargin = AppConfig.getInstance().getBottomBarHeight();
		ll_main.setLayoutParams(params);
		// 关闭弹出窗口
		Button btn_close = (Button) mMenuView.findViewById(R.id.btn_close);
		btn_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// 设置PopupWindow的View
		this.setContentView(mMenuView);
		// 设置PopupWindow弹出窗口的宽
		this.setWidth(LayoutParams.FILL_PARENT);
		// 设置PopupWindow弹出窗口的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置PopupWindow弹出窗口可点击
		this.setFocusable(true);
		// 设置PopupWindow弹出窗口动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(
				R.color.popu_trans_bg));
		// 设置PopupWindow弹出窗口的背景
		this.setBackgroundDrawable(dw);
	}

	public void fillListView(Context context) {
		// A null or empty list leaves the list view without an adapter, so nothing is shown.
		if (splitCarts != null && splitCarts.size() > 0) {
			for (SplitCart s : splitCarts) {
				GartetroLogger.d("YouXinZhiJian_Log", " 总价 ："
						+ s.getProduct_sum_price());
			}
			SplitCart_Adapter adapter = new SplitCart_Adapter(context,
					splitCarts);
			// setDatas hands the adapter the same list it already received in its constructor.
			adapter.setDatas(splitCarts);
			splitcart_listview.setAdapter(adapter);
		}
	}
}
