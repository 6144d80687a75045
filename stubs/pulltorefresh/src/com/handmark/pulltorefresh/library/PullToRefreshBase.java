// Stand-in for the modified Android-PullToRefresh (com.handmark.pulltorefresh.library): a vertical layout around the refreshable view, pulled at its edges.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * This stub's Mode has no MANUAL_REFRESH_ONLY, which the library's Mode has.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final LoadingLayout mHeaderLayout;
    private final LoadingLayout mFooterLayout;
    private final int mLoadingHeight;
    private final int mTouchSlop;
    /** Null until setMode: then BOTH with an OnRefreshListener2, PULL_FROM_START otherwise. */
    private Mode mMode;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mInitialY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    /**
     * This stub reads none of the library's own XML attributes, such as ptrMode; only the inner
     * view gets the attributes, while the library applies them when it is constructed.
     */
    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新", "正在刷新...");
        mFooterLayout = new LoadingLayout(context, "上拉加载更多", "松开加载", "正在加载...");
        // The XML attributes (divider, numColumns, children...) belong to the inner view; the id,
        // visibility and padding stay with this wrapper.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableView.setId(View.NO_ID);
        mRefreshableView.setVisibility(View.VISIBLE);
        setPadding(0, 0, 0, 0);

        LayoutParams header = new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight);
        header.topMargin = -mLoadingHeight;
        super.addView(mHeaderLayout, -1, header);
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        LayoutParams footer = new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingHeight);
        footer.bottomMargin = -mLoadingHeight;
        super.addView(mFooterLayout, -1, footer);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /** Children declared in XML go into the refreshable view (e.g. a ScrollView's content). */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public ImageView getHeadImageView() {
        return mHeaderLayout.image;
    }

    public TextView getHeadTextView() {
        return mHeaderLayout.label;
    }

    public ImageView getFootImageView() {
        return mFooterLayout.image;
    }

    public TextView getFootTextView() {
        return mFooterLayout.label;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    /**
     * Without setMode, this stub picks the mode from the kind of listener set; the library's
     * default mode is PULL_FROM_START whatever listener is set.
     */
    public Mode getMode() {
        if (mMode != null) {
            return mMode;
        }
        return mOnRefreshListener2 != null ? Mode.BOTH : Mode.PULL_FROM_START;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * This stub resets the state and jumps back at once, even when no refresh is running; the
     * library acts only while refreshing and scrolls back with an animation.
     */
    public void onRefreshComplete() {
        mRefreshing = false;
        mDragging = false;
        mHeaderLayout.setState(LoadingLayout.PULL);
        mFooterLayout.setState(LoadingLayout.PULL);
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getMode() == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(ev.getY());
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getMode() == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when the inner view ignored the touch (e.g. an empty list).
                mInitialY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkDragStart(ev.getY());
                }
                if (mDragging) {
                    boolean start = mCurrentMode == Mode.PULL_FROM_START;
                    int distance = (int) Math.max(0, (start ? 1 : -1) * (ev.getY() - mInitialY) / FRICTION);
                    scrollTo(0, start ? -distance : distance);
                    (start ? mHeaderLayout : mFooterLayout).setState(
                            distance >= mLoadingHeight ? LoadingLayout.RELEASE : LoadingLayout.PULL);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
                    if (layout.state == LoadingLayout.RELEASE) {
                        startRefreshing(mCurrentMode);
                    } else {
                        onRefreshComplete();
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private void checkDragStart(float y) {
        float dy = y - mInitialY;
        if (Math.abs(dy) <= mTouchSlop) {
            return;
        }
        Mode mode = getMode();
        if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
            mCurrentMode = Mode.PULL_FROM_START;
            mDragging = true;
        } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mCurrentMode = Mode.PULL_FROM_END;
            mDragging = true;
        }
    }

    /**
     * This stub snaps to the loading height and calls the listener at once; the library animates
     * the scroll first and calls the listener when the animation ends.
     */
    private void startRefreshing(Mode mode) {
        mRefreshing = true;
        mCurrentMode = mode;
        boolean start = mode == Mode.PULL_FROM_START;
        (start ? mHeaderLayout : mFooterLayout).setState(LoadingLayout.REFRESHING);
        scrollTo(0, start ? -mLoadingHeight : mLoadingHeight);
        if (mOnRefreshListener2 != null) {
            if (start) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        } else if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    /** The header or footer row: an image and a label that follows the pull state. */
    private static class LoadingLayout extends LinearLayout {
        static final int PULL = 0;
        static final int RELEASE = 1;
        static final int REFRESHING = 2;

        final ImageView image;
        final TextView label;
        final String[] labels;
        int state = PULL;

        LoadingLayout(Context context, String... labels) {
            super(context);
            this.labels = labels;
            setGravity(Gravity.CENTER);
            image = new ImageView(context);
            addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            label = new TextView(context);
            label.setPadding(10, 0, 10, 0);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setState(PULL);
        }

        void setState(int state) {
            this.state = state;
            label.setText(labels[state]);
        }
    }
}
