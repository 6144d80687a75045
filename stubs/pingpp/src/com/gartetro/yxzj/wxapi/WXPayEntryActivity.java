// Stand-in for the Ping++ payment SDK's payment screen (started by the cashiers as this component with the charge): it answers unpaid ("cancel") at once.
package com.gartetro.yxzj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", "cancel");
		data.putExtra("error_msg", "user_cancelled");
		data.putExtra("extra_msg", "");
		setResult(RESULT_OK, data);
		finish();
	}
}
