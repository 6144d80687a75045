/*
 * Pairs one page's root view for ZoomViewPager's adapter with the RelativeLayout whose margins the
 * pager's scroll listener animates.
 */
package com.gartetro.yxzj.widget.zoomviewpager;

import android.view.View;
import android.widget.RelativeLayout;

public class ZoomItem {
    public RelativeLayout animationView;
    public View rootView;



    public RelativeLayout getAnimationView() {
        return animationView;
    }

    public void setAnimationView(RelativeLayout animationView) {
        this.animationView = animationView;
    }

    public View getRootView() {
        return rootView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }
}
