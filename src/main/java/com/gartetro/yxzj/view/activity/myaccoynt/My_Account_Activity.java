/*
 * Shows the signed-in user's profile and lets them edit the avatar, nickname and sex, open related
 * screens, or log out. The Account passed in the launching intent fills the labels in initView,
 * and every tap, including taps on rows inside popups built later, goes through the shared
 * ViewClick listener. Avatar changes form a chain: camera or gallery, then the crop screen started
 * by startPhotoZoom, then onActivityResult writes the returned bitmap to a JPEG and saveHeadImage
 * uploads it. Sex and avatar saves run as background tasks whose listeners update the labels and
 * broadcast a user-info refresh.
 */
package com.gartetro.yxzj.view.activity.myaccoynt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.annotation.SavedInstanceState;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.widget.customimageview.RoundedImageView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Account;
import com.gartetro.yxzj.business.asyntask.account.SaveHeadImageTask;
import com.gartetro.yxzj.business.asyntask.account.SaveSexTask;
import com.gartetro.yxzj.foldmanager.FoldManager;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.rongyunchat.RongyunHelper;
import com.gartetro.yxzj.utils.FileReadWriteUtil;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.login.ForgetPwdActivity;
import com.gartetro.yxzj.view.activity.mycar.My_Car_Activity;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * 我的账号
 * 
 */
public class My_Account_Activity extends BaseFragmentActivity {

	private LinearLayout l_nikname; // 修改昵称

	private LinearLayout ll_change_sex; // 修改性别

	private RoundedImageView iv_my_head; // 头像

	private TextView tv_mini_name; // 昵称

	private TextView tv_phonenum; // 手机号码

	private TextView tv_sex; // 性别

	private TextView tv_level; // 账户等级

	private TextView tv_growth_value; // 成长值

	/* 我的车辆 */
	private LinearLayout ll_my_car;

	/* 收货地址 */
	private LinearLayout ll_address;

	private LinearLayout ll_reset_pwd;

	/**
	 * Shared by the avatar chooser and the sex chooser; each build replaces it, so it holds
	 * whichever popup was opened last and stays null until one has been opened.
	 */
	private PopupWindow popupWindow; // 弹出框

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them, so the four
	 * codes used here (1, 2, 3 and 110) must stay distinct.
	 */
	private final int PHOTOHRAPH_REQUEST = 1;// 拍照
	private final int PHOTOZOOM_REQUEST = 2; // 从相册中选择
	private final int PHOTORESOULT_REQUEST = 3;// 结果

	private final String IMAGE_UNSPECIFIED = "image/*";

	private final int CHANGE_MINI_NAME = 110;

	/**
	 * File the camera is told to write into; it must survive the activity being recreated while
	 * the camera app is in front, so it is saved and restored under the key "picture".
	 */
	@SavedInstanceState
	private File picture; // 相机拍照的图片

	/**
	 * Taken from the "maccount" intent extra and may be null, so every read and write of it is
	 * guarded.
	 */
	private Account maccount;

	/* 退出登录 */
	private Button btn_exit;

	private final int CHANGE_SEX = 111;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored before initView so a camera result arriving after recreation still finds the
		// file in onActivityResult.
		if (savedInstanceState != null && savedInstanceState.getString("picture") != null) {
			picture = new File(savedInstanceState.getString("picture"));
		}
		setContentView(R.layout.activity_my_account);
		maccount = (Account) getIntent().getSerializableExtra("maccount");
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (picture != null) {
			outState.putString("picture", picture.getPath());
		}
	}

	/**
	 * 初始化数据
	 */
	@Override
	protected void initView() {

		initTopBarForLeft("个人中心");
		l_nikname = (LinearLayout) findViewById(R.id.l_nikname);
		l_nikname.setOnClickListener(new ViewClick());

		ll_change_sex = (LinearLayout) findViewById(R.id.ll_change_sex);
		ll_change_sex.setOnClickListener(new ViewClick());

		iv_my_head = (RoundedImageView) findViewById(R.id.iv_my_head);
		iv_my_head.setOnClickListener(new ViewClick());

		tv_mini_name = (TextView) findViewById(R.id.tv_mini_name);
		tv_phonenum = (TextView) findViewById(R.id.tv_phonenum);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_level = (TextView) findViewById(R.id.tv_level);
		tv_growth_value = (TextView) findViewById(R.id.tv_growth_value);
		// With no account extra, the labels keep their layout defaults and the avatar keeps its
		// layout image.
		if (maccount != null) {
			tv_mini_name.setText(maccount.getMini_name());
			tv_sex.setText(maccount.getSex_name());
			tv_phonenum.setText(maccount.getMobile_telephone());
			ImageLoderUtil.getInstance(this).displayImage(iv_my_head, maccount.getHead_image(), R.mipmap.not_head);
			tv_level.setText(maccount.getLevel_name());
			// Appending "" turns the value into a String, because setText with an int would treat
			// it as a resource id.
			tv_growth_value.setText(maccount.getGrowth_value() + "");
		}

		ll_my_car = (LinearLayout) findViewById(R.id.ll_my_car);
		ll_my_car.setOnClickListener(new ViewClick());

		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		ll_address.setOnClickListener(new ViewClick());

		btn_exit = (Button) findViewById(R.id.btn_exit);
		btn_exit.setOnClickListener(new ViewClick());

		ll_reset_pwd = (LinearLayout) findViewById(R.id.ll_reset_pwd);
		ll_reset_pwd.setOnClickListener(new ViewClick());
	}

	/**
	 * Shows two dialogs: a full-screen backdrop first, then the confirmation box on top of it,
	 * pinned to the top. Cancel only dismisses the box, and the dismiss listener then removes the
	 * backdrop as well.
	 */
	public void exit() {

		// dialog背景
		View containerBgView = LayoutInflater.from(this).inflate(R.layout.dialog_bg, null);
		final Dialog bgdialog = new Dialog(this, R.style.bg_dialog);
		bgdialog.setContentView(containerBgView);
		Window bgdialogWindow = bgdialog.getWindow();
		WindowManager.LayoutParams bglayoutParams = bgdialogWindow.getAttributes();
		bglayoutParams.width = AndroidUtil.getDisplayWidth();// 定义宽度
		bglayoutParams.height = AndroidUtil.getDisplayHeight();
		bgdialogWindow.setAttributes(bglayoutParams);// 添加设置
		bgdialog.show();
		// dialog提示框
		View containerView = LayoutInflater.from(this).inflate(R.layout.pop_delete_my_comment, null);
		((TextView) containerView.findViewById(R.id.text)).setText("是否退出应用?");
		final TextView exit = (TextView) containerView.findViewById(R.id.delete);
		exit.setText("退出");
		final Dialog dialog = new Dialog(this, R.style.custom_dialog);
		dialog.setContentView(containerView);
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.width = AndroidUtil.getDisplayWidth();// 定义宽度
		layoutParams.height = AndroidUtil.getDisplayHeight();
		dialogWindow.setAttributes(layoutParams);
		dialogWindow.setGravity(Gravity.TOP);
		dialog.show();

		// dialog消失时 背景消失
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				bgdialog.dismiss();
			}
		});

		containerView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		exit.setOnClickListener(new View.OnClickListener() {

			// Logs out of chat and disconnects first, then deletes the cached order file, then
			// clears the stored user info. Only if clearing succeeds are the logout and
			// conversation-refresh broadcasts sent and the screen closed; otherwise the dialog
			// stays open.
			@Override
			public void onClick(View v) {

				/* 退出融云聊天 */
				RongyunHelper.getInstance().logout();
				/* 断开融云连接 */
				RongyunHelper.getInstance().disconnet();

				// 退出登录时，清除缓存保单号
				try {
					// 保存等待支付的保单信息
					String filename = "INSURACE_ORDER_INFO";
					// A failed delete is only printed, so logout goes on regardless.
					FileReadWriteUtil.getInstance(My_Account_Activity.this).deleteFile(filename);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// 清空本地账户信息
				if (AppConfig.getInstance().clearUserInfo()) {
					// 发个广播， 告诉主页退出了
					Intent broadcast = new Intent("com.gartetro.yxzj.logout");
					Intent broadcast2 = new Intent("action_refresh_conversation_list");
					sendBroadcast(broadcast);
					sendBroadcast(broadcast2);
					dialog.dismiss();
					finish();
				}
			}
		});

	}

	/*
	 * 
	 * 初始化弹出框
	 */

	private void initpopuwindow() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup menuView = (ViewGroup) inflater.inflate(R.layout.change_head_account, null, true);

		LinearLayout ll = (LinearLayout) menuView.findViewById(R.id.ll);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 导航栏占位高度
		params.bottomMargin = AppConfig.getInstance().getBottomBarHeight();
		ll.setLayoutParams(params);

		LinearLayout ll_change = (LinearLayout) menuView.findViewById(R.id.ll_change);
		ll_change.setOnClickListener(new ViewClick());

		LinearLayout ll_take_photo = (LinearLayout) menuView.findViewById(R.id.ll_take_photo);
		ll_take_photo.setOnClickListener(new ViewClick());

		LinearLayout ll_cancle = (LinearLayout) menuView.findViewById(R.id.ll_cancle);
		ll_cancle.setOnClickListener(new ViewClick());

		LinearLayout ll_select_photo = (LinearLayout) menuView.findViewById(R.id.ll_select_photo);
		ll_select_photo.setOnClickListener(new ViewClick());

		// Full-screen and focusable, with slide-from-bottom animation, shown at the bottom of the
		// screen's root view ll_my_count.
		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,
				true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setFocusable(true);
		popupWindow.update();

		popupWindow.showAtLocation((View) findViewById(R.id.ll_my_count), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 初始化修改性别弹出框
	 */
	private void initmininamepopuwindow() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup menuView = (ViewGroup) inflater.inflate(R.layout.change_sex, null, true);

		LinearLayout ll_change = (LinearLayout) menuView.findViewById(R.id.ll_change);
		ll_change.setOnClickListener(new ViewClick());

		LinearLayout ll_female = (LinearLayout) menuView.findViewById(R.id.ll_female);
		ll_female.setOnClickListener(new ViewClick());

		LinearLayout ll_male = (LinearLayout) menuView.findViewById(R.id.ll_male);
		ll_male.setOnClickListener(new ViewClick());

		LinearLayout ll_mini_cancle = (LinearLayout) menuView.findViewById(R.id.ll_mini_cancle);
		ll_mini_cancle.setOnClickListener(new ViewClick());

		LinearLayout ll_secret = (LinearLayout) menuView.findViewById(R.id.ll_secret);
		ll_secret.setOnClickListener(new ViewClick());

		LinearLayout ll = (LinearLayout) menuView.findViewById(R.id.ll);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// 导航栏占位高度
		params.bottomMargin = AppConfig.getInstance().getBottomBarHeight();
		GartetroLogger.d(TAG, "bottomMargin : " + AppConfig.getInstance().getBottomBarHeight());
		ll.setLayoutParams(params);

		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,
				true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setFocusable(true);
		popupWindow.update();

		popupWindow.showAtLocation((View) findViewById(R.id.ll_my_count), Gravity.BOTTOM, 0, 0);
	}

	/*
	 * 修改性别
	 */
	private void changeSex(final String sex) {
		// Sends the account id and sex code to SaveSexTask, which reports back through the
		// listener with a Bundle holding "success" and, on failure, "message".
		new SaveSexTask(this, "正在修改性别..", AppConfig.getInstance().getAccount_id(), sex,
				new SaveSexTask.SaveSexFinishedListener() {

					@Override
					public void onSaveSexFinishedListener(Bundle result) {
						// On success, the cached account, the label and any listening screens are
						// all updated. For example, code "1002" stores "1002" on maccount and
						// shows 女. A code outside the three leaves the label unchanged.
						if (result.getBoolean("success")) {
							if (maccount != null) {
								maccount.setSex(sex);
							}
							if ("1001".equals(sex)) {
								tv_sex.setText("男");
							}
							if ("1002".equals(sex)) {
								tv_sex.setText("女");
							}
							if ("1003".equals(sex)) {
								tv_sex.setText("保密");
							}
							Intent broadcast = new Intent("com.gartetro.yxzj.refreshuserinfo");
							sendBroadcast(broadcast);
						} else {
							Toast.makeText(My_Account_Activity.this, "修改失败 " + result.get("message"),
									Toast.LENGTH_SHORT).show();
						}

					}
				}).execute();
	}

	/**
	 * One listener class for every clickable view, switching on the view id; a new instance is
	 * made per view, but none holds state.
	 */
	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_my_head:
				initpopuwindow();
				break;
			case R.id.l_nikname:
				Intent intent = new Intent(My_Account_Activity.this, Change_NikName_Activity.class);
				startActivityForResult(intent, CHANGE_MINI_NAME);
				break;
			case R.id.ll_change_sex:
				initmininamepopuwindow();
				break;
			case R.id.ll_reset_pwd:

				Intent intent1 = new Intent(My_Account_Activity.this, ForgetPwdActivity.class);
				intent1.putExtra("operation", "重置密码");
				intent1.putExtra("mini_name", maccount != null ? maccount.getMini_name() : null);
				startActivity(intent1);
				break;
			case R.id.ll_my_car:
				Intent intent2 = new Intent(My_Account_Activity.this, My_Car_Activity.class);
				startActivity(intent2);
				break;
			case R.id.ll_address:
				Intent intent3 = new Intent(My_Account_Activity.this, Address_Admin_Activity.class);
				startActivity(intent3);
				break;
			case R.id.btn_exit:
				exit();
				break;
			case R.id.ll_take_photo:
				// The popup is closed before leaving the screen. A fresh random file name is used
				// for each capture so earlier captures are not overwritten.
				popupWindow.dismiss();
				Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				String fileName = UUID.randomUUID().toString() + ".jpg";
				picture = new File(FoldManager.getInstance(My_Account_Activity.this).getImageCacheDirctory(),
						fileName);
				// With EXTRA_OUTPUT the camera writes the full image to this file, so the
				// PHOTOHRAPH_REQUEST result is read from the picture field, not from the returned
				// intent.
				cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
				startActivityForResult(cameraIntent, PHOTOHRAPH_REQUEST);
				break;
			case R.id.ll_select_photo:
				popupWindow.dismiss();
				Intent intent4 = new Intent(Intent.ACTION_GET_CONTENT);
				// Asks for any image type from the media store. The chosen item comes back to
				// onActivityResult under PHOTOZOOM_REQUEST.
				intent4.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
				startActivityForResult(intent4, PHOTOZOOM_REQUEST);
				break;
			case R.id.ll_cancle:
				// The cancel and sex rows exist only inside a popup, so popupWindow is normally
				// set here; the check just avoids a crash if it is not.
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				break;
			case R.id.ll_male: // 男
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				changeSex("1001");

				break;
			case R.id.ll_female: // 女
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				changeSex("1002");
				break;
			case R.id.ll_secret: // 保密
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				changeSex("1003");
				break;
			case R.id.ll_mini_cancle:
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				break;
			}
		}
	}

	/**
	 * Only RESULT_OK results are handled, so a cancelled camera, gallery, crop or nickname screen
	 * changes nothing. Camera and gallery results both feed the crop screen, whose result is then
	 * saved.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PHOTOHRAPH_REQUEST:
				startPhotoZoom(Uri.fromFile(picture));
				break;
			case PHOTOZOOM_REQUEST:
				if (data != null) {
					Uri uri = AndroidUtil.geturi(data, this);
					final String imageFolder = "content://media/external/images/media/";
					String uriStr = uri.toString();
					GartetroLogger.d(TAG, "uriStr: " + uriStr);
					if (uriStr.contains("%3A")) {
						startPhotoZoom(Uri.parse(imageFolder
								+ uriStr.substring(uriStr.indexOf("%3A") + "%3A".length(), uriStr.length())));
					} else {
						startPhotoZoom(Uri.parse(uriStr));
					}
				}
				break;
			case PHOTORESOULT_REQUEST:
				if (data != null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						// The crop intent asked for return-data, so the cropped bitmap comes back
						// inline under "data" rather than as a file.
						Bitmap photo = extras.getParcelable("data");
						String fileName = UUID.randomUUID().toString() + ".jpg";
						// This local variable hides the picture field, so the camera file in the
						// field is left as it was and the crop gets its own new random file in the
						// image cache folder.
						File picture = new File(FoldManager.getInstance(this).getImageCacheDirctory(), fileName);
						boolean ready = false;
						try {
							OutputStream os = new FileOutputStream(picture);
							// JPEG at quality 75. ready is true only if compress reported success
							// and no exception was thrown, and only then is the upload started.
							ready = photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 75, os);
							os.close();
						} catch (FileNotFoundException e) {
							GartetroLogger.e(TAG, e);
						} catch (IOException e) {
							ready = false;
							GartetroLogger.e(TAG, e);
						}
						if (ready) {
							saveHeadImage(picture);
						}
					}
				}
				break;
			case CHANGE_MINI_NAME:
				// The nickname screen returns the new name as "miniName"; it is applied both to
				// the cached account and to the label.
				if (maccount != null && data != null) {
					maccount.setMini_name(data.getStringExtra("miniName"));
					tv_mini_name.setText(data.getStringExtra("miniName"));
				}
				break;
			}
		}
	}

	/**
	 * Uploads the saved JPEG through SaveHeadImageTask with the account id. On success, the avatar
	 * view loads the local file's URI, so the new picture shows without fetching it back, and a
	 * user-info refresh is broadcast; on failure, a toast shows the task's message.
	 */
	private void saveHeadImage(final File picture) {
		new SaveHeadImageTask(My_Account_Activity.this, "正在保存头像..", AppConfig.getInstance().getAccount_id(), picture,
				new SaveHeadImageTask.SaveFileFinishedListener() {

					@Override
					public void onSaveFileFinishedListener(Bundle result) {
						if (result.getBoolean("success")) {
							ImageLoderUtil.getInstance(My_Account_Activity.this)
									.displayImage(iv_my_head, Uri.fromFile(picture).toString(), R.mipmap.not_head);
							Intent broadcast = new Intent("com.gartetro.yxzj.refreshuserinfo");
							sendBroadcast(broadcast);
						} else {
							Toast.makeText(My_Account_Activity.this, "保存头像失败" + result.getString("message"),
									Toast.LENGTH_SHORT).show();
						}

					}
				}).execute();

	}

	/**
	 * Starts the system crop action on the given image with a 1:1 aspect ratio and a 150 by 150
	 * output. The result comes back under PHOTORESOULT_REQUEST, and onActivityResult saves it.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);

		// Asks for the cropped bitmap in the result intent's extras, which is where the
		// PHOTORESOULT_REQUEST case reads it.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT_REQUEST);
	}

}
