/*
 * Shows another user's profile and lets the logged-in user send them a friend request with a
 * greeting. onCreate reads the target account id and a type from the intent. initView binds the
 * views and chooses between the profile content and an empty placeholder based on that id.
 * initData then loads the profile and image list on a background task and fills the views. The
 * send button stores the trimmed greeting in msg, saveRequestDetails sends it with both account
 * ids and the type, and on completion the activity returns RESULT_OK and closes.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Moment_Image_Adapter;
import com.gartetro.yxzj.bean.friends.ImageListBean;
import com.gartetro.yxzj.bean.friends.RequestDetails;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.asyntask.friends.SaveRequestDetailsTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.discovery.MyPublishMsgActivity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

public class FriendDescSayHiActivity extends BaseFragmentActivity {
	private LinearLayout ll_beizhu, ll_moment, ll_content;
	private EditText tv_message_content;
	private RoundedImageView head_iv;
	private TextView friend_name, love_car;
	private ImageView friend_sex;
	private RelativeLayout audit_phone;
	private RelativeLayout audit_comment;
	private FrameLayout fl_not_chepai_data;
	private Moment_Image_Adapter adapter;
	private GridView gridview;
	private Button next_button;
	/**
	 * type and friend_account_id come from the launching intent and are passed unchanged to both
	 * the detail load and the request save; either stays null if its extra is absent.
	 */
	private String type = null;
	private String friend_account_id = null;
	/**
	 * Set by the send-button click just before saveRequestDetails reads it, so this field carries
	 * the trimmed greeting between the two.
	 */
	private String msg = null;
	/**
	 * Stays null until a load succeeds; the moments click checks it so nothing opens before data
	 * arrives.
	 */
	private RequestDetails friendDetail;
	private List<ImageListBean> data_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_desc);
		if (getIntent() != null) {
			friend_account_id = getIntent().getStringExtra("friend_account_id");
			type = getIntent().getStringExtra("type");
		}
		// initView runs before initData because the load callback writes into the views that
		// initView binds.
		initView();
		initData();
		initTopBarForLeft("好友简介");
	}

	@Override
	public void initView() {
		head_iv = (RoundedImageView) findViewById(R.id.iv_head_img);
		friend_name = (TextView) findViewById(R.id.friend_name);
		friend_sex = (ImageView) findViewById(R.id.friend_sex);
		love_car = (TextView) findViewById(R.id.love_car);
		next_button = (Button) findViewById(R.id.next_button);
		next_button.setOnClickListener(ViewClick);
		tv_message_content = (EditText) findViewById(R.id.tv_message_content);
		ll_beizhu = (LinearLayout) findViewById(R.id.ll_beizhu);
		audit_comment = (RelativeLayout) findViewById(R.id.audit_comment);
		audit_comment.setOnClickListener(ViewClick);
		audit_phone = (RelativeLayout) findViewById(R.id.audit_phone);
		audit_phone.setOnClickListener(ViewClick);
		fl_not_chepai_data = (FrameLayout) findViewById(R.id.fl_not_chepai_data);
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		gridview = (GridView) findViewById(R.id.gridview);
		ll_moment = (LinearLayout) findViewById(R.id.ll_moment);
		ll_moment.setOnClickListener(ViewClick);
		next_button.setVisibility(View.VISIBLE);
		ll_beizhu.setVisibility(View.GONE);
		tv_message_content.setVisibility(View.VISIBLE);
		next_button.setText("发送好友请求");
		// A null or empty friend id shows the placeholder frame instead of the profile content;
		// initData still runs in that case.
		if (friend_account_id != null && friend_account_id.length() > 0) {
			fl_not_chepai_data.setVisibility(View.GONE);
			ll_content.setVisibility(View.VISIBLE);
		} else {
			fl_not_chepai_data.setVisibility(View.VISIBLE);
			ll_content.setVisibility(View.GONE);
		}
	}

	@Override
	public void initData() {
		// Without a stored account id the load is skipped and the login screen is opened, leaving
		// this screen unfilled behind it.
		if (TextUtils.isEmpty(AppConfig.getInstance().getAccount_id())) {
			Toast.makeText(this, "请先登录!", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		} else {
			new BaseCustomDialogTask(this, "") {
				@Override
				protected Bundle doInBackground(Integer... params) {
					// Runs off the UI thread; the returned bundle carries the success, list,
					// image_list and message keys read in onPostExecute.
					return FriendsBusiness.getInstance().generateRequestDetails(AppConfig.getInstance().getAccount_id(), friend_account_id, type);
				}

				@Override
				protected void onPostExecute(Bundle bundle) {
					super.onPostExecute(bundle);
					// On failure with a bundle the server message is toasted; a null bundle shows
					// nothing.
					if (bundle != null && bundle.getBoolean("success")) {
						friendDetail = (RequestDetails) bundle.getSerializable("list");
						if (friendDetail != null) {
							ImageLoderUtil.getInstance(FriendDescSayHiActivity.this).displayImage(head_iv, friendDetail.getHead_image(), R.mipmap.not_head);
							friend_name.setText(friendDetail.getMini_name());
							love_car.setText(friendDetail.getDefault_vehicle_model());
							GartetroLogger.d(TAG, "性别：" + friendDetail.getSex());
							// "1001" shows the sex icon in its selected state, "1002" shows it
							// unselected, and any other value hides it.
							if (friendDetail.getSex().equals("1001")) {
								friend_sex.setSelected(true);
								friend_sex.setVisibility(View.VISIBLE);
							} else if (friendDetail.getSex().equals("1002")) {
								friend_sex.setSelected(false);
								friend_sex.setVisibility(View.VISIBLE);
							} else {
								friend_sex.setVisibility(View.GONE);
							}

						}
						data_list = (List<ImageListBean>) bundle.getSerializable("image_list");
						if (data_list != null && data_list.size() > 0) {
							// The adapter is created on the first non-empty result and reused
							// afterwards, only swapping its data and refreshing.
							if (adapter == null) {
								adapter = new Moment_Image_Adapter(FriendDescSayHiActivity.this, data_list);
								gridview.setAdapter(adapter);
							} else {
								adapter.setDatas(data_list);
								adapter.notifyDataSetChanged();
							}

						} else {
							// A missing or empty image list hides the grid rather than showing it
							// empty.
							gridview.setVisibility(View.GONE);
						}
					} else if (bundle != null) {
						Toast.makeText(FriendDescSayHiActivity.this, bundle.getString("message"), Toast.LENGTH_LONG).show();
					}
				}
			}.execute();

		}

	}

	private void saveRequestDetails() {
		new SaveRequestDetailsTask(FriendDescSayHiActivity.this, "正在发送添加好友请求...",
				AppConfig.getInstance().getAccount_id(), friend_account_id,
				type, msg, new SaveRequestDetailsTask.onSaveRequestDetailsFinishedListener() {
					
					@Override
					public void onSaveRequestDetailsFinished(Bundle result) {
						// Whatever the outcome, the activity reports RESULT_OK and finishes; a
						// null result closes it without any toast.
						if (result != null && result.getBoolean("success")) {
							Toast.makeText(FriendDescSayHiActivity.this, "申请添加好友成功！", Toast.LENGTH_SHORT).show();
						} else if (result != null) {
							Toast.makeText(FriendDescSayHiActivity.this,result.getString("message"), Toast.LENGTH_SHORT).show();
						}
						FriendDescSayHiActivity.this.setResult(RESULT_OK, new Intent());
						FriendDescSayHiActivity.this.finish();
					}
				}).execute();

	}

	private View.OnClickListener ViewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.next_button:// 打招呼
				msg = tv_message_content.getText().toString().trim();
				// A blank or whitespace-only greeting blocks sending and prompts the user instead,
				// since msg is trimmed first.
				if (TextUtils.isEmpty(msg)) {
					Toast.makeText(FriendDescSayHiActivity.this, "给这位车友打个招呼吧！", Toast.LENGTH_SHORT).show();
				} else {
					saveRequestDetails();
				}
				break;
			case R.id.back:// 返回
				FriendDescSayHiActivity.this.finish();
				break;
			case R.id.ll_moment:// 查看动态
				if (friendDetail == null) {
					break;
				}
				String friend_name = friendDetail.getMini_name();
				Intent intent = new Intent(FriendDescSayHiActivity.this,
						MyPublishMsgActivity.class);
				// The moments list opens for the friend id taken from the intent, not an id from
				// the loaded details.
				intent.putExtra("account_id", friend_account_id);
				intent.putExtra("name", friend_name);
				startActivity(intent);
				break;
			}
		}
	};

}
