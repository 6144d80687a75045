// Stand-in for android-viewbadger (com.readystatesoftware.viewbadger.BadgeView): a small text badge over a target view.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

    public static final int POSITION_TOP_RIGHT = 2;

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** Wraps target in a FrameLayout in its place and lays the badge over it. */
    public BadgeView(Context context, View target) {
        super(context);
        init();
        ViewGroup parent = target == null ? null : (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            parent.addView(container, index, lp);
            container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            setBadgePosition(POSITION_TOP_RIGHT);
        }
    }

    private void init() {
        if (getBackground() == null) {
            float d = getResources().getDisplayMetrics().density;
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#CCFF0000"));
            bg.setCornerRadius(8 * d);
            setBackground(bg);
            setTextColor(Color.WHITE);
            setTypeface(Typeface.DEFAULT_BOLD);
            setPadding((int) (5 * d), 0, (int) (5 * d), 0);
        }
        setVisibility(View.GONE);
    }

    /**
     * Only POSITION_TOP_RIGHT has any effect in this stub, and only once the badge sits in a
     * FrameLayout; any other position is silently ignored, unlike the library, which also places
     * badges at the other corners and the center.
     */
    public void setBadgePosition(int position) {
        if (position == POSITION_TOP_RIGHT && getLayoutParams() instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) getLayoutParams()).gravity = Gravity.TOP | Gravity.RIGHT;
            requestLayout();
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
