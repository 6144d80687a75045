/*
 * A bottom popup that lists product parameters through Para_Adapter, or shows an empty-state view
 * when the list is null or empty. It is focusable and sits over a translucent backdrop. A touch
 * listener on the root view dismisses it when a touch is released above the pop_layout panel.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Para_Adapter;
import com.gartetro.yxzj.bean.Para;

import java.util.List;

public class ProductParaPopupWindow extends PopupWindow {
	private View mMenuView;
	private ListView data_list;
	LinearLayout ll_nodata;
	private List<Para> datas;
	private Para_Adapter adapter;
	

	@SuppressWarnings("deprecation")
	public ProductParaPopupWindow(Context context, List<Para> datas,
			View.OnClickListener itemsOnClick) {

		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.product_para_popu_list, null);
		data_list = (ListView) mMenuView.findViewById(R.id.data_list);
		ll_nodata = (LinearLayout) mMenuView.findViewById(R.id.ll_nodata);
		this.datas = datas;
		// Null and empty lists take the same path: the list is hidden, no adapter is created and
		// ll_nodata is shown.
		if (datas != null && datas.size() > 0) {
			adapter = new Para_Adapter(context, datas);
			data_list.setAdapter(adapter);
			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else {
			data_list.setVisibility(View.GONE);
			ll_nodata.setVisibility(View.VISIBLE);
		}
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// The height wraps the content, so the panel's size follows the rows or the empty-state
		// view.
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// pop_layout's top and the event's y are both in the root view's coordinates; for
				// example, with a top of 400px, a release at y=250 dismisses and a release at
				// y=500 does not.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch that reaches the root, whether or not it
				// dismisses.
				return true;
			}
		});
	}



}
