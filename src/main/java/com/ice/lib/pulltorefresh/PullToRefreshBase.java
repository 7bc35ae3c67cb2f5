/*
 * Vertical container that stacks a header LoadingLayout, the refreshable view made by a subclass,
 * and a footer LoadingLayout, and turns a drag at that view's top or bottom edge into a refresh.
 * onInterceptTouchEvent records the start Y; once the finger passes the touch slop in a direction
 * that mMode permits and the subclass reports the edge reached, it claims the gesture and stores
 * the direction in mCurrentMode. onTouchEvent then sizes that side from half the finger travel,
 * and a release past the threshold starts refreshing and calls the listener. mRefreshing blocks
 * new pulls until onRefreshComplete clears it.
 */
package com.ice.lib.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉/上拉刷新容器<br>
 * 竖直排列头部、可刷新视图、尾部;在可刷新视图到顶(底)时拉动超过阈值并松开即刷新
 * 
 * @param <T>
 *           可刷新视图类型
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * 拉动距离与手指移动距离之比
	 */
	private static final float FRICTION = 2.0f;

	/**
	 * 触发刷新的拉动距离(dp)
	 */
	private static final int REFRESH_DISTANCE_DP = 50;

	/**
	 * Only PULL_FROM_START, PULL_FROM_END and BOTH allow touch pulls; DISABLED and
	 * MANUAL_REFRESH_ONLY are rejected before any edge check, while setRefreshing works in every
	 * mode.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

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

	private final T mRefreshableView;
	private final LoadingLayout mHeaderLayout;
	private final LoadingLayout mFooterLayout;
	private final int mTouchSlop;
	private final int mRefreshDistance;

	private Mode mMode = Mode.PULL_FROM_START;
	/**
	 * 正在拉动或刷新的方向(PULL_FROM_START或PULL_FROM_END)
	 */
	private Mode mCurrentMode = Mode.PULL_FROM_START;
	private boolean mRefreshing = false;
	private boolean mBeingDragged = false;
	/**
	 * Y of the last ACTION_DOWN seen by onInterceptTouchEvent; every pull distance is measured
	 * from it.
	 */
	private float mInitialY;

	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// How far the finger must move before a pull is recognised, so small jitters stay with the
		// child.
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 50dp in pixels, truncated, e.g. 150px at density 3; because the pull distance is half
		// the finger travel, reaching it takes 300px of finger movement.
		mRefreshDistance = (int) (REFRESH_DISTANCE_DP * getResources().getDisplayMetrics().density);

		// app:ptrMode,声明在应用资源中
		int attrMode = getResources().getIdentifier("ptrMode", "attr", context.getPackageName());
		// getIdentifier returns 0 when no such attribute is declared; in that case, or when there
		// are no attrs, mMode keeps PULL_FROM_START.
		if (attrs != null && attrMode != 0) {
			TypedArray a = context.obtainStyledAttributes(attrs, new int[] { attrMode });
			// The value is used as a Mode ordinal, so the attribute's values must follow enum
			// order, from 0 DISABLED to 4 MANUAL_REFRESH_ONLY.
			mMode = Mode.values()[a.getInt(0, Mode.PULL_FROM_START.ordinal())];
			a.recycle();
		}

		mHeaderLayout = new LoadingLayout(context, "下拉刷新", "松开刷新");
		mFooterLayout = new LoadingLayout(context, "上拉加载", "松开加载");
		// Called from this constructor, before a subclass's field initialisers and constructor
		// body run, so implementations must not rely on their own instance fields.
		mRefreshableView = createRefreshableView(context, attrs);
		// 布局中的id只属于容器
		mRefreshableView.setId(View.NO_ID);
		// super.addView skips this class's addView override, which would otherwise push the header
		// into the refreshable view; index -1 appends.
		super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 lets the refreshable view take all the space the header and
		// footer leave.
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 创建被包裹的可刷新视图
	 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/**
	 * 可刷新视图是否已到顶部,可开始下拉
	 */
	protected abstract boolean isReadyForPullStart();

	/**
	 * 可刷新视图是否已到底部,可开始上拉
	 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final boolean isRefreshing() {
		return mRefreshing;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		// Setting one kind of listener clears the other, so at most one is ever called.
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	/**
	 * 显示刷新状态(不回调监听器)
	 */
	public final void setRefreshing() {
		// Always uses the header side, and because mRefreshing is set, touch pulls stay blocked
		// until onRefreshComplete.
		mCurrentMode = Mode.PULL_FROM_START;
		mRefreshing = true;
		mHeaderLayout.refreshing();
	}

	/**
	 * 刷新结束,收起头部和尾部
	 */
	public final void onRefreshComplete() {
		mRefreshing = false;
		mBeingDragged = false;
		// Both sides are hidden whichever one was active, so it can be called even when nothing is
		// showing.
		mHeaderLayout.reset();
		mFooterLayout.reset();
	}

	/**
	 * @param includeStart
	 *           包含头部
	 * @param includeEnd
	 *           包含尾部
	 * @return 同时设置所选头部/尾部文字的代理
	 */
	public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		// The layouts are picked now; with both flags false, the returned proxy forwards to
		// nothing.
		final List<ILoadingLayout> layouts = new ArrayList<ILoadingLayout>();
		if (includeStart)
			layouts.add(mHeaderLayout);
		if (includeEnd)
			layouts.add(mFooterLayout);
		return new ILoadingLayout() {
			public void setPullLabel(CharSequence label) {
				for (ILoadingLayout l : layouts)
					l.setPullLabel(label);
			}

			public void setRefreshingLabel(CharSequence label) {
				for (ILoadingLayout l : layouts)
					l.setRefreshingLabel(label);
			}

			public void setReleaseLabel(CharSequence label) {
				for (ILoadingLayout l : layouts)
					l.setReleaseLabel(label);
			}

			public void setLastUpdatedLabel(CharSequence label) {
				for (ILoadingLayout l : layouts)
					l.setLastUpdatedLabel(label);
			}

			public void setLoadingDrawable(Drawable drawable) {
				for (ILoadingLayout l : layouts)
					l.setLoadingDrawable(drawable);
			}

			public void setTextTypeface(Typeface typeface) {
				for (ILoadingLayout l : layouts)
					l.setTextTypeface(typeface);
			}
		};
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false leaves every touch with the child, so no pull can start while refreshing
		// or in these modes.
		if (mMode == Mode.DISABLED || mMode == Mode.MANUAL_REFRESH_ONLY || mRefreshing)
			return false;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mInitialY = event.getY();
			mBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A positive dy means the finger moved down, and the start edge is tried first; for
			// example, with an 8px slop, a 12px downward move at the top under BOTH starts a
			// header pull.
			float dy = event.getY() - mInitialY;
			if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
				mCurrentMode = Mode.PULL_FROM_START;
				mBeingDragged = true;
			} else if (-dy > mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
				mCurrentMode = Mode.PULL_FROM_END;
				mBeingDragged = true;
			}
			break;
		}
		// Returning true takes the rest of the gesture from the child and sends it to
		// onTouchEvent.
		return mBeingDragged;
	}

	/**
	 * Touches that the child left unhandled arrive here without interception, so they are run
	 * through onInterceptTouchEvent to let a pull still start. ACTION_DOWN returns true unless the
	 * mode is DISABLED, which keeps the gesture's later events coming here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 子视图未接收的触摸也在这里判断是否开始拉动
		if (!mBeingDragged && !onInterceptTouchEvent(event))
			return event.getActionMasked() == MotionEvent.ACTION_DOWN && mMode != Mode.DISABLED;
		// This is an absolute value, so the direction comes from mCurrentMode, not the sign; for
		// example, moving from Y 100 to 260 gives 80px, which passes the 75px threshold at density
		// 1.5.
		float distance = Math.abs(event.getY() - mInitialY) / FRICTION;
		LoadingLayout layout = mCurrentMode == Mode.PULL_FROM_START ? mHeaderLayout : mFooterLayout;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// The side's height follows the pull, and its label switches to release once the
			// threshold is reached.
			layout.pull((int) distance, distance >= mRefreshDistance);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mBeingDragged = false;
			// Only ACTION_UP can start a refresh; a CANCEL past the threshold just resets the
			// side.
			if (distance >= mRefreshDistance && event.getActionMasked() == MotionEvent.ACTION_UP) {
				mRefreshing = true;
				layout.refreshing();
				callRefreshListener();
			} else {
				layout.reset();
			}
			return true;
		}
		return true;
	}

	/**
	 * OnRefreshListener is used if set; otherwise OnRefreshListener2 gets the direction from
	 * mCurrentMode, and with neither set nothing is called.
	 */
	private void callRefreshListener() {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (mCurrentMode == Mode.PULL_FROM_START)
				mOnRefreshListener2.onPullDownToRefresh(this);
			else
				mOnRefreshListener2.onPullUpToRefresh(this);
		}
	}

	/**
	 * 布局中写在容器内的子视图放入可刷新视图
	 */
	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		// ListView and GridView are AdapterViews, whose own addView throws
		// UnsupportedOperationException, so the subclasses here accept no children from the
		// layout.
		if (mRefreshableView instanceof android.view.ViewGroup)
			((android.view.ViewGroup) mRefreshableView).addView(child, index, params);
		else
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
	}

	/**
	 * 头部/尾部:显示拉动、松开、刷新中的文字
	 */
	static class LoadingLayout extends TextView implements ILoadingLayout {
		/**
		 * The header or footer as a single TextView: hidden until pulled, then its height is set
		 * straight from the pull distance.
		 */
		CharSequence pullLabel;
		CharSequence releaseLabel;
		CharSequence refreshingLabel = "正在刷新...";

		LoadingLayout(Context context, CharSequence pullLabel, CharSequence releaseLabel) {
			super(context);
			this.pullLabel = pullLabel;
			this.releaseLabel = releaseLabel;
			setGravity(Gravity.CENTER);
			setVisibility(GONE);
		}

		void pull(int height, boolean canRelease) {
			setText(canRelease ? releaseLabel : pullLabel);
			show(height);
		}

		/**
		 * WRAP_CONTENT shrinks the side to its text height while refreshing.
		 */
		void refreshing() {
			setText(refreshingLabel);
			show(LayoutParams.WRAP_CONTENT);
		}

		private void show(int height) {
			// Layout params exist only after the view is added, which the container constructor
			// does before any pull can happen.
			getLayoutParams().height = height;
			setVisibility(VISIBLE);
			requestLayout();
		}

		void reset() {
			// Only hides the view; its text and height stay until the next pull or refreshing call
			// overwrites them.
			setVisibility(GONE);
		}

		public void setPullLabel(CharSequence label) {
			pullLabel = label;
		}

		public void setRefreshingLabel(CharSequence label) {
			refreshingLabel = label;
		}

		public void setReleaseLabel(CharSequence label) {
			releaseLabel = label;
		}

		public void setLastUpdatedLabel(CharSequence label) {
			// The label goes into the hint, which TextView draws only while its text is empty.
			setHint(label);
		}

		public void setLoadingDrawable(Drawable drawable) {
			setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
		}

		public void setTextTypeface(Typeface typeface) {
			setTypeface(typeface);
		}
	}
}
