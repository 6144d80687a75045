// Stand-in for RongCloud IM 2.x: an image message body. Nothing is uploaded, so the "remote" Uri is the image's own.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {

	private final Uri remoteUri;

	private ImageMessage(Uri uri) {
		this.remoteUri = uri;
	}

	public static ImageMessage obtain(Uri uri) {
		return new ImageMessage(uri);
	}

	public Uri getRemoteUri() {
		return remoteUri;
	}

	@Override
	public String toString() {
		return "[图片]";
	}
}
