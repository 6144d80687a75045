/*
 * Shows the account's score, read from the "score_num" extra, above a paged pull-to-refresh list
 * of score records. Pulling down resets page_number to 1 and replaces the list. Pulling up
 * increments it and appends the next page. A failed append rolls the page back, and fillListView
 * reuses the adapter after its first creation.
 */
package com.gartetro.yxzj.view.activity.ygw;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.ScoreSZAdapter;
import com.gartetro.yxzj.bean.ScoreSZ;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

public class My_Score_Activity extends BaseFragmentActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private List<ScoreSZ> datas;

	private ScoreSZAdapter adapter;

	private PullToRefreshListView data_list;

	private TextView my_score;

	private LinearLayout ll_nodata;

	private Integer score_num;

	/**
	 * The next page to request, starting at 1.
	 */
	private Integer page_number = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_score);
		score_num = getIntent().getExtras().getInt("score_num");
		initView();
		getScoreSZ(true);
	}

	@Override
	protected void initView() {
		initTopBarForLeft("我的积分");
		my_score = (TextView) findViewById(R.id.my_score);
		my_score.setText(score_num + "");

		data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
		data_list.setOnRefreshListener(this);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
	}

	private void getScoreSZ(final boolean refresh) {
		new GetSZJLTask(this, "正在获取信息...",
				AppConfig.getInstance().getAccount_id(),
				String.valueOf(page_number),
				new GetSZJLTask.onGetRecordFinishedListener() {

					@Override
					public void onGetRecordFinished(Bundle result) {
						if (result.getBoolean("success")) {
							// A refresh replaces datas with page 1, while a pull-up appends the
							// new page to what is already shown.
							if (!refresh) {
								datas.addAll((List<ScoreSZ>) result
										.getSerializable("list"));
							} else {
								datas = (List<ScoreSZ>) result
										.getSerializable("list");
							}
						} else if (!refresh) {
							// Undoes the increment from onPullUpToRefresh, e.g. a failed page 3
							// returns to 2, so the next pull-up asks for page 3 again.
							page_number--;
						}
						fillListView();
					}
				}).execute();
	}

	private void fillListView() {
		if (datas != null && datas.size() > 0) {

			if (adapter == null) {
				adapter = new ScoreSZAdapter(this, datas);
				data_list.setAdapter(adapter);
			} else {
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else {
			setNoData();
		}
		// Runs for both full and empty results, so the refresh indicator always stops.
		data_list.onRefreshComplete();
	}

	/**
	 * 设置listview没数据
	 */
	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number = 1;
		boolean prepare = true;
		if (prepare) {
			getScoreSZ(true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number++;
		boolean prepare = true;
		if (prepare) {
			getScoreSZ(false);
		}
	}

}
