/*
 * Lets the user rate a wash order, write a comment and attach up to nine photos, then sends the
 * rating and text through SaveWashCommentDetailsTask. The photo grid is driven by imageFiles,
 * whose last entry is a null "add" placeholder while fewer than nine photos are held. Tapping that
 * placeholder opens a popup to take a photo or pick several from the album, and tapping a photo
 * opens it full size. Results come back through onActivityResult. There, a single imageFile is
 * appended by showPhotos, or a batch is copied in DoPhotoTask, and each path re-adds the
 * placeholder before refreshing the adapter. Photo files still listed are deleted in onDestroy.
 */
package com.gartetro.yxzj.view.activity.wash_car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.annotation.SavedInstanceState;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.FileUtil;
import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.core.widget.album.ImageItem;
import com.gartetro.core.widget.gridview.NoScrollGridView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Add_Remark_Img_Adapter;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.asyntask.washcar.SaveWashCommentDetailsTask;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.BigPhoto_Activity;
import com.gartetro.yxzj.view.activity.CaptureActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Wash_Car_Remark_Activity extends CaptureActivity {

	/* 拍照请求码 拍照*/
	public static final int PHOTOHRAPH_REQUEST = 1;
	/* 相册*/
	public static final int PHOTOZOOM_REQUEST = 2;
	/* 调用系统多选 相册*/
	public static final int PHOTOZOOM__MULTI_REQUEST = 3;

	/**
	 * Upper limit on attached photos; the trailing null placeholder is only added while the list
	 * holds fewer entries than this.
	 */
	private final Integer FHOHTO_SIZE = 9;

	private LinearLayout header_layout_leftview_container;
	private LinearLayout header_layout_rightview_container;
	private TextView fabu;
	private EditText et_comment_content;
	private Add_Remark_Img_Adapter img_adapter;
	private RatingBar rt_level;

	/**
	 * Photo files shown in the grid, in display order; a null entry is the "add photo" slot and is
	 * kept as the last item.
	 */
	private List<File> imageFiles;

	@SavedInstanceState
	private NoScrollGridView nGridView;
	private PopupWindow popupWindow;
	
	private String order_id;
	
	private String provider_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_provider_remark);
		imageFiles = new ArrayList<File>();
		// initData replaces this list with a fresh one holding the same single null, and the
		// adapter is bound to that one, so the grid starts with one add slot.
		imageFiles.add(null);

		// Both ids come from the launching intent and go unchanged to the save task; order_id is
		// also put back into the result intent.
		order_id = this.getIntent().getStringExtra("order_id");
		provider_id = this.getIntent().getStringExtra("provider_id");
		
		GartetroLogger.d(TAG, "order_id="+order_id);
		GartetroLogger.d(TAG, "provider_id="+provider_id);
		
		initView();
		initData();
	}

	@Override
	protected void initView() {
		ImageView left_btn = (ImageView) findViewById(R.id.left_btn);
		left_btn.setOnClickListener(new ViewClick());
		fabu = (TextView) findViewById(R.id.fabu);
		fabu.setOnClickListener(new ViewClick());
		nGridView = (NoScrollGridView) findViewById(R.id.nGridView);
		nGridView.setOnItemClickListener(new ItemClick());
		header_layout_leftview_container = (LinearLayout) findViewById(R.id.header_layout_leftview_container);
		header_layout_rightview_container = (LinearLayout) findViewById(R.id.header_layout_rightview_container);
		header_layout_leftview_container.setOnClickListener(new ViewClick());
		header_layout_rightview_container.setOnClickListener(new ViewClick());

		rt_level = (RatingBar) findViewById(R.id.rt_level);
		et_comment_content = (EditText) findViewById(R.id.et_comment_content);
	}

	@Override
	protected void initData() {
		imageFiles = new ArrayList<File>();
		imageFiles.add(null);

		// onDelete removes the tapped entry, strips any null and appends one again, so exactly one
		// placeholder sits at the end, e.g. [a, b, null] after deleting 0 becomes [b, null].
		img_adapter = new Add_Remark_Img_Adapter(this, imageFiles, new Add_Remark_Img_Adapter.DeletListener() {

			@Override
			public void onDelete(int position) {
				imageFiles.remove(position);

				// 判断是否是照片存在
				Iterator<File> iterator = imageFiles.iterator();
				while (iterator.hasNext()) {
					if (iterator.next() == null) {
						iterator.remove();
					}
				}

				imageFiles.add(null);
				img_adapter.setDatas(imageFiles);
				img_adapter.notifyDataSetChanged();
			}
		});
		nGridView.setAdapter(img_adapter);
	}

	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Two views map to each action, so either the back arrow or its header container
			// closes the screen, and either send control submits.
			switch (v.getId()) {
			case R.id.left_btn:
			case R.id.header_layout_leftview_container:
				finish();
				break;
			case R.id.fabu:
			case R.id.header_layout_rightview_container:
				// Text is trimmed before the empty check, so whitespace-only input is rejected
				// with a toast and no request is made.
				String message_cont = et_comment_content.getText().toString().trim();
				if (TextUtils.isEmpty(message_cont)) {
					Toast.makeText(getApplicationContext(), "内容不能为空！", Toast.LENGTH_SHORT).show();
				} else {
					addMessage();
				}
				break;
			case R.id.ll_take_photo:
				popupWindow.dismiss();
				// The camera result returns with PHOTOHRAPH_REQUEST and is handled in
				// onActivityResult.
				startCapture(PHOTOHRAPH_REQUEST);
				break;
			case R.id.ll_select_photo:
				popupWindow.dismiss();
				// The album picker is given the number of free slots so the picked photos fit
				// within FHOHTO_SIZE.
				int max_size = getImageSize();
				selectAlbum_Multi(PHOTOZOOM__MULTI_REQUEST, max_size);
				break;
			case R.id.ll_cancle:
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Builds a new full-screen popup on each call and shows it at the bottom of ll_main; its rows
	 * route back into ViewClick, which dismisses it before starting the camera or album.
	 */
	private void initpopuwindow() {

		// 获取LayoutInflater实例
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup menuView = (ViewGroup) inflater.inflate(R.layout.change_head_account, null, true);
		
		LinearLayout ll_change = (LinearLayout) menuView.findViewById(R.id.ll_change);
		ll_change.setOnClickListener(new ViewClick());

		LinearLayout ll_take_photo = (LinearLayout) menuView.findViewById(R.id.ll_take_photo);
		ll_take_photo.setOnClickListener(new ViewClick());

		LinearLayout ll_cancle = (LinearLayout) menuView.findViewById(R.id.ll_cancle);
		ll_cancle.setOnClickListener(new ViewClick());

		LinearLayout ll = (LinearLayout) menuView.findViewById(R.id.ll);
		//设置底部边距
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Bottom margin equals the bottom bar height from AppConfig, lifting the menu above that
		// bar.
		params.bottomMargin = AppConfig.getInstance().getBottomBarHeight();
		ll.setLayoutParams(params);;

		LinearLayout ll_select_photo = (LinearLayout) menuView.findViewById(R.id.ll_select_photo);
		ll_select_photo.setOnClickListener(new ViewClick());

		// 实例化popupWindow 这里的参数为布局，宽度，高度，以及是否获取焦点
		popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

		// 点击其他地方消失
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置popupwindow动画
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		// 可以获得焦点
		popupWindow.setFocusable(true);
		// 刷新状态
		popupWindow.update();
		// 在根布局底部显示popupWindow
		popupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);

	}

	/**
	 * Counts only non-null entries in a copy, so the placeholder isn't counted and imageFiles is
	 * untouched; returns FHOHTO_SIZE minus that count, e.g. three photos plus placeholder gives 9
	 * - 3 = 6.
	 */
	private int getImageSize() {
		List<File> mFils = new ArrayList<File>();
		mFils.addAll(imageFiles);
		if (mFils != null && mFils.size() > 0) {
			Iterator<File> iterator = mFils.iterator();
			while (iterator.hasNext()) {
				if (iterator.next() == null) {
					iterator.remove();
				}
			}
		}

		int size = 0;
		if (mFils == null) {
			size = FHOHTO_SIZE;
		} else {
			size = FHOHTO_SIZE - mFils.size();
		}

		return size;
	}

	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
			// A null entry is the placeholder, so it opens the source popup; otherwise the whole
			// list and the tapped index go to BigPhoto_Activity.
			if (listview.equals(nGridView)) {
				File imageFile = imageFiles.get(position);
				if (imageFile == null) {
					initpopuwindow();
				} else {
					Intent intent = new Intent(Wash_Car_Remark_Activity.this, BigPhoto_Activity.class);
					intent.putExtra("position", position);
					intent.putExtra("imageFiles", (Serializable) imageFiles);
					startActivity(intent);
				}
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled picker, leaves the list unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PHOTOHRAPH_REQUEST:// 拍照
			{
				// The camera case works on imageFile as set before capture and reads nothing from
				// data.
				compressImage(imageFile);
				showPhotos();
				break;
			}
			case PHOTOZOOM_REQUEST: {
				try {
					String imageFolder = "content://media/external/images/media/";

					String uriStr = data.getData().toString();
					if (uriStr.contains("%3A")) {
						uriStr = imageFolder + uriStr.substring(uriStr.indexOf("%3A") + "%3A".length(), uriStr.length());
					}
					saveImage(Uri.parse(uriStr));

					showPhotos();

				} catch (IOException e) {
					GartetroLogger.e(TAG, e);
				} catch (Exception e) {
					GartetroLogger.e(TAG, e);
				}
				break;
			}
			case PHOTOZOOM__MULTI_REQUEST: {
				// The selected items arrive as a serialized List<ImageItem> under
				// "selectedImageItem"; a null data skips the batch.
				if (data != null) {
					@SuppressWarnings("unchecked")
					List<ImageItem> selectedImageItems = (List<ImageItem>) data.getSerializableExtra("selectedImageItem");
					DoPhotoTask task = new DoPhotoTask(this, "正在处理图片...", selectedImageItems);
					task.execute();
				}
				break;
			}
			default:
				break;
			}
		}
	}

	/**
	 * Removes the placeholder, appends the current imageFile and re-adds the placeholder only
	 * while below the limit, e.g. eight photos become nine with no add slot, so the grid stops
	 * offering more.
	 */
	private void showPhotos() {
		if (imageFiles != null && imageFiles.size() > 0) {
			Iterator<File> iterator = imageFiles.iterator();
			while (iterator.hasNext()) {
				if (iterator.next() == null) {
					iterator.remove();
				}
			}

			imageFiles.add(imageFile);
			if (imageFiles.size() < FHOHTO_SIZE) {
				imageFiles.add(null);
			}
			img_adapter.setDatas(imageFiles);
			img_adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Copies each selected album image into a new file and appends it to a copy of imageFiles. On
	 * completion the copy replaces imageFiles and is handed to the adapter.
	 */
	private class DoPhotoTask extends BaseCustomDialogTask {
		Bundle result = new Bundle();
		private List<ImageItem> selectedImageItems;
		private Context cxt;
		private List<File> newFiles;

		public DoPhotoTask(Context context, String message, List<ImageItem> selectedImageItems) {
			super(context, message, true, false);
			this.selectedImageItems = selectedImageItems;
			this.cxt = context;
			// imageFiles is copied when the task is built, and onPostExecute assigns this copy
			// back wholesale.
			newFiles = new ArrayList<File>(imageFiles);
		}

		@Override
		protected Bundle doInBackground(Integer... params) {
			// With no selected items nothing changes, so the copy keeps its placeholder and
			// onPostExecute just reassigns it.
			if (selectedImageItems != null && selectedImageItems.size() > 0) {

				if (newFiles != null && newFiles.size() > 0) {
					// 判断是否是照片存在
					Iterator<File> iterator = newFiles.iterator();
					while (iterator.hasNext()) {
						if (iterator.next() == null) {
							iterator.remove();
						}
					}
				}

				for (ImageItem image : selectedImageItems) {

					if (image != null) {
						try {
							String imageFolder = "content://media/external/images/media/";
							String uriStr = image.imagUri;
							if (uriStr.contains("%3A")) {
								uriStr = imageFolder + uriStr.substring(uriStr.indexOf("%3A") + "%3A".length(), uriStr.length());
							}
							// Each item gets a fresh imageFile from createImageFile before
							// saveImage runs on its URI, and that file is appended; an item whose
							// save throws FileNotFoundException is logged and skipped.
							imageFile = createImageFile();
							saveImage(Uri.parse(uriStr));
							newFiles.add(imageFile);
						} catch (FileNotFoundException e) {
							GartetroLogger.e(TAG, e);
						}
					}
				}
				// Placeholder is re-added only while the list holds fewer than FHOHTO_SIZE
				// entries.
				if (newFiles.size() < FHOHTO_SIZE) {
					newFiles.add(null);
				}

			}
			return result;
		}

		@Override
		protected void onPreExecute(CustomProgressDialog pd) {
			super.onPreExecute(pd);

		}

		@Override
		protected void onPostExecute(CustomProgressDialog pd, Bundle result) {
			imageFiles = newFiles;
			img_adapter.setDatas(imageFiles);
			img_adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 发布留言
	 */
	private void addMessage() {
		// Rating is cast to int, so a half star is dropped, e.g. 3.5 sends 3; the text is trimmed
		// as in the empty check.
		new SaveWashCommentDetailsTask(this,"正在保存...",provider_id,order_id,(int) rt_level.getRating(),et_comment_content.getText().toString().trim(), new SaveWashCommentDetailsTask.onFinishListener() {

			@Override
			public void onFinished(Bundle result) {
				// On success it returns result code 1 with order_id in the launching intent,
				// broadcasts UPDATA_WASH_CAR_ORDER_LIST, then closes; otherwise it shows the
				// returned message.
				if(result.getBoolean("success")){
					Toast.makeText(Wash_Car_Remark_Activity.this, "评价成功!", Toast.LENGTH_SHORT).show();
					//返回上一页
					Intent data = getIntent();
					data.putExtra("order_id", order_id);
					setResult(1, data);
					//刷新列表数据
					sendBroadcast(new Intent("UPDATA_WASH_CAR_ORDER_LIST"));
					finish();
				}else{
					Toast.makeText(Wash_Car_Remark_Activity.this, ""+result.getString("message"), Toast.LENGTH_SHORT).show();
				}
				
			}
		}).execute();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Deletes each listed file that still exists; the null placeholder is skipped, and
			// errors are logged, not rethrown.
			if (imageFiles != null && imageFiles.size() > 0) {
				for (File file : imageFiles) {
					if (file != null && file.exists()) {
						FileUtil.deleteFile(file.getPath());
					}
				}
			}
		} catch (Exception e) {
			GartetroLogger.e(TAG, e);
		}
	}

}
