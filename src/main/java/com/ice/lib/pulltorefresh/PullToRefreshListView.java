/*
 * ListView form of the container; it builds the list from the container's attributes and adds an
 * empty, unselectable header row before any data.
 */
package com.ice.lib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 包裹ListView的刷新容器
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Runs inside the base constructor, so this runs before any code of this subclass's own
		// constructor.
		ListView list = new ListView(context, attrs);
		// 列表的第0行是刷新头，数据行的位置从1开始
		list.addHeaderView(new View(context), null, false);
		return list;
	}
}
