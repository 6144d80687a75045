/*
 * Shows a provider's comments in a pull-to-refresh list, fetched page by page with
 * GetWashProviderCommentistTask for the provider_id from the intent. Pulling down resets
 * page_number to 1 and replaces datas, while pulling up advances page_number and appends the next
 * page. A failed append steps the page back. Every response ends in fillListView, which switches
 * between the list and the empty view and stops the refresh indicator.
 */
package com.gartetro.yxzj.view.activity.wash_car;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.ProviderCommentAdapter;
import com.gartetro.yxzj.bean.maintance.Provider_RemarkDetail;
import com.gartetro.yxzj.business.asyntask.washcar.GetWashProviderCommentistTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class Wash_Provider_Remark_List_Activity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private List<Provider_RemarkDetail> datas;
	private ProviderCommentAdapter adapter;
	private PullToRefreshListView data_list;
	private LinearLayout ll_nodata;
	
	/**
	 * One-based page sent with each request; it changes only in the pull handlers and the failure
	 * rollback.
	 */
	private Integer page_number = 1;
	private String provider_id;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.provider_comments_list);
		
		datas = new ArrayList<Provider_RemarkDetail>();
		provider_id = getIntent().getStringExtra("provider_id");
	
		initView();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	
	@Override
	protected void initView() {
		initTopBarForLeft("评价");
		data_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
		data_list.setOnRefreshListener(this);

		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);

		data_list.setOnItemClickListener(new ItemClick());
	}

	@Override
	protected void initData() {
		getComments(true);
	}

	
	private void getComments(final boolean refresh) {
		new GetWashProviderCommentistTask(this, "正在获取信息...",provider_id, page_number, new GetWashProviderCommentistTask.GetCommentFinishedListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onGetCommentFinishedListener(Bundle result) {
				// A successful refresh replaces datas with the returned list, a successful
				// load-more appends to it, and a failure keeps the current rows.
				if (result.getBoolean("success")) {
					if (!refresh) {
						datas.addAll((List<Provider_RemarkDetail>) result.getSerializable("list"));
					} else {
						datas = (List<Provider_RemarkDetail>) result.getSerializable("list");
					}
				} 
				// Undoes the pull-up increment on failure so the same page is requested again,
				// e.g. 2 becomes 3, fails, and returns to 2.
				if (!result.getBoolean("success") && !refresh) {
					page_number--;
				}
				fillListView();
			}
		}).execute();
	}

	/**
	 * Creates the adapter on first data and later just hands it the new list; a null or empty
	 * datas shows ll_nodata instead. onRefreshComplete runs in both branches, so the pull
	 * indicator is released whether or not rows came back.
	 */
	private void fillListView() {
		if (datas != null && datas.size() > 0) {
			if (adapter == null) {
				adapter = new ProviderCommentAdapter(Wash_Provider_Remark_List_Activity.this, datas);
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
		data_list.onRefreshComplete();
	}

	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	private class ItemClick implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Starts over from the first page, whose rows replace the current list.
		page_number = 1;
		boolean prepare = true;
		if (prepare) {
			getComments(true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number++;
		boolean prepare = true;
		if (prepare) {
			getComments(false);
		}
	}


}
