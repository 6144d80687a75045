/*
 * Hosts the add-friend menu and sends each row to another screen or to a multi-step flow. On each
 * resume it fetches the account's base info on a background thread, then posts the pending
 * friend-request count and red badge back to the UI thread. The plate flow runs in a fixed order:
 * a camera capture into the picture file, a 2:1 crop returned as a bitmap, a JPEG copy in the
 * image cache folder, then ResolveCarAreaNumberTask, whose result bundle opens the result screen.
 * The scan flow hands the scanner's text to QRCodeAddFriendTask, and the my-code row gets a string
 * from GetMy2DCodeTask for the code screen.
 */
package com.gartetro.yxzj.view.activity.mypeople;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.myzixing.activity.MyZiXingCaptureActivity;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Account;
import com.gartetro.yxzj.business.asyntask.friends.GetMy2DCodeTask;
import com.gartetro.yxzj.business.asyntask.friends.QRCodeAddFriendTask;
import com.gartetro.yxzj.business.asyntask.friends.ResolveCarAreaNumberTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;
import com.gartetro.yxzj.foldmanager.FoldManager;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.BaseRecommendActivity;
import com.gartetro.yxzj.view.activity.code_2d.Url_2DCode_Activity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class AddFriendActivity extends BaseRecommendActivity {

	private RelativeLayout rl_contact_add_friend, rl_invite_friend, rl_sao_code, rl_friend_saochepai,rl_friend_paihangbang;
	private RelativeLayout rl_2dcode;
	private RelativeLayout rl_friend_request;
	private TextView tv_friend_request_count;
	private LinearLayout ll_search_group;		//添加群
	private View view_red_over;
	/**
	 * Last count shown in the badge, kept as text; it is only written inside the UI-thread
	 * runnable of initMyInfo.
	 */
	private String friend_request_count = null;
	/**
	 * Written by the background thread in initMyInfo before the UI update is posted, which reads
	 * it afterwards.
	 */
	private Account maccount;
	
	// 定义处理拍照而产生请求码
    public static final int PHOTOZOOM_REQUEST = 2;
    /**
     * Camera capture request; onActivityResult matches it with the literal case 1 rather than this
     * constant.
     */
    public static final int PHOTOHRAPH_REQUEST = 1;
    public static final int PHOTORESOULT_REQUEST = 3;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    private static final int SCAN_REQUEST = 4;
    
    /**
     * Camera output file; it must outlive the activity while the camera runs, so its path is saved
     * and restored through the instance state.
     */
    private File picture;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restored before the layout is built so that a camera result delivered after recreation
		// still finds the captured file.
		if (savedInstanceState != null && savedInstanceState.getString("picture") != null) {
			picture = new File(savedInstanceState.getString("picture"));
		}
		setContentView(R.layout.activity_add_friend);
		initTopBarForLeft("添加好友");
		initView();
		initData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only present once a capture has been started, so nothing is saved before the first plate
		// scan.
		if (picture != null) {
			outState.putString("picture", picture.getPath());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the count also reflects requests handled on the friend-request
		// list screen.
		initMyInfo();
	}

	private void initMyInfo() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Network call off the main thread; the bundle carries "success" and a serialized
				// Account under "mAccount".
				Bundle result = AccountBusiness.getInstance().getBaseInfo(AppConfig.getInstance().getAccount_id());
				// On failure nothing is posted and the badge keeps its previous text and
				// visibility.
				if(result.getBoolean("success")){
					maccount = (Account) result.getSerializable("mAccount");
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							// For example, a count of 3 becomes "3" and shows the red dot, while 0
							// becomes "0" and hides it.
							friend_request_count =""+maccount.getFriend_request_count();
							tv_friend_request_count.setText(friend_request_count);
							if("0".equals(friend_request_count)){
								view_red_over.setVisibility(View.GONE);
							}else{
								view_red_over.setVisibility(View.VISIBLE);
							}
						}
					});
				}
			}
		}).start();
	}

	@Override
	protected void initView() {
		super.initView();
		view_red_over = findViewById(R.id.view_red_over);
		rl_contact_add_friend=(RelativeLayout)findViewById(R.id.rl_contact_add_friend);
		rl_contact_add_friend.setOnClickListener(new ViewClick());
		rl_invite_friend= (RelativeLayout)findViewById(R.id.rl_invite_friend);
		rl_invite_friend.setOnClickListener(new ViewClick());
		rl_friend_saochepai=(RelativeLayout)findViewById(R.id.rl_friend_saochepai);
		rl_friend_saochepai.setOnClickListener(new ViewClick());
		rl_2dcode=(RelativeLayout)findViewById(R.id.rl_my_2dcode);
		rl_2dcode.setOnClickListener(new ViewClick());
		rl_sao_code = (RelativeLayout)findViewById(R.id.rl_sao_code);
		rl_sao_code.setOnClickListener(new ViewClick());
		rl_friend_request = (RelativeLayout)findViewById(R.id.rl_friend_request);
		rl_friend_request.setOnClickListener(new ViewClick());
		tv_friend_request_count = (TextView)findViewById(R.id.tv_friend_request_count);
		rl_friend_paihangbang=(RelativeLayout)findViewById(R.id.rl_friend_paihangbang);
		rl_friend_paihangbang.setOnClickListener(new ViewClick());
		ll_search_group = (LinearLayout)findViewById(R.id.ll_search_group);
		ll_search_group.setOnClickListener(new ViewClick());
		
	}
	
	@Override
	protected void initData() {
		super.initData();
	}
	
	/**
	 * One listener type shared by every row; it dispatches on the clicked view id and reuses its
	 * intent field across clicks.
	 */
	private class ViewClick implements View.OnClickListener {
		String type = null;
		Intent intent;
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			//添加群组
			case R.id.ll_search_group:
				intent = new Intent(AddFriendActivity.this,SearChFriendsByMobileNumActivity.class);
				startActivity(intent);
				break;
			//我的二维码
			case R.id.rl_my_2dcode:
				initCode();
				break;
			//好友邀请
			case R.id.rl_friend_request:
				intent = new Intent(AddFriendActivity.this, FriendRequestListActivty.class);
				startActivity(intent);
				break;
			//推荐
			case R.id.rl_invite_friend:
				showSharePopuwindow();
				break;
			// 扫一扫
			case R.id.rl_sao_code:
				intent = new Intent(AddFriendActivity.this,
						MyZiXingCaptureActivity.class);
				// The same literal marks a personal code in the scan-result handling of
				// onActivityResult.
				type = "1001";
				intent.putExtra("type", type);
				startActivityForResult(intent, SCAN_REQUEST);
				break;
			// 通讯录加好友
			case R.id.rl_contact_add_friend:
				intent = new Intent(AddFriendActivity.this,AddressBookActivity.class);
				startActivity(intent);
				break;
			// 扫拍牌
			case R.id.rl_friend_saochepai:

				//通过相机拍照
				intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
					// 按下照相按钮启动系统相机
                    String fileName = UUID.randomUUID().toString()+".jpg";
                    picture = new File(FoldManager.getInstance(AddFriendActivity.this).getImageCacheDirctory(),fileName);
                    // With EXTRA_OUTPUT the camera writes to this file, so the result handler
                    // works from the picture field and not from the returned intent.
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(picture));
                    //开启相机，设置拍取的照片的路径
                    startActivityForResult(intent, PHOTOHRAPH_REQUEST);
				break;
			case R.id.rl_friend_paihangbang:
				intent = new Intent(AddFriendActivity.this, RankListActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	}
	private void initCode() {
			// The task shows the progress text while it runs; its callback does not check a
			// success flag before opening the code screen.
			new GetMy2DCodeTask(this, "正在产生我的二维码", AppConfig.getInstance()
					.getAccount_id(),
					new GetMy2DCodeTask.onGetQRCodeStringFinishedListener() {

						@Override
						public void onGetQRCodeStringFinished(Bundle result) {
							String QRCodeString = result
									.getString("QRCodeString");
							// 跳转到二维码activity
							Intent intent = new Intent(AddFriendActivity.this,
									Url_2DCode_Activity.class);
							// The fetched string is passed on under the key the code screen reads.
							intent.putExtra("code_url", QRCodeString);
							startActivity(intent);
						}
					}).execute();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
                // 拍照完成，进行裁剪
                case 1:
                    // The captured file goes to the system cropper, whose result comes back as
                    // PHOTORESOULT_REQUEST.
                    startPhotoZoom(Uri.fromFile(picture));
                    break;
                // 取得裁剪后的图片
                case PHOTORESOULT_REQUEST:
                    /**
                     * 非空判断大家一定要验证，如果不验证的话，
                     * 在剪裁之后如果发现不满意，要重新裁剪，丢弃当前功能的话，会报NullException
                     */
                    if (data != null) {
                        boolean isSuccess = true;
                        // The crop returns its bitmap inline under "data" because startPhotoZoom
                        // sets return-data.
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Bitmap photo = extras.getParcelable("data");
                            String fileName = UUID.randomUUID().toString()+".jpg";
                            // A new file separate from the camera capture; this local variable
                            // shadows the picture field.
                            File picture = new File(FoldManager.getInstance(this).getImageCacheDirctory(), fileName);
                            //文件内容写入文件
                            try {
                                OutputStream os = new FileOutputStream(picture);
                                // isSuccess turns false when the bitmap is missing or JPEG
                                // compression at quality 100 fails.
                                isSuccess = photo != null && photo.compress(Bitmap.CompressFormat.JPEG,100,os);
                                os.close();
                            } catch (FileNotFoundException e){
                                // Write errors are logged, and the file is then not handed to
                                // resolveCarAreaNumber.
                                isSuccess = false;
                                GartetroLogger.e(TAG,e);
                            }catch (IOException e){
                                isSuccess = false;
                                GartetroLogger.e(TAG,e);
                            }
                            // Only a file that was written in full goes on to plate resolution.
                            if(isSuccess){
                                resolveCarAreaNumber(picture);
                            }
                        }
                    }
                    break;
                case SCAN_REQUEST:
                	if(resultCode==RESULT_OK){
                		// The scanner returns its decoded text under "result".
                		String result = data.getExtras().getString("result");
                		new QRCodeAddFriendTask(this, "正在获取信息...", AppConfig.getInstance().getAccount_id(), result, new QRCodeAddFriendTask.onRequestQRCodeFinishedListener() {
							
							@Override
							public void onRequestQRCodeFinished(Bundle result) {
								// The task's bundle carries "success", "qrcode_type",
								// "friend_account_id" and "message".
								if(result.getBoolean("success")){
									String qrcode_type = result.getString("qrcode_type");
									switch (qrcode_type) {
									//个人二维码
									case "1001":
										// A personal code opens the greeting screen for that
										// account, again tagged with type 1001.
										String friend_account_id =result.getString("friend_account_id");
										Intent intent =new Intent(AddFriendActivity.this, FriendDescSayHiActivity.class);
										intent.putExtra("friend_account_id", friend_account_id);
										intent.putExtra("type", "1001");
										startActivity(intent);
										break;
									
									//商家二维码
									case "1002":
										
										// A merchant code triggers no navigation, only the toast
										// below.
										break;

									default:
										break;
									}
									
									// The server message is shown after any navigation, on success
									// and failure alike.
									Toast.makeText(AddFriendActivity.this,""+result.getString("message"), Toast.LENGTH_SHORT).show();
								}else{
									Toast.makeText(AddFriendActivity.this,""+result.getString("message"), Toast.LENGTH_SHORT).show();
								}
							}
						}).execute();
                	}
                    break;
			}

		}
	}

	//请求解析车牌
	private void resolveCarAreaNumber(File picture) {
        // Uploads the cropped image with the account id; the callback forwards the whole result
        // bundle as extras and does not check a success flag.
        new ResolveCarAreaNumberTask(this, "正在解析拍到的车牌...",
        		AppConfig.getInstance().getAccount_id(), picture,new ResolveCarAreaNumberTask.ResolveCarAreaNumberFinishedListener() {
					
					@Override
					public void resolveCarAreaNumberFinishedListener(Bundle result) {
						Intent intent = new Intent(AddFriendActivity.this,SaoChePaiResultActivity.class);
						intent.putExtras(result);
						startActivity(intent);
					}
				}).execute();
    }
	//**** 裁剪图片大小
    public void startPhotoZoom(Uri uri) {
        // Asks a cropping activity through an intent action string; the crop settings travel as
        // extras.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, IMAGE_UNSPECIFIED);

        //设置裁剪
        intent.putExtra("crop", "true");
        //aspectX，aspectY 是宽高的比例
        intent.putExtra("aspectX", 2);
        // A 2:1 width-to-height ratio, matching the 150 by 75 output size below.
        intent.putExtra("aspectY", 1);
        //outputX, outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 75);
        // Makes the cropper return the bitmap in the result extras, which the PHOTORESOULT_REQUEST
        // case reads.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PHOTORESOULT_REQUEST);
    }
}
