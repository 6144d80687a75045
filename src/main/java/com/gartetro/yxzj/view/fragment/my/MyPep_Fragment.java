/*
 * Shows a paged list of the signed-in account's members with a member count, loaded through
 * GetAccountMemberTask, and opens a member's profile when a row is tapped. onActivityCreated
 * creates the empty list, binds the views and requests page 1. Pull-down and pull-up set
 * page_number and then call getMember, whose callback merges the result into datas and calls
 * fillListView to redraw. The pull handlers and the callback share page_number and datas, so
 * page_number must be set before getMember reads it. Tapping a row asks the server, on a
 * background task, whether that member is already a friend, and the answer picks the profile
 * screen.
 */
package com.gartetro.yxzj.view.fragment.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.jdk.AsyncTask;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Account_Member_Adapter;
import com.gartetro.yxzj.bean.AccountMember;
import com.gartetro.yxzj.bean.AccountMemberDetail;
import com.gartetro.yxzj.business.asyntask.account.GetAccountMemberTask;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescSayHiActivity;
import com.gartetro.yxzj.view.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Description:成员列表
 * @File: MyPep_Fragment.java
 * @Package:com.gartetro.yxzj.view.fragment.my
 * 
 */
public class MyPep_Fragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private LinearLayout ll_nodata;
	private PullToRefreshListView data_list;
	private TextView tv_member_count;
	private Button btn_invite;
	private Account_Member_Adapter adapter;
	/**
	 * Rows behind the adapter. A refresh replaces this object with the server's list, while a
	 * load-more appends to it.
	 */
	private List<AccountMemberDetail> datas;
	/**
	 * Page to request next. Pull-down sets it to 1 and pull-up adds one before the request, so a
	 * third pull-up after a refresh asks for page 4.
	 */
	private Integer page_number=1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.my_people,container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		datas=new ArrayList<AccountMemberDetail>();
		initView();
		initData();
	}

	@Override
	protected void initView() {
		data_list=(PullToRefreshListView) findViewById(R.id.pull_refresh_scrollview);
		data_list.setOnRefreshListener(this);
		// The list stays hidden until fillListView has at least one row to show.
		data_list.setVisibility(View.GONE);
		data_list.setOnItemClickListener(new ItemClick());
		ll_nodata=(LinearLayout) findViewById(R.id.ll_nodata);
		tv_member_count=(TextView) findViewById(R.id.tv_member_count);
		btn_invite=(Button) findViewById(R.id.btn_invite);
		btn_invite.setOnClickListener(new ViewClick());
	}

	@Override
	protected void initData() {
		getMember(true);
	}

	/**
	 * 
	 * @Description:获取成员信息
	 * @param is_refresh
	 */
	private void getMember(final boolean is_refresh){
		// page_number is read here, when the task is built. On failure the server message is
		// toasted, and a failed load-more steps page_number back (for example from 4 to 3) so the
		// next pull-up asks for the same page again. fillListView runs on both outcomes.
		new GetAccountMemberTask(context, "正在查询成员信息...", AppConfig.getInstance().getAccount_id(), page_number, new GetAccountMemberTask.GetAccountMemberFinishedListener() {
			
			@Override
			public void onGetAccountMemberFinishedListener(Bundle bundle) {
				if(bundle.getBoolean("success")){
					 AccountMember accountMember=(AccountMember) bundle.getSerializable("accountMember");
					 if(!is_refresh){
						 if(accountMember!=null){
							 datas.addAll(accountMember.getContacts_list());
						 }
					 }else{
						 if(accountMember!=null){
							 datas=accountMember.getContacts_list();
						 }
					 }
					 if(accountMember!=null){
						 // The count label changes only when a result object came back, so a
						 // failed request keeps the old count.
						 tv_member_count.setText(String.valueOf(accountMember.getMember_count()));
					 }
				}else{
					Toast.makeText(context, bundle.getString("message"), Toast.LENGTH_SHORT).show();
					if(!is_refresh){
						page_number--;
					}
				}
				fillListView();
			}
		}).execute();
	}
	/**
	 * 
	 * @Description:填充列表
	 */
	private void fillListView(){
		// The null check also covers a refresh that set datas to a null list. The adapter is built
		// once; after that it is handed the current datas each time, because a refresh may have
		// swapped the list object.
		if(datas!=null&&datas.size()>0){
			if(adapter==null){
				adapter=new Account_Member_Adapter(context, datas);
				data_list.setAdapter(adapter);
			}else{
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		}else{
			setNoData();
		}
		// Runs on every path, the empty one included, so the pull-to-refresh indicator always
		// stops.
		data_list.onRefreshComplete();
	}
	private void setNoData(){
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}
	private class ViewClick implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_invite:
				
				break;
			}
		}
		
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number=1;
		getMember(true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		page_number++;
		getMember(false);
	}
	
	private class ItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> listview, View view, int position,
				long id) {
			// the list has a header row, so positions are shifted by one
			AccountMemberDetail member=datas.get(position-1);
			gotoFriends(member.getAccount_id());
		}
		
	}
	private void gotoFriends(final String friend_account_id){
		// Tapping one's own row opens nothing.
		if(!AppConfig.getInstance().getAccount_id().equals(friend_account_id)){
			new AsyncTask<Integer, Integer, Bundle>() {
				Bundle result=new Bundle();

				@Override
				protected Bundle doInBackground(Integer... arg0) throws Exception {
					result = ChatBusiness.getInstance().getWhetherFriend(AppConfig.getInstance().getAccount_id(), friend_account_id);
					return result;
				}

				@Override
				protected void onPostExecute(Bundle bundle) {
					super.onPostExecute(bundle);
					// Reads the field that doInBackground filled. If success is false, no screen
					// opens. An is_friend of 0 opens the say-hi screen with a type extra, and any
					// other value opens the friend detail screen.
					if (result.getBoolean("success")) {
						Integer is_friend = result.getInt("is_friend");
						if (is_friend == 0) {
							Intent in = new Intent(context,FriendDescSayHiActivity.class);
							in.putExtra("friend_account_id", friend_account_id);
							in.putExtra("type", "1008");
							startActivity(in);
						} else {
							Intent in = new Intent(context, FriendDescActivity.class);
							in.putExtra("friend_account_id", friend_account_id);
							startActivity(in);
						}
					}
				}
				
			}.execute();
		}
	}
}
