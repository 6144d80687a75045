/*
 * Lets the user pick a group avatar in one of three ways: take a photo, choose one from the
 * gallery, or tap a default image fetched with GetGroupDefaultImgListTask. Camera and gallery
 * photos both go through the system crop activity, and its 150x150 bitmap is returned to the
 * caller with result code 1. A default image instead returns its address under head_img with
 * result code 2. The camera output file is kept in picture and saved in the instance state so it
 * is still known if the activity is recreated before the camera result arrives.
 */
package com.gartetro.yxzj.rongyunchat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.gartetro.core.annotation.SavedInstanceState;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.adapter.Group_Default_Head_Img_Adapter;
import com.gartetro.yxzj.business.asyntask.group.GetGroupDefaultImgListTask;
import com.gartetro.yxzj.foldmanager.FoldManager;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.io.File;
import java.util.List;
import java.util.UUID;

public class Create_Group_Img_Activity extends BaseFragmentActivity
{
	/**
	 * Internal request codes for the camera, gallery and crop steps, matched in onActivityResult.
	 */
	private final int PHOTOHRAPH_REQUEST = 1;
	private final int PHOTOZOOM_REQUEST = 2;
	private final int PHOTORESOULT_REQUEST = 3;
	private final String IMAGE_UNSPECIFIED = "image/*";
	private GridView nGridView;
	private List<String> defaultHeadImages;
	private Group_Default_Head_Img_Adapter adapter;
	@SavedInstanceState
	private File picture;
	private LinearLayout ll_take_photo, ll_select_photo;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Restores the camera target path saved by onSaveInstanceState.
		if (savedInstanceState != null && savedInstanceState.getString("picture") != null)
		{
			picture = new File(savedInstanceState.getString("picture"));
		}
		setContentView(R.layout.create_group_img);
		initView();
		initData();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		if (picture != null)
		{
			outState.putString("picture", picture.getPath());
		}
	}

	@Override
	protected void initView()
	{
		initTopBarForLeft("群头像");
		ll_take_photo = (LinearLayout) findViewById(R.id.ll_take_photo);
		ll_select_photo = (LinearLayout) findViewById(R.id.ll_select_photo);
		ll_take_photo.setOnClickListener(new ViewClick());
		ll_select_photo.setOnClickListener(new ViewClick());
		nGridView = (GridView) findViewById(R.id.nGridView);
		nGridView.setOnItemClickListener(new ItemClick());
	}

	@Override
	protected void initData()
	{
		getDefaultImg();
	}

	private void getDefaultImg()
	{
		new GetGroupDefaultImgListTask(this, "", AppConfig.getInstance().getAccount_id(), new GetGroupDefaultImgListTask.GetFinishedListener()
		{
			@SuppressWarnings("unchecked")
			@Override
			public void onFinishedListener(Bundle result)
			{
				// On failure defaultHeadImages stays null, and fillGridView leaves the grid
				// without an adapter.
				if (result.getBoolean("success"))
				{
					defaultHeadImages = (List<String>) result.getSerializable("list");
				}
				fillGridView();
			}
		}).execute();
	}

	private void fillGridView()
	{
		if (defaultHeadImages != null && defaultHeadImages.size() > 0)
		{
			adapter = new Group_Default_Head_Img_Adapter(this, defaultHeadImages);
			nGridView.setAdapter(adapter);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	private class ViewClick implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			switch (v.getId())
			{
			case R.id.ll_take_photo:
				Intent getImageByCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The name is random and the file sits in the image cache directory; the camera
				// writes the full photo there through EXTRA_OUTPUT, so its result intent is not
				// read.
				String fileName = UUID.randomUUID().toString() + ".jpg";// 照片命名
				picture = new File(FoldManager.getInstance(Create_Group_Img_Activity.this).getImageCacheDirctory(), fileName);
				getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(picture));
				startActivityForResult(getImageByCamera, PHOTOHRAPH_REQUEST);
				break;
			case R.id.ll_select_photo:
				Intent getImageByalbum = new Intent(Intent.ACTION_GET_CONTENT);
				getImageByalbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
				startActivityForResult(getImageByalbum, PHOTOZOOM_REQUEST);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Cancelled or failed results of every step are ignored, and the screen stays open.
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
			case PHOTOHRAPH_REQUEST:
				startPhotoZoom(Uri.fromFile(picture));
				break;
			case PHOTOZOOM_REQUEST:
				if (data != null)
				{
					Uri uri = AndroidUtil.geturi(data, this);
					String imageFolder = "content://media/external/images/media/";
					String uriStr = uri.toString();
					uri = Uri.parse(uriStr.contains("%3A") ? imageFolder
							+ uriStr.substring(uriStr.indexOf("%3A") + "%3A".length(), uriStr.length()) : uriStr);
					startPhotoZoom(uri);
				}
				break;
			case PHOTORESOULT_REQUEST:
				if (data != null)
				{
					Bundle bundle = data.getExtras();
					if (bundle != null)
					{
						// Because startPhotoZoom sets return-data, the crop activity hands the
						// bitmap back in the data extra; it is put on this activity's own launch
						// intent and returned with result code 1.
						Bitmap photo = bundle.getParcelable("data");
						Intent intent = getIntent();
						intent.putExtra("picture", photo);
						setResult(1, intent);
						finish();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	public void startPhotoZoom(Uri uri)
	{
		// Asks for a square 1:1 crop scaled to 150x150 and returned inline rather than written to
		// a file.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT_REQUEST);
	}

	private class ItemClick implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// The position indexes defaultHeadImages directly, since the grid only has an adapter
			// when that list is non-empty.
			Intent intent = getIntent();
			intent.putExtra("head_img", defaultHeadImages.get(position));
			setResult(2, intent);
			finish();
		}
	}
}
