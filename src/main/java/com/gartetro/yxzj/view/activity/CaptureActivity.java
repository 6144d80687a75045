/*
 * Lets an activity subclass get a picture from the camera or the gallery and store it as a reduced
 * JPEG at quality 80. startCapture or selectAlbum first names a target file in the imageFile field
 * and launches the picker. Once the result is back, compressImage, saveImage(Bitmap) or
 * saveImage(Uri) decode the source, shrink it using the screen height from AppConfig, and write
 * over the target file. rotateBitmap applies the EXIF orientation read from the imageFile field.
 * compressImage also uses removeCaptureImage to delete a byte-identical newest gallery entry. The
 * commpressBitmap field holds the scaled copy only while a save runs and is set back to null
 * afterwards.
 */
package com.gartetro.yxzj.view.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import com.gartetro.core.annotation.SavedInstanceState;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.ImageUtil;
import com.gartetro.yxzj.foldmanager.FoldManager;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.discovery.album.AlbumActivity_B;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * lib照相类
 */
public abstract class CaptureActivity extends BaseFragmentActivity {

	/**
	 * MIME wildcard that lets the gallery picker offer any image type.
	 */
	public static final String IMAGE_UNSPECIFIED = "image/*";

	/**
	 * Destination of saveImage and source of the EXIF orientation read by rotateBitmap;
	 * startCapture and selectAlbum assign it, so one of them must run before either save method
	 * writes here.
	 */
	@SavedInstanceState
	protected File imageFile;
	
	/**
	 * Holds the scaled bitmap only while a save method is writing it; each save that completes
	 * recycles it and resets it to null.
	 */
	protected  Bitmap commpressBitmap; 
	/**
	 * Sentinel for computeInitialSampleSize meaning that a side-length or pixel-count limit is not
	 * applied.
	 */
	public final int UNCONSTRAINED = -1;

	/**
	 * 照相机拍照
	 * 
	 * @param requestCode
	 */
	protected void startCapture(Integer requestCode) { 
		// The file is only named here, not created; the camera app writes the full-size photo to
		// it through EXTRA_OUTPUT, so the photo is read from this file afterwards.
		imageFile = createImageFile();
		Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		Uri uri = Uri.fromFile(imageFile);
		cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, uri);
		// A value of 1 asks for high quality; this extra is defined for video capture.
		cameraIntent.putExtra(android.provider.MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(cameraIntent, requestCode);
	}

	/**
	 * 从相册选取图片
	 * 
	 * @param requestCode
	 */
	protected void selectAlbum(Integer requestCode) { 
		// Prepared in advance as the destination for saveImage(Uri); the picked image itself comes
		// back as a content Uri in the result.
		imageFile = createImageFile();
		Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
		innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_UNSPECIFIED);
		startActivityForResult(innerIntent, requestCode);
	}

	/**
	 * 相册，多选
	 * 
	 * @param max_size
	 *            指定最大选取数量
	 * @param requestCode
	 */
	protected void selectAlbum_Multi(Integer requestCode, int max_size) {
		// Multi-select goes through the app's own album screen with the limit passed as the
		// max_size extra; imageFile is left unchanged here.
		Intent intent = new Intent(CaptureActivity.this, AlbumActivity_B.class);
		intent.putExtra("max_size", max_size);
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 新建一个图片文件,该文件保存在图片缓存目录下
	 * @return
	 */
	protected File createImageFile() {
		// The name is the current time from two-digit year down to milliseconds, so two calls
		// within the same millisecond produce the same path.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmssSS");
		String pathName = dateFormat.format(new Date());
		String account_id = AppConfig.getInstance().getAccount_id();
		// Only a File object is built; nothing exists on disk until a save method opens an output
		// stream on it.
		File imageFile = new File(FoldManager.getInstance(this)
				.getImageCacheDirctory(), pathName + ".jpg");
		return imageFile;
	}

	/**
	 * 压缩图片 并且将图片存入imageFile这个文件中
	 * 
	 * @param imageFile
	 */
	protected void compressImage(File imageFile) { 
		// A null or missing file makes the whole method a no-op.
		if (imageFile != null && imageFile.exists()) {
			try {
				int height = AppConfig.getInstance().getScreenHeight();
				// Runs while the file still holds the camera's original bytes, so a byte-identical
				// newest gallery copy can still be matched and deleted.
				removeCaptureImage(imageFile);

				BitmapFactory.Options opts = new BitmapFactory.Options();// 创建一个图像处理类
				opts.inJustDecodeBounds = true;// 从图像文件中只解析尺寸大小
				BitmapFactory.decodeFile(imageFile.getPath(), opts);// 解码图片文件
				// Example with a screen height of 1920: a 3000x4000 photo gives 4000/1920 = 2 and
				// is decoded at 1500x2000; a photo smaller than the screen gives 0, which
				// BitmapFactory treats as 1, meaning no subsampling.
				Integer scale = 0;
				if (opts.outWidth > opts.outHeight) {
					scale = opts.outWidth / height;
				} else {
					scale = opts.outHeight / height;
				}
				opts.inJustDecodeBounds = false;// 使用opts
				opts.inSampleSize = scale;// 设置缩小比例
				Bitmap commpressBitmap = BitmapFactory.decodeFile(
						imageFile.getPath(), opts);
				// Must stay before the output stream opens: rotateBitmap reads EXIF orientation
				// from the imageFile field, and opening the stream on that same file empties it
				// first.
				commpressBitmap = rotateBitmap(commpressBitmap);
				int newphotoWidth = height;
				int newphotoHeight = height;
				// The longer side becomes the screen height with the aspect ratio kept: 1500x2000
				// becomes 1440x1920 (1920*1500/2000), and 2000x1500 becomes 1920x1440; a square
				// image takes the else branch and becomes height x height.
				if (commpressBitmap.getHeight() > commpressBitmap.getWidth()) {
					newphotoHeight = height;
					newphotoWidth = newphotoHeight
							* commpressBitmap.getWidth()
							/ commpressBitmap.getHeight();
				} else {
					newphotoWidth = height;
					newphotoHeight = newphotoWidth
							* commpressBitmap.getHeight()
							/ commpressBitmap.getWidth();
				}
				// Opened only after the bitmap is fully decoded in memory, because the stream
				// truncates the same file it was read from.
				OutputStream os = new FileOutputStream(imageFile);
				try {
				this.commpressBitmap = Bitmap.createScaledBitmap(commpressBitmap,
						newphotoWidth, newphotoHeight, false);
				this.commpressBitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
 
				// 需要回收!
				commpressBitmap.recycle(); 
				this.commpressBitmap.recycle(); 
				this.commpressBitmap = null;
				System.gc();
				os.flush();
				} finally {
					os.close();
				}
			} catch (FileNotFoundException e) {
				GartetroLogger.e(TAG, e);
			} catch (IOException e) {
				GartetroLogger.e(TAG, e);
			} catch (Exception e){
				GartetroLogger.e(TAG, e);
			}
		}
	}

	/**
	 * Writes an in-memory photo to the imageFile field using the same rotation and screen-height
	 * scaling as compressImage, but with no subsampling and no gallery cleanup. When rotateBitmap
	 * returns its input unchanged, photo itself is recycled below, so the caller must not use it
	 * afterwards. Only IO exceptions are caught here; runtime errors reach the caller.
	 */
	protected void saveImage(Bitmap photo) { 
		if (photo != null ) {
			try {
				int height = AppConfig.getInstance().getScreenHeight();
				Bitmap commpressBitmap = rotateBitmap(photo);
				int newphotoWidth = height;
				int newphotoHeight = height;
				if (commpressBitmap.getHeight() > commpressBitmap.getWidth()) {
					newphotoHeight = height;
					newphotoWidth = newphotoHeight
							* commpressBitmap.getWidth()
							/ commpressBitmap.getHeight();
				} else {
					newphotoWidth = height;
					newphotoHeight = newphotoWidth
							* commpressBitmap.getHeight()
							/ commpressBitmap.getWidth();
				}
				OutputStream os = new FileOutputStream(imageFile);
				try {
				this.commpressBitmap = Bitmap.createScaledBitmap(commpressBitmap,
						newphotoWidth, newphotoHeight, false);
				this.commpressBitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
				// 需要回收!
				commpressBitmap.recycle();
				this.commpressBitmap.recycle();
				this.commpressBitmap = null;
				System.gc();
				os.flush();
				} finally {
					os.close();
				}
			} catch (FileNotFoundException e) {
				GartetroLogger.e(TAG, e);
			} catch (IOException e) {
				GartetroLogger.e(TAG, e);
			}
		}
	}

	/**
	 * Returns the DATA column of the first row, or null when there is no cursor, no row or no such
	 * column.
	 */
	public String getRealPathFromURI(Uri contentUri){
		String res = null;
		String[] proj = { MediaStore.Images.Media.DATA };
		// The projection asks only for the DATA column, which holds a file system path; a provider
		// without that column gives index -1, which is handled below.
		Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
		if (cursor == null) {
			return null;
		}
		if(cursor.moveToFirst()){
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0) {
				res = cursor.getString(column_index);
			}
		}
		cursor.close();
		return res;
	}
	
	/**
	 * 把所选图片压缩保存到imageFile中
	 * @param uri
	 * @throws FileNotFoundException
	 */
	protected void saveImage(Uri uri) throws FileNotFoundException {
		// A Uri that yields no file path is reported as a FileNotFoundException carrying the Uri
		// text.
		String path = getRealPathFromURI(uri);
		if (path == null) {
			throw new FileNotFoundException(String.valueOf(uri));
		}
		File sourcefile = new File(path);
		// Opening and then closing this stream checks that the file exists and can be read; it
		// sits outside the try block, so a FileNotFoundException here reaches the caller, while
		// later ones are only logged.
		FileInputStream inputStream = new FileInputStream(sourcefile);
		
		int height = AppConfig.getInstance().getScreenHeight();
		int width = AppConfig.getInstance().getScreenWidth();
		try{
			inputStream.close();
			// The screen size as a rectangle; its larger side and its area are passed to
			// computeSampleSize.
			Rect r = new Rect(0, 0, width, height);
			BitmapFactory.Options opts = new BitmapFactory.Options();// 创建一个图像处理类
			opts.inJustDecodeBounds = true;// 从图像文件中只解析尺寸大小
			BitmapFactory.decodeFile(sourcefile.getPath(), opts);// 解码图片文件
			
			int w = r.width();
			int h = r.height();
			int maxSize = w > h ? w : h;
			computeSampleSize(opts, maxSize, (w * h));
			int scale = 0;
			// This branches on image shape, like compressImage. On a 1080x1920 screen a 3000x4000
			// image gives 4000/1920 = 2.
			if (opts.outWidth > opts.outHeight) {
				scale = opts.outWidth / height;
			} else {
				scale = opts.outHeight / height;
			}
			opts.inJustDecodeBounds = false;// 使用opts
			opts.inSampleSize = scale;// 设置缩小比例
			// Unlike compressImage, no rotation or resize to the screen height follows: the
			// subsampled image is re-encoded at its decoded size, for example 1500x2000 in the
			// case above.
			Bitmap commpressBitmap = BitmapFactory.decodeFile(
					sourcefile.getPath(), opts);
				
			// Writes into the imageFile field, so selectAlbum must have set it first.
			OutputStream os = new FileOutputStream(imageFile);
			try {
			this.commpressBitmap = Bitmap.createScaledBitmap(commpressBitmap,
					commpressBitmap.getWidth(), commpressBitmap.getHeight(), false);
			this.commpressBitmap.compress(Bitmap.CompressFormat.JPEG, 80, os);
	
			commpressBitmap.recycle(); 
			this.commpressBitmap.recycle(); 
			this.commpressBitmap = null;
			System.gc();
			os.flush();
			} finally {
				os.close();
			}
		} catch (FileNotFoundException e) {
			GartetroLogger.e(TAG, e);
		} catch (IOException e) {
			GartetroLogger.e(TAG, e);
		}
	}
	
	/**
	 * Returns computeInitialSampleSize unchanged, with no rounding to a power of two.
	 */
	private int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
	    int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
	    return initialSize;
	}

	/**
	 * The lower bound keeps the pixel count at or below maxNumOfPixels, and the upper bound keeps
	 * both sides at or above minSideLength. Example: a 4000x3000 image with minSideLength 1920 and
	 * maxNumOfPixels 2073600 gives lowerBound ceil(sqrt(5.787)) = 3 and upperBound min(2, 1) = 1;
	 * the ranges do not overlap, so it returns 3.
	 */
	private int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
	    double w = options.outWidth;
	    double h = options.outHeight;
	    int lowerBound = (maxNumOfPixels == UNCONSTRAINED) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
	    int upperBound = (minSideLength == UNCONSTRAINED) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
	            Math.floor(h / minSideLength));
	    
	    if (upperBound < lowerBound) {
	        // return the larger one when there is no overlapping zone.
	        return lowerBound;
	    }

	    // When the ranges overlap and both limits are set, the upper bound wins; with only a pixel
	    // limit the lower bound is used, and with neither the result is 1.
	    if ((maxNumOfPixels == UNCONSTRAINED) && (minSideLength == UNCONSTRAINED)) {
	        return 1;
	    } else if (minSideLength == UNCONSTRAINED) {
	        return lowerBound;
	    } else {
	        return upperBound;
	    }
	}
	
	/**
	 * Reads the orientation tag from the imageFile field, not from wherever the bitmap came from.
	 * It always rotates by 180, but by 90 or 270 only when the bitmap is wider than tall, so an
	 * upright portrait is left alone. A missing tag (-1) or any failure, including a null
	 * imageFile, leaves the bitmap unchanged and is only logged.
	 */
	private Bitmap rotateBitmap(Bitmap commpressBitmap) {
		try {
			ExifInterface exif = new ExifInterface(imageFile.getPath());
			int orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, -1);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_180:
				commpressBitmap = ImageUtil.rotateImage(180, commpressBitmap);
				break;
			case ExifInterface.ORIENTATION_ROTATE_90:
				if (commpressBitmap.getHeight() < commpressBitmap.getWidth()) {
					commpressBitmap = ImageUtil.rotateImage(90, commpressBitmap);
				}
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				if (commpressBitmap.getHeight() < commpressBitmap.getWidth()) {
					commpressBitmap = ImageUtil.rotateImage(270,
							commpressBitmap);
				}
				break;
			}
		} catch (Exception ee) {
			GartetroLogger.d(TAG, ee.getMessage() + "");
		}
		return commpressBitmap;
	}

	/**
	 * 把照相机拍摄的图片删除
	 * 
	 * @param imageFile
	 */
	private void removeCaptureImage(File imageFile) {
		String[] items = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA };
		// Sorted by _id descending so the first row is the newest media entry; index 1 is the DATA
		// path from the projection.
		Cursor cursor = managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, items, null,
				null, "_id desc");
		String capturedImageDataPath = null;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			capturedImageDataPath = cursor.getString(1);
		}
		if (capturedImageDataPath != null && !capturedImageDataPath.equals("")) {
			try {
				File capturedImageFile = new File(capturedImageDataPath);
				Boolean isSame = true;
				// Bytes are compared only when both files exist with equal length; every other
				// case counts as different and nothing is deleted. Two empty files skip the loop
				// and count as the same.
				if (capturedImageFile.exists() && imageFile.exists()
						&& capturedImageFile.length() == imageFile.length()) {
					InputStream capturedImageFileInput = new FileInputStream(
							capturedImageFile);
					InputStream imageFileInput = new FileInputStream(imageFile);
					// Both files are read in step in 1024-byte chunks; the loop stops at the first
					// differing byte or when the gallery file has no more data.
					byte captureBuffer[] = new byte[1024];
					byte imageBuffer[] = new byte[1024];
					int captureBufferlength = capturedImageFileInput
							.read(captureBuffer);
					imageFileInput.read(imageBuffer);
					while (captureBufferlength > 0 && isSame) {
						for (int i = 0; i < captureBufferlength && isSame; i++) {
							if (captureBuffer[i] != imageBuffer[i]) {
								isSame = false;
							}
						}
						if (isSame) {
							captureBufferlength = capturedImageFileInput
									.read(captureBuffer);
							imageFileInput.read(imageBuffer);
						}
					}
					imageFileInput.close();
					capturedImageFileInput.close();
				} else {
					isSame = false;
				}

				// Only the gallery copy is deleted; imageFile is kept for the compression that
				// follows.
				if (isSame) {
					if (capturedImageFile != null && capturedImageFile.exists() ) {
						capturedImageFile.delete();
					}
				}
			} catch (IOException e) {
				// Failures are logged at debug level, and compressImage carries on with
				// compression.
				GartetroLogger.d(TAG, e.getMessage());
			}
		}
	}

}
