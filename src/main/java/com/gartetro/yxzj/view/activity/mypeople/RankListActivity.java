/*
 * Shows a three-tab leaderboard (today, this week, this month) for the logged-in account, with a
 * summary line above the pager. onCreate binds the views, then starts one async task that fetches
 * a summary bean and all three period lists together, then builds the ViewPager with three
 * fragments. On success each period's list is pushed to s1, s2 and s3, and the summary is filled
 * for index 0. On failure the task's message is toasted. Swipes and label taps both end in
 * onPageSelected, which recolors the labels and refreshes the summary for the selected index.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.widget.FragmentAdapter;
import com.gartetro.core.widget.mindicator.MTitleIndicator;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.friends.SweepLeaderboardBean;
import com.gartetro.yxzj.bean.friends.SweepListBean;
import com.gartetro.yxzj.business.asyntask.friends.SweepLeaderboardTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.BaseRecommendActivity;
import com.gartetro.yxzj.view.fragment.friend.RankListThisDayFragment;
import com.gartetro.yxzj.view.fragment.friend.RankListThisMonthFragment;
import com.gartetro.yxzj.view.fragment.friend.RankListThisWeekFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description：扫车牌排行榜
 */
public class RankListActivity extends BaseRecommendActivity implements
		ViewPager.OnPageChangeListener {
	private ViewPager mPager;
	protected MTitleIndicator mIndicator;
	public RankListThisDayFragment s1;
	public RankListThisWeekFragment s2;
	public RankListThisMonthFragment s3;
	protected int mCurrentTab = 0;
	protected int mLastTab = -1;
	// 接受回来的扫视排行榜
	private SweepLeaderboardBean sweepLeaderboardBean;
	private List<SweepListBean> today_sweep_list;
	private List<SweepListBean> week_sweep_list;
	private List<SweepListBean> month_sweep_list;
	private TextView tv_today, tv_this_week, tv_this_month;
	private TextView tv_time, tv_times;
	private TextView tv_ranklist;
	public SweepLeaderboardFinished todaySweepListener;
	public SweepLeaderboardFinished weekSweepListener;
	public SweepLeaderboardFinished monthSweepListener;
	private List<TextView> indicatorButtons = new ArrayList<TextView>();

	/**
	 * Callback taking one period's list; the fragments in s1, s2 and s3 are called through a
	 * method of the same name when the task succeeds.
	 */
	public interface SweepLeaderboardFinished {
		void SweepLeaderboardFinished(List<SweepListBean> list);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_list);

		initTopBarForLeft("扫车牌");
		initView();
		// The task is started before the pager is built, and its result is only applied later in
		// the listener callback.
		initData();
		initViewPager();
	}

	@Override
	protected void initData() {
		super.initData();
		new SweepLeaderboardTask(RankListActivity.this, "正在获取扫车牌排行榜...",
				AppConfig.getInstance().getAccount_id(),
				new SweepLeaderboardTask.onSweepLeaderboardFinishedListener() {
					@Override
					public void onSweepLeaderboardFinished(Bundle bundle) {
						// The task reports through a Bundle: a success flag, the summary bean and
						// three serialized lists under fixed keys, or a message on failure.
						if (bundle.getBoolean("success")) {
							sweepLeaderboardBean = (SweepLeaderboardBean) bundle
									.getSerializable("sweep_leader_board");
							today_sweep_list = (List<SweepListBean>) bundle
									.getSerializable("today_sweep_list");
							week_sweep_list = (List<SweepListBean>) bundle
									.getSerializable("week_sweep_list");
							month_sweep_list = (List<SweepListBean>) bundle
									.getSerializable("month_sweep_list");

							s1
									.SweepLeaderboardFinished(today_sweep_list);
							s2
									.SweepLeaderboardFinished(week_sweep_list);
							s3
									.SweepLeaderboardFinished(month_sweep_list);
							// Always shows today's summary after loading, whichever tab is
							// selected at that moment.
							setTimes(0);
						} else {
							Toast.makeText(RankListActivity.this,
									bundle.getString("message"),
									Toast.LENGTH_SHORT).show();
						}

					}
				}).execute();
	}

	/**
	 * Index 0, 1 and 2 pick the today, week and month getters of the same bean; any other index
	 * leaves the three views unchanged.
	 */
	private void setTimes(int i) {
		// Leaderboard not loaded yet (still loading or request failed)
		if (sweepLeaderboardBean == null) {
			return;
		}
		switch (i) {
		case 0:
			tv_time.setText(sweepLeaderboardBean.getToday_sweep_date());
			// Appending an empty string turns the count into text, so setText never takes the int
			// overload that expects a resource id.
			tv_times.setText(sweepLeaderboardBean.getToday_sweep_count() + "");
			// Count and ranking are wrapped in font tags so Html.fromHtml colors them. For
			// example, count 5 and ranking 2 render as the sentence with 5 and 2 shown in that
			// color.
			String number = "<font color='#fa4535'>"
					+ sweepLeaderboardBean.getToday_sweep_count() + "</font>";
			tv_ranklist.setText(Html.fromHtml("今日被扫车牌" + number + "次,好友排行榜"
					+ "<font color='#fa4535'>"
					+ sweepLeaderboardBean.getToday_friends_ranking()
					+ "</font>名"));
			break;
		case 1:
			tv_time.setText(sweepLeaderboardBean.getWeek_sweep_date());
			tv_times.setText(sweepLeaderboardBean.getWeek_sweep_count() + "");
			String number1 = "<font color='#fa4535'>"
					+ sweepLeaderboardBean.getWeek_sweep_count() + "</font>";
			tv_ranklist.setText(Html.fromHtml("今周被扫车牌" + number1 + "次,好友排行榜"
					+ "<font color='#fa4535'>"
					+ sweepLeaderboardBean.getWeek_friends_ranking()
					+ "</font>名"));
			break;
		case 2:
			tv_time.setText(sweepLeaderboardBean.getMonth_sweep_date());
			tv_times.setText(sweepLeaderboardBean.getMonth_sweep_count() + "");
			String number2 = "<font color='#fa4535'>"
					+ sweepLeaderboardBean.getMonth_sweep_count() + "</font>";
			tv_ranklist.setText(Html.fromHtml("今月被扫车牌" + number2 + "次,好友排行榜"
					+ "<font color='#fa4535'>"
					+ sweepLeaderboardBean.getMonth_friends_ranking()
					+ "</font>名"));
			break;

		default:
			break;
		}

	}

	@Override
	protected void initView() {
		mPager = (ViewPager) findViewById(R.id.viewpager);
		tv_today = (TextView) findViewById(R.id.tv_today);
		tv_this_week = (TextView) findViewById(R.id.tv_this_week);
		tv_this_month = (TextView) findViewById(R.id.tv_this_month);
		// Each label gets its own listener instance, and ViewClick tells them apart by view id.
		tv_today.setOnClickListener(new ViewClick());
		tv_this_week.setOnClickListener(new ViewClick());
		tv_this_month.setOnClickListener(new ViewClick());

		// The order of adds fixes the index mapping: position 0, 1 and 2 in onPageSelected resolve
		// to these labels, so it must match the fragment order in initViewPager.
		indicatorButtons.add(tv_today);
		indicatorButtons.add(tv_this_week);
		indicatorButtons.add(tv_this_month);

		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_times = (TextView) findViewById(R.id.tv_times);
		tv_ranklist = (TextView) findViewById(R.id.tv_ranklist);

	}

	private void initViewPager() {
		ArrayList<Fragment> fragmentArray = new ArrayList<Fragment>();
		fragmentArray.add(new RankListThisDayFragment());
		fragmentArray.add(new RankListThisWeekFragment());
		fragmentArray.add(new RankListThisMonthFragment());

		// With three pages, a limit of 2 keeps every fragment alive on either side of the current
		// one, so none is torn down when jumping between today and month.
		mPager.setOffscreenPageLimit(2);// 设置预加载的数量
		mPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(),
				fragmentArray));
		mPager.setCurrentItem(0);

		mIndicator = (MTitleIndicator) findViewById(R.id.pagerindicator);
		mIndicator.init(mCurrentTab, fragmentArray.size(), mPager);
		mPager.setCurrentItem(mCurrentTab);
		mPager.setOnPageChangeListener(this);
		mLastTab = mCurrentTab;
		// Marks the today label as selected. Unlike onPageSelected, it applies no highlight color
		// afterwards, so all labels keep the gray set in changeIndicator.
		changeIndicator(indicatorButtons.get(0));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// mLastTab catches up with mCurrentTab only once the scroll has settled, not during a
		// drag.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			mLastTab = mCurrentTab;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Converts to an absolute offset: each full page counts as width plus margin. For example,
		// width 1080, margin 0, position 1 and 200 px offset give 1280.
		mIndicator.onScrolled((mPager.getWidth() + mPager.getPageMargin())
				* position + positionOffsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		mIndicator.onSwitched(position);
		mCurrentTab = position;
		TextView tab = indicatorButtons.get(position);
		changeIndicator(tab);
		// changeIndicator has just grayed every label, so only the selected one ends up in the
		// highlight color.
		tab.setTextColor(getResources().getColor(R.color.zhengsong_red));
		setTimes(position);
	}

	private void changeIndicator(TextView tab) {
		for (TextView button : indicatorButtons) {
			button.setSelected(false);
			button.setTextColor(getResources().getColor(R.color.text_gray_b));
		}
		tab.setSelected(true);
	}

	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Clicks only move the pager. When the page actually changes, the label colors and
			// summary are updated through onPageSelected.
			switch (v.getId()) {
			case R.id.tv_today:
				mCurrentTab = 0;
				mPager.setCurrentItem(mCurrentTab);
				break;
			case R.id.tv_this_week:
				mCurrentTab = 1;
				mPager.setCurrentItem(mCurrentTab);
				break;
			case R.id.tv_this_month:
				mCurrentTab = 2;
				mPager.setCurrentItem(mCurrentTab);
				break;

			default:
				break;
			}

		}

	}

}
