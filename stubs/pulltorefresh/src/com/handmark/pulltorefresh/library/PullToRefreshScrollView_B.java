// Stand-in for the modified Android-PullToRefresh (com.handmark.pulltorefresh.library): the second pull-to-refresh ScrollView the layouts use.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

public class PullToRefreshScrollView_B extends PullToRefreshScrollView {

    public PullToRefreshScrollView_B(Context context) {
        super(context);
    }

    public PullToRefreshScrollView_B(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
