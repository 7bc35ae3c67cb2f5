/*
 * Collects PopupWindow settings in fields, and apply() builds the PopupWindow from them. The
 * width, focus and outside-touch setters must therefore come before apply(). isShowing, dismiss
 * and showAtAnchorView need apply() to have run, and findViewById needs setContentView.
 * showAtAnchorView measures the content, turns the chosen gravities into offsets from the anchor's
 * bottom-left corner, and can darken the activity by putting a black drawable on the root view's
 * overlay. The dismiss callback built in apply() removes that drawable before it calls the user's
 * listener.
 */
package com.bradeno.park.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 链式配置的弹出窗：create() 后设置内容布局、宽度、焦点和背景变暗，apply() 生成窗口，
 * showAtAnchorView 按 YGravity/XGravity 相对锚点显示。
 */
public class EasyPopup {

    private Context mContext;
    private View mContentView;
    private PopupWindow mPopupWindow;
    /**
     * A positive value is an exact pixel width. WRAP_CONTENT and MATCH_PARENT are negative, so
     * showAtAnchorView measures them without a width limit.
     */
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusable = true;
    private boolean mOutsideTouchable = false;
    private boolean mBackgroundDimEnable = false;
    private float mDimValue = 0.7f;
    private ColorDrawable mDimDrawable;
    private PopupWindow.OnDismissListener mOnDismissListener;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId) {
        mContext = context;
        mContentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    /**
     * 可获得焦点，点击窗口外部即关闭
     */
    public EasyPopup setFocusAndOutsideEnable(boolean enable) {
        mFocusable = enable;
        mOutsideTouchable = enable;
        return this;
    }

    /**
     * 显示时把所在Activity变暗，程度由setDimValue决定（0到1）
     */
    public EasyPopup setBackgroundDimEnable(boolean enable) {
        mBackgroundDimEnable = enable;
        return this;
    }

    public EasyPopup setDimValue(float dimValue) {
        mDimValue = dimValue;
        return this;
    }

    public EasyPopup setWidth(int width) {
        mWidth = width;
        return this;
    }

    public EasyPopup setFocusable(boolean focusable) {
        mFocusable = focusable;
        return this;
    }

    public EasyPopup apply() {
        mPopupWindow = new PopupWindow(mContentView, mWidth, ViewGroup.LayoutParams.WRAP_CONTENT, mFocusable);
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The wrapper reads mOnDismissListener at the moment the window closes, so
        // setOnDismissListener works whether it is called before or after apply().
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mDimDrawable != null) {
                    getDimParent().getOverlay().remove(mDimDrawable);
                    mDimDrawable = null;
                }
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
        return this;
    }

    public View findViewById(int id) {
        return mContentView.findViewById(id);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    private ViewGroup getDimParent() {
        // This casts the stored context, so setContentView must have been given an Activity
        // whenever dimming is enabled.
        return (ViewGroup) ((Activity) mContext).getWindow().getDecorView().getRootView();
    }

    /**
     * @param anchor       锚点
     * @param vertGravity  YGravity：CENTER/ABOVE/BELOW/ALIGN_TOP/ALIGN_BOTTOM
     * @param horizGravity XGravity：CENTER/LEFT/RIGHT/ALIGN_LEFT/ALIGN_RIGHT
     * @param x            再向右偏移
     * @param y            再向下偏移
     */
    public void showAtAnchorView(View anchor, @YGravity int vertGravity, @XGravity int horizGravity, int x, int y) {
        int widthSpec = mWidth > 0 ? View.MeasureSpec.makeMeasureSpec(mWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mContentView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popW = mContentView.getMeasuredWidth();
        int popH = mContentView.getMeasuredHeight();
        int anchorW = anchor.getWidth();
        int anchorH = anchor.getHeight();
        // 偏移相对锚点左下角
        int yOff = 0;
        switch (vertGravity) {
            // Example: an anchor of 100 by 40 and a popup of 200 by 80, with CENTER on both axes,
            // gives yOff = -(40 + 80) / 2 = -60 and xOff = (100 - 200) / 2 = -50. This centres the
            // popup over the anchor. BELOW and ALIGN_LEFT leave the offset at 0.
            case YGravity.CENTER: yOff = -(anchorH + popH) / 2; break;
            case YGravity.ABOVE: yOff = -(anchorH + popH); break;
            case YGravity.ALIGN_TOP: yOff = -anchorH; break;
            case YGravity.ALIGN_BOTTOM: yOff = -popH; break;
        }
        int xOff = 0;
        switch (horizGravity) {
            case XGravity.CENTER: xOff = (anchorW - popW) / 2; break;
            case XGravity.LEFT: xOff = -popW; break;
            case XGravity.RIGHT: xOff = anchorW; break;
            case XGravity.ALIGN_RIGHT: xOff = anchorW - popW; break;
        }
        // The null check stops a second show from stacking another overlay. With the default dim
        // value, alpha is 255 × 0.7, which truncates to 178.
        if (mBackgroundDimEnable && mDimDrawable == null) {
            ViewGroup parent = getDimParent();
            mDimDrawable = new ColorDrawable(Color.BLACK);
            mDimDrawable.setBounds(0, 0, parent.getWidth(), parent.getHeight());
            mDimDrawable.setAlpha((int) (255 * mDimValue));
            parent.getOverlay().add(mDimDrawable);
        }
        // With NO_GRAVITY the offsets count from the anchor's left and bottom edges, which is how
        // the offsets above were computed.
        mPopupWindow.showAsDropDown(anchor, xOff + x, yOff + y, Gravity.NO_GRAVITY);
    }
}
