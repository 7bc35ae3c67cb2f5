/*
 * Factory that builds the RefreshHeader for a RefreshLayout and must never return null.
 */
package com.bradeno.park.widget.api;

import android.content.Context;
import android.support.annotation.NonNull;

/**
 * Default RefreshHeader 创建器
 */

public interface DefaultRefreshHeaderCreater {
    @NonNull
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
