/*
 * Car market screen with two tabs in a ViewPager driven by a SmartTabLayout strip. The intent
 * extra "type" picks the starting tab. Tapping the brand label opens a right-side popup. A chosen
 * brand updates the label and is forwarded as brand_id to the two OnBrandSelected listeners d1 and
 * d2. The search icon opens SearchCarActivity.
 */
package com.gartetro.yxzj.view.activity.buy_car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.core.widget.mindicator.smartlayout.library.SmartTabLayout;
import com.gartetro.core.widget.mindicator.smartlayout.v4.FragmentPagerItem;
import com.gartetro.core.widget.mindicator.smartlayout.v4.FragmentPagerItemAdapter;
import com.gartetro.core.widget.mindicator.smartlayout.v4.FragmentPagerItems;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.BrandInfo;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.view.fragment.carmark.JinKouCarFragment;
import com.gartetro.yxzj.view.fragment.carmark.ZhongGuiCarFragment;
import com.gartetro.yxzj.widget.CarMarket_Type_RightPopupWindow;

/**
 * 车辆市场界面
 */
public class YouXinCarMarketActivity extends BaseFragmentActivity
{
	private ImageView iv_back;
	private ImageView iv_search;
	private TextView tv_brand_name;
	private ViewPager viewPager;
	/**
	 * These instances only supply their classes to the pager items built in initView. They must
	 * exist before initView runs, which is why onCreate creates them first.
	 */
	private ZhongGuiCarFragment zhongGuiCarFragment;
	private JinKouCarFragment jinKouCarFragment;
	private String brand_id = null;
	/**
	 * Both listeners must be assigned before a brand is chosen, because the popup callback invokes
	 * each one directly, d1 first and then d2.
	 */
	public OnBrandSelected d1;
	public OnBrandSelected d2;

	/**
	 * Stays null when the activity is started without an intent or without the "type" extra.
	 */
	private String type = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_car_youxin_car_market);

		if (this.getIntent() != null)
		{
			type = this.getIntent().getStringExtra("type");
		}

		zhongGuiCarFragment = new ZhongGuiCarFragment();
		jinKouCarFragment = new JinKouCarFragment();
		initView();
	}

	public interface OnBrandSelected
	{
		public void onPrandSelected(String brandId);
	}

	private CarMarket_Type_RightPopupWindow typeWindow;

	private void initPopupWindow()
	{
		// The popup is built once and reused. Later taps only show it again with the same
		// selection listener.
		if (typeWindow == null)
		{
			typeWindow = new CarMarket_Type_RightPopupWindow(this, new CarMarket_Type_RightPopupWindow.Car_Mode_SelecedListener()
			{

				@Override
				public void onCar_Mode_Seleced(BrandInfo brandInfo)
				{
					// The brand id is kept in brand_id, and the label shows the brand name instead
					// of its previous text.
					brand_id = brandInfo.getBrand_id();
					tv_brand_name.setText(brandInfo.getBrand_name());

					d1.onPrandSelected(brand_id);
					d2.onPrandSelected(brand_id);
				}
			});
		}
		// Shown against the root view R.id.main with right gravity and zero offsets.
		typeWindow.showAtLocation((View) findViewById(R.id.main), Gravity.RIGHT, 0, 0);
	}

	@Override
	protected void initView()
	{
		super.initView();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new ViewClick());
		iv_search = (ImageView) findViewById(R.id.iv_search);
		iv_search.setOnClickListener(new ViewClick());
		tv_brand_name = (TextView) findViewById(R.id.tv_brand_name);
		tv_brand_name.setOnClickListener(new ViewClick());

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		ViewGroup tab = (ViewGroup) findViewById(R.id.tab);
		// The indicator layout is inflated with attachToRoot false and then added explicitly. This
		// happens before the tab strip is looked up.
		tab.addView(LayoutInflater.from(this).inflate(R.layout.indicator_carmark, tab, false));
		SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
		FragmentPagerItems pages = new FragmentPagerItems(this);
		// Add order fixes the tab indexes: "进口车" is page 0 and "国产车" is page 1.
		pages.add(FragmentPagerItem.of("进口车", jinKouCarFragment.getClass()));
		pages.add(FragmentPagerItem.of("国产车", zhongGuiCarFragment.getClass()));

		FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
		viewPager.setAdapter(adapter);
		// The strip is bound only after the adapter is set, so it can read the pages the adapter
		// provides.
		viewPagerTab.setViewPager(viewPager);

		// A null type or "1002" selects page 0, and "1001" selects page 1. Any other value skips
		// setCurrentItem and leaves the pager on its current page.
		if (type == null)
		{
			viewPager.setCurrentItem(0);
		}
		else if ("1002".equals(type))
		{
			viewPager.setCurrentItem(0);
		}
		else if ("1001".equals(type))
		{
			viewPager.setCurrentItem(1);
		}
	}

	/**
	 * 控件点击事件监听
	 */
	private class ViewClick implements OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			Intent intent;
			switch (v.getId())
			{
				case R.id.iv_back:
					finish();
					break;
				case R.id.iv_search:
					intent = new Intent(YouXinCarMarketActivity.this, SearchCarActivity.class);
					startActivity(intent);
					break;
				case R.id.tv_brand_name:
					initPopupWindow();
					break;

			}
		}
	}
}
