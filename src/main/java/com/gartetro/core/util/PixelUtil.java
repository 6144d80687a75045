/*
 * Converts dp to pixels by multiplying by display density and rounding half up; for example, 3 dp
 * at density 1.5 gives 5.
 */
package com.gartetro.core.util;

import android.content.Context;

import com.gartetro.core.BaseApplication;

/**
 * dp与px转换
 */
public class PixelUtil {

    public static int dp2px(float value, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }

    public static int dp2px(float value) {
        return dp2px(value, BaseApplication.getContext());
    }
}
