/*
 * Lets the user pick recommended circles for their city, five per page, and follow them all in one
 * request. The city comes from YouXinZhiJianService.city_name, falling back to DEFAULT_CITY when
 * that is empty. page_number and city_name go to the list task, whose non-empty results replace
 * datas and are drawn by fillListView. Circles ticked through changeCheck, and circles the server
 * already marks selected, are collected in selectedCircleItem by circle id, and addFollows joins
 * them into one request. A follow broadcast removes the last opened circle, viewCircle, from the
 * rows and the selection; the receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.gartetro.yxzj.view.activity.club;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Club_First_Recommend_Circle_Adapter;
import com.gartetro.yxzj.bean.club.Club_Circle_Bean;
import com.gartetro.yxzj.business.asyntask.club.FollowCircleTask;
import com.gartetro.yxzj.business.asyntask.club.GetFirstRecommendCircleListTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.service.YouXinZhiJianService;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 添加推荐圈子界面
 */
public class Club_Recommend_Circle_Activity extends BaseFragmentActivity {

	private List<Club_Circle_Bean> datas;
	final String DEFAULT_CITY="郑州市";
	
	/**
	 * Item count that marks a full page. With fewer items shown, the next tap on tv_next_data
	 * restarts at page 1.
	 */
	final Integer PAGE_SIZE = 5;
	
	private Integer page_number = 1;
	private Club_First_Recommend_Circle_Adapter adapter;
	private ListView data_list;

	private String city_name = "";
	private TextView tv_next_data,tv_sure;
	private LinearLayout ll_nodata;
	
	/**
	 * Selected circles keyed by circle id, so putting the same circle twice keeps only one entry.
	 */
	private ArrayMap<String, Club_Circle_Bean> selectedCircleItem;
	
	/**
	 * Circle last opened from the list. The follow broadcast uses it to find which row to remove.
	 */
	private Club_Circle_Bean viewCircle;

	private BroadcastReceiver mybroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.gartetro.yxzj.ACTION_FOLLOW_CIRCLE")) {
				//关注圈子
				if(datas!=null&&datas.size()>0){
					if(viewCircle!=null){
						for (int i = 0; i < datas.size(); i++) {
							if(viewCircle.getCircle_id().equals(datas.get(i).getCircle_id())){
								datas.remove(i);
								break;
							}
						}
						selectedCircleItem.remove(viewCircle.getCircle_id());
						adapter.setDatas(datas);
						adapter.notifyDataSetChanged();
					}
				}else{
					selectedCircleItem.clear();
					initData();
				}
			}else if(intent.getAction().equals("com.gartetro.yxzj.ACTION_CANCLE_FOLLOW_CIRCLE")){
				//取消关注
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.club_recommend_circle_popu);

		datas = new ArrayList<Club_Circle_Bean>();
		if (!TextUtils
				.isEmpty(YouXinZhiJianService.city_name)) {
			city_name = YouXinZhiJianService.city_name;
		}else{
			city_name = DEFAULT_CITY;
		}
		selectedCircleItem = new ArrayMap<String, Club_Circle_Bean>();
		initView();
		initData();
		registBroadCast();
	}

	private void registBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.gartetro.yxzj.ACTION_FOLLOW_CIRCLE");
		registerReceiver(mybroadcastReceiver, filter);
	}

	@Override
	protected void initView() {

		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		data_list = (ListView) findViewById(R.id.data_list);
		data_list.setOnItemClickListener(new ItemClick());
		tv_next_data = (TextView) findViewById(R.id.tv_next_data);
		tv_next_data.setOnClickListener(new ViewClick());
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(new ViewClick());
	}

	@Override
	protected void initData() {
		page_number = 1;
		getCircleList(true);
	}

	private void getCircleList(final boolean isInit) {
		new GetFirstRecommendCircleListTask(this, "正在获取圈子信息...",
				AppConfig.getInstance().getAccount_id(),city_name, page_number,
				new GetFirstRecommendCircleListTask.GetCircleListFinishedListener() {

					@Override
					public void onGetCircleListFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							// The list is only replaced when the result has items. An empty page
							// keeps the current circles on screen, and an empty later page wraps
							// paging back to page 1.
							if (result.getSerializable("list")!=null&&((List<Club_Circle_Bean>) result.getSerializable("list")).size()>0) {
								datas = ((List<Club_Circle_Bean>) result.getSerializable("list"));
							} else if (!isInit && page_number > 1) {
								page_number = 1;
								getCircleList(false);
								return;
							}
							
						}else{
							Toast.makeText(Club_Recommend_Circle_Activity.this, ""+result.getString("message"), Toast.LENGTH_SHORT).show();
						}
						fillListView(isInit);
					}
				}).execute();
	}

	private void fillListView(boolean isInit) {
		if (datas != null && datas.size() > 0) {
			
			//初始化首次时，选择的圈子项
			for (Club_Circle_Bean c : datas) {
				if(c.isSelected()){
					selectedCircleItem.put(c.getCircle_id(), c);
				}
			}
			if (adapter == null) {
				adapter = new Club_First_Recommend_Circle_Adapter(this, datas,new Club_First_Recommend_Circle_Adapter.CheckedListener() {
					
					@Override
					public void onChecked(int position, Club_First_Recommend_Circle_Adapter.ViewHolder holder) {
						
						changeCheck(position,holder);
					}
				});
				data_list.setAdapter(adapter);
			} else {
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else {
			// Only the first load shows the no-data view. An empty later page leaves the current
			// list visible.
			if (isInit) {
				data_list.setVisibility(View.GONE);
				ll_nodata.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 设置没有数据
	 */
	private void setNoData() {

		data_list.setVisibility(View.GONE);
	}

	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> listview, View view,
				int position, long id) {
			// Position is used as the datas index directly.
			viewCircle = datas.get(position);
			Intent intent = new Intent(Club_Recommend_Circle_Activity.this,
					Club_Circle_Detail_Activity.class);
			intent.putExtra("circle_id", viewCircle.getCircle_id());
			startActivity(intent);
		}

	}

	class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.tv_next_data:
				// 下一页
				int count = 0;
				// Example with PAGE_SIZE 5: a page showing 3 circles wraps back to page 1, while a
				// full page of 5 on page 2 moves on to page 3.
				if(datas==null){
					count = 0;
				}else{
					count = datas.size();
				}
				if(count<PAGE_SIZE)
					page_number = 1;
				else
					page_number++; // 当前页加1
				getCircleList(false);
				break;
			case R.id.tv_sure:
				// With nothing ticked, confirming just closes the screen without sending a
				// request.
				if(selectedCircleItem.size()>0){
					addFollows();
				}else{
					finish();
				}
				break;
			default:
				break;
			}
		}

	}
	
	/**
	 * 添加关注
	 */
	private void addFollows() {

		String ids = "";
		// Builds a comma-separated id list, e.g. ids a and b become "a,b" once the trailing comma
		// is cut.
		Iterator<Map.Entry<String, Club_Circle_Bean>> iter = selectedCircleItem.entrySet().iterator();   //获得迭代器
		Club_Circle_Bean item;
	    Map.Entry<String, Club_Circle_Bean> entry;
		try {
			while (iter.hasNext()) {   
			    entry = iter.next();   
			    item = entry.getValue();
			    ids+=item.getCircle_id()+",";
			} 
			if(ids.endsWith(",")){
				ids = ids.substring(0, ids.lastIndexOf(","));
			}
		} catch (Exception e) {
			GartetroLogger.e(TAG,e);
		}
		
		// If no id was collected, no request is sent and the screen stays open.
		if(!TextUtils.isEmpty(ids)){
			new FollowCircleTask(this, "正在关注圈子...",ids,
					new FollowCircleTask.FollowCircleFinishedListener() {
	
						@Override
						public void onFollowCircleFinishedListener(Bundle result) {
							if (result.getBoolean("success")) {
								Toast.makeText(Club_Recommend_Circle_Activity.this, "关注成功",
										Toast.LENGTH_SHORT).show();
								setResult(0x01);//在Finish()前调用
							} else {
								Toast.makeText(Club_Recommend_Circle_Activity.this, result.getString("message"),
										Toast.LENGTH_SHORT).show();
							}
							// The screen closes after success or failure alike. Only success sets
							// result 0x01 for the caller.
							finish();
						}
					}).execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mybroadcastReceiver);
	}
	
	private void changeCheck(int position,Club_First_Recommend_Circle_Adapter.ViewHolder holder){
		// Flips the check view's selected state, then mirrors it into the adapter's shared
		// position map, selectedCircleItem and the bean. This keeps the list, the follow request
		// and later page loads in agreement.
		if(holder.ck_selected.isSelected()){
			holder.ck_selected.setSelected(false);
		}else{
			holder.ck_selected.setSelected(true);
		}
		Club_First_Recommend_Circle_Adapter.getIsSelected().put(position, holder.ck_selected.isSelected());
		if(holder.ck_selected.isSelected()){
			selectedCircleItem.put(datas.get(position).getCircle_id(), datas.get(position));
			datas.get(position).setIsSelected(true);
		}else{
			selectedCircleItem.remove(datas.get(position).getCircle_id());
			datas.get(position).setIsSelected(false);
		}
	}
	
}
