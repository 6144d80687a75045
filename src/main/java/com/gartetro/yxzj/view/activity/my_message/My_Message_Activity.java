/*
 * Lists the signed-in user's messages in a pull-to-refresh list and reloads them on every resume.
 * A refresh (resume or pull down) runs GetMyAllMessageTask and replaces datas; a pull up
 * increments page_number and appends a page from GetMySelfMessageTask, undoing the increment on
 * failure. fillListView then builds or updates the adapter, swaps between the list and the empty
 * view, and ends the pull indicator. Tapping the first row opens system messages; other rows are
 * marked read locally and on the server, then open an activity chosen by message type.
 */
package com.gartetro.yxzj.view.activity.my_message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.My_Message_Adapter;
import com.gartetro.yxzj.bean.My_Message;
import com.gartetro.yxzj.business.asyntask.GetMyAllMessageTask;
import com.gartetro.yxzj.business.asyntask.GetMySelfMessageTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.projectconfig.Constant;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class My_Message_Activity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	/** 下拉刷新控件 */
	private PullToRefreshListView data_list;
	/**
	 * Empty-state view shown in place of the list when there is nothing to display.
	 */
	private LinearLayout ll_nodata;
	/** 列表数据页号 */
	private Integer page_number = 1;

	private My_Message_Adapter adapter;
	/**
	 * Backing list shared with the adapter: refresh replaces it, load-more appends to it, and item
	 * clicks index it with position - 1.
	 */
	private List<My_Message> datas;

	/**
	 * Request code that makes onActivityResult reload the list.
	 */
	private static final int READ_MESSAGE = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message_layout);
		initView();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("我的消息");
		data_list = (PullToRefreshListView) findViewById(R.id.data_list);
		data_list.setOnRefreshListener(this);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		data_list.setOnItemClickListener(new ItemClick());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading happens here rather than in onCreate, so it runs on the first show and again
		// after every return to this screen.
		initData();
		// Without an account id only pull-down is enabled, so paging cannot be started; with one
		// both directions work.
		if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
			data_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			data_list.setMode(PullToRefreshBase.Mode.BOTH);
		}
	}

	@Override
	protected void initData() {
		// Resetting page and list first means a later pull-up appends to fresh data starting after
		// page 1.
		page_number = 1;
		datas = new ArrayList<My_Message>();
		getMessage(true);
	}

	private void getMessage(final boolean refresh) {
		// The refresh path does not send page_number; it asks for the full list and replaces datas
		// with whatever comes back, which Bundle returns as null if the key is absent, a case
		// fillListView handles.
		if (refresh) {
			new GetMyAllMessageTask(My_Message_Activity.this, "正在获取消息..", AppConfig.getInstance().getAccount_id(), new GetMyAllMessageTask.GetMessageFinishedListener() {
				@Override
				public void onGetMessageFinishedListener(Bundle result) {
					if (result.getBoolean("success")) {
						datas = (List<My_Message>) result.getSerializable("list");
					} else {
						// On failure datas keeps its previous content, so fillListView redraws the
						// old list.
						Toast.makeText(My_Message_Activity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
					}
					fillListView();
				}
			}).execute();
		} else {
			new GetMySelfMessageTask(My_Message_Activity.this, "正在获取消息..", AppConfig.getInstance().getAccount_id(), page_number, new GetMySelfMessageTask.GetMessageFinishedListener() {
				@Override
				public void onGetMessageFinishedListener(Bundle result) {
					if (result.getBoolean("success")) {
						// Appends to the list already shown; after page 2 succeeds page_number
						// stays 2 and the next pull-up asks for page 3.
						datas.addAll((List<My_Message>) result.getSerializable("list"));
					} else {
						// Undoes the increment from onPullUpToRefresh so the next pull-up retries
						// the same page: 2 fails, becomes 1, next pull asks 2 again.
						page_number--;
						Toast.makeText(My_Message_Activity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
					}
					fillListView();
				}
			}).execute();
		}

	}

	/**
	 * 填充消息列表
	 */
	private void fillListView() {
		// A null or empty list shows the empty view instead.
		if (datas != null && datas.size() > 0) {
			// The adapter is created once; later calls hand it the current list and redraw.
			if (adapter == null) {
				adapter = new My_Message_Adapter(My_Message_Activity.this, datas);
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
		// Called on every path, so the pull indicator stops even after a failed load.
		data_list.onRefreshComplete();
	}

	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The refresh request ignores the page number, but resetting it makes the following
		// pull-up ask for page 2.
		page_number = 1;
		boolean prepare = true;
		if (prepare) {
			getMessage(true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request; the failure callback decrements it.
		page_number++;
		boolean prepare = true;
		if (prepare) {
			getMessage(false);
		}
	}

	private class ItemClick implements android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
			// Positions start at 1 for the first row, as datas.get(position - 1) shows; position 1
			// opens the system message list instead of datas.get(0).
			if (position == 1) {// 系统消息
				Intent intent = new Intent(My_Message_Activity.this, System_Message_Activity.class);
				startActivity(intent);
			} else {// 其他个人消息
				final My_Message my_message = datas.get(position - 1);
				// A null or 0 read flag counts as unread.
				if (my_message.getIs_read() == null || my_message.getIs_read() == 0) {
					// The row is marked read in memory and redrawn at once, without waiting for
					// the server.
					datas.get(position - 1).setIs_read(1);
					adapter.setDatas(datas);
					adapter.notifyDataSetChanged();
					// The server call runs on a background thread because it is a network request;
					// its result is not read.
					new Thread(new Runnable() {
						@Override
						public void run() {
							AccountBusiness.getInstance().setReadPersonalDetail(AppConfig.getInstance().getAccount_id(), my_message.getMessage_id());
						}
					}).start();

				}
				// The message type selects the activity to open; a type with no entry opens
				// nothing, and the intent carries no extras.
				Class futureClass = Constant.messageClasses.get(my_message.getMessage_type());
				if (futureClass != null) {
					Intent intent = new Intent(My_Message_Activity.this, futureClass);
					startActivity(intent);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any return with this request code reloads from page 1.
		if (requestCode == READ_MESSAGE) {
			initData();
		}
	}
}
