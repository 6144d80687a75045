/*
 * Shows a drawable resource in a bare ImageView popup that is exactly as large as the decoded
 * bitmap and takes outside touches.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 *
 *@Description:按图片原始大小显示图片的popwindow
 *
 */
public class Insu_PopupWindow extends PopupWindow {
	public Insu_PopupWindow(Context context, int image_id) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), image_id);
		ImageView iv = new ImageView(context);
		// 设置ImageView的图像
		iv.setImageBitmap(bitmap);
		// The size is in pixels of the decoded bitmap, so it follows any density scaling that
		// decodeResource applied on this device.
		this.setWidth(bitmap.getWidth());
		this.setHeight(bitmap.getHeight());
		this.setContentView(iv);
		this.setOutsideTouchable(true);

	}
}
