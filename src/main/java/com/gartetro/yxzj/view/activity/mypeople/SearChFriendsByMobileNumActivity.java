/*
 * Lets the user type a mobile number, validates it and looks it up on the server, then shows the
 * matching friends or an empty-result panel. Search results also supply the invite text; the
 * invite button texts that text plus a share link to the last searched number. onCreate runs
 * initView and then initData, and initData builds the share link from cached system parameters.
 * Tapping a result first asks the server whether the person is already a friend, then opens one of
 * two detail screens.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.jdk.AsyncTask;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.util.RegexUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Friends_List_Adapter;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.bean.SystemParam;
import com.gartetro.yxzj.bean.friends.FriendsItem;
import com.gartetro.yxzj.business.asyntask.friends.WhetherAccountTask;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

/**
 * 通过手机号搜索好友
 * 
 */
public class SearChFriendsByMobileNumActivity extends BaseFragmentActivity {
	private ImageView iv_clear;
	private ListView data_list;
	private Friends_List_Adapter adapter;
	private LinearLayout ll_nodata;
	private RelativeLayout rl_my_group;
	private Button btn_invite;

	private EditText et_group_search_key;

	/**
	 * Holds the last submitted search text; the invite button also sends its message to this
	 * number, so it stays empty until a search is submitted.
	 */
	private String mobile_number = "";

	/**
	 * Replaced wholesale by each successful search; ItemClick indexes into it by list position.
	 */
	private List<FriendsItem> datas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_friends_by_mobile);
		initView();
		initData();
	}

	@Override
	public void initView() {
		initTopBarForLeft("搜索好友");

		iv_clear = (ImageView) findViewById(R.id.iv_clear);
		rl_my_group = (RelativeLayout) findViewById(R.id.rl_my_group);
		iv_clear.setOnClickListener(new ViewClick());

		data_list = (ListView) findViewById(R.id.data_list);
		data_list.setOnItemClickListener(new ItemClick());

		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);

		et_group_search_key = (EditText) findViewById(R.id.et_group_search_key);
		et_group_search_key.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Fires on the keyboard's search action or on a hardware Enter key-down, so a
				// single Enter press does not search twice (down and up).
				if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
					// 发送请求
					mobile_number = et_group_search_key.getText().toString().trim();
					if (TextUtils.isEmpty(mobile_number)) {
						Toast.makeText(SearChFriendsByMobileNumActivity.this, "请输入手机号码！", Toast.LENGTH_SHORT).show();
					} else {
						if (!RegexUtil.isMobileNumber(mobile_number)) {
							Toast.makeText(SearChFriendsByMobileNumActivity.this, "请输入正确的手机号码！", Toast.LENGTH_SHORT).show();
						} else {
							getFriends();
						}
					}
				}
				// Returning false leaves the editor's default action handling in place.
				return false;
			}
		});

		et_group_search_key.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon is shown only while the box has text.
				if (TextUtils.isEmpty(s)) {
					iv_clear.setVisibility(View.GONE);
				} else {
					iv_clear.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		btn_invite = (Button) findViewById(R.id.btn_invite);
		btn_invite.setOnClickListener(new ViewClick());
	}

	private void getFriends() {
		new WhetherAccountTask(SearChFriendsByMobileNumActivity.this, "正在查询...", AppConfig.getInstance().getAccount_id(), mobile_number,
				new WhetherAccountTask.WhetherAccountFinishedListener() {

					@Override
					public void onWhetherAccountFinished(Bundle result) {
						// On success both the list and the invite text are replaced; on failure
						// the old list stays on screen and only the server message is toasted.
						if (result.getBoolean("success")) {
							datas = (List<FriendsItem>) result.getSerializable("list");
							invite_text = result.getString("invite_text");
							fillListView();
						} else {
							Toast.makeText(SearChFriendsByMobileNumActivity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
						}
					}
				}).execute();
	}

	private void fillListView() {
		// A null or empty list shows the no-data panel in place of the list; the container is made
		// visible in both cases.
		if (datas != null && datas.size() > 0) {
			// The adapter is created on the first non-empty result and reused afterwards, so later
			// searches only swap its data.
			if (adapter == null) {
				adapter = new Friends_List_Adapter(this, datas);
				data_list.setAdapter(adapter);
			} else {
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			rl_my_group.setVisibility(View.VISIBLE);
			data_list.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else {
			rl_my_group.setVisibility(View.VISIBLE);
			data_list.setVisibility(View.GONE);
			ll_nodata.setVisibility(View.VISIBLE);
		}
	}

	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.iv_clear:
					et_group_search_key.setText("");
					break;
				case R.id.btn_invite:
					// 邀请好友
					sendAddMessage(mobile_number, invite_text);
					break;
			}

		}
	}

	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// A row is opened only if it has a non-empty friend account id.
			if (datas.get(position) != null) {// 去好友详情
				if (!TextUtils.isEmpty(datas.get(position).getFriend_account_id())) {
					gotoFriends(datas.get(position).getFriend_account_id());
				}
			}
		}
	}

	@Override
	public void initData() {
		// Without cached system parameters, SHARE_URL keeps its default value.
		if (!TextUtils.isEmpty(AppConfig.getInstance().getSystem_Param_Json())) {
			List<SystemParam> list = (List<SystemParam>) AppBusiness.getInstance()
					.parseSystemParam(AppConfig.getInstance().getSystem_Param_Json()).get("list");
			for (SystemParam param : list) {
				// SHARE_URL is reset from each matching setting, so if several entries match, the
				// last one wins.
				if ("recommend_address".equals(param.getSetting_id())) {
					SHARE_URL = param.getSetting_value();
					// 添加字段
					// device_id，device_type,app_version,account_id
					try {
						// A link that already has a query string gets "&" and any other link gets
						// "?". For example, a value ending in "/Register" becomes
						// "/Register?device_id=...&device_type=1002&app_version=N&account_id=X".
						if (SHARE_URL.contains("?")) {
							SHARE_URL += "&";
						} else {
							SHARE_URL += "?";
						}
						SHARE_URL += "device_id=" + AndroidUtil.getDeviceId();
						SHARE_URL += "&device_type=1002";
						// If the package lookup throws, the exception is only logged, and
						// SHARE_URL keeps the device_id and device_type parts but lacks
						// app_version and account_id.
						SHARE_URL += "&app_version=" + YouXinZhiJianApplication.getContext().getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
						SHARE_URL += "&account_id=" + AppConfig.getInstance().getAccount_id();

					} catch (PackageManager.NameNotFoundException e) {
						GartetroLogger.d(TAG, e);
					}
				}
			}
		}
	}

	protected String SHARE_URL = "http://203.0.113.10:4001/WeiXin/Register";
	/**
	 * Filled from the last successful search; before that, the invite message is the share link
	 * alone.
	 */
	private String invite_text = "";

	private void gotoFriends(final String friend_account_id) {
		// Tapping your own account does nothing.
		if (!AppConfig.getInstance().getAccount_id().equals(friend_account_id)) {
			new AsyncTask<Integer, Integer, Bundle>() {
				Bundle result = new Bundle();

				protected Bundle doInBackground(Integer... params) throws Exception {
					result = ChatBusiness.getInstance().getWhetherFriend(AppConfig.getInstance().getAccount_id(), friend_account_id);
					return result;
				};

				@Override
				protected void onPostExecute(Bundle bundle) {
					super.onPostExecute(bundle);
					// This reads the result field, which holds the same Bundle that doInBackground
					// returned. If the server reports a failure, nothing opens.
					if (result.getBoolean("success")) {
						Integer is_friend = result.getInt("is_friend");
						// An is_friend of 0 opens the say-hi screen with type "1008"; any other
						// value opens the friend detail screen.
						if (is_friend == 0) {// 未成为好友
							Intent in = new Intent(SearChFriendsByMobileNumActivity.this, FriendDescSayHiActivity.class);
							in.putExtra("friend_account_id", friend_account_id);
							in.putExtra("type", "1008");
							startActivity(in);
						} else {// 已成为好友
							Intent in = new Intent(SearChFriendsByMobileNumActivity.this, FriendDescActivity.class);
							in.putExtra("friend_account_id", friend_account_id);
							startActivity(in);
						}
					}
				}
			}.execute();
		}
	}

	/** 发短信 */
	public void sendAddMessage(String phoneNum, String msg) {
		// The invite text and the link are joined with no separator between them.
		AndroidUtil.sendMessage(SearChFriendsByMobileNumActivity.this, phoneNum, msg + SHARE_URL);
	}
}
