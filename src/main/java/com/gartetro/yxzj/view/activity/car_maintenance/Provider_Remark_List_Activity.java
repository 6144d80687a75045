/*
 * Shows a provider's comments page by page in a pull-to-refresh list. A pull down resets to page 1
 * and replaces the data, while a pull up asks for the next page and appends it. getComments
 * fetches a page with GetProviderCommentistTask, and fillListView switches between the list and
 * the no-data view and stops the refresh indicator.
 */
package com.gartetro.yxzj.view.activity.car_maintenance;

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
import com.gartetro.yxzj.business.asyntask.carmaintance.GetProviderCommentistTask;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class Provider_Remark_List_Activity extends BaseFragmentActivity implements	PullToRefreshBase.OnRefreshListener2<ListView> {
	private PullToRefreshListView data_list;
	private ProviderCommentAdapter adapter;
	private LinearLayout ll_nodata;
	private List<Provider_RemarkDetail> datas;
	private String provider_id;
	
	/**
	 * One-based page number sent with each request.
	 */
	private Integer page_number  = 1;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.provider_comments_list);
    	datas  = new ArrayList<Provider_RemarkDetail>();
    	provider_id  = getIntent().getStringExtra("provider_id");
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
		data_list  = (PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
		data_list.setOnRefreshListener(this);
		ll_nodata = (LinearLayout)findViewById(R.id.ll_nodata);
		data_list.setOnItemClickListener(new ItemClick());
	}
    
    @Override
	protected void initData() {
		// The first load counts as a refresh of page 1.
		getComments(true);
	}
    
    private void getComments(boolean refresh){
    	  new GetProviderCommentistTask(Provider_Remark_List_Activity.this,
    			  "正在获取信息...",
    			  provider_id,
    			  page_number,
    			  new GetProviderCommentistTask.GetCommentFinishedListener(){

					@Override
					public void onGetCommentFinishedListener(Bundle result) {
						 // On success, a refresh replaces datas with the returned list and a
						 // load-more appends to it. A failed refresh keeps the current datas.
						 boolean data  = result.getBoolean("success");
						 if( data ){
							    if(!refresh){
									datas.addAll((List<Provider_RemarkDetail>)result.getSerializable("list"));
								}else{
									// If the bundle has no "list", getSerializable gives null and
									// fillListView shows the no-data view.
									datas=(List<Provider_RemarkDetail>)result.getSerializable("list");
								}
							}
						 // Undoes the increment from onPullUpToRefresh. Example: a failed request
						 // for page 2 sets the counter back to 1.
						 if(!data && !refresh){
							page_number--;
						 }
						// Runs whether the request succeeded or not, so the refresh indicator is
						// always stopped.
						fillListView();
					}
                  }).execute();		
	}
    
    /**
     * Creates the adapter the first time data arrives and only hands it new data afterwards. Null
     * or empty data shows the no-data view.
     */
    private void fillListView() {
    	if (datas != null && datas.size() > 0) {
    		if (adapter == null) {
    			adapter = new ProviderCommentAdapter(Provider_Remark_List_Activity.this,datas);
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
    
    private class ItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
			
		}
    	
    }


	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A refresh always starts again from the first page.
		page_number = 1;
		boolean prepare  = true;
		if(prepare){
			getComments(true);
		}
	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {		
		// The page number goes up before the request and goes back down if the request fails.
		page_number++;
		boolean prepare  = true;
		if(prepare){
			getComments(false);
		}
		
	}  
}
