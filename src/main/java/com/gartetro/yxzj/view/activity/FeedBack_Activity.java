/*
 * Collects free-text feedback and submits it together with the stored account id and phone number.
 * A submit click trims the text; if it is empty, an inline message is shown and nothing is sent.
 * Otherwise feedback starts a FeedBackTask whose listener reads "success" and "message" from the
 * result bundle. initView must run before any click, since it binds the three views the handlers
 * use.
 */
package com.gartetro.yxzj.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.widget.LinedEditText;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.business.asyntask.FeedBackTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class FeedBack_Activity extends BaseFragmentActivity implements
		View.OnClickListener {

	private Button feedback_tj;// 提交
	private TextView feed_msg;// 提示信息
	private LinedEditText feedback_cont;// 内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		initView();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("意见反馈");
		feedback_cont = (LinedEditText) findViewById(R.id.feedback_cont);
		feedback_tj = (Button) findViewById(R.id.feedback_tj);
		feed_msg = (TextView) findViewById(R.id.feed_msg);
		// 设置事件监听
		feedback_tj.setOnClickListener(this);

	}

	// 提交反馈数据
	private void feedback() {
		// The text is read and trimmed again here, so it matches what onClick checked; the fourth
		// argument is passed as an empty string.
		new FeedBackTask(this, "正在提交反馈信息...", AppConfig.getInstance()
				.getAccount_id(), feedback_cont.getText().toString().trim(),
				"", AppConfig.getInstance()
						.getPhoneNum(),

				new FeedBackTask.FeedbackFinishedListener() {

					@Override
					public void onFeedbackFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							// The screen closes only on success, so on failure the text stays
							// for another try.
							Toast.makeText(FeedBack_Activity.this, "提交成功!", Toast.LENGTH_SHORT)
									.show();
							finish();
						} else {
							// Prefixing "" turns a missing message into the text "null" rather
							// than passing null to the toast.
							Toast.makeText(FeedBack_Activity.this,
									"" + result.getString("message"),
									Toast.LENGTH_SHORT).show();
						}

					}
				}).execute();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.feedback_tj:
			
			
			String feend_cont=feedback_cont.getText().toString().trim();
			// Whitespace-only input counts as empty because of the trim above.
			if (TextUtils.isEmpty(feend_cont)) {
				feed_msg.setText("内容不能为空");
				feed_msg.setVisibility(View.VISIBLE);
				return;
			}
			
			// 提交反馈
			feedback();

			break;

		default:
			break;
		}

	}
}
