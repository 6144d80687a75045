/*
 * Deletes one file by path, returning false for directories, missing paths or a failed delete.
 */
package com.gartetro.core.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 删除文件
     */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
