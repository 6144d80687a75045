/*
 * Holds one media store bucket: its id, its display name, its images, and a count that AlbumHelper
 * raises each time it adds an image.
 */
package com.gartetro.core.widget.album;

import java.util.List;

/**
 * 相册中的一个文件夹及其图片。
 */
public class ImageFolder {

	public int count = 0;
	public String bucketName;
	public String bucketId;
	public List<ImageItem> imageList;
}
