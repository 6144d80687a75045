/*
 * Detects the soft keyboard by checking the height of the window's visible display frame on every
 * global layout of the activity's decor view. The first layout pass records a baseline height.
 * Later passes compare against it, and only a change larger than MIN_KEYBOARD_HEIGHT calls the
 * listener and moves the baseline. setListener builds an instance and sets its listener; the
 * instance is held only through the layout listener registered on the decor view.
 */
package com.gartetro.core.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 通过根视图可见区域的变化监听软键盘的弹出和收起
 */
public class SoftKeyBoardListener {

    /**
     * 高度变化超过此值(px)才认为是软键盘变化
     */
    private static final int MIN_KEYBOARD_HEIGHT = 200;

    private final View rootView;

    private int rootViewVisibleHeight;

    private OnSoftKeyBoardChangeListener listener;

    private SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // Zero means no layout has been seen yet, so the first height becomes the baseline
                // without a callback.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                if (listener == null || rootViewVisibleHeight == visibleHeight) {
                    return;
                }
                // Example: with a baseline of 1920 and a visible height of 1100, the drop is 820,
                // which is more than 200, so keyBoardShow(820) runs and the baseline becomes 1100.
                // Returning to 1920 then calls keyBoardHide(820). Changes of 200 px or less leave
                // the baseline unchanged.
                if (rootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                    listener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        new SoftKeyBoardListener(activity).listener = listener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
