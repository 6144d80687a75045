/*
 * Shows pages built from a list of ZoomItems and zooms them while the user scrolls. The adapter
 * adds and removes each item's root view. The page-change delegate, on each scroll step, grows the
 * outgoing page's animation view margins from 0 to 10dp and shrinks the incoming page's margins
 * from 10dp to 0, so one page shrinks as the other grows. Call initList before installing
 * getAdapterDefault() with setAdapter, and register the delegate through
 * setOnPageChangeListenerDelegate.
 */
package com.gartetro.yxzj.widget.zoomviewpager;

import android.animation.TypeEvaluator;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ZoomViewPager extends ViewPager {

    /**
     * Shared by the adapter and the delegate. initList swaps the reference without copying it and
     * without notifying the adapter.
     */
    public List<ZoomItem> list = new ArrayList<ZoomItem>();

    public Context mContext;


    /**
     * Created on first request and then reused, so every caller gets the same adapter.
     */
    private CutomPagerAdapter mAdapterDefault = null;

    public ZoomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ZoomViewPager(Context context) {
        super(context);
        mContext = context;
    }

    public void initList(List<ZoomItem> list) {
        this.list = list;
    }

    public CutomPagerAdapter getAdapterDefault() {
        if (null == mAdapterDefault) {
            mAdapterDefault = new CutomPagerAdapter();
        }
        return mAdapterDefault;
    }

    public void setOnPageChangeListenerDelegate(OnPageChangeListenerDelegate listener) {
        // setOnPageChangeListener holds a single listener, so this replaces any listener set
        // before.
        super.setOnPageChangeListener(listener);
    }

    public class CutomPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page object is the root view itself, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            View view = null;

            // With a null or empty list no view is added and null is returned.
            if (null != list && list.size() != 0) {
                view = list.get(position).getRootView();
                container.addView(view);
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the root view that instantiateItem returned for this position.
            if (null != list && list.size() != 0) {
                ((ViewPager) container).removeView((View) object);
            }
        }

    }



    /**
     * Replaces the view's layout params with MATCH_PARENT LinearLayout params that have the same
     * margin on all four sides, cutting the float to an int. For example, 22.5 becomes a 22px
     * margin. requestLayout on the parent then makes the new margins take effect.
     */
    private void executeAnimator(View view, float currentChangeValue) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        int marginsValue = (int) currentChangeValue;
        params.setMargins(marginsValue, marginsValue, marginsValue, marginsValue);

        view.setLayoutParams(params);
        view.getParent().requestLayout();
    }

    public static class FloatEvaluator implements TypeEvaluator<Number> {

        /**
         * This function returns the result of linearly interpolating the start
         * and end values, with <code>fraction</code> representing the proportion
         * between the start and end values. The calculation is a simple parametric
         * calculation: <code>result = x0 + t * (x1 - x0)</code>, where
         * <code>x0</code> is <code>startValue</code>, <code>x1</code> is
         * <code>endValue</code>, and <code>t</code> is <code>fraction.</code>
         *
         * @param fraction   The fraction from the starting to the ending values
         * @param startValue The start value.
         * @param endValue   The end value.
         * @return A linear interpolation between the start and end values, given the
         * <code>fraction</code> parameter.
         */
        @Override
        public Float evaluate(float fraction, Number startValue,
                              Number endValue) {
            float startFloat = startValue.floatValue();
            return startFloat + fraction * (endValue.floatValue() - startFloat);
        }
    }


    public class OnPageChangeListenerDelegate implements OnPageChangeListener {
        private FloatEvaluator floatEvaluator = new FloatEvaluator();

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            RelativeLayout view = null;

            // The last page has no next page, so view stays null and only preView is animated.
            if (position != list.size() - 1) {
                view = list.get(position + 1).getAnimationView();
            }

            RelativeLayout preView = list.get(position).getAnimationView();

            // With getChangePx() = 30 and positionOffset = 0.25, the incoming value is -30 + 0.25
            // × 30 = -22.5, which abs turns into 22.5. The outgoing value is 0.25 × 30 = 7.5. At
            // offset 0 the incoming margin is 30 and the outgoing one is 0.
            float currentChangeValue = floatEvaluator.evaluate(positionOffset, -getChangePx(), 0);
            float preCurrentChangeValue = floatEvaluator.evaluate(positionOffset, 0, getChangePx());


            if (position != list.size() - 1) {
                executeAnimator(view, Math.abs(currentChangeValue));
            }

            executeAnimator(preView, preCurrentChangeValue);

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int arg0) {

        }

        /**
         * 默认10dp
         *
         * @return 10dp 对应的像素值
         */
        public int getChangePx() {
            // Recomputed on every call from the current display density. For example, at density
            // 3.0, 10dp gives 30px.
            return dip2px(mContext, 10);
        }

        /**
         * 根据手机的分辨率从 dip 的单位 转成为 px(像素)
         */
        public int dip2px(Context context, float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds to the nearest pixel for positive values. For
            // example, at density 2.625, 26.25 + 0.5 = 26.75 becomes 26.
            return (int) (dpValue * scale + 0.5);
        }

    }

}
