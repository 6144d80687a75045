/*
 * A picker for Add_Car_Activity with four buttons: preview, take a photo, choose from the gallery,
 * or cancel. The constructor inflates pop_select_card_photo, leaves the bottom bar height free
 * below the panel, fills the window and routes all four buttons through one listener. The camera
 * button first stores a timestamp in the activity's mills field, builds a file in the image cache
 * directory, and launches capture with request code 8. The gallery button launches a pick with
 * code 9. The context must be an Add_Car_Activity, because the preview and camera branches cast to
 * it.
 */
package com.gartetro.yxzj.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.foldmanager.FoldManager;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.mycar.Add_Car_Activity;

import java.io.File;

public class Pop_AddDriverPhoto extends PopupWindow {
	private View containerView;
	
	/**
	 * Request codes passed to startActivityForResult; the result comes back to the host activity
	 * with the same code.
	 */
	public static final int PHOTO_REQUEST_TAKEPHOTO = 8;
	public static final int PHOTO_REQUEST_GALLERY = 9;
	private Context context;
	public static final int PHOTO_REQUEST_CUT = 10;
	private String imageName;

	public Pop_AddDriverPhoto(Context context, String imageName) {
		this.context = context;
		this.imageName = imageName;
		containerView = LayoutInflater.from(context).inflate(R.layout.pop_select_card_photo, null);
		LinearLayout pop_main = (LinearLayout) containerView.findViewById(R.id.pop_main);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutParams.bottomMargin = AppConfig.getInstance().getBottomBarHeight();
		pop_main.setLayoutParams(layoutParams);
		this.setContentView(containerView);
		this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
		this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
		this.setAnimationStyle(R.style.AnimBottom);
		// Not focusable, so the back key is not taken by the popup; outside touches still dismiss
		// it because a background drawable is set below.
		this.setFocusable(false);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(new BitmapDrawable());
		containerView.findViewById(R.id.yulan).setOnClickListener(ViewClivk);
		containerView.findViewById(R.id.paizhao).setOnClickListener(ViewClivk);
		containerView.findViewById(R.id.from_photo_album).setOnClickListener(ViewClivk);
		containerView.findViewById(R.id.cancle).setOnClickListener(ViewClivk);

	}

	private View.OnClickListener ViewClivk = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.cancle:
				if (this != null && isShowing()) {
					dismiss();
				}
				break;
			case R.id.yulan:
				// The popup is dismissed before the activity's preview is shown.
				dismiss();
				((Add_Car_Activity)context).yulan();
				break;
			case R.id.paizhao:
				// The camera and gallery branches leave the popup showing while the other app
				// runs.
				startCamearPicCut((Activity) context);
				break;
			case R.id.from_photo_album:
				startImageCaptrue((Activity) context);
				break;
			default:
				break;
			}
		}
	};

	private void startCamearPicCut(Activity context) {
		// The same timestamp goes into the activity and into the file name, so the activity holds
		// the number that names the file.
		long mills = System.currentTimeMillis();
		((Add_Car_Activity)context).mills = mills;
		// With account id "42", mills 123 and imageName "front", the file is "42_123front.jpg"; no
		// separator comes before imageName.
		String fileName = AppConfig.getInstance().getAccount_id() + "_"+mills+ imageName + ".jpg";
		File picture = new File(FoldManager.getInstance(context).getImageCacheDirctory(), fileName);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT asks the camera app to write the full image to this file URI instead of
		// returning only a thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
		context.startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
	}

	private void startImageCaptrue(Activity context) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		context.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}
}
