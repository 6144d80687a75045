/*
 * Works on folders in primary external storage using plain java.io.File calls. Clearing and sizing
 * both walk the tree depth-first, and a path that cannot be listed counts as empty rather than
 * raising an error.
 */
package com.gartetro.core.util;

import android.os.Environment;

import java.io.File;

/**
 * SD卡文件工具
 */
public class SDCardFileUtils {

    /**
     * SD卡是否可用
     */
    public static boolean avaiableSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 在SD卡根目录下创建 parent/name 文件夹并返回
     */
    public static File createFolder(String parent, String name) {
        File folder = new File(new File(Environment.getExternalStorageDirectory(), parent), name);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }

    /**
     * 删除文件夹下的所有文件和子文件夹(保留该文件夹本身)
     */
    public static void delAllFile(String path) {
        File[] files = new File(path).listFiles();
        // listFiles returns null for a missing path, a plain file or an unreadable directory, and
        // each is treated as nothing to delete.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children are emptied first because File.delete removes only empty directories.
            if (file.isDirectory()) {
                delAllFile(file.getPath());
            }
            // The result of delete is not checked, so an entry that cannot be deleted stays
            // without any error.
            file.delete();
        }
    }

    /**
     * 文件夹大小，unit为"KB"、"MB"或"GB"，其他单位按字节返回
     */
    public static double getFolderSize(String path, String unit) {
        // Unit matching ignores case; for example, 3145728 bytes gives 3.0 for "mb".
        double size = sizeOf(new File(path));
        if ("KB".equalsIgnoreCase(unit)) {
            return size / 1024;
        } else if ("MB".equalsIgnoreCase(unit)) {
            return size / (1024 * 1024);
        } else if ("GB".equalsIgnoreCase(unit)) {
            // 1024*1024*1024 still fits in an int, so the divisor does not overflow before the
            // double division.
            return size / (1024 * 1024 * 1024);
        }
        return size;
    }

    private static long sizeOf(File file) {
        // A plain file contributes its length, a directory the sum of its children, and a missing
        // or unlistable path 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
