/*
 * Resolves a named subdirectory of the app's external cache directory, creating it if needed. It
 * throws GartetroNoSDCardException when external storage is not mounted or has no cache directory.
 */
package com.gartetro.core.util;

import android.content.Context;
import android.os.Environment;

import com.gartetro.core.exception.GartetroNoSDCardException;

import java.io.File;

/**
 * 外部存储工具
 */
public class ExternalUtils {

    /**
     * 外部存储上本应用的缓存目录下名为uniqueName的目录
     *
     * @throws GartetroNoSDCardException 外部存储不可用
     */
    public static File getDiskCacheDir(Context context, String uniqueName) throws GartetroNoSDCardException {
        File cacheDir = context.getExternalCacheDir();
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || cacheDir == null) {
            throw new GartetroNoSDCardException("没有可用的SD卡");
        }
        File dir = new File(cacheDir, uniqueName);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories.
            dir.mkdirs();
        }
        return dir;
    }
}
