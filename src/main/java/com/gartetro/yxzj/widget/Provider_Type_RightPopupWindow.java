/*
 * Shows a full-screen popup that slides in from the right and lists provider types for the user to
 * pick. Types come from the cached string in AppConfig when it is non-empty, and otherwise from
 * GetProdiverTypeTask. Either way a synthetic "全部店铺" entry is put first, and fillListView switches
 * between the list and the no-data view. Tapping a row reports that type to the listener, marks it
 * as the only selected one and dismisses. A leftward fling or a tap on pop_layout also dismisses.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Privider_Type_Adapter;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.bean.ProviderType;
import com.gartetro.yxzj.business.asyntask.carmaintance.GetProdiverTypeTask;
import com.gartetro.yxzj.business.httpbusiness.ProviderBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家类型
 */
public class Provider_Type_RightPopupWindow extends PopupWindow {
	private Context context;
	private ProviderType_SelecedListener providerType_SelecedListener;
	private View mMenuView;
	private ListView data_list;
	private LinearLayout ll_nodata;
	/**
	 * Null until a load succeeds; when set, index 0 is the synthetic all-shops entry with only its
	 * name filled, so ListView positions map directly onto this list.
	 */
	private List<ProviderType> datas;
	private Privider_Type_Adapter adapter;

	/**
	 * Fed only by the touch listener on the root view that the constructor sets up.
	 */
	GestureDetector mGestureDetector = new GestureDetector(
			YouXinZhiJianApplication.getContext(),
			new GestureDetector.SimpleOnGestureListener() {
				@Override
				public boolean onFling(MotionEvent e1, MotionEvent e2,
						float velocityX, float velocityY) {
					boolean result = true;
					float distance = e2.getRawX() - e1.getRawX();
					// distance is end x minus start x, so any leftward fling, or a rightward one
					// under 10 px, dismisses once the horizontal speed passes 10: start 300 and
					// end 100 gives -200 and dismisses; start 100 and end 400 gives 300 and falls
					// through to the default.
					if (distance < 10 && Math.abs(velocityX) > 10) {
						dismiss();
					} else {
						result = super.onFling(e1, e2, velocityX, velocityY);
					}
					return result;
				}
			});

	public Provider_Type_RightPopupWindow(Context context,
			ProviderType_SelecedListener providerType_SelecedListener) {
		super(context);
		this.context = context;
		this.providerType_SelecedListener = providerType_SelecedListener;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.brand_drag_layout_right, null);
		setContentView(mMenuView);
		setWidth(LayoutParams.FILL_PARENT);
		setHeight(LayoutParams.FILL_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimationRight);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(
				R.color.popu_trans_bg));
		setBackgroundDrawable(dw);
		LinearLayout pop_layout = (LinearLayout) mMenuView
				.findViewById(R.id.pop_layout);
		pop_layout.setOnClickListener(new ViewClick());
		
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch on the root view goes through the detector, and its result decides
				// whether the root consumes the event.
				return mGestureDetector.onTouchEvent(event);
			}
		});
		
		ll_nodata = (LinearLayout) mMenuView.findViewById(R.id.ll_nodata);
		data_list = (ListView) mMenuView.findViewById(R.id.data_list);
		data_list.setOnItemClickListener(new ItemClick());
		// On the async path datas is still null here, so the fillListView call below shows the
		// no-data view until the task's callback fills the list; on the cached path the list is
		// simply filled twice with the same data.
		getCarBrand();
		fillListView();
	}

	// 获取商家类型信息
	private void getCarBrand() {
		// A non-empty cached string is parsed locally, and no network task starts.
		if (!TextUtils.isEmpty(AppConfig.getInstance()
				.getProvider_type_info())) {
			Bundle result = ProviderBusiness.getInstance()
					.parseProviderTypeInfo(
							AppConfig.getInstance().getProvider_type_info());
			// 开始读取数据
			if (result.getBoolean("success")) {
				datas = new ArrayList<ProviderType>();
				ProviderType p = new ProviderType();
				p.setProvider_type_name("全部店铺");
				datas.add(p);
				datas.addAll((List<ProviderType>) result
						.getSerializable("list"));
			}
			fillListView();
		} else {
			new GetProdiverTypeTask(context, "正在获取商家类型信息..",
					new GetProdiverTypeTask.GetProdiverTypeFinishedListener() {
						@Override
						public void ongetProdiverTypeFinishedListener(
								Bundle result) {
							// Same building rule as the cached path, but it runs after the
							// constructor has returned.
							if (result.getBoolean("success")) {
								datas = new ArrayList<ProviderType>();
								ProviderType p = new ProviderType();
								p.setProvider_type_name("全部店铺");
								datas.add(p);
								datas.addAll((List<ProviderType>) result
										.getSerializable("list"));
							}
							fillListView();
						}
					}).execute();

		}
	}

	private void fillListView() {
		// A new adapter is built on every call rather than the old one being updated.
		if (datas != null && datas.size() > 0) {
			adapter = new Privider_Type_Adapter(context, datas);
			data_list.setAdapter(adapter);
			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else {
			setNoData();
		}
	}

	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	public interface ProviderType_SelecedListener {
		public void onProviderType_Seleced(ProviderType type);
	}

	// 为弹出窗口实现监听类
	private class ViewClick implements View.OnClickListener {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.pop_layout:
				dismiss();
				break;
			default:
				break;
			}
		}
	}

	
	private class ItemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// The listener receives the clicked type before its selected flag changes.
			if (providerType_SelecedListener != null) {
				providerType_SelecedListener.onProviderType_Seleced(datas
						.get(position));
			}
			if (datas != null && datas.size() > 0) {
				// Clearing every flag first leaves exactly one row selected, and the adapter is
				// then told to redraw so the highlight moves.
				for (ProviderType type : datas) {
					type.setIsSelected(false);
				}
				datas.get(position).setIsSelected(true);
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			dismiss();
		}
	}
	
}
