/*
 * Shows one personal message whose id arrives in the "message_id" intent extra. onCreate reads the
 * id, binds the three text views, then starts GetMyselfMessageDetailTask; its listener fills the
 * views on success or shows the returned message in a toast.
 */
package com.gartetro.yxzj.view.activity.my_message;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.My_Message;
import com.gartetro.yxzj.business.asyntask.GetMyselfMessageDetailTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

/**
 * 消息详情
 * 
 */
public class MySelf_Message_Detail_Activity extends BaseFragmentActivity {

	private String message_id;
	private TextView tv_title, tv_date, tv_content;
	private My_Message my_message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_message__detail_layout);
		// Read before initData, because the task is built with this id; it is null if the extra
		// was not supplied.
		message_id = getIntent().getStringExtra("message_id");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("我的消息");
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_content = (TextView) findViewById(R.id.tv_content);
	}

	@Override
	protected void initData() {
		getMessage();
	}

	private void getMessage() {
		new GetMyselfMessageDetailTask(MySelf_Message_Detail_Activity.this, "正在获取消息...", AppConfig.getInstance().getAccount_id(), message_id, new GetMyselfMessageDetailTask.GetMessageFinishedListener() {
			@Override
			public void onGetMessageFinishedListener(Bundle result) {
				if (result.getBoolean("success")) {
					my_message = (My_Message) result.getSerializable("my_message");
					tv_title.setText(my_message.getMessage_title());
					// The date view here shows the message type name, not a time.
					tv_date.setText(my_message.getMessage_type_name());
					tv_content.setText(my_message.getMessage_content());
				} else {
					// Prefixing "" turns a missing message into the text "null" rather than
					// passing null to makeText.
					Toast.makeText(MySelf_Message_Detail_Activity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
				}
			}
		}).execute();
	}

}
