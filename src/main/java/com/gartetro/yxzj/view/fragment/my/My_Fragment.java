/*
 * The "my" tab. onActivityCreated binds the views, calls initData and registers a receiver.
 * initData clears the cached account and shows a login prompt when no account id is stored;
 * otherwise it runs GetAccountInfoTask and fills avatar, nickname, level and balance from the
 * returned Account. initData runs again when the fragment is unhidden and on refresh, login and
 * logout broadcasts, while a balance broadcast only rewrites the balance text. A click on settings
 * needs no login, any other click leads to the login page without an account id, and with one it
 * opens the matching page.
 */
package com.gartetro.yxzj.view.fragment.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Account;
import com.gartetro.yxzj.business.asyntask.account.GetAccountInfoTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.projectconfig.Constant;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.My_Order_Activity;
import com.gartetro.yxzj.view.activity.RecommendActivity;
import com.gartetro.yxzj.view.activity.Setting_Activity;
import com.gartetro.yxzj.view.activity.invitation.MyInvitationActivity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.my_account_balance.Account_Balance_Activity;
import com.gartetro.yxzj.view.activity.my_message.My_Message_Activity;
import com.gartetro.yxzj.view.activity.myaccoynt.My_Account_Activity;
import com.gartetro.yxzj.view.activity.mycar.My_Car_Activity;
import com.gartetro.yxzj.view.activity.mypeople.My_ShouYi_Activity;
import com.gartetro.yxzj.view.base.BaseFragment;

/**
 * “我的”标签：显示头像、昵称、等级、余额，进入个人资料、余额、消息、爱车、订单、邀请、收益、推荐有奖和设置。
 * 除设置外都要先登录。
 */
public class My_Fragment extends BaseFragment {

	private ImageView iv_my_head;
	private TextView tv_my_name, tv_my_level, tv_my_balance;
	/**
	 * Null until an account fetch succeeds; the profile click waits for it, and the balance click
	 * sends 0 while it is null.
	 */
	private Account maccount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.my_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
		registBroadCast();
	}

	@Override
	protected void initView() {
		HeaderLayout header = (HeaderLayout) findViewById(R.id.common_actionbar);
		header.init(HeaderLayout.HeaderStyle.DEFAULT_TITLE);
		header.setDefaultTitle("我的");
		iv_my_head = (ImageView) findViewById(R.id.iv_my_head);
		tv_my_name = (TextView) findViewById(R.id.tv_my_name);
		tv_my_level = (TextView) findViewById(R.id.tv_my_level);
		tv_my_balance = (TextView) findViewById(R.id.tv_my_balance);
		ViewClick click = new ViewClick();
		// Every id here must exist in my_fragment, because the result of findViewById is used
		// directly.
		int[] ids = {R.id.ll_my_info, R.id.tv_my_balance, R.id.tv_my_message, R.id.tv_my_car, R.id.tv_my_order,
				R.id.tv_my_invitation, R.id.tv_my_earning, R.id.tv_my_recommend, R.id.tv_my_setting};
		for (int id : ids) {
			findViewById(id).setOnClickListener(click);
		}
	}

	/**
	 * 未登录时显示登录提示，登录后获取账户信息
	 */
	@Override
	protected void initData() {
		// Cleared first, so a logout or a failed fetch leaves no old account for the click
		// handlers.
		maccount = null;
		if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
			iv_my_head.setImageResource(R.mipmap.not_head);
			tv_my_name.setText("点击登录");
			tv_my_level.setText("");
			tv_my_balance.setText("我的余额");
			return;
		}
		// Uses the stored account id; the listener receives a Bundle with "success" and either
		// "mAccount" or "message".
		new GetAccountInfoTask(context, "正在获取账户信息..", AppConfig.getInstance().getAccount_id(), false,
				new GetAccountInfoTask.GetAccountFinishedListener() {
					@Override
					public void onGetAccountFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							maccount = (Account) result.getSerializable("mAccount");
							ImageLoderUtil.getInstance(context).displayImage(iv_my_head, maccount.getHead_image(), R.mipmap.not_head);
							tv_my_name.setText(maccount.getMini_name());
							tv_my_level.setText(maccount.getLevel_name());
							// A null last_money is shown as 0, giving "我的余额    0".
							showBalance(maccount.getLast_money() == null ? 0 : maccount.getLast_money());
						} else {
							Toast.makeText(context, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
						}
					}
				}).execute();
	}

	private void showBalance(int balance) {
		// Four spaces separate the label and the amount, so 120 shows as "我的余额    120".
		tv_my_balance.setText("我的余额    " + balance);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// Reloads each time the fragment is shown again, so changes made on other pages
			// appear.
			initData();
		}
	}

	private void registBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constant.ACTION_USERINFO_REFRESH);
		filter.addAction(Constant.ACTION_ACCOUNT_BALANCE_CHANGED);
		filter.addAction(Constant.LOGIN_SUCCESS);
		filter.addAction(Constant.LOG_OUT);
		// Registered on the attached context; onDestroy unregisters the same receiver from that
		// same context.
		context.registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		context.unregisterReceiver(receiver);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Constant.ACTION_ACCOUNT_BALANCE_CHANGED.equals(intent.getAction())) {
				// The new balance arrives in the intent and is 0 when the extra is missing.
				showBalance(intent.getIntExtra("account_balance", 0));
			} else {
				// Refresh, login and logout all go through initData, which handles both the
				// logged-in and the logged-out display.
				initData();
			}
		}
	};

	private class ViewClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Settings is checked first because it is the only entry open without login.
			if (v.getId() == R.id.tv_my_setting) {
				startActivity(new Intent(context, Setting_Activity.class));
				return;
			}
			if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
				Toast.makeText(context, "用户未登录，请先登录!", Toast.LENGTH_SHORT).show();
				startActivity(new Intent(context, LoginActivity.class));
				return;
			}
			Intent intent = null;
			switch (v.getId()) {
			case R.id.ll_my_info:
				// Tapping the profile before the fetch has finished starts another fetch instead
				// of opening the page.
				if (maccount == null) {
					// 账户信息还没取到
					initData();
					return;
				}
				intent = new Intent(context, My_Account_Activity.class);
				intent.putExtra("maccount", maccount);
				break;
			case R.id.tv_my_balance:
				intent = new Intent(context, Account_Balance_Activity.class);
				// Sends the stored balance as an int, or 0 when the account or its balance is
				// null.
				intent.putExtra("account_balance", maccount == null || maccount.getLast_money() == null ? 0 : maccount.getLast_money().intValue());
				break;
			case R.id.tv_my_message:
				intent = new Intent(context, My_Message_Activity.class);
				break;
			case R.id.tv_my_car:
				intent = new Intent(context, My_Car_Activity.class);
				break;
			case R.id.tv_my_order:
				intent = new Intent(context, My_Order_Activity.class);
				break;
			case R.id.tv_my_invitation:
				intent = new Intent(context, MyInvitationActivity.class);
				break;
			case R.id.tv_my_earning:
				intent = new Intent(context, My_ShouYi_Activity.class);
				break;
			case R.id.tv_my_recommend:
				intent = new Intent(context, RecommendActivity.class);
				break;
			default:
				// An unknown id returns here, so startActivity never receives a null intent.
				return;
			}
			startActivity(intent);
		}
	}
}
