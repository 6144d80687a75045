/*
 * Lets the user post an activity, received as a serialized ActivityDetails extra, to the
 * car-friends circle. onCreate reads the extra, initView fills the preview and wires the header
 * buttons, and initData fetches a recommend code on a worker thread and then, on the UI thread,
 * puts a default invite message in the input. Tapping either publish view checks that the trimmed
 * text is not blank and runs SaveCartInterTask. On success it records the recommendation in the
 * background, sends the "addremark_success" broadcast, sets result 1, opens Cheyouquan_Activity
 * and finishes; either back view just finishes.
 */
package com.gartetro.yxzj.view.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.club.ActivityDetails;
import com.gartetro.yxzj.business.asyntask.publicrecommend.SaveCartInterTask;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.cheyouquan.Cheyouquan_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 分享到车友圈 
 */

public class Share_CheyouQuan_Activity extends BaseFragmentActivity {
	
	private ActivityDetails activity_detail;
	private TextView fabu;
	private EditText fb_massage;
	private EditText fb_message;
	private LinearLayout header_layout_leftview_container;
	private ImageView left_btn;
	private LinearLayout header_layout_rightview_container;
	/**
	 * Starts empty and is replaced only when a recommend code arrives, so without a code the input
	 * is set to an empty string.
	 */
	private String DEFAULT_CONTENT="";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shareactivitytocheyouquan);
		// Read before initView and initData because both use it; it is null when the extra is
		// absent, and then the preview, the code request and publishing are all skipped.
		activity_detail =(ActivityDetails) getIntent().getSerializableExtra("activity_detail");
		initView();
		initData();
	}
	
	@Override
	protected void initView() {
		TextView tv_title=(TextView) findViewById(R.id.tv_title);
		TextView tv_content=(TextView) findViewById(R.id.tv_content);
		ImageView iv_image=(ImageView) findViewById(R.id.iv_image);
		// fb_message and fb_massage (bound below) point at the same R.id.fb_message view, so the
		// text written by getInviteCode is the text read and sent when publishing.
		fb_message = (EditText) findViewById(R.id.fb_message);
		if(activity_detail!=null){
			tv_title.setText(activity_detail.getActivity_name());
			tv_content.setText(activity_detail.getActivity_content());
			ImageLoderUtil.getInstance(this).displayImage(iv_image, activity_detail.getActivity_image(), R.mipmap.jiazai_no_img);
		}
		// 返回按钮1
		header_layout_leftview_container = (LinearLayout) findViewById(R.id.header_layout_leftview_container);
		// 返回按钮2
		left_btn = (ImageView) findViewById(R.id.left_btn);
		// 返回按钮1事件监听
		header_layout_leftview_container.setOnClickListener(new ViewClick());
		// 返回按钮2事件监听
		left_btn.setOnClickListener(new ViewClick());
		
		// 发布按钮1
		header_layout_rightview_container = (LinearLayout) findViewById(R.id.header_layout_rightview_container);
		// 发布
		fabu = (TextView) findViewById(R.id.fabu);
		// 发布Lin事件监听
		header_layout_rightview_container.setOnClickListener(new ViewClick());
		// 发布事件监听
		fabu.setOnClickListener(new ViewClick());
		
		fb_massage = (EditText) findViewById(R.id.fb_message);

		
	}

	@Override
	protected void initData() {
		getInviteCode();
	}
	/**
	 * Written by the worker thread and read in the runnable it posts afterwards; it stays "" when
	 * activity_detail is null.
	 */
	String recommend_code="";
	private void getInviteCode(){
		new Thread(new Runnable() {				
			@Override
			public void run() {
				if (activity_detail != null) {
					// Runs off the UI thread; the returned Bundle is read only for the key
					// recommend_code.
					Bundle result = ClubBusiness.getInstance().getRecommendCode(AppConfig.getInstance().getAccount_id(), activity_detail.getActivity_id());
					recommend_code = result.getString("recommend_code");
				}
				// View changes must run on the main thread, and this runnable is posted only after
				// recommend_code has been assigned.
				runOnUiThread(new Runnable() {					
					@Override
					public void run() {
						if (!TextUtils.isEmpty(recommend_code)) {
							// For a code ABC the input becomes 输入我的邀请码:ABC享受折扣哦!小伙伴们约起!.
							DEFAULT_CONTENT= "输入我的邀请码:"+recommend_code+"享受折扣哦!小伙伴们约起!" ;
						}
						fb_message.setText(DEFAULT_CONTENT);
					}
				});
			}
		}).start();
	}

	/**
	 * 保存发布内容
	 */

	private void addMessage() {
		// Sends the raw input text untrimmed, since trimming is used only for the emptiness check,
		// together with the account id, null, "1001" and the activity id.
		new SaveCartInterTask(this, "正在保存..", AppConfig.getInstance()
				.getAccount_id(), fb_massage.getText().toString(), null,
				"1001", activity_detail.getActivity_id(),
				new SaveCartInterTask.SaveInterFinishedListener() {
					@Override
					public void onSaveInterFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							if(activity_detail!=null){
								// addRecommend runs on its own thread without waiting or checking
								// its result, so navigation below goes ahead right away.
								new Thread(new Runnable() {									
									@Override
									public void run() {
										ClubBusiness.getInstance().addRecommend(AppConfig.getInstance().getAccount_id(), activity_detail.getActivity_id());
									}
								}).start();
							}
							Intent orderIntent = new Intent("addremark_success");
							sendBroadcast(orderIntent);
							// Result code 1 is set before finish so a caller that started this
							// screen for a result receives it.
							setResult(1);
							Intent intent = new Intent(Share_CheyouQuan_Activity.this, Cheyouquan_Activity.class);
							startActivity(intent);
							finish();

						} else {
							// The "" + prefix turns a null message into the text "null" instead of
							// throwing.
							Toast.makeText(Share_CheyouQuan_Activity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
						}
					}

				}).execute();
	}

	/**
	 * 点击事件
	 * 
	 */
	private class ViewClick implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.header_layout_leftview_container:
			case R.id.left_btn:
				finish();
				break;
			case R.id.header_layout_rightview_container:
			// The header container and the text both dispatch here, so either area publishes;
			// whitespace-only input gets the toast, and a null activity_detail does nothing.
			case R.id.fabu:
				// 判断输入的内容是否为空
				String message_cont = fb_massage.getText().toString().trim();
				if (TextUtils.isEmpty(message_cont)) {
					Toast.makeText(getApplicationContext(), "内容不能为空！", Toast.LENGTH_SHORT).show();
				} else {
					if (activity_detail!= null) {
						addMessage();
					}
				}
				break;
			default:
				break;
			}
		}
	}

}
