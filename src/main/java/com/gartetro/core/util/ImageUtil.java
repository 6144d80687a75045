/*
 * Rotates a bitmap through a matrix copy with filtering; for example, 200x100 turned 90 degrees
 * gives 100x200.
 */
package com.gartetro.core.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片工具
 */
public class ImageUtil {

    /**
     * 把图片顺时针旋转angle度
     */
    public static Bitmap rotateImage(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
