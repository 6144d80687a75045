/*
 * Shows a 2D code for an order: onCreate reads the "code_url" intent extra, then initView turns it
 * into a bitmap through ZiXIngHelper and puts it in the ImageView.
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

/**
 * 我的订单二维码
 */
public class Order_2DCode_Activity extends BaseFragmentActivity{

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
		// A null or empty extra leaves the image blank. An encoding WriterException is only
		// logged, so the screen still opens.
		if(!TextUtils.isEmpty(code_url)){
			try {
				Bitmap bitmap = ZiXIngHelper.Create2DCode(code_url);
				iv_order_url.setImageBitmap(bitmap);
			} catch (WriterException e) {
				GartetroLogger.e(TAG, e);
			}
		}
	}

}
