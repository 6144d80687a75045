/*
 * Resolves, and creates where needed, the app's folders under one root folder named by
 * ROOT_FOLDER_NAME, which sits on the SD card when SDCardFileUtils.avaiableSDCard reports one and
 * otherwise under the cache directory that StorageUtils gives for the stored context. The
 * image-cache and image-save getters each make that choice and then ask for their own subfolder.
 * getRootCacheDirctory makes the same choice for the root path, which clearCache and getCatchSize
 * both work on. The single instance keeps the context it was built with.
 */
package com.gartetro.yxzj.foldmanager;

import android.content.Context;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.SDCardFileUtils;

import java.io.File;

/**
 * @ClassName: FoldManager
 * @Description: 文件夹管理类
 */
public class FoldManager {

    private final String ROOT_FOLDER_NAME = "youxinzhijian";
    /**
     * 图片缓存
     */
    private final String IMAGE_FOLDER_NAME = "youxinzhijian_img";
    /**
     * 存储图片缓存
     */
    private final String IMAGE_SAVE_FOLDER_NAME = "youxinzhijian_save_img";

    private static final Object TAG = "YouXinZhiJian_Log_FoldManager";

    /**
     * Shared by every caller; it holds the context from the first getInstance call.
     */
    private static FoldManager instance;
    private Context context;

    private FoldManager(Context context) {
        this.context = context;
    }

    /**
     * 获得单例
     *
     * @return
     */
    public static FoldManager getInstance(Context context) {
        // Only the first call builds the instance, so the context passed on later calls is
        // ignored.
        if (instance == null) {
            instance = new FoldManager(context);
        }
        return instance;
    }

    /**
     * 获得缓存目录
     *
     * @return
     */
    public File getCacheDirectory(String deictoryName) {
        // For example, a cache directory ending in /cache gives .../cache/youxinzhijian, and the
        // child below resolves to .../cache/youxinzhijian/youxinzhijian_img.
        String root = StorageUtils.getCacheDirectory(context) + File.separator + ROOT_FOLDER_NAME;
        File file = new File(root, File.separator + deictoryName);

        // mkdirs also creates any missing parents, so the root folder is made together with the
        // subfolder on first use.
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获得磁盘缓存目录
     *
     * @return
     */
    public File getDiskCacheDirctory(String deictoryName) {

        File file = SDCardFileUtils.createFolder(File.separator
                + ROOT_FOLDER_NAME, File.separator + deictoryName);

        return file;
    }

    /**
     * 获取图片缓存路径
     *
     * @return
     */
    public File getImageCacheDirctory() {
        File file = null;
        // The SD-card check runs on every call, so the folder returned can differ between calls if
        // card availability changes.
        if (SDCardFileUtils.avaiableSDCard()) {
            file = getDiskCacheDirctory(IMAGE_FOLDER_NAME);
        } else {
            file = getCacheDirectory(IMAGE_FOLDER_NAME);
        }
        return file;
    }


    /**
     * 获取图片存储路径
     *
     * @return
     */
    public File getImageSaveDirctory() {
        File file = null;
        if (SDCardFileUtils.avaiableSDCard()) {
            file = getDiskCacheDirctory(IMAGE_SAVE_FOLDER_NAME);
        } else {
            file = getCacheDirectory(IMAGE_SAVE_FOLDER_NAME);
        }
        return file;
    }

    /**
     * 获取根目录路径
     *
     * @return
     */
    public String getRootCacheDirctory() {

        // Makes the same SD-card choice as the folder getters, so the path returned is the folder
        // that holds both image subfolders.
        return SDCardFileUtils.avaiableSDCard() ?
                SDCardFileUtils.createFolder("", ROOT_FOLDER_NAME).getPath() :
                StorageUtils.getCacheDirectory(context) + File.separator + ROOT_FOLDER_NAME;
    }

    /**
     * 清除缓存
     */
    public void clearCache() {

        // Works on the root path, so it covers both the image cache and the saved-image folders.
        SDCardFileUtils.delAllFile(getRootCacheDirctory());
    }

    /**
     * 获取缓存目录的总大小
     *
     * @return 缓存大小
     */
    public double getCatchSize() {

        GartetroLogger.d(TAG, "根目录路径: " + getRootCacheDirctory());
        // The "MB" argument sets the unit of the returned size.
        return SDCardFileUtils.getFolderSize(getRootCacheDirctory(), "MB");
    }


}
