/*
 * Adds a picture entry to the chat input's extension panel. onPluginClick opens AlbumActivity_B
 * through the current conversation fragment, with a limit of MAX_SIZE images. onActivityResult
 * receives the album's result, turns each returned ImageItem into a Uri and sends it as an
 * ImageMessage through the same fragment. The request code ties the two calls together.
 */
package com.gartetro.yxzj.rongyunchat.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.gartetro.core.widget.album.ImageItem;
import com.gartetro.yxzj.view.activity.discovery.album.AlbumActivity_B;

import java.io.File;
import java.util.List;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.message.ImageMessage;

/**
 * 聊天输入框扩展栏里的“图片”：打开本应用的相册（最多选9张），把选中的图片逐张作为图片消息发送
 */
public class PhotoInputProvider extends InputProvider.ExtendProvider {

	/**
	 * Results that carry any other request code are ignored in onActivityResult.
	 */
	private static final int REQUEST_ALBUM = 0x52;
	private static final int MAX_SIZE = 9;

	public PhotoInputProvider(RongContext context) {
		super(context);
	}

	@Override
	public CharSequence getTitle(Context context) {
		return "图片";
	}

	@Override
	public void onPluginClick(View view) {
		Intent intent = new Intent(view.getContext(), AlbumActivity_B.class);
		intent.putExtra("max_size", MAX_SIZE);
		getCurrentFragment().startActivityForResult(intent, REQUEST_ALBUM);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_ALBUM || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		List<ImageItem> images = (List<ImageItem>) data.getSerializableExtra("selectedImageItem");
		if (images == null) {
			return;
		}
		for (ImageItem image : images) {
			// A stored imagUri string is used first; otherwise the file path becomes a file Uri.
			// Each image goes out as its own message, in list order.
			Uri uri = image.imagUri != null ? Uri.parse(image.imagUri) : Uri.fromFile(new File(image.getImagePath()));
			getCurrentFragment().sendMessage(ImageMessage.obtain(uri));
		}
	}
}
