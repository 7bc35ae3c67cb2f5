/*
 * Builds its GridView from the container's own AttributeSet, so grid attributes written on the
 * container reach the grid; the edge checks and adapter setters come from
 * PullToRefreshAdapterViewBase.
 */
package com.ice.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 包裹GridView的刷新容器,布局中的numColumns等属性交给GridView
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

	public PullToRefreshGridView(Context context) {
		super(context);
	}

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridView createRefreshableView(Context context, AttributeSet attrs) {
		return new GridView(context, attrs);
	}
}
