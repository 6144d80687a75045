/*
 * Shows this month's leaderboard in a list, with the data pushed in by the host RankListActivity.
 * onActivityCreated stores this fragment in the activity's s3 field and looks up the ListView,
 * after which the activity delivers entries through SweepLeaderboardFinished. Each delivery either
 * creates the adapter or refreshes it. Tapping a row opens FriendDescActivity for that entry's
 * account, except when the row is the signed-in user's own account.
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
 * @类描述：排行榜 当月 fragment
 */
public class RankListThisMonthFragment extends BaseFragment implements
		RankListActivity.SweepLeaderboardFinished {

	private ListView lv;

	private Friend_Rank_List_Adapter adapter;
	/**
	 * The most recently delivered list. The click handler reads an entry from it by row position,
	 * so it must match what the adapter shows.
	 */
	private List<SweepListBean> month_sweep_list;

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
		((RankListActivity) activity).s3 = this;
		// lv is assigned here and is needed by SweepLeaderboardFinished, so this must happen
		// before the activity delivers data.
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
		month_sweep_list = list;
		// The adapter is built once, on the first delivery. Later lists replace its data through
		// setDatas and a change notification.
		if (adapter == null) {
			adapter = new Friend_Rank_List_Adapter(context, month_sweep_list);
			lv.setAdapter(adapter);
		} else {
			adapter.setDatas(month_sweep_list);
			adapter.notifyDataSetChanged();
		}
		// The click listener is reset on every delivery.
		lv.setOnItemClickListener(new ItemClick());
	}

	// ListView Item Click事件
	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position maps one to one onto month_sweep_list.
			String friend_account_id = month_sweep_list.get(position)
					.getAccount_id();
			// 如果是自己，不触发
			if (!AppConfig.getInstance().getAccount_id()
					.equals(friend_account_id)) {
				Intent intent = new Intent(context, FriendDescActivity.class);
				// The selected account id travels to FriendDescActivity under the key
				// friend_account_id.
				intent.putExtra("friend_account_id", friend_account_id);
				startActivity(intent);
			}
		}
	}
}
