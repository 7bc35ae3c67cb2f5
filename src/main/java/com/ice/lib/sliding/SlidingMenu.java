/*
 * Stacks a menu layer under a content layer in one FrameLayout. It shows the menu by moving the
 * content sideways with a translation, leaving mBehindOffset pixels of the content still visible.
 * mMenuShowing is the shared state: showMenu and showContent set it, the content layer's
 * interceptor and click listener read it to take touches and close the menu, and dispatchDraw
 * reads it to draw the shadow at the moved edge. Configure it with the setters and setMenu, then
 * call attachToActivity after the Activity's views exist, since that call moves them.
 */
package com.ice.lib.sliding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单<br>
 * FrameLayout中下层为菜单(behind),上层为内容(above);显示菜单时内容向侧边移开,露出菜单
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int LEFT_RIGHT = 2;

	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	public static final int SLIDING_WINDOW = 0;
	public static final int SLIDING_CONTENT = 1;

	private final FrameLayout mViewBehind;
	private final FrameLayout mViewAbove;

	private int mMode = LEFT;
	private int mTouchModeAbove = TOUCHMODE_MARGIN;
	private int mShadowWidth;
	private int mBehindOffset;
	private float mFadeDegree;
	private Drawable mShadowDrawable;
	private boolean mMenuShowing = false;

	public SlidingMenu(Context context) {
		super(context);
		mViewBehind = new FrameLayout(context);
		mViewAbove = new FrameLayout(context) {
			@Override
			public boolean onInterceptTouchEvent(MotionEvent ev) {
				// While the menu shows, the content layer takes every touch for itself, so its
				// children get none and a tap reaches the close listener.
				return mMenuShowing || super.onInterceptTouchEvent(ev);
			}
		};
		// The order of addView sets drawing order: the menu is added first, so the content layer
		// covers it until it is moved.
		addView(mViewBehind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mViewAbove, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mViewBehind.setVisibility(INVISIBLE);
		// 菜单显示时点击内容区收起菜单
		mViewAbove.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMenuShowing)
					showContent();
			}
		});
		// The layer is not clickable while the menu is closed; showMenu turns clicking on so the
		// close listener can fire.
		mViewAbove.setClickable(false);
	}

	public void setMode(int mode) {
		mMode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
	}

	/**
	 * 内容区左(右)侧阴影
	 */
	public void setShadowDrawable(int resId) {
		mShadowDrawable = getResources().getDrawable(resId, null);
	}

	/**
	 * 菜单打开后内容区仍露出的宽度
	 */
	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	/**
	 * 挂到Activity上:SLIDING_CONTENT移入内容视图,SLIDING_WINDOW移入整个窗口(含标题)
	 */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup parent = slideStyle == SLIDING_CONTENT
				? (ViewGroup) activity.findViewById(android.R.id.content)
				: (ViewGroup) activity.getWindow().getDecorView();
		// Moves every existing child into the content layer. Always taking index 0 keeps the loop
		// right as the list shrinks, and each view is removed before it is added because a view
		// can have only one parent.
		while (parent.getChildCount() > 0) {
			View child = parent.getChildAt(0);
			parent.removeViewAt(0);
			mViewAbove.addView(child);
		}
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutResId) {
		setMenu(LayoutInflater.from(getContext()).inflate(layoutResId, mViewBehind, false));
	}

	public void setMenu(View view) {
		mViewBehind.removeAllViews();
		mViewBehind.addView(view);
	}

	public boolean isMenuShowing() {
		return mMenuShowing;
	}

	public void toggle() {
		if (mMenuShowing)
			showContent();
		else
			showMenu();
	}

	public void showMenu() {
		// The slide distance is the width minus the part left visible, and never negative.
		// Example: a width of 1080 and an offset of 200 move the content 880 px, to the left in
		// RIGHT mode.
		int distance = Math.max(getWidth() - mBehindOffset, 0);
		mViewAbove.setTranslationX(mMode == RIGHT ? -distance : distance);
		mViewBehind.setAlpha(1);
		mViewBehind.setVisibility(VISIBLE);
		// 菜单打开时内容区只响应收起
		mViewAbove.setClickable(true);
		mMenuShowing = true;
	}

	public void showContent() {
		mViewAbove.setTranslationX(0);
		mViewBehind.setAlpha(1 - mFadeDegree);
		mViewBehind.setVisibility(INVISIBLE);
		mViewAbove.setClickable(false);
		mMenuShowing = false;
	}

	/**
	 * 菜单打开时在内容区边缘画阴影
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mMenuShowing && mShadowDrawable != null) {
			// The moved edge is the content's left side in LEFT mode and its right side
			// (translation plus width) in RIGHT mode. The shadow is mShadowWidth wide and lies
			// just outside that edge, over the revealed menu.
			int edge = (int) mViewAbove.getTranslationX() + (mMode == RIGHT ? getWidth() : 0);
			int left = mMode == RIGHT ? edge : edge - mShadowWidth;
			mShadowDrawable.setBounds(left, 0, left + mShadowWidth, getHeight());
			mShadowDrawable.draw(canvas);
		}
	}
}
