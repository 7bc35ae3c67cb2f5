/*
 * Keeps one integer, mSpinner, as the shared vertical offset. moveSpinner translates the content,
 * header and footer by it together, so the header laid out above the top edge and the footer laid
 * out below the bottom edge slide into view. Touch handling moves the offset directly while
 * dragging, and animSpinner animates it to a rest position. RefreshState records the phase, and
 * setState forwards each change to both header and footer. A drag can start only from None, so a
 * running refresh or load cannot be interrupted until finishRefresh or finishLoadmore returns the
 * state to None.
 */
package com.bradeno.park.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.bradeno.park.widget.api.DefaultRefreshFooterCreater;
import com.bradeno.park.widget.api.DefaultRefreshHeaderCreater;
import com.bradeno.park.widget.api.RefreshFooter;
import com.bradeno.park.widget.api.RefreshHeader;
import com.bradeno.park.widget.api.RefreshKernel;
import com.bradeno.park.widget.api.RefreshLayout;
import com.bradeno.park.widget.api.ScrollBoundaryDecider;
import com.bradeno.park.widget.constant.RefreshState;
import com.bradeno.park.widget.footer.ClassicsFooter;
import com.bradeno.park.widget.header.ClassicsHeader;
import com.bradeno.park.widget.listener.OnLoadmoreListener;
import com.bradeno.park.widget.listener.OnRefreshListener;

/**
 * 下拉刷新、上拉加载布局：包裹一个内容视图（XML 中的第一个子视图），在其上方放刷新头部、下方放加载尾部。
 * 内容到顶后下拉超过头部高度松手即刷新（OnRefreshListener），到底后上拉超过尾部高度松手即加载更多
 * （OnLoadmoreListener，设置了才可上拉）；数据回来后调用 finishRefresh / finishLoadmore 收回。
 * 头部和尾部由 setDefaultRefreshHeaderCreater / setDefaultRefreshFooterCreater 指定的创建器生成。
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * These are static, so they must be set before the layout is inflated. onFinishInflate reads
     * them once and falls back to the classic header and footer.
     */
    private static DefaultRefreshHeaderCreater sHeaderCreater;
    private static DefaultRefreshFooterCreater sFooterCreater;

    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private int mHeaderHeight;
    private int mFooterHeight;
    /** 内容的偏移：大于 0 露出头部，小于 0 露出尾部 */
    private int mSpinner;
    /**
     * Refresh flow: PullDownToRefresh and ReleaseToRefresh while dragging, Refreshing after
     * release, RefreshFinish after finishRefresh, then back to None. Loading mirrors this with
     * PullUpToLoad, ReleaseToLoad, Loading and LoadFinish.
     */
    private RefreshState mState = RefreshState.None;
    private int[] mPrimaryColors;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private ValueAnimator mAnimator;
    private final int mTouchSlop;
    private float mTouchY;
    private boolean mDragging;

    private final RefreshKernel mKernel = new RefreshKernel() {
    };

    /** 内容视图不能再向上滚才可刷新，不能再向下滚才可加载 */
    private final ScrollBoundaryDecider mBoundary = new ScrollBoundaryDecider() {
        @Override
        public boolean canRefresh(View content) {
            return !content.canScrollVertically(-1);
        }

        @Override
        public boolean canLoadmore(View content) {
            return !content.canScrollVertically(1);
        }
    };

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreater(DefaultRefreshHeaderCreater creater) {
        sHeaderCreater = creater;
    }

    public static void setDefaultRefreshFooterCreater(DefaultRefreshFooterCreater creater) {
        sFooterCreater = creater;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content must be the first XML child. Header and footer are added after it, so they
        // become children 1 and 2.
        mContent = getChildAt(0);
        mHeader = sHeaderCreater != null ? sHeaderCreater.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
        mFooter = sFooterCreater != null ? sFooterCreater.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
        addView(mHeader.getView());
        addView(mFooter.getView());
        // Colours set earlier through setPrimaryColorsId are applied here, because the header and
        // footer do not exist until this point.
        if (mPrimaryColors != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
            mFooter.setPrimaryColors(mPrimaryColors);
        }
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        // Each id is resolved to a colour value. If the header and footer already exist they get
        // the colours at once; otherwise onFinishInflate passes them on.
        mPrimaryColors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            mPrimaryColors[i] = getResources().getColor(primaryColorId[i]);
        }
        if (mHeader != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
            mFooter.setPrimaryColors(mPrimaryColors);
        }
        return this;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The layout takes the content's size. The header and footer get the final width exactly
        // and any height they ask for.
        measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(mContent.getMeasuredWidth(), widthMeasureSpec);
        int height = resolveSize(mContent.getMeasuredHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int exactWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int anyHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        mHeader.getView().measure(exactWidth, anyHeight);
        mFooter.getView().measure(exactWidth, anyHeight);
        // onInitialized is sent only when a measured height changes, not on every measure pass.
        if (mHeaderHeight != mHeader.getView().getMeasuredHeight()) {
            mHeaderHeight = mHeader.getView().getMeasuredHeight();
            mHeader.onInitialized(mKernel, mHeaderHeight, mHeaderHeight);
        }
        if (mFooterHeight != mFooter.getView().getMeasuredHeight()) {
            mFooterHeight = mFooter.getView().getMeasuredHeight();
            mFooter.onInitialized(mKernel, mFooterHeight, mFooterHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // The header sits just above the top edge and the footer just below the bottom, outside
        // the visible area until the spinner translates them.
        mContent.layout(0, 0, width, Math.min(height, mContent.getMeasuredHeight()));
        mHeader.getView().layout(0, -mHeaderHeight, width, 0);
        mFooter.getView().layout(0, height, width, height + mFooterHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            startDragging(ev.getY());
        }
        // Child views keep receiving events until a move passes the slop at a scroll boundary;
        // from then on this layout takes the gesture.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = event.getY();
                // Returning true on down keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || startDragging(event.getY())) {
                    // 拖动阻尼：手指移动的一半，最多拉出头部/尾部高度的两倍
                    int offset = (int) ((event.getY() - mTouchY) / 2);
                    // The state fixes the direction. A pull-down that reverses is held at 0
                    // instead of revealing the footer.
                    if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.ReleaseToRefresh) {
                        moveSpinner(Math.max(0, Math.min(offset, mHeaderHeight * 2)));
                    } else {
                        moveSpinner(Math.min(0, Math.max(offset, -mFooterHeight * 2)));
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // Only a drag that actually started triggers release; a plain tap leaves the
                    // state alone.
                    release();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean startDragging(float y) {
        float dy = y - mTouchY;
        // Any state other than None blocks a new drag, including Refreshing, Loading and the
        // finish states.
        if (mState != RefreshState.None) {
            return false;
        }
        if (dy > mTouchSlop && mBoundary.canRefresh(mContent)) {
            setState(RefreshState.PullDownToRefresh);
        } else if (dy < -mTouchSlop && mLoadmoreListener != null && mBoundary.canLoadmore(mContent)) {
            setState(RefreshState.PullUpToLoad);
        } else {
            return false;
        }
        // The start point moves to where the slop was crossed, so the offset begins at 0 instead
        // of jumping by the slop.
        mTouchY = y;
        mDragging = true;
        return true;
    }

    private void release() {
        // The state at finger-up decides the outcome. Past the threshold, the view settles at the
        // full header or footer height and the listener is called; otherwise it animates back to
        // 0.
        if (mState == RefreshState.ReleaseToRefresh) {
            mHeader.onRefreshReleased(this, mHeaderHeight, mHeaderHeight);
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            mFooter.onLoadmoreReleased(this, mFooterHeight, mFooterHeight);
            setState(RefreshState.Loading);
            animSpinner(-mFooterHeight);
            mFooter.onStartAnimator(this, mFooterHeight, mFooterHeight);
            if (mLoadmoreListener != null) {
                mLoadmoreListener.onLoadmore(this);
            }
        } else {
            setState(RefreshState.None);
            animSpinner(0);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animSpinner(mHeaderHeight);
        mHeader.onStartAnimator(this, mHeaderHeight, mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (mState == RefreshState.Refreshing) {
            setState(RefreshState.RefreshFinish);
            // The delay is the value returned by the header's onFinish, which gives it time before
            // the view slides back. finishRefresh does nothing unless a refresh is running.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.None);
                    animSpinner(0);
                }
            }, mHeader.onFinish(this, true));
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setState(RefreshState.None);
                    animSpinner(0);
                }
            }, mFooter.onFinish(this, true));
        }
        return this;
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old != state) {
            mState = state;
            mHeader.onStateChanged(this, old, state);
            mFooter.onStateChanged(this, old, state);
        }
    }

    private void animSpinner(int to) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // The animation runs for 250 ms from the current offset, so it starts wherever a drag or
        // an earlier animation left off. Cancelling the old animator keeps two animations from
        // both writing mSpinner.
        mAnimator = ValueAnimator.ofInt(mSpinner, to).setDuration(250);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void moveSpinner(int spinner) {
        mSpinner = spinner;
        mContent.setTranslationY(spinner);
        mHeader.getView().setTranslationY(spinner);
        mFooter.getView().setTranslationY(spinner);
        if (spinner > 0) {
            float percent = spinner * 1f / mHeaderHeight;
            // The state changes only while dragging. During animations the header and footer just
            // get onReleasing or onPullReleasing, so an animation that crosses the threshold does
            // not change the state.
            if (mDragging) {
                setState(percent >= 1 ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                mHeader.onPullingDown(percent, spinner, mHeaderHeight, mHeaderHeight);
            } else {
                mHeader.onReleasing(percent, spinner, mHeaderHeight, mHeaderHeight);
            }
        } else if (spinner < 0) {
            float percent = -spinner * 1f / mFooterHeight;
            if (mDragging) {
                setState(percent >= 1 ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                mFooter.onPullingUp(percent, -spinner, mFooterHeight, mFooterHeight);
            } else {
                mFooter.onPullReleasing(percent, -spinner, mFooterHeight, mFooterHeight);
            }
        }
    }
}
