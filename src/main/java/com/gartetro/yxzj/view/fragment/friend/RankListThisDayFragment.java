/*
 * Shows today's leaderboard in a list, with the data pushed in by the host RankListActivity rather
 * than loaded here. onActivityCreated stores this fragment in the activity's s1 field and looks up
 * the ListView. The activity then calls SweepLeaderboardFinished with the entries. Tapping a row
 * opens FriendDescActivity for that entry's account, unless the row is the signed-in user's own
 * account.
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
 * 排行榜 当天 fragment
 */
public class RankListThisDayFragment extends BaseFragment implements RankListActivity.SweepLeaderboardFinished {

	private ListView lv;

	private Friend_Rank_List_Adapter adapter;
	/**
	 * Holds the list from the most recent delivery. The click handler indexes it by row position,
	 * so it must stay the same list the adapter is showing.
	 */
	private List<SweepListBean> today_sweep_list;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.listview, container, false);
	}

	/**
	 * 排行榜数据获取成功接口
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((RankListActivity) activity).s1 = this;
		// initView has to run before any SweepLeaderboardFinished call, because that method uses
		// lv straight away.
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		lv = (ListView) findViewById(R.id.lv);
	}

	@Override
	public void SweepLeaderboardFinished(List<SweepListBean> list) {
		today_sweep_list = list;
		// The first delivery creates the adapter and attaches it. Later deliveries swap the data
		// in place and notify the adapter, so the list keeps its adapter.
		if (adapter == null) {
			adapter = new Friend_Rank_List_Adapter(context, today_sweep_list);
			lv.setAdapter(adapter);
		} else {
			adapter.setDatas(today_sweep_list);
			adapter.notifyDataSetChanged();
		}
		// A new ItemClick is attached on every delivery, replacing the previous one.
		lv.setOnItemClickListener(new ItemClick());
	}

	// Listview item 的点击事件
	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row position is used directly as an index into today_sweep_list.
			String friend_account_id = today_sweep_list.get(position)
					.getAccount_id();
			// 如果是自己，不触发
			if (!AppConfig.getInstance().getAccount_id()
					.equals(friend_account_id)) {
				Intent intent = new Intent(context, FriendDescActivity.class);
				// The friend's account id is passed under the key friend_account_id.
				intent.putExtra("friend_account_id", friend_account_id);
				startActivity(intent);
			}
		}
	}
}
