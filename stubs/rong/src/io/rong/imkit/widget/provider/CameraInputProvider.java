// Stand-in for RongCloud IM 2.x: the camera action; the photo taken is sent as an image message.
package io.rong.imkit.widget.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.rong.imkit.RongContext;
import io.rong.message.ImageMessage;

public class CameraInputProvider extends InputProvider.ExtendProvider {

	private static final int REQUEST_CAMERA = 0x51;

	public CameraInputProvider(RongContext context) {
		super(context);
	}

	@Override
	public CharSequence getTitle(Context context) {
		return "拍照";
	}

	@Override
	public void onPluginClick(View view) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (intent.resolveActivity(view.getContext().getPackageManager()) == null) {
			Toast.makeText(view.getContext(), "没有相机", Toast.LENGTH_SHORT).show();
			return;
		}
		getCurrentFragment().startActivityForResult(intent, REQUEST_CAMERA);
	}

	/**
	 * The camera's small picture ("data") is saved in the cache folder and sent by its file Uri.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK || data == null
				|| getCurrentFragment().getActivity() == null) {
			return;
		}
		Bitmap photo = data.getParcelableExtra("data");
		if (photo == null) {
			return;
		}
		File file = new File(getCurrentFragment().getActivity().getCacheDir(), "rong_camera_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			Toast.makeText(getCurrentFragment().getActivity(), "图片保存失败", Toast.LENGTH_SHORT).show();
			return;
		}
		getCurrentFragment().sendMessage(ImageMessage.obtain(Uri.fromFile(file)));
	}
}
