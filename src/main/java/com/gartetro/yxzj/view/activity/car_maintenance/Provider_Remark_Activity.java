/*
 * Lets the user rate a provider's order, write a comment, attach up to nine photos from the camera
 * or album, and submit the remark. imageFiles drives the photo grid: it holds the chosen files
 * followed by one null entry, which shows as the add-photo cell while there is room. Tapping that
 * cell opens a menu popup, whose choices start capture or album selection. Their results come back
 * through onActivityResult, either directly or through DoPhotoTask on a worker thread. Submitting
 * returns order_id to the caller with result code 1, and onDestroy deletes every file still in the
 * list.
 */
package com.gartetro.yxzj.view.activity.car_maintenance;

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
import com.gartetro.yxzj.business.asyntask.carmaintance.Add_Provider_Remark;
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
 *
 * @category 创建服务商车辆维修评论msg
 */
public class Provider_Remark_Activity extends CaptureActivity {
	/**
	 * The two header containers share click handling with left_btn and fabu: the left one closes
	 * the screen and the right one submits.
	 */
	private LinearLayout header_layout_leftview_container;
	private LinearLayout header_layout_rightview_container;

	/**
	 * Grid positions map one to one onto imageFiles indexes, which ItemClick and the delete
	 * callback rely on.
	 */
	@SavedInstanceState
	private NoScrollGridView nGridView;
	/**
	 * Built anew each time the add cell is tapped and stays null until then, which is why the
	 * cancel branch checks it.
	 */
	private PopupWindow popupWindow;
	//编辑内容
	private EditText et_comment_content;
	//评分等级
	private RatingBar rt_level;
	private TextView fabu;
	//选择图片
	private List<File> imageFiles;
	//图片适配器
	private Add_Remark_Img_Adapter img_adapter;
	//默认9张
	private final Integer FHOHTO_SIZE = 9;
	//request code;
	public static final int PHOTOHRAPH_REQUEST = 1;
    public static final int PHOTOZOOM_REQUEST = 2;
    public static final int PHOTOZOOM__MULTI_REQUEST = 3;
    private String order_id; 
    private String provider_id;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_provider_remark);
		// Starts with only the null add cell. initData builds a fresh list the same way before
		// handing it to the adapter.
		imageFiles = new ArrayList<File>();
		//默认加一个空文件
		imageFiles.add(null);
		// Both ids come from the launching intent. They are sent with the remark, and order_id is
		// also put back into the result intent.
		order_id =  getIntent().getStringExtra("order_id");
		provider_id =  getIntent().getStringExtra("provider_id");
		// initView must run first, because initData sets the adapter on the grid that initView
		// looks up.
		initView();
		initData();

	}


	@Override
	protected void initView() {
		ImageView left_btn = (ImageView)findViewById(R.id.left_btn);
		left_btn.setOnClickListener(new ViewClick());
		fabu  =  (TextView) findViewById(R.id.fabu);
		fabu.setOnClickListener(new ViewClick());
		nGridView = (NoScrollGridView)findViewById(R.id.nGridView);
		nGridView.setOnItemClickListener(new ItemClick());
		header_layout_leftview_container = (LinearLayout)findViewById(R.id.header_layout_leftview_container);
		header_layout_rightview_container = (LinearLayout)findViewById(R.id.header_layout_rightview_container);
		header_layout_leftview_container.setOnClickListener(new ViewClick());
		header_layout_rightview_container.setOnClickListener(new ViewClick());
		rt_level  = (RatingBar)findViewById(R.id.rt_level);
		et_comment_content =(EditText)findViewById(R.id.et_comment_content);

	}

	@Override
	protected void initData() {
		// The adapter holds this list. Later changes edit it, or a copy that replaces it, and then
		// pass it through setDatas.
		imageFiles = new ArrayList<File>();
		imageFiles.add(null);
		// The delete callback removes the tapped entry, strips any nulls and appends exactly one
		// null so the add cell ends up last. Example: [a, b, null] with position 0 becomes [b,
		// null], then [b], then [b, null].
		img_adapter = new Add_Remark_Img_Adapter(Provider_Remark_Activity.this,imageFiles,new Add_Remark_Img_Adapter.DeletListener(){
            @Override
            public void onDelete(int position) {
            	imageFiles.remove(position);
				for (Iterator<File> iterator = imageFiles.iterator(); iterator.hasNext();) {
					if( iterator.next() == null ){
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

	

	/**
	 * Inflates the photo-source menu on every call and shows it full screen, anchored at the
	 * bottom of ll_main. Its rows send their clicks to ViewClick, matched by view id.
	 */
	private void initpopuwindow() {
		// 获取自定义布局文件的视图
		ViewGroup menuView = (ViewGroup) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.change_head_account, null, true);
		LinearLayout ll_change = (LinearLayout) menuView.findViewById(R.id.ll_change);
		ll_change.setOnClickListener(new ViewClick());

		LinearLayout ll_take_photo = (LinearLayout) menuView.findViewById(R.id.ll_take_photo);
		ll_take_photo.setOnClickListener(new ViewClick());

		LinearLayout ll_cancle = (LinearLayout) menuView.findViewById(R.id.ll_cancle);
		ll_cancle.setOnClickListener(new ViewClick());
		LinearLayout ll = (LinearLayout) menuView.findViewById(R.id.ll);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Raises the menu block by the bottom bar height that AppConfig reports.
		params.bottomMargin = AppConfig.getInstance().getBottomBarHeight();
		ll.setLayoutParams(params);
		LinearLayout ll_select_photo = (LinearLayout) menuView.findViewById(R.id.ll_select_photo);
		ll_select_photo.setOnClickListener(new ViewClick());

		popupWindow = new PopupWindow(menuView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		// 设置动画效果
		popupWindow.setAnimationStyle(R.style.AnimBottom);
		popupWindow.setFocusable(true);
		// 刷新状态
		popupWindow.update();
		popupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * A null entry is the add cell and opens the menu. Any other entry opens BigPhoto_Activity
	 * with the tapped index and the whole list.
	 */
	private class ItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
			if (listview.equals(nGridView)) {
				File imageFile = imageFiles.get(position);
				if ( imageFile == null) {
					initpopuwindow();
				} else {
					Intent intent = new Intent(Provider_Remark_Activity.this, BigPhoto_Activity.class);
					intent.putExtra("position", position);
					// The cast holds because imageFiles is always an ArrayList in this class.
					intent.putExtra("imageFiles", (Serializable) imageFiles);
					startActivity(intent);
				}
			}
		}
	}
	 /**
	  * Dispatches by view id for the header, the submit button and the popup rows.
	  */
	 private class ViewClick implements View.OnClickListener{
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case  R.id.header_layout_leftview_container:
				case  R.id.left_btn:
					finish();
				break;
				case  R.id.header_layout_rightview_container:
				case  R.id.fabu:
					// Trimmed so that whitespace-only text counts as empty. addMessage sends the
					// same trimmed text.
					String message_cont  =  et_comment_content.getText().toString().trim();
					if(!TextUtils.isEmpty(message_cont)){
						addMessage();
					}else{
						Toast.makeText(getApplicationContext(), "内容不能为空！", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.ll_take_photo://拍照
					popupWindow.dismiss();
					startCapture(PHOTOHRAPH_REQUEST);
					break;

				case R.id.ll_select_photo://选择相册
					popupWindow.dismiss();
					// Remaining slots for the album picker. Example: three photos plus the null
					// cell gives 9 - 3 = 6.
					int max_size  = getImageSize();
					selectAlbum_Multi(PHOTOZOOM__MULTI_REQUEST,max_size);
					break;
				case R.id.ll_cancle:
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				break;
		    }
	     }
	}
	 /**
	  * Counts non-null entries in a copy, so imageFiles keeps its add cell, and returns how many
	  * more photos fit.
	  */
	 private int getImageSize(){
		 List<File> mFils  = new ArrayList<File>();
		 mFils.addAll(imageFiles);
		 if (mFils != null && mFils.size() > 0) {
				for (Iterator<File> iterator = mFils.iterator(); iterator.hasNext();) {
					if (iterator.next() == null) {
						iterator.remove();
					} 
				}
			} 
		 return mFils == null?FHOHTO_SIZE:FHOHTO_SIZE - mFils.size();
	 }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK leaves the list untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PHOTOHRAPH_REQUEST:
				// The imageFile field, which is not declared in this class, is compressed and then
				// appended by showPhotos.
				compressImage(imageFile);
				showPhotos();
				break;
			case PHOTOZOOM_REQUEST:
				String imageFolder = "content://media/external/images/media/";
				try {
					String uriStr = data.getData().toString(); 
					if (uriStr.contains("%3A")) {
						uriStr = imageFolder + uriStr.substring(uriStr.indexOf("%3A") + "%3A".length(), uriStr.length());
					}
					Uri uri = Uri.parse(uriStr);
					saveImage(uri);
					showPhotos();
				} catch (IOException e) {
                    GartetroLogger.e(TAG, e);
				} catch (Exception e) {
					GartetroLogger.e(TAG, e);
				}
				break;
			case PHOTOZOOM__MULTI_REQUEST:
				// The picked items travel under "selectedImageItem" and are copied by DoPhotoTask
				// behind a progress dialog.
				if (data != null) {
					@SuppressWarnings("unchecked")
					List<ImageItem> selectedImageItems = (List<ImageItem>) data.getSerializableExtra("selectedImageItem");
					new DoPhotoTask(Provider_Remark_Activity.this,"正在处理图片...",selectedImageItems).execute();
				}
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Strips the null cell, appends imageFile and re-adds the null cell while there is room.
	 * Example: [a, b, null] becomes [a, b], then [a, b, c], then [a, b, c, null].
	 */
	private void showPhotos() {
		if (imageFiles != null&&imageFiles.size()>0) {
			for (Iterator<File> iterator = imageFiles.iterator(); iterator.hasNext();) {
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
	 * Sends the account id, provider_id, order_id, the rating cast to int (3.5 stars is sent as 3)
	 * and the trimmed comment text.
	 */
	private void addMessage(){
		new Add_Provider_Remark(Provider_Remark_Activity.this,
				"正在保存...",
				AppConfig.getInstance().getAccount_id(),
				provider_id,
				order_id,
				(int)rt_level.getRating(),
                et_comment_content.getText().toString().trim(),new Add_Provider_Remark.SaveInterFinishedListener(){

					@Override
					public void onSaveInterFinishedListener(Bundle result) {
						// On success the launching intent is returned with order_id under result
						// code 1, which equals RESULT_FIRST_USER. On failure the server's
						// "message" is shown, or "null" if it is missing.
						boolean data  =   result.getBoolean("success");
						if( data ){
							Toast.makeText(Provider_Remark_Activity.this, "评价成功!", Toast.LENGTH_SHORT).show();
							Intent data_  = getIntent();
							data_.putExtra("order_id", order_id);
							setResult(1,data_);
							finish();
						}else{
							  String message   =   result.getString("message");
							  Toast.makeText(Provider_Remark_Activity.this, ""+message, Toast.LENGTH_SHORT).show();
						}
					}
               }).execute();	
	}
    
    /**
     * Picks are copied in doInBackground, which edits a copy of imageFiles. The copy replaces
     * imageFiles and the adapter is told of the change in onPostExecute, on the UI thread.
     */
    private class DoPhotoTask extends BaseCustomDialogTask{
    	private List<ImageItem> selectedImageItems;
    	/**
    	 * Returned empty from doInBackground. onPostExecute reads newFiles instead.
    	 */
    	Bundle result = new Bundle();
    	private Context cxt;
    	/**
    	 * Copied from imageFiles in the constructor, on the calling thread, before the background
    	 * work starts.
    	 */
    	private List<File> newFiles;
    	
    	
		public DoPhotoTask(Context context, String message,	List<ImageItem> selectedImageItems) {
			super(context, message, true, false);
			this.selectedImageItems = selectedImageItems;
			cxt = context;
			newFiles = new ArrayList<File>(imageFiles);
		}
		 
		@Override
		protected Bundle doInBackground(Integer... params) {
			
			String imageFolder = "content://media/external/images/media/";
			// With no picks, newFiles stays an unchanged copy, so onPostExecute reinstates the
			// same content.
			if (selectedImageItems != null && selectedImageItems.size() > 0) {
				if (newFiles != null && newFiles.size() > 0) {
					for (Iterator<File> iterator = newFiles.iterator(); iterator.hasNext();) {
						if (iterator.next() == null) {
							iterator.remove();
						}
					}
				}
				
				// For each non-null pick, imageFile is pointed at a new file from createImageFile
				// before saveImage runs, and that file is then added. A pick that throws
				// FileNotFoundException is logged and skipped.
				for (ImageItem image : selectedImageItems) {
					if(image != null ){
						try {
							String uriStr = image.imagUri;
							if (uriStr.contains("%3A")) {
								uriStr = imageFolder + uriStr.substring(uriStr.indexOf("%3A") + "%3A".length(), uriStr.length());
							}
							Uri uri = Uri.parse(uriStr);
							imageFile = createImageFile();
							saveImage(uri);
							newFiles.add(imageFile);
						} catch (FileNotFoundException e) {
							GartetroLogger.e(TAG, e);
						}

					}
				}
				// Re-adds the add cell only while fewer than nine entries remain.
				if (newFiles.size() < FHOHTO_SIZE) {
					newFiles.add(null);
				}
				
			}
			return result;
		}
		
		@Override
		protected void onPreExecute(CustomProgressDialog dialog){
			super.onPreExecute(dialog);
		}
		
		
		@Override
		protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
			// From here on, the delete callback, getImageSize and onDestroy all work on this new
			// list.
			imageFiles = newFiles;
			img_adapter.setDatas(imageFiles);
			img_adapter.notifyDataSetChanged();
		}
    	
    }
	
	/**
	 * Deletes every existing file in imageFiles through FileUtil and skips the null cell. Any
	 * exception is logged so that destruction completes.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if ( imageFiles!= null && imageFiles.size() > 0) {
				for (File file : imageFiles) {
					if(file != null && file.exists() ){
						FileUtil.deleteFile(file.getPath());
					}
				}
			}
		} catch (Exception e) {
			GartetroLogger.e(TAG, e);
		}
		
	}
		
}
