/*
 * Chat tab fragment that links its header icons to the friend list, a moments screen and a popup
 * offering QR scanning or a plate photo. The plate path is a chain of activity results. The camera
 * writes into picture, a crop request returns a bitmap, the bitmap is saved as a JPEG in the image
 * cache, and ResolveCarAreaNumberTask reads that file. The scan path passes the scanned text to
 * QRCodeAddFriendTask and opens a screen according to the returned qrcode_type. On each resume a
 * background thread reloads the account's base info to show or hide the red badge.
 */
package com.gartetro.yxzj.view.fragment.chatmessage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.myzixing.activity.MyZiXingCaptureActivity;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Account;
import com.gartetro.yxzj.business.asyntask.friends.QRCodeAddFriendTask;
import com.gartetro.yxzj.business.asyntask.friends.ResolveCarAreaNumberTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;
import com.gartetro.yxzj.foldmanager.FoldManager;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.cheyouquan.Cheyouquan_Activity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescSayHiActivity;
import com.gartetro.yxzj.view.activity.mypeople.MyFriendActivity;
import com.gartetro.yxzj.view.activity.mypeople.SaoChePaiResultActivity;
import com.gartetro.yxzj.view.base.BaseFragment;
import com.gartetro.yxzj.widget.Message_More_PopupWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class Chat_Fragment extends BaseFragment implements View.OnClickListener {

	private ImageView iv_haoyou;
	private ImageView iv_add;

	/**
	 * Camera output file. It is set in onSaochepaiClick, kept in the saved instance state, and read
	 * back when PHOTOHRAPH_REQUEST returns.
	 */
	private File picture;

	private ImageView iv_red;

	/**
	 * Request code for the QR scanner, kept apart from the photo codes 1 to 3 so onActivityResult
	 * can tell the flows apart.
	 */
	private static final int SCAN_REQUEST = 0x0004;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chat_message_fragment_layout,
				container, false);
		return view;
	}

	Message_More_PopupWindow morePopupWindow;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The "picture" key must match the one written in onSaveInstanceState, so a camera result
		// that arrives after the activity was recreated still finds its file.
		if (savedInstanceState != null
				&& savedInstanceState.getString("picture") != null) {
			picture = new File(savedInstanceState.getString("picture"));
		}
		initView();
		initData();
		registBroadCast();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (picture != null) {
			outState.putString("picture", picture.getAbsolutePath());
		}
	}

	private void registBroadCast() {

	}

	@Override
	public void onResume() {
		super.onResume();
		initMyInfo();
	}

	/**
	 * getBaseInfo runs on a new thread so the network call stays off the UI thread, and the badge
	 * change is posted back because views may only be changed there. Nothing is updated when
	 * success is false.
	 */
	private synchronized void initMyInfo() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Bundle result = AccountBusiness.getInstance().getBaseInfo(
						AppConfig.getInstance().getAccount_id());
				if (result.getBoolean("success")) {
					Account maccount = (Account) result
							.getSerializable("mAccount");
					// A null friend request count is treated as 0, so null or 0 hides the badge
					// and, for example, 3 shows it.
					final int count = maccount.getFriend_request_count() == null ? 0
							: maccount.getFriend_request_count();
					((Activity) context).runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (count > 0) {
								iv_red.setVisibility(View.VISIBLE);
							} else {
								iv_red.setVisibility(View.GONE);
							}
						}
					});
				}
			}
		}).start();
	}

	@Override
	protected void initView() {
		iv_haoyou = (ImageView) findViewById(R.id.iv_haoyou);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		// The header icons use ViewClick, while ll_moment uses the fragment's own onClick.
		iv_haoyou.setOnClickListener(new ViewClick());
		iv_add.setOnClickListener(new ViewClick());

		ll_moment = (LinearLayout) findViewById(R.id.ll_moment);
		ll_moment.setOnClickListener(this);
		iv_red = (ImageView) findViewById(R.id.iv_red);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void refreshData() {

	}

	private LinearLayout ll_moment;

	private class ViewClick implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_add:
				// The popup and its item listener are built on the first tap only and reused on
				// later taps.
				if (morePopupWindow == null) {
					morePopupWindow = new Message_More_PopupWindow(context);
					morePopupWindow.setItemClick(new Message_More_PopupWindow.ItemClick() {

						@Override
						public void onSaoyiyisaoClick() {
							Intent intent = new Intent(context,
									MyZiXingCaptureActivity.class);
							// The capture screen gets type "1001" as an extra, and its scanned
							// text comes back in onActivityResult under SCAN_REQUEST.
							String type = "1001";
							intent.putExtra("type", type);
							startActivityForResult(intent, SCAN_REQUEST);
						}

						@Override
						public void onSaochepaiClick() {
							Intent intent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							// A random UUID name gives each capture its own file in the image
							// cache directory, and EXTRA_OUTPUT tells the camera to write the full
							// image there.
							String filename = UUID.randomUUID().toString()
									+ ".jpg";
							picture = new File(FoldManager.getInstance(context)
									.getImageCacheDirctory(), filename);
							intent.putExtra(MediaStore.EXTRA_OUTPUT,
									Uri.fromFile(picture));
							startActivityForResult(intent,
									PHOTOHRAPH_REQUEST);

						}

					});
				}
				// The popup is anchored under the add icon with fixed offsets of -265 and 10
				// pixels.
				morePopupWindow
						.showAsDropDown(findViewById(R.id.iv_add), -265, 10);
				break;
			case R.id.iv_haoyou:
				Intent intent = new Intent(context, MyFriendActivity.class);
				context.startActivity(intent);
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_moment:
			Intent intent = new Intent(context, Cheyouquan_Activity.class);
			startActivity(intent);
			break;

		}
	}

	/**
	 * Code 1 is the camera capture, whose result starts the crop. Code 3 carries the cropped
	 * bitmap back.
	 */
	public static final int PHOTOHRAPH_REQUEST = 1;// 拍照
	public static final int PHOTOZOOM_REQUEST = 2;// 裁剪
	public static final int PHOTORESOULT_REQUEST = 3;// 或取裁剪后的图片
	public static final String IMAGE_UNSPECIFIED = "image/*";

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Activity activity = (Activity) context;
		// Cancelled or failed results are dropped for every request code.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PHOTOHRAPH_REQUEST:
				// Hands the file the camera wrote to the crop activity, which reports back under
				// PHOTORESOULT_REQUEST.
				startPhotoZoom(Uri.fromFile(picture));
				break;
			case PHOTORESOULT_REQUEST:
				if (data == null) {
					return;
				}
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					// Because startPhotoZoom sets return-data, the cropped image arrives as a
					// Bitmap under the "data" extra rather than as a file.
					Bitmap photo = bundle.getParcelable("data");
					String filename = UUID.randomUUID().toString() + ".jpg";
					final File file = new File(FoldManager.getInstance(context)
							.getImageCacheDirctory(), filename);
					// saveresult turns false if the file cannot be opened or written, or if
					// compress reports failure, and only a saved file goes on to recognition.
					// Quality 100 is the JPEG maximum.
					boolean saveresult = true;
					try {
						OutputStream outputStream = new FileOutputStream(file);
						saveresult = photo.compress(Bitmap.CompressFormat.JPEG, 100,
								outputStream);
						outputStream.close();
					} catch (FileNotFoundException e) {
						saveresult = false;
						GartetroLogger.e(TAG, e);
					} catch (IOException e) {
						saveresult = false;
						GartetroLogger.e(TAG, e);
					}
					if (saveresult) {
						resolveCarAreaNumber(file);
					}
				}
				break;
			case SCAN_REQUEST:

				if (activity.RESULT_OK == resultCode) {
					Bundle extras = data.getExtras();
					// The scanner's decoded text is passed unchanged, together with the account
					// id, to QRCodeAddFriendTask.
					String result = extras.getString("result");
					new QRCodeAddFriendTask(context, "正在获取信息...",
							AppConfig.getInstance().getAccount_id(), result,
							new QRCodeAddFriendTask.onRequestQRCodeFinishedListener() {

								@Override
								public void onRequestQRCodeFinished(Bundle result) {
									Intent intent;
									if (result.getBoolean("success")) {
										// Only qrcode_type "1001" opens FriendDescSayHiActivity
										// with the friend's account id, and other types open
										// nothing. Both the success and failure branches toast the
										// message; the "" + prefix turns a null message into the
										// text "null".
										switch (result.getString("qrcode_type")) {
										case "1001":
											String friend_account_id = result
													.getString("friend_account_id");
											String type = "1001";
											intent = new Intent(context,
													FriendDescSayHiActivity.class);
											intent.putExtra("friend_account_id",
													friend_account_id);
											intent.putExtra("type", type);
											startActivity(intent);
											break;
										case "1002":
											break;
										default:
											break;
										}
										Toast.makeText(context,
												"" + result.getString("message"),
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(context,
												"" + result.getString("message"),
												Toast.LENGTH_SHORT).show();
									}
								}
							}).execute();
				}
				break;
			}
		}
	}

	/**
	 * 车牌识别
	 */
	private void resolveCarAreaNumber(File picture) {

		// When the recognition task finishes, its whole result bundle is forwarded as extras to
		// SaoChePaiResultActivity without any field in it being checked.
		new ResolveCarAreaNumberTask(context, "正在解析拍到的车牌...",
				AppConfig.getInstance().getAccount_id(), picture,
				new ResolveCarAreaNumberTask.ResolveCarAreaNumberFinishedListener() {

					@Override
					public void resolveCarAreaNumberFinishedListener(
							Bundle result) {
						Intent intent = new Intent(context,
								SaoChePaiResultActivity.class);
						intent.putExtras(result);
						startActivity(intent);
					}
				}).execute();
	}

	/**
	 * 
	 * 裁剪图片方法实现
	 * 
	 * @param uri
	 */

	public void startPhotoZoom(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 2);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 75);
		// The 150 by 75 output keeps the 2:1 aspect set above, since 150 / 75 = 2.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT_REQUEST);
	}
}
