/*
 * Shows the signed-in account's friend requests in a swipeable list and reloads them each time the
 * screen resumes. onResume calls initData. Its background task fills the datas field and then
 * either shows the empty-state layout or passes the list to refreshAdapter. A swipe menu offers a
 * single delete action, which starts a delete task for that request and broadcasts an add-friend
 * action; the request is removed from datas once the task reports back. Tapping a row opens a
 * different screen depending on the request's status string.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.gartetro.core.widget.swipedlistview.SwipeMenu;
import com.gartetro.core.widget.swipedlistview.SwipeMenuCreator;
import com.gartetro.core.widget.swipedlistview.SwipeMenuItem;
import com.gartetro.core.widget.swipedlistview.SwipeMenuListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Friend_Request_List_Adapter;
import com.gartetro.yxzj.bean.friends.FriendRequestBean;
import com.gartetro.yxzj.business.asyntask.friends.DeleteRequestTask;
import com.gartetro.yxzj.business.asyntask.friends.GetFriendsRequestListTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

public class FriendRequestListActivty extends BaseFragmentActivity {

	private SwipeMenuListView lv = null;
	private Friend_Request_List_Adapter adapter = null;
	private LinearLayout ll_nodata = null;

	/**
	 * Replaced by each load's result rather than merged, and null until the first load returns.
	 */
	private List<FriendRequestBean> datas = null;// 数据源

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_request_list_activty);
		// initData is not called here; onResume follows onCreate, so the first load happens there.
		initView();
	}

	@Override
	protected void initView() {
		super.initView();
		initTopBarForLeft("好友请求");
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		lv = (SwipeMenuListView) findViewById(R.id.lv);
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				/** 删除 **/
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.parseColor("#FA4535")));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set item title
				deleteItem.setTitle("删除");
				// set item title fontsize
				deleteItem.setTitleSize(18);
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};

		// Every row gets the same one-item menu, so index 0 in the click handler below is the
		// delete item.
		lv.setMenuCreator(creator);

		lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					// Swipes made before the first load finishes are ignored because datas is
					// still null.
					if (datas != null) {
						removeItem(position);
						// 删除后发送广播
						Intent broadcast = new Intent(
								"com.gartetro.yxzj.ACTION_ADDFREND_SUCCESS");
						sendBroadcast(broadcast);
					}
					break;
				default:
					break;
				}
			}
		});
		lv.setOnItemClickListener(new ItemClick());
	}

	@Override
	protected void initData() {
		super.initData();
		// 获取好友请求列表
		new GetFriendsRequestListTask(this, "正在获取好友请求列表",
				AppConfig.getInstance().getAccount_id(),
				new GetFriendsRequestListTask.onGetFriendsRequestListFinishedListener() {
					@SuppressWarnings("unchecked")
					@Override
					public void onGetFriendsRequestListFinished(Bundle result) {
						// The list arrives as a Serializable under the "list" key and is cast
						// unchecked; a null or empty list shows the empty-state layout and hides
						// the list.
						datas = (List<FriendRequestBean>) result
								.getSerializable("list");

						if (null == datas || datas.size() <= 0) {
							ll_nodata.setVisibility(View.VISIBLE);
							lv.setVisibility(View.GONE);
						} else {
							ll_nodata.setVisibility(View.GONE);
							lv.setVisibility(View.VISIBLE);
							refreshAdapter();
						}
					}
				}).execute();
	}

	private void refreshAdapter() {
		// The adapter is created once, on the first non-empty load; later loads pass it the new
		// list and notify it.
		if (adapter == null) {
			adapter = new Friend_Request_List_Adapter(
					FriendRequestListActivty.this, datas);
			lv.setAdapter(adapter);
		} else {
			adapter.setDatas(datas);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 删除好友请求列表某一项
	 */
	private void removeItem(int position) {
		// The bean is captured here, so the callback removes that object from datas rather than
		// whatever sits at this position by then.
		final FriendRequestBean item = datas.get(position);
		new DeleteRequestTask(this, "正在删除该请求...",
				AppConfig.getInstance().getAccount_id(), item
						.getFriend_request_id(),
				new DeleteRequestTask.onDeleteRequestFinishedListener() {

					@Override
					public void onDeleteRequestFinished(Bundle result) {
						datas.remove(item);
						adapter.notifyDataSetChanged();
					}
				}).execute();
	}

	private class ItemClick implements android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			if (null != datas) {
				// The status constant is on the left, so a null status falls through; statuses
				// other than "1002" and "1001" leave the tap unhandled.
				if ("1002".equals(datas.get(position).getMessage_status())) {
					// 好友请求已经接受，跳转到好友详情
					Intent intent = new Intent(FriendRequestListActivty.this,
							FriendDescActivity.class);
					String friend_account_id = datas.get(position).getSender_account_id();
					intent.putExtra("friend_account_id", friend_account_id);
					startActivity(intent);
				} else if("1001".equals(datas.get(position).getMessage_status())){
					// 好友请求未处理，跳转到好友请求详情
					Intent intent = new Intent(FriendRequestListActivty.this,FriendRequestDetailsActivity.class);
					String friend_request_id = datas.get(position).getFriend_request_id();
					intent.putExtra("friend_request_id", friend_request_id);
					startActivity(intent);
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}
	
	/**
	 * 将dp单位转换为像素
	 */
	private int dp2px(int i) {
		// applyDimension multiplies by the display density and the cast truncates, e.g. 90 dp at
		// density 1.5 gives 135 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i,getResources().getDisplayMetrics());
	}
}
