/*
 * A photo-source picker that works with any Activity: preview, take a photo, choose from the
 * gallery, or cancel. Its layout, sizing and button wiring are the same as the other card-photo
 * popups. Preview is delegated to the optional VeiwClick callback after the popup is dismissed.
 * The camera button builds a timestamped file name, keeps it in a field and launches capture with
 * request code 8. After the result arrives, the host reads that name with getFileName. The gallery
 * button launches a pick with code 9.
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

import java.io.File;

public class Pop_CardPhoto extends PopupWindow {
	private View containerView;
	
	public static final int PHOTO_REQUEST_TAKEPHOTO = 8;
	public static final int PHOTO_REQUEST_GALLERY = 9;
	private Context context;
	public static final int PHOTO_REQUEST_CUT = 10;
	/**
	 * Optional; while null, the preview button only closes the popup.
	 */
	private VeiwClick viewClick;
	private String imageName;
	/**
	 * Null until the camera button is first used, and overwritten on each later use.
	 */
	private String fileName;

	public interface VeiwClick{
		public void onYulan();
	}

	public Pop_CardPhoto(Context context, String imageName,VeiwClick viewClick) {
		this.viewClick = viewClick;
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
		// The back key is not taken by the popup; the background set below still lets outside
		// touches dismiss it.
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
				// The popup is dismissed before the callback runs, so any preview opened there is
				// not covered by this popup.
				dismiss();
				if(viewClick!=null){
					viewClick.onYulan();
				}
				
				break;
			case R.id.paizhao:
				// The camera and gallery branches keep the popup showing; the host decides when to
				// close it.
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
		long mills = System.currentTimeMillis();
		// With account id "42", mills 123 and imageName "back", this gives "42_123back.jpg"; the
		// name is kept for getFileName.
		fileName = AppConfig.getInstance().getAccount_id() + "_"+mills+ imageName + ".jpg";
		File picture = new File(FoldManager.getInstance(context).getImageCacheDirctory(), fileName);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
		context.startActivityForResult(intent, PHOTO_REQUEST_TAKEPHOTO);
	}

	private void startImageCaptrue(Activity context) {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		context.startActivityForResult(intent, PHOTO_REQUEST_GALLERY);
	}

	/**
	 * Returns the name from the latest camera launch, or null if the camera was never chosen;
	 * picking from the gallery does not change it.
	 */
	public String getFileName() {
		return fileName;
	}
}
