/*
 * Shows this week's leaderboard in a list, filled by the host RankListActivity. onActivityCreated
 * puts this fragment into the activity's s2 field and finds the ListView, and the activity later
 * passes the entries to SweepLeaderboardFinished. That method attaches a new adapter on the first
 * call and updates the existing one afterwards. A row tap opens FriendDescActivity for the tapped
 * account, but nothing happens for the user's own row.
 */
package com.gartetro.yxzj.view.fragment.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Friend_Rank_List_Adapter;
import com.gartetro.yxzj.bean.friends.SweepListBean;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.RankListActivity;
import com.gartetro.yxzj.view.base.BaseFragment;

import java.util.List;

/**
 * 排行榜 当周 fragment
 */
public class RankListThisWeekFragment extends BaseFragment implements
		RankListActivity.SweepLeaderboardFinished {

	private ListView lv;

	private Friend_Rank_List_Adapter adapter;
	/**
	 * The list last passed in by the activity. Row clicks look up entries here by position.
	 */
	private List<SweepListBean> week_sweep_list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.listview, container, false);
	}

	/**
	 * 排行榜数据 获取成功接口
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((RankListActivity) activity).s2 = this;
		initView();
		// After this point lv is set, which SweepLeaderboardFinished depends on.
		initData();
	}

	/**
	 * 初始化UI 数据
	 */
	@Override
	protected void initView() {
		super.initView();
		lv = (ListView) findViewById(R.id.lv);
	}

	/**
	 * 数据获取成功
	 */
	@Override
	public void SweepLeaderboardFinished(List<SweepListBean> list) {
		week_sweep_list = list;
		// A null adapter means this is the first delivery. Otherwise the existing adapter gets the
		// new list and redraws.
		if (adapter == null) {
			adapter = new Friend_Rank_List_Adapter(context, week_sweep_list);
			lv.setAdapter(adapter);
		} else {
			adapter.setDatas(week_sweep_list);
			adapter.notifyDataSetChanged();
		}
		// A fresh click listener is installed each time data arrives.
		lv.setOnItemClickListener(new ItemClick());
	}

	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The clicked position is an index into week_sweep_list, so the list and the adapter's
			// rows must line up.
			String friend_account_id = week_sweep_list.get(position)
					.getAccount_id();
			// 如果是自己，不触发
			if (!AppConfig.getInstance().getAccount_id()
					.equals(friend_account_id)) {
				Intent intent = new Intent(context, FriendDescActivity.class);
				// The account id is sent as the friend_account_id extra.
				intent.putExtra("friend_account_id", friend_account_id);
				startActivity(intent);
			}
		}
	}
}
