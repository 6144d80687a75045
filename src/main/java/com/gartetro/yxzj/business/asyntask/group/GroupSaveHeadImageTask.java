/*
 * Uploads a new group picture. When a bitmap is given, doInBackground first writes it to a
 * temporary JPEG, and if that fails it returns early with a failure message instead of calling
 * GroupBusiness. Otherwise saveGroupImg receives account_id, group_id, head_image and the file,
 * which is null when no bitmap was given. onPostExecute passes either Bundle to the optional
 * listener.
 */
package com.gartetro.yxzj.business.asyntask.group;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GroupBusiness;
import com.gartetro.yxzj.foldmanager.FoldManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class GroupSaveHeadImageTask extends BaseCustomDialogTask {

	/**
	 * Starts empty so the early-failure path can put its message into it. On the normal path it is
	 * replaced by the Bundle from saveGroupImg.
	 */
	Bundle result = new Bundle();

	private Context cxt;
	private String account_id;
	private String head_image;
	private String group_id;
	private Bitmap image;

	private GroupSaveHeadImageFinishedListener listener;

	public GroupSaveHeadImageTask(Context context, String message, String account_id, String group_id, String head_image,
			Bitmap image,
			GroupSaveHeadImageFinishedListener listener) {
		super(context, message, true);
		this.cxt = context;
		this.account_id = account_id;
		this.group_id = group_id;
		this.head_image = head_image;
		this.image = image;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		if (image != null) {
			imageFile = saveImage(image);
			// A null here means saveImage could not produce the file, so the upload is not
			// attempted.
			if (imageFile == null) {
				// In this case the listener gets a Bundle holding only the "message" key, because
				// no request was made.
				result.putString("message", "群头像保存失败");
				return result;
			}
		}

		// When image was null, imageFile is still null and only head_image identifies the picture
		// to save.
		result = GroupBusiness.getInstance().saveGroupImg(account_id, group_id,
				head_image, imageFile);
		return result;
	}

	/**
	 * Set by saveImage in doInBackground. It stays null when no bitmap was given or saving failed.
	 */
	private File imageFile;

	/**
	 * Writes the bitmap as a JPEG at quality 75 under a random UUID name in the image cache
	 * directory, so names do not clash. A write error is logged and null is returned.
	 */
	File saveImage(Bitmap photo) {

		String fileName = UUID.randomUUID().toString() + ".jpg";
		File picture = new File(FoldManager.getInstance(cxt)
				.getImageCacheDirctory(), fileName);
		try {
			OutputStream os = new FileOutputStream(picture);
			// compress returns false when the bitmap could not be encoded, and keeping that flag
			// lets an unwritten file count as a failure.
			boolean written = photo.compress(Bitmap.CompressFormat.JPEG, 75, os);
			// Closed before the flag is checked, so the stream is released on both outcomes.
			os.close();
			if (!written) {
				// The empty or partial file is removed, and the null return makes doInBackground
				// report the failure message.
				picture.delete();
				return null;
			}
		} catch (FileNotFoundException e) {
			GartetroLogger.e("YouXinZhiJian_Log", e);
			return null;
		} catch (IOException e) {
			GartetroLogger.e("YouXinZhiJian_Log", e);
			// A partly written file is removed before null is returned.
			picture.delete();
			return null;
		}

		return picture;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progress) {
		super.onPreExecute(progress);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progress, Bundle result) {
		if (listener != null) {
			// With a null listener the result is dropped.
			listener.onGroupSaveHeadImageFinished(result);
		}
	}

	public interface GroupSaveHeadImageFinishedListener {
		public void onGroupSaveHeadImageFinished(Bundle result);
	}
}
