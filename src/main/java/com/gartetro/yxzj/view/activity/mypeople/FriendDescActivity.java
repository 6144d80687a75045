/*
 * Shows one friend's profile, loaded by GetFriendsDetailsTask for the logged-in account and the
 * friend_account_id passed in the starting Intent. initData fills the views and the photo grid,
 * and it runs again when the broadcast "UPDATA_FRIEND_DETAIL" arrives or when the settings screen
 * returns result code 100. A single click listener opens a private chat, connecting first if
 * needed, plus a remark dialog, a dial dialog and the friend's moments. Most actions wait on
 * friendDetail, which stays null until a load succeeds. The broadcast receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.util.StringUtils;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Moment_Image_Adapter;
import com.gartetro.yxzj.bean.FriendDetail;
import com.gartetro.yxzj.bean.friends.ImageListBean;
import com.gartetro.yxzj.business.asyntask.friends.GetFriendsDetailsTask;
import com.gartetro.yxzj.business.asyntask.friends.SaveRemarkTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.rongyunchat.RongyunHelper;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.discovery.MyPublishMsgActivity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 好友简介
 */
public class FriendDescActivity extends BaseFragmentActivity {
	/**
	 * Null until the first successful load; sending a message, opening moments, the settings
	 * button and the cache refresh after a remark all check it first.
	 */
	private FriendDetail friendDetail;
	private RoundedImageView head_iv;
	private RelativeLayout audit_comment;
	private TextView friend_name;
	private ImageView friend_sex;
	private TextView love_car;
	private GridView gridview;
	private List<ImageListBean> data_list;
	private Moment_Image_Adapter adapter;
	private TextView friend_beizhu;
	private RelativeLayout audit_phone;
	private TextView friend_phone;
	private Button next_button;
	/**
	 * Stays null when the Intent carries no "friend_account_id" extra; the settings button then
	 * does nothing.
	 */
	private String friend_account_id;
	private LinearLayout ll_moment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_desc);

		if (getIntent() != null) {
			friend_account_id = getIntent().getStringExtra("friend_account_id");
		}

		initView();
		initData();
		// Registered here, so the matching unregisterReceiver in onDestroy always has a receiver
		// to remove.
		registBroadCast();
	}

	private void registBroadCast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("UPDATA_FRIEND_DETAIL");// 更新好友详情
		registerReceiver(mbroadcastReceiver, filter);
	}

	/**
	 * Builds two dialogs: a full-screen background dialog and, above it, the dial dialog. The
	 * background is dismissed only through the dial dialog's dismiss listener. The number shown
	 * and dialed is friend_phone's current text as set by initData.
	 */
	private void initCallPhonePopupWindow() {
		/************** 背景 ****************/
		View containerBgView = LayoutInflater.from(this).inflate(
				R.layout.dialog_bg, null);
		final Dialog bgdialog = new Dialog(this, R.style.bg_dialog);
		bgdialog.setContentView(containerBgView);

		Window dialogWindow = bgdialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = AndroidUtil.getDisplayWidth();
		lp.height = AndroidUtil.getDisplayHeight();

		dialogWindow.setAttributes(lp);
		bgdialog.show();

		/************** 拨号 ****************/
		final View containerdeleteView = LayoutInflater.from(this).inflate(
				R.layout.pop_delete_my_comment, null);
		((TextView) containerdeleteView.findViewById(R.id.text))
				.setText(friend_phone.getText());

		((TextView) containerdeleteView.findViewById(R.id.delete))
				.setText("拨号");
		final Dialog deletedialog = new Dialog(this, R.style.custom_dialog);
		deletedialog.setContentView(containerdeleteView);

		Window delectdialogWindow = deletedialog.getWindow();
		WindowManager.LayoutParams deletelayoutParams = delectdialogWindow
				.getAttributes();
		deletelayoutParams.width = AndroidUtil.getDisplayWidth();
		deletelayoutParams.height = AndroidUtil.getDisplayHeight();
		deletedialog.show();
		// Dismissing the dial dialog, by Cancel or otherwise, also removes the background dialog
		// so it does not stay on screen alone.
		deletedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				bgdialog.dismiss();
			}
		});

		containerdeleteView.findViewById(R.id.delete).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dials and leaves the dialog open; only Cancel or a normal dismiss closes
						// it.
						AndroidUtil.callPhone_directed(FriendDescActivity.this,
								friend_phone.getText().toString());

					}
				});
		containerdeleteView.findViewById(R.id.cancle).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deletedialog.dismiss();
					}
				});
	}

	/**
	 * Shows the remark dialog over the same kind of full-screen background. On Confirm it saves
	 * the text through SaveRemarkTask, and on success it updates the label and the chat user
	 * cache.
	 */
	private void initSetRemarkPopupWindow() {
		/************** 背景 ****************/
		View containerBgView = LayoutInflater.from(this).inflate(
				R.layout.dialog_bg, null);
		final Dialog bgdialog = new Dialog(this, R.style.bg_dialog);
		bgdialog.setContentView(containerBgView);

		Window dialogWindow = bgdialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = AndroidUtil.getDisplayWidth();
		lp.height = AndroidUtil.getDisplayHeight();

		dialogWindow.setAttributes(lp);
		bgdialog.show();

		/************** 设置备注 ****************/
		final View containerreportView = LayoutInflater.from(this).inflate(
				R.layout.pop_report_others_comment, null);
		TextView view = (TextView) containerreportView
				.findViewById(R.id.dialog_title);
		((TextView) containerreportView.findViewById(R.id.dialog_title))
				.setText("设置备注");
		((EditText) containerreportView.findViewById(R.id.report_reason))
				.setHint("请设置备注名");
		((EditText) containerreportView.findViewById(R.id.report_reason))
				.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
		final Dialog reportdialog = new Dialog(this, R.style.custom_dialog);
		reportdialog.setContentView(containerreportView);
		// Keeps a stray tap outside from dropping a remark being typed; Cancel or a successful
		// save closes it.
		reportdialog.setCanceledOnTouchOutside(false);

		Window repostdialogWindow = reportdialog.getWindow();
		// Resizes the dialog when the soft keyboard shows, instead of letting the keyboard cover
		// the input.
		repostdialogWindow
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		WindowManager.LayoutParams deletelayoutParams = repostdialogWindow
				.getAttributes();
		deletelayoutParams.width = AndroidUtil.getDisplayWidth();
		reportdialog.show();
		reportdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				bgdialog.dismiss();
			}
		});
		// Toggles the soft keyboard once, 300 ms after the dialog is shown, so the dialog's window
		// exists first. The timer cancels itself after that one run so its thread ends.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();
			}
		}, 300);

		containerreportView.findViewById(R.id.delete).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EditText report_reason_et = (EditText) containerreportView
								.findViewById(R.id.report_reason);
						// Read when Confirm is pressed and captured as final for the callback,
						// which shows the same text even if the field changes while the task runs.
						final String name = report_reason_et.getText()
								.toString();
						new SaveRemarkTask(
								FriendDescActivity.this,
								"正在设置好友备注...",
								AppConfig.getInstance().getAccount_id(),
								friend_account_id,
								name,
								new SaveRemarkTask.onSaveRemarkFinishedListener() {
									@Override
									public void onSaveRemarkFinished(
											Bundle result) {
										// On failure the dialog stays open for another try. A null
										// result gives no message; otherwise the server's
										// "message" is shown.
										if (result == null || !result.getBoolean("success")) {
											if (result != null) {
												Toast.makeText(FriendDescActivity.this,
														result.getString("message"),
														Toast.LENGTH_LONG).show();
											}
											return;
										}
										friend_beizhu.setText(name);
										reportdialog.dismiss();
										// The chat cache needs a display name: an empty remark
										// falls back to mini_name, so clearing the remark shows
										// the nickname again in chat. The head image URL is reused
										// unchanged.
										if (friendDetail != null) {
											UserInfo u = new UserInfo(
													friend_account_id,
													TextUtils.isEmpty(name) ? friendDetail
															.getMini_name() : name,
													Uri.parse(friendDetail
															.getHead_image()));
											RongIM.getInstance()
													.refreshUserInfoCache(u);
										}
									}

								}).execute();

					}
				});
		containerreportView.findViewById(R.id.cancle).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						reportdialog.dismiss();
					}
				});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Every clickable view shares the ViewClick listener, which tells them apart by view id. The
	 * grid is shown but not interactive.
	 */
	@Override
	public void initView() {
		head_iv = (RoundedImageView) findViewById(R.id.iv_head_img);
		friend_name = (TextView) findViewById(R.id.friend_name);
		friend_sex = (ImageView) findViewById(R.id.friend_sex);
		love_car = (TextView) findViewById(R.id.love_car);
		friend_beizhu = (TextView) findViewById(R.id.friend_beizhu);
		friend_phone = (TextView) findViewById(R.id.friend_phone);
		next_button = (Button) findViewById(R.id.next_button);
		next_button.setOnClickListener(ViewClick);
		audit_comment = (RelativeLayout) findViewById(R.id.audit_comment);
		audit_comment.setOnClickListener(ViewClick);
		audit_phone = (RelativeLayout) findViewById(R.id.audit_phone);
		audit_phone.setOnClickListener(ViewClick);
		gridview = (GridView) findViewById(R.id.gridview);
		ll_moment = (LinearLayout) findViewById(R.id.ll_moment);
		ll_moment.setOnClickListener(ViewClick);
		
		next_button.setText("发消息");
		next_button.setVisibility(View.VISIBLE);
		
		// With the grid disabled, its items take no taps of their own.
		gridview.setClickable(false);
		gridview.setPressed(false);
		gridview.setEnabled(false);

		initTopBarForBoth("好友简介", R.mipmap.ic_shezhi,
				new HeaderLayout.onRightImageButtonClickListener() {

					@Override
					public void onClick() {
						if (friend_account_id != null
								&& friend_account_id.length() > 0
								&& friendDetail != null) {
							FriendDetail d = new FriendDetail();
							d.setFriend_account_id(friendDetail
									.getFriend_account_id());
							d.setIs_read(friendDetail.getIs_read());
							d.setIs_allow(friendDetail.getIs_allow());
							Uri uri = Uri
									.parse("demo://"
											+ getApplicationInfo().packageName)
									.buildUpon()
									.appendPath("friendsetting")
									.appendPath(
											Conversation.ConversationType.PRIVATE.getName())
									.appendQueryParameter("targetId",
											d.getFriend_account_id()).build();
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.setData(uri);
							intent.putExtra("friend_detail", d);
							startActivityForResult(intent, REQUEST_CODE);
						}
					}
				});
	}

	/**
	 * Serves twice: as the request code for the settings screen, and as a result code that screen
	 * can return to ask for a reload.
	 */
	private static final int REQUEST_CODE = 100;

	/**
	 * From the settings screen, RESULT_OK closes this page and a result code of 100 reloads the
	 * details; any other result leaves the page unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE:
			if (resultCode == RESULT_OK) {
				finish();
			} else if (resultCode == REQUEST_CODE) {
				initData();
			}
			break;
		}
	}

	/**
	 * Without a stored account id this only prompts for login and opens LoginActivity; nothing is
	 * fetched, so friendDetail stays as it was. onCreate, the broadcast receiver and
	 * onActivityResult all call it.
	 */
	@Override
	public void initData() {
		if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
			Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			/* 请求网络数据 */
			new GetFriendsDetailsTask(
					this,
					"正在获取好友详情...",
					AppConfig.getInstance().getAccount_id(),
					friend_account_id,
					new GetFriendsDetailsTask.onGetFriendsDetailsFinishedListener() {
						@Override
						public void onGetFriendsDetailsFinished(Bundle result) {
							if (result != null && result.getBoolean("success")) {
								friendDetail = (FriendDetail) result
										.getSerializable("FriendDetail");
								if (friendDetail != null) {
									String phone = friendDetail
											.getMobile_telephone();
									// For from_type "1003" the number is shown through
									// StringUtils.secretPhoneNum; for any other from_type it is
									// shown as received.
									if("1003".equals(friendDetail.getFrom_type())){
										friend_phone.setText(StringUtils.secretPhoneNum(phone));
									}else{
										friend_phone.setText(phone);
									}
									
									ImageLoderUtil.getInstance(FriendDescActivity.this).displayImage(
											head_iv,friendDetail.getHead_image(),R.mipmap.not_head);
									friend_name.setText(friendDetail
											.getMini_name());
									friend_beizhu.setText(friendDetail
											.getFriend_remark());
									love_car.setText(friendDetail
											.getDefault_vehicle_model());
									GartetroLogger.d(TAG,
											"性别：" + friendDetail.getSex());
									// "1001" shows the sex icon in its selected state and "1002"
									// in its unselected state; any other value hides the icon.
									if (friendDetail.getSex().equals("1001")) {
										friend_sex.setSelected(true);
										friend_sex.setVisibility(View.VISIBLE);
									} else if (friendDetail.getSex().equals(
											"1002")) {
										friend_sex.setSelected(false);
										friend_sex.setVisibility(View.VISIBLE);
									} else {
										friend_sex.setVisibility(View.GONE);
									}
								}

								// 获取图片集合，为空则隐藏
								data_list = (List<ImageListBean>) result
										.getSerializable("list");
								if (data_list != null && data_list.size() > 0) {
									gridview.setVisibility(View.VISIBLE);
									if (adapter == null) {
										adapter = new Moment_Image_Adapter(
												FriendDescActivity.this,
												data_list);
										gridview.setAdapter(adapter);
									} else {
										adapter.setDatas(data_list);
										adapter.notifyDataSetChanged();
									}
								} else {
									gridview.setVisibility(View.GONE);
								}
							} else if (result != null) {
								Toast.makeText(FriendDescActivity.this,
										result.getString("message"),
										Toast.LENGTH_LONG).show();
							}
						}
					}).execute();
		}
	}

	/**
	 * Assigned by a field initializer, so it is already set when initView passes it to each view.
	 */
	private View.OnClickListener ViewClick = new View.OnClickListener() {
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.next_button:
				if (friendDetail != null) {
					String name;
					// The chat title prefers the remark; when the remark is empty it uses
					// mini_name.
					if (!TextUtils.isEmpty(friendDetail.getFriend_remark())) {
						name = friendDetail.getFriend_remark();
					} else {
						name = friendDetail.getMini_name();
					}
					// If the chat client is already connected, the conversation opens at once.
					// Otherwise it connects with the stored token, opens the conversation in
					// onSuccess, and asks the user to log in again on onError.
					if (RongIMClient.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
						RongIM.getInstance().startConversation(
								FriendDescActivity.this,
								Conversation.ConversationType.PRIVATE,
								friendDetail.getFriend_account_id(), name);
					} else {
						RongyunHelper.getInstance().connet(
								AppConfig.getInstance().getRongyunToken());
						RongyunHelper.getInstance().setConnectListener(
								new RongyunHelper.ConnectListener() {
									@Override
									public void onSuccess() {
										RongIM.getInstance().startConversation(
												FriendDescActivity.this,
												Conversation.ConversationType.PRIVATE,
												friendDetail
														.getFriend_account_id(),
												name);
									}

									@Override
									public void onError() {
										Toast.makeText(FriendDescActivity.this,
												"请重新登录!", Toast.LENGTH_LONG).show();
									}
								});
					}
				}
				break;
			case R.id.audit_comment:
				/* 设置备注 */
				initSetRemarkPopupWindow();

				break;
			case R.id.audit_phone:
				/* 拨打电话 */
				initCallPhonePopupWindow();
				break;
			// Ignored until details load. Opens the moments list for friend_account_id, titled
			// with the remark or, if empty, mini_name, the same rule as the chat title.
			case R.id.ll_moment:
				/* 查看朋友圈 */
				if (friendDetail == null) {
					break;
				}
				String friend_name = friendDetail.getFriend_remark();
				if (TextUtils.isEmpty(friend_name)) {
					friend_name = friendDetail.getMini_name();
				}
				Intent intent = new Intent(FriendDescActivity.this,
						MyPublishMsgActivity.class);
				intent.putExtra("account_id", friend_account_id);
				intent.putExtra("name", friend_name);
				startActivity(intent);
				break;
			case R.id.back:
				finish();
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Reloads the profile when "UPDATA_FRIEND_DETAIL" is broadcast, for example when the friend's
	 * details change elsewhere in the app.
	 */
	private BroadcastReceiver mbroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (action.equals("UPDATA_FRIEND_DETAIL")) {
				initData();
			}
		}
	};

	/**
	 * Unregisters the receiver registered in onCreate; this page registers it nowhere else.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mbroadcastReceiver);
	}

}
