/*
 * Shows a pull-up footer: an arrow glyph or a spinning progress bar beside a status line, all
 * centred in a horizontal row. The refresh layout drives it through the RefreshFooter callbacks.
 * onStateChanged swaps the text and flips the arrow as the pull crosses the release point.
 * onStartAnimator swaps the arrow for the spinner once loading starts. onFinish hides the spinner
 * and shows the result text. The mLoadmoreFinished flag, set through setLoadmoreFinished, pins the
 * all-loaded text: onStateChanged then returns early, onStartAnimator keeps the spinner hidden,
 * and onFinish leaves the text alone.
 */
package com.bradeno.park.widget.footer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradeno.park.widget.api.RefreshFooter;
import com.bradeno.park.widget.api.RefreshKernel;
import com.bradeno.park.widget.api.RefreshLayout;
import com.bradeno.park.widget.constant.RefreshState;
import com.bradeno.park.widget.constant.SpinnerStyle;

/**
 * 经典上拉尾部：箭头/进度圈 + 状态文字
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    /**
     * Status texts for each stage: pull prompt, release prompt, loading, success, failure, and the
     * all-loaded text that setLoadmoreFinished pins.
     */
    private static final String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    private static final String REFRESH_FOOTER_RELEASE = "释放立即加载";
    private static final String REFRESH_FOOTER_LOADING = "正在加载...";
    private static final String REFRESH_FOOTER_FINISH = "加载完成";
    private static final String REFRESH_FOOTER_FAILED = "加载失败";
    private static final String REFRESH_FOOTER_ALLLOADED = "全部加载完成";

    private TextView mTitleText;
    private TextView mArrowView;
    private ProgressBar mProgressView;
    /**
     * When true, the title shows only the all-loaded text and the state callbacks below check this
     * before touching the views.
     */
    private boolean mLoadmoreFinished = false;

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Sixteen dp of padding above and below only; gravity already centres the children
        // horizontally.
        int padding = dp(16);
        setPadding(0, padding, 0, padding);
        // The arrow is a text glyph rather than an image, so its size follows the text size that
        // setDrawableSize gives it.
        mArrowView = new TextView(context);
        mArrowView.setText("↑");
        mArrowView.setGravity(Gravity.CENTER);
        // Starts hidden; only onStartAnimator makes it visible, and onFinish hides it again.
        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(GONE);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(16);
        mTitleText.setText(REFRESH_FOOTER_PULLUP);
        // Left padding keeps the title apart from whichever of arrow or spinner is showing beside
        // it.
        mTitleText.setPadding(dp(20), 0, 0, 0);
        addView(mArrowView);
        addView(mProgressView);
        addView(mTitleText);
        // Runs last, because it sets layout params on both the arrow and the progress view, which
        // must already exist.
        setDrawableSize(20);
    }

    /**
     * Scales by the display density and truncates toward zero, e.g. 16 dp at density 2.0 gives 32
     * px and 20.5 dp at 1.5 gives 30 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置箭头和进度圈的大小（dp）
     */
    public ClassicsFooter setDrawableSize(float size) {
        // Arrow and spinner get the same square box, and the glyph is 80% of the box height so it
        // fits inside, e.g. 20 dp at density 3.0 gives a 60 px box and 48 px text; returns this so
        // calls can be chained.
        int px = dp(size);
        mArrowView.setLayoutParams(new LayoutParams(px, px));
        mArrowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px * 0.8f);
        mProgressView.setLayoutParams(new LayoutParams(px, px));
        return this;
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        // The first colour becomes the background and the second colours both the title and the
        // arrow; an empty array changes nothing and colours past the second are ignored.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
            mArrowView.setTextColor(colors[1]);
        }
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onPullingUp(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight) {
    }

    @Override
    public void onLoadmoreReleased(RefreshLayout layout, int footerHeight, int extendHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int footerHeight, int extendHeight) {
        // While everything is loaded the arrow stays as setLoadmoreFinished left it and no spinner
        // is shown.
        if (!mLoadmoreFinished) {
            mArrowView.setVisibility(GONE);
            mProgressView.setVisibility(VISIBLE);
        }
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The spinner is hidden on every path, before the all-loaded check.
        mProgressView.setVisibility(GONE);
        if (mLoadmoreFinished) {
            // In the all-loaded case the title keeps its all-loaded text and 0 is returned;
            // otherwise the success or failure text is set and 500 is returned.
            return 0;
        }
        mTitleText.setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
        return 500;
    }

    /**
     * 设置是否已全部加载：全部加载后只显示"全部加载完成"
     */
    @Override
    public boolean setLoadmoreFinished(boolean finished) {
        // Setting false puts back the pull prompt and the arrow, so the footer can be reused after
        // a reset; true is returned in both cases.
        mLoadmoreFinished = finished;
        mTitleText.setText(finished ? REFRESH_FOOTER_ALLLOADED : REFRESH_FOOTER_PULLUP);
        mArrowView.setVisibility(finished ? GONE : VISIBLE);
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Without this early return the next state change would overwrite the all-loaded text.
        if (mLoadmoreFinished) {
            return;
        }
        switch (newState) {
            case None:
            case PullUpToLoad:
                // None and PullUpToLoad both reset to the pull prompt with an upright, visible
                // arrow, which also undoes the arrow that onStartAnimator hid.
                mTitleText.setText(REFRESH_FOOTER_PULLUP);
                mArrowView.setVisibility(VISIBLE);
                mArrowView.setRotation(0);
                break;
            case ReleaseToLoad:
                mTitleText.setText(REFRESH_FOOTER_RELEASE);
                // Turned 180 degrees the upward glyph points down once the pull passes the release
                // point; PullUpToLoad turns it back to 0.
                mArrowView.setRotation(180);
                break;
            case Loading:
                // Only the text changes here; the spinner is shown by onStartAnimator. Any other
                // state leaves the views as they are.
                mTitleText.setText(REFRESH_FOOTER_LOADING);
                break;
        }
    }
}
