/*
 * Same flow and layout as the order-code screen: onCreate reads the "code_url" intent extra and
 * initView draws it as a 2D code bitmap via ZiXIngHelper.
 */
package com.gartetro.yxzj.view.activity.code_2d;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.utils.ZiXIngHelper;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

public class Url_2DCode_Activity extends BaseFragmentActivity {

	ImageView iv_order_url;
	String code_url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_2dcode);
		code_url = getIntent().getStringExtra("code_url");

		initView();
	}

	@Override
	protected void initView() {
		iv_order_url = (ImageView) findViewById(R.id.iv_order_url);
		// Skipped for a null or empty extra. A WriterException is logged and leaves the view
		// without an image.
		if(!TextUtils.isEmpty(code_url)) {
			try {
				Bitmap bitmap = ZiXIngHelper.Create2DCode(code_url);
				iv_order_url.setImageBitmap(bitmap);
			} catch(WriterException e) {
				GartetroLogger.e(TAG, e);
			}
		}
	}

}
