/*
 * Shows the user's groups, with an optional search by name keyword, and opens a group chat on tap.
 * The list is fetched by GetGroupListTask with search_key. It is refreshed on create, on the
 * "refreshmygroup" broadcast, and when Create_Group_Activity returns RESULT_FIRST_USER. A tap
 * loads the group's details on a background thread, then starts the chat if the IM client is
 * connected. Otherwise it connects through RongyunHelper first and opens the chat from that
 * helper's success callback. The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.gartetro.yxzj.rongyunchat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.business.asyntask.group.GetGroupListTask;
import com.gartetro.yxzj.business.httpbusiness.GroupBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.SideBar;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

public class My_Group_Activity extends BaseFragmentActivity {

	private GroupInfo_Adapter adapter;
	private ListView data_list;
	private LinearLayout ll_nodata;
	private List<GroupInfo> datas;
    private LinearLayout ll_search_group;
    private EditText et_group_search_key;
    private RelativeLayout rl_create_group;
    /**
     * Keyword sent with every fetch. It starts empty and keeps the last searched value, so later
     * refreshes reuse it.
     */
    private String search_key="";
    private  ImageView iv_search_group ;

	private SideBar sideBar;

	private TextView dialog;

    //创建群请求    
    private static final int CREATE_GROUP_REQUEST=190;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_group);
		initView();
		initData();
		registBroadCast();

	}

	/**
	 * Registered once in onCreate and unregistered in onDestroy, so refresh broadcasts reach the
	 * list while the activity lives.
	 */
	private void registBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.gartetro.yxzj.refreshmygroup");
		registerReceiver(mbroadcastReceiver, filter);
	}

	private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter holds this one action, so the check passes for every delivery; initData
			// refetches with the current search_key.
			if (intent.getAction().equals(
					"com.gartetro.yxzj.refreshmygroup")) {
				initData();
			}
		}
	};

	@Override
	protected void initView() {
		initTopBarForLeft("我的群组");
		data_list = (ListView) findViewById(R.id.data_list);
		data_list.setOnItemClickListener(new ItemClick());
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		sideBar = (SideBar) findViewById(R.id.sidebar);
		dialog = (TextView) findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				if (adapter != null) {
					int position = adapter.getPositionForSection(s.charAt(0));
					if (position != -1) {
						data_list.setSelection(position);
					}
				}

			}
		});
		rl_create_group=(RelativeLayout)findViewById(R.id.rl_create_group);
		rl_create_group.setOnClickListener(new ViewClick());
		ll_search_group=(LinearLayout)findViewById(R.id.ll_search_group);
		ll_search_group.setOnClickListener(new ViewClick());
		iv_search_group=(ImageView) findViewById(R.id.iv_search_group);
		iv_search_group.setOnClickListener(new ViewClick());
		et_group_search_key=(EditText)findViewById(R.id.et_group_search_key);
		et_group_search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Fires on the keyboard's search action or on an Enter key event; returning false
				// lets default handling continue.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					search_key=et_group_search_key.getText().toString().trim();
					// search_key is already updated at this point. An empty keyword skips this
					// fetch, but later refreshes then run with no keyword.
					if(TextUtils.isEmpty(search_key)){
						Toast.makeText(My_Group_Activity.this, "请输入群名称关键字！", Toast.LENGTH_SHORT).show();
					}else{
						getGroupList();
					}
				}
				return false;
			}
		});
		
		

	}

	@Override
	protected void initData() {
		getGroupList();
	}


	private void getGroupList() {
		new GetGroupListTask(My_Group_Activity.this, "正在获取信息...", AppConfig
				.getInstance().getAccount_id(),search_key,
				new GetGroupListTask.GetGroupFinishedListener() {

					@Override
					public void onFinishedListener(Bundle result) {
						// On failure datas keeps its previous list, so fillListView redraws the
						// old rows, or the no-data view if none were ever loaded.
						if (result.getBoolean("success")) {
							datas = (List<GroupInfo>) result
									.getSerializable("list");
						} else {
							Toast.makeText(My_Group_Activity.this,
									"" + result.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
						fillListView();
					}
				}).execute();
	}

	/**
	 * Reuses the adapter after the first load; null or empty data hides the list and shows the
	 * no-data layout.
	 */
	private void fillListView() {
		if (datas != null && datas.size() > 0) {
			if (adapter == null) {
				adapter = new GroupInfo_Adapter(My_Group_Activity.this, datas);
				data_list.setAdapter(adapter);

			} else {
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else {
			data_list.setVisibility(View.GONE);
			setNoData();
		}
	}

	private void setNoData() {
		data_list.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	@Override
	public void onDestroy() {
		if (mbroadcastReceiver != null) {
			unregisterReceiver(mbroadcastReceiver);
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private class ItemClick implements
			android.widget.AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Captured as final so the worker thread reads this row's group.
			final GroupInfo g=datas.get(position);
		    // Network calls run off the main thread; any exception inside is only logged.
		    new Thread(new Runnable() {
				
				@Override
				public void run() {
					try {
						// Group details are requested first, blocking this worker thread, before
						// the chat is opened.
						GroupBusiness.getInstance().getGroupDetails(AppConfig.getInstance().getAccount_id(),g.getGroup_id());
						if(io.rong.imlib.RongIMClient.getInstance().getCurrentConnectionStatus()==RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED){
				    		RongIM.getInstance().startGroupChat(My_Group_Activity.this,g.getGroup_id(), g.getGroup_name());
				    	}else{
				    		// When not connected, connects with the stored token and opens the
				    		// chat from the listener's onSuccess. The listener replaces any
				    		// earlier one on the shared helper.
				    		RongyunHelper.getInstance().connet(AppConfig.getInstance().getRongyunToken());	
				    		RongyunHelper.getInstance().setConnectListener(new RongyunHelper.ConnectListener() {
								
								@Override
								public void onSuccess() {
									RongIM.getInstance().startGroupChat(My_Group_Activity.this,g.getGroup_id(), g.getGroup_name());									
								}
								
								@Override
								public void onError() {
									// A failed connection, including a rejected token, asks the
									// user to log in again.
									Toast.makeText(My_Group_Activity.this, "请重新登录!", Toast.LENGTH_LONG).show();
									
								}
							});
				    		
				    	}
					} catch(Exception e){
						GartetroLogger.e(TAG, e);
					
					}
				}
			}).start();
			
	
		}

	}


private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {				
			case R.id.rl_create_group:
				
				Intent intent=new Intent(My_Group_Activity.this,Create_Group_Activity.class);
				// The result comes back through onActivityResult under CREATE_GROUP_REQUEST.
				My_Group_Activity.this.startActivityForResult(intent, CREATE_GROUP_REQUEST);
				break;
			case R.id.ll_search_group:
			case R.id.iv_search_group:
				// Hides the search entry bar and focuses the keyword box, then toggles the soft
				// keyboard open.
				ll_search_group.setVisibility(View.GONE);
				et_group_search_key.requestFocus();
				showInputMethod();
				break;

			default:
				break;
			}

		}
}
	

	
	private void showInputMethod() {
		InputMethodManager inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state; HIDE_NOT_ALWAYS is the flag used for
		// the hide direction.
		inputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	switch(requestCode){
	case CREATE_GROUP_REQUEST:
		// Only RESULT_FIRST_USER from the create screen triggers a refetch.
		if(resultCode == Activity.RESULT_FIRST_USER){
			initData();
		}
		break;
	}
}



}
