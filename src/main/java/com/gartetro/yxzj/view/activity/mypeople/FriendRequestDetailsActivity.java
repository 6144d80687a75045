/*
 * Shows an incoming friend request and lets the user accept it. onCreate takes the request id from
 * the intent, initView binds the views and the click listener, and initData fetches the request
 * details. The fetch fills the sender's profile, greeting, sex icon and image grid, and the
 * request status decides whether the accept button is shown. Accepting runs a task whose callback
 * toasts, broadcasts an add-friend-success action so other components can react, and closes the
 * screen.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Moment_Image_Adapter;
import com.gartetro.yxzj.bean.friends.FriendRequestDetails;
import com.gartetro.yxzj.bean.friends.ImageListBean;
import com.gartetro.yxzj.business.asyntask.friends.AgreeRequestTask;
import com.gartetro.yxzj.business.asyntask.friends.RequestDetailsTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.discovery.MyPublishMsgActivity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.util.List;

public class FriendRequestDetailsActivity extends BaseFragmentActivity {
	private LinearLayout ll_moment;
	private TextView tv_message_content;
	private RoundedImageView head_iv;
	private TextView friend_name, love_car;
	private ImageView friend_sex;
	private Moment_Image_Adapter adapter;
	private GridView gridview;
	private Button next_button;
	/**
	 * Request id from the intent, passed to both the details fetch and the accept task; it stays
	 * null if the extra is missing.
	 */
	private String friend_request_id = null;
	/**
	 * Null until the fetch succeeds; the moments click does nothing while it is null.
	 */
	private FriendRequestDetails friendDetail;
	private List<ImageListBean> data_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_request_details);
		if (getIntent() != null) {
			friend_request_id = getIntent().getStringExtra("friend_request_id");
		}
		initView();
		initData();
	}

	@Override
	protected void initView() {
		// The super call runs first, then the title bar is set up before the views are bound.
		super.initView();
		initTopBarForLeft("好友请求");
		head_iv = (RoundedImageView) findViewById(R.id.iv_head_img);
		friend_name = (TextView) findViewById(R.id.friend_name);
		friend_sex = (ImageView) findViewById(R.id.friend_sex);
		love_car = (TextView) findViewById(R.id.love_car);
		next_button = (Button) findViewById(R.id.next_button);
		next_button.setOnClickListener(ViewClick);
		tv_message_content = (TextView) findViewById(R.id.tv_message_content);
		gridview = (GridView) findViewById(R.id.gridview);
		ll_moment = (LinearLayout) findViewById(R.id.ll_moment);
		ll_moment.setOnClickListener(ViewClick);
	}

	private void agreeRequest() {
		new AgreeRequestTask(FriendRequestDetailsActivity.this, "正在同意该好友的请求...",
				AppConfig.getInstance().getAccount_id(), friend_request_id,
				new AgreeRequestTask.onAgreeRequestFinishedListener() {

					@Override
					public void onAgreeRequestFinished(Bundle result) {
						// The callback does not read result, so the toast, broadcast and finish
						// happen whenever the task calls back.
						Toast.makeText(FriendRequestDetailsActivity.this, "您已成功将对方添加为好友！", Toast.LENGTH_SHORT).show();
						// Only receivers registered for exactly this action string get the notice
						// that a friend was added.
						Intent broadcast = new Intent("com.gartetro.yxzj.ACTION_ADDFREND_SUCCESS");
						sendBroadcast(broadcast);
						FriendRequestDetailsActivity.this.finish();
					}
				}).execute();

	}

	@Override
	protected void initData() {
		super.initData();
		new RequestDetailsTask(FriendRequestDetailsActivity.this, "正在获取好友请求详情...",
				AppConfig.getInstance().getAccount_id(), friend_request_id,
				new RequestDetailsTask.onRequestDetailsFinishedListener() {

					@Override
					public void onRequestDetailsFinished(Bundle result) {
						// A failed or null result leaves the views as laid out, with no message
						// shown.
						if (result != null && result.getBoolean("success")) {
							friendDetail = (FriendRequestDetails) result.getSerializable("list");
							if (friendDetail != null) {
								ImageLoderUtil.getInstance(FriendRequestDetailsActivity.this).displayImage(head_iv, friendDetail.getHead_image(), R.mipmap.not_head);
								friend_name.setText(friendDetail.getMini_name());
								// An empty or null greeting hides the message view instead of
								// leaving a blank line.
								if (TextUtils.isEmpty(friendDetail.getMessage_content())) {
									tv_message_content.setVisibility(View.GONE);
								} else {
									tv_message_content.setText(friendDetail.getMessage_content());
									tv_message_content.setVisibility(View.VISIBLE);
								}
								love_car.setText(friendDetail.getDefault_vehicle_model());
								GartetroLogger.d(TAG, "性别：" + friendDetail.getSex());
								// "1001" shows the sex icon selected, "1002" shows it unselected,
								// and any other value hides it.
								if (friendDetail.getSex().equals("1001")) {
									friend_sex.setSelected(true);
									friend_sex.setVisibility(View.VISIBLE);
								} else if (friendDetail.getSex().equals("1002")) {
									friend_sex.setSelected(false);
									friend_sex.setVisibility(View.VISIBLE);
								} else {
									friend_sex.setVisibility(View.GONE);
								}

								// Status "1001" shows the accept button and "1002" hides it; any
								// other value leaves its layout visibility unchanged.
								if ("1001".equals(friendDetail.getMessage_status())) {
									next_button.setVisibility(View.VISIBLE);
								} else if ("1002".equals(friendDetail.getMessage_status())) {
									next_button.setVisibility(View.GONE);
								}
							}
							data_list = (List<ImageListBean>) result.getSerializable("image_list");
							if (data_list != null && data_list.size() > 0) {
								// The adapter is built on the first non-empty list and reused
								// afterwards, only swapping data and refreshing.
								if (adapter == null) {
									adapter = new Moment_Image_Adapter(FriendRequestDetailsActivity.this, data_list);
									gridview.setAdapter(adapter);
								} else {
									adapter.setDatas(data_list);
									adapter.notifyDataSetChanged();
								}

							} else {
								// A missing or empty image list hides the grid.
								gridview.setVisibility(View.GONE);
							}
						}

					}
				}).execute();
	}

	private View.OnClickListener ViewClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.next_button:// 同意
				agreeRequest();
				break;
			case R.id.ll_moment:// 去空间
				if (friendDetail == null) {
					break;
				}
				String name = friendDetail.getMini_name();
				Intent intent = new Intent(FriendRequestDetailsActivity.this,
						MyPublishMsgActivity.class);
				// The moments list opens for the sender account id from the loaded details, since
				// this screen only holds the request id.
				intent.putExtra("account_id", friendDetail.getSender_account_id());
				intent.putExtra("name", name);
				startActivity(intent);
				break;
			}
		}
	};
}
