/*
 * Queries all external images through the ContentResolver and groups them into folders keyed by
 * bucket id, in the order the query returns them. A single shared instance caches the result. init
 * must be called first to supply the resolver, getImagesBucketList rebuilds only when asked or
 * when nothing has been built yet, and release clears both the cache and the resolver.
 */
package com.gartetro.core.widget.album.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.gartetro.core.widget.album.ImageFolder;
import com.gartetro.core.widget.album.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 从媒体库读出全部图片，按文件夹（BUCKET_ID）分组。
 */
public class AlbumHelper {

	private static AlbumHelper instance;

	private ContentResolver resolver;
	/**
	 * A LinkedHashMap keeps the folders in the order their first image appears in the cursor.
	 */
	private final LinkedHashMap<String, ImageFolder> bucketList = new LinkedHashMap<String, ImageFolder>();
	private boolean hasBuilt = false;

	private AlbumHelper() {
	}

	public static synchronized AlbumHelper getHelper() {
		if (instance == null) {
			instance = new AlbumHelper();
		}
		return instance;
	}

	public void init(Context context) {
		resolver = context.getContentResolver();
	}

	/**
	 * 返回新的文件夹列表；refresh 为 false 时沿用上次读出的结果。
	 */
	public List<ImageFolder> getImagesBucketList(boolean refresh) {
		if (refresh || !hasBuilt) {
			buildImagesBucketList();
		}
		// A new list is returned each time, so callers can reorder it without touching the cache;
		// the folder objects themselves are shared.
		return new ArrayList<ImageFolder>(bucketList.values());
	}

	private void buildImagesBucketList() {
		bucketList.clear();
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DATE_TAKEN, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME };
		// Without init, or after release, no query runs and the result is an empty list that still
		// counts as built.
		Cursor cursor = resolver == null ? null
				: resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
		if (cursor != null) {
			try {
				while (cursor.moveToNext()) {
					// The column indexes follow the order of the columns array: 0 is the id, 1 the
					// path, 2 the date taken, 3 the bucket id and 4 the bucket name.
					String bucketId = cursor.getString(3);
					ImageFolder folder = bucketList.get(bucketId);
					if (folder == null) {
						folder = new ImageFolder();
						folder.bucketId = bucketId;
						folder.bucketName = cursor.getString(4);
						folder.imageList = new ArrayList<ImageItem>();
						bucketList.put(bucketId, folder);
					}
					ImageItem item = new ImageItem();
					item.imageId = cursor.getString(0);
					item.imagePath = cursor.getString(1);
					item.photo_date = cursor.getLong(2);
					// The URI is built from the id rather than read from the cursor.
					item.imagUri = "content://media/external/images/media/" + item.imageId;
					folder.imageList.add(item);
					folder.count++;
				}
			} finally {
				// Closed in finally so an exception while reading does not leave the cursor open.
				cursor.close();
			}
		}
		hasBuilt = true;
	}

	public void release() {
		bucketList.clear();
		hasBuilt = false;
		resolver = null;
	}
}
