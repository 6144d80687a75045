/*
 * Shows a paged, searchable list of the members of one circle, whose id arrives as the "circle_id"
 * intent extra. Every load goes through getMembers, which runs GetCircleMemberListTask with the
 * shared page_number and member_key fields. Pulling down or submitting a search resets page_number
 * to 1 and replaces the list, while pulling up increments it and appends. Each finished load ends
 * in fillListView, which builds or updates the adapter, switches between the list and the no-data
 * view, and stops the pull indicator. Tapping a member other than the current account asks
 * ChatBusiness whether the two are friends, then opens the matching profile screen.
 */
package com.gartetro.yxzj.view.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.core.jdk.AsyncTask;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.ClubMembersAdapter;
import com.gartetro.yxzj.bean.club.Club_Circle_Member;
import com.gartetro.yxzj.business.asyntask.club.GetCircleMemberListTask;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescSayHiActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

public class Club_Circle_Member_Activity extends BaseFragmentActivity implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private List<Club_Circle_Member> datas;
	private ClubMembersAdapter adapter;
	private PullToRefreshListView listview;
	private LinearLayout ll_nodata,ll_search;
	private EditText et_search;
	/**
	 * Page to request next, starting at 1. Pull-up raises it before loading, and a failed append
	 * lowers it again so the same page is asked for next time.
	 */
	private int page_number = 1;
	private String circle_id;
	/**
	 * Search text sent with every request; it stays in force across pull-down and pull-up until a
	 * new search replaces it.
	 */
	private String member_key = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.club_circle_members);
		
		circle_id = getIntent().getStringExtra("circle_id");
		
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		
		initTopBarForLeft("圈子成员");
		
		listview = (PullToRefreshListView)findViewById(R.id.lv);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		listview.setOnItemClickListener(new ItemClick());
		listview.setOnRefreshListener( this);
		
		et_search = (EditText) findViewById(R.id.et_search);
		ll_search = (LinearLayout) findViewById(R.id.ll_search);
		ll_search.setOnClickListener(new ViewClick());
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Runs on the keyboard's search action or on an Enter key event; event can be null
				// for action-only callbacks, so it is checked first. Returning false leaves
				// default handling in place.
				if(actionId== EditorInfo.IME_ACTION_SEARCH||(event!=null&&event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){				
					page_number = 1;
					// The key is stored before the emptiness check, so an empty search clears the
					// filter and reloads the unfiltered list.
					member_key = et_search.getText().toString().trim();
					if(TextUtils.isEmpty(member_key)){
						Toast.makeText(Club_Circle_Member_Activity.this, "请输入您要搜索的用户昵称或者用户名！", Toast.LENGTH_SHORT).show();
						getMembers(true);
					}else {
						getMembers(true);
					}
		        }	
				return false;
			}
		});
	}
	

	@Override
	protected void initData() {
		page_number = 1;
		getMembers(true);
	}

	
	/**
	 * With refresh true the returned page replaces datas; with false it is appended. On a failed
	 * append page_number is rolled back, e.g. page 3 fails, so it returns to 2 and the next
	 * pull-up asks for 3 again. fillListView runs on success and failure alike so the pull
	 * indicator is always cleared.
	 */
	private void getMembers(final boolean refresh){
		new GetCircleMemberListTask(this, "正在获取圈子成员...", circle_id, page_number,member_key,
				new GetCircleMemberListTask.GetListFinishedListener() {
					
					@Override
					public void onGetFinishedListener(Bundle result) {
						if(result.getBoolean("success")){
							// While datas is still null, even a pull-up result replaces instead of
							// appending.
							if(!refresh && datas != null){									
								datas.addAll((List<Club_Circle_Member>) result.getSerializable("list"));
							}else{											
								 datas = (List<Club_Circle_Member>) result.getSerializable("list");
							}
						}else{
							if(!refresh){
								page_number--;
							}
							Toast.makeText(Club_Circle_Member_Activity.this,
									result.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
						fillListView();
					}
				}).execute();
	}
	
	private void showInputMethod(){
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Club_Circle_Member_Activity.INPUT_METHOD_SERVICE);
        // Toggles the soft keyboard, here used to show it after the search field gains focus.
        inputMethodManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	private void fillListView(){
		// A null or empty list, including a search with no matches, hides the list and shows the
		// no-data layout.
		if (datas != null && datas.size() > 0) {
			if (adapter == null) {
				// The adapter is built once from the first non-empty list; later loads hand it the
				// current list through setDatas.
				adapter = new ClubMembersAdapter(Club_Circle_Member_Activity.this, datas);	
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
		page_number = 1;
		boolean prepare = true;
		if (prepare) {					
			getMembers(true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {				
		// Incremented before the request; getMembers undoes this if the request fails.
		page_number ++;
		boolean prepare = true;
		if (prepare) {				
			getMembers(false);
		}
		
	}
	
	private class ItemClick implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Tap positions include one leading row before the data, so position 1 maps to datas
			// index 0.
			final String account_id = datas.get(position-1).getAccount_id();
			if(!TextUtils.isEmpty(account_id)){
				// Tapping your own entry does nothing.
				if(!AppConfig.getInstance().getAccount_id().equals(account_id)){
					//判断是否是好友
					new AsyncTask<Integer, Integer, Bundle>() {
						Bundle result = new Bundle();

						protected Bundle doInBackground(Integer... arg0) throws Exception {
							result = ChatBusiness.getInstance().getWhetherFriend(AppConfig.getInstance().getAccount_id(), account_id);
							return result;
						}

						protected void onPostExecute(Bundle result2) {
							super.onPostExecute(result2);
							// The check reads the field set in doInBackground; if the lookup
							// fails, no screen opens.
							if(result.getBoolean("success")){
								Integer is_friend  = result.getInt("is_friend");
								// An is_friend value of 0 opens the say-hi profile with type
								// "1008"; any other value opens the friend profile.
								if(is_friend == 0){
									//不是朋友,其他用户
									Intent in = new Intent(Club_Circle_Member_Activity.this, FriendDescSayHiActivity.class);	
									in.putExtra("friend_account_id", account_id);
									in.putExtra("type","1008");
									startActivity(in);
								}else{
									//是好友
									Intent in = new Intent(Club_Circle_Member_Activity.this, FriendDescActivity.class);	
									in.putExtra("friend_account_id", account_id);
									startActivity(in);
								}
							}
						}
					}.execute();
				}
			}
		}
	}
	
	private class ViewClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Replaces the search placeholder with the edit field, focuses it and raises the
			// keyboard.
			case R.id.ll_search:
				
				ll_search.setVisibility(View.GONE);
				et_search.setVisibility(View.VISIBLE);	
			    et_search.requestFocus();
			    showInputMethod();
				break;
			}
		}
	}
}
