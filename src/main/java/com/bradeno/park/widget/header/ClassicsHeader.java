/*
 * Pull-down header built in code: an icon slot where a FrameLayout stacks the arrow glyph and the
 * progress circle, beside a column holding the status label and a last-update line. onStateChanged
 * sets the label and the arrow direction while pulling, onStartAnimator swaps the arrow for the
 * spinner, and onFinish shows the result. On success only, onFinish also stamps a new last-update
 * time. mLastTime and mFormat together produce the last-update line, and both onFinish and
 * setTimeFormat re-render it.
 */
package com.bradeno.park.widget.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bradeno.park.widget.api.RefreshHeader;
import com.bradeno.park.widget.api.RefreshKernel;
import com.bradeno.park.widget.api.RefreshLayout;
import com.bradeno.park.widget.constant.RefreshState;
import com.bradeno.park.widget.constant.SpinnerStyle;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 经典下拉头部：箭头/进度圈 + 状态文字 + 最后更新时间
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private static final String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    private static final String REFRESH_HEADER_REFRESHING = "正在刷新...";
    private static final String REFRESH_HEADER_RELEASE = "释放立即刷新";
    private static final String REFRESH_HEADER_FINISH = "刷新完成";
    private static final String REFRESH_HEADER_FAILED = "刷新失败";

    private TextView mTitleText;
    private TextView mLastUpdateText;
    private TextView mArrowView;
    private ProgressBar mProgressView;
    /**
     * Starts as the construction time, so a new header shows its creation moment until a refresh
     * succeeds.
     */
    private Date mLastTime = new Date();
    /**
     * Uses the default locale; M and d are not zero-padded, HH is a 24-hour clock, and the
     * non-letter prefix is copied as literal text.
     */
    private DateFormat mFormat = new SimpleDateFormat("上次更新 M-d HH:mm");

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = dp(16);
        setPadding(0, padding, 0, padding);
        FrameLayout icon = new FrameLayout(context);
        mArrowView = new TextView(context);
        mArrowView.setText("↓");
        mArrowView.setGravity(Gravity.CENTER);
        mProgressView = new ProgressBar(context);
        mProgressView.setVisibility(GONE);
        // Both views share one FrameLayout, so the spinner draws in the arrow's place; visibility
        // decides which one shows.
        icon.addView(mArrowView);
        icon.addView(mProgressView);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        texts.setPadding(dp(20), 0, 0, 0);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(16);
        mTitleText.setText(REFRESH_HEADER_PULLDOWN);
        mLastUpdateText = new TextView(context);
        mLastUpdateText.setTextSize(12);
        texts.addView(mTitleText);
        texts.addView(mLastUpdateText);
        addView(icon);
        addView(texts);
        // Called after all the views exist, so the icon children receive their 20dp FrameLayout
        // params.
        setDrawableSize(20);
        mLastUpdateText.setText(mFormat.format(mLastTime));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 设置箭头和进度圈的大小（dp）
     */
    public ClassicsHeader setDrawableSize(float size) {
        int px = dp(size);
        // These are FrameLayout params because the arrow and spinner are children of the icon
        // frame, not of this row.
        mArrowView.setLayoutParams(new FrameLayout.LayoutParams(px, px));
        // The glyph is 80% of its box; for example, 20dp at density 3 gives a 60px box with 48px
        // text.
        mArrowView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px * 0.8f);
        mProgressView.setLayoutParams(new FrameLayout.LayoutParams(px, px));
        return this;
    }

    /**
     * 设置最后更新时间的显示格式
     */
    public ClassicsHeader setTimeFormat(DateFormat format) {
        mFormat = format;
        // Re-renders at once with the stored time, so the new pattern shows without waiting for a
        // refresh.
        mLastUpdateText.setText(format.format(mLastTime));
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
        // An empty array changes nothing, and only the first two colours are used.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleText.setTextColor(colors[1]);
            mLastUpdateText.setTextColor(colors[1]);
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
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
    }

    @Override
    public void onRefreshReleased(RefreshLayout layout, int headerHeight, int extendHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight) {
        // No flag can skip this, unlike in the footer, so every start shows the spinner.
        mArrowView.setVisibility(GONE);
        mProgressView.setVisibility(VISIBLE);
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        mProgressView.setVisibility(GONE);
        mTitleText.setText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
        // A failed refresh leaves the previous last-update time on screen.
        if (success) {
            mLastTime = new Date();
            mLastUpdateText.setText(mFormat.format(mLastTime));
        }
        // 完成文字停留的时间
        return 500;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Only the pull-down states change anything; load-more and finish states fall through.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText(REFRESH_HEADER_PULLDOWN);
                mArrowView.setVisibility(VISIBLE);
                // Resets the rotation so the arrow points down again after a release state turned
                // it.
                mArrowView.setRotation(0);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(REFRESH_HEADER_RELEASE);
                // Turns the down arrow to point up while releasing would trigger a refresh.
                mArrowView.setRotation(180);
                break;
            // Only the text changes here, because onStartAnimator swaps the icons.
            case Refreshing:
                mTitleText.setText(REFRESH_HEADER_REFRESHING);
                break;
        }
    }
}
