/*
 * Sets up and uses the global Universal Image Loader. Building the first instance through
 * getInstance creates the image cache folder from FoldManager and initializes ImageLoader with
 * memory and disk cache limits; the displayImage overloads then build per-call display options and
 * pass a URL-encoded address to ImageLoader. The clear methods and getBitmap work on that same
 * global loader, so they rely on an instance having been built first.
 */
package com.gartetro.yxzj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.foldmanager.FoldManager;

import java.io.File;
import java.io.IOException;

public class ImageLoderUtil {
	private static ImageLoderUtil instance;
    private static final String TAG="YouXinZhiJian_Log_ImageLoderUtil";
	/**
	 * Constructing an object runs the loader setup; getInstance keeps this to the first Context
	 * passed.
	 */
	public ImageLoderUtil(Context ctx) {
		getLoadConFig(ctx);
	}

	private void getLoadConFig(Context ctx) {
		File cacheDir = FoldManager.getInstance(ctx).getImageCacheDirctory();
		if (!cacheDir.exists()) {
			try {
				// A SecurityException from mkdirs is only logged; the disk cache is still built on
				// this folder.
				cacheDir.mkdirs();
			} catch (SecurityException e) {
                GartetroLogger.d(TAG, e.getMessage()+"");
			}
		}
		// Decoded images in memory are capped at 480x800, loads run on 3 threads at priority
		// NORM_PRIORITY - 2 (3), only one size per image is kept in memory, the LRU memory cache
		// holds 1*1024*1024 = 1048576 bytes, and 2000*1024*1024 = 2097152000 still fits in an int.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				ctx).memoryCacheExtraOptions(480, 800) // max width, max height，即保存的每个缓存文件的最大长宽
				.threadPoolSize(3)
				// 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(1*1024*1024)) // You can pass your own size here
				.memoryCacheSize(1 * 1024 * 1024)
				.diskCache(new UnlimitedDiscCache(cacheDir))
				.diskCacheSize(2000 * 1024 * 1024)
				.diskCacheFileCount(1000)
				.build();
		ImageLoader.getInstance().init(config);
	}

	
    public synchronized static ImageLoderUtil getInstance(Context ctx) {
        if(instance==null){
            instance = new ImageLoderUtil(ctx);
        }

        return instance;
    }
	/*加载图像通过 缓存到文件夹中 使用默认的加载图像*/
	public void displayImage(ImageView imageview, String src,
			int deFaultImgResource) {
		try {
			// Shows R.mipmap.t while loading and deFaultImgResource for a null or empty address or
			// on failure; waits 100 ms, caches in memory and on disk, scales exactly to the view
			// and decodes as RGB_565 (2 bytes per pixel). new Handler() binds to the calling
			// thread's Looper, so calling from a thread without one throws and lands in the catch
			// below.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.mipmap.t)// 加载中显示的图片
					.showImageForEmptyUri(deFaultImgResource)// url爲空会显示该图片，比如自定义的默认图片
					.showImageOnFail(deFaultImgResource)// 加载失败时显示的图片
					.resetViewBeforeLoading(false)// 设置图片在加载前是否重置、复位
					.delayBeforeLoading(100)
					.cacheInMemory(true)// 是否緩存都内存中
					.cacheOnDisk(true) // 是否緩存到硬盘
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)// 設置圖片的解碼類型
					.handler(new Handler()) // default не стоит отображать
											// картинки в хендлере
					.build();// 构建完成

			// Any exception from building options or starting the load is logged instead of
			// thrown.
			ImageLoader.getInstance().displayImage(getURLEncoder(src), imageview, options);
		} catch (Exception e) {
			GartetroLogger.e(TAG, e);
		}

	}
	/*加载图像通过 缓存到文件夹中 设置圆角加载图像 设置圆角参数*/
	public void displayImage(ImageView imageview, String src,
			int deFaultImgResource, int displayer_radius) {
		try {
			// Same as the first overload except the loading placeholder is deFaultImgResource and
			// RoundedBitmapDisplayer rounds the corners by displayer_radius pixels.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(deFaultImgResource)// 加载中显示的图片
					.showImageForEmptyUri(deFaultImgResource)// url爲空会显示该图片，比如自定义的默认图片
					.showImageOnFail(deFaultImgResource)// 加载失败时显示的图片
					.resetViewBeforeLoading(false)// 设置图片在加载前是否重置、复位
					.delayBeforeLoading(100)
					.cacheInMemory(true)// 是否緩存都内存中
					.cacheOnDisk(true) // 是否緩存到硬盘
					.imageScaleType(ImageScaleType.EXACTLY)
					.displayer(new RoundedBitmapDisplayer(displayer_radius))
					
					.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
					.handler(new Handler()) // default 不能够在处理线程里面试着显示图像
					.build();// 构建完成

			ImageLoader.getInstance().displayImage(getURLEncoder(src), imageview, options);
		} catch (Exception e) {
			GartetroLogger.e(TAG, e);
		}

	}
	/*加载图像通过 根据boolean值来判断是否 缓存到文件夹中 使用默认的加载图像*/
	public void displayImage(ImageView imageview, String src,
			int deFaultImgResource, boolean inDisk) {
		try {
			// cacheOnDisk follows inDisk, so false keeps the image only in the memory cache.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageOnLoading(deFaultImgResource)// 加载中显示的图片
					.showImageForEmptyUri(deFaultImgResource)// url爲空会显示该图片，比如自定义的默认图片
					.showImageOnFail(deFaultImgResource)// 加载失败时显示的图片
					.resetViewBeforeLoading(false)// 设置图片在加载前是否重置、复位
					.delayBeforeLoading(100)
					.cacheInMemory(true)// 是否緩存都内存中
					.cacheOnDisk(inDisk) // 是否緩存到硬盘
					.imageScaleType(ImageScaleType.EXACTLY)
					.bitmapConfig(Bitmap.Config.RGB_565)// 設置圖片的解碼類型
					.handler(new Handler())
					// default 不能够在处理线程里面试着显示图像
					.build();// 构建完成

			ImageLoader.getInstance().displayImage(getURLEncoder(src), imageview, options);
		} catch (Exception e) {
			GartetroLogger.e(TAG, e);
		}
	}
	/*清空图像缓存*/
	public void clearMemoryCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}
	
   /*清除所有文件夹缓存的文件*/
	public void clearDiscCache() {
		ImageLoader.getInstance().clearDiskCache();
	}
	
	/**
	 * Loads on the calling thread and returns the bitmap, or null when loading fails; the address
	 * is passed as given, without getURLEncoder.
	 */
	public Bitmap getBitmap(String urL) {
		return ImageLoader.getInstance().loadImageSync(urL);
	}
	
	/*对URL进行编码，保留指定的特殊字符不编码*/
	public static String getURLEncoder(String str) {
		// Uri.encode percent-encodes every character outside letters, digits and the listed set,
		// so "a b.jpg" becomes "a%20b.jpg" while "/", ":", "?" and an existing "%" pass through,
		// leaving an already encoded URL unchanged.
		String endocers = Uri.encode(str,"@#&=*+-_.,:!?()/~\'%"); 
		return endocers;
	}
	
}
