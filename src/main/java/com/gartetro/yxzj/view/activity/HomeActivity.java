/*
 * Main screen with four bottom tabs. showTab puts the named fragment into fl_home_content through
 * the base class's showAddFragment and updates all four tab highlights. A receiver registered in
 * onCreate and unregistered in onDestroy handles several broadcasts: it switches to the chat or
 * "my" tab, offers a reconnect dialog on a chat disconnection while logged in, or shows or hides
 * the red dot on the chat tab.
 */
package com.gartetro.yxzj.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.projectconfig.Constant;
import com.gartetro.yxzj.rongyunchat.ConversationActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 首页：底部四个标签（首页、发现、聊天、我的），并接收发给首页的广播。
 * 各处goHome()不带flag启动本页，清单中需为singleTask，同一组Fragment只挂在一个实例上。
 */
public class HomeActivity extends BaseFragmentActivity {

	private TextView tv_tab_home, tv_tab_discovery, tv_tab_chat, tv_tab_my;
	private View iv_chat_red;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_activity);
		initView();
		// Runs after initView because showTab touches the tab views.
		showTab(HOME_FRAGMENT);
		registHomeBroadCast();
	}

	@Override
	protected void initView() {
		tv_tab_home = (TextView) findViewById(R.id.tv_tab_home);
		tv_tab_discovery = (TextView) findViewById(R.id.tv_tab_discovery);
		tv_tab_chat = (TextView) findViewById(R.id.tv_tab_chat);
		tv_tab_my = (TextView) findViewById(R.id.tv_tab_my);
		iv_chat_red = findViewById(R.id.iv_chat_red);
		ViewClick click = new ViewClick();
		tv_tab_home.setOnClickListener(click);
		tv_tab_discovery.setOnClickListener(click);
		tv_tab_chat.setOnClickListener(click);
		tv_tab_my.setOnClickListener(click);
	}

	private class ViewClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_tab_home:
				showTab(HOME_FRAGMENT);
				break;
			case R.id.tv_tab_discovery:
				showTab(DISCOVERY_FRAGMENT);
				break;
			case R.id.tv_tab_chat:
				showTab(CHAT_FRAGMENT);
				break;
			case R.id.tv_tab_my:
				showTab(MY_FRAGMENT);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 显示标签对应的Fragment，并把该标签标为选中
	 */
	private void showTab(String fragmentName) {
		// Each tab is compared with the requested name, so one of the four constants leaves
		// exactly that tab selected; any other name leaves all four unselected.
		showAddFragment(R.id.fl_home_content, fragmentName);
		selectTab(tv_tab_home, HOME_FRAGMENT.equals(fragmentName));
		selectTab(tv_tab_discovery, DISCOVERY_FRAGMENT.equals(fragmentName));
		selectTab(tv_tab_chat, CHAT_FRAGMENT.equals(fragmentName));
		selectTab(tv_tab_my, MY_FRAGMENT.equals(fragmentName));
		// Opening the chat tab always clears its red dot.
		if (CHAT_FRAGMENT.equals(fragmentName)) {
			iv_chat_red.setVisibility(View.GONE);
		}
	}

	private void selectTab(TextView tab, boolean selected) {
		tab.setSelected(selected);
		// Selected tabs use #1e88e5 text and the others use #666666.
		tab.setTextColor(selected ? Color.parseColor("#1e88e5") : Color.parseColor("#666666"));
	}

	private void registHomeBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConversationActivity.SHOWCONVERSATIONLIST);
		filter.addAction(Constant.SHOW_MY);
		filter.addAction(Constant.DISCONNECTED);
		// These two actions are plain strings, not constants; in homeReceiver they fall through to
		// the red-dot branch.
		filter.addAction("action_demo_receive_message");
		filter.addAction("action_refresh_conversation_list");
		registerReceiver(homeReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; the receiver is a field, so the same instance
		// is unregistered.
		unregisterReceiver(homeReceiver);
	}

	/**
	 * Created with the activity, before onCreate registers it. In the last branch a missing
	 * "has_message" extra counts as false and hides the dot.
	 */
	private BroadcastReceiver homeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (ConversationActivity.SHOWCONVERSATIONLIST.equals(action)) {
				showTab(CHAT_FRAGMENT);
			} else if (Constant.SHOW_MY.equals(action)) {
				showTab(MY_FRAGMENT);
			} else if (Constant.DISCONNECTED.equals(action)) {
				// 退出登录时也会断开聊天，此时无需提示重新登录
				if (!TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
					// The account-id check skips the dialog when there is no logged-in account.
					showReconnectDialog();
				}
			} else {
				// 收到好友通知时聊天标签显示红点；会话列表刷新（连接成功、退出登录）时红点随之清除
				iv_chat_red.setVisibility(intent.getBooleanExtra("has_message", false) ? View.VISIBLE : View.GONE);
			}
		}
	};
}
