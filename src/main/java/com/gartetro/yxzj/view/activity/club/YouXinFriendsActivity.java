/*
 * Shows the user's friend list with a letter side bar and a search box, and lets the user send the
 * activity passed in as a serialized extra to a tapped friend through a popup. initData loads page
 * 1 through GetFriendsListTask, and the search box reruns that load with its trimmed text as
 * search_key. The result is stored in datas, and fillListView creates or refreshes the adapter
 * while switching between the list layout and the empty layout. Tapping a row marks it as the
 * selected item, refreshes the list and opens YouXinFriendsPopupWindow with that friend's display
 * name and account id.
 */
package com.gartetro.yxzj.view.activity.club;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.YouXinFriendsAdapter;
import com.gartetro.yxzj.bean.club.ActivityDetails;
import com.gartetro.yxzj.bean.friends.FriendsItem;
import com.gartetro.yxzj.business.asyntask.friends.GetFriendsListTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.widget.SideBar;
import com.gartetro.yxzj.widget.YouXinFriendsPopupWindow;

import java.util.List;

/**
 * 优信朋友列表
 */
public class YouXinFriendsActivity extends BaseFragmentActivity {
	private ListView listview;
	private LinearLayout ll_nodata;
	private YouXinFriendsAdapter adapter;
	private List<FriendsItem> datas;
	private EditText et_search;
	private ActivityDetails activity_detail;
	// 搜索显示背景
	private LinearLayout ll_search;
	/**
	 * Container shown when datas has items; ll_nodata is shown in its place otherwise.
	 */
	private RelativeLayout rl_youxin_friends;
	/** 页数 */
	private int page_number = 1;
	// 字母表
	private SideBar sideBar;
	private TextView dialog;
	private YouXinFriendsPopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_you_xin_friends);
		activity_detail =(ActivityDetails) getIntent().getSerializableExtra("activity_detail");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		initTopBarForLeft("优信好友");
		listview = (ListView) findViewById(R.id.lv);
		ll_nodata = (LinearLayout) findViewById(R.id.ll_nodata);
		rl_youxin_friends = (RelativeLayout) findViewById(R.id.rl_youxin_friends);
		// 列表项点击
		listview.setOnItemClickListener(new ItemClick());
		// 搜索输入框
		et_search = (EditText) findViewById(R.id.et_search);
		// 搜索显示
		ll_search = (LinearLayout) findViewById(R.id.ll_search);

		// 字母表
		sideBar = (SideBar) findViewById(R.id.sidebar);
		// 字母表文字显示
		dialog = (TextView) findViewById(R.id.dialog);
		// 字母表引用
		sideBar.setTextView(dialog);

		// 字母表滑动监听
		sideBar.setOnTouchingLetterChangedListener(new SideBarListener());
		ll_search.setOnClickListener(new ViewClick());
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {

				// Reacts to the keyboard search action or a hardware Enter; returning false leaves
				// default handling in place.
				if (actionId == EditorInfo.IME_ACTION_SEARCH
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// search_key is stored before the emptiness check, so an empty search shows
					// the toast and keeps the current list, but clears the key used by later
					// loads.
					page_number = 1;
					search_key = et_search.getText().toString().trim();
					if (TextUtils.isEmpty(search_key)) {
						Toast.makeText(YouXinFriendsActivity.this, "请输入您要搜索的用户昵称或者用户名！", Toast.LENGTH_SHORT).show();
					} else {
						getDiscvKist(true);
					}
				}
				return false;
			}
		});
	}

	@Override
	protected void initData() {
		getDiscvKist(true);

	}

	/**
	 * Shared between the search box and getDiscvKist; it starts empty and every search action
	 * overwrites it.
	 */
	String search_key="";

	/**
	 * With refresh true, datas is replaced by the list under key "list"; every call in this class
	 * passes true.
	 */
	private void getDiscvKist(final boolean refresh) {
		new GetFriendsListTask(YouXinFriendsActivity.this, "正在获取我的好友列表..."

		, AppConfig.getInstance().getAccount_id(), page_number, search_key,new GetFriendsListTask.onGetFriendsListFinishedListener() {
			@Override
			public void onGetFriendsListFinished(Bundle result) {
				if (result.getBoolean("success")) {
					if (!refresh) {
						List<FriendsItem> tempList = (List<FriendsItem>) result.getSerializable("list");
						if (tempList == null || tempList.size() == 0) {
							datas.addAll(tempList);
						}

					} else {
						datas = (List<FriendsItem>) result.getSerializable("list");
					}
				} else {					
					Toast.makeText(YouXinFriendsActivity.this, result.getString("message"), Toast.LENGTH_SHORT).show();
				}
				// Called on both success and failure, so the empty layout appears whenever datas
				// is null or empty.
				fillListView();

			}
		}).execute();

	}

	/**
	 * 弹出输入法
	 */
	private void showInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * A new popup is built on each call; ADJUST_RESIZE resizes the window around the keyboard,
	 * STATE_HIDDEN keeps the keyboard closed at first, and the popup is centred over ll_main.
	 */
	public void sendCard(String mini_name,String friend_account_id) {
		if (activity_detail != null) {
			popupWindow = new YouXinFriendsPopupWindow(this, mini_name, friend_account_id,activity_detail);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			popupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.CENTER, 0, 0);

		} else {
			Toast.makeText(this, "未获取到活动详情", Toast.LENGTH_SHORT).show();

		}
	}

	private void fillListView() {
		if (datas != null && datas.size() > 0) {
			// The adapter is created on the first non-empty result; later results are swapped in
			// with setDatas and notifyDataSetChanged.
			if (adapter == null) {
				adapter = new YouXinFriendsAdapter(this, datas);
				listview.setAdapter(adapter);
			} else {
				adapter.setDatas(datas);
				adapter.notifyDataSetChanged();
			}
			rl_youxin_friends.setVisibility(View.VISIBLE);
			ll_nodata.setVisibility(View.GONE);
		} else {
			setNoData();
		}
	}

	private void setNoData() {
		rl_youxin_friends.setVisibility(View.GONE);
		ll_nodata.setVisibility(View.VISIBLE);
	}

	/**
	 * =============================================点击事件的监听=======================。
	 */
	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_search:
				// 点击搜索背景时显示搜索框
				// 搜索背景隐藏
				ll_search.setVisibility(View.GONE);
				// et搜索显示
				et_search.setVisibility(View.VISIBLE);
				// 获取焦点
				et_search.requestFocus();
				// 键盘弹出
				showInputMethod();

				break;

			default:
				break;
			}

		}

	}

	/**
	 * listview的每个item的点击事件
	 * 
	 */
	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 将所有的状态都设置为false、
			for (int i = 0; i < datas.size(); i++) {
				datas.get(i).setIsSelected(false);
			}
			// 这时候，判断我们点击的时候，点击项的状态，当点击后
			if (datas.get(position).isSelected()) {
				// 当选中后，再次点击，那就是没有选中
				datas.get(position).setIsSelected(false);
			} else {
				datas.get(position).setIsSelected(true);
			}
			
			// The friend's remark is preferred; when it is null or empty the mini_name is used, so
			// a remark "" with mini_name abc gives abc.
			String mini_name  = datas.get(position).getFriend_remark();
			if (TextUtils.isEmpty(mini_name)) {
				mini_name  = datas.get(position).getMini_name();
			}
			String friend_account_id = datas.get(position).getFriend_account_id();
			// Redraws the rows so the new selection flags are shown before the popup opens.
			fillListView();
			
			sendCard(mini_name,friend_account_id);
		}

	}

	/**
	 * 字母表滑动监听
	 * 
	 */
	private class SideBarListener implements
			SideBar.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(String s) {
			// 该字母首次出现的位置
			int position = adapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				listview.setSelection(position);
			}
		}
	}

}
