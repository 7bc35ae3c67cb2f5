/*
 * Replaces the height spec with AT_MOST and the largest size a MeasureSpec can hold in its low 30
 * bits. The list then measures tall enough to show all of its rows.
 */
package com.bradeno.park.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不自己滚动的ListView：高度撑开到显示全部条目，用在ScrollView（下拉刷新）里面
 */
public class NoScrollListView extends ListView {

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
