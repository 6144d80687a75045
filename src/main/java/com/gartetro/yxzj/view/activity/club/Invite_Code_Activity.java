/*
 * Asks for an invitation code for the activity whose activity_id came in the launching intent, and
 * checks it with Verify_Recommend_Code_Task. On success it hands the code and its discount back to
 * the caller. An empty or blank entry only shows a prompt. A rejected code shows the server's
 * message and keeps the screen open for another try.
 */
package com.gartetro.yxzj.view.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.business.asyntask.club.Verify_Recommend_Code_Task;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class Invite_Code_Activity extends BaseFragmentActivity{

	private EditText et_invite_code;
	private Button btn_sure;
	private String activity_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.invite_code);
		activity_id = getIntent().getStringExtra("activity_id");
		initView();
	}

	@Override
	protected void initView() {
		initTopBarForLeft("邀请码");
		btn_sure = (Button) findViewById(R.id.btn_sure);
		et_invite_code = (EditText) findViewById(R.id.et_invite_code);

		btn_sure.setOnClickListener(new ViewClick());
	}

	private class ViewClick implements View.OnClickListener{

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_sure:
				//提交邀请码
				if(!TextUtils.isEmpty(et_invite_code.getText().toString().trim())){
					getInviteCode();
				}else{
					Toast.makeText(Invite_Code_Activity.this, "请输入邀请码!", Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}
	}

	private void getInviteCode() {

		Verify_Recommend_Code_Task task = new Verify_Recommend_Code_Task(
				this, "正在验证...",activity_id,et_invite_code.getText().toString().trim(), true,
				new Verify_Recommend_Code_Task.onGetFinishedListener() {

					@Override
					public void onGetFinishedListener(Bundle result) {

						if (result.getBoolean("success")) {

							// Bundle.getDouble yields 0.0 when the result has no discount_price.
							Double discount_price = result.getDouble("discount_price");//减免金额
							Toast.makeText(Invite_Code_Activity.this, "邀请码有效!",
									Toast.LENGTH_SHORT).show();
							// The launching intent is reused as the result, so the caller gets its
							// own extras, such as activity_id, back along with recommend_code and
							// discount_price under result 0x01.
							Intent data = getIntent();
							data.putExtra("recommend_code", et_invite_code.getText().toString().trim());
							data.putExtra("discount_price", discount_price);
							setResult(0x01,data);
							finish();
						} else {
							Toast.makeText(Invite_Code_Activity.this, ""+result.getString("message"),
									Toast.LENGTH_SHORT).show();
						}
					}
				});
		task.execute();
	}
}
