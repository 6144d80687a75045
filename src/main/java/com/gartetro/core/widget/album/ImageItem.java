/*
 * Describes one image from the media store: its id, file path, a content URI built from the id,
 * the date taken and a selected flag. It is Serializable, so it can be put in an Intent or a
 * Bundle.
 */
package com.gartetro.core.widget.album;

import java.io.Serializable;

/**
 * 相册中的一张图片。
 */
public class ImageItem implements Serializable {

	private static final long serialVersionUID = 1L;

	public String imageId;
	/** 文件路径 */
	public String imagePath;
	/** content://media/external/images/media/{imageId} */
	public String imagUri;
	/** 拍摄时间（毫秒） */
	public long photo_date;
	/**
	 * AlbumGridViewAdapter.initData reads this flag to set the starting checkbox state.
	 */
	private boolean isSelected = false;

	public String getImageId() {
		return imageId;
	}

	public String getImagePath() {
		return imagePath;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
