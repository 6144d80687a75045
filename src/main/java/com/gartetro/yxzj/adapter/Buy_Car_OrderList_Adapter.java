/*
 * Pages a list of car purchase orders inside a ViewPagerCompat. Each page is inflated fresh in
 * instantiateItem, filled from the order at that position, added to the container and returned as
 * its own key object. destroyItem removes it again. Tapping the car image or the edit icon opens
 * the order detail screen for that order's id through the supplied Activity with request code 111,
 * so the result comes back to that Activity's onActivityResult. No page state is saved or
 * restored.
 */
package com.gartetro.yxzj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.core.widget.ViewPagerCompat;
import com.gartetro.core.widget.customimageview.SelectableRoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.buy_car.Buy_Car_Order_List;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.buy_car.Buy_Car_Order_Detail_Activity;

import java.util.List;

public class Buy_Car_OrderList_Adapter extends PagerAdapter{

    private List<Buy_Car_Order_List> datas;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Request code passed to startActivityForResult. The host Activity sees it in onActivityResult
	 * when the detail screen returns.
	 */
	private final int BUY_CAR_ORDER_DETAIL = 111;
	private Activity activity;
	public Buy_Car_OrderList_Adapter(Context context, List<Buy_Car_Order_List> list,Activity activity){
		this.datas = list;
		this.context = context;
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}
		
	@Override
	public int getCount() {
		// A null list yields zero pages rather than throwing.
		return null == datas?0:datas.size();
	}

     public List<Buy_Car_Order_List> getDatas() {
        return datas;
     }
    /**
     * Only the list reference is replaced. The pager picks up the new count after
     * notifyDataSetChanged is called on this adapter.
     */
    public void setDatas(List<Buy_Car_Order_List> datas) {
        this.datas = datas;
    }
	
	@Override
	public boolean isViewFromObject(View view, Object obj) {
		// instantiateItem returns the page view itself as the key, so this test compares the view
		// with the key directly.
		return view.equals(obj);
	}

	@Override
	public void startUpdate(View container) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// A new view is inflated for every page, with no recycling; destroyItem detaches it again.
		View contentView = inflater.inflate(R.layout.buy_car_order_item, null);
        SelectableRoundedImageView iv_brand_img = (SelectableRoundedImageView)contentView.findViewById(R.id.iv_brand_img);
		ImageView iv_edit_car = (ImageView)contentView.findViewById(R.id.iv_edit_car);
		// Declared final so that both click listeners capture the order for this page.
		final Buy_Car_Order_List orderdetail = datas.get(position);
		iv_edit_car.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(context, Buy_Car_Order_Detail_Activity.class);
				intent.putExtra("order_id", orderdetail.getOrder_id());
				activity.startActivityForResult(intent,BUY_CAR_ORDER_DETAIL);
			}
		});

		iv_brand_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Intent intent = new Intent(context, Buy_Car_Order_Detail_Activity.class);
				intent.putExtra("order_id", orderdetail.getOrder_id());
				activity.startActivityForResult(intent,BUY_CAR_ORDER_DETAIL);
			}
		});

		ImageLoderUtil.getInstance(context).displayImage(iv_brand_img,datas.get(position).getCar_image_url(), R.mipmap.jiazai_no_img);
		TextView tv_order_code = (TextView)contentView.findViewById(R.id.tv_order_code);
		tv_order_code.setText(""+datas.get(position).getOrder_code());
		TextView tv_order_date = (TextView)contentView.findViewById(R.id.tv_order_date);
		tv_order_date.setText(""+datas.get(position).getOrder_time());
		TextView tv_car_type = (TextView)contentView.findViewById(R.id.tv_car_type);
		tv_car_type.setText(""+datas.get(position).getCar_name());
		TextView tv_payed_price = (TextView)contentView.findViewById(R.id.tv_payed_price);
		// Prices use two decimals in the default locale, so 1999.5 becomes "1999.50".
		tv_payed_price.setText(""+String.format("%.2f",datas.get(position).getPay_price()));
		TextView tv_order_price = (TextView)contentView.findViewById(R.id.tv_order_price);
		tv_order_price.setText(""+String.format("%.2f",datas.get(position).getOrder_price()));
		TextView tv_buy_type = (TextView)contentView.findViewById(R.id.tv_buy_type);
		tv_buy_type.setText(""+datas.get(position).getOrder_type_name());
		TextView tv_order_status = (TextView)contentView.findViewById(R.id.tv_order_status);
		tv_order_status.setText(""+datas.get(position).getOrder_status_name());

        ((ViewPagerCompat)container).addView(contentView, 0);  
        return contentView; 
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPagerCompat)container).removeView((View)object);  
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null leaves the pager nothing to restore, which matches the empty
		// restoreState.
		return null;
	}
}
