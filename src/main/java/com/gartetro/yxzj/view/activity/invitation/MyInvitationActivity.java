/*
 * Shows a pull-to-refresh list of invitations fetched page by page through GetInvitationListTask,
 * and opens InvitationDetailsActivity for a tapped row. initData loads page 1. Pull-down resets to
 * page 1 and replaces the list, while pull-up asks for the next page and appends it. Every request
 * ends in fillListView, which either binds the shared datas list to the adapter or shows the
 * empty-state layout, and then stops the refresh indicator. page_number, datas and notData are
 * shared between the pull handlers and the task callback.
 */
package com.gartetro.yxzj.view.activity.invitation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.My_Invitation_Adapter;
import com.gartetro.yxzj.bean.invitation.Invitation_List_Bean;
import com.gartetro.yxzj.business.asyntask.invitation.GetInvitationListTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

public class MyInvitationActivity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{

	private PullToRefreshListView listview;
	private LinearLayout ll_nodata;
	
	private List<Invitation_List_Bean> datas;
	private My_Invitation_Adapter adapter;
	/**
	 * Starts at 1, resets to 1 on pull-down, and is incremented before each pull-up request and
	 * stepped back when that request fails or returns an empty page.
	 */
	private int page_number = 1;
	/**
	 * Becomes true after a pull-up page comes back null or empty, and blocks appending anything
	 * from that response.
	 */
	private boolean notData=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_invitation);
		
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		super.initView();
		
		initTopBarForLeft("我的邀请函");
		
		ll_nodata = (LinearLayout)findViewById(R.id.ll_nodata);
		listview = (PullToRefreshListView)findViewById(R.id.listview);
		listview.setOnItemClickListener(new ItemClick());
		listview.setOnRefreshListener(this);
	}
	@Override
	protected void initData() {
		getDiscvKist(true);
	}
	
	
	
	/**
	 * Runs one list request for the current page_number; refresh true replaces datas with the
	 * returned list, refresh false appends to it. A failed pull-up toasts the server message and
	 * steps the page back, so the next pull-up asks for the same page again: at page 2, pull-up
	 * requests 3, and a failure returns page_number to 2.
	 */
	private void getDiscvKist(final boolean refresh) {
		
		new GetInvitationListTask(this, "正在获取邀请函列表...", page_number, new GetInvitationListTask.GetInvitationListFinishedListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onGetInvitationListFinishedListener(Bundle result) {
				if (result.getBoolean("success")) {
					if(!refresh) {
						List<Invitation_List_Bean> tempList = (List<Invitation_List_Bean>) result.getSerializable("list");
						if(tempList == null || tempList.size() == 0)  {
							notData = true;
							page_number--;
						}else {
							notData = false;
						}
						
						if(!notData)datas.addAll((List<Invitation_List_Bean>)result.getSerializable("list"));
					} else
						datas= (List<Invitation_List_Bean>) result.getSerializable("list");
				}else {
					Toast.makeText(MyInvitationActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
					if(!refresh) page_number--;
				}
				
				// Reached on success and on failure alike, so the list always leaves its
				// refreshing state.
				fillListView();
			}
		}).execute();
	}
	
	private void fillListView() {
		if (datas != null && datas.size() > 0) {
			
			// The adapter is built once. Later loads reuse it through setDatas, because after a
			// pull-down datas may be a different list object than the one the adapter was built
			// with.
			if (adapter == null) {
				adapter = new My_Invitation_Adapter(this, datas);
				listview.setAdapter(adapter);
			} else {
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			
			listview.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else {
			setNoData();
		}
		listview.onRefreshComplete();
	}
	
	private void setNoData() {
		listview.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		boolean prepare = true;
		page_number = 1;
		if(prepare) {
			getDiscvKist(true);
		}
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		boolean prepare = true;
		page_number ++;
		if(prepare) {
			getDiscvKist(false);
		}
	}
	

	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent(MyInvitationActivity.this, InvitationDetailsActivity.class);
			// position - 1 maps the clicked row to its datas index, because position 0 of the
			// pull-to-refresh list is taken by its header row.
			intent.putExtra("invitation_id", datas.get(position-1).getInvitation_id());
			startActivity(intent);
		}
		
	}
}
