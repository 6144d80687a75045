/*
 * A full-screen preview that shows the given bitmap over a translucent dark background. It closes
 * when the yulan_main view is tapped, or on an outside touch.
 */
package com.gartetro.yxzj.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.gartetro.yxzj.R;

public class Pop_YulanImage extends PopupWindow {
	private View containerView;
	private Context context;
	
	public Pop_YulanImage(Context context,Bitmap photo) {
		this.context = context;
		containerView = LayoutInflater.from(context).inflate(R.layout.pop_yulan_image, null);
		this.setContentView(containerView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setAnimationStyle(R.style.AnimBottom);
		// Not focusable, so the back key goes to the activity; outside touches still dismiss it
		// because a background is set.
		this.setFocusable(false);
		this.setOutsideTouchable(true);
		
		ColorDrawable cd = new ColorDrawable();// 创建一个ColorDrawable对象
		cd.setColor(0xb0000000);// 设置颜色。 b0表示透明度
		this.setBackgroundDrawable(cd);

		
		ImageView yulan_iv = (ImageView) containerView.findViewById(R.id.yulan_iv);
		// The bitmap is shown as given; any scaling comes from the ImageView's layout settings.
		yulan_iv.setImageBitmap(photo);
		
		containerView.findViewById(R.id.yulan_main).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
	}
	
}
