/*
 * First-run guide. A ViewPager shows one full-screen coloured TextView per entry of GUIDE_TEXTS,
 * with the background taken from the matching GUIDE_COLORS entry. The start button is visible only
 * while the last page is selected. Tapping it calls goHome and then finishes this activity, so
 * back does not return to the guide.
 */
package com.gartetro.yxzj.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 首次启动的引导页。翻到最后一页点击“立即体验”进入首页。
 */
public class GuidPagerActivity extends BaseFragmentActivity {

	/**
	 * The page count comes from this array; GUIDE_COLORS needs at least as many entries, because
	 * instantiateItem indexes both arrays by the same position.
	 */
	private static final String[] GUIDE_TEXTS = {"买车、洗车、维保一站搞定", "车险返利，省心又省钱", "车友会、车友圈，结识更多车友"};
	/**
	 * Hex strings, parsed with Color.parseColor each time a page is created.
	 */
	private static final String[] GUIDE_COLORS = {"#1e88e5", "#43a047", "#fb8c00"};

	private ViewPager vp_guide;
	private Button btn_start;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guid_pager_activity);
		initView();
	}

	@Override
	protected void initView() {
		vp_guide = (ViewPager) findViewById(R.id.vp_guide);
		btn_start = (Button) findViewById(R.id.btn_start);
		vp_guide.setAdapter(new GuidePagerAdapter());
		// onPageSelected does not fire for the initial page 0, so the button's starting visibility
		// comes from the layout.
		vp_guide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 只有最后一页显示进入按钮
				btn_start.setVisibility(position == GUIDE_TEXTS.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
		btn_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goHome();
				// Finishing after goHome removes the guide from the back stack.
				finish();
			}
		});
	}

	private class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return GUIDE_TEXTS.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			TextView page = new TextView(GuidPagerActivity.this);
			page.setGravity(Gravity.CENTER);
			page.setTextSize(22);
			page.setTextColor(Color.WHITE);
			// Position 1 gets "#43a047" as the background and the second text as the caption.
			page.setBackgroundColor(Color.parseColor(GUIDE_COLORS[position]));
			page.setText(GUIDE_TEXTS[position]);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
