/*
 * Shows coupon lists in a ViewPager whose pages are tied to a RadioGroup of tab buttons, and keeps
 * the two in step. Swiping reports the new page to onPageSelected, which checks the matching radio
 * button; checking a button goes through onCheckedChanged, which sets mCurrentTab and moves the
 * pager. Both paths write mCurrentTab, and mLastTab copies it once scrolling settles.
 */
package com.gartetro.yxzj.view.activity.my_coupon;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.FragmentAdapter;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.view.fragment.my_coupon.Coupon_Valid_Fragment;

import java.util.ArrayList;

/**
 * 我的优惠券
 * 
 */
public class My_Coupon_Activity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {

	/** 中间选项区域，用ViewPager来放Fragment */
	private ViewPager mPager;

	/** 当前选中的标题 */
	protected int mCurrentTab = 0;

	/** 上一次点击的标题 */
	protected int mLastTab = -1;

	/**
	 * The three buttons stand for pages 0, 1 and 2, in that order, in both switch statements
	 * below.
	 */
	RadioGroup radioGroup_order;
	RadioButton radio_valid_coupon, radio_used, radio_wating_outof_date;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_coupon_layout);
		// Views must be bound before initViewPager, which uses mPager.
		initView();
		initViewPager();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("优惠券");
		mPager = (ViewPager) findViewById(R.id.viewpager);
		radioGroup_order = (RadioGroup) findViewById(R.id.radioGroup_order);
		radioGroup_order.setOnCheckedChangeListener(this);
		radio_valid_coupon = (RadioButton) findViewById(R.id.radio_valid_coupon);
		radio_used = (RadioButton) findViewById(R.id.radio_used);
		radio_wating_outof_date = (RadioButton) findViewById(R.id.radio_wating_outof_date);
	}

	/**
	 * 初始化ViewPager控件的相关参数信息
	 */
	private void initViewPager() {
		ArrayList<Fragment> fragmentArray = new ArrayList<Fragment>();
		fragmentArray.add(new Coupon_Valid_Fragment());
		mPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentArray));
		// mCurrentTab starts at 0, so both calls land on the first page; set mCurrentTab before
		// this method runs to open on another tab.
		mPager.setCurrentItem(0);
		mPager.setCurrentItem(mCurrentTab);
		mPager.setOnPageChangeListener(this);
		// The starting tab counts as the last one until a scroll settles.
		mLastTab = mCurrentTab;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// Only when a swipe or jump has fully settled is the current tab recorded as the last one.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			mLastTab = mCurrentTab;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		mCurrentTab = position;
		GartetroLogger.d(TAG, "position :" + position);
		switch (position) {
		case 0:
			// Checking the button fires onCheckedChanged, which asks the pager for the page it
			// already shows; ViewPager does not select that page again, so the two listeners stop
			// there.
			radio_valid_coupon.setChecked(true);
			break;
		case 1:
			radio_used.setChecked(true);
			break;
		case 2:
			radio_wating_outof_date.setChecked(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_valid_coupon:
			mCurrentTab = 0;
			// Each case writes mCurrentTab before moving the pager, so the field matches the
			// tapped tab even before onPageSelected runs.
			mPager.setCurrentItem(mCurrentTab);
			break;
		case R.id.radio_used:
			mCurrentTab = 1;
			mPager.setCurrentItem(mCurrentTab);
			break;
		case R.id.radio_wating_outof_date:
			mCurrentTab = 2;
			mPager.setCurrentItem(mCurrentTab);
			break;

		default:
			break;
		}
	}

}
