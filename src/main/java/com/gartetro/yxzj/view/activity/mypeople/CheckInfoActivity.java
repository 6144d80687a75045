/*
 * Lets the user supply a front and a back image, each either taken with the camera or picked from
 * the gallery, and shows the result in the matching ImageView. Each tap records the side in
 * selectStatus, then starts the inherited startCapture or selectAlbum with request code 8 or 9.
 * onActivityResult later reads selectStatus to choose the target view, so only the side of the
 * most recent request is remembered.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.CaptureActivity;

import java.io.File;

public class CheckInfoActivity extends CaptureActivity{
	
	public static final int PHOTO_REQUEST_TAKEPHOTO = 8;// 拍照
	public static final int PHOTO_REQUEST_GALLERY = 9;// 从相册中选择

	private TextView front_photographed_tv;
	private TextView front_album_tv;
	private TextView behind_photographed_tv;
	private TextView behind_album_tv;
	private Button next_button;
	private ImageView front_iv; // 正面
	private ImageView behind_iv; // 反面
	
	private File front_iv_file = null;
	private File behind_iv_file = null;
	/**
	 * Set by every click before the camera or album request starts, and read back in
	 * onActivityResult. 0 routes the image to front_iv with placeholder zhen, and 1 routes it to
	 * behind_iv with placeholder fu.
	 */
	private int selectStatus = 0;// 0:正面 1:反面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkinfo);
		initTopBarForLeft("验证信息");
		initView();
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		front_photographed_tv = (TextView) findViewById(R.id.front_photographed_tv);
		front_album_tv = (TextView) findViewById(R.id.front_album_tv);
		behind_photographed_tv = (TextView) findViewById(R.id.behind_photographed_tv);
		behind_album_tv = (TextView) findViewById(R.id.behind_album_tv);
		next_button = (Button) findViewById(R.id.next_button);
		
		front_iv = (ImageView) findViewById(R.id.front_iv);
		behind_iv = (ImageView) findViewById(R.id.behind_iv);
		
		// 正面照
		front_photographed_tv.setOnClickListener(new ViewClick());
		front_album_tv.setOnClickListener(new ViewClick());
		// 反面照
		behind_photographed_tv.setOnClickListener(new ViewClick());
		behind_album_tv.setOnClickListener(new ViewClick());
		
		next_button.setOnClickListener(new ViewClick());
	}

	@Override
	protected void initData() {
		super.initData();
	}
	
	public class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 正面照
			case R.id.front_photographed_tv:
				selectStatus = 0;
				startCapture(PHOTO_REQUEST_TAKEPHOTO);
				break;
			case R.id.front_album_tv:
				selectStatus = 0;
				selectAlbum(PHOTO_REQUEST_GALLERY);
				break;
				// 反面照
			case R.id.behind_photographed_tv:
				selectStatus = 1;
				startCapture(PHOTO_REQUEST_TAKEPHOTO);
				break;
			case R.id.behind_album_tv:
				selectStatus = 1;
				selectAlbum(PHOTO_REQUEST_GALLERY);
				break;

			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results fall through: nothing is displayed and selectStatus keeps
		// its value.
		if (resultCode == RESULT_OK){
			switch (requestCode){
				
				case PHOTO_REQUEST_TAKEPHOTO:// 当选择拍照时调用
				case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
					// Defaults to the inherited imageFile, which is what the camera path displays;
					// for a gallery result the URI from the returned Intent replaces it below.
					// Example: tapping behind_album_tv sets selectStatus to 1 and requests code 9,
					// so the picked image's URI is loaded into behind_iv.
					String imageUri = Uri.fromFile(imageFile).toString();
					if (requestCode == PHOTO_REQUEST_GALLERY && data == null) {
						return;
					}

					// 从相册里面取相片的地址
					if (requestCode == PHOTO_REQUEST_GALLERY && data != null) {
						Uri originalUri = data.getData();
						imageUri = originalUri.toString();
					}
					// Runs on imageFile for both request codes, whichever URI is then displayed.
					compressImage(imageFile);
					if (selectStatus == 0) {
						ImageLoderUtil.getInstance(this).displayImage(front_iv,
								imageUri, R.mipmap.zhen);
					} else if (selectStatus == 1) {
						ImageLoderUtil.getInstance(this).displayImage(
								behind_iv, imageUri, R.mipmap.fu);
					}
					break;
		    }
		}
	}
}
