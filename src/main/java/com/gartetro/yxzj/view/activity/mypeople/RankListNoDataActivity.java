/*
 * Loads a list of accounts for the logged-in account through HotAccountTask and shows it in a
 * MyListView. Tapping an entry opens FriendDescSayHiActivity with that entry's account id.
 * Failures only show the task's message as a toast.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.gartetro.core.widget.MyListView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Hot_User_Adapter;
import com.gartetro.yxzj.bean.friends.SweepListBean;
import com.gartetro.yxzj.business.asyntask.friends.HotAccountTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

public class RankListNoDataActivity extends BaseFragmentActivity {
	private MyListView lv;
	private List<SweepListBean> list;
	private Hot_User_Adapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rank_list_no_data);
		initTopBarForLeft("扫车牌");
		initView();
		initData();
	}
	@Override
	protected void initView(){
		super.initView();
		lv = (MyListView) findViewById(R.id.lv);
	}
	@Override
	protected void initData() {
		super.initData();
		new HotAccountTask(this, "正在获取该用户信息...",AppConfig.getInstance().getAccount_id(), new HotAccountTask.onHotAccountFinishedListener() {
			
			@Override
			public void onHotAccountFinished(Bundle bundle) {
				if (bundle.getBoolean("success")) {
					list=(List<SweepListBean>) bundle.getSerializable("sweepListBean");
					// The first success creates the adapter; any later success reuses it, swapping
					// in the new list and notifying the view.
					if (adapter == null) {
						adapter = new Hot_User_Adapter(RankListNoDataActivity.this, list);
						lv.setAdapter(adapter);
					} else {
						adapter.setDatas(list);
						adapter.notifyDataSetChanged();
					}
					// The listener is attached only after list has been assigned, so a click
					// always indexes into loaded data.
					lv.setOnItemClickListener(new ItemClick());
				}else{
					Toast.makeText(RankListNoDataActivity.this, bundle.getString("message"), Toast.LENGTH_SHORT).show();
				}
				
				
			}
			}).execute();
		
	}
	private class ItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position indexes the same list that was given to the adapter, so the row and the
			// account id stay in step.
			String friend_account_id = list.get(position).getAccount_id();
			String type = "1003";
			// 打开个人详情界面
			Intent intent = new Intent(RankListNoDataActivity.this,
					FriendDescSayHiActivity.class);
			intent.putExtra("friend_account_id", friend_account_id);
			intent.putExtra("type", type);
			startActivity(intent);
			
		}
		
		
	}

}
