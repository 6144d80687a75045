/*
 * Bottom-sliding, full-screen popup that lists order detail entries in a ListView and closes
 * through the guanbi image. It uses PopupWindow's no-argument constructor, inflates its own layout
 * and sizes a child view to half the display height. It then fills the list through an inline
 * BaseAdapter whose row count follows the detail list. Each row inflates
 * item_life_house_order_mingxi.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gartetro.core.util.AndroidUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.life_house.Life_House_Order_Details;

import java.util.ArrayList;

/**
 * 
 *@Description:生活房订单明细pop
 *
 */
public class Life_House_Order_Detail_Pop extends PopupWindow {
	private Context context;
	/**
	 * Must be non-null, because getCount reads its size every time the list asks.
	 */
	private ArrayList<Life_House_Order_Details> life_house_order_detailses;
	private ListView listview;
	// 当前控件
	private View container;

	ImageView guanbi;

	public Life_House_Order_Detail_Pop(Context context, ArrayList<Life_House_Order_Details> life_house_order_detailses) {
		// 做下初始化
		this.context = context;
		this.life_house_order_detailses = life_house_order_detailses;
		// 载入布局文件
		container = LayoutInflater.from(context).inflate(R.layout.pop_life_house_order_mingxi, null);
		listview = (ListView) container.findViewById(R.id.listview);
		guanbi = (ImageView)container.findViewById(R.id.guanbi);
		View view = container.findViewById(R.id.view);
		// The view gets full width and half the display height; for example, a 1920 px tall
		// display gives 960 px.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, AndroidUtil.getDisplayHeight() / 2);
		view.setLayoutParams(layoutParams);
		this.setContentView(container);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setAnimationStyle(R.style.AnimBottom);
		// Not focusable, so touch handling outside the content relies on setOutsideTouchable
		// below.
		this.setFocusable(false);
		this.setOutsideTouchable(true);
		filldata();
		// Field initializers run before the constructor body, so ViewClick is already assigned
		// here.
		guanbi.setOnClickListener(ViewClick);
	}

	private void filldata() {
		listview.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				// The count is read from the list on each call rather than copied.
				return life_house_order_detailses.size();
			}

			@Override
			public Object getItem(int position) {
				// Returns the position itself, not the detail object.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// TODO 完善内容
				View view = LayoutInflater.from(context).inflate(R.layout.item_life_house_order_mingxi, null);

				// convertView is not reused, so every call inflates a new row view.
				return view;
			}
		});
	}

	private OnClickListener ViewClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only guanbi is handled; any other id does nothing.
			switch (v.getId()) {
			case R.id.guanbi:
				dismiss();
				break;
			}
		}
	};
}
