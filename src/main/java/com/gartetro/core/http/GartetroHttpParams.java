/*
 * Collects text and file fields for GartetroHttp in two insertion-ordered maps; a non-empty file
 * map switches the request to multipart. A repeated key replaces the earlier value but keeps its
 * original position.
 */
package com.gartetro.core.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Http请求参数：文本参数和文件参数，保持放入的顺序
 */
public class GartetroHttpParams {

    private final Map<String, String> stringParams = new LinkedHashMap<String, String>();

    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    /**
     * 放入文本参数，值为null时不发送
     */
    public void put(String key, String value) {
        // A null key is dropped as well as a null value, so the field is simply absent from the
        // request.
        if (key != null && value != null) {
            stringParams.put(key, value);
        }
    }

    /**
     * 放入文件参数，有文件时以multipart/form-data方式提交
     *
     * @throws FileNotFoundException 文件不存在
     */
    public void put(String key, File file) throws FileNotFoundException {
        if (key != null && file != null) {
            // Checked at put time so a missing file fails here rather than mid-upload; a directory
            // also fails this test.
            if (!file.isFile()) {
                throw new FileNotFoundException(file.getPath());
            }
            fileParams.put(key, file);
        }
    }

    /**
     * The map itself is returned, so changes made through it alter the request.
     */
    public Map<String, String> getStringParams() {
        return stringParams;
    }

    public Map<String, File> getFileParams() {
        return fileParams;
    }

    public boolean hasFile() {
        return !fileParams.isEmpty();
    }
}
