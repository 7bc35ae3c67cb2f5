/*
 * Factory that builds the RefreshFooter for a RefreshLayout and must never return null.
 */
package com.bradeno.park.widget.api;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Default RefreshFooter 创建器
 */

public interface DefaultRefreshFooterCreater {
    @NonNull
    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
