/*
 * Screen for writing and publishing a comment with up to nine photos. imageFiles is the state
 * every step shares: it holds the chosen files plus a trailing null, which the grid shows as an
 * add slot. Tapping that slot opens a popup offering camera or multi-select album. Results come
 * back in onActivityResult and are folded into the list, either directly or, for album picks,
 * through DoPhotoTask off the main thread. Publishing sends the text and the list through
 * SaveCartInterTask, and onDestroy deletes the listed files.
 */
package com.gartetro.yxzj.view.activity.discovery;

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
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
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
import com.gartetro.yxzj.business.asyntask.publicrecommend.SaveCartInterTask;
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

/**
 * 发表评论
 */
public class Add_Remark_Activity extends CaptureActivity {
	/**
	 * Cap on real photos. Once the list holds this many files it gets no trailing null, so the add
	 * slot disappears.
	 */
	private final Integer FHOHTO_SIZE = 9;

	@SavedInstanceState
	private NoScrollGridView nGridView;
	private Add_Remark_Img_Adapter img_adapter;

	// 相机图库
	private List<File> imageFiles;
	/**
	 * Request codes passed to the inherited camera and album starters and matched again in
	 * onActivityResult.
	 */
	public static final int PHOTOHRAPH_REQUEST = 1;// 拍照
	public static final int PHOTOZOOM_REQUEST = 2;// 相册
	public static final int PHOTOZOOM__MULTI_REQUEST = 3;// 多选相册

	private EditText fb_massage; // 留言内容
	private TextView fabu;

	private PopupWindow popupWindow;
	
	private LinearLayout header_layout_leftview_container;
	private LinearLayout header_layout_rightview_container;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_remark);
		imageFiles = new ArrayList<File>();
		imageFiles.add(null);

		initView();
		initData();
	}

	@Override
	protected void initView() {
		ImageView left_btn = (ImageView) findViewById(R.id.left_btn); // 顶部返回
		left_btn.setOnClickListener(new ViewClick());

		this.fabu = (TextView) findViewById(R.id.fabu); // 发布
		this.fabu.setOnClickListener(new ViewClick());

		nGridView = (NoScrollGridView) findViewById(R.id.nGridView);
		nGridView.setOnItemClickListener(new ItemClick());

		fb_massage = (EditText) findViewById(R.id.fb_message);
		
		header_layout_leftview_container = (LinearLayout) findViewById(R.id.header_layout_leftview_container);
		header_layout_rightview_container = (LinearLayout) findViewById(R.id.header_layout_rightview_container);
		
		header_layout_leftview_container.setOnClickListener(new ViewClick());
		header_layout_rightview_container.setOnClickListener(new ViewClick());
		
	}

	@Override
	protected void initData() {
		// The list starts as just the placeholder, so the grid first shows a single add slot. This
		// list replaces the one made in onCreate.
		imageFiles = new ArrayList<File>();
		imageFiles.add(null);
		img_adapter = new Add_Remark_Img_Adapter(this, imageFiles, new Add_Remark_Img_Adapter.DeletListener() {

			@Override
			public void onDelete(final int position) {
				// Removes the tapped item, strips every null and appends exactly one, so the add
				// slot stays last. The slot comes back even from a full list: deleting one of nine
				// photos leaves eight files plus the slot.
				imageFiles.remove(position);
				for(Iterator<File> it = imageFiles.iterator(); it.hasNext();) {
					if(it.next() == null) {
						it.remove();
					}
				}
				imageFiles.add(null);
				img_adapter.setDatas(imageFiles);
				img_adapter.notifyDataSetChanged();
			}
		});
		this.nGridView.setAdapter(img_adapter);

	}

	/**
	 * 初始化相机和相册popwindow
	 */
	private void initpopuwindow() {
		// A fresh popup is built on every call, and each of its clickable rows routes to
		// ViewClick.
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ViewGroup menuView = (ViewGroup) layoutInflater.inflate(R.layout.change_head_account, null, true);
		LinearLayout ll_change = (LinearLayout) menuView.findViewById(R.id.ll_change);
		ll_change.setOnClickListener(new ViewClick());
		LinearLayout ll_take_photo = (LinearLayout) menuView.findViewById(R.id.ll_take_photo);
		ll_take_photo.setOnClickListener(new ViewClick());
		LinearLayout ll_cancle = (LinearLayout) menuView.findViewById(R.id.ll_cancle);
		ll_cancle.setOnClickListener(new ViewClick());
		LinearLayout ll = (LinearLayout) menuView.findViewById(R.id.ll);
		LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Lifts the menu rows by the app's bottom bar height.
		params.bottomMargin = AppConfig.getInstance().getBottomBarHeight();
		ll.setLayoutParams(params);
		LinearLayout ll_select_photo = (LinearLayout) menuView.findViewById(R.id.ll_select_photo);
		ll_select_photo.setOnClickListener(new ViewClick());
		popupWindow = new PopupWindow(menuView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setFocusable(true);
		popupWindow.update();
		popupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Counts the real files in a copy of imageFiles with the nulls removed, then subtracts that
	 * count from nine. For [a, b, null] the result is 9 - 2 = 7. imageFiles itself is not changed.
	 */
	private int getImageSize() {

		/** 剩余可选图片数量 */
		List<File> mFils = new ArrayList<File>();
		mFils.addAll(imageFiles);
		if(mFils != null && mFils.size() > 0) {
			for(Iterator<File> it = mFils.iterator(); it.hasNext();) {
				if(it.next() == null) {
					it.remove();
				}
			}
		}

		return mFils == null ? FHOHTO_SIZE : (FHOHTO_SIZE - mFils.size());
	}

	/**
	 * The header containers behave like the back and publish buttons they wrap.
	 */
	private class ViewClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.header_layout_leftview_container:
				case R.id.left_btn:
					Add_Remark_Activity.this.finish();// 顶部返回
					break;
				case R.id.header_layout_rightview_container:
				case R.id.fabu:
					// The trimmed text is used only for the empty check; addMessage sends the
					// untrimmed field content.
					String message_cont = fb_massage.getText().toString().trim();
					if(TextUtils.isEmpty(message_cont)) {
						Toast.makeText(getApplicationContext(), "内容不能为空！", Toast.LENGTH_SHORT).show();
					} else {
						addMessage();
					}
					break;
				case R.id.ll_change:
					break;
				case R.id.ll_take_photo:
					// popupWindow is non-null here because these rows exist only inside the popup.
					popupWindow.dismiss();
					startCapture(PHOTOHRAPH_REQUEST);
					break;

				case R.id.ll_select_photo:
					popupWindow.dismiss();
					// 多选列表相册
					int max_size = getImageSize();
					selectAlbum_Multi(PHOTOZOOM__MULTI_REQUEST, max_size);

					break;
				case R.id.ll_cancle:
					if(popupWindow != null) {
						popupWindow.dismiss();
					}
					break;
			}
		}
	}

	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
			// A null entry is the add slot and opens the photo menu. A real file opens the viewer
			// at that index and passes the whole list, trailing null included. The Serializable
			// cast holds because imageFiles is always assigned an ArrayList.
			if(listview.equals(nGridView)) {
				File imageFile = imageFiles.get(position);
				if(imageFile == null) {
					initpopuwindow();
				} else {
					Intent intent = new Intent(Add_Remark_Activity.this, BigPhoto_Activity.class);
					intent.putExtra("position", position);
					intent.putExtra("imageFiles", (Serializable) imageFiles);
					startActivity(intent);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled; a cancelled camera or album leaves imageFiles
		// unchanged.
		if(resultCode == RESULT_OK) {
			switch(requestCode) {
				case PHOTOHRAPH_REQUEST:
					// imageFile is the inherited field that the camera capture fills; showPhotos
					// appends it after compression.
					compressImage(imageFile);
					showPhotos();
					break;

				case PHOTOZOOM_REQUEST:
					try {
						String imageFolder = "content://media/external/images/media/";
						String affter = "%3A";
						String uriStr = data.getData().toString();
						String cuoBiao = null;
						if(uriStr.contains(affter)) {
							cuoBiao = uriStr.substring(uriStr.indexOf(affter) + affter.length(), uriStr.length());
							uriStr = imageFolder + cuoBiao;
						}
						saveImage(Uri.parse(uriStr));// 相册
						showPhotos();
					} catch(IOException e) {
						GartetroLogger.e(TAG, e);
					} catch(Exception e) {
						// This catch also covers a result with no data, where the getData call
						// chain throws.
						GartetroLogger.e(TAG, e);
					}
					break;

				case PHOTOZOOM__MULTI_REQUEST:// 多选列表相册返回列表文件类
					// A null intent is ignored; otherwise DoPhotoTask turns the selected items
					// into files.
					if(data != null) {
						@SuppressWarnings("unchecked")
						List<ImageItem> selectedImageItems = (List<ImageItem>) data.getSerializableExtra("selectedImageItem");
						new DoPhotoTask(this, "正在处理图片...", selectedImageItems).execute();
					}
					break;

				default:
					break;
			}
		}
	}

	/**
	 * 展示图片到gridview
	 */
	private void showPhotos() {
		// Strips all nulls, appends imageFile, and re-adds the slot only while the list is below
		// nine entries. Seven files plus the new one give eight files and a slot; eight plus one
		// give nine and no slot.
		if(imageFiles != null && imageFiles.size() > 0) {
			for(Iterator<File> it = imageFiles.iterator(); it.hasNext();) {
				if(it.next() == null) {
					it.remove();
				}
			}
			imageFiles.add(imageFile);
			if(imageFiles.size() < FHOHTO_SIZE) {
				imageFiles.add(null);
			}
			img_adapter.setDatas(imageFiles);
			img_adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 发布评价
	 */
	private void addMessage() {
		// The list is passed as it is, trailing null included, with the account id and two empty
		// strings.
		SaveCartInterTask task = new SaveCartInterTask(this, "正在保存..", AppConfig.getInstance().getAccount_id(), fb_massage.getText()
				.toString(), imageFiles, "", "", new SaveCartInterTask.SaveInterFinishedListener() {

			@Override
			public void onSaveInterFinishedListener(Bundle result) {
				// On success, an "addremark_success" broadcast is sent and the caller gets result
				// code 1 before this screen closes. Otherwise the result's message is toasted, and
				// it shows as "null" if the message is absent.
				if(result.getBoolean("success")) {
					Intent broadcast = new Intent("addremark_success");
					sendBroadcast(broadcast);
					setResult(1);
					finish();
				} else {
					Toast.makeText(Add_Remark_Activity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
				}
			}
		});
		task.execute();
	}

	/**
	 * 多选列表相册 返回处理列表文件
	 */
	private class DoPhotoTask extends BaseCustomDialogTask {
		private Context cxt;
		private List<ImageItem> selectedImageItems;
		Bundle result = new Bundle();
		private List<File> newFiles;

		/**
		 * Copies imageFiles up front, so doInBackground edits newFiles and not the list the
		 * adapter is showing.
		 */
		public DoPhotoTask(Context context, String message, List<ImageItem> imageItems) {
			super(context, message, true, false);
			selectedImageItems = imageItems;
			cxt = context;
			newFiles = new ArrayList<File>(imageFiles);
		}

		@Override
		protected Bundle doInBackground(Integer... params) {
			GartetroLogger.d(TAG, "处理照片....");
			// With an empty or null selection, newFiles stays an exact copy, placeholder included,
			// so onPostExecute shows nothing new.
			if(selectedImageItems != null && selectedImageItems.size() > 0) {
				if(newFiles != null && newFiles.size() > 0) {
					for(Iterator<File> it = newFiles.iterator(); it.hasNext();) {
						if(it.next() == null) {
							it.remove();
						}
					}
				}

				for(ImageItem image : selectedImageItems) {
					if(image != null) {
						GartetroLogger.d(TAG, "1 image.getName:" + image.getImagePath());
						try {
							String imageFolder = "content://media/external/images/media/";
							String affter = "%3A";
							String uriStr = image.imagUri;
							String cuoBiao = null;
							if(uriStr.contains(affter)) {
								cuoBiao = uriStr.substring(uriStr.indexOf(affter) + affter.length(), uriStr.length());
								uriStr = imageFolder + cuoBiao;
							}
							// A new file is put into the inherited imageFile before saveImage, and
							// that same file is appended. An item that throws
							// FileNotFoundException is logged and skipped, and the remaining items
							// are still processed.
							imageFile = createImageFile();
							saveImage(Uri.parse(uriStr));
							newFiles.add(imageFile);
						} catch(FileNotFoundException e) {
							GartetroLogger.e(TAG, e);
						}
					}
				}

				// This loop has no nine-item cap; the add slot returns only while there are fewer
				// than nine entries.
				if(newFiles.size() < FHOHTO_SIZE) {
					newFiles.add(null);
				}
			}

			return result;
		}

		@Override
		protected void onPreExecute(CustomProgressDialog pDialog) {
			super.onPreExecute(pDialog);
		}

		@Override
		protected void onPostExecute(CustomProgressDialog pDialog, Bundle result) {

			// The edited copy replaces imageFiles and the adapter is refreshed here, after
			// doInBackground returns, and not during processing.
			imageFiles = newFiles;
			img_adapter.setDatas(imageFiles);
			img_adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// Deletes each listed file that still exists and skips the null placeholder. Any
			// exception is logged rather than rethrown.
			if(imageFiles != null && imageFiles.size() > 0) {
				for(File file : imageFiles) {
					if(file != null && file.exists()) {
						FileUtil.deleteFile(file.getPath());
					}
				}
			}
		} catch(Exception e) {
			GartetroLogger.e(TAG, e);
		}

	}
}
